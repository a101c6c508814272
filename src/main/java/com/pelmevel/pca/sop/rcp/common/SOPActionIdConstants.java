/*
 * Declares string IDs for UI actions across the sales order processing tasks: coupons, adding
 * lines, delivery options, shipping address, delivery instructions and appointments, price match,
 * reship, item inquiry, shipment tracking, order notes, quick access, payment, customer
 * appeasement and the helpdesk alert screens. The class holds only public static final String
 * fields, with no methods or changing state. Two IDs that differ only in prefix, such as
 * com.pelmevel.sop against com.pelmevel.pca.sop, are distinct String values. As compile-time
 * constants, the values are inlined into the classes that read them, and those classes must be
 * recompiled after a change.
 */
package com.pelmevel.pca.sop.rcp.common;

public class SOPActionIdConstants {

	/**
	 * This is the same literal as SOP_ORDER_INQUIRY_SEARCH_ACTION in SOPACTION_ID_CONSTANTS, so
	 * changing only one copy makes the two classes give different IDs.
	 */
	public static final String SOP_ORDER_INQUIRY_SEARCH_ACTION = "com.pelmevel.sop.OrderSearchAndListSearch";
	/**
	 * This one is also duplicated in SOPACTION_ID_CONSTANTS under the same constant name.
	 */
	public static final String SOP_ORDER_INQUIRY_RESET_ACTION = "com.pelmevel.sop.OrderSearchAndListReset";
	// Add Coupon Actions
	public static final String SOP_ADD_COUPON_APPLY_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addCoupon.actions.SOPAddCouponApplyAction";
	/**
	 * The coupon IDs share the addCoupon.actions path and differ only in the last segment: Apply,
	 * Next or Close.
	 */
	public static final String SOP_ADD_COUPON_NEXT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addCoupon.actions.SOPAddCouponNextAction";
	public static final String SOP_ADD_COUPON_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addCoupon.actions.SOPAddCouponCloseAction";

	// Add Line Actions
	public static final String SOP_ADD_LINE_NEXT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLineNextAction";
	/**
	 * Next, Go, Previous, ConfirmAvailability and ShowDeliveryOptions sit under addLine.actions. A
	 * sixth add-line ID, SOP_ADD_LINE_ITEM_DETAILS_CANCEL_ACTION, is declared near the end of the
	 * class.
	 */
	public static final String SOP_ADD_LINE_GO_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLineGoAction";
	public static final String SOP_ADD_LINE_PREVIOUS_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLinePreviousAction";
	public static final String SOP_ADD_LINE_CONFIRM_AVAILABILITY_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLineConfirmAvailabilityAction";
	public static final String SOP_ADD_LINE_SHOW_DELIVERY_OPTIONS_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLineShowDeliveryOptionsAction";

	// Change Delivery Options Actions
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_NEXT_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsNextAction";
	/**
	 * Delivery option IDs use the short com.pelmevel.sop prefix with no package path. The two
	 * more-stores IDs differ only by the word Popup.
	 */
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_CANCEL_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsCancelAction";
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_APPLY_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsApplyAction";
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_ADD_ADDRESS_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsAddAddressAction";
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_EDIT_ADDRESS_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsEditAddressAction";
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_MORE_STORES_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsMoreStoresAction";
	public static final String SOP_CHANGE_DELIVERY_OPTIONS_POPUP_MORE_STORES_ACTION = "com.pelmevel.sop.ChangeDeliveryOptionsPopupMoreStoresAction";
	// Change Shipping Address Actions
	public static final String SOP_CHANGE_SHIPPING_ADDRESS_NEXT_ACTION = "com.pelmevel.sop.ChangeShippingAddressNextAction";
	/**
	 * Shipping address IDs also use the short com.pelmevel.sop prefix.
	 */
	public static final String SOP_CHANGE_SHIPPING_ADDRESS_CANCEL_ACTION = "com.pelmevel.sop.ChangeShippingAddressCancelAction";
	public static final String SOP_CHANGE_SHIPPING_ADDRESS_EDIT_ADDRESS_ACTION = "com.pelmevel.sop.ChangeShippingAddressEditAddressAction";
	// Change Delivery Instructions Actions
	public static final String SOP_CHANGE_DELIVERY_INSTRUCTIONS_CONFIRM = "com.pelmevel.sop.ChangeDeliveryInstructionsModifyPageConfirm";
	/**
	 * Both instruction IDs end in ModifyPage followed by Confirm or Cancel, without the Action
	 * suffix used elsewhere.
	 */
	public static final String SOP_CHANGE_DELIVERY_INSTRUCTIONS_CANCEL = "com.pelmevel.sop.ChangeDeliveryInstructionsModifyPageCancel";
	// Price Match Wizard Actions
	public static final String SOP_PRICE_MATCH_NEXT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.priceMatch.actions.SOPPriceMatchWizardNextAction";
	public static final String SOP_PRICE_MATCH_CANCEL_ACTION = "com.pelmevel.pca.sop.rcp.tasks.priceMatch.actions.SOPPriceMatchWizardCancelAction";
	public static final String SOP_PRICE_MATCH_MANUAL_OVERRIDE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.priceMatch.actions.SOPPriceMatchWizardManualOverrideAction";
	// Reship Actions
	public final static String SOP_RESHIP_NEXT_ACTION = "com.pelmevel.pca.sop.ReshipNextAction";
	/**
	 * Reship IDs use the com.pelmevel.pca.sop prefix without a task package path.
	 */
	public final static String SOP_RESHIP_CLOSE_ACTION = "com.pelmevel.pca.sop.ReshipCloseAction";
	// Item Inquiry Actions
	public final static String SOP_ITEM_INQUIRY_SEARCH_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemSearch.actions.SOPItemSearchNext";
	public final static String SOP_ITEM_INQUIRY_RESET_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemSearch.actions.SOPItemSearchResetPageAction";
	public final static String SOP_ITEM_INQUIRY_SHOW_HIDE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemSearch.actions.SOPItemSearchShowHidePane";
	/**
	 * This value and SOP_ITEM_GO_BUTTON_ACTION equal SOP_ITEM_MORE_DETAILS and SOP_ITEM_GO in
	 * SOPACTION_ID_CONSTANTS.
	 */
	public final static String SOP_ITEM_MORE_DETAILS_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemMoreDetails";
	/**
	 * The literal ends in SOPItemBack, the same value as SOP_ITEM_BACK in SOPACTION_ID_CONSTANTS,
	 * so look it up by that value rather than by the words open search.
	 */
	public final static String SOP_ITEM_OPEN_SEARCH_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemBack";
	public final static String SOP_ITEM_GO_BUTTON_ACTION = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemGoButton";
	// Change Delivery Appointment Actions
	public final static String SOP_CHANGE_DELIVERY_APPOINTMENT_CONFIRM = "com.pelmevel.sop.ChangeDeliveryAppointmentConfirm";
	public final static String SOP_CHANGE_DELIVERY_APPOINTMENT_CANCEL = "com.pelmevel.sop.ChangeDeliveryAppointmentCancel";
	/**
	 * Confirm and cancel above start with com.pelmevel.sop, while these month paging IDs start
	 * with com.pelmevel.pca.sop, so the four do not share one prefix.
	 */
	public final static String SOP_CHANGE_DELIVERY_APPOINTMENT_NEXT_MONTH = "com.pelmevel.pca.sop.ChangeDeliveryAppointmentDialogueNextMonth";
	public final static String SOP_CHANGE_DELIVERY_APPOINTMENT_PREVIOUS_MONTH = "com.pelmevel.pca.sop.ChangeDeliveryAppointmentDialoguePreviousMonth";
	// Shipment Tracking Actions
	public final static String SOP_SHIPMENT_BACK = "com.pelmevel.pca.sop.rcp.tasks.shipmentTracking.actions.SOPShipmentBackAction";
	// Order Notes Actions
	public final static String SOP_ORDER_NOTES_ADD_NOTE = "com.pelmevel.sop.OrderNotesAddNote";
	/**
	 * The value of this cancel constant ends in OrderNotesClose.
	 */
	public final static String SOP_ORDER_NOTES_CANCEL_ACTION = "com.pelmevel.sop.OrderNotesClose";
	// Quick Access Page
	public final static String SOP_QUICK_ACCESS_FIND_ORDER_ACTION = "com.pelmevel.pca.sop.rcp.tasks.quickAccess.actions.SOPQuickAccessFindOrderAction";
	/**
	 * Quick access has one ID per search target, order or item, both under quickAccess.actions.
	 */
	public final static String SOP_QUICK_ACCESS_FIND_ITEM_ACTION = "com.pelmevel.pca.sop.rcp.tasks.quickAccess.actions.SOPQuickAccessFindItemAction";
	// Summary Page Back Action
	public final static String SOP_SUMMARY_BACK_ACTION = "com.pelmevel.pca.sop.rcp.tasks.lineSummary.actions.SOPLineSummaryBackAction";
	/**
	 * This ID sits under the summary page comment, but its value lies in the payment actions path,
	 * as do SOP_ADDPAYMENT_CLOSE and SOP_ADDPAYMENT_BACK further down.
	 */
	public final static String SOP_ADDPAYMENT_CONFIRM = "com.pelmevel.pca.sop.rcp.tasks.payment.actions.SOPPaymentMethodConfirmAction";
	
