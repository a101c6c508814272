/*
 * Sets up a store's inventory configuration from an XML rules element: it may rebuild the store's
 * zone, location size code and locations, creates adjustment reason codes, and saves named rule
 * values for the organization. The public configure methods collect SOPStoreRule objects in an
 * ArrayList. The private configure helpers fill it by reading attributes named in attrRuleMapping
 * and calling registerRule, and updateRules writes one YFS_Rules row per entry only at the end.
 * Layout setup deletes every location of the node before recreating them. The zone and the
 * location size code use the organization code as their ID, and each location is attached to both.
 * Separate helpers delete either all rule rows of an organization or all but the layout ones.
 */
package com.pelmevel.pca.sop.business.onboardingstore;

import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Location_SizeDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason;
import com.pelmevel.shared.dbi.YFS_Location;
import com.pelmevel.shared.dbi.YFS_Location_Size;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds only static members; its one piece of shared state is the attrRuleMapping table, which
 * every method that reads the input element uses.
 */
public class SOPStoreRulesManager {

	private static YFCLogCategory _cat = YFCLogCategory.instance(SOPStoreRulesManager.class);
	private static final String CREATE_ZONE_API = "createZone";
	/**
	 * Name of the entity API that createLocation invokes for each location.
	 */
	private static final String CREATE_LOCATION_API = "createLocation";
	private static final String DELETE_ZONE_API = "deleteZone";

	/**
	 * Rule names are stored in the RULE_SET_FIELD_NAME column of YFS_Rules, keyed together with
	 * the organization code.
	 */
	public static final String STORE_LAYOUT_RULE = "STORE_LAYOUT_TYPE";
	/**
	 * All three location rule names start with STORE_LOC_, which getStoreRulesWithoutLayout uses
	 * to exclude them with a LIKE pattern, so a new location rule needs the same prefix to be
	 * excluded as well.
	 */
	public static final String STORE_FRONT_LOC_RULE = "STORE_LOC_FRONT";
	public static final String STORE_BACKROOM_LOC_RULE = "STORE_LOC_BACK";
	public static final String STORE_DOCK_LOC_RULE = "STORE_LOC_DOCK";
	public static final String IS_BACKROOM_PICK_REQUIRED_RULE = "STORE_IS_BP_REQD";
	public static final String IS_ORDER_FULFILLMENT_REQUIRED_RULE = "STORE_ORDER_FULFILLMENT_REQD";
	public static final String IS_LTLSHIPMENT_REQUIRED_RULE = "STORE_LTL_SHIPPING_REQD";
	public static final String ADJ_PHYSICALCOUNT_REASONCODE_RULE = "STORE_ADJ_REASON_PC";
	public static final String ADJ_CYCLECOUNT_REASONCODE_RULE = "STORE_ADJ_REASON_CC";
	public static final String ADJ_INVENTORYMOVES_REASONCODE_RULE = "STORE_ADJ_REASON_MOVE";
	public static final String STORE_CYCLE_COUNT_TASK_TYPE_RULE = "STORE_CYCLE_COUNT_TYPE";
	public static final String STORE_CYCLE_COUNT_TASK_TYPE_RULE_VALUE = "COUNT";
	public static final String STORE_CYCLE_COUNT_CANCELLATION_RULE = "STORE_CYCLE_COUNT_CANCELLATION";
	public static final String STORE_CYCLE_COUNT_CANCELLATION_RULE_VALUE = "STORE-INCOMPLETE-COUNTS";
	public static final String STORE_CYCLE_COUNT_REQUEST_RULE = "STORE_CYCLE_COUNT_REQUEST";
	public static final String STORE_CYCLE_COUNT_REQUEST_RULE_VALUE = "DEFAULT";
	public static final String STORE_CYCLE_COUNT_CANCELLATION_COMMON_CODE_NAME = "Incomplete_Counts";
	public static final String STORE_CYCLE_COUNT_CANCELLATION_COMMON_CODE_TYPE = "COUNT_REQ_CANCEL_RSN";
	public static final String STORE_PHYSICAL_COUNT_TYPE_RULE = "STORE_PHYSICAL_COUNT_TYPE";
	public static final String STORE_PHYSICAL_COUNT_TYPE_RULE_VALUE = "COUNT";
	public static final String STORE_PHYSICAL_COUNT_CANCELLATION_RULE = "STORE_PHYSICAL_COUNT_CANCELLATION";
	public static final String STORE_PHYSICAL_COUNT_CANCELLATION_RULE_VALUE = "STORE-INVALID-COUNT";
	public static final String STORE_PHYSICAL_COUNT_REQUEST_RULE = "STORE_PHYSICAL_COUNT_REQUEST";
	public static final String STORE_PHYSICAL_COUNT_REQUEST_RULE_VALUE = "PHYSICAl-COUNT";
	public static final String STORE_PHYSICAL_COUNT_CANCELLATION_COMMON_CODE_NAME = "Invalid_Count";
	public static final String STORE_PHYSICAL_COUNT_CANCELLATION_COMMON_CODE_TYPE = "COUNT_REQ_CANCEL_RSN";
	public static final String STORE_BACKROOM_PICK_MODE_RULE = "STORE_PICK_MODE_FOR_BACKROOM";
	public static final String STORE_INSTORE_PICK_MODE_RULE = "STORE_PICK_MODE_FOR_CUSTOMER";
	public static final String STORE_ADJ_ALERT_LIMIT_RULE = "STORE_ADJ_ALERT_LIMIT";
	public static final String ACTIVITY_GROUP_ID = "COUNT";
	public static final String TASK_GRANULARITY = "REQUEST";
	public static final String REQUEST_CC_TYPE = "DEFAULT";
	public static final String REQUEST_PC_TYPE = "PHYSICAL-COUNT";
	/**
	 * Values of the StoreLayoutType attribute. createLayout treats LIMITED_LOC and MULTI_LOC
	 * identically, creating separate backroom, front room and dock locations.
	 */
	public static final String LOCATIONS_NONE = "NO_LOC";
	public static final String LOCATIONS_ONE = "ONE_LOC";
	public static final String LOCATIONS_THREE = "LIMITED_LOC";
	public static final String LOCATIONS_MULTI = "MULTI_LOC";
	/**
	 * Location and dock types passed to createLocation; they are set on the Location element only
	 * when not void.
	 */
	public static final String LOCATIONTYPE_DOCK = "DOCK";
	public static final String LOCATIONTYPE_REGULAR = "REGULAR";
	public static final String DOCKTYPE_INBOUND = "INBOUND";
	public static final String DOCKTYPE_OUTBOUND = "OUTBOUND";
	public static final String DOCKTYPE_BOTH = "BOTH";

