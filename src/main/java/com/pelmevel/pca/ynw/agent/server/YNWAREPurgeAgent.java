package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_AuditDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.agent.server.purge.YCPAbstractPurgeAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Purge agent for ARE activity headers in status 31 or 41 that were last modified before the purge
 * date.
 */
public class YNWAREPurgeAgent extends YCPAbstractPurgeAgent{

	private static YFCLogCategory cat = YFCLogCategory.instance(YNWAREPurgeAgent.class);

	public void purge(YFSEnvironment oEnv, Document executionMessage){
		if(YFCLogUtil.isTimerEnabled())	cat.beginTimer("purge");
		
		try	{
			if(YFCLogManager.verboseEnabled)cat.verbose("Parameters:" + YFCLogUtil.toString(oEnv) +  ":" + YFCLogUtil.toString(executionMessage));
			YFSContext oCtx = (YFSContext) oEnv;
			//Get the key being passed in
			YFCElement oExecMessageElem = YFCDocument.getDocumentFor(executionMessage).getDocumentElement();
			
			cat.debug("executionelem+" + oExecMessageElem);
			//Select the ActivityHeader  record with the key passed in
			YNW_ARE_Activity_Header oActivity = YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithKey((YFSContext) oEnv, oExecMessageElem);
			
			cat.debug("oActivity+" + oActivity);
			// A header already deleted since the job was created is skipped, and only logged.
			if(!YFCObject.isVoid(oActivity)){
				// Deletion order is detail lines, then audit rows, then the header, all children
				// before their parent.
				PrgCallUE(oCtx, YNW_ARE_Activity_Header.getTableCode(), oActivity.getARE_Activity_Header_Key());
				//Purge the corresponding Activity details
				purgeActivityDetail(oCtx,"ACTIVITY_HEADER_KEY", oActivity.getARE_Activity_Header_Key());
				//Purge the corresponding Activity audit records
				purgeActivityAudits(oCtx, "ACTIVITY_HEADER_KEY", oActivity.getARE_Activity_Header_Key());
				//Lastly purge the ActivityHeader
				purge(oCtx, oActivity);
			}else{
				if(cat.isDebugEnabled())cat.debug("Activity Object is Null ");
			}
		}finally{
			if(YFCLogUtil.isTimerEnabled()) cat.endTimer("purge");
		}
	}

	//Delete the Related ARE Activity Detail
	private void purgeActivityDetail(YFSContext oCtx, String sColumnName, String sValue)
	{
		List activityDetail = YNW_ARE_Activity_DetailDBHome.getInstance().listWithWhere(oCtx, getMasterClausePS(sColumnName, sValue), Integer.MAX_VALUE);
		if(cat.isDebugEnabled())cat.debug("Where: "  + getMasterClausePS(sColumnName, sValue));
		purge(oCtx, activityDetail);
	}
	
	//Delete the Related ARE Activity Audit Records
	private void purgeActivityAudits(YFSContext oCtx, String sColumnName, String sValue)
	{
		List activityAudit = YNW_ARE_Activity_AuditDBHome.getInstance().listWithWhere(oCtx, getMasterClausePS(sColumnName, sValue), Integer.MAX_VALUE);
		if(cat.isDebugEnabled())cat.debug("Where: " + getMasterClausePS(sColumnName, sValue));
		purge(oCtx, activityAudit);
	}

	/**
	 * Returns null rather than an empty list when nothing qualifies.
	 */
	public List getPurgeJobs(YFSEnvironment oEnv, Document criteria, Document lastMessageCreated){
		if(YFCLogUtil.isTimerEnabled())	cat.beginTimer("getPurgeJobs");
		
		try	{
			if(YFCLogManager.verboseEnabled)cat.verbose("Parameters:" + YFCLogUtil.toString(oEnv) +  ":" + YFCLogUtil.toString(criteria) + ":" + YFCLogUtil.toString(lastMessageCreated));
			YFSContext oCtx = (YFSContext) oEnv;
			List oPurgeList = new ArrayList();
			List oDocList = null;
            //Get the criteria for creating the execution messages
			YFCElement oCritElem = YFCDocument.getDocumentFor(criteria).getDocumentElement();
			//Get the pagination criteria for retrieving the optimal number of records per list call
			int iNumTasksToBuffer = oCritElem.getIntAttribute("NumRecordsToBuffer", 5000);
			//Get the last message created to identify the last element retreieved
			YFCElement oLastMessageElem = null;
			// An empty key means the first page: no key bound is added and the scan starts at the
			// lowest key.
			String sLastTableKey = "";
			//Get the table key of the last message. This is used to get the next set of records
			if (!YFCObject.isNull(lastMessageCreated)){
				oLastMessageElem = YFCDocument.getDocumentFor(lastMessageCreated).getDocumentElement();
				// Paging resumes after the last key sent. Both status queries use this bound and
				// sort by key, so each one continues from the same point.
				sLastTableKey = oLastMessageElem.getAttribute("AREActivityHeaderKey");
			}
			//Identify all records per the criteria given and create the list
			oPurgeList = getActivityRecordsToPurge(oCtx, sLastTableKey, oCritElem,iNumTasksToBuffer);
			
			if(oPurgeList.size() > 0){
				if(cat.isDebugEnabled())cat.debug("Number of ARE Activities found: " + oPurgeList.size());
				//Using the iterator create the documents needed
				oDocList = new ArrayList(oPurgeList.size());
				for(Iterator i = oPurgeList.iterator(); i.hasNext();){
					YNW_ARE_Activity_Header oActivity = (YNW_ARE_Activity_Header) i.next();
					//Prepare the document equivalent
					YFCDocument oDoc = YFCDocument.createDocument(YNW_ARE_Activity_HeaderDBHome.getInstance().getXMLName());
					YFCElement oDocElem = oDoc.getDocumentElement();
					oDocElem.setAttribute("AREActivityHeaderKey", oActivity.getARE_Activity_Header_Key());
					oDocList.add(oDoc.getDocument());
				}
			}
			return oDocList;
		}finally{
			if(YFCLogUtil.isTimerEnabled())	cat.endTimer("getPurgeJobs");
		}
	}

