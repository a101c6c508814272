/*
 * Holds a flat set of public string constants, each a dotted, package-qualified identifier under
 * com.pelmevel.pca.ycd.rcp, so other code can refer to them by name instead of repeating the
 * literal. The class has no methods and no mutable fields, so there is no state to share and no
 * call order to follow. Every field is a static final String set from a literal, which makes each
 * one a compile-time constant. The constants are loosely grouped by the task segment in their
 * value, such as orderSearch, addLine, changeDeliveryOptions, alert or orderEntry, but members of
 * one group are sometimes declared far apart.
 */
package com.pelmevel.pca.ycd.rcp.common;

/**
 * This file is used to define IDs for actions.
 */

public class YCDActionIdConstants {

	/**
	 * The Java compiler copies the value of a static final String initialized from a literal into
	 * every class that reads it. So after changing any value here, every class that uses the
	 * constant must be recompiled, or it will keep comparing against the old string.
	 */
	public static final String YCD_VIEW_ORDER_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsAction";

	/**
	 * The order search values end in SearchAction and ResetAction, without the YCD prefix that
	 * most neighbouring values carry. The close action for the same package,
	 * YCD_ORDER_INQUIRY_CLOSE_ACTION, is declared much further down. Code must use the exact
	 * string; a name built from the common pattern would not match.
	 */
	public static final String YCD_ORDER_INQUIRY_SEARCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction";

	public static final String YCD_ORDER_INQUIRY_RESET_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.ResetAction";

	/**
	 * Apply, next and close all sit under tasks.addCoupon.actions. A fourth value in the same
	 * package, YCD_ADD_COUPON_PAYMENT_CONFIRM_ACTION, is declared near the end of the class, so
	 * position in the file is not a complete index of a package's IDs.
	 */
	public static final String YCD_ADD_COUPON_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction";

	public static final String YCD_ADD_COUPON_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponNextAction";

	public static final String YCD_ADD_COUPON_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponCloseAction";

	/**
	 * These addLine values cover next, go, previous, confirm availability and show delivery
	 * options. The item-details cancel ID for the same package is the separate constant
	 * YCD_ADD_LINE_ITEM_DETAILS_CANCEL_ACTION, declared later.
	 */
	public static final String YCD_ADD_LINE_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNextAction";

	public static final String YCD_ADD_LINE_GO_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineGoAction";

	public static final String YCD_ADD_LINE_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLinePreviousAction";

	public static final String YCD_ADD_LINE_CONFIRM_AVAILABILITY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineConfirmAvailabilityAction";

	public static final String YCD_ADD_LINE_SHOW_DELIVERY_OPTIONS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineShowDeliveryOptionsAction";

	/**
	 * In the changeDeliveryOptions package, the conflict-page values end in
	 * YCDChangeOptionConflictsPage... while the main page values end in YCDChangeOptionPage....
	 * More IDs for this package, such as view shipments, view order lines, confirm and previous,
	 * appear much later in the class.
	 */
	public static final String YCD_CHANGE_DELIVERY_OPTIONS_CONFLICT_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionConflictsPageNextAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_CONFLICT_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionConflictsPageCancelAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageApplyAction";
    
	public static final String YCD_CHANGE_DELIVERY_OPTIONS_ADD_ADDRESS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageAddAddressAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_EDIT_ADDRESS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageEditAddressAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_MORE_STORES_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageMoreStoresAction";

	public static final String YCD_CHANGE_DELIVERY_OPTIONS_PAGE_SKIP_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageSkipAction";
	
	/**
	 * This value differs from YCD_CHANGE_DELIVERY_OPTIONS_MORE_STORES_ACTION only by the word
	 * Popup in its last segment. The two are distinct strings, and an equality check against one
	 * never matches the other.
	 */
	public static final String YCD_CHANGE_DELIVERY_OPTIONS_POPUP_MORE_STORES_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePopupMoreStoresAction";

	/**
	 * The changeShippingAddress values cover next, cancel and edit address. The released-lines
	 * cancel value right after them also lives in the changeShippingAddress package, even though
	 * its constant name does not say so. The previous action for this package is
	 * YCD_SHIPPING_ADDRESS_PREVIOUS_ACTION, declared later.
	 */
	public static final String YCD_CHANGE_SHIPPING_ADDRESS_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageNextAction";

