/*
 * Purges price-match rows whose expiration date lies before the purge-until date. getPurgeJobs
 * builds the where clause through getWhereClause and lists one batch in key order. For each
 * candidate it checks the order-line price-match table, and only candidates with no referencing
 * row become PriceMatch messages. purge reads the row by the message's key with
 * selectWithPKForUpd, calls PrgCallUE, deletes the row through the inherited purge, and adds one
 * to NumPriceMatchPurged.
 */
package com.pelmevel.pca.ycd.agent;

import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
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

public class YCDPriceMatchPurgeAgent extends YCPAbstractPurgeAgent {
	
	
		private static YFCLogCategory cat =
			YFCLogCategory.instance (YCDPriceMatchPurgeAgent.class.getName());

		/**
		 * Returns null when the query finds no candidate, but returns an empty list when
		 * candidates exist and every one of them is still referenced.
		 */
		public List getPurgeJobs (YFSEnvironment oEnv, Document criteria,
				Document lastMessageCreated) {
			cat.beginTimer ("getPurgeJobs");
			if(YFCLogManager.verboseEnabled){
				cat.verbose("Parameters:" + YFCLogUtil.toString(oEnv) + ":"
						+ YFCLogUtil.toString(criteria) + ":"
						+ YFCLogUtil.toString(lastMessageCreated));
			}

			YFCElement oCritElem =
				YFCDocument.getDocumentFor (criteria).getDocumentElement();
			// Batch size falls back to 5000 when NumRecordsToBuffer is absent.
			int iNumTasksToBuffer =
				oCritElem.getIntAttribute ("NumRecordsToBuffer", 5000);

			List priceMatchDocList = null;
			List colPurge = new ArrayList();
			Iterator iterator = null;
			
			String sLastTableKey = "";
			
			YFCElement oLastMessageElem = null;

			// The key of the previous message is where paging resumes; it stays empty on the first
			// call.
			if (lastMessageCreated != null) {
				oLastMessageElem =
					YFCDocument.getDocumentFor (
						lastMessageCreated).getDocumentElement();
				sLastTableKey =
					oLastMessageElem.getAttribute ("PriceMatchKey");
			}
			PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
			getWhereClause ((YFSContext)oEnv, sLastTableKey,qryBuilder);

			
			// The ORDER BY is passed separately from the where clause; ascending keys keep the
			// "key greater than last key" resume condition consistent.
			YFS_Price_MatchDBHome
			.getInstance()
			.listWithWhere((YFSContext)oEnv, qryBuilder, " ORDER BY PRICE_MATCH_KEY ", colPurge, iNumTasksToBuffer);
			
			if (colPurge.size() > 0) {
					priceMatchDocList = new ArrayList (colPurge.size());
				iterator = colPurge.iterator();
				
				while(iterator.hasNext()){
					// A fresh list for each candidate, so a reference found for one price match
					// never carries over to the next.
					ArrayList colOLPriceMatchPurge = new ArrayList();
					YFS_Price_Match pricematch=(YFS_Price_Match)iterator.next();
					YFCDocument priceMatchDoc = YFCDocument.createDocument("PriceMatch");
					YFCElement root  = priceMatchDoc.getDocumentElement();
					root.setAttribute("PriceMatchKey",pricematch.getPrice_Match_Key());
					
					// Only price matches no longer referenced by an order line are purged
					PLTQueryBuilder builder = new PLTQueryBuilder();
			        builder.appendString("PRICE_MATCH_KEY", "=",
			        		pricematch.getPrice_Match_Key());
			        // Fetching at most one row is enough, because only whether any referencing row
			        // exists matters.
			        YFS_Order_Line_Price_MatchDBHome
					.getInstance()
					.listWithWhere((YFSContext)oEnv, builder, " ORDER BY ORDER_LINE_PRICE_MATCH_KEY ", colOLPriceMatchPurge, 1);
					// Example: candidates A, B and C, where only B has an order-line row; messages
					// are created for A and C only.
					if(colOLPriceMatchPurge.isEmpty()){
					 cat.debug("Price Match Purge Document:"+priceMatchDoc.toString());
					 priceMatchDocList.add(priceMatchDoc.getDocument());}
				}

			}
			cat.endTimer ("getPurgeJobs");
			return priceMatchDocList;
		}

		private void getWhereClause (
				YFSContext oEnv,String sLastTableKey, PLTQueryBuilder builder) {
			cat.beginTimer ("getWhereClause");
			if(YFCLogManager.verboseEnabled){
				cat.verbose("Parameters:" + YFCLogUtil.toString(oEnv) + ":"
						+ sLastTableKey);
			}

			YFCDate purgeUntilDate = getPurgeUntilDate(oEnv);
			
			// Strict comparison: a price match expiring exactly at the cutoff is kept.
			builder.appendYDate("YFS_PRICE_MATCH.EXPIRATION_DATE", "<",purgeUntilDate);
			
			if (!YFCCommon.isVoid(getEnterpriseCode())) {
				builder.appendAND().appendString("YFS_PRICE_MATCH.ENTERPRISE_CODE", "=",
						getEnterpriseCode());
			}
			// Resume condition; the string comparison relies on the same ordering as the ORDER BY.
			if (!YFCCommon.isVoid(sLastTableKey)) {
				builder.appendAND().appendString("YFS_PRICE_MATCH.PRICE_MATCH_KEY", ">", sLastTableKey);
			}
			cat.debug(" Price Match purge whereclause is " + builder.getWhereClause());
			cat.endTimer ("getWhereClause");
			
		}

		public void purge (YFSEnvironment environment, Document executionMessage) {
			cat.beginTimer ("purge");
			if(YFCLogManager.verboseEnabled){
				cat.verbose("Parameters:" + YFCLogUtil.toString(environment) + ":"
						+ YFCLogUtil.toString(executionMessage));
			}

			YFCElement oExecMessageElem =
				YFCDocument.getDocumentFor(executionMessage).getDocumentElement();
			
			YFSContext oEnv=(YFSContext)environment;
			
			// A message without PriceMatchKey is ignored.
			if (oExecMessageElem.hasAttribute("PriceMatchKey")) {
				YFS_Price_Match priceMatch = YFS_Price_MatchDBHome.getInstance().selectWithPKForUpd(oEnv,
								oExecMessageElem.getAttribute("PriceMatchKey"));
				// A row that has already gone is neither purged nor counted.
				if (priceMatch == null)
					return;
				PrgCallUE(
						(YFSContext)environment,
						YFS_Price_Match.getTableCode(),
						priceMatch.getPrice_Match_Key()
				);
				// Resolves to the inherited purge overload that takes the record, which is
				// different from this message-based method.
				purge(environment,priceMatch);
				YFCStatisticsContextFactory.getContext().addToStatistic("NumPriceMatchPurged", 1.0);
				cat.endTimer ("purge");
			}
		}
	
}
