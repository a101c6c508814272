/*
 * Finds items in a physical count request that the system expected to hold stock but nobody
 * counted, and returns them as CountResult elements under a CountResultList document.
 * getMissingItemsForPhysicalCount validates the input, init copies its attributes into fields and
 * builds an optional item or location filter, and getMissingItems picks one of four SQL builders
 * from the location-level and variance-accepted flags. processOutput turns the selected rows into
 * elements, and setItemDetails then adds descriptions; when variance is not accepted, it also adds
 * quantity, value and tag data from a node inventory lookup. Every step reads the fields that init
 * sets, so init must run first, and the two totals accumulate across both processing steps.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.pca.sop.business.common.SOPBEUtil;
import com.pelmevel.shared.dbclasses.YFS_Count_ResultDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_LPN_DtlDBHome;
import com.pelmevel.shared.dbclasses.YFS_LPN_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Location_InventoryDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.wms.WMSFactory;
import com.pelmevel.shared.wms.WMSInventoryLookup;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * This class contains the logic to get Missing Items for a particular
 * CountRequestKey.
 * 
 * 
 */

public class SOPGetMissingItemsForPhysicalCount extends SOPAPIBase {

	/**
	 * Count request key with its single quotes already doubled, because every query builder
	 * splices it directly into a quoted SQL literal.
	 */
	private String sCountRequestKey = null;

	/**
	 * Table code of the count result table, used as a FROM target and also to choose the JDBC
	 * connection for every query this class runs.
	 */
	private String sCountResultTableCode = null;

	/**
	 * Result document created in init, filled with one CountResult child per row by processOutput,
	 * then enriched in place by setItemDetails.
	 */
	private YFCDocument outDoc = null;

	/**
	 * Optional output template; it is read only to decide whether the two summary attributes are
	 * written on the result root.
	 */
	private YFCDocument templateDoc = null;

	/**
	 * Enterprise code, taken unescaped from the input and passed only to the item lookup, never
	 * into SQL built here.
	 */
	private String sEnterpriseCode;

	/**
	 * Set from IsLocationLevel; when true, the per-location queries run and each CountResult
	 * carries a LocationId.
	 */
	private boolean locationLevel = false;

	/**
	 * Chooses whether quantities and values come from the count result table or from live
	 * inventory, and whether filter columns are written bare or prefixed with a table code.
	 */
	private boolean varianceAccepted = false;

	/**
	 * Logger shared by all instances; SQL text, timers and close failures are written through it.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPGetCountResultListForStore.class);

	/**
	 * True when the template root has a VarianceValue attribute, whatever its value.
	 */
	private boolean totalValueRequired = false;

	/**
	 * True when the template root has a TotalNumberOfRecords attribute, whatever its value.
	 */
	private boolean totalItemsRequired = false;

	/**
	 * Sum of VarianceValue over all returned elements; it starts at zero only when the object is
	 * constructed, because init does not reset it.
	 */
	private double totalValue = 0;

	/**
	 * Number of CountResult elements created; like totalValue, it is never reset by init.
	 */
	private int totalItems = 0;

    /**
     * Extra WHERE fragment that starts with "AND " and is appended after the other conditions; it
     * stays empty only when filter parsing fails.
     */
    private StringBuffer conditionQry = new StringBuffer();