	public static final String YCD_CHANGE_SHIPPING_ADDRESS_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageCancelAction";

	public static final String YCD_RELEASED_LINES_PANEL_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDReleasedLinesCancelAction";
	
	public static final String YCD_CHANGE_SHIPPING_ADDRESS_EDIT_ADDRESS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageEditAddressAction";
	
	/**
	 * These two constants drop the ACTION suffix from their names, but their values still end in
	 * ModifyPageConfirmAction and ModifyPageCancelAction. Like the order search values, they carry
	 * no YCD prefix in the last segment.
	 */
	public static final String YCD_CHANGE_DELIVERY_INSTRUCTIONS_CONFIRM = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions.ModifyPageConfirmAction";

	public static final String YCD_CHANGE_DELIVERY_INSTRUCTIONS_CANCEL = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions.ModifyPageCancelAction";

	/**
	 * Next, cancel and manual override all share the YCDPriceMatchWizard prefix. The popup confirm
	 * and close for the manual override are separate, longer strings declared further down.
	 */
	public static final String YCD_PRICE_MATCH_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction";

	public static final String YCD_PRICE_MATCH_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCancelAction";

	public static final String YCD_PRICE_MATCH_MANUAL_OVERRIDE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction";

	/**
	 * View pricing summary is in the orderSummary package. Its siblings for viewing alerts and
	 * holds are YCD_ORDER_SUMMARY_VIEW_ALERTS_ACTION and YCD_ORDER_SUMMARY_VIEW_HOLDS_ACTION,
	 * declared later.
	 */
	public static final String YCD_ORDER_SUMMARY_VIEW_PRICING_SUMMARY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewPricingSummaryAction";

	/**
	 * The appointment page composite values sit in the shared tasks.common.delivery package rather
	 * than a single task's package. Later constants add more IDs under the same package: take
	 * appointment later, remove appointment, open DSO, line actions, and month navigation.
	 */
	public static final String YCD_APPOINTMENT_PAGE_COMPOSITE_SWITCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSwitchAction";

	public static final String YCD_APPOINTMENT_PAGE_COMPOSITE_SAVE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeSaveAction";

	public static final String YCD_APPOINTMENT_PAGE_COMPOSITE_GO_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeGoAction";

	public static final String YCD_APPOINTMENT_PAGE_COMPOSITE_LINE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeLineAction";

	/**
	 * Reship next and close are under tasks.reship, and reship previous is declared near the end.
	 * YCD_RESHIP_ACTION is a different string, in the shipmentTracking package, so the two reship
	 * names do not share a value.
	 */
	public static final String YCD_RESHIP_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction";
	
	public static final String YCD_RESHIP_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipCloseAction";	
	
	/**
	 * The item inquiry search constant's value ends in YCDItemSearchNext, and the show/hide value
	 * ends in YCDItemSearchShowHidePane. Of these three, only the reset value ends in Action, so a
	 * suffix such as Action cannot be assumed when matching these IDs.
	 */
	public static final String YCD_ITEM_INQUIRY_SEARCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext";
	
	public static final String YCD_ITEM_INQUIRY_RESET_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchResetPageAction";
	
	public static final String YCD_ITEM_INQUIRY_SHOW_HIDE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchShowHidePane";
	
	/**
	 * In the itemDetails package, the value of YCD_ITEM_OPEN_SEARCH_ACTION ends in YCDItemBack,
	 * not in a search name. The go button value ends in YCDItemGoButton. Callers must match on the
	 * string itself, not on what the constant name suggests.
	 */
	public static final String YCD_ITEM_MORE_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemMoreDetails";
	
	public static final String YCD_ITEM_OPEN_SEARCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemBack";
	
	public static final String YCD_ITEM_GO_BUTTON_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemGoButton";

	/**
	 * Next, confirm, cancel and skip live in the changeDeliveryAppointment package. The next-month
	 * and previous-month values just below, and the dialogue confirm and cancel declared later,
	 * live instead under tasks.common.delivery with a ChangeDeliveryAppointmentDialogue prefix.
	 */
	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_NEXT = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentNextAction";

	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_CONFIRM = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentConfirmAction";

	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_CANCEL = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentCancelAction";

	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_SKIP = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentSkipAction";

	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_NEXT_MONTH = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueNextMonthAction";

