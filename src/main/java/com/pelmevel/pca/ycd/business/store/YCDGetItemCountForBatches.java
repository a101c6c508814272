/*
 * Counts the distinct item and unit-of-measure pairs on pickable shipment lines that are not yet
 * backroom-pick-complete at one ship node, and returns that number as TotalNumberOfItems on a
 * StoreBatch document. getItemCountForBatches reads the input element and asks
 * getProductCountQuery to build the SQL from it. It then runs that SQL on the shipment line
 * entity's connection and writes the single count into a new output document. The query builder
 * adds its fixed filters to the input element before turning it into where clauses, so both
 * methods work on that same element.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.pca.ycd.utils.YCDStoreUtils;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.w3c.dom.Document;

/**
 * 
 * [STORE-IN-FLOW-COMMENT] The below class fetches the total item count for the given shipment nodes.
 */
public class YCDGetItemCountForBatches {

	// Setting up the logger.
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetItemCountForBatches.class.getName());

	/**
	 * The Input format is shown below.
	 * <StoreBatch OrganizationCode="DEFAULT" SortBy="BATCH_CREATE_TS">
	 * <Attributes>
	 * <Attribute LC_RefAttributeName="YCP_RETAIL_CALENDAR_DETAIL.BUSINESS_
	 * DAY " Search="O" ID="YCP_RETAIL_CALENDAR_DETAIL.BUSINESS_DAY"/>
	 * </Attributes>
	 * </StoreBatch>
	 * 
	 * The Output Format is <StoreBatch TotalNumberOfItems=""/>
	 * 
	 * @param env
	 * @param in
	 * @return
	 */
	public Document getItemCountForBatches(YFSEnvironment env, Document in) {
		// Start profiling in the operation
		cat.beginTimer("getItemCountForBatches");
		// A void input document is handed back unchanged, and no query is run.
		if (YFCObject.isVoid(in)) {
			return in;
		}
		YFCElement input = (YFCDocument.getDocumentFor(in))
				.getDocumentElement();
		YFCElement output = (YFCDocument.createDocument("StoreBatch"))
				.getDocumentElement();
		if (cat.isVerboseEnabled()) {
			cat.verbose("Input is:-" + input.toString());
		}
		Statement stmnt = null;
		ResultSet result = null;
		try {
			String query = getProductCountQuery(input);
			stmnt = YSCExecuteSqlUtil.getConnectionForEntity(
					(YFSContext) env, YFS_Shipment_LineDBHome.getInstance())
					.createStatement();
			result = stmnt.executeQuery(query);
			// A count query yields a single row, so the attribute is set once from the first
			// column, with surrounding blanks trimmed.
			while (result.next()) {
				output.setAttribute("TotalNumberOfItems", result
						.getString(1).trim());
			}
		} catch (SQLException sqlex) {
			// SQL failures are rethrown wrapped in a YFCException, and the finally block still
			// closes the result set before the statement.
			YFCException.throwException(new YFCException(sqlex));
		} finally {
			try {
				if (result != null)
					result.close();
				if (stmnt != null)
					stmnt.close();
			} catch (SQLException se) {
				throw new YFCException(se);
			}
		}

		if (cat.isVerboseEnabled()) {
			cat.verbose("Output is:-" + output.toString());
		}

		cat.endTimer("getItemCountForBatches");
		return output.getOwnerDocument().getDocument();
	}

	private String getProductCountQuery(YFCElement input) {
		cat.beginTimer("getShipmentLineQuery");
		StringBuffer sQuery = null;
		YFS_Shipment_LineDBHome shpLineDBHome = YFS_Shipment_LineDBHome
				.getInstance();
		YFS_ShipmentDBHome shpDBHome = YFS_ShipmentDBHome.getInstance();

		// Fixed filters go on a ShipmentLine child of the input: pickable lines whose
		// BackroomPickComplete is not Y (query type NE). Any caller-supplied values for these
		// three attributes are overwritten.
		YFCElement shipmentLineInput = input.getChildElement("ShipmentLine",
				true);
		shipmentLineInput.setAttribute("IsPickable", "Y");
		shipmentLineInput.setAttribute("BackroomPickComplete", "Y");
		shipmentLineInput.setAttribute("BackroomPickCompleteQryType", "NE");

		PLTQueryBuilder shpLineQry = YCDStoreUtils.getWhereQryForBatch(
				shipmentLineInput, shpLineDBHome, true);
		YFCElement shipment = shipmentLineInput.getChildElement("Shipment",
				true);
		// The Shipment child nested under ShipmentLine takes its ShipNode from the request's
		// OrganizationCode, so the organization code passed in acts as the node filter.
		shipment.setAttribute("ShipNode", input.getAttribute("OrganizationCode"));

		PLTQueryBuilder shpQry = YCDStoreUtils.getWhereQryForBatch(shipment,
				shpDBHome, true);

		// The inner SELECT DISTINCT on item and UOM makes the outer count(1) count unique pairs
		// rather than lines; e.g. three lines of one item in EACH plus one in CASE give 2.
		sQuery = new StringBuffer("SELECT count(1) from (");

		sQuery.append("select distinct YFS_SHIPMENT_LINE.ITEM_ID,YFS_SHIPMENT_LINE.UOM");
		sQuery.append(" FROM YFS_SHIPMENT_LINE YFS_SHIPMENT_LINE, YFS_SHIPMENT YFS_SHIPMENT");

		PLTQueryBuilder builder = new PLTQueryBuilder(true);
		// Joins shipment line to shipment on ShipmentKey, then appends the line filters and the
		// shipment filters, so every condition ends up in one where clause.
		builder.append(shpLineDBHome.getTableCode() + "."
				+ shpLineDBHome.getColumnName("ShipmentKey") + "="
				+ shpDBHome.getTableCode() + "."
				+ shpDBHome.getColumnName("ShipmentKey"));
		builder.appendQueryBuilder(shpLineQry);
		builder.appendQueryBuilder(shpQry);
		sQuery.append(builder.getReadableWhereClause(true));

		sQuery.append(")");
		cat.debug("Query on ShipmentLine is:-" + sQuery);
		cat.endTimer("getShipmentLineQuery");
		return sQuery.toString();
	}
}
