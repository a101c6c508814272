/*
 * Holds string IDs for UI actions in the sales order processing client: order inquiry search and
 * reset, payment inquiry back, item detail navigation and alert search and reset. All but one of
 * these literals also appear in SOPActionIdConstants, sometimes under another constant name, so
 * editing only one copy makes the two classes give different IDs.
 */
package com.pelmevel.pca.sop.rcp.common;

public class SOPACTION_ID_CONSTANTS {

	public static final String SOP_ORDER_INQUIRY_SEARCH_ACTION = "com.pelmevel.sop.OrderSearchAndListSearch";
	public static final String SOP_ORDER_INQUIRY_RESET_ACTION = "com.pelmevel.sop.OrderSearchAndListReset";
	/**
	 * This value has no twin in SOPActionIdConstants, and its lowercase "inquiry" is part of the
	 * case-sensitive literal.
	 */
	public static final String SOP_PAYMENT_INQUIRY_BACK_ACTION = "com.pelmevel.pca.sop.rcp.tasks.payment.actions.SOPPaymentinquiryBackAction";
	public static final String SOP_ITEM_MORE_DETAILS = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemMoreDetails";
	public static final String SOP_ITEM_BACK = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemBack";
	public static final String SOP_ITEM_GO  = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemGoButton";
	/**
	 * The literal ends in AddToOrderBack, not AddToOrder.
	 */
	public static final String SOP_ITEM_ADD_TO_ORDER = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemAddToOrderBack";
	public static final String SOP_ALERT_RESET  = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchResetPageAction";
	public static final String SOP_ALERT_SEARCH = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchNext";
	

}