	public static final String YCD_CHANGE_DELIVERY_APPOINTMENT_PREVIOUS_MONTH = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialoguePreviousMonthAction";

	/**
	 * Shipment back and open order hold are under tasks.shipmentTracking. The close, reship and
	 * ship node IDs for the same package are declared later as YCD_SHIPMENT_CLOSE,
	 * YCD_RESHIP_ACTION and YCD_SHIPNODE_ACTION.
	 */
	public static final String YCD_SHIPMENT_BACK = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentBackAction";

	public static final String YCD_SHIPMENT_OPEN_ORDER_HOLD_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentOpenOrderHoldAction";
	
	/**
	 * The order notes cancel constant holds a value ending in OrderNotesCloseAction, and neither
	 * order notes value has the YCD prefix in its last segment.
	 */
	public static final String YCD_ORDER_NOTES_ADD_NOTE = "com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction";
	
	public static final String YCD_ORDER_NOTES_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesCloseAction";
	
	/**
	 * The quick access constants for finding an order, an item or a customer share
	 * tasks.quickAccess. Find quote joins them later as YCD_QUICK_ACCESS_FIND_QUOTE_ACTION.
	 */
	public static final String YCD_QUICK_ACCESS_FIND_ORDER_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindOrderAction";
	
    public static final String YCD_QUICK_ACCESS_FIND_ITEM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction";

    public static final String YCD_QUICK_ACCESS_FIND_CUSTOMER_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction";
    
    /**
     * Line summary back is in tasks.lineSummary. The store details close and order-line add notes
     * IDs in the same package are declared further down.
     */
    public static final String YCD_SUMMARY_BACK_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDLineSummaryBackAction";
	
	/**
	 * The payment package is split across the class. Confirm and next are here, close and back
	 * come later, and the add payment method and add coupon IDs follow after those. The payment
	 * inquiry back and shipment invoice close values also use the payment package.
	 */
	public static final String YCD_ADDPAYMENT_CONFIRM = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction";

	public static final String YCD_ADDPAYMENT_NEXT = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodNextAction";
	
	/**
	 * The alert search value ends in YCDAlertSearchNext, following the same pattern as the item
	 * search value rather than ending in Action.
	 */
	public static final String YCD_ALERT_SEARCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchNext";
	
	public static final String YCD_ALERT_SEARCH_RESET_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchResetPageAction";
	
	/**
	 * Close, next, confirm and view/add notes share the customerAppeasement package. The previous
	 * action is YCD_CUSTOMER_APPEASEMENT_PREVIOUS_ACTION, declared later.
	 */
	public static final String YCD_CUSTOMER_APPEASEMENT_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementCloseAction";
	
	public static final String YCD_CUSTOMER_APPEASEMENT_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementNextAction";
	
	public static final String YCD_CUSTOMER_APPEASEMENT_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementConfirmAction";
	
	public static final String YCD_CUSTOMER_APPEASEMENT_VIEW_ADD_NOTES_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementViewAddNotesAction";
	
	public static final String YCD_ADDPAYMENT_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction";
	
	/**
	 * Both popup values start with YCDPriceMatchWizardManualOverridePopUp. That keeps them
	 * distinct from YCD_PRICE_MATCH_MANUAL_OVERRIDE_ACTION, whose value lacks PopUp, so checks
	 * against the override action never match the popup buttons.
	 */
	public static final String YCD_PRICE_MATCH_POPUP_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverridePopUpConfirmAction";
	
	public static final String YCD_PRICE_MATCH_POPUP_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverridePopUpCloseAction";
	
	/**
	 * These dialogue confirm and cancel values sit in tasks.common.delivery alongside the dialogue
	 * month-navigation values, not in the changeDeliveryAppointment package.
	 */
	public static final String YCD_CHANGE_DELIVERY_APPT_DIALOGUE_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueConfirmAction";

	public static final String YCD_CHANGE_DELIVERY_APPT_DIALOGUE_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.ChangeDeliveryAppointmentDialogueCancelAction";

	public static final String YCD_ADDPAYMENT_BACK = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction";
	
