/*
 * Purges price-match history rows in batches through the platform's purge-agent framework.
 * getPurgeJobs uses getSpecificSQL to select rows last modified before the purge-until date,
 * optionally restricted to one enterprise and starting after the last key already handed out. It
 * then turns each row's key into a PriceMatchHistory message. purge reads the row again by that
 * key, calls PrgCallUE, deletes the row through the inherited purge, and counts it.
 */
package com.pelmevel.pca.ycd.agent;

import com.pelmevel.shared.dbclasses.YFS_Price_Match_HDBHome;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.agent.server.purge.YCPAbstractPurgeAgent;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class YCDPriceMatchHistoryPurgeAgent extends YCPAbstractPurgeAgent {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDPriceMatchHistoryPurgeAgent.class);

	/**
	 * Returns null, not an empty list, when no row qualifies, because oDocList is only created
	 * when colPurge is non-empty.
	 */
	public List getPurgeJobs(YFSEnvironment env, Document criteria,
			Document lastMessageCreated) {
		cat.beginTimer("getPurgeJobs");
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":"
					+ YFCLogUtil.toString(criteria) + ":"
					+ YFCLogUtil.toString(lastMessageCreated));
		}
		List colPurge = new ArrayList();
		List oDocList = null;
		YFS_Price_Match_HDBHome oPriceMatchHBHome = null;

		YFCElement oCritElem = YFCDocument.getDocumentFor(criteria)
				.getDocumentElement();
		// Batch size falls back to 5000 when the criteria lack NumRecordsToBuffer.
		int iNumTasksToBuffer = oCritElem.getIntAttribute("NumRecordsToBuffer",
				5000);

		YFCElement oLastMessageElem = null;
		String sLastTableKey = "";
		// On the first call there is no previous message, so the key stays empty and no resume
		// condition is added.
		if (lastMessageCreated != null) {
			oLastMessageElem = YFCDocument.getDocumentFor(lastMessageCreated)
					.getDocumentElement();
			sLastTableKey = oLastMessageElem.getAttribute("PriceMatchKey");
		}
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		getSpecificSQL((YFSContext) env, qryBuilder, sLastTableKey);
		oPriceMatchHBHome = YFS_Price_Match_HDBHome.getInstance();
		// Fills colPurge with at most iNumTasksToBuffer rows that match the built where clause.
		oPriceMatchHBHome.listWithWhere((YFSContext) env, 
				qryBuilder, colPurge, iNumTasksToBuffer);
		if (colPurge.size() > 0) {

			oDocList = new ArrayList(colPurge.size());
			YFCDocument oDoc;
			YFCElement root;
			for (Iterator i = colPurge.iterator(); i.hasNext();) {
				YFS_Price_Match oPriceMatchH = (YFS_Price_Match) i.next();
				oDoc = YFCDocument.createDocument("PriceMatchHistory");
				root = oDoc.getDocumentElement();
				// Only the key is sent; purge reloads the record from it.
				root.setAttribute("PriceMatchKey", oPriceMatchH
						.getPrice_Match_Key());
				oDocList.add(oDoc.getDocument());
			}
		}
		cat.endTimer("getPurgeJobs");
		return oDocList;
	}

	private void getSpecificSQL(YFSContext oEnv, PLTQueryBuilder qryBuilder,
			String sTableKey) {
		cat.beginTimer("getSpecificSQL");
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(oEnv) + ":" 
					+ qryBuilder + ":" + sTableKey);
			}
		YFCDate purgeRecordsPriorToDate = getPurgeUntilDate(oEnv);
		if (cat.isDebugEnabled()) {			
			cat.debug("purgeRecordsPriorToDate: " + purgeRecordsPriorToDate );
		}
		// The comparison is strict, so a row modified exactly at the cutoff is kept.
		qryBuilder.appendYDate("YFS_PRICE_MATCH_H.MODIFYTS", "<", purgeRecordsPriorToDate);

		if (!YFCCommon.isVoid(getEnterpriseCode())) {
			qryBuilder.appendAND().appendString("YFS_PRICE_MATCH_H.ENTERPRISE_CODE", "=",getEnterpriseCode());
		}
		// Resume after the last key already handed out
		if (!YFCUtils.isVoid(sTableKey)) {
			qryBuilder.appendAND().appendString("YFS_PRICE_MATCH_H.PRICE_MATCH_KEY", ">", sTableKey);
		}
		
		// Ascending key order makes the last message of a batch carry its highest key. For
		// example, if a batch ends at key K, the next call adds key > K and continues with the
		// rows after it.
		qryBuilder.appendOrderBy(" YFS_PRICE_MATCH_H.PRICE_MATCH_KEY");
		cat.debug(" Price Match history purge whereclause is " + qryBuilder.toString());
		cat.endTimer("getSpecificSQL");
	}

	public void purge(YFSEnvironment env, Document executionMessage) {
		cat.beginTimer("purge");
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":"
					+ YFCLogUtil.toString(executionMessage));
		}

		YFCElement oExecMessageElem = YFCDocument.getDocumentFor(executionMessage)
				.getDocumentElement();
		YFS_Price_Match_HDBHome oPriceMatchHBHome = null;

		String sMasterKey = oExecMessageElem.getAttribute("PriceMatchKey");

		oPriceMatchHBHome = YFS_Price_Match_HDBHome.getInstance();
		YFS_Price_Match oPriceMatchH = oPriceMatchHBHome.selectWithPK(
				(YFSContext) env, sMasterKey);
		// If the row no longer exists, nothing is purged or counted.
		if ( oPriceMatchH == null)
			return;
			// The user exit runs before the delete, while the row still exists.
			PrgCallUE((YFSContext)env,YFS_Price_Match.getTableCode(),sMasterKey);

		 purge((YFSContext) env, oPriceMatchH );
		YFCStatisticsContextFactory.getContext().addToStatistic(
				"NumPriceMatchHistoryPurged", 1.0);
		cat.endTimer("purge");
	}
}
