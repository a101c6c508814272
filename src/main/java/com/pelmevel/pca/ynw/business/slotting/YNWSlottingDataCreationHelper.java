/*
 * Collects warehouse slotting input from the database and hands it, one XML document at a time, to
 * a YNWSlottingIntfc. queryItemTable sums item statistics from YNW_SLOTTING_ITEM_VW, grouped by
 * the item, case, pallet and node columns, keeps rows whose enterprise maps to the row's catalog
 * organization, and sends each row as an Item. sendCurrentSlottingFromDedication sends the node's
 * SKU dedications as SlotItemPair documents, adding quantities from an optional inventory map, and
 * then sends the inventory entries no dedication matched. queryLocationTable sends each regular
 * location with its size, transactional attributes and zone, rated by velocity code, and returns
 * all of them under one Locations root. The package-private overloads only build SQL text, and
 * both the dedication and location queries use appendZoneWhereClause as their last condition.
 */
package com.pelmevel.pca.ynw.business.slotting;

import com.pelmevel.pca.ynw.business.item.YNWItemStatistics;
import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Location_SizeDBCacheHome;
import com.pelmevel.shared.dbclasses.YFS_Location_SizeDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_SKU_DedicationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Tran_Locn_AttrsDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Location;
import com.pelmevel.shared.dbi.YFS_Location_Size;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_SKU_Dedication;
import com.pelmevel.shared.dbi.YFS_Tran_Locn_Attrs;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ynw.YNWSlottingIntfc;
import com.pelmevel.shared.ysc.util.YSCMultiSchemaHelper;
import com.pelmevel.tools.util.GenUtils;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.PLTQueryBuilderHelper;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.dblaypgm.YFSDBHome;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * This class consists of methods to query the Item Table and the Slotting Tables
 * in the YFS Database and populate the Slotting Server.
 */
