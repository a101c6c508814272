package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;
import com.pelmevel.shared.dbi.YFS_Return_Disposition;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements {@link YCPExtension} interface
 * 
 * <P>
 * Stamps the damaged and good received quantities and the backroom picked
 * quantity on the shipment line output.
 * </P>
 * 
 */
public class YCDShipmentLineAfterGetXMLEP implements YCPExtension {
	/**
	 * Logger
	 */
	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDShipmentLineAfterGetXMLEP.class.getName());

	/**
	 * @see com.pelmevel.shared.ycp.YCPExtension#contribute(com.
	 *      yantra.shared.ycp.YFSContext, java.lang.String, java.lang.Object)
	 */
	public void contribute(YFSContext oEnv, String extensionPoint, Object epdata) {
		logger.beginTimer("contribute");
		YFCEPGetXMLContent epGetXml = (YFCEPGetXMLContent) epdata;
		YFCElement element = (YFCElement) epGetXml.retVal;
		YFCElement template = (YFCElement) epGetXml.template;
		YFS_Shipment_Line sl = (YFS_Shipment_Line) epGetXml.entity;
		// When damaged or good received quantity is requested, calculate it
		// from the receipt lines, treating the return dispositions flagged as
		// damaged as damaged quantity
		if (template.hasAttribute("DamagedReceivedQty")
				|| template.hasAttribute("GoodReceivedQty")) {
			// Both received quantities are only computed when the template asks for one, so the
			// disposition lookup and the receipt sums cost nothing otherwise.
			YFS_Shipment shp = sl.getShipment();
			PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager
					.getInstance().getWhereClauseForConfigTablesPS(oEnv,
							shp.getEnterprise_Code(), null,
							shp.getDocument_Type(), null,
							YFS_Return_DispositionDBHome.getInstance());
			PLTQueryBuilder oPLT = new PLTQueryBuilder();
			// Dispositions are restricted to those configured for this shipment's enterprise and
			// document type, and then to those flagged IS_DAMAGED = 'Y'.
			oPLT.appendWHERE().appendQueryBuilder(sConfigMrgWhereClause);
			oPLT.appendAND().appendString("DOCUMENT_TYPE", "=",
					shp.getDocument_Type());
			oPLT.appendAND().appendString("IS_DAMAGED", "=", "Y");
			List<YFS_Return_Disposition> dispList = YFS_Return_DispositionDBHome
					.getInstance().listWithWhere(oEnv, oPLT,
							Integer.MAX_VALUE);
			boolean damagedDispCodeConfigured = false;
			StringBuffer dispCodeInQry = new StringBuffer();
			// An empty list leaves damagedDispCodeConfigured false, so no "IN ()" clause is ever
			// built; SQL would reject that.
			if (dispList.size() > 0) {
				// Some disposition code has been configured to be considered as
				// 'damaged'
				//
				dispCodeInQry.append("(");
				Iterator<YFS_Return_Disposition> dispListItr = dispList
						.iterator();
				while (dispListItr.hasNext()) {					
					YFS_Return_Disposition disp = dispListItr.next();
					String dispCode = disp.getDisposition_Code();
					// quotes inside the code are doubled to keep the SQL literal intact
					dispCodeInQry.append("'").append(dispCode == null ? "null" : dispCode.replace("'", "''"))
							.append("',");					
				}
				// Drops the trailing comma left by the loop, e.g. ('D1','D2',) becomes
				// ('D1','D2').
				dispCodeInQry.setLength(dispCodeInQry.length() - 1); // setting
																		// the
																		// length
																		// to
																		// discard
																		// the
																		// comma
				dispCodeInQry.append(")");
				damagedDispCodeConfigured = true;
			}
			logger.verbose("damagedDispCodeConfigured="
					+ damagedDispCodeConfigured);
			/*
			 * If no disposition code is configured then the damaged quantity
			 * query needs not be run as the retrieved value will definitely be
			 * zero.
			 */
			StringBuffer sQuery = new StringBuffer(
					"SELECT SUM(QUANTITY) FROM YFS_RECEIPT_LINE ");
			// Appending the 'WHERE' clause with parameters.
			PLTQueryBuilder qryBldr = new PLTQueryBuilder();
			qryBldr.appendString("SHIPMENT_LINE_KEY", "=",
					sl.getShipment_Line_Key());
			// Both the damaged and good queries start from this sum over the receipt lines of this
			// shipment line only.
			sQuery.append(qryBldr.getReadableWhereClause());
			logger.verbose("Disposition code in query is :-"
					+ dispCodeInQry.toString());
			if (template.hasAttribute("DamagedReceivedQty")) {
				if (damagedDispCodeConfigured) {
					StringBuffer damagedQry = new StringBuffer(
							sQuery.toString());
					// In case of damaged quantity received, use only those
					// receipt against the return which has disposition code
					// configured as damaged quantity
					damagedQry.append(" AND DISPOSITION_CODE IN").append(
							dispCodeInQry);
					// The sum is stamped as a string; an empty string comes back if the query
					// yields no row.
					element.setAttribute("DamagedReceivedQty",
							getQtyFromQuery(damagedQry, oEnv));
				} else {
					// No disposition configured that should be treated as
					// damaged quantity.
					// hence zero
					element.setDoubleAttribute("DamagedReceivedQty", 0);
				}
			}
			if (template.hasAttribute("GoodReceivedQty")) {
				// good quantity is received quantity from all the receipts
				// associated with the return except those that have their
				// dispostion code configured as damaged quantity
				StringBuffer nonDamagedQry = new StringBuffer(
						sQuery.toString());
				// Without damaged codes, good quantity is the total received on the line. With
				// them, rows whose DISPOSITION_CODE is NULL are kept explicitly as good, since
				// NOT IN alone would drop them under SQL null rules.
				if (damagedDispCodeConfigured) { // if there are dispostion code
													// configured as that
													// treated as damaged
													// quantity
					nonDamagedQry.append(" AND (DISPOSITION_CODE IS NULL OR DISPOSITION_CODE NOT IN").append(
							dispCodeInQry).append(")");
				}
				// If there are no disposition codes configured as that treated
				// as damaged quantity and still good quantity is required,
				// sql query does not have 'DISPOSITION_CODE NOT IN'
				// clause.
				element.setAttribute("GoodReceivedQty",
						getQtyFromQuery(nonDamagedQry, oEnv));
			}
		}
			// This runs whatever the template holds. An attribute already in the output is
			// overwritten with the stored backroom picked quantity. Otherwise the value is added
			// when the template names it or has no attributes at all.
			if (element.hasAttribute("BackroomPickedQuantity")) {
				logger.verbose("SIM is installed and BackroomPickedQuantity is in output, stamping value of BackroomPickQty in BackroomPickedQuantity");
				element.setAttribute("BackroomPickedQuantity", sl.getBackroom_Picked_Qty());
			} else if(template.hasAttribute("BackroomPickedQuantity") || template.getAttributes().size() == 0) {
				logger.verbose("BackroomPickedQuantity is in template or it is default template, stamping value of BackroomPickQty in BackroomPickedQuantity");
				element.setAttribute("BackroomPickedQuantity", sl.getBackroom_Picked_Qty());
			}
		logger.endTimer("contribute");
	}

	/**
	 * <p>
	 * This method gets the quantity received against the return from the DB
	 * using sum function and returns it.
	 * </p>
	 * 
	 * @param sQuery
	 *            the query to run
	 * @param oEnv
	 *            the context
	 * @return String
	 */
	private String getQtyFromQuery(StringBuffer sQuery, YFSContext oEnv) {
		Statement Stmnt = null;
		ResultSet oRS = null;
		// This stays "" if the result set has no row. SUM over no matching rows gives one NULL
		// row, so getString then returns null.
		String qty = "";

		try {
			logger.sqldebug("Executing sql [" + sQuery.toString() + "]");
			Stmnt = YSCExecuteSqlUtil.getConnectionForEntity(oEnv,
					YFS_Receipt_LineDBHome.getInstance()).createStatement();
			oRS = Stmnt.executeQuery(sQuery.toString());
			// An aggregate without GROUP BY gives one row, so the loop keeps that single value.
			while (oRS.next()) {
				qty = oRS.getString(1);
			}
		} catch (SQLException sqlex) {
			// SQL errors are rethrown wrapped, so a failed query never returns a quantity.
			YFCException.throwException(new YFCException(sqlex));
		} finally {
			try {
				if (oRS != null) {
					oRS.close();
				}
			} catch (SQLException se) {
				throw new YFCException(se);
			}
			// Closing statement connection
			YFSEntityDBHome.closeStatement(Stmnt);
		}
		logger.verbose("returning " + qty);
		return qty;
	}
}