	//Helpdesk
	public final static String SOP_ALERT_SEARCH_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchNext";
    /**
     * The alert search and reset values equal SOP_ALERT_SEARCH and SOP_ALERT_RESET in
     * SOPACTION_ID_CONSTANTS.
     */
    public final static String SOP_ALERT_SEARCH_RESET_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alertsearch.actions.SOPAlertSearchResetPageAction";
    /**
     * Customer appeasement has four IDs under customerAppeasement.actions: Close, Next, Confirm
     * and ViewAddNotes.
     */
    public final static String SOP_CUSTOMER_APPEASEMENT_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.customerAppeasement.actions.SOPCustomerAppeasementCloseAction";
	public final static String SOP_CUSTOMER_APPEASEMENT_NEXT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.customerAppeasement.actions.SOPCustomerAppeasementNextAction";
	public final static String SOP_CUSTOMER_APPEASEMENT_CONFIRM_ACTION = "com.pelmevel.pca.sop.rcp.tasks.customerAppeasement.actions.SOPCustomerAppeasementConfirmAction";
	public final static String SOP_CUSTOMER_APPEASEMENT_VIEW_ADD_NOTES_ACTION = "com.pelmevel.pca.sop.rcp.tasks.customerAppeasement.actions.SOPCustomerAppeasementViewAddNotesAction";      
	public final static String SOP_ADDPAYMENT_CLOSE = "com.pelmevel.pca.sop.rcp.tasks.payment.actions.SOPPaymentMethodCloseAction";
	
	// Price Match PopUp Actions
	public static final String SOP_PRICE_MATCH_POPUP_CONFIRM_ACTION = "com.pelmevel.pca.sop.rcp.tasks.priceMatch.actions.SOPPriceMatchWizardManualOverridePopUpConfirmAction";
	