	/**
	 * Returns up to twice iNumTasksToBuffer rows: up to N with status 31, then up to N with status
	 * 41. Example: with 5000 as the limit, up to 10000 headers.
	 */
	private List getActivityRecordsToPurge(YFSContext oEnv, String lastTableKey, YFCElement oCritElem, int iNumTasksToBuffer){

		if(YFCLogUtil.isTimerEnabled())	cat.beginTimer("getActivityRecordsToPurge-1");
		
		//Get the base date to pull records that are older than
		YFCDate purgeRecordsPriorToDate = getPurgeUntilDate(oEnv);
		if(cat.isDebugEnabled())cat.debug("purgeRecordsPriorToDate: " + purgeRecordsPriorToDate);						
			
		//Create a Purge Document with criteria
		YFCDocument purgeDoc = YFCDocument.createDocument(YNW_ARE_Activity_HeaderDBHome.getInstance().getXMLName());
		YFCElement purgeElem = purgeDoc.getDocumentElement();
		
		purgeElem.setAttribute("Status", "31");
		purgeElem.setAttribute("ModifytsQryType", "LT");
		purgeElem.setAttribute("Modifyts", purgeRecordsPriorToDate);
		
		if(!YFCUtils.isVoid(lastTableKey)){
			purgeElem.setAttribute("AREActivityHeaderKeyQryType", "GT");
			purgeElem.setAttribute("AREActivityHeaderKey", lastTableKey);			
		}
		
		List purgeList = new ArrayList();
		//get uploaded activities for e.g. create document (status = 31;modifyts < purgeDate)
		
		purgeList = getActivityRecordsToPurge(oEnv, purgeDoc, iNumTasksToBuffer);
		String sBoundKey = getLastKeyIfFull(purgeList, iNumTasksToBuffer);
		
		//Also get the cancelled activities if any
		//e.g. create document (status = 41;modifyts < purgeDate)
		purgeElem.setAttribute("Status", "41");
		List cancelledList = getActivityRecordsToPurge(oEnv, purgeDoc, iNumTasksToBuffer);
		String sCancelledBoundKey = getLastKeyIfFull(cancelledList, iNumTasksToBuffer);
		if(sBoundKey == null || (sCancelledBoundKey != null && sCancelledBoundKey.compareTo(sBoundKey) < 0)){
			sBoundKey = sCancelledBoundKey;
		}
		purgeList.addAll(cancelledList);
		//Keep only keys up to the lowest last key of a full page, with that row last
		if(sBoundKey != null){
			Object oBoundRow = null;
			for(Iterator i = purgeList.iterator(); i.hasNext();){
				YNW_ARE_Activity_Header oActivity = (YNW_ARE_Activity_Header) i.next();
				int iCmp = oActivity.getARE_Activity_Header_Key().compareTo(sBoundKey);
				if(iCmp >= 0) i.remove();
				if(iCmp == 0) oBoundRow = oActivity;
			}
			purgeList.add(oBoundRow);
		}
		
		if(YFCLogUtil.isTimerEnabled())	cat.endTimer("getActivityRecordsToPurge-1");
		return purgeList;
	}

	private String getLastKeyIfFull(List list, int iNumTasksToBuffer){
		if(list.isEmpty() || list.size() < iNumTasksToBuffer) return null;
		return ((YNW_ARE_Activity_Header) list.get(list.size() - 1)).getARE_Activity_Header_Key();
	}

	private List getActivityRecordsToPurge(YFSContext env, YFCDocument purgeDoc, int iNumTasksToBuffer){
		if(YFCLogUtil.isTimerEnabled())	cat.beginTimer("getActivityRecordsToPurge-2");
		List purgeList = new ArrayList();
		purgeDoc.getDocumentElement();
		
		PLTQueryBuilder builder = getActivityRecordsToPurge(new PLTQueryBuilder(), purgeDoc);
		if(cat.isDebugEnabled())cat.debug("Where:"+builder.getReadableWhereClause());
		YNW_ARE_Activity_HeaderDBHome.getInstance().listWithWhere(env, builder, " ORDER BY ARE_ACTIVITY_HEADER_KEY", purgeList, iNumTasksToBuffer);

		if(YFCLogUtil.isTimerEnabled())	cat.endTimer("getActivityRecordsToPurge-2");
		return purgeList;
	}

	PLTQueryBuilder getActivityRecordsToPurge(PLTQueryBuilder builder, YFCDocument purgeDoc) {
		builder.appendQueryBuilder(YNW_ARE_Activity_HeaderDBHome.getInstance().getWhereClausePS(purgeDoc.getDocumentElement()));
		return builder; 
	}
}