public class YNWSlottingDataCreationHelper {
	/**
	 * Static logger shared by every method; the SQL text goes out at debug level and per-row and
	 * per-column tracing at verbose level.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWSlottingDataCreationHelper.class);

	/**
	 * Queries the slotting item view and sends each item whose enterprise is
	 * in the organization map with a matching catalog organization to the
	 * slotting object. Numeric TOTAL_ columns also get an average over the
	 * number of days in the criteria.
	 * 
	 * @param oEnv
	 *            Sterling Context
	 * @param slotting
	 *            Slotting Object
	 * @param criteriaElem
	 *            slotting criteria
	 * @param locationSummary
	 *            attributes copied onto every item
	 * @return always null
	 */
	public static YFCDocument queryItemTable(YFSContext oEnv,
			YNWSlottingIntfc slotting, YFCElement criteriaElem,
			YFCElement locationSummary) {
		// The same criteria element drives both the where clause built by itemStat and the day
		// count that each TOTAL_ column is divided by.
		YNWItemStatistics itemStat = new YNWItemStatistics();
		PLTQueryBuilder builder = queryItemTable(new PLTQueryBuilder(false),
				oEnv, criteriaElem, itemStat);
		// The SQL is run through a plain Statement below, so the builder leaves prepared-statement
		// mode before its text is read.
		builder.disablePreparedStatement();
		// Divisor for every per-day average in the row loop; for example, a TOTAL_NO_OF_UNITS of
		// 300 over a 30-day range gives an average of 10.
		double dNoOfDaysInCriteria = itemStat.getNoOfDaysInRange(oEnv,
				criteriaElem);
		cat.verbose("No.of Days In Criteria is ..." + dNoOfDaysInCriteria);
		java.sql.Statement stmt = null;
		ResultSet rsItem = null;
		try {
			// With multi-schema enabled the item view is read through the connection for the
			// TRANSACTION table type; otherwise the context's own connection is used.
			if (!YSCMultiSchemaHelper.isMultiSchemaEnabled(oEnv)) {
				stmt = oEnv.getConnection().createStatement();
			} else {
				stmt = YSCMultiSchemaHelper.ConnectionHelper
						.getConnectionForTableType(oEnv,
								"TRANSACTION")
						.createStatement();
			}

			cat
					.debug("Executing SQL: "
							+ builder.getReadableWhereClause());
			rsItem = stmt.executeQuery(builder.getWhereClause());

			if (rsItem != null) {

				// The column meta data is read from the ResultSet itself.
				Map orgMap = getOrganizationMap(oEnv);
				java.sql.ResultSetMetaData rsmd = rsItem.getMetaData();
				while (rsItem.next()) {
					// Only records whose enterprise is in the organization
					// map are processed.
					String sOrgCode = rsItem.getString("ENTERPRISE_CODE");
					cat.verbose("ENTERPRISE_CODE : " + sOrgCode);
					// Rows with a void enterprise code are skipped before the lookup, which also
					// keeps the trim below from running on a null value.
					if (YFCObject.isVoid(sOrgCode))
						continue;
					String sCatOrgCode = rsItem.getString("ORGANIZATION_CODE");
					String sCatalogOrgCode = (String) orgMap.get(sOrgCode
							.trim());
					cat.verbose("CATALOG_ORGANIZATION_CODE : "
							+ sCatalogOrgCode
							+ " CATALOG_ORGANIZATION_CODE in SLOTTING_ITEM_VW : "
							+ sCatOrgCode);
					// A row passes two checks: its trimmed enterprise code must be a key in the
					// map, and the catalog code mapped to that key must equal the row's
					// ORGANIZATION_CODE. For example, if E1 maps to C1, a row for E1 with C1 is
					// sent and a row for E1 with C2 is only logged.
					if (orgMap.keySet().contains(sOrgCode.trim())) {
						if (YFCObject.equals(sCatalogOrgCode, sCatOrgCode)) {
							cat.verbose("Inside ResultSet...");
							// Generate the InputXML from the
							// result set returned.
							YFCDocument itemXML = YFCDocument
									.createDocument("Item");
							YFCElement itemElem = itemXML
									.getDocumentElement();

							// Every selected column becomes an attribute named by
							// GenUtils.getVarName; columns whose SQL type is not DECIMAL, NUMERIC,
							// REAL, VARCHAR, CHAR or INTEGER are left out of the Item.
							int columnCount = rsmd.getColumnCount();
							for (int columnNum = 1; columnNum <= columnCount; columnNum++) {
								String colName = rsmd
										.getColumnName(columnNum);
								String xmlName = GenUtils.getVarName(colName,
										true, true);
								cat.verbose("Processing Field..."
										+ colName + " " + xmlName);
								double doubleValue = 0.0;
								int intValue = 0;
								String strValue = "";
								if (rsmd.getColumnType(columnNum) == Types.DECIMAL
										|| rsmd.getColumnType(columnNum) == Types.NUMERIC
										|| rsmd.getColumnType(columnNum) == Types.REAL) {
									doubleValue = rsItem
											.getDouble(columnNum);
									cat.verbose("Attr Value ... "
											+ doubleValue);
									itemElem.setDoubleAttribute(xmlName,
											doubleValue);
									// Only the SUM aliases made by getAggregateFields start with
									// TOTAL_, so each of them also gets a per-day value whose
									// attribute name is the converted name with an Avg prefix.
									if (colName.startsWith("TOTAL_")) {
										double avgOverPeriod = doubleValue
												/ dNoOfDaysInCriteria;
										itemElem.setDoubleAttribute("Avg"
												+ xmlName, avgOverPeriod);
									}
								} else if (rsmd.getColumnType(columnNum) == Types.VARCHAR) {
									strValue = rsItem
											.getString(columnNum);
									// Non-void strings are trimmed, so padding around view values
									// is not passed on to the slotting object.
									if (!YFCObject.isVoid(strValue))
										strValue = strValue.trim();
									itemElem.setAttribute(xmlName,
											strValue);
									cat.verbose("Attr Value ... "
											+ strValue);
								} else if (rsmd.getColumnType(columnNum) == Types.CHAR) {
									String charValue = rsItem
											.getString(columnNum);
									if (!YFCObject.isVoid(charValue))
										charValue = charValue.trim();
									cat.verbose("Attr Value ... "
											+ charValue);
									itemElem.setAttribute(xmlName,
											charValue);
								} else if (rsmd.getColumnType(columnNum) == Types.INTEGER) {
									intValue = rsItem
											.getInt(columnNum);
									cat.verbose("Attr Value ... "
											+ intValue);
									itemElem.setAttribute(xmlName,
											intValue);
								}

							}
							// The location summary attributes are set after the row's columns, so
							// the same summary values are added to every item.
							itemElem.setAttributes(locationSummary
									.getAttributes());
							// Each item is sent as soon as it is built and nothing is collected,
							// which is why the method has nothing to return.
							slotting.addItemToSlot(itemXML.getDocument());

							cat.verbose("Sent Item Detail..."
									+ itemXML.getString());
							itemXML = null;
						} else
							cat.debug("Catalog Org are different...");
					} else {
						cat.debug(sOrgCode + "Not present in map...");
					}
				}// while

			} // if
			else
				cat.info("No Item to Send...");
		} catch (SQLException sqe) {
			// SQL failures are rethrown as YFCException, and the finally block still closes the
			// result set and the statement.
			throw new YFCException(sqe);
		} finally {
			try {
				if (null != rsItem) {

					rsItem.close();
				}
			} catch (SQLException e) {
				throw new YFCException(e);
			}
			YFSEntityDBHome.closeStatement(stmt);
		}
		return null;
	}

	/**
	 * Reads only the key, code and catalog code of organizations that are neither nodes nor
	 * carriers, passing 1000 as the size argument of listWithWhere. Each organization code is
	 * trimmed before it is used as a key, matching the trimmed enterprise code looked up in
	 * queryItemTable.
	 */
	private static Map getOrganizationMap(YFSContext oEnv) {
		PLTQueryBuilder builder = PLTQueryBuilderHelper
				.createPLTQueryBuilder();
		builder.append(" IS_NODE <> 'Y' AND IS_CARRIER <> 'Y' ");
		Set<String> columnSet = new HashSet<String>();
		columnSet.add("OrganizationKey");
		columnSet.add("OrganizationCode");
		columnSet.add("CatalogOrganizationCode");
		List<YFS_Organization> orgList = YFS_OrganizationDBHome.getInstance()
				.listWithWhere(oEnv, builder, 1000, columnSet);
		Map<String, String> orgMap = new HashMap<String, String>();
		Iterator<YFS_Organization> orgIter = orgList.iterator();
		while (orgIter.hasNext()) {
			YFS_Organization org = orgIter.next();
			orgMap.put(org.getOrganization_Code().trim(), org
					.getCatalog_Organization_Code());
		}

		return orgMap;
	}

