/*
 * Static helpers for the business layer that keep no state between calls. They read the
 * order-available rule through the getRuleDetails API, find or create a keyed child element,
 * deep-copy an element, check count-request tasks and fetch item details. A count-accuracy
 * percentage is computed with direct SQL. getAccuracyPercentage builds the SQL text after passing
 * the key through escapeSqlLiteral, executeSql runs it on the connection for YFS_COUNT_RESULT, and
 * closeQuietly releases the result set and statement.
 */
package com.pelmevel.pca.sop.business.common;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class SOPBEUtil {

	/**
	 * Returns true only when the rule's RuleSetValue is exactly "Y"; a missing value or any other
	 * text gives false.
	 */
	public static boolean orderAvailableOnSystem(YFSEnvironment _oEnv) {
		YFCDocument inDoc = YFCDocument.createDocument("Rules");
		YFCElement root = inDoc.getDocumentElement();
		root.setAttribute("DocumentType", "0001");
		root.setAttribute("RuleSetFieldName", "ORDER_AVAILABLE_ON_SYSTEM");
		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(_oEnv,"getRuleDetails", inDoc);
		String value = outDoc.getDocumentElement().getAttribute("RuleSetValue");
		return value != null && value.equals("Y");
	}

	/**
	 * Same rule lookup, scoped by passing organizationCode as the calling organization.
	 */
	public static boolean orderAvailableOnSystem(YFSEnvironment _oEnv,String organizationCode) {
		YFCDocument inDoc = YFCDocument.createDocument("Rules");
		YFCElement root = inDoc.getDocumentElement();
		root.setAttribute("DocumentType", "0001");
		root.setAttribute("RuleSetFieldName", "ORDER_AVAILABLE_ON_SYSTEM");
		root.setAttribute("CallingOrganizationCode", organizationCode);
		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(_oEnv,"getRuleDetails", inDoc);
		String value = outDoc.getDocumentElement().getAttribute("RuleSetValue");
		return value != null && value.equals("Y");
	}

	/**
	 * Scans only direct children of inElement and returns the first one whose tag is nodeName and
	 * whose keyName attribute equals lineKey. For example, ("ShipmentLine", "ShipmentLineKey",
	 * "K2") on children K1 and K2 returns K2. If nothing matches, the result is null, or a new
	 * keyed child when createIfNotFound is set.
	 */
	public static YFCElement getLineInXml(YFCElement inElement,
			String nodeName, String keyName, String lineKey,
			boolean createIfNotFound) {
		YFCElement inLine = null;
		for (Iterator nl = (Iterator) inElement.getChildren();nl.hasNext();) {
			inLine = (YFCElement)nl.next();
			if (!YFCObject.isVoid(inLine)
					&& inLine.getTagName().equals(nodeName)) {
				// Called on lineKey, so lineKey must not be null.
				if (lineKey.equals(inLine.getAttribute(keyName)))
					break;
				// Resetting to null on every non-match means that a loop finishing without a break
				// yields null, not the last child seen.
				inLine = null;
			} else
				inLine = null;
		}
		if (createIfNotFound && YFCObject.isVoid(inLine)) {
			inLine = inElement.createChild(nodeName);
			inLine.setAttribute(keyName, lineKey);
		}
		
		return inLine;
	}

	/**
	 * Deep-imports the element into a fresh document, so edits to the returned root do not reach
	 * the original tree.
	 */
	public static YFCElement getCopy(YFCElement inEle) {
		YFCDocument doc = YFCDocument.createDocument();
		doc.appendChild(doc.importNode(inEle, true));
		return doc.getDocumentElement();
	}

	public static boolean varianceAccepted(YFSContext oEnv,String sCountRequestKey) {

		PLTQueryBuilder builder = new PLTQueryBuilder();
        builder.appendString("COUNT_REQUEST_KEY", "=", sCountRequestKey);
        builder.appendAND().appendString("IS_SUMMARY_TASK", "=", "Y");
        builder.appendAND().appendString("TASK_STATUS", "=", "2000");
        // Counts summary tasks for the count request with status 2000; any match, one or more,
        // makes the result true.
        int i = (YFS_TaskDBHome.getInstance().countWithWhere(oEnv, builder));
        if(i > 0) {
            return true;
        }
        return false;

	}

	/**
	 * Returns the share of (ITEM_ID, UOM) groups whose accuracy is above 98 percent, taken against
	 * the number of distinct ITEM_IDs. The int counts are held as doubles so the division keeps
	 * its fraction: 9 accurate groups over 10 items gives 90.0, whereas int division would give 0.
	 */
	public static double getAccuracyPercentage(YFSContext oEnv,String sCountRequestKey) {
		double ItemsWithvariance;
		double totalItems;
		double accuracyPercentage;
		String sSafeCountRequestKey = escapeSqlLiteral(sCountRequestKey);
		String sSelectClause = " SELECT "+YFSEntityDBHome.YANTRA_IDENTIFIER;		   
		StringBuffer sSelectClauseBuf=new StringBuffer(sSelectClause);
		// Each group yields one row of the derived table; the outer query counts those rows.
		sSelectClauseBuf.append("COUNT(*) FROM (SELECT ITEM_ID FROM YFS_COUNT_RESULT WHERE COUNT_REQUEST_KEY='"+sSafeCountRequestKey+"' GROUP BY ITEM_ID, UOM ");
		// Groups with a zero system total are dropped before the ratio is evaluated. Accuracy is
		// 100 - 100*|variance/system|: a system total of 200 with variance -3 gives 98.5 and is
		// counted, while variance 5 gives 97.5 and is not.
		sSelectClauseBuf.append(" HAVING SUM(system_quantity) <> 0 AND (100.0 - 100.0 * ABS(SUM(VARIANCE_QUANTITY)/SUM(SYSTEM_QUANTITY))) > 98.0) ACCURATE_GROUPS");
		ItemsWithvariance = executeSql(oEnv, sSelectClauseBuf, "YFS_COUNT_RESULT");		
		sSelectClause = " SELECT "+YFSEntityDBHome.YANTRA_IDENTIFIER;		   
		sSelectClauseBuf=new StringBuffer(sSelectClause);
		sSelectClauseBuf.append("COUNT(DISTINCT ITEM_ID) FROM YFS_COUNT_RESULT WHERE COUNT_REQUEST_KEY='"+sSafeCountRequestKey+"'");
		totalItems = executeSql(oEnv, sSelectClauseBuf, "YFS_COUNT_RESULT");
		accuracyPercentage=(ItemsWithvariance/totalItems)*100;
		return accuracyPercentage;
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the first column of the last row read, or 0 when the query returns no rows.
	 */
	private static int executeSql(YFSContext oEnv,StringBuffer sSelectClauseBuf, String tableName) {
	
		int count = 0;
		PreparedStatement preStmt = null;
		ResultSet oRs = null;
		try {
			preStmt = oEnv.getConnectionForTable(tableName).prepareStatement(sSelectClauseBuf.toString());
			oRs = preStmt.executeQuery();
			while(oRs.next()){
				count = oRs.getInt(1);
			}
			return count;
		} catch(SQLException ex) {
			YFCDBException dbex = YFS_TaskDBHome.getYFCException(ex, oEnv.getDBType());
			dbex.setSqlStatement(preStmt.toString());
			throw dbex;
		} finally {
			closeQuietly(oRs, preStmt);
		}

	}
	
	/**
	 * Closes the result set before the statement, each in its own try, so a failure closing one
	 * still lets the other close and never hides the method's result or exception.
	 */
	private static void closeQuietly(ResultSet oRs, PreparedStatement preStmt) {
		try {
			if (oRs != null) {
				oRs.close();
			}
		} catch (SQLException ignore) {
		}
		try {
			if (preStmt != null) {
				preStmt.close();
			}
		} catch (SQLException ignore) {
		}
	}

	/**
	 * Ends the "getItemDetails" timer in finally, whether the lookup returns or throws; nothing
	 * here starts that timer.
	 */
	public static YFS_Item getItemElement(YFSContext oEnv,String node,String enterpriseCode, String itemId,String productClass,String uom,YFCLogCategory cat) {
	    try{
	    	return YCMFactory.getInstance().getItemFactory().getItemDetails(oEnv,enterpriseCode, itemId, productClass, uom);
	    }
	    finally
	    {
	        cat.endTimer("getItemDetails");
	    }
	
	}

}