	/**
	 * This method gets a list of items missing from the particular CountRequest
	 * 
	 * @param oEnv
	 * @param inDoc
	 * @return
	 */
	public Document getMissingItemsForPhysicalCount(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {
		// Validation runs before init so that init never reads a missing key or node attribute.
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		// init must run before getMissingItems, because the query builders and the row processing
		// read only the fields it sets.
		init(oEnv, YFCDocument.getDocumentFor(inDoc));
		// The environment is cast to YFSContext here and again in later steps, so a caller must
		// pass an environment of that type or the cast fails.
		getMissingItems((YFSContext) oEnv, YFCDocument.getDocumentFor(inDoc).getDocumentElement());

		// return the document
		return outDoc.getDocument();
	}

	/**
	 * Throws a YFCException with the same code for each failed check, and only the Detailed
	 * Description attribute tells the cases apart; EnterpriseCode and IsLocationLevel are not
	 * checked.
	 */
	private void validateInputXml(YFCDocument inXML) {
		cat.debug("Validating Input XML");

		// The whole document is checked before its root element is read, so a void input never
		// reaches the root lookup.
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Input document is either null or void.");
			throw ex;

		}

		YFCElement elemRoot = inXML.getDocumentElement();

		if (YFCObject.isVoid(elemRoot)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Expected Root Node 'CountResult' is missing.");
			throw ex;

		}
		// Both key attributes checked here are spliced into every query, so an empty value would
		// produce a filter that matches nothing.
		if (YFCObject.isVoid(elemRoot.getAttribute("CountRequestKey"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Missing mandatory attribute of 'CountRequestKey' in the root node.");
			throw ex;
		}
		if (YFCObject.isVoid(elemRoot.getAttribute("Node"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Missing mandatory attribute of 'NodeKey' in the root node.");
			throw ex;
		}

		cat.debug("Validated Input XML");

	}

	/**
	 * initializes the fields from the input document
	 * 
	 * @param env
	 * @param inDoc
	 */
	protected void init(YFSEnvironment env, YFCDocument inDoc) {
		// Store the environment as a BE variable
		this.oEnv = env;
		// The node is escaped before it is stored, because getStoreNo is concatenated into quoted
		// literals in every builder.
		setStoreNo(escapeSqlLiteral(inDoc.getDocumentElement().getAttribute("Node")));
		sEnterpriseCode = inDoc.getDocumentElement().getAttribute("EnterpriseCode");
		sCountRequestKey = escapeSqlLiteral(inDoc.getDocumentElement().getAttribute("CountRequestKey"));
		// The table code is fetched once and reused for both the SQL text and the connection
		// lookup.
		sCountResultTableCode = YFS_Count_ResultDBHome.getInstance().getTableCode();
		locationLevel = inDoc.getDocumentElement().getBooleanAttribute("IsLocationLevel");
		// When no template is configured, templateDoc stays null and neither summary attribute is
		// written.
		Document doc = getTemplate("getMissingItemsForPhysicalCount");
		templateDoc = doc != null ? YFCDocument.getDocumentFor(doc) : null;
		outDoc = YFCDocument.createDocument("CountResultList");
		// varianceAccepted must be known before the filter is built below, because getQueryType
		// and getComplexQuery read it to choose bare or table-qualified column names.
		varianceAccepted = SOPBEUtil.varianceAccepted((YFSContext) oEnv, sCountRequestKey);

		if (templateDoc != null) {
			totalValueRequired = templateDoc.getDocumentElement().hasAttribute("VarianceValue");
			totalItemsRequired = templateDoc.getDocumentElement().hasAttribute("TotalNumberOfRecords");
		}
		YFCElement root = inDoc.getDocumentElement();
		// When ItemIDQryType is present, the simple item filter wins and any ComplexQuery element
		// in the input is ignored.
		if (!YFCObject.isVoid(root.getAttribute("ItemIDQryType")))
			conditionQry = getQueryType(inDoc);
		else
			conditionQry = getComplexQuery(inDoc);

		

	}

	/**
	 * This method gets all the missing items for a CountRequestKey
	 * 
	 * @param oEnv
	 * @param element
	 * @return
	 */
	private YFCDocument getMissingItems(YFSContext oEnv, YFCElement element) throws YFSException {

		// Each builder appends its column list straight after this prefix; the two live-inventory
		// builders ignore this buffer and return a new one of their own.
		StringBuffer sSelectClauseBuf = new StringBuffer(" SELECT ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);

		// Exactly one of the four flag combinations matches, so exactly one builder runs; the
		// non-short-circuit & only combines two booleans here.
		if (!locationLevel & varianceAccepted) {
			sSelectClauseBuf = getQueryForMissingItems(sSelectClauseBuf);
		} else if (locationLevel & varianceAccepted) {
			sSelectClauseBuf = getQueryForMissingItemsLocations(sSelectClauseBuf);
		} else if (!locationLevel & !varianceAccepted) {
			sSelectClauseBuf = getQueryForMissingItemsInLocationInventory(sSelectClauseBuf);
		} else if (locationLevel & !varianceAccepted) {
			sSelectClauseBuf = getQueryForMissingItemsLocationsInLocationInventory(sSelectClauseBuf);
		}

		// A missing MaximumRecords becomes Integer.MAX_VALUE, which in practice leaves the row
		// count unlimited.
		int sMaximumRecords = YFCObject.isVoid(element.getAttribute("MaximumRecords")) ? Integer.MAX_VALUE
				: element.getIntAttribute("MaximumRecords");

		// Rows are turned into elements before setItemDetails runs, because setItemDetails only
		// walks the CountResult elements that already exist.
		this.executeCountResultSQL(oEnv, sSelectClauseBuf.toString(), sMaximumRecords);
		setItemDetails();

		// totalValue is fed by processOutput when variance is accepted and by setItemDetails
		// otherwise; because the two paths check opposite flags, no element is counted twice.
		if (totalValueRequired) {
			outDoc.getDocumentElement().setAttribute("VarianceValue", String.valueOf(totalValue));
		}
		if (totalItemsRequired) {
			outDoc.getDocumentElement().setAttribute("TotalNumberOfRecords", String.valueOf(totalItems));
		}
		return outDoc;
	}

	/**
	 * this method forms query for missing items whose variance is accepted
	 * 
	 * @param sSelectClauseBuf
	 * @return
	 */
	private StringBuffer getQueryForMissingItems(StringBuffer sSelectClauseBuf) {

		// Sums count result rows per item, UOM and product class across locations, and keeps a
		// group when stock was expected but nothing was counted. Example: two location rows for
		// one item with system quantities 5 and 3 and count quantities 0 and 0 give
		// SYSTEM_QUANTITY 8, so the item is returned. If either row had a count of 2, the count
		// sum becomes 2 and the item drops out. System quantities of 5 and -5 sum to 0, so that
		// item drops out as well.
		sSelectClauseBuf.append(" ITEM_ID,UOM,PRODUCT_CLASS, SUM(SYSTEM_QUANTITY) SYSTEM_QUANTITY,"
				+ " SUM(VARIANCE_VALUE) VARIANCE_VALUE FROM ").append(sCountResultTableCode);
		sSelectClauseBuf.append(" WHERE COUNT_REQUEST_KEY = '").append(sCountRequestKey).append("'");
		sSelectClauseBuf.append(" AND NODE_KEY = '").append(getStoreNo()).append("'");
		// Because variance is accepted on this path, the filter uses bare ITEM_ID and LOCATION_ID,
		// which resolve against the single table in the FROM clause.
		if (conditionQry.length() != 0)
			sSelectClauseBuf.append(" " + conditionQry);
		sSelectClauseBuf.append(" GROUP BY ITEM_ID, UOM, PRODUCT_CLASS");
		sSelectClauseBuf.append(" HAVING SUM(SYSTEM_QUANTITY) <> 0  AND SUM(COUNT_QUANTITY) = 0");
		sSelectClauseBuf.append(" ORDER BY ITEM_ID");
		return sSelectClauseBuf;
	}

	/**
	 * this method forms query for missing items whose variance is accepted, at
	 * location level
	 * 
	 * @param sSelectClauseBuf
	 * @return
	 */
	private StringBuffer getQueryForMissingItemsLocations(StringBuffer sSelectClauseBuf) {

		// No grouping here: each location row with expected stock and a zero count is returned on
		// its own, so one item can appear once per location.
		sSelectClauseBuf.append(" ITEM_ID,UOM, PRODUCT_CLASS, SYSTEM_QUANTITY , VARIANCE_VALUE, LOCATION_ID FROM ").append(
				sCountResultTableCode);
		sSelectClauseBuf.append(" WHERE COUNT_REQUEST_KEY = '").append(sCountRequestKey).append("'");
		sSelectClauseBuf.append(" AND NODE_KEY = '").append(getStoreNo()).append("'");
		if (conditionQry.length() != 0)
			sSelectClauseBuf.append(" " + conditionQry);
		sSelectClauseBuf.append(" AND SYSTEM_QUANTITY <> 0  AND COUNT_QUANTITY = 0");
		sSelectClauseBuf.append(" ORDER BY ITEM_ID, LOCATION_ID");
		return sSelectClauseBuf;
	}

	/**
	 * this method forms query for missing items in location inventory
	 * 
	 * @param sSelectClauseBuf
	 * @return
	 */
	private StringBuffer getQueryForMissingItemsInLocationInventory(StringBuffer sSelectClauseBuf) {

		// The environment is cast to read the database type. For type 2, the union is wrapped in
		// SELECT * FROM (...) AS TEMP_TABLE. For any other type, it is wrapped only in
		// parentheses. In both cases the final ORDER BY applies to the combined result.
		YFCDBContext ctx = (YFCDBContext) oEnv;
		if (ctx.getDBType() == 2) {
			StringBuffer sSelectClauseBuf1 = new StringBuffer("SELECT * FROM ( SELECT  ").append(
					YFSEntityDBHome.YANTRA_IDENTIFIER);
			// The first half of the union finds items with positive loose stock at the store, in
			// locations that belong to this count request, that have no count result at all.
			String sLocationInventoryTbleCode = YFS_Location_InventoryDBHome.getInstance().getTableCode();
			String sInventoryItemTableCode = YFS_Inventory_ItemDBHome.getInstance().getTableCode();
			String sTaskTableCode = "YFS_TASK";
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS");

			sSelectClauseBuf1.append(" FROM " + sLocationInventoryTbleCode + " ," + sInventoryItemTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLocationInventoryTbleCode
					+ ".inventory_item_key ");
			// The filter goes straight after the join condition; every condition is joined with
			// AND, so its position does not change the result.
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry);
			sSelectClauseBuf1.append(" AND " + sLocationInventoryTbleCode + ".QUANTITY > 0 AND " + sLocationInventoryTbleCode
					+ ".NODE_KEY='" + getStoreNo() + "' ");

			// The NOT EXISTS subquery matches only item and UOM, not product class or location, so
			// any count result for that item and UOM excludes it at every location.
			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM)");

			// Stock is considered only in locations that are the source location of a task with
			// this count request key, which limits the search to locations this count actually
			// covers.
			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLocationInventoryTbleCode + ".LOCATION_ID)");

			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS");

			// The second half finds stock held in LPNs, placing each LPN at a location through its
			// outermost LPN number; UNION removes items that also appear in the first half.
			sSelectClauseBuf1.append(" UNION ");

			sSelectClauseBuf1.append(" SELECT  ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLPNDetailTableCode = YFS_LPN_DtlDBHome.getInstance().getTableCode();
			String sLPNLocationTableCode = YFS_LPN_LocationDBHome.getInstance().getTableCode();
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS");

			sSelectClauseBuf1.append(" FROM " + sLPNDetailTableCode + " ," + sInventoryItemTableCode + " ," + sLPNLocationTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLPNDetailTableCode
					+ ".inventory_item_key ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".OUTER_MOST_LPN_NO=" + sLPNLocationTableCode
					+ ".OUTER_MOST_LPN_NO ");
			sSelectClauseBuf1.append(" AND " + sLPNLocationTableCode + ".NODE_KEY='" + getStoreNo() + "' ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".QUANTITY > 0 ");
			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLPNLocationTableCode + ".LOCATION_ID)");

			// The filter is reused with the location-inventory table prefix swapped for the LPN
			// location table prefix, so LocationId conditions test the LPN's location; item
			// conditions keep their inventory item prefix, since that table is joined here too.
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry.toString().replace(sLocationInventoryTbleCode + ".", sLPNLocationTableCode + "."));
			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS) AS TEMP_TABLE ");

			sSelectClauseBuf1.append(" ORDER BY ITEM_ID ");

			return sSelectClauseBuf1;
		}

		else {

			// This layout has no outer SELECT: the whole union is parenthesized and ORDER BY
			// follows the closing parenthesis; the first half also uses DISTINCT.
			StringBuffer sSelectClauseBuf1 = new StringBuffer("( SELECT DISTINCT ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLocationInventoryTbleCode = YFS_Location_InventoryDBHome.getInstance().getTableCode();
			String sInventoryItemTableCode = YFS_Inventory_ItemDBHome.getInstance().getTableCode();
			String sTaskTableCode = "YFS_TASK";
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS");

			sSelectClauseBuf1.append(" FROM " + sLocationInventoryTbleCode + " ," + sInventoryItemTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLocationInventoryTbleCode
					+ ".inventory_item_key ");
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry);
			sSelectClauseBuf1.append(" AND " + sLocationInventoryTbleCode + ".QUANTITY > 0 AND " + sLocationInventoryTbleCode
					+ ".NODE_KEY='" + getStoreNo() + "' ");

			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLocationInventoryTbleCode + ".LOCATION_ID)");

			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS");

			sSelectClauseBuf1.append(" UNION ");

			sSelectClauseBuf1.append(" SELECT  ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLPNDetailTableCode = YFS_LPN_DtlDBHome.getInstance().getTableCode();
			String sLPNLocationTableCode = YFS_LPN_LocationDBHome.getInstance().getTableCode();
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS");

			sSelectClauseBuf1.append(" FROM " + sLPNDetailTableCode + " ," + sInventoryItemTableCode + " ," + sLPNLocationTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLPNDetailTableCode
					+ ".inventory_item_key ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".OUTER_MOST_LPN_NO=" + sLPNLocationTableCode
					+ ".OUTER_MOST_LPN_NO ");
			sSelectClauseBuf1.append(" AND " + sLPNLocationTableCode + ".NODE_KEY='" + getStoreNo() + "' ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".QUANTITY > 0 ");
			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLPNLocationTableCode + ".LOCATION_ID)");

			// The same prefix swap as in the other layout, so a LocationId filter applies to the
			// LPN location in this half.
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry.toString().replace(sLocationInventoryTbleCode + ".", sLPNLocationTableCode + "."));
			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS)");

			sSelectClauseBuf1.append(" ORDER BY ITEM_ID ");

			return sSelectClauseBuf1;

		}
	}

	/**
	 * this method forms query for missing items in location inventory and
	 * location
	 * 
	 * @param sSelectClauseBuf
	 * @return
	 */
	private StringBuffer getQueryForMissingItemsLocationsInLocationInventory(StringBuffer sSelectClauseBuf) {

		// Same structure as the item-level builder, but LOCATION_ID is selected, grouped and
		// matched in NOT EXISTS, so an item counted in one location is still reported for another.
		// Example: an item stocked in L1 and L2 with a count result only for L1 yields one row for
		// L2.
		YFCDBContext ctx = (YFCDBContext) oEnv;
		if (ctx.getDBType() == 2) {
			StringBuffer sSelectClauseBuf1 = new StringBuffer("SELECT * FROM ( SELECT  ").append(
					YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLocationInventoryTbleCode = YFS_Location_InventoryDBHome.getInstance().getTableCode();
			String sInventoryItemTableCode = YFS_Inventory_ItemDBHome.getInstance().getTableCode();
			String sTaskTableCode = "YFS_TASK";
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS, " + sLocationInventoryTbleCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" FROM " + sLocationInventoryTbleCode + " ," + sInventoryItemTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLocationInventoryTbleCode
					+ ".inventory_item_key ");
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry);
			sSelectClauseBuf1.append(" AND " + sLocationInventoryTbleCode + ".QUANTITY > 0 " + "AND " + sLocationInventoryTbleCode
					+ ".NODE_KEY='" + getStoreNo() + "' ");

			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			// Adding LOCATION_ID to this match is what makes the missing check per location rather
			// than per item.
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM AND LOCATION_ID=" + sLocationInventoryTbleCode
					+ ".LOCATION_ID)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLocationInventoryTbleCode + ".LOCATION_ID)");

			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS," + sLocationInventoryTbleCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" UNION ");

			sSelectClauseBuf1.append(" SELECT  ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLPNDetailTableCode = YFS_LPN_DtlDBHome.getInstance().getTableCode();
			String sLPNLocationTableCode = YFS_LPN_LocationDBHome.getInstance().getTableCode();
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS, " + sLPNLocationTableCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" FROM " + sLPNDetailTableCode + " ," + sInventoryItemTableCode + " ," + sLPNLocationTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLPNDetailTableCode
					+ ".inventory_item_key ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".OUTER_MOST_LPN_NO=" + sLPNLocationTableCode
					+ ".OUTER_MOST_LPN_NO ");
			sSelectClauseBuf1.append(" AND " + sLPNLocationTableCode + ".NODE_KEY='" + getStoreNo() + "' ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".QUANTITY > 0 ");
			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM AND LOCATION_ID=" + sLPNLocationTableCode
					+ ".LOCATION_ID) ");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLPNLocationTableCode + ".LOCATION_ID)");

			// The LocationId filter is redirected to the LPN location table, matching the
			// LOCATION_ID that this half selects.
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry.toString().replace(sLocationInventoryTbleCode + ".", sLPNLocationTableCode + "."));
			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS," + sLPNLocationTableCode + ".LOCATION_ID) "
					+ " as TEMP_RESULT ");

			// Ordering by item and then location groups each item's locations together in the
			// output.
			sSelectClauseBuf1.append(" ORDER BY ITEM_ID, LOCATION_ID ");

			return sSelectClauseBuf1;
		}

		else {

			// The parenthesized layout for database types other than 2, with the same two halves
			// and per-location matching.
			StringBuffer sSelectClauseBuf1 = new StringBuffer("( SELECT  ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLocationInventoryTbleCode = YFS_Location_InventoryDBHome.getInstance().getTableCode();
			String sInventoryItemTableCode = YFS_Inventory_ItemDBHome.getInstance().getTableCode();
			String sTaskTableCode = "YFS_TASK";
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS, " + sLocationInventoryTbleCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" FROM " + sLocationInventoryTbleCode + " ," + sInventoryItemTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLocationInventoryTbleCode
					+ ".inventory_item_key ");
			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry);
			sSelectClauseBuf1.append(" AND " + sLocationInventoryTbleCode + ".QUANTITY > 0 " + "AND " + sLocationInventoryTbleCode
					+ ".NODE_KEY='" + getStoreNo() + "' ");

			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM AND LOCATION_ID=" + sLocationInventoryTbleCode
					+ ".LOCATION_ID)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLocationInventoryTbleCode + ".LOCATION_ID)");

			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS," + sLocationInventoryTbleCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" UNION ");

			sSelectClauseBuf1.append(" SELECT  ").append(YFSEntityDBHome.YANTRA_IDENTIFIER);
			String sLPNDetailTableCode = YFS_LPN_DtlDBHome.getInstance().getTableCode();
			String sLPNLocationTableCode = YFS_LPN_LocationDBHome.getInstance().getTableCode();
			sSelectClauseBuf1.append(sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode + ".UOM, "
					+ sInventoryItemTableCode + ".PRODUCT_CLASS, " + sLPNLocationTableCode + ".LOCATION_ID");

			sSelectClauseBuf1.append(" FROM " + sLPNDetailTableCode + " ," + sInventoryItemTableCode + " ," + sLPNLocationTableCode);
			sSelectClauseBuf1.append(" WHERE " + sInventoryItemTableCode + ".INVENTORY_ITEM_KEY=" + sLPNDetailTableCode
					+ ".inventory_item_key ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".OUTER_MOST_LPN_NO=" + sLPNLocationTableCode
					+ ".OUTER_MOST_LPN_NO ");
			sSelectClauseBuf1.append(" AND " + sLPNLocationTableCode + ".NODE_KEY='" + getStoreNo() + "' ");
			sSelectClauseBuf1.append(" AND " + sLPNDetailTableCode + ".QUANTITY > 0 ");
			sSelectClauseBuf1.append(" AND NOT EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sCountResultTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey
					+ "'");
			sSelectClauseBuf1.append(" AND NODE_KEY='" + getStoreNo() + "' AND ITEM_ID=" + sInventoryItemTableCode
					+ ".ITEM_ID AND UOM=" + sInventoryItemTableCode + ".UOM AND LOCATION_ID=" + sLPNLocationTableCode
					+ ".LOCATION_ID)");

			sSelectClauseBuf1.append(" AND EXISTS ");
			sSelectClauseBuf1.append("(SELECT 1 FROM " + sTaskTableCode + " WHERE COUNT_REQUEST_KEY='" + sCountRequestKey + "'");
			sSelectClauseBuf1.append(" AND SOURCE_LOCATION_ID=" + sLPNLocationTableCode + ".LOCATION_ID)");

			if (conditionQry.length() != 0)
				sSelectClauseBuf1.append(" " + conditionQry.toString().replace(sLocationInventoryTbleCode + ".", sLPNLocationTableCode + "."));
			sSelectClauseBuf1.append(" GROUP BY " + sInventoryItemTableCode + ".ITEM_ID, " + sInventoryItemTableCode
					+ ".UOM, " + sInventoryItemTableCode + ".PRODUCT_CLASS," + sLPNLocationTableCode + ".LOCATION_ID)");

			// ORDER BY is placed after the closing parenthesis so it sorts the combined union
			// rather than one half.
			sSelectClauseBuf1.append(" ORDER BY ITEM_ID, LOCATION_ID ");

			return sSelectClauseBuf1;

		}
	}

	/**
	 * this method executes query
	 * 
	 * @param oEnv
	 * @param sql
	 * @param maximumRecords
	 */
	private void executeCountResultSQL(YFSContext oEnv, String sql, int maximumRecords) {
		// Runs the query on the connection for the count result table, including for the
		// live-inventory queries; the statement has no parameters, because every value is already
		// embedded in the SQL.
		YFCDBContext ctx = (YFCDBContext) oEnv;
		PreparedStatement preStmt = null;
		ResultSet oRs = null;
		try {
			preStmt = ctx.getConnectionForTable(sCountResultTableCode).prepareStatement(sql);
			cat.sqldebug("Executing sql [" + sql + "]");
			cat.beginTimer("executeCountResultSQL()");
			oRs = preStmt.executeQuery();

			// Rows must be consumed while the result set is still open, so element creation
			// happens inside this try block.
			processOutput(oRs, locationLevel, maximumRecords);

			// The result set is closed here and again in finally; JDBC treats closing an already
			// closed ResultSet as a no-op.
			if (oRs != null)
				oRs.close();
		} catch (SQLException ex) {
			// A SQL failure is rethrown wrapped in YFCException; any CountResult elements already
			// appended to outDoc remain there.
			YFCException e = new YFCException(ex);
			throw e;
		} finally {
			try {
				if (oRs != null)
					oRs.close();
				if (preStmt != null)
					preStmt.close();
			} catch (SQLException ex) {
				// Close failures are only logged, so they neither replace an exception already in
				// flight nor fail a call that otherwise worked.
				cat.debug("Unable to close statement: " + ex.getMessage());
			}
		}

	}

	/**
	 * this method gets details of items
	 * 
	 * @return
	 */
	public YFCDocument setItemDetails() {
		// Looks up each returned item by store, enterprise, item ID, product class and UOM, and
		// copies its description onto the element. When variance is not accepted, the query
		// returned no quantities, so a node inventory lookup supplies them here.
		YFCElement outElement = outDoc.getDocumentElement();
		YFCNodeList countResultList = outElement.getElementsByTagName("CountResult");
		String description = null;
		double unitCost = 0;
		for (int i = 0; i < countResultList.getLength(); i++) {
			YFCElement nCountResult = (YFCElement) countResultList.item(i);
			YFS_Item item = SOPBEUtil.getItemElement((YFSContext) oEnv, getStoreNo(), sEnterpriseCode, nCountResult
					.getAttribute("ItemID"), nCountResult.getAttribute("ProductClass"), nCountResult
					.getAttribute("UnitOfMeasure"), cat);
			description = item.getDescription();
			YFCElement tagAttributes = null;
			if (!varianceAccepted) {
				// LocationId is set only by location-level queries; without it, the lookup input
				// carries no location and covers the whole node.
				YFCDocument nodeInventory = getNodeInventoyForItem(nCountResult.getAttribute("ItemID"), nCountResult
						.getAttribute("ProductClass"), nCountResult.getAttribute("UnitOfMeasure"), nCountResult
						.getAttribute("LocationId"));
				double systemQuantity = getSystemQuantity(nodeInventory);
				tagAttributes = getTagElement(nodeInventory);
				// Example: a system quantity of 4 and a unit cost of 2.5 give VarianceValue
				// "10.0", and 10.0 is added to totalValue.
				unitCost = item.getUnit_Cost();
				nCountResult.setAttribute("SystemQuantity", String.valueOf(systemQuantity));
				nCountResult.setAttribute("VarianceValue", String.valueOf(systemQuantity * unitCost));
				// The value is read back from the attribute just written, so it equals
				// systemQuantity * unitCost.
				totalValue += nCountResult.getDoubleAttribute("VarianceValue");

			}
			nCountResult.setAttribute("Description", description);
			// tagAttributes is filled only on the not-accepted path, so CountTag children appear
			// only when quantities came from the node inventory lookup.
			if (!YFCObject.isVoid(tagAttributes)) {
				YFCElement tagElement = nCountResult.createChild("CountTag");
				tagElement.setAttributes(tagAttributes.getAttributes());
			}
		}
		return outDoc;
	}

	/**
	 * this method gets Node Inventory for item
	 * 
	 * @param itemId
	 * @param productClass
	 * @param unitOfMeasure
	 * @param location
	 * @return
	 */
	private YFCDocument getNodeInventoyForItem(String itemId, String productClass, String unitOfMeasure, String location) {
		// Builds a NodeInventory input for one item at the store, adding a location only when one
		// is given.
		YFCDocument inDoc = YFCDocument.createDocument("NodeInventory");
		inDoc.getDocumentElement().setAttribute("Node", getStoreNo());
		if (!YFCObject.isVoid(location))
			inDoc.getDocumentElement().setAttribute("LocationId", location);

		YFCElement invItem = inDoc.getDocumentElement().createChild("Inventory").createChild("InventoryItem");
		invItem.setAttribute("ItemID", itemId);
		invItem.setAttribute("UnitOfMeasure", unitOfMeasure);
		invItem.setAttribute("ProductClass", productClass);

		// The current getNodeInventory template is saved, a narrow one is installed for this call,
		// and the saved one is restored afterwards so later calls in the same environment see the
		// original template.
		Document defaultTemplate = getTemplate("getNodeInventory");
		setTemplate("getNodeInventory", getTemplateForNodeInventory().getDocument());

		// The inventory lookup implementation is obtained from WMSFactory on every call instead of
		// being cached in a field.
		WMSInventoryLookup wMSInventoryLookupImpl = WMSFactory.getInstance().getWMSInventoryLookup();
		YFCDocument nodeInvOutput = wMSInventoryLookupImpl.getNodeInventory((YFSContext) oEnv, inDoc);

		setTemplate("getNodeInventory", defaultTemplate);
		return nodeInvOutput;
	}

	/**
	 * this method returns system quantity
	 * 
	 * @param nodeInvOutput
	 * @return
	 */
	private double getSystemQuantity(YFCDocument nodeInvOutput) {
		// Returns the Quantity of the first LocationInventory only. If the output, the list or its
		// first entry is void, the result stays 0, which also makes the variance value 0.
		double sysQuantity = 0;

		if (!YFCObject.isVoid(nodeInvOutput)) {
			YFCElement locnInvList = nodeInvOutput.getDocumentElement().getChildElement("LocationInventoryList");
			if (!YFCObject.isVoid(locnInvList)) {
				YFCElement locnInv = locnInvList.getChildElement("LocationInventory");
				if (!YFCObject.isVoid(locnInv)) {
					sysQuantity = locnInv.getDoubleAttribute("Quantity");
				}
			}
		}
		return sysQuantity;
	}

	/**
	 * this method returns tag element
	 * 
	 * @param nodeInvOutput
	 * @return
	 */
	private YFCElement getTagElement(YFCDocument nodeInvOutput) {
		// Searches all descendants of the root for TagDetail and returns the first match, or null
		// when there is none; the template places TagDetail under ItemInventoryDetail.
		YFCNodeList tagElement = nodeInvOutput.getDocumentElement().getElementsByTagName("TagDetail");
		if (!YFCObject.isVoid(tagElement) && tagElement.getLength() != 0) {
			return (YFCElement) tagElement.item(0);
		}
		return null;
	}

	/**
	 * @param oRs
	 * @throws SQLException
	 */
	private void processOutput(ResultSet oRs, boolean locationRequired, int maximumRecords) throws SQLException {
		// next() is called before the limit is checked, so at most maximumRecords elements are
		// created. Example: with a limit of 2, rows 1 and 2 are kept; on the third pass, count 3
		// fails the check and the loop stops.
		int count;
		for (count = 1; oRs.next() && count <= maximumRecords; ++count) {
			YFCElement countResult = outDoc.getDocumentElement().createChild("CountResult");
			// Only ITEM_ID is trimmed; UOM and PRODUCT_CLASS are copied as the database returns
			// them.
			countResult.setAttribute("ItemID", oRs.getString("ITEM_ID").trim());
			countResult.setAttribute("UnitOfMeasure", oRs.getString("UOM"));
			countResult.setAttribute("ProductClass", oRs.getString("PRODUCT_CLASS"));
			// totalItems counts elements created, so when MaximumRecords cuts the loop short, it
			// reports the capped number rather than all matching rows.
			totalItems++;
			// Only the count result queries select VARIANCE_VALUE and SYSTEM_QUANTITY; reading
			// them on the live-inventory path would fail, because those columns are not in its
			// result set.
			if (varianceAccepted) {
				countResult.setAttribute("VarianceValue", oRs.getString("VARIANCE_VALUE"));
				countResult.setAttribute("SystemQuantity", oRs.getString("SYSTEM_QUANTITY"));
				totalValue += countResult.getDoubleAttribute("VarianceValue");
			}

			// LOCATION_ID is present only in the location-level queries, which is why reading it
			// is gated by locationRequired.
			if (locationRequired)
				countResult.setAttribute("LocationId", oRs.getString("LOCATION_ID"));
		}
	}

	// doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSqlLiteral(String value)
	{
		// Example: AB'C becomes AB''C, so once quoted it reads back as AB'C; null passes through
		// as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Maps a query type constant to a SQL comparison of fieldName against the escaped, quoted
	 * value. Example: the lesser type with value X1 on ITEM_ID gives ITEM_ID < 'X1', which
	 * compares as strings. An unrecognised type returns an empty buffer.
	 */
	private StringBuffer getQryType(String attributeQryType, String value, String fieldName)
	{
		StringBuffer sSelectClauseBuf = new StringBuffer();
		value = escapeSqlLiteral(value);
		if(attributeQryType.equals(sQueryTypeNotEqual))
			sSelectClauseBuf.append(fieldName + " <> '" + value + "'");
		
		else if(attributeQryType.equals(sQueryTypeEqual))
			sSelectClauseBuf.append(fieldName + " = '" + value + "'");
		
		else if(attributeQryType.equals(sQueryTypeLesser))
			sSelectClauseBuf.append(fieldName + " < '" + value + "'");
		
		else if(attributeQryType.equals(sQueryTypeGreater))
			sSelectClauseBuf.append(fieldName + " > '" + value + "'");
		
		else if(attributeQryType.equals(sQueryTypeLesserEqual))
			sSelectClauseBuf.append(fieldName + " <= '" + value + "'");
		
		else if(attributeQryType.equals(sQueryTypeGreaterEqual))
			sSelectClauseBuf.append(fieldName + " >= '" + value + "'");
		
		return sSelectClauseBuf;
	}
	
	private StringBuffer getQueryType(YFCDocument inDoc)
	{  		
		
		// Count result queries read from one table, so a bare column works there; live-inventory
		// queries join several tables, so the column is qualified with the inventory item table
		// code.
		String itemId = varianceAccepted?"ITEM_ID" :  YFS_Inventory_ItemDBHome.getInstance().getTableCode() + ".ITEM_ID";	
		StringBuffer sSelectClauseBuf = new StringBuffer("AND ");
        YFCElement root = inDoc.getDocumentElement();
		// Any exception is swallowed, and the buffer is returned with whatever had been appended
		// up to that point.
		try {
			   
			if(!YFCObject.isVoid(root.getAttribute("ItemIDQryType"))){
				String value = root.getAttribute("ItemID");
				sSelectClauseBuf.append(getQryType(root.getAttribute("ItemIDQryType"),value,itemId));
			}
						
		} catch (Exception ex) {
		}
		
		return sSelectClauseBuf;
	}
	
	/**
	 * Builds the filter from the ComplexQuery element, using its Or child if present and otherwise
	 * its And child; only that one top-level group is read.
	 */
	private StringBuffer getComplexQuery(YFCDocument inDoc) {

		StringBuffer sSelectClauseBuf = new StringBuffer("AND ");
		try {

			// Any exception while reading the input, such as a missing ComplexQuery child, is
			// caught below and produces an empty filter.
			YFCElement complexQuery = inDoc.getDocumentElement().getChildElement("ComplexQuery");
			YFCElement logicalOperator = complexQuery.getChildElement("Or");

			if (logicalOperator == null)
				logicalOperator = complexQuery.getChildElement("And");
			// With neither an Or nor an And group, only "AND " is returned, with no condition
			// after it.
			if (logicalOperator == null)
				 return sSelectClauseBuf;
			else
				if(!logicalOperator.getTagName().equals("Or") && !logicalOperator.getTagName().equals("And"))
					return sSelectClauseBuf;
			
				// The opening parenthesis is closed by the recursive call when it reaches the last
				// expression of this group.
				sSelectClauseBuf.append("(");
				getComplexQuery(logicalOperator, sSelectClauseBuf);
				return sSelectClauseBuf;

		} catch (Exception ex) {
			return new StringBuffer();

		}
	} 
	
	/**
	 * Appends one condition per ItemID or LocationId expression, joined by the group's own tag in
	 * upper case, closes the group after its last element, and recurses into nested Or or And
	 * groups. Example: an Or group holding an ItemID test and a LocationId test becomes "( <item
	 * test> OR <location test>)".
	 */
	private StringBuffer getComplexQuery(YFCElement logicOperator,StringBuffer sSelectClauseBuf)
	{
		// Column names follow the same rule as getQueryType: bare for count result queries,
		// prefixed with the table code for the joined live-inventory tables.
		String itemId = varianceAccepted?"ITEM_ID" :  YFS_Inventory_ItemDBHome.getInstance().getTableCode() + ".ITEM_ID";
		String locationId = varianceAccepted?"LOCATION_ID" : YFS_Location_InventoryDBHome.getInstance().getTableCode() + ".LOCATION_ID";
		YFCNodeList expressionList = logicOperator.getChildNodes();
		// Only element children are collected, so whitespace text nodes do not shift the index
		// that decides whether an operator or a closing parenthesis comes next.
		ArrayList elements = new ArrayList();
		for(int i=0;i<expressionList.getLength();i++){
			if(expressionList.item(i) instanceof YFCElement)
				elements.add(expressionList.item(i));
		}
		for(int i=0;i<elements.size();i++){
			YFCElement expression = (YFCElement)elements.get(i);
			// Leaf expressions whose Name is neither ItemID nor LocationId add nothing at all, not
			// even a joining operator.
			if(!expression.getTagName().equals("Or") && !expression.getTagName().equals("And")){
				if(expression.getAttribute("Name").equals("ItemID")){
					sSelectClauseBuf.append(" ");
					// The value is escaped and quoted before getQuery combines it with the column
					// and the QryType into a condition.
					sSelectClauseBuf = getQuery(itemId,expression.getAttribute("QryType"), "'" +escapeSqlLiteral(expression.getAttribute("Value"))+ "'",sSelectClauseBuf);

					if (i<elements.size()-1)
						sSelectClauseBuf.append(" " + logicOperator.getTagName().toUpperCase());
					else
						sSelectClauseBuf.append(")");
				}else if(expression.getAttribute("Name").equals("LocationId")){
					sSelectClauseBuf.append(" ");	
					sSelectClauseBuf = getQuery(locationId,expression.getAttribute("QryType"), "'" +escapeSqlLiteral(expression.getAttribute("Value"))+ "'",sSelectClauseBuf);

					if (i<elements.size()-1)
						sSelectClauseBuf.append(" " + logicOperator.getTagName().toUpperCase());
					else
						sSelectClauseBuf.append(")");
					
				}
			}else {
				// A nested group opens its own parenthesis, and the recursive call closes it after
				// that group's last expression.
				sSelectClauseBuf.append(" (");
				sSelectClauseBuf = getComplexQuery(expression, sSelectClauseBuf);
			}
		}
		return sSelectClauseBuf;
	}
	
		/**
		 * The template installed around the node inventory lookup, shaped to the two paths this
		 * class reads back: LocationInventory Quantity for getSystemQuantity and TagDetail for
		 * getTagElement.
		 */
		private YFCDocument getTemplateForNodeInventory() {
		YFCDocument templateDoc = YFCDocument.createDocument("NodeInventory");
		YFCElement locationInventory = templateDoc.getDocumentElement().createChild("LocationInventoryList").createChild(
				"LocationInventory");
		locationInventory.setAttribute("Quantity", "");
		locationInventory.createChild("ItemInventoryDetailList").createChild("ItemInventoryDetail").createChild("TagDetail");
		return templateDoc;
	}
}