	/**
	 * The value of YCD_ITEM_ADD_TO_ORDER ends in YCDItemAddToOrderBack, while the add-to-quote
	 * value next to it ends in Action.
	 */
	public static final String YCD_ITEM_ADD_TO_ORDER = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack";
	
	public static final String YCD_ITEM_ADD_TO_QUOTE = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToQuoteAction";
	
	/**
	 * Create, cancel, order search, return order search and user search all sit under tasks.alert.
	 * The add-notes constant a few lines down uses tasks.alertDetail instead, so alert IDs do not
	 * all share one package.
	 */
	public static final String YCD_CREATE_ALERT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertCreateAction";
	
	public static final String YCD_CANCEL_ALERT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertCancelAction";
	
	public static final String YCD_ORDER_SEARCH_FOR_ALERTS = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction";
	
    public static final String YCD_RETURN_ORDER_SEARCH_FOR_ALERTS = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction";

    public static final String YCD_USER_SEARCH_FOR_ALERTS = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertUserSearchAction";
    
    public static final String YCD_ADD_NOTES_FOR_ALERTS = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertAddNoteAction";
    
    public static final String YCD_REFRESH_ALERT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertTreeRefreshAction";
    
    /**
     * Close, back and confirm share the addressCapture package and the YCDAddressPage prefix.
     */
    public static final String YCD_ADDRESS_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageCloseAction";
    
    public static final String YCD_ADDRESS_BACK_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageBackAction";
    
    public static final String YCD_ADDRESS_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction";
	
    /**
     * Assigning to a queue and assigning to a user use separate packages, assignAlertToQueue and
     * assignAlertToUser. The find user and find queue IDs declared later live under tasks.alert
     * instead.
     */
    public static final String YCD_ASSIGN_ALERT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions.YCDAssignAlertToQueueAssignAction";
    
    public static final String YCD_ASSIGN_ALERT_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions.YCDAssignAlertToQueueCloseAction";

    public static final String YCD_ASSIGN_ALERT_USER_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions.YCDAssignAlertToUserAssignAction";
    
    public static final String YCD_ASSIGN_ALERT_USER_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions.YCDAssignAlertToUserCloseAction";
    
    /**
     * The value of YCD_ALERT_STATUS_CLOSE_ACTION ends in YCDCloseAlertSaveAction, while
     * YCD_ALERT_CLOSE_PAGE_ACTION ends in YCDCloseAlertCloseAction. Both are in the closeAlert
     * package.
     */
    public static final String YCD_ALERT_CLOSE_PAGE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions.YCDCloseAlertCloseAction";
    
    public static final String YCD_ALERT_STATUS_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions.YCDCloseAlertSaveAction";
    
    public static final String YCD_ALERT_DETAILS_SAVE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsSaveAction";
    
    public static final String YCD_ALERT_DETAILS_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsCloseAction";
    
    /**
     * The alert notes save and close constants hold values ending in YCDCreateAlertConfirmAction
     * and YCDCreateAlertCloseAction, under tasks.alert.
     */
    public static final String YCD_ALERT_NOTES_SAVE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDCreateAlertConfirmAction";
    
    public static final String YCD_ALERT_NOTES_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDCreateAlertCloseAction";
    
    /**
     * This value is under tasks.common.actions, the shared package also used by the alternate
     * store, kit details, line holds and delivery options panel IDs.
     */
    public static final String YCD_VIEW_ADD_NOTE_YCDNOTECOMPOSITE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction";
	
    public static final String YCD_FIND_USER_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAssignAlertFindUserAction";
    
    public static final String YCD_ADD_LINE_ITEM_DETAILS_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineItemDetailsPageCancelAction";
    
    public static final String YCD_FIND_QUEUE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAssignAlertFindQueueAction";
    
     public static final String YCD_STORE_DETAILS_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDStoreDetailsCloseAction";
     
     /**
      * YCD_ADDPAYMENT_ADDPAYMENT holds exactly the same string as
      * YCD_PAYMENT_ADD_PAYMENT_METHOD_ACTION. Because equal string constants are interned, equals
      * and even == return true between them. Code that receives the value cannot tell which of the
      * two constants produced it.
      */
     public static final String YCD_ADDPAYMENT_ADDPAYMENT = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction";
     
     public static final String YCD_ADDPAYMENT_ADDCOUPON = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction";
     