	/**
	 * This method builds the query for the statistics of the items in the
	 * slotting item view, summing the statistic columns and grouping by the
	 * item fields.
	 * 
	 * @param builder
	 *            PLTQueryBuilder instance
	 * @param oEnv
	 *            Environment
	 * @param criteriaElem
	 *            The Input XML
	 * @param itemStat
	 *            supplies the where clause for the criteria
	 * @return the given builder
	 */
	static PLTQueryBuilder queryItemTable(PLTQueryBuilder builder,
			YFSContext oEnv, YFCElement criteriaElem, YNWItemStatistics itemStat) {
		// Produces SELECT with the grouping columns and the SUM aliases, FROM the item view, WHERE
		// the criteria, GROUP BY the same column list. Using one list for both keeps every plain
		// selected column inside the GROUP BY.
		builder.append(" SELECT "
				+ getSelectAndGroupByFieldsForSlottingItemView()).append(",");
		builder.append(getAggregateFields("SUM"));
		builder.append(" FROM  YNW_SLOTTING_ITEM_VW ");
		builder.append("WHERE ");
		// The criteria conditions are built by YNWItemStatistics in a separate builder and
		// appended whole after WHERE.
		builder.appendQueryBuilder(itemStat
				.getWhereClauseForItemStatistics(
						new PLTQueryBuilder(false), oEnv, criteriaElem));
		builder.appendGroupBy(getSelectAndGroupByFieldsForSlottingItemView());
		return builder;
	}

	/**
	 * Returns the fixed item, case, pallet and node column names joined by commas. The select list
	 * and the GROUP BY both come from this method, so a column added here is selected and grouped
	 * in one step.
	 */
	private static String getSelectAndGroupByFieldsForSlottingItemView() {
		String[] fieldArr = { "ENTERPRISE_CODE", "ORGANIZATION_CODE",
				"ITEM_ID", "UOM", "PRODUCT_CLASS", "SHORT_DESCRIPTION",
				"DESCRIPTION", "PRODUCT_LINE", "KIT_CODE", "UNIT_COST",
				"COST_CURRENCY", "COUNTRY_OF_ORIGIN", "HARMONIZED_CODE",
				"NMFC_CODE", "NMFC_CLASS", "VELOCITY_CODE", "SCHEDULE_B_CODE",
				"ITEM_TYPE", "UNIT_WEIGHT", "UNIT_WEIGHT_UOM", "UNIT_HEIGHT",
				"UNIT_HEIGHT_UOM", "UNIT_LENGTH", "UNIT_LENGTH_UOM",
				"UNIT_WIDTH", "UNIT_WIDTH_UOM", "IS_HAZMAT", "HAZMAT_CLASS",
				"COMMODITY_CODE", "MIN_ORDER_QUANTITY", "MAX_ORDER_QUANTITY",
				"PRIMARY_ENTERPRISE_CODE", "GLOBAL_ITEM_ID",
				"ITEM_GROUP_CODE", "STORAGE_TYPE", "PICKING_TYPE",
				"IS_SHIPPING_CNTR", "CONTAINER_TYPE", "CONTAINER_SIZE",
				"CAPACITY_VOLUME", "CAPACITY_VOLUME_UOM", "VOLUME_ALLOWANCE",
				"MAX_CNTR_WEIGHT", "MAX_CNTR_WEIGHT_UOM", "EMPTY_CNTR_WEIGHT",
				// Case and pallet info
				"CASE_QUANTITY", "CASE_LENGTH", "CASE_WIDTH", "CASE_HEIGHT",
				"CASE_WEIGHT", "CASE_LENGTH_UOM", "CASE_WIDTH_UOM",
				"CASE_HEIGHT_UOM", "CASE_WEIGHT_UOM", "PALLET_QUANTITY",
				"PALLET_LENGTH", "PALLET_WIDTH", "PALLET_HEIGHT",
				"PALLET_WEIGHT", "PALLET_LENGTH_UOM", "PALLET_WIDTH_UOM",
				"PALLET_HEIGHT_UOM", "PALLET_WEIGHT_UOM",
				// Node
				"SHIPNODE_KEY" };
		// A comma is added only between names, so three names A, B, C come out as A,B,C with no
		// trailing comma.
		StringBuffer groupByFields = new StringBuffer();
		for (int i = 0; i < fieldArr.length; i++) {
			groupByFields
					.append(fieldArr[i]);
			if (i != (fieldArr.length - 1)) {
				groupByFields.append(",");
			}
		}
		return groupByFields.toString();
	}