	/**
	 * Maps a rule name to the attribute on the input rules element that holds its value. Only
	 * rules put here can be read from the input; getRuleAttr returns null for any other name.
	 */
	public static Hashtable attrRuleMapping = new Hashtable();
	static {
		attrRuleMapping.put(SOPStoreRulesManager.STORE_BACKROOM_LOC_RULE, "BackroomLocation");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_DOCK_LOC_RULE, "DockLocation");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_FRONT_LOC_RULE, "FrontroomLocation");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_LAYOUT_RULE, "StoreLayoutType");
		attrRuleMapping.put(SOPStoreRulesManager.ADJ_PHYSICALCOUNT_REASONCODE_RULE, "AdjReasonForPhysicalCount");
		attrRuleMapping.put(SOPStoreRulesManager.ADJ_CYCLECOUNT_REASONCODE_RULE, "AdjReasonForCycleCount");
		attrRuleMapping.put(SOPStoreRulesManager.ADJ_INVENTORYMOVES_REASONCODE_RULE, "AdjReasonForInventoryMoves");
		attrRuleMapping.put(SOPStoreRulesManager.IS_BACKROOM_PICK_REQUIRED_RULE, "IsBackroomPickEnabled");
		attrRuleMapping.put(SOPStoreRulesManager.IS_ORDER_FULFILLMENT_REQUIRED_RULE, "IsOrderFulfillmentReqd");
		attrRuleMapping.put(SOPStoreRulesManager.IS_LTLSHIPMENT_REQUIRED_RULE, "IsLTLShippingReqd");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_BACKROOM_PICK_MODE_RULE, "BackroomPickMode");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_INSTORE_PICK_MODE_RULE, "InstorePickMode");
		attrRuleMapping.put(SOPStoreRulesManager.STORE_ADJ_ALERT_LIMIT_RULE, "AdjThresholdValue");

	}

	/**
	 * Runs layout, adjustments and fulfillment setup in that order, then writes the collected
	 * rules. A blank layout type throws from createLayout before any reason code or rule is
	 * written, but deleteLayout has already run by then.
	 */
	public static void configureStoreProcesses(String organizationCode, YFCElement rulesElem, YFSContext ctx)
			throws YFCException {
		_cat.beginTimer("&&&&&Store Rules Creation &&&&&&&&&&&&&&&&&");
		// Rules are only gathered here in memory; updateRules writes them after every step has
		// succeeded, so an exception earlier leaves the rule rows untouched.
		ArrayList ruleList = new ArrayList();
		configureLayout(ruleList, organizationCode, rulesElem, ctx);
		_cat.debug("after updating the store layout");
		configureAdjustments(ruleList, organizationCode, rulesElem, ctx);
		_cat.debug("after updating the reason codes");
		configureFulfillment(ruleList, organizationCode, rulesElem, ctx);
		_cat.debug("after updating the order fulfillment");
		updateRules(ctx, ruleList);
		_cat.debug("after update of store rules");

	}

	/**
	 * Same as configureStoreProcesses but leaves locations, zone, size code and layout rules
	 * alone. The rule names set by fulfillment and adjustments are distinct, so their order here
	 * does not change the result.
	 */
	public static void configureStoreProcessesWithoutLayout(String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {
		_cat.beginTimer("&&&&&Store Rules Creation &&&&&&&&&&&&&&&&&");

		ArrayList ruleList = new ArrayList();
		configureFulfillment(ruleList, organizationCode, rulesElem, ctx);
		_cat.debug("after updating the order fulfillment");
		configureAdjustments(ruleList, organizationCode, rulesElem, ctx);
		_cat.debug("after updating the reason codes");
		updateRules(ctx, ruleList);
		_cat.debug("after update of store rules");
	}

	/**
	 * Creates the reason codes and then registers the alert limit exactly as given in
	 * AdjThresholdValue, even when it is blank or missing.
	 */
	private static void configureAdjustments(ArrayList ruleList, String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {
		createAdjustmentReasonCodes(ruleList, organizationCode, rulesElem, ctx);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_ADJ_ALERT_LIMIT_RULE,
				rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.STORE_ADJ_ALERT_LIMIT_RULE)));
	}

	/**
	 * Each of the three reason codes is both created as an adjustment reason record for the node
	 * and stored as a rule. A blank value creates no record but is still registered, so it
	 * overwrites any earlier rule value.
	 */
	private static void createAdjustmentReasonCodes(ArrayList ruleList, String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {

		String physicalCountReasonValue = rulesElem
				.getAttribute(getRuleAttr(SOPStoreRulesManager.ADJ_PHYSICALCOUNT_REASONCODE_RULE));
		String cycleCountReasonValue = rulesElem
				.getAttribute(getRuleAttr(SOPStoreRulesManager.ADJ_CYCLECOUNT_REASONCODE_RULE));
		String inventoryMovesReasonValue = rulesElem
				.getAttribute(getRuleAttr(SOPStoreRulesManager.ADJ_INVENTORYMOVES_REASONCODE_RULE));

		createReasonCode(ctx, organizationCode, physicalCountReasonValue);
		createReasonCode(ctx, organizationCode, cycleCountReasonValue);
		createReasonCode(ctx, organizationCode, inventoryMovesReasonValue);

		registerRule(ruleList, organizationCode, SOPStoreRulesManager.ADJ_PHYSICALCOUNT_REASONCODE_RULE,
				physicalCountReasonValue);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.ADJ_CYCLECOUNT_REASONCODE_RULE,
				cycleCountReasonValue);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.ADJ_INVENTORYMOVES_REASONCODE_RULE,
				inventoryMovesReasonValue);

	}

	/**
	 * The shipnodeKey argument receives the organization code. A void reason code is ignored. The
	 * lookup by node key and reason code makes this idempotent: running onboarding twice with
	 * "DAMAGED" inserts one record, and the second call only logs.
	 */
	private static void createReasonCode(YFSContext ctx, String shipnodeKey, String reasonCode) {
		if (!YFCObject.isVoid(reasonCode)) {
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder.appendString("NODE_KEY", "=", shipnodeKey);
			builder.appendAND().appendString("REASON_CODE", "=", reasonCode);

			YFS_Adjustment_Reason oReason = YFS_Adjustment_ReasonDBHome.getInstance().selectWithWhere(ctx, builder);
			if (oReason == null) {
				oReason = YFS_Adjustment_Reason.newInstance(ctx);
				oReason.setNode_Key(shipnodeKey);
				oReason.setReason_Code(reasonCode);
				oReason.insert();
				_cat.debug("AdjustmentReasonCode " + reasonCode + " created for node " + shipnodeKey + " already exists");
			} else {
				_cat.debug("AdjustmentReasonCode " + reasonCode + " for node " + shipnodeKey + " already exists");

			}
		}
	}

	/**
	 * Only delegates to createOrderFulfillmentRules.
	 */
	private static void configureFulfillment(ArrayList ruleList, String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {
		createOrderFulfillmentRules(ruleList, organizationCode, rulesElem, ctx);
	}

	/**
	 * Reads BolPrefix from the ShipNode child of the root element of the document that owns
	 * rulesElem, so it expects that child to exist. When the prefix is set, it loads the ship node
	 * whose primary key is the organization code and updates it.
	 */
	private static void updateBolPrefix(String organizationCode, YFCElement rulesElem, YFSContext ctx) {
		YFCElement storeDetailsElem = rulesElem.getOwnerDocument().getDocumentElement();
		YFCElement shipnodeElem = storeDetailsElem.getChildElement("ShipNode");
		String bolPrefix = shipnodeElem.getAttribute("BolPrefix");
		if (!YFCObject.isVoid(bolPrefix)) {
			YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance().selectWithPK(ctx, organizationCode);
			oShipNode.setBol_Prefix(bolPrefix);
			YFS_Ship_NodeDBHome.getInstance().update(ctx, oShipNode);
		}
	}

	/**
	 * Missing or blank attributes fall back to "N" for the flags and "ENTRY_MODE" for the pick
	 * modes. For example, input with only IsBackroomPickEnabled="Y" yields Y, N, N, ENTRY_MODE and
	 * ENTRY_MODE.
	 */
	private static void createOrderFulfillmentRules(ArrayList ruleList, String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {
		String isBackroomPickRequired = "N";
		String isLTLShipmentRequired = "N";
		String backroomPickMode = "ENTRY_MODE";
		String instorePickMode = "ENTRY_MODE";
		String isOrderFulfillmentRequired = "N";
		if (!YFCObject.isVoid(rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_BACKROOM_PICK_REQUIRED_RULE)))) {
			isBackroomPickRequired = rulesElem
					.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_BACKROOM_PICK_REQUIRED_RULE));
		}
		if (!YFCObject.isVoid(rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_LTLSHIPMENT_REQUIRED_RULE)))) {
			isLTLShipmentRequired = rulesElem
					.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_LTLSHIPMENT_REQUIRED_RULE));
		}
		if (!YFCObject.isVoid(rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.STORE_BACKROOM_PICK_MODE_RULE)))) {
			backroomPickMode = rulesElem
					.getAttribute(getRuleAttr(SOPStoreRulesManager.STORE_BACKROOM_PICK_MODE_RULE));
		}
		if (!YFCObject.isVoid(rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.STORE_INSTORE_PICK_MODE_RULE)))) {
			instorePickMode = rulesElem
					.getAttribute(getRuleAttr(SOPStoreRulesManager.STORE_INSTORE_PICK_MODE_RULE));
		}
		if (!YFCObject
				.isVoid(rulesElem.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_ORDER_FULFILLMENT_REQUIRED_RULE)))) {
			isOrderFulfillmentRequired = rulesElem
					.getAttribute(getRuleAttr(SOPStoreRulesManager.IS_ORDER_FULFILLMENT_REQUIRED_RULE));
		}

		// All five rules are always registered, so re-running with an attribute omitted resets
		// that stored rule to its default instead of keeping the previous value.
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.IS_BACKROOM_PICK_REQUIRED_RULE,
				isBackroomPickRequired);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.IS_ORDER_FULFILLMENT_REQUIRED_RULE,
				isOrderFulfillmentRequired);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.IS_LTLSHIPMENT_REQUIRED_RULE,
				isLTLShipmentRequired);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_BACKROOM_PICK_MODE_RULE, backroomPickMode);
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_INSTORE_PICK_MODE_RULE, instorePickMode);

	}

	/**
	 * Deletes all existing locations of the node first, so the layout is rebuilt from scratch
	 * rather than merged with old locations.
	 */
	private static void configureLayout(ArrayList ruleList, String organizationCode, YFCElement rulesElem,
			YFSContext ctx) {
		deleteLayout(ctx, organizationCode);
		createLayout(ruleList, organizationCode, rulesElem, ctx);
	}

	private static void createLayout(ArrayList ruleList, String organizationCode, YFCElement rulesElem, YFSContext ctx) {
		String storeLayout = rulesElem
				.getAttribute((String) attrRuleMapping.get(SOPStoreRulesManager.STORE_LAYOUT_RULE));
		// A layout type is mandatory here; the exception carries the attribute name so the caller
		// can report which input was blank.
		if (YFCObject.isVoid(storeLayout)) {
			_cat.debug("Layout Blank...Throwing Exception");
			YFCException ex = new YFCException("YFS10460");
			ex.setAttribute("Attribute", "StoreLayoutType");
			throw ex;
		}
		// Registered before the branch, so NO_LOC is stored as the layout rule as well.
		registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_LAYOUT_RULE, storeLayout);
		if (!SOPStoreRulesManager.LOCATIONS_NONE.equals(storeLayout)) {
			String backroomLocationStr = null;
			String frontroomLocationStr = null;
			String dockLocationStr = null;

			// Must precede location creation, because every location references the zone and the
			// location size code whose IDs equal the organization code.
			createZoneAndLocationSize(organizationCode, rulesElem, ctx);

			if (SOPStoreRulesManager.LOCATIONS_ONE.equals(storeLayout)) {
				// A single location serves as backroom, front room and dock
				String attribute = rulesElem
						.getAttribute((String) attrRuleMapping.get(SOPStoreRulesManager.STORE_BACKROOM_LOC_RULE));
				backroomLocationStr = attribute;
				frontroomLocationStr = attribute;
				dockLocationStr = attribute;

				// Created once as a REGULAR location with dock type BOTH, as it handles both
				// inbound and outbound flow.
				createLocation(ctx, organizationCode, dockLocationStr, LOCATIONTYPE_REGULAR, DOCKTYPE_BOTH);
			} else if (SOPStoreRulesManager.LOCATIONS_THREE.equals(storeLayout) || SOPStoreRulesManager.LOCATIONS_MULTI.equals(storeLayout)) {
				backroomLocationStr = rulesElem
						.getAttribute((String) attrRuleMapping.get(SOPStoreRulesManager.STORE_BACKROOM_LOC_RULE));
				frontroomLocationStr = rulesElem
						.getAttribute((String) attrRuleMapping.get(SOPStoreRulesManager.STORE_FRONT_LOC_RULE));
				dockLocationStr = rulesElem.getAttribute((String) attrRuleMapping.get(SOPStoreRulesManager.STORE_DOCK_LOC_RULE));
				// Checked only when both values are present; the dock location may still equal
				// either of them. For example, BackroomLocation="B1" with FrontroomLocation="B1"
				// throws SOP00006 before any location is created.
				if ((!YFCObject.isVoid(backroomLocationStr) && (!YFCObject.isVoid(frontroomLocationStr)))
						&& (backroomLocationStr.equals(frontroomLocationStr))) {
					_cat.debug("Backroom and front locations cannot be the same");
					YFCException ex = new YFCException("SOP00006");
					throw ex;
				}

				// The backroom gets no dock type. The front room is an OUTBOUND dock and the dock
				// is an INBOUND dock. Blank IDs are skipped inside createLocation.
				createLocation(ctx, organizationCode, backroomLocationStr, LOCATIONTYPE_REGULAR, null);
				createLocation(ctx, organizationCode, frontroomLocationStr, LOCATIONTYPE_DOCK, DOCKTYPE_OUTBOUND);
				createLocation(ctx, organizationCode, dockLocationStr, LOCATIONTYPE_DOCK, DOCKTYPE_INBOUND);
				_cat.debug("***********All Layout locations created************");

			}
			// Registered even when null, for example when the layout value matches none of the
			// branches above; updateRules then stores an empty string in any existing row.
			registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_FRONT_LOC_RULE, frontroomLocationStr);
			registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_BACKROOM_LOC_RULE, backroomLocationStr);
			registerRule(ruleList, organizationCode, SOPStoreRulesManager.STORE_DOCK_LOC_RULE, dockLocationStr);

		} else {
			// With NO_LOC the three STORE_LOC_* rules are not registered, so any rows left from an
			// earlier layout keep their values.
			_cat.debug("Layout type is zero, hence zone, sizecode and locations are not created");
		}

	}

	/**
	 * Needs both a location ID and a node; otherwise nothing happens. The location ID also serves
	 * as its barcode, and the node key is used as node, zone ID and size code, matching what
	 * createZoneAndLocationSize creates.
	 */
	private static void createLocation(YFSContext ctx, String shipnodeKey, String locationId, String locationType,
			String dockType) {
		if (!YFCObject.isVoid(locationId) && !YFCObject.isVoid(shipnodeKey)) {
			YFCElement locationElem = YFCDocument.createDocument("Location").getDocumentElement();

			locationElem.setAttribute("LocationId", locationId);
			locationElem.setAttribute("LocationSizeCode", shipnodeKey);
			locationElem.setAttribute("LocationBarCode", locationId);
			if (!YFCObject.isVoid(locationType)) {
				locationElem.setAttribute("LocationType", locationType);
			}
			if (!YFCObject.isVoid(dockType)) {
				locationElem.setAttribute("DockType", dockType);
			}
			locationElem.setAttribute("ZoneId", shipnodeKey);
			locationElem.setAttribute("Node", shipnodeKey);
			// Any YFCException from the API, such as a location that already exists, is logged and
			// swallowed, so one failed location does not stop the others or the rule update.
			try {
				YFCDocument outDoc = YFCDocument.createDocument("OutDoc");
				YCPEntityApi.getInstance().invoke(ctx, SOPStoreRulesManager.CREATE_LOCATION_API,
						locationElem.getOwnerDocument(), outDoc.getDocumentElement());
			} catch (YFCException e) {
				_cat.debug("Tried to create location " + locationId
						+ ", but the location already exists and probably has inventory");
			}
		}
	}

	/**
	 * Each record is created only if its existence check fails, so repeated onboarding reuses
	 * them. The size code is marked as infinite capacity.
	 */
	private static void createZoneAndLocationSize(String organizationCode, YFCElement rulesElem, YFSContext ctx) {
		if (!doesLocationSizeCodeExist(ctx, organizationCode)) {
			YFS_Location_Size oLocationSize = YFS_Location_Size.newInstance(ctx);
			oLocationSize.setNode_Key(organizationCode);
			oLocationSize.setLocation_Size_Code(organizationCode);
			oLocationSize.setDescription("Infinte capacity location");
			oLocationSize.setIs_Infinite_Capacity("Y");
			oLocationSize.insert();
			_cat.debug("Created locationsizecode " + organizationCode + " for store " + organizationCode + "");

		}
		if (!doesZoneExist(ctx, organizationCode)) {

			// Expects rulesElem to have a parent element carrying EnterpriseCode, which becomes
			// the calling organization on the zone.
			String enterpriseCode = rulesElem.getParentElement().getAttribute("EnterpriseCode");
			YFCElement zoneElem = getZoneElem(organizationCode, enterpriseCode);
			YFS_Zone oZone = YFS_Zone.newInstance(ctx);
			oZone.readXML(zoneElem);
			YFS_ZoneDBHome.getInstance().insert(ctx, oZone);
			_cat.debug("Created zone " + organizationCode + " for store " + organizationCode);
		}

	}

	/**
	 * Looks for a zone whose node key and zone ID both equal the node key, which is how
	 * createZoneAndLocationSize creates it.
	 */
	private static boolean doesZoneExist(YFSContext ctx, String shipnodeKey) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("NODE_KEY", "=", shipnodeKey);
		builder.appendAND().appendString("ZONE_ID", "=", shipnodeKey);
		YFS_Zone oZone = YFS_ZoneDBHome.getInstance().selectWithWhere(ctx, builder);
		if (!YFCObject.isVoid(oZone)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Looks for a size code equal to the node key on that node, matching the record
	 * createZoneAndLocationSize inserts.
	 */
	private static boolean doesLocationSizeCodeExist(YFSContext ctx, String shipnodeKey) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("NODE_KEY", "=", shipnodeKey);
		builder.appendAND().appendString("LOCATION_SIZE_CODE", "=", shipnodeKey);
		YFS_Location_Size oLocationSize = YFS_Location_SizeDBHome.getInstance().selectWithWhere(ctx, builder);
		if (!YFCObject.isVoid(oLocationSize)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds the zone from a fixed attribute template, putting the organization code into Node and
	 * ZoneId. The code is joined into the XML text as is, so it must not contain characters that
	 * are special inside an XML attribute.
	 */
	public static YFCElement getZoneElem(String organizationCode, String enterpriseCode) {
		String zoneElemStr = "<Zone AttemptSKUConsolidation=\"Y\" BuildingNumber=\"0\" ConfirmLocnEmptyAfterPick=\"\" ForceLocnScanOnVisit=\"N\" "
				+ "IsActiveZone=\"Y\" LocationsPerItem=\"0\" MixCountryOfOrigin=\"A\" MixEnterprise=\"A\" MixFifo=\"A\" MixInventoryStatus=\"A\" "
				+ "MixInventoryTag=\"A\" MixProductClass=\"A\" MixReceiptNo=\"A\" MixSKU=\"A\" MixSegment=\"A\" MixShipByDate=\"A\" "
				+ "ModifyFlag=\"Y\" Node=\"" + organizationCode + "\"" + " PutOnVarianceHold=\"N\" SplitUom=\"\" "
				+ "TrackCaseLPN=\"Y\" TrackInventory=\"Y\" TrackPalletLPN=\"Y\" ZoneId=\"" + organizationCode + "\" >"
				+ " </Zone>";
		YFCElement zoneElem = YFCDocument.getDocumentFor(zoneElemStr).getDocumentElement();
		// Set through the DOM after parsing, so these two values need no escaping.
		zoneElem.setAttribute("CallingOrganizationCode", enterpriseCode);
		zoneElem.setAttribute("OrganizationCode", organizationCode);
		return zoneElem;
	}

	/**
	 * Removes every rule row of the organization, layout rules included, using deleteRecursive on
	 * each.
	 */
	public static void deleteStoreRules(YFSContext ctx, String shipnodeKey) {
		List storeRuleList = getStoreRules(ctx, shipnodeKey);
		for (int ruleCount = 0; ruleCount < storeRuleList.size(); ruleCount++) {
			YFS_Rules oRule = (YFS_Rules) storeRuleList.get(ruleCount);
			oRule.deleteRecursive();
		}
	}

	/**
	 * Same as deleteStoreRules but keeps the layout type and STORE_LOC_* rows, pairing with
	 * configureStoreProcessesWithoutLayout.
	 */
	public static void deleteStoreRulesWithoutLayout(YFSContext ctx, String shipnodeKey) {
		List storeRuleList = getStoreRulesWithoutLayout(ctx, shipnodeKey);
		for (int ruleCount = 0; ruleCount < storeRuleList.size(); ruleCount++) {
			YFS_Rules oRule = (YFS_Rules) storeRuleList.get(ruleCount);
			oRule.deleteRecursive();
		}
	}

	public static List getStoreRules(YFSContext ctx, String shipnodeKey) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("ORGANIZATION_CODE", "=", shipnodeKey);
		// Integer.MAX_VALUE as the row limit means all matching rules are returned.
		List ruleList = YFS_RulesDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE);
		return ruleList;
	}

	// Store rules other than the layout type and the STORE_LOC_* location rules
	private static List getStoreRulesWithoutLayout(YFSContext ctx, String shipnodeKey) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("ORGANIZATION_CODE", "=", shipnodeKey);
		builder.appendAND().appendString("RULE_SET_FIELD_NAME", "<>", SOPStoreRulesManager.STORE_LAYOUT_RULE);
		// The % wildcard matches any suffix, so every rule name beginning with STORE_LOC_ is
		// excluded.
		builder.appendAND().appendString("RULE_SET_FIELD_NAME", "NOT LIKE", "STORE_LOC_%");
		List ruleList = YFS_RulesDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE);
		return ruleList;
	}

	/**
	 * Deletes every location whose node key matches, through the deleteLocation API.
	 */
	public static void deleteLayout(YFSContext ctx, String shipnodeKey) {
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendString("NODE_KEY", "=", shipnodeKey);
		List locationList = YFS_LocationDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE);
		// One input element is reused for all calls; only LocationKey is overwritten on each pass.
		YFCElement locationElem = YFCDocument.createDocument("Location").getDocumentElement();
		YFCDocument outDoc = YFCDocument.createDocument("OutDoc");

		for (int locationCount = 0; locationCount < locationList.size(); locationCount++) {
			YFS_Location location = (YFS_Location) locationList.get(locationCount);
			if (!YFCObject.isVoid(location)) {
				try {
					locationElem.setAttribute("LocationKey", location.getLocation_Key());
					YCPEntityApi.getInstance().invoke(ctx, "deleteLocation",
							locationElem.getOwnerDocument(), outDoc.getDocumentElement());
				} catch (YFCException ex) {
					_cat.debug("Ingoring following error");
					_cat.debug(ex);
				}
			}
		}

	}

	/**
	 * Returns null for a rule name that attrRuleMapping does not contain.
	 */
	public static String getRuleAttr(String rule) {
		return (String) attrRuleMapping.get(rule);
	}

	public static void createConfigurationsFromTemplates(String organizationCode, String enterpriseCode,
			String inventoryOrg, YFSContext ctx) throws YFCException {
		// A new manager is made per call, and all template work is delegated to it.
		SOPTemplateManager templateManager = new SOPTemplateManager();
		templateManager.migrateFromTemplates(organizationCode, enterpriseCode, inventoryOrg, ctx);

	}

	/**
	 * A null list is ignored. Null or blank values are kept and handled when updateRules writes
	 * them.
	 */
	public static void registerRule(ArrayList ruleList, String organizationCode, String ruleName, String ruleValue) {
		if (ruleList != null) {
			ruleList.add(new SOPStoreRule(organizationCode, ruleName, ruleValue));
		}
	}

	/**
	 * Processes entries in list order, looking each one up by organization code and rule name. A
	 * missing row is inserted from the rule's XML; an existing row has only its value changed. If
	 * the same rule name appears twice, the first entry inserts and the second updates, so the
	 * later value wins.
	 */
	public static void updateRules(YFSContext ctx, ArrayList ruleList) {
		if (ruleList != null) {
			for (int ruleCount = 0; ruleCount < ruleList.size(); ruleCount++) {
				SOPStoreRule storeRule = (SOPStoreRule) ruleList.get(ruleCount);
				PLTQueryBuilder builder = new PLTQueryBuilder();
				builder.appendString("ORGANIZATION_CODE", "=", storeRule.getOrganizationCode());
				builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=", storeRule.getRuleName());
				YFS_Rules oRule = YFS_RulesDBHome.getInstance().selectWithWhere(ctx, builder);

				if (oRule == null) {
					oRule = YFS_Rules.newInstance(ctx);
					oRule.readXML(storeRule.getRuleXML());
					oRule.insert();
					_cat.debug("Creating new rule " + storeRule.getRuleName() + " with value "
							+ storeRule.getRuleValue() + " for organization " + storeRule.getOrganizationCode());
				} else {
					oRule = YFS_RulesDBHome.getInstance().selectWithWhere(ctx, builder);
					// A null value is stored as an empty string, so an absent input attribute
					// clears the existing value instead of keeping it.
					if (storeRule.getRuleValue() != null) {
						oRule.setRule_Set_Value(storeRule.getRuleValue());
					} else {
						oRule.setRule_Set_Value("");
					}
					oRule.update();
					_cat.debug("Updating rule " + storeRule.getRuleName() + " with value " + storeRule.getRuleValue()
							+ " for organization " + storeRule.getOrganizationCode());
				}

			}
		} else {
			// A null list writes nothing and only logs.
			_cat.debug("updateRules: rules object is null. Hence no updating any rules");
		}
	}

}