     /**
      * Shipment details close, reship and ship node values are in tasks.shipmentTracking and share
      * the YCDShipmentDetails prefix.
      */
     public static final String YCD_SHIPMENT_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsCloseAction";
     
     public static final String YCD_RESHIP_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsReshipAction";
     
     public static final String YCD_SHIPNODE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentDetailsShipNodeAction";
     
     /**
      * YCD_VIEW_STORES ends in YCDItemStoresLink, and YCD_VIEW_STORES_FOR_STORE adds StoresAction
      * to that segment. The two are different strings, so one never matches the other.
      */
     public static final String YCD_VIEW_STORES = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoresLink";
     
     public static final String YCD_ORDER_SUMMARY_VIEW_ALERTS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction";

     public static final String YCD_ORDER_SUMMARY_VIEW_HOLDS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewHoldsAction";

     /**
      * The order search close value ends in CloseAction with no YCD prefix, like the other
      * orderSearch values near the top of the class.
      */
     public static final String YCD_ORDER_INQUIRY_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction";
     
     /**
      * YCD_ITEM_INQUIRY_VIEW_DETAILS_ACTION holds the same string as YCD_VIEW_ITEM_DETAILS_ACTION.
      * Either constant can be used for comparison with the same result.
      */
     public static final String YCD_ITEM_INQUIRY_VIEW_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemViewDetails";
     
     public static final String YCD_ITEM_INQUIRY_ADD_TO_CART_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart";
     
     public static final String YCD_VIEW_STORES_FOR_STORE = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoresLinkStoresAction";
     
     public static final String YCD_ADD_NOTES_FOR_ORDERLINES = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDLineSummaryAddNotes";
     
     /**
      * Add address, edit address and apply for the delivery options panel are in
      * tasks.common.actions. They are separate strings from the changeDeliveryOptions page add and
      * edit address IDs.
      */
     public static final String YCD_DELIVERY_OPTIONS_PANEL_ADD_ADDRESS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelAddAddressAction";
      
     public static final String YCD_DELIVERY_OPTIONS_PANEL_EDIT_ADDRESS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelEditAddressAction";
     
     public static final String YCD_DELIVERY_OPTIONS_PANEL_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelApplyAction";
     
     /**
      * The value of YCD_ORDER_ENTRY_REFRESH ends in YCDOrderEntryZipCodeRefreshAction, which is
      * more specific than the constant name.
      */
     public static final String YCD_ORDER_ENTRY_REFRESH = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryZipCodeRefreshAction";
     
     public static final String YCD_ORDER_ENTRY_ADD_LINES = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddLinesAction";
     
     /**
      * The space before the semicolon on these two lines has no effect on the values.
      */
     public static final String YCD_CHANGE_DELIVERY_OPTIONS_VIEW_SHIPMENTS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageViewShipmentsAction" ;
     
     public static final String YCD_CHANGE_DELIVERY_OPTIONS_VIEW_ORDER_LINES_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageViewOrderLinesAction" ;
  
     /**
      * YCD_ORDER_ENTRY_NEXT holds the same string as the constant YCDOrderEntryNextAction,
      * declared later. The value of YCD_ORDER_ENTRY_BACK on the next line ends in
      * YCDOrderEntryPreviousAction.
      */
     public static final String YCD_ORDER_ENTRY_NEXT = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction";
     
	 public static final String YCD_ORDER_ENTRY_BACK = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction";
	 
	 public static final String YCD_ORDER_ENTRY_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction";
	 
	 public static final String YCD_ORDER_ENTRY_CONFIRM = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction";
	 
	 public static final String YCD_ORDER_ENTRY_OPEN_BOX = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem";
	 
	 public static final String YCD_ORDER_ENTRY_ADD_STANDALONE_SERVICES = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddAddStandAloneServices";
	 
	 public static final String YCD_ORDER_ENTRY_CHOOSE_STORE = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryChoseStoreAction";
	 
	 public static final String YCD_ORDER_ENTRY_BROWSER_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryBrowserCloseAction";
	 
	 /**
	  * The multiAddLine confirm value ends in YCDMultiAddLineCannotAddItemConfirmAction, and the
	  * close constant's value ends in YCDMultiAddLineCancelAction.
	  */
	 public static final String YCD_MULTI_ADDLINE_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.actions.YCDMultiAddLineCannotAddItemConfirmAction";
	 