	/**
	 * Builds FUNC(COLUMN) TOTAL_COLUMN for each of the seven counters, comma-separated. With SUM
	 * the first entry is SUM(NO_OF_UNITS) TOTAL_NO_OF_UNITS, while ESTIMATED_NO_OF_LOOSE_TASKS is
	 * aliased TOTAL_ESTIMATED_LOOSE_TASKS.
	 */
	private static String getAggregateFields(String aggFunc) {
		String[] aggFieldArr = { "NO_OF_UNITS", "NO_OF_LOOSE_UNITS",
				"NO_OF_CASES", "NO_OF_PALLETS", "NO_OF_SHIPMENT_LINES",
				"NO_OF_SHIPMENTS", "ESTIMATED_NO_OF_LOOSE_TASKS" };

		StringBuffer aggrFields = new StringBuffer();
		for (int i = 0; i < aggFieldArr.length; i++) {
			String sFieldName = aggFieldArr[i];
			if (sFieldName.equals("ESTIMATED_NO_OF_LOOSE_TASKS")) {
				aggrFields.append(aggFunc).append("(").append(sFieldName)
						.append(") ").append("TOTAL_ESTIMATED_LOOSE_TASKS");
			} else {
				aggrFields.append(aggFunc).append("(").append(sFieldName)
						.append(") ").append("TOTAL_").append(sFieldName);
			}
			if (i != (aggFieldArr.length - 1)) {
				aggrFields.append(",");
			}
		}
		return aggrFields.toString();
	}

	/**
	 * Sends the SKU dedications of the regular locations of the node in the
	 * given zones to the slotting object as current slotting.
	 * 
	 * @param oEnv
	 * @param slotting
	 * @param sNode
	 * @param zoneList
	 */
	public static void sendCurrentSlottingFromDedication(YFSContext oEnv,
			YNWSlottingIntfc slotting, String sNode, List zoneList) {
		// Passing null for the inventory map leaves the working map empty, so only dedications are
		// sent and no Quantity is set.
		sendCurrentSlottingFromDedication(oEnv, slotting, sNode, zoneList, null);
	}

