/*
 * Builds shipment counts for one ship node and delivery method, grouped either by order status or
 * by SLA time buckets depending on Mode. getShipmentCountForStatusList creates the SLA or
 * OrderStatus output branch and gets a map from StatusName to finished SQL from
 * getShipmentCountQueryMap. It runs each query on one statement and writes the count onto a
 * DisplayStatus element. getShipmentCountQueryMap builds a shared where clause and joins it with
 * per-status clauses from orderstatus_getWhereQueryList or sla_getWhereQueryList. Both helpers
 * turn each DisplayStatus's comma-separated Statuses into LIKE conditions and add
 * ExpectedShipmentDate limits taken from the request's time attributes.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * 
 * [STORE-IN-FLOW-COMMENT] For a given Ship Node, Delivery Method, SLA -> Returns
 * the number of shipments, for each bucketed time / Order Status -> Returns the
 * number of shipments, for each type of status Both of these information are
 * useful on the Store Dashboard, when a user initially logs in.
 */
public class YCDGetShipmentCountForStatusList {

	// Setting up the logger.
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetShipmentCountForStatusList.class.getName());

	// CONSTANT Declarations
	private String CONST_ELEM_Shipment = "Shipment";
	private String CONST_ATTR_Count = "Count";
	private String CONST_ATTR_DeliveryMethod = "DeliveryMethod";
	private String CONST_ATTR_Mode = "Mode";
	private String CONST_ATTR_CurrentTime = "CurrentTime";
	private String CONST_ATTR_DayStartTime = "DayStartTime";
	private String CONST_ATTR_DayEndTime = "DayEndTime";
	private String CONST_ATTR_ShipNode = "ShipNode";
	private String CONST_ATTR_DisplayLocalizedFieldInLocale = "DisplayLocalizedFieldInLocale";
	private String CONST_ELEM_OrderStatus = "OrderStatus";
	private String CONST_ELEM_SLA = "SLA";
	private String CONST_ELEM_DisplayStatusList = "DisplayStatusList";
	private String CONST_ELEM_DisplayStatus = "DisplayStatus";
	private String CONST_ATTR_StatusName = "StatusName";
	private String CONST_ATTR_Statuses = "Statuses";
	private String CONST_ATTR_StatusIcon = "StatusIcon";
	private String CONST_ATTR_ThresholdTime = "ThresholdTime";
	private String CONST_ATTR_StatusCombineQryType = "StatusCombineQryType";
	private String CONST_STATUS_SEPARATOR = ",";

	/**
	 * Mode value that selects SLA buckets; it is compared ignoring case, and any other or missing
	 * Mode falls back to order status.
	 */
	private String CONST_MODE_SLA = "sla";

	/**
	 * Sample Input: <Shipment DeliveryMethod="" Mode="" ">
	 * 
	 * <OrderStatus> <DisplayStatusList> <DisplayStatus StatusName=""
	 * Statuses="1500.03" StatusIcon="" StatusCombineQryType=""/> </OrderStatus
	 * </DisplayStatusList>
	 * 
	 * <SLA> <DisplayStatusList> <DisplayStatus StatusName=""
	 * Statuses="1500.03" StatusIcon="" ThresholdTime=""/> </SLA>
	 * </DisplayStatusList> Sample Output: <Shipment> <OrderStatus or SLA>
	 * <DisplayStatusList> <DisplayStatus StatusName="" Count="200"/>
	 * </DisplayStatusList> </OrderStatus or SLA> </Shipment>
	 * 
	 * @param env
	 * @param in
	 * @return
	 */
	public Document getShipmentCountForStatusList(YFSEnvironment env,
			Document in) {
		cat.beginTimer("getShipmentCountForStatusList");
		// A void input document is returned as it is, with no output built.
		if (YFCObject.isVoid(in)) {
			return in;
		}
		YFCElement input = (YFCDocument.getDocumentFor(in))
				.getDocumentElement();

		if (cat.isVerboseEnabled()) {
			cat.verbose("Input is:- " + input.toString());
		}

		// Check whether to return from SLA or Order Status.
		String mode = input.getAttribute(CONST_ATTR_Mode);
		YFCElement output = YFCDocument.createDocument(CONST_ELEM_Shipment)
				.getDocumentElement();

		YFCElement elem_orderStatusOrSLA = null;
		YFCElement elemDisplayStatusList = null;
		// The same Mode test in getShipmentCountQueryMap picks the query helper, so the output
		// branch name always matches the kind of buckets counted.
		if (!YFCObject.isVoid(mode) && mode.equalsIgnoreCase(CONST_MODE_SLA)) {
			elem_orderStatusOrSLA = output.createChild(CONST_ELEM_SLA);
		} else {
			elem_orderStatusOrSLA = output.createChild(CONST_ELEM_OrderStatus);
		}
		elemDisplayStatusList = elem_orderStatusOrSLA
				.createChild(CONST_ELEM_DisplayStatusList);

		Statement stmnt = null;
		ResultSet result = null;

		try {
			stmnt = YSCExecuteSqlUtil.getConnectionForEntity(
					(YFSContext) env, YFS_ShipmentDBHome.getInstance())
					.createStatement();
			// One statement serves every query, and the DisplayStatus elements follow the
			// HashMap's key order, which need not match the order given in the input.
			Map<String, String> queryMap = getShipmentCountQueryMap(input);
			Set<String> statusSet = queryMap.keySet();
			for (String aStatus : statusSet) {
				YFCElement displayStatus = elemDisplayStatusList
						.createChild(CONST_ELEM_DisplayStatus);
				displayStatus.setAttribute(CONST_ATTR_StatusName, aStatus);
				String query = queryMap.get(aStatus);

				// Each count query returns one row, so Count is taken from its first column,
				// trimmed.
				result = stmnt.executeQuery(query);

				while (result.next()) {
					displayStatus.setAttribute(CONST_ATTR_Count, result
							.getString(1).trim());
				}
			}
		} catch (SQLException sqlex) {
			// SQL errors are wrapped in a YFCException, and the finally block closes the result
			// set and the statement.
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
		cat.endTimer("getShipmentCountForStatusList");
		return output.getOwnerDocument().getDocument();
	}

	private Map<String, String> getShipmentCountQueryMap(YFCElement input) {
		cat.beginTimer("getShipmentCountQueryList");

		HashMap<String, String> strQueryMap = new HashMap<String, String>();
		YFS_ShipmentDBHome shpDBHome = YFS_ShipmentDBHome.getInstance();
		YFCEntityDBHome shpEntityDBHome = shpDBHome;

		// get DeliveryMethod, Mode, ShipNode
		String deliveryMethod = input.getAttribute(CONST_ATTR_DeliveryMethod);
		String mode = input.getAttribute(CONST_ATTR_Mode);
		String shipNode = input.getAttribute(CONST_ATTR_ShipNode);
		String currentTime = input.getAttribute(CONST_ATTR_CurrentTime);
		String dayStartTime = input.getAttribute(CONST_ATTR_DayStartTime);
		String dayEndTime = input.getAttribute(CONST_ATTR_DayEndTime);
		input.getAttribute(CONST_ATTR_DisplayLocalizedFieldInLocale);

		String tableName = shpDBHome.getTableName();

		// The inner SELECT DISTINCT on SHIPMENT_KEY makes count(1) count each shipment once, even
		// if several status conditions match it.
		StringBuffer commonQueryBuff = new StringBuffer(
				"SELECT count(1) FROM (SELECT DISTINCT YFS_SHIPMENT.SHIPMENT_KEY FROM YFS_SHIPMENT");

		PLTQueryBuilder commonBuilder = new PLTQueryBuilder(true);
		// Shared condition: (DocumentType 0001 OR 0006) AND DeliveryMethod equals the request
		// value AND ShipNode equals the request value, ending in AND. That trailing AND is
		// completed by the per-status clause appended to each query below.
		commonBuilder.appendOpenParenthesis();
		commonBuilder.appendString(tableName + "."
				+ shpEntityDBHome.getColumnName("DocumentType"), "=", "0001");
		commonBuilder.appendOR();
		commonBuilder.appendString(tableName + "."
				+ shpEntityDBHome.getColumnName("DocumentType"), "=", "0006");
		commonBuilder.appendCloseParenthesis();
		commonBuilder.appendAND();
		commonBuilder.appendString(tableName + "."
				+ shpEntityDBHome.getColumnName("DeliveryMethod"), "=",
				deliveryMethod);
		commonBuilder.appendAND();
		commonBuilder.appendString(tableName + "."
				+ shpEntityDBHome.getColumnName("ShipNode"), "=", shipNode);
		commonBuilder.appendAND();

		HashMap<String, PLTQueryBuilder> subQueryMap = new HashMap<String, PLTQueryBuilder>();
		// The request's Mode decides which helper supplies the per-status clauses; a missing or
		// non-sla Mode uses order status.
		if (!YFCObject.isVoid(mode) && mode.equalsIgnoreCase(CONST_MODE_SLA)) {
			subQueryMap = sla_getWhereQueryList(tableName, shpDBHome, input,
					deliveryMethod, shipNode, currentTime, dayStartTime,
					dayEndTime);

		} else {// default to order status.
			subQueryMap = orderstatus_getWhereQueryList(tableName, shpDBHome,
					input, deliveryMethod, shipNode, currentTime, dayStartTime,
					dayEndTime);
		}
		// The shared clause is rendered into the buffer once, and each loop pass takes a fresh
		// copy through toString. Each pass appends that status's clause plus the ")" closing the
		// inner select, so no status's conditions leak into another's query.
		commonQueryBuff.append(commonBuilder.getReadableWhereClause(true));

		// merge common query with subquery
		Set<String> statusSet = subQueryMap.keySet();
		for (String aStatus : statusSet) {
			PLTQueryBuilder qry = subQueryMap.get(aStatus);
			String finalQuery = commonQueryBuff.toString()
					+ qry.getReadableWhereClause(true) + ")";
			strQueryMap.put(aStatus, finalQuery);
		}
		return strQueryMap;

	}

	/**
	 * Reads the OrderStatus/DisplayStatusList children and produces one builder per StatusName; a
	 * later DisplayStatus with the same StatusName replaces the earlier one.
	 */
	private HashMap<String, PLTQueryBuilder> orderstatus_getWhereQueryList(
			String tableName, YFCEntityDBHome shpDBHome, YFCElement input,
			String deliveryMethod, String shipNode, String currentTime,
			String dayStartTime, String dayEndTime) {
		HashMap<String, PLTQueryBuilder> orderstatusQryMap = new HashMap<String, PLTQueryBuilder>();

		YFCElement orderStatus = input.getChildElement(CONST_ELEM_OrderStatus);
		YFCElement orderStatus_displayStatusList = orderStatus
				.getChildElement(CONST_ELEM_DisplayStatusList);
		YFCIterable<YFCElement> itr_orderStatus_displayStatus = orderStatus_displayStatusList
				.getChildren();

		// Day start and end are parsed once: ll serves as the lower bound for the complete bucket,
		// and ul as the upper bound for every other bucket.
		YTimestamp ll = YTimestamp.newMutableTimestamp(dayStartTime);
		YTimestamp ul = YTimestamp.newMutableTimestamp(dayEndTime);

		while (itr_orderStatus_displayStatus.hasNext()) {
			YFCElement currentDisplayStatusElem = (YFCElement) itr_orderStatus_displayStatus
					.next();
			String statusName = currentDisplayStatusElem
					.getAttribute(CONST_ATTR_StatusName);
			String statuses = currentDisplayStatusElem
					.getAttribute(CONST_ATTR_Statuses);

			// Each comma-separated status is prefix-matched with LIKE and the matches are ORed
			// inside parentheses; e.g. "1500.03,1600" gives (Status LIKE '1500.03%' OR Status LIKE
			// '1600%'). The OR is skipped after the last element.
			String[] statusList = statuses.split(CONST_STATUS_SEPARATOR);

			PLTQueryBuilder builder = new PLTQueryBuilder(false);
			builder.appendOpenParenthesis();
			for (int i = 0; i < statusList.length; i++) {
				String status = statusList[i];
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("Status"), "LIKE",
						status + "%");
				if (i != (statusList.length - 1)) {
					builder.appendOR();
				}
			}
			builder.appendCloseParenthesis();

			// A StatusName of complete, in any case, counts shipments expected on or after the day
			// start. Every other name counts shipments expected by the day end, which includes
			// ones due before today.
			if (statusName.equalsIgnoreCase("complete")) {
				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), ">=",
						ll.toString());
			} else {
				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), "<=",
						ul.toString());
			}
			orderstatusQryMap.put(statusName, builder);
		}
		return orderstatusQryMap;
	}

	/**
	 * Builds the status conditions the same way as the order-status path, then gives each
	 * DisplayStatus a consecutive time window ordered by its ThresholdTime in minutes.
	 */
	private HashMap<String, PLTQueryBuilder> sla_getWhereQueryList(
			String tableName, YFCEntityDBHome shpDBHome, YFCElement input,
			String deliveryMethod, String shipNode, String currentTime,
			String dayStartTime, String dayEndTime) {
		HashMap<String, PLTQueryBuilder> slaQryMap = new HashMap<String, PLTQueryBuilder>();
		// STATUS_NAME (key) <<------>> THRESHOLD_TIME(value)
		HashMap<String, String> statusName2ThresholdMap = new HashMap<String, String>();
		// The reverse map takes threshold text back to StatusName, so each sorted threshold can
		// find its builder. The lookup uses the Long's decimal text, so a threshold written as 30
		// is found under key 30.
		HashMap<String, String> statusName2ThresholdMap_rev = new HashMap<String, String>();

		YFCElement sla = input.getChildElement(CONST_ELEM_SLA);
		YFCElement sla_displayStatusList = sla
				.getChildElement(CONST_ELEM_DisplayStatusList);
		YFCIterable<YFCElement> itr_sla_displayStatus = sla_displayStatusList
				.getChildren();

		while (itr_sla_displayStatus.hasNext()) {
			YFCElement currentDisplayStatusElem = (YFCElement) itr_sla_displayStatus
					.next();
			String statusName = currentDisplayStatusElem
					.getAttribute(CONST_ATTR_StatusName);
			String statuses = currentDisplayStatusElem
					.getAttribute(CONST_ATTR_Statuses);
			String[] statusList = statuses.split(CONST_STATUS_SEPARATOR);
			String thresholdTime = currentDisplayStatusElem
					.getAttribute(CONST_ATTR_ThresholdTime);

			PLTQueryBuilder builder = new PLTQueryBuilder(false);
			builder.appendOpenParenthesis();
			for (int i = 0; i < statusList.length; i++) {
				String status = statusList[i];
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("Status"), "LIKE",
						status + "%");
				if (i != (statusList.length - 1)) {
					builder.appendOR();
				}
			}
			builder.appendCloseParenthesis();
			slaQryMap.put(statusName, builder);

			statusName2ThresholdMap.put(statusName, thresholdTime);
			// a missing threshold counts as "0" when sorting, so key it the same way
			statusName2ThresholdMap_rev.put(
					YFCObject.isVoid(thresholdTime) ? "0" : thresholdTime,
					statusName);

		}

		ArrayList<Long> thresholdValues = new ArrayList<Long>();
		// Sort the threshold values in ascending order
		Long[] longArr = new Long[itr_sla_displayStatus.getTotalCount()];
		Set<String> statusSet = statusName2ThresholdMap.keySet();
		int index = 0;
		for (String aStatus : statusSet) {
			String thresholdValue = statusName2ThresholdMap.get(aStatus);
			if (YFCObject.isVoid(thresholdValue)) {
				thresholdValue = "0";
			}
			longArr[index] = new Long(thresholdValue);
			index++;
		}
		// Bubble sort in ascending order: each pass carries the largest remaining value to the
		// end, so 60, 0, 30 become 0, 30, 60.
		for (int i = 0; i < longArr.length; i++) {
			for (int j = 1; j < (longArr.length - i); j++) {
				if (longArr[j - 1] > longArr[j]) {
					// swap
					Long temp = longArr[j - 1];
					longArr[j - 1] = longArr[j];
					longArr[j] = temp;
				}
			}
		}

		for (int i = 0; i < longArr.length; i++) {
			thresholdValues.add(longArr[i]);
		}

		// ts is the request's current time and ul the day end; each window is measured forward
		// from ts.
		YTimestamp ts = YTimestamp.newMutableTimestamp(currentTime);
		YTimestamp.newMutableTimestamp(dayStartTime);
		YTimestamp ul = YTimestamp.newMutableTimestamp(dayEndTime);

		YTimestamp prevTs = ts;
		YTimestamp upperLimit = null;
		for (int i = 0; i < thresholdValues.size(); i++) {
			Long val = thresholdValues.get(i);
			String status = statusName2ThresholdMap_rev.get(val.toString());
			PLTQueryBuilder builder = slaQryMap.get(status);
			// Example: current time 10:00, thresholds 30 and 60, day end 18:00; the first window
			// is at most 10:30. It has no lower bound, so shipments already overdue fall into it
			// as well.
			if (i == 0) {// first bucket: up to now + threshold minutes, capped at day end
				// Minutes are converted to milliseconds: 30 minutes gives 30*60*1000 = 1,800,000.
				long ms_temp = val.longValue() * 60 * 1000;
				ms_temp = ts.getTime() + ms_temp;
				YTimestamp ts_temp = YTimestamp.newMutableTimestamp(ms_temp);

				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), "<=",
						ul.toString());

				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), "<=",
						ts_temp.toString());
				prevTs = ts_temp;
			} else {
				// after the previous bucket's end and up to that end +
				// threshold minutes, capped at day end
				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), "<=",
						ul.toString());
				builder.appendAND();
				builder.appendString(tableName + "."
						+ shpDBHome.getColumnName("ExpectedShipmentDate"), ">",
						prevTs.toString());

				// Each later window starts just after the previous window's end and runs for its
				// own threshold; continuing the example, 60 gives more than 10:30 and at most
				// 11:30.
				long ms = prevTs.getTime();
				ms = ms + (val.longValue() * 60 * 1000);

				upperLimit = YTimestamp.newMutableTimestamp(ms);

				builder.appendAND();
				// An end past the day end is clipped to it; e.g. a previous end of 17:30 plus 60
				// minutes gives 18:30, so 18:00 is used in the condition.
				if (upperLimit.getTime() < ul.getTime()) {
					builder.appendString(tableName + "."
							+ shpDBHome.getColumnName("ExpectedShipmentDate"),
							"<=", upperLimit.toString());
				} else {
					builder.appendString(tableName + "."
							+ shpDBHome.getColumnName("ExpectedShipmentDate"),
							"<=", ul.toString());
				}
				prevTs = upperLimit;
			}

			slaQryMap.put(status, builder);

		}

		return slaQryMap;
	}
}