	 public static final String YCD_MULTI_ADDLINE_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.actions.YCDMultiAddLineCancelAction";
	 
	 /**
	  * The value of the view alert cancel constant ends in YCDMyAlertsCancelAction, under
	  * tasks.alert.
	  */
	 public static final String YCD_VIEW_ALERT_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDMyAlertsCancelAction";
	 
	 public static final String YCD_OVERRIDE_PRICE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryOverridePriceAction";
	 
	 /**
	  * These mixed-case names and the final static modifier order behave exactly like the
	  * upper-case static final constants. Modifier order has no meaning in Java.
	  */
	 public final static String Order_Hold_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldCloseAction";
	 
	 public final static String Order_Hold_Confirm_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction";
     
     /**
      * Gift ship apply and close are under tasks.common.fulfillmentSummary. They are different
      * strings from the gift popup apply and close declared later in the same package.
      */
     public final static String YCD_Gift_Ship_Apply_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftShipApplyAction";

     public final static String YCD_Gift_Ship_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftShipCloseAction";
     
     /**
      * Payment inquiry back and shipment invoice close both use the payment package, despite their
      * names.
      */
     public final static String YCD_PAYMENT_INQUIRY_BACK_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentInquiryBackAction";
     
     public static final String YCD_SHIPMENT_INVOICE_CLOSE= "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDShipmentInvoiceCloseAction";
     
     public static final String YCD_ITEM_CREATE_ORDER = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder";
     
     /**
      * Close, apply and search for the alternate store share tasks.common.actions and the
      * YCDAlternateStore prefix.
      */
     public static final String YCD_ALTERNATE_STORE_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreCloseAction";
     
     public static final String YCD_ALTERNATE_STORE_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreApplyAction";
     
     public static final String YCD_ALTERNATE_STORE_SEARCH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreSearchAction";
     
     /**
      * Gift options confirm and close are in tasks.giftOptions. The previous action for that
      * package is YCD_CHANGE_GIFT_OPTIONS_PREVIOUS_ACTION, declared later.
      */
     public static final String YCD_CHANGE_GIFT_OPTIONS_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsConfirmAction";
     
     public static final String YCD_CHANGE_GIFT_OPTIONS_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsCloseAction";
     
     /**
      * Confirm and previous complete the changeDeliveryOptions package IDs, which are otherwise
      * declared near the top of the class.
      */
     public static final String YCD_CHANGE_DELIVERY_OPTIONS_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageConfirmAction";
     
     public static final String YCD_CHANGE_DELIVERY_OPTIONS_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction";
     
     /**
      * Both related-lines popup values use the orderEntry package, not a popup package of their
      * own.
      */
     public static final String YCD_RELATED_LINES_POPUP_ADD_TO_ORDER_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction";
   
     public static final String YCD_RELATED_LINES_POPUP_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseRelatedLinesPopUpAction";
     
     public static final String YCD_KIT_DETAILS_POPUP_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDKitDetailsCloseAction";
     
     /**
      * The availability and unavailability override values differ only by the letters Un in their
      * last segment. Each apply and close pair is a separate string.
      */
     public static final String YCD_FULFILLMENT_SUMMARY_OVERRIDE_AVAILABILITY_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideAvailabilityApplyAction";
     
     public static final String YCD_FULFILLMENT_SUMMARY_OVERRIDE_AVAILABILITY_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideAvailabilityCloseAction";
     
     public static final String YCD_FULFILLMENT_SUMMARY_OVERRIDE_UNAVAILABILITY_APPLY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideUnAvailabilityApplyAction";
     
     public static final String YCD_FULFILLMENT_SUMMARY_OVERRIDE_UNAVAILABILITY_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideUnAvailabilityCloseAction";
     
     /**
      * Pickup locations and the shipping and pickup gift option values all share
      * tasks.common.fulfillmentSummary.
      */
     public static final String YCD_FULFILLMENT_SUMMARY_PICKUP_LOCATIONS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDPickupLocationsAction";
     
     public static final String YCD_FULFILLMENT_SUMMARY_SHIPPING_GIFT_OPTIONS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDShippingGiftOptionsAction";
     
