/*
 * Shared dotted identifiers for the store-pickup actions, kept as public static final String
 * fields so callers name an action by constant instead of repeating the literal. Each initializer
 * is a literal, so Java treats these as compile-time constants and copies the value into every
 * class that uses them; changing a value means those classes must be rebuilt as well.
 */
package com.pelmevel.pca.ycd.rcp.ui.common;

public class SOPActions {
	public static final String YS_HOME_ACTION = "com.pelmevel.sop.SOPHomeAction";
	public static final String YS_EXIT_ACTION = "com.pelmevel.sop.SOPExitAction";
	public static final String YS_ORDER_SEARCH_LIST_ACTION = "com.pelmevel.sop.SOPSearchAndListAction";
	public static final String YS_VERIFY_CUSTOMER_IDENTITY_ACTION = "com.pelmevel.sop.SOPVerifyCustomerIdentityAction";
	public static final String YS_ITEM_PICKUP_ACTION = "com.pelmevel.sop.SOPItemPickupAction";
	public static final String YS_ITEM_PICKUP_CONFIRM_ACTION = "com.pelmevel.sop.SOPItemPickupConfirmAction";
	public static final String YS_PICK_UP_AN_ORDER_ACTION = "com.pelmevel.sop.SOPPickupAnOrderAction";
	/**
	 * This value and the next two end in MoreOptions rather than Action, though the field names
	 * still end in ACTION.
	 */
	public static final String YS_VERIFY_CUSTOMER_MO_ACTION = "com.pelmevel.sop.SOPVerifyCutomerIdentityMoreOptions";
	public static final String YS_SELECT_ITEM_PICKUP_MO_ACTION = "com.pelmevel.sop.SOPSelectItemsPickupMoreOptions";
	public static final String YS_CONFIRM_PICKUP_MO_ACTION = "com.pelmevel.sop.SOPConfirmItemsPickupMoreOptions";
	public static final String YS_REPRINT_PICK_LIST_ACTION = "com.pelmevel.sop.SOPReprintPickListAction";
	public static final String YS_LOOKUP_ORDER_ACTION = "com.pelmevel.sop.SOPLookupOrderAction";
	public static final String YS_CANCEL_ORDER_ACTION = "com.pelmevel.sop.SOPCancelOrderAction";
	public static final String YS_ORDER_LINE_QTY_STATUS_ACTION = "com.pelmevel.sop.SOPOrderLineQtyBreakupStatus";
	public static final String YS_CNF_CUSTOMER_PICKUP_ACTION="com.pelmevel.sop.SOPConfirmCustomerPickupAction";
	public static final String YS_BACKROOM_PICKUP_ACTION="com.pelmevel.sop.SOPBackroomPickupAction";
	public static final String YS_UNDO_PICK_ACTION="com.pelmevel.sop.SOPUndoPickAction";
	
}