	/**
	 * These dialogue IDs are different strings from SOP_CHANGE_DELIVERY_APPOINTMENT_CONFIRM and
	 * CANCEL above, because they use the com.pelmevel.pca.sop prefix and the word Dialogue.
	 */
	public final static String SOP_CHANGE_DELIVERY_APPT_DIALOGUE_CONFIRM_ACTION = "com.pelmevel.pca.sop.ChangeDeliveryAppointmentDialogueConfirm";
	public final static String SOP_CHANGE_DELIVERY_APPT_DIALOGUE_CANCEL_ACTION = "com.pelmevel.pca.sop.ChangeDeliveryAppointmentDialogueCancel";
	public final static String SOP_ADDPAYMENT_BACK = "com.pelmevel.pca.sop.rcp.tasks.payment.actions.SOPPaymentMethodBackAction";
	
	/**
	 * This is the same literal as SOP_ITEM_ADD_TO_ORDER in SOPACTION_ID_CONSTANTS, and its value
	 * ends in AddToOrderBack.
	 */
	public final static String SOP_ITEM_ADD_TO_ORDER  = "com.pelmevel.pca.sop.rcp.tasks.itemDetails.actions.SOPItemAddToOrderBack";
	public final static String SOP_CREATE_ALERT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertCreateAction";
	public final static String SOP_CANCEL_ALERT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertCancelAction";
	public final static String SOP_ORDER_SEARCH_FOR_ALERTS = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertOrderSearchAction";
	public final static String SOP_USER_SEARCH_FOR_ALERTS = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertUserSearchAction";
	/**
	 * Unlike the IDs around it, this value lies under alertdetails.actions rather than
	 * alert.actions.
	 */
	public final static String SOP_ADD_NOTES_FOR_ALERTS = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions.SOPAlertAddNoteAction";
	public final static String SOP_REFRESH_ALERT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertTreeRefreshAction";
	
	/**
	 * The address save ID is in the shared common.actions path rather than under a single task.
	 */
	public final static String SOP_ADDRESS_SAVE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.common.actions.SOPAddressPage1SaveAction";
	
	/**
	 * Queue assignment and user assignment each have an Assign ID and a Close ID, in
	 * assignalerttoqueue and assignalerttouser.
	 */
	public final static String SOP_ASSIGN_ALERT_ACTION = "com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions.SOPAssignAlertToQueueAssignAction";
	public final static String SOP_ASSIGN_ALERT_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions.SOPAssignAlertToQueueCloseAction";
	
	public final static String SOP_ASSIGN_ALERT_USER_ACTION = "com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions.SOPAssignAlertToUserAssignAction";
	public final static String SOP_ASSIGN_ALERT_USER_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions.SOPAssignAlertToUserCloseAction";
	
	/**
	 * The close-page constant maps to SOPCloseAlertCloseAction, and the status-close constant maps
	 * to SOPCloseAlertSaveAction.
	 */
	public final static String SOP_ALERT_CLOSE_PAGE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.closealert.actions.SOPCloseAlertCloseAction";
	public final static String SOP_ALERT_STATUS_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.closealert.actions.SOPCloseAlertSaveAction";
	
	public final static String SOP_ALERT_DETAILS_SAVE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions.SOPAlertDetailsSaveAction";
	
	/**
	 * The notes save and close constants map to SOPCreateAlertConfirmAction and
	 * SOPCreateAlertCloseAction in alert.actions.
	 */
	public final static String SOP_ALERT_NOTES_SAVE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPCreateAlertConfirmAction";
	public final static String SOP_ALERT_NOTES_CLOSE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPCreateAlertCloseAction";
	
	public final static String SOP_VIEW_ADD_NOTE_SOPNOTECOMPOSITE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.common.actions.SOPViewAddNoteAction";
	/**
	 * Both find actions, for users and for queues, are in alert.actions rather than in the
	 * assignment packages above.
	 */
	public final static String SOP_FIND_USER_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindUserAction";
	public final static String SOP_ADD_LINE_ITEM_DETAILS_CANCEL_ACTION = "com.pelmevel.pca.sop.rcp.tasks.addLine.actions.SOPAddLineItemDetailsPageCancelAction";
	public final static String SOP_FIND_QUEUE_ACTION = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindQueueAction";
}