     public static final String YCD_FULFILLMENT_SUMMARY_PICKUP_GIFT_OPTIONS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDPickupGiftOptionsAction";
     
     /**
      * Select enterprise dialog apply and close are in the orderEntry package.
      */
     public final static String YCD_Select_Enterprise_Apply_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDSelectEnterpriseDialogApplyAction";
     
     public final static String YCD_Select_Enterprise_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDSelectEnterpriseDialogCloseAction";
     
     /**
      * This field is named like the last segment of its own value and holds the same string as
      * YCD_ORDER_ENTRY_NEXT.
      */
     public static final String YCDOrderEntryNextAction = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction";
     
     public final static String YCD_Gift_Apply_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftPopupApplyAction";

     public final static String YCD_Gift_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftPopupCloseAction";
     
     /**
      * This holds the same string as YCD_ITEM_INQUIRY_VIEW_DETAILS_ACTION, under tasks.itemSearch
      * rather than itemDetails.
      */
     public static final String YCD_VIEW_ITEM_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemViewDetails";

     public static final String YCD_VIEW_LINE_HOLDS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewLineHoldsAction";
     
     /**
      * The calendar value and the service item availability value share the itemDetails package.
      * The availability value ends in YCDServiceItemAvailabilityCheck, with no Action suffix.
      */
     public static final String YCD_VIEW_CALENDAR = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDServiceAvailabilityPanelShowCalenderLinkAction";
     
     public static final String YCD_SERVICE_ITEM_CHECK_AVAILABILITY_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDServiceItemAvailabilityCheck";
     
     public static final String YCD_CHANGE_CALENDAR_VIEW_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDChangeCalendarViewAction";
     
     /**
      * These instructions popup values use tasks.common.deliveryFulfillmentSummary. That is a
      * different package from tasks.common.fulfillmentSummary, which the gift and line option IDs
      * use.
      */
     public static final String YCD_CHANGE_INSTRUCTIONS_POPUP_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupConfirmAction";
     
     public static final String YCD_CHANGE_INSTRUCTIONS_POPUP_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupCloseAction";
     
     /**
      * Line actions confirm and close, and the month navigation values just below, are under
      * tasks.common.delivery. The month values start with YCDDeliveryAppointment, so they differ
      * from the ChangeDeliveryAppointmentDialogue month values declared earlier.
      */
     public static final String YCD_APPOINTMENT_PAGE_LINE_ACTIONS_CONFIRM = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageLineActionsConfirmAction";
     
     public static final String YCD_APPOINTMENT_PAGE_LINE_ACTIONS_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageLineActionsCloseAction";
     
     public static final String YCD_APPOINTMENT_PAGE_NEXT_MONTH = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentNextAction";
     
     public static final String YCD_APPOINTMENT_PAGE_PREVIOUS_MONTH = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryAppointmentPreviousAction";
     
     public static final String YCD_RETURN_TO_SERVICE_GROUPING_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction";
     
     public static final String YCD_SMCFS_CONSOLE_CLOSE = "com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.actions.YCDSMCFSConsoleCloseAction";
	 
     /**
      * Both add/modify charges values end in YCDAddModifyChargesAction, but one is in the payment
      * package and the other in createStoreReturn. The full strings differ, so matching on the
      * last segment alone would treat them as the same.
      */
     public static final String YCD_ADD_MODIFY_CHARGES = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDAddModifyChargesAction";
     
     public static final String YCD_ADD_MODIFY_CHARGES_PAYMENT_CONFIRMATION = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDAddModifyChargesAction";
     
     public static final String YCD_STYLE_SIZE_COLOR_LINK_SELECTED = "com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.actions.YCDStyleSizeColorItemSelectionLink";
     
     public static final String YCD_CUSTOMER_APPEASEMENT_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementPreviousAction";
     
	 /**
	  * Close, cancel and print for initiating a return are in tasks.initiateReturn. The store
	  * return close, cancel and print values below them use createStoreReturn.
	  */
	 public static final String YCD_INITIATE_RETURN_SUMMARY_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction";
	 
	 public static final String YCD_INITIATE_RETURN_SUMMARY_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCancelAction";
	 
	 public static final String YCD_INITIATE_RETURN_SUMMARY_PRINT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnPrintAction";
	 