	/**
	 * invMap keys must be formKey strings and its values Integer quantities. A dedication whose
	 * key is in the map gets that Quantity, and inventory keys no dedication matched are sent
	 * afterwards as bare SlotItemPair documents.
	 */
	public static void sendCurrentSlottingFromDedication(YFSContext oEnv,
			YNWSlottingIntfc slotting, String sNode, List zoneList,
			Map invMap) {
		// The zone list is copied into an ArrayList because the builder overload takes that type.
		PLTQueryBuilder builder = sendCurrentSlottingFromDedication(
				new PLTQueryBuilder(false), sNode, new ArrayList(zoneList));
		// Matched keys are removed from this copy, so the caller's map keeps all its entries and
		// only unmatched inventory remains for the second loop.
		HashMap dupInvMap = new HashMap();
		if(invMap != null)
		dupInvMap.putAll(invMap);
		// The builder starts with extra FROM tables and its WHERE part, so it depends on
		// listWithWhere placing it right after the dedication table; Integer.MAX_VALUE is passed
		// as the size argument.
		List skuDedicationList = YFS_SKU_DedicationDBHome.getInstance()
			    .listWithWhere(oEnv,builder,Integer.MAX_VALUE);
		try {
			// The template limits which dedication fields getXML copies into each SlotItemPair.
			YFCElement skuDedicationTemplate = YFCDocument
					.parse("<SlotItemPair  EnterpriseCode=\"\" ItemId=\"\" LocationId=\"\" MaxQuantity=\"\" MinQuantity=\"\"  Node=\"\" ProductClass=\"\" Segment=\"\" SegmentType=\"\" UnitOfMeasure=\"\" />")
					.getDocumentElement();
			Iterator olistItr = skuDedicationList.iterator();
			while (olistItr.hasNext()) {
				YFCDocument inpDoc = YFCDocument.createDocument();
				YFS_SKU_Dedication oSkuDed = (YFS_SKU_Dedication) olistItr.next();
				YFCElement currentslotting = oSkuDed.getXML(inpDoc, skuDedicationTemplate);
				// Keys are built only while unmatched inventory remains. formKey trims every part,
				// so for example enterprise O1, node N1, location L1, item I1, unit EA and product
				// class GOOD give the key O1&N1&L1&I1&EA&GOOD.
				if(dupInvMap.size() > 0){
					String key = formKey(oSkuDed.getEnterprise_Code(),oSkuDed.getNode_Key(),oSkuDed.getLocation_Id(),oSkuDed.getItem_Id(),oSkuDed.getUom(),oSkuDed.getProduct_Class());
					cat.verbose("in sendCurrentSlottingFromDedication key is "+key);
					if(dupInvMap.containsKey(key)){
						// Removing the key both assigns the quantity and keeps the pair from being
						// sent again by the loop over leftover inventory; the value must be an
						// Integer.
						int qty = (Integer)dupInvMap.remove(key);
						currentslotting.setAttribute("Quantity", qty);
						cat.verbose("in sendCurrentSlottingFromDedication Quantity is "+currentslotting.getAttribute("Quantity"));
					}
				}
				inpDoc.appendChild(currentslotting);
				// Each pair goes out in its own document, one call per dedication.
				slotting.addCurrentSlotting(inpDoc.getDocument());
				cat.verbose("Sent Slot Item Pair..."
						+ inpDoc.getString());
				inpDoc = null;
			}
			// Inventory entries without a dedication are sent as well
			Iterator i = dupInvMap.keySet().iterator();
			while(i.hasNext()){
				String key =(String)i.next();
				cat.verbose("in sendCurrentSlottingFromDedication. applySlotting key generated for inventoryMap "+key);
				// The limit of -1 keeps trailing empty strings, so a blank product class still
				// gives six parts; their order follows formKey: organization, node, location,
				// item, unit of measure, product class.
				String[] keyArr=key.split("&", -1);
				YFCDocument currentSlottingDoc = YFCDocument.createDocument();
				YFCElement currentSlottingElem  =    currentSlottingDoc
				.createElement("SlotItemPair");
				currentSlottingElem.setAttribute("Node",keyArr[1]);
				currentSlottingElem.setAttribute("LocationId",keyArr[2]);
				currentSlottingElem.setAttribute("ItemId",keyArr[3]);
				currentSlottingElem.setAttribute(
						"OrganizationCode", keyArr[0]);
				currentSlottingElem.setAttribute(
						"UnitOfMeasure", keyArr[4]);
				currentSlottingElem.setAttribute(
						"ProductClass", keyArr[5]);
				currentSlottingElem.setAttribute(
						"Quantity", ((Integer)dupInvMap.get(key)).intValue());
				currentSlottingDoc.appendChild(currentSlottingElem);
				cat.verbose("in sendCurrentSlottingFromDedication. The Slotting Elem is ... "+currentSlottingElem.getOwnerDocument().getString());
				slotting.addCurrentSlotting(currentSlottingElem.getOwnerDocument().getDocument());
						
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a template parse error, is printed and rethrown as
			// YFCException.
			throw new YFCException(e);
		}
	}

	// Joins the SKU dedications of the node to its regular locations and
	// their zones.
	static PLTQueryBuilder sendCurrentSlottingFromDedication(
			PLTQueryBuilder builder, String sNode, ArrayList zoneList) {
		// The text begins with a comma because it continues a FROM clause that already names the
		// dedication table.
		builder.append(" ,YFS_LOCATION YFS_LOCATION, YFS_ZONE YFS_ZONE ").appendWHERE();

		// The node id and the zone ids are the only caller values placed in this query.
		builder.appendString(YFS_SKU_DedicationDBHome.getInstance()
				.getTableCode()
				+ "." + "NODE_KEY", "=", sNode);

		builder.appendAND().append(
				YFS_SKU_DedicationDBHome.getInstance().getTableCode() + "."
						+ "NODE_KEY" + "="
						+ YFS_LocationDBHome.getInstance().getTableCode()
						+ "." + "NODE_KEY");

		builder.appendAND().append(
				YFS_SKU_DedicationDBHome.getInstance().getTableCode() + "."
						+ "LOCATION_ID" + "="
						+ YFS_LocationDBHome.getInstance().getTableCode()
						+ "." + "LOCATION_ID");

		// Only REGULAR locations are joined, so dedications on other location types are not
		// returned.
		builder.appendAND().appendString(
				YFS_LocationDBHome.getInstance().getTableCode() + "."
						+ "LOCATION_TYPE", "=",
				"REGULAR");

		// Get the necessary Zones
		builder.appendAND().append(
				YFS_LocationDBHome.getInstance().getTableCode() + "."
						+ "NODE_KEY" + "="
						+ YFS_ZoneDBHome.getInstance().getTableCode() + "."
						+ "NODE_KEY");

		builder.appendAND().append(
				YFS_LocationDBHome.getInstance().getTableCode() + "."
						+ "ZONE_ID" + "="
						+ YFS_ZoneDBHome.getInstance().getTableCode() + "."
						+ "ZONE_ID");
		// The zone filter comes last, so its AND and parentheses attach after all the join
		// conditions.
		builder = appendZoneWhereClause(builder, zoneList);
		return builder;
	}

	/**
	 * Joins six trimmed values with ampersands in a fixed order that the leftover-inventory loop
	 * splits back apart. Each argument is trimmed, so none may be null; for example O1, N1, L1,
	 * I1, EA and an empty product class give O1&N1&L1&I1&EA& with a trailing ampersand.
	 */
	private static String formKey(String organizationCode, String node,
			String locationId, String itemId, String unitOfMeasure,
			String productClass) {
		cat.verbose("Generated Key in slotting data creation helper is "+organizationCode.trim() + "&" + node.trim() + "&"
				+ locationId.trim() + "&" + itemId.trim() + "&"
				+ unitOfMeasure.trim()+"&"+productClass.trim());
		return (organizationCode.trim() + "&" + node.trim() + "&"
				+ locationId.trim() + "&" + itemId.trim() + "&"
				+ unitOfMeasure.trim()+"&"+productClass.trim());
	}

	/**
	 * Restricts the query to the given zones, OR-ing the zone ids inside
	 * parentheses. Nothing is added for an empty list.
	 * 
	 * @param builder
	 * @param zoneList
	 *            - List of Zones
	 * @return the given builder
	 */
	static PLTQueryBuilder appendZoneWhereClause(PLTQueryBuilder builder,
			ArrayList zoneList) {
		// For zones Z1 and Z2 this adds AND, an open parenthesis, ZONE_ID equal to Z1, OR, ZONE_ID
		// equal to Z2, and a closing parenthesis. The YFS_ZONE alias must be in the query, and
		// both callers join it.
		if (zoneList.size() > 0) {
			builder.appendAND().appendOpenParenthesis();
			for (Iterator oItr = zoneList.iterator(); oItr.hasNext();) {
				builder.appendString("YFS_ZONE.ZONE_ID", "=", (String) oItr.next());
				// OR is written only between entries, never after the last zone.
				if (oItr.hasNext()) {
					builder.appendOR();
				}
			}
			builder.appendCloseParenthesis();
		}
		return builder;
	}

	/**
	 * Queries the regular locations of the node in the given zones together
	 * with their location size, transactional attributes and zone, sends each
	 * location to the slotting object and returns all of them with the
	 * MaxSlotsPerItem attribute set.
	 * 
	 */
	public static YFCDocument queryLocationTable(YFSContext oEnv,
			YNWSlottingIntfc slotting, String nodeId, List zoneList) {
		// The Locations root gathers a copy of every location sent, so the caller gets the same
		// set the slotting object received.
		YFCDocument locationXML = YFCDocument.createDocument("Locations");
		List velocityCodes = new LinkedList();
		PLTQueryBuilder builder = queryLocationTable(new PLTQueryBuilder(
				false), nodeId, new ArrayList(zoneList));
		java.sql.Statement stmt = null;
		ResultSet rsLocation = null;
		// Velocity codes are read from the common code list of type VELOCITY_CODE for the DEFAULT
		// organization.
		YFCDocument inputDoc = YFCDocument.createDocument("CommonCode");
		YFCElement inputDocElem = inputDoc.getDocumentElement();
		inputDocElem.setAttribute("CodeType", "VELOCITY_CODE");
		inputDocElem.setAttribute("CallingOrganizationCode", "DEFAULT");
		YFCDocument velocityDoc = YNWAPIUtil.invokeAPI(oEnv.getEnvironment(),
				"getCommonCodeList", inputDoc);
		int totalNoOfvelocityCodes = 0;
		Iterator i = velocityDoc.getDocumentElement().getChildren();
		while (i.hasNext()) {
			YFCElement velocityElem = (YFCElement) i.next();
			totalNoOfvelocityCodes++;
			velocityCodes.add(velocityElem.getAttribute("CodeValue"));
		}
		UniqueKeyGenerator ukg = new UniqueKeyGenerator();
		// Sorting and then reversing puts the codes in descending order, so codes A, B and C are
		// handed to the generator as C, B, A.
		Collections.sort(velocityCodes);
		Collections.reverse(velocityCodes);
		for (int i1 = 0; i1 < velocityCodes.size(); i1++) {
			// A key is requested for each code in that descending order before any location asks
			// for a rating; the log line requests the same key again.
			ukg.getKeyForValue((String) velocityCodes.get(i1));
			cat.verbose("Velocity Code is "
					+ (String) velocityCodes.get(i1) + " and rating is "
					+ ukg.getKeyForValue((String) velocityCodes.get(i1)));
		}

		try {
			// Locations are read through the MASTER table type connection in multi-schema mode,
			// not the TRANSACTION one used for items.
			if (!YSCMultiSchemaHelper.isMultiSchemaEnabled(oEnv)) {
				stmt = oEnv.getConnection().createStatement();
			} else {
				stmt = YSCMultiSchemaHelper.ConnectionHelper
						.getConnectionForTableType(oEnv,
								"MASTER")
						.createStatement();
			}
			cat
					.debug("Executing SQL: "
							+ builder.getReadableWhereClause());
			builder.disablePreparedStatement();
			// This builder also left prepared-statement mode before its text was read, because it
			// runs through a plain Statement.
			rsLocation = stmt.executeQuery(builder.getWhereClause());
			YFCElement eLocationXML = locationXML.getDocumentElement();

			YFCElement locationTemplate = YFCDocument
					.parse(
							"<Location AisleNumber=\"\" BayNumber=\"\" Createts=\"\" DockType=\"\" FreezeMoveIn=\"\" FreezeMoveOut=\"\" InStagingLocationId=\"\" IsSchedulable=\"\" LevelNumber=\"\" LocationBarCode=\"\" LocationId=\"\" LocationKey=\"\" LocationSizeCode=\"\" LocationType=\"\" Modifyts=\"\" MoveInSeqNo=\"\" MoveOutSeqNo=\"\" Node=\"\" OutStagingLocationId=\"\" StorageCode=\"\" VelocityCode=\"\" XCoOrdinate=\"\" YCoOrdinate=\"\" ZCoOrdinate=\"\" ZoneId=\"\"/>")
					.getDocumentElement();
			YFCElement locationSizeTemplate = YFCDocument
					.parse(
							"<LocationSize Createprogid=\"\" Createts=\"\" Createuserid=\"\" Description=\"\" DimensionUom=\"\" Height=\"\" IsInfiniteCapacity=\"\" Length=\"\" LocationSizeCode=\"\" LocationSizeKey=\"\" Lockid=\"\" MaxWeight=\"\" Modifyprogid=\"\" Modifyts=\"\" Modifyuserid=\"\" Node=\"\" Volume=\"\" VolumeUom=\"\" WeightUom=\"\" Width=\"\"/>")
					.getDocumentElement();
			YFCElement transactionTemplate = YFCDocument
					.parse(
							"<TransactionalLocationAttributes AvailableVolume=\"\" AvailableWeight=\"\" FillCode=\"\" FreezeOnVariance=\"\" LocationKey=\"\" PendInVolume=\"\" PendInWeight=\"\" TransactionalLocationAttributesKey=\"\" VolumeUom=\"\" WeightUom=\"\" />")
					.getDocumentElement();
			YFCDocument.parse("<SKUDedication  EnterpriseCode=\"\" ItemId=\"Required\" LocationId=\"\" Lockid=\"\" MaxQuantity=\"\" MinQuantity=\"\" Modifyprogid=\"\" Modifyts=\"\" Modifyuserid=\"\" Node=\"\" ProductClass=\"Required\" SKUDedicationKey=\"\" Segment=\"\" SegmentType=\"\" UnitOfMeasure=\"Required\" />").getDocumentElement();
			YFCElement zoneTemplate = YFCDocument.parse("<Zone AttemptSKUConsolidation=\"\" BuildingNumber=\"\" ConfirmLocnEmptyAfterPick=\"\"  Description=\"\" ForceLocnScanOnVisit=\"\" IsActiveZone=\"\" LocationsPerItem=\"\" Lockid=\"\" MixCountryOfOrigin=\"\" MixEnterprise=\"\" MixFifo=\"\" MixInventoryStatus=\"\" MixInventoryTag=\"\" MixProductClass=\"\" MixReceiptNo=\"\" MixSKU=\"\" MixSegment=\"\" MixShipByDate=\"\" Modifyprogid=\"\" Modifyts=\"\" Modifyuserid=\"\" Node=\"\" PrimaryBulkZoneId=\"\" PutOnVarianceHold=\"\" TrackCaseLPN=\"\" TrackInventory=\"\" TrackPalletLPN=\"\" ZoneId=\"\" ZoneKey=\"\"/>").getDocumentElement();
			// totalSlotsPerItem adds each distinct zone's LocationsPerItem once; totalSlots counts
			// rows that carry a location key. One of them becomes MaxSlotsPerItem after the loop.
			int totalSlotsPerItem = 0;
			int totalSlots = 0;
			ArrayList uniqueZoneList = new ArrayList();
			// Each row holds one location with its zone, size and transactional attributes, and
			// every DB home below builds its object from that same row.
			while (rsLocation.next()) {
				// Repopulate Location XML per Location Record.
				YFCElement locXML = null;
				YFCElement locSizeXML = null;
				YFCElement transactionXML = null;
				YFCElement skuDedicationXML = null;
				YFCElement zoneXML = null;
				YFCElement skuDedications = null;
				YFCDocument inDoc = YFCDocument.createDocument();
				// Location
				if (!YFCObject.isVoid(rsLocation
						.getString("LOCATION_KEY"))) {
					cat
							.debug("location key "
									+ rsLocation.getString("LOCATION_KEY"));
					YFS_Location location = (YFS_Location) YFS_LocationDBHome
							.getInstance().getObjectFromRS(oEnv, rsLocation);
					if (!YFCObject.isVoid(location)) {
						locXML = location.getXML(inDoc, locationTemplate);
						// The rating is the generator's key for the row's VELOCITY_CODE, from the
						// same generator that was given the common codes in descending order.
						locXML.setAttribute("Rating", ukg
								.getKeyForValue(rsLocation
										.getString("VELOCITY_CODE")));
						inDoc.appendChild(locXML);
					}
					totalSlots++;

				}
				// Location Size
				if (!YFCObject.isVoid(rsLocation
						.getString("LOCATION_SIZE_KEY"))) {
					YFS_Location_Size locationSize = (YFS_Location_Size) (Object) YFS_Location_SizeDBCacheHome
							.getInstance().getObjectFromRS(oEnv, rsLocation);
					if (!YFCObject.isVoid(locationSize)) {
						locSizeXML = locationSize.getXML(inDoc,
								locationSizeTemplate);
					}
					if (!YFCObject.isVoid(rsLocation
							.getString("TRAN_LOCN_ATTRS_KEY"))) {
					}
					YFS_Tran_Locn_Attrs transaction = (YFS_Tran_Locn_Attrs) (Object) YFS_Tran_Locn_AttrsDBHome
							.getInstance().getObjectFromRS(oEnv, rsLocation);
					if (!YFCObject.isVoid(transaction))
						transactionXML = transaction.getXML(inDoc,
								transactionTemplate);
				}
				// Zone
				if (!YFCObject.isVoid(rsLocation.getString("ZONE_KEY"))) {
					YFS_Zone zone = (YFS_Zone) YFS_ZoneDBHome.getInstance()
							.getObjectFromRS(oEnv, rsLocation);
					if (!YFCObject.isVoid(zone)) {
						zoneXML = zone.getXML(inDoc, zoneTemplate);
						// A zone counts once, checked with the list's contains on the zone object.
						// For example, zones with LocationsPerItem 2 and 3 spread over many rows
						// give a total of 5.
						if (!YFCObject.isVoid(zoneXML
								.getAttribute("LocationsPerItem"))
								&& (!uniqueZoneList.contains(zone))) {
							uniqueZoneList.add(zone);
							cat.verbose("LocationsPerItem added for Zone " + zone.getZone_Id());
							totalSlotsPerItem += Integer.parseInt(zoneXML
									.getAttribute("LocationsPerItem"));
						}
					}

				}

				// Size, attributes and zone are nested inside the location element, which then
				// goes as a copy into the Locations root.
				if (!YFCObject.isVoid(locSizeXML)) {
					locXML.addXMLToNode(locSizeXML.toString());
				}
				if (!YFCObject.isVoid(transactionXML)) {
					locXML.addXMLToNode(transactionXML.toString());
				}
				
				if (!YFCObject.isVoid(zoneXML)) {
					locXML.addXMLToNode(zoneXML.toString());
				}
				
				if (!YFCObject.isVoid(locXML)) {
					eLocationXML.addXMLToNode(locXML.toString());
				}
				cat.verbose("Sending Slot Detail..."
						+ locXML.getOwnerDocument().getString());
				// The whole per-row document is sent, so the slotting object gets one location at
				// a time.
				slotting.addLocationToSlot(locXML.getOwnerDocument()
						.getDocument());
			}// while
			// With no zone giving LocationsPerItem the count of locations is used instead; for
			// example, 40 location rows give MaxSlotsPerItem 40.
			if(totalSlotsPerItem > 0)
			 eLocationXML.setAttribute("MaxSlotsPerItem",totalSlotsPerItem);
			else
			 eLocationXML.setAttribute("MaxSlotsPerItem",totalSlots);
			
			return locationXML;
		} catch (SQLException ex) {
			throw new YFCException(ex);
		} catch (SAXException eSAX) {
			// A template parse failure ends the method with the Locations document holding
			// whatever was added so far.
			return locationXML;
		} catch (IOException eIO) {
			;
		} finally {
			try {
				// Errors while closing the result set are ignored, and the statement is closed
				// whatever happened.
				if (rsLocation != null) {
					rsLocation.close();
				}
			} catch (SQLException sqle) {
				// Do nothing here
			}
			YFSDBHome.closeStatement(stmt);
		}
		return locationXML;
	}



	/**
	 * Comma joins work as inner joins, so a location without a matching zone, size or
	 * transactional attributes row is not returned. The result covers the node's REGULAR
	 * locations, filtered by zone when any zones are given.
	 */
	static PLTQueryBuilder queryLocationTable(PLTQueryBuilder builder,
			String nodeId, ArrayList zoneList) {
		builder.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER + " ");
		builder.append(YFS_LocationDBHome.getInstance().getTableCode()).append(".*,");
		builder.append(YFS_ZoneDBHome.getInstance().getTableCode()).append(".*,");
		builder.append(YFS_Location_SizeDBHome.getInstance().getTableCode()).append(".*,");
		builder.append(YFS_Tran_Locn_AttrsDBHome.getInstance().getTableCode()).append(".*");
		builder.append(" FROM YFS_LOCATION YFS_LOCATION ,YFS_ZONE YFS_ZONE,YFS_LOCATION_SIZE YFS_LOCATION_SIZE,YFS_TRAN_LOCN_ATTRS YFS_TRAN_LOCN_ATTRS").appendWHERE();
		builder.append(" YFS_LOCATION.ZONE_ID = YFS_ZONE.ZONE_ID ").appendAND();
		builder.append(" YFS_LOCATION.NODE_KEY = YFS_ZONE.NODE_KEY ").appendAND();
		builder.append(" YFS_LOCATION.LOCATION_SIZE_CODE = YFS_LOCATION_SIZE.LOCATION_SIZE_CODE ").appendAND();
		builder.append(" YFS_LOCATION.NODE_KEY = YFS_LOCATION_SIZE.NODE_KEY ").appendAND();
		builder.append(" YFS_LOCATION.LOCATION_KEY = YFS_TRAN_LOCN_ATTRS.LOCATION_KEY ").appendAND();
		builder.appendString("YFS_LOCATION.NODE_KEY", "=", nodeId);
		builder.appendAND().appendString(
				"YFS_LOCATION.LOCATION_TYPE", "=",
				"REGULAR");
		builder = appendZoneWhereClause(builder, zoneList);
		return builder;

	}

	/**
	 * Creates a YCPContext for a fixed user, discards it and ignores any exception it throws.
	 */
	public static void main(String[] args) {
		try {
			new YCPContext("slotuser", "slotuser");
		} catch (Exception e) {

		}
	}
}
