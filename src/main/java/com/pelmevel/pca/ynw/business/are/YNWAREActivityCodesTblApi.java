/*
 * Serves list, detail, create and change-or-delete requests for ARE activity code records. The
 * list and detail methods build a `PLTQueryBuilder`, fetch matching rows through the activity code
 * DB home, and copy the trimmed column values into XML attributes. The create method inserts a
 * record filled from the input XML and returns its key. The change method either updates or
 * deletes a record, depending on the Remove flag. These methods share no state other than a
 * logger.
 */
package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_CodeBase;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_CodeDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//===========================================================================                                                                                                                                           
// This API gets the list of activity codes based on the search filters
//===========================================================================
public class YNWAREActivityCodesTblApi {
	/**
	 * The single logger used by every method in this class.
	 */
	private static YFCLogCategory logger = YFCLogCategory.instance(YNWAREActivityCodesTblApi.class);
	
	/**
	 * Builds an equality filter document from six input attributes, queries the matching rows
	 * ordered by transaction type and then code, and returns them as AREActivityCode children of
	 * AREActivityCodeList, limited by MaximumRecords.
	 */
	public Document getAREActivityCodeList(YFSEnvironment env,Document inXML) throws Exception {
		Element elem = inXML.getDocumentElement();
		// This element is filled from inXML and the query below is built from it, so the input
		// Group attribute is renamed to ActivityGroup for the filter.
		YFCDocument whereDoc = YFCDocument.createDocument(YNW_ARE_Activity_Code.getTableCode());
		YFCElement element = whereDoc.getDocumentElement();
		if(YFCLogUtil.isDebugEnabled()){
			logger.debug(element.toString());
		}
		element.setAttribute("Code",elem.getAttribute("Code"));
		element.setAttribute("Name",elem.getAttribute("Name"));
		element.setAttribute("TransactionType",elem.getAttribute("TransactionType"));
		element.setAttribute("ActivityGroup",elem.getAttribute("Group"));
		element.setAttribute("UOM",elem.getAttribute("UOM"));
		element.setAttribute("TrackType",elem.getAttribute("TrackType"));
		if(YFCLogUtil.isDebugEnabled()){
			logger.debug(element.toString());
		}
		PLTQueryBuilder builder = getAREActivityCodeList(new PLTQueryBuilder(), whereDoc);
		YFCDocument outDoc = YFCDocument.createDocument("AREActivityCodeList");
		YFCElement rootElem = outDoc.getDocumentElement();
		// The default of -1 means no limit: the counter only moves further below zero, so only the
		// list size ends the loop.
		int maxNumRec = -1;

		try {
			// If MaximumRecords is missing or not a number, parsing throws, the exception is
			// swallowed, and the value stays -1.
			maxNumRec = Integer.parseInt(elem.getAttribute("MaximumRecords"));
		}
		catch(Exception ex) {
		}
		YNW_ARE_Activity_Code obj = null;
		// All rows are fetched, because the limit is applied in the loop below rather than in the
		// query.
		List getAreActivityCodeList = YNW_ARE_Activity_CodeDBHome.getInstance().listWithWhere((YFCDBContext)env,builder,Integer.MAX_VALUE);
 		System.out.println("i am here after getting the list");
		if (getAreActivityCodeList != null) {	
			// Each pass uses up one unit of the limit. For example, MaximumRecords "2" with 5 rows
			// writes rows 0 and 1, then stops when the counter reaches 0. A value of "0" writes no
			// rows.
			for (int i = 0; i < getAreActivityCodeList.size() && maxNumRec != 0; maxNumRec--, i++) {
				obj = (YNW_ARE_Activity_Code) getAreActivityCodeList.get(i);
				YFCElement activityElem = outDoc.createElement("AREActivityCode");
				rootElem.appendChild(activityElem);			
				activityElem.setAttribute("AREActivityCodeKey", obj.getARE_Activity_Key().trim() );
				activityElem.setAttribute("Code", obj.getActivity_Code().trim());
				// CodeName joins the code and the name with a tab. For example, code "A1" and name
				// "Pick" give "A1<TAB>Pick".
				activityElem.setAttribute("CodeName", obj.getActivity_Code().trim() + "\t" + obj.getActivity_Name().trim());
				activityElem.setAttribute("Group", obj.getActivity_Group().trim());
				activityElem.setAttribute("Name", obj.getActivity_Name().trim());
				activityElem.setAttribute("TransactionType", obj.getTransaction_Type().trim());
				activityElem.setAttribute("UOM", obj.getUnit_Of_Measure().trim());
				activityElem.setAttribute("DecimalAllowed", obj.getDecimal_Qty_Allowed().trim());
				activityElem.setAttribute("TrackType", obj.getActivity_Track_Type().trim());
			
 		}
		}
		logger.verbose("Outdoc is:" + YFCDocument.getDocumentFor(outDoc.getDocument()).getString());
	    return outDoc.getDocument();
	}
	
	/**
	 * Turns the attributes of the filter element into a prepared where clause through the DB home,
	 * then sorts by transaction type and activity code.
	 */
	PLTQueryBuilder getAREActivityCodeList(PLTQueryBuilder builder, YFCDocument inXML) {
		builder.appendQueryBuilder(YNW_ARE_Activity_CodeDBHome.getInstance().getWhereClausePS(inXML.getDocumentElement()));
		if(YFCLogUtil.isVerboseEnabled()){
			logger.verbose("Where clause is:" + builder.getReadableWhereClause());
		}
		builder.appendOrderBy("TRANSACTION_TYPE, ACTIVITY_CODE");
		return builder;
	}
	
