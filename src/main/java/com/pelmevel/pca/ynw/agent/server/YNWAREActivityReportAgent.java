/*
 * Turns activity headers in status 01 or 11 into one job document each, then runs each job by
 * reading the full activity and uploading its open detail lines. getJobs lists the headers in key
 * order and wraps each key in an AREActivity element with Action Execute. executeJob passes that
 * element to getAREActivityList and drops details in status 41 or 31. canUpload then checks the
 * remaining lines, and either flags the activity as failed or lets the upload service run. After
 * an upload, the header and every open detail line are moved to status 31 in the database.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.ycp.japi.util.YCPBaseAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class YNWAREActivityReportAgent extends YCPBaseAgent{

	private static YFCLogCategory cat = YFCLogCategory.instance(YNWAREActivityReportAgent.class);

	/**
	 * Builds one document per header, in the key order of the query. A header with key K becomes
	 * <AREActivity AREActivityHeaderKey="K" Action="Execute"/>. This is the exact input that
	 * executeJob later receives and forwards to getAREActivityList.
	 */
	public List getJobs(YFSEnvironment env, Document inXML) throws Exception {
       List oList = new ArrayList(); 
       List tempList = getListToProcess(env, inXML);
        
       
       Iterator itr = tempList.iterator();
       YNW_ARE_Activity_Header oActivity = null;
       while(itr.hasNext()){
    	   oActivity = (YNW_ARE_Activity_Header) itr.next();
    	   YFCDocument oDoc = YFCDocument.createDocument("AREActivity");
       	   YFCElement eElement = oDoc.getDocumentElement();
       	   eElement.setAttribute("AREActivityHeaderKey",oActivity.getARE_Activity_Header_Key());
       	   eElement.setAttribute("Action","Execute");
           oList.add(oDoc.getDocument()); 
        }
        return oList;
   }

   
   /**
     * Gets AREActivity that are yet to be processed
     *
     * @param env
     * @return
     */
    private List getListToProcess(YFSEnvironment env, Document inXML) {

        if(YFCLogUtil.isTimerEnabled())	cat.beginTimer("getListToProcess-1");

        List listToProcess = new ArrayList();
        YFCDocument inDoc = YFCDocument.createDocument("AREActivity");
        YFCElement inElem = inDoc.getDocumentElement();
        
        // Retrieve ARE activities in status 01 or 11 only
        YFCElement orElem = inElem.getChildElement("ComplexQuery", true).getChildElement("Or", true);
        
        // The two Exp children under the Or make the filter Status 01 or Status 11, so headers in
        // any other status never become jobs.
        YFCElement createdElem = orElem.createChild("Exp");
        createdElem.setAttribute("Name","Status");
        createdElem.setAttribute("Value","01");
        
        YFCElement modifiedElem = orElem.createChild("Exp");
        modifiedElem.setAttribute("Name","Status");
        modifiedElem.setAttribute("Value","11");
     
        PLTQueryBuilder builder = getListToProcessPS(new PLTQueryBuilder(), inElem);
		if(cat.isDebugEnabled())cat.debug("Where:"+builder.getReadableWhereClause());
		// Rows are ordered by ARE_ACTIVITY_HEADER_KEY and capped only by Integer.MAX_VALUE, so
		// every matching header is loaded into memory in one call.
		YNW_ARE_Activity_HeaderDBHome.getInstance().listWithWhere((YFCDBContext) env, builder, " ORDER BY ARE_ACTIVITY_HEADER_KEY", listToProcess, Integer.MAX_VALUE);

        if(YFCLogUtil.isTimerEnabled())	cat.endTimer("getListToProcess-1");

        return listToProcess;
    }
	/**
	 * Appends the where clause that the header home derives from the AREActivity query element,
	 * including its ComplexQuery, to the given builder.
	 */
	PLTQueryBuilder getListToProcessPS(PLTQueryBuilder builder, YFCElement inElem) {
		builder.appendQueryBuilder(YNW_ARE_Activity_HeaderDBHome.getInstance().getWhereClausePS(inElem));
        return builder;
	} 

	public void executeJob(YFSEnvironment env, Document inXML) throws Exception {
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement inElem = inDoc.getDocumentElement();
		if(cat.isDebugEnabled()) cat.debug("inElem in Execute Job : "+inElem);
		
		//Call getARE Activity to get the ARE Activity details
		YFCDocument outDoc =  YNWAPIUtil.invokeAPI(env,"getAREActivityList", inDoc);
		if(cat.isDebugEnabled()) cat.debug("outElem after getAREActivity API call : "+inElem);
		// From here on, inElem refers to the first AREActivity returned by the list API, not to
		// the job document.
		inElem =outDoc.getDocumentElement().getChildElement("AREActivity", true);
		
		// Remove the cancelled and already uploaded ARE Activity Details
		removeCancelledElements(inElem); 
		// Reparsing the trimmed element yields a new document whose root is the AREActivity, so
		// the service receives it as a whole document.
		YFCDocument inputToService = YFCDocument.parse(inElem.toString());
		
		YFCElement inputToServiceElem = inputToService.getDocumentElement();
		// The upload and the status updates happen only when canUpload finds no open line with a
		// non-positive quantity. Otherwise the activity is left for canUpload's error update.
		if (canUpload(env,inputToServiceElem))
		{
			if(cat.isDebugEnabled()) cat.debug("inputToService after getAREActivity API call : " +inputToService.toString()); 
			YNWAPIUtil.executeService(env, "YNWUploadARE", inputToService);
	        // Set Last Transmission Date to null, the status to 31 and update the ARE Activity header 
			String sPrimaryKey = inputToService.getDocumentElement().getAttribute("AREActivityHeaderKey");
			// The header is reloaded by primary key so that its status can be written directly as
			// 31, with the last transmission date cleared.
			YNW_ARE_Activity_Header actHeader = (YNW_ARE_Activity_Header) YNW_ARE_Activity_HeaderDBHome.getInstance().selectEntityWithPK((YFCDBContext) env, sPrimaryKey);
			actHeader.setLast_Transmisson_Date(null);
			actHeader.setActivity_Status("31");
			actHeader.update();
			
			// Details are read from the database by ACTIVITY_HEADER_KEY rather than taken from the
			// XML. Lines that were filtered out of the upload are therefore visited too.
			PLTQueryBuilder builder = executeJobPS(new PLTQueryBuilder(), sPrimaryKey);
			List oActivityDetailList  =new ArrayList();
        	//retrieve the detail ARE Activity
        	YNW_ARE_Activity_DetailDBHome.getInstance().listWithWhere((YFCDBContext) env, builder, oActivityDetailList, Integer.MAX_VALUE);
        	// Mark individual Activity Lines as Uploaded
            for (int i=0;i<oActivityDetailList.size();i++)
            {
            	YNW_ARE_Activity_Detail oActivityDetail = (YNW_ARE_Activity_Detail) oActivityDetailList.get(i);
   
            	// Only lines in neither 41 nor 31 are changed. For example, lines in 41, 31 and 01
            	// leave only the 01 line updated to 31, which avoids a needless update on lines
            	// already uploaded or cancelled.
            	if (!YFCObject.equals(oActivityDetail.getActivity_Line_Status(),"41") )
            	{
            		// If not already uploaded then set the status to 31 - Uploaded. Do not change the status for the Cancelled ARE activity lines 
            		if(!YFCObject.equals(oActivityDetail.getActivity_Line_Status(),"31"))
            		{
            		oActivityDetail.setActivity_Line_Status("31");   // Uploaded to Warehouse   
            		oActivityDetail.update();
            		}
            	}
            	
            }
		}
		
        
	
	}
	 /**
	  * Matches detail rows whose ACTIVITY_HEADER_KEY equals the given header key.
	  */
	 PLTQueryBuilder executeJobPS(PLTQueryBuilder builder, String sPrimaryKey) {
		 builder.appendString("ACTIVITY_HEADER_KEY", "=", sPrimaryKey);
        return builder;
	} 
	/**
	 * Strips cancelled (41) and already uploaded (31) detail elements from the AREActivityDetails
	 * child, so that only open lines reach canUpload and the upload service.
	 */
	private void removeCancelledElements(YFCElement inElem) {
		YFCElement inputToServiceElem = inElem.getChildElement("AREActivityDetails", true);
		if(cat.isDebugEnabled()) cat.debug("ARE Act detail before removeCancelledElements " + inputToServiceElem);
		YFCNodeList nl = inputToServiceElem.getElementsByTagName("AREActivityDetail");
		for(int i=0; i<nl.getLength(); i++)
		{
			YFCElement detailElem = (YFCElement)nl.item(i);
			/* 31 = Upload to warehouse 41=Cancel*/
			if (YFCObject.equals(detailElem.getAttribute("Status"), "41")|| YFCObject.equals(detailElem.getAttribute("Status"), "31"))
			{
				inputToServiceElem.removeChild(detailElem);
				// i is stepped back so the same index is read again after a removal. With details
				// in 41 then 01, removing index 0 brings i back to 0, where the 01 detail is then
				// checked.
				i--;
			}				
			

		}
		if(cat.isDebugEnabled()) cat.debug("ARE Act detail after removeCancelledElements " + inputToServiceElem);
	}


	/**
	 * Returns false at the first detail whose ServiceQty is zero or less and whose status is not
	 * 41; it returns true when no detail qualifies. With quantities 5 and 0 on open lines, the
	 * second line triggers the failure.
	 */
	private boolean canUpload(YFSEnvironment env, YFCElement documentElement) {
		YFCNodeList nl = documentElement.getElementsByTagName("AREActivityDetail");
		for(int i=0; i<nl.getLength(); i++)
		{
			YFCElement detailElem = (YFCElement)nl.item(i);
			/* If service qty is less than or equal to 0 AND the status is not cancelled then mark the entire Activity header as Failed*/
			if ((detailElem.getDoubleAttribute("ServiceQty")<= 0) && (!YFCObject.equals(detailElem.getAttribute("Status"), "41")))
			{
				// The failure input sets both the header and only the offending detail line to
				// status 21.
				YFCDocument manageDoc = YFCDocument.createDocument("AREActivity");
				YFCElement manageElem = manageDoc.getDocumentElement();
				manageElem.setAttribute("AREActivityHeaderKey", documentElement.getAttribute("AREActivityHeaderKey"));
				manageElem.setAttribute("Status","21");
				YFCElement actElem = manageElem.createChild("AREActivityDetails" ).createChild("AREActivityDetail");
				actElem.setAttribute("Status","21");
				actElem.setAttribute("AREActivityDetailKey",detailElem.getAttribute("AREActivityDetailKey"));
				// The same document is registered as the output template for manageAREActivity
				// before the API is called.
				env.setApiTemplate("manageAREActivity", manageDoc.getDocument());
				if(cat.isDebugEnabled()) cat.debug("Calling the manageAREActivity API with input to set Error " + manageElem);
				YNWAPIUtil.invokeAPI(env,"manageAREActivity", manageDoc);
				return false;
			}				
			

		}
		return true;
	}
	
}