	 public static final String YCD_STORE_RETURN_SUMMARY_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCloseAction";
	 
	 public static final String YCD_STORE_RETURN_SUMMARY_CANCEL_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCancelAction";
	 
	 public static final String YCD_STORE_RETURN_SUMMARY_PRINT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnPrintAction";
	 
	 /**
	  * This holds the same string as YCD_ADDPAYMENT_ADDPAYMENT.
	  */
	 public static final String YCD_PAYMENT_ADD_PAYMENT_METHOD_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction";
	 
	 public static final String YCD_SHIPPING_ADDRESS_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingAddressPreviousAction";
	 
	 public static final String YCD_CHANGE_GIFT_OPTIONS_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsPreviousAction";
	 public static final String YCD_VIEW_RETURN_ORDER_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchViewOrderDetailsAction";
	 
	 public static final String YCD_EXTRA_ITEM_NEXT_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemIdentificationNextAction";
	 
	 public static final String YCD_RESHIP_PREVIOUS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipPreviousAction";
	 
	 /**
	  * Unlike the other values, this one sits under rcp.help rather than rcp.tasks. The space
	  * before the semicolon does not affect it.
	  */
	 public static final String YCD_OPEN_HELP_ACTION = "com.pelmevel.pca.ycd.rcp.help.actions.YCDOpenHelpAction" ;
	 
	 public static final String YCD_RETURN_SUMMARY_VIEW_ALERTS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryViewAlertsAction";

	 /**
	  * Take appointment later and remove appointment extend the YCDAppointmentPageComposite values
	  * in tasks.common.delivery.
	  */
	 public static final String YCD_APPOINTMENT_PAGE_TAKE_APPT_LATER = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeTakeApptLaterAction";

	 public static final String YCD_APPOINTMENT_PAGE_REMOVE_APPT = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageCompositeRemoveApptAction";

	 public static final String YCD_ADD_COUPON_PAYMENT_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponConfirmAction";
	 
	 /**
	  * The change payment values are in tasks.changePaymentMethod. The confirm value ends in
	  * YCDChangePaymentMethodConfirm with no Action suffix. The add payment method value here is a
	  * different string from the payment package's YCDPaymentAddPaymentMethodAction.
	  */
	 public static final String YCD_CHANGE_PAYMENT_ADD_PAYMENT_METHOD_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDAddPaymentMethodAction";

	 public static final String YCD_CHANGE_PAYMENT_CONFIRM_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentMethodConfirm";
	
	 /**
	  * Change line options, line options apply and close, save and refresh, and the view scheduled
	  * lines values all share tasks.common.fulfillmentSummary.
	  */
	 public static final String YCD_FULFILLMENT_SUMMARY_CHANGE_LINE_OPTIONS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDChangeLineOptionsAction";
	 
	 public final static String YCD_Line_Options_Apply_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDLineOptionsApplyAction";
	 
	 public final static String YCD_Line_Options_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDLineOptionsCloseAction";
	 
	 public static final String YCD_FULFILLMENT_SUMMARY_SAVE_AND_REFRESH_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction";
	 
	 public static final String YCD_FULFILLMENT_SUMMARY_VIEW_SCHEDULED_LINES_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDViewScheduledLinesAction";
	 
	 public static final String YCD_VIEW_SCHEDULED_LINES_CLOSE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDViewScheduledLinesCloseAction";
	 
	 public static final String YCD_ORDER_INVOICE_BACK_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.actions.YCDOrderInvoiceBackAction";
	 
	 /**
	  * Opportunity details is under tasks.opportunitySearch and quote lookup under
	  * tasks.quickAccess, while the new quote value below uses tasks.opportunityEntry.
	  */
	 public final static String YCD_OPPORTUNITY_DETAILS_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDViewOpportunityDetailsSelectAction";
     
	 public final static String YCD_QUICK_ACCESS_FIND_QUOTE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindQuoteAction";
	 
	 public final static String YCD_APPOINTMENT_PAGE_COMPOSITE_OPEN_DSO_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageOpenDSOAction";
	 
	 /**
	  * Unlike its neighbours, this value ends in YCDNewQuoteHandler rather than Action.
	  */
	 public final static String YCD_OPPORTUNITY_NEW_QUOTE_ACTION = "com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler";
}