	/**
	 * Looks up rows whose ARE_ACTIVITY_KEY equals the trimmed input key. The attributes of every
	 * matching row are written onto the same single root element, so if there are several rows,
	 * the last row's values remain. If no row matches, only the root element is returned.
	 */
	public Document getAREActivityCodeDetails(YFSEnvironment env,Document inXML) throws Exception{
		YFCDocument outDoc = null;
		List areActivityCodeDetailsList = null;
		logger.beginTimer("getAREActivityCodeDetails");
		System.out.println("Inside getAREActivityCodeDetails");
		try{
			String key = inXML.getDocumentElement().getAttribute("AREActivityCodeKey");
			if(YFCObject.isNull(key) && YFCObject.isVoid(key)) return null;
			// The trimmed key is used both in the query and in the output attribute.
			key = key.trim();
			PLTQueryBuilder builder = getAREActivityCodeDetails(new PLTQueryBuilder(), key);
		
			outDoc = YFCDocument.createDocument("AREActivityCode");
			YFCElement activityElem = outDoc.getDocumentElement();
			areActivityCodeDetailsList = YNW_ARE_Activity_CodeDBHome.getInstance().listWithWhere((YFCDBContext)env,builder,Integer.MAX_VALUE);
			YNW_ARE_Activity_Code activityDetailObj =  null;
			if(areActivityCodeDetailsList!=null ){
				for(int i = 0;i<areActivityCodeDetailsList.size();i++){
					activityDetailObj = (YNW_ARE_Activity_Code) areActivityCodeDetailsList.get(i);
					activityElem.setAttribute("AREActivityCodeKey",key);
					activityElem.setAttribute("Code",activityDetailObj.getActivity_Code().trim());
					activityElem.setAttribute("CodeName",activityDetailObj.getActivity_Code().trim()+"\t"+ activityDetailObj.getActivity_Name().trim());
					activityElem.setAttribute("Group",activityDetailObj.getActivity_Group().trim());
					activityElem.setAttribute("Name",activityDetailObj.getActivity_Name().trim());
					activityElem.setAttribute("TransactionType",activityDetailObj.getTransaction_Type().trim());
					activityElem.setAttribute("UOM",activityDetailObj.getUnit_Of_Measure().trim());
					activityElem.setAttribute("DecimalAllowed",activityDetailObj.getDecimal_Qty_Allowed().trim());
					activityElem.setAttribute("TrackType",activityDetailObj.getActivity_Track_Type().trim());
				}
			}
			System.out.println("Activity element is:" + activityElem.toString());
		   }
		finally{
			
			// The timer is closed even when the query or the XML building throws.
			logger.endTimer("getAREActivityCodeDetails");
		}
		if(outDoc==null) return null;
		return outDoc.getDocument();
	}

	/**
	 * Adds a single equality condition on the key column to the builder that was passed in.
	 */
	PLTQueryBuilder getAREActivityCodeDetails(PLTQueryBuilder builder, String key) {
		builder.appendString("ARE_ACTIVITY_KEY", "=", key);
		return builder;
	}
	
	/**
	 * Fills a new record from the attributes of the input root element, inserts it, and returns
	 * only its key.
	 */
	public Document createAREActivityCode(YFSEnvironment env, Document inXML) throws Exception {
		YFCDocument outDoc =YFCDocument.createDocument("AREActivityCode");
		YFCElement outElem = outDoc.getDocumentElement();
		YNW_ARE_Activity_CodeBase createAREAactivityObj = YNW_ARE_Activity_CodeBase.newInstance();
		createAREAactivityObj.readXML(YFCDocument.getDocumentFor(inXML).getDocumentElement());
		YNW_ARE_Activity_CodeDBHome.getInstance().insert((YFCDBContext) env, createAREAactivityObj);
		// The key is read from the record after the insert, so the output shows the key the record
		// holds at that point.
		outElem.setAttribute("AREActivityCodeKey",createAREAactivityObj.getARE_Activity_Key());
		return outDoc.getDocument(); 
	}
	
	public Document changeAREActivityCode(YFSEnvironment env, Document inXML) throws Exception {
		// Unlike `createAREActivityCode`, this record is created with the environment as its
		// context, and that context is then used for the delete or update.
		YNW_ARE_Activity_CodeBase changeAREAactivityCodeObj = YNW_ARE_Activity_CodeBase.newInstance((YFSContext)env);
		changeAREAactivityCodeObj.readXML(YFCDocument.getDocumentFor(inXML).getDocumentElement());
		Element elem = inXML.getDocumentElement();
		String key = elem.getAttribute("AREActivityCodeKey");
		// The key from the input attribute is set after `readXML`, so it overrides any key value
		// that `readXML` loaded.
		changeAREAactivityCodeObj.setARE_Activity_Key(key);
		// Only the exact value "Y" deletes the record. Any other value, or a missing attribute,
		// updates it instead.
		if("Y".equals(elem.getAttribute("Remove")))
			YNW_ARE_Activity_CodeDBHome.getInstance().delete(changeAREAactivityCodeObj.getDBContext(), changeAREAactivityCodeObj);
		else
			YNW_ARE_Activity_CodeDBHome.getInstance().update(changeAREAactivityCodeObj.getDBContext(), changeAREAactivityCodeObj);
		// Returns null after both a delete and an update.
		return null;
	}
}
