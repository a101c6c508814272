/*
 * Holds public string constants, each naming an API by an exact string that callers can refer to
 * by constant name. Each is a compile-time constant, so Java copies its value into every class
 * that uses it, and a changed value takes effect only in callers that are recompiled. A few values
 * appear under two constant names, so a search for one constant misses uses of the other.
 */
package com.pelmevel.pca.ycd.rcp.common;

/**
 * The class has only static constants, with no state or methods.
 */
public class YCDCOMAPINames {

	/**
	 * Each value is the exact name, case included; Java string comparison is case-sensitive, so
	 * changing the case makes a different name.
	 */
	public static final String API_GET_POSSIBLE_SCHEDULES  = "getPossibleSchedules";
	public static final String API_GET_SALES_ORDER_DETAILS = "getSalesOrderDetails";
	public static final String API_GET_ORDER_LINE_LIST = "getOrderLineList"; 
	public static final String API_GET_ORDER_LINE_DETAILS = "getOrderLineDetails";
	/**
	 * Adding a suffix to a base name gives a separate string, so code that matches
	 * getSalesOrderDetails does not match this one.
	 */
	public static final String API_GET_SALES_ORDER_DETAILS_WITH_LOCAL_QTY = "getSalesOrderDetailsWithLocalQty";
	public static final String API_GET_ORDER_LINE_STATUS_LIST = "getOrderLineStatusList";
	public static final String API_GET_COMMON_CODE_LIST = "getCommonCodeList";
	public static final String API_GET_ITEM_LIST_FOR_ORDERING = "getItemListForOrdering";
	public static final String API_GET_ITEM_LIST_FOR_ORDERING_NO_AVAIL = "GetItemListForOrderingNoAvail";
	public static final String API_GET_FULFILLMENTOPTIONS_FOR_LINE = "getFulfillmentOptionsForLines";
	public static final String API_GET_SURROUNDING_NODE_LIST = "getSurroundingNodeList";
	public static final String API_GET_SCAC_AND_SERVICE_LIST = "getScacAndServiceList";
	public static final String API_GET_CARRIER_SERVICE_LIST = "getCarrierServiceList";
	/**
	 * Shares its value with CHANGE_ORDER below; because equal string literals are interned, the
	 * two are even the same object.
	 */
	public static final String API_CHANGEORDER = "changeOrder";
	public static final String API_GENERATE_WORK_ORDER = "generateWorkOrder";
	public static final String API_GET_ORDER_DETAILS="getOrderDetails";
	public static final String API_GET_PAYMENT_TYPE_LIST = "getPaymentTypeList";
	public static final String API_PROCESS_ORDER_PAYMENT = "processOrderPayments";
	public static final String API_GET_RETURN_METHOD = "getReturnMethod";
	public static final String API_FIND_INVENTORY = "findInventory";
	public static final String API_GET_RULE_DETAILS = "getRuleDetails";
	public static final String API_GET_ORDER_LIST = "getOrderList";
	public static final String API_GET_QUERY_TYPE_LIST = "getQueryTypeList";
	public static final String API_GET_PAYMENT_STATUS_LIST = "getPaymentStatusList";
	public static final String API_GET_ORDER_LINES_WITH_TRANSACTION_QUANTITY = "getOrderLinesWithTransactionQuantity";
	public static final String API_PROCESS_ORDER_COLLECTION = "processOrderCollection";
	public static final String API_GET_ORDER_INVOICE_DETAILS = "getOrderInvoiceDetails";
	/**
	 * Differs from the constant above only by its suffix, so the two are separate names.
	 */
	public static final String API_GET_ORDER_INVOICE_DETAILS_INVOICE = "getOrderInvoiceDetailsInvoice";
	public static final String API_GET_ORGANIZATION_LIST = "getOrganizationList";
	public static final String API_GET_CHARGE_CATEGORY_LIST = "getChargeCategoryList";
	public static final String API_CREATE_ORDER = "createOrder";
	public static final String API_CREATE_ORDER_FOR_EXCHANGE = "createOrderForExchange";
	public static final String API_CHANGE_ORDER_FOR_EXCHANGE = "changeOrderForExchange";
	public static final String API_GET_ORDER_DETAILS_FOR_RETURN = "getOrderDetailsForReturn";
	public static final String API_GET_ORDER_DETAILS_FOR_EXCHANGE = "getOrderDetailsForExchange";
	/**
	 * This name has no API_ prefix, unlike its neighbours, so code must refer to it by this exact
	 * name.
	 */
	public static final String CHANGE_ORDER_FOR_RETURN_METHOD = "changeOrderForReturnMethod";
	public static final String API_CONFIRM_DRAFT_ORDER_FOR_RETURN = "confirmDraftOrderForReturn";
	public static final String API_CONFIRM_DRAFT_ORDER_FOR_EXCHANGE = "confirmDraftOrderForExchange";
	public static final String API_CHANGE_ORDER_FOR_RETURN_CANCEL = "changeOrderForReturnCancel";
	public static final String API_DELETE_ORDER_FOR_RETURN = "deleteOrderForReturn";
	public static final String API_CHANGE_ORDER_FOR_EXCHANGE_CANCEL = "changeOrderForExchangeCancel";
	public static final String API_DELETE_ORDER_FOR_EXCHANGE = "deleteOrderForExchange";
	public static final String API_GET_SHIP_NODE_LIST = "getShipNodeList";
	public static final String API_GENERATE_WORK_ORDER_FOR_RETURN = "generateWorkOrderForReturn";
	public static final String API_GENERATE_WORK_ORDER_FOR_EXCHANGE = "generateWorkOrderForExchange";
	public static final String API_GET_ORDER_DETAILS_FOR_ORIGINAL_ORDER = "getOrderDetailsForOriginalOrder";
	/**
	 * Same value as API_GET_HOLD_TYPE_LIST further down; changing one leaves the other as it was.
	 */
	public static final String GET_HOLD_TYPE_LIST="getHoldTypeList";
	public static final String API_GET_EXCEPTION_LIST = "getExceptionList";
	public static final String API_GET_ORDER_DETAILS_FOR_PERSON_INFO_BILL_TO = "getOrderDetailsForPersonInfoBillTo";
	/**
	 * Second name for changeOrder, equal to API_CHANGEORDER above.
	 */
	public static final String CHANGE_ORDER = "changeOrder";
	public static final String CREATE_EXCEPTION ="createException";
	/**
	 * Prefixed YCD_ rather than API_, but it holds a plain name string like the rest.
	 */
	public static final String YCD_GET_NEXT_EXCEPTION ="getNextException";
	public static final String API_GET_EXCEPTION_DETAILS="getExceptionDetails";
	public static final String CHANGE_EXCEPTION = "changeException";
	public static final String API_GET_RESOURCES_FOR_USER ="getResourcesForUser";
	public static final String API_CHANGE_ORDER_FOR_NOTES = "changeOrderForNotes";
	public static final String API_GET_UOM_LIST = "getUomList";
	public static final String API_GET_ORGANIZATION_HIERARCHY = "getOrganizationHierarchy";
	public static final String API_CHANGE_RELEASE = "changeRelease";
	public static final String API_CONSOLIDATE_TO_SHIPMENT = "consolidateToShipment";
	/**
	 * Same value as TRANSLATE_BAR_CODE below, so either constant yields the same string.
	 */
	public static final String API_TRANSLATE_BAR_CODE = "translateBarCode";
	public static final String API_GET_RETURN_DISPOSITION_LIST = "getReturnDispositionList";
	public static final String GET_LOCALE_LIST = "getLocaleList";
	public static final String GET_LOCALE_LIST_FOR_COUNTRY = "getLocaleListForCountry";
	/**
	 * Same value as API_GET_ITEM_UOM_LIST below; the master-list name after it is a different
	 * string.
	 */
	public static final String GET_ITEM_UOM_LIST = "getItemUOMList";
	public static final String TRANSLATE_BAR_CODE = "translateBarCode";
	public static final String API_GET_ITEM_UOM_LIST = "getItemUOMList";
	public static final String API_GET_ITEM_UOM_MASTER_LIST = "getItemUOMMasterList";
	public static final String API_CONFIRM_DRAFT_ORDER = "confirmDraftOrder";
	public static final String API_GET_ITEM_LIST_FOR_ORDERING_ITEM_DETAILS = "getItemListForOrderingItemDetails";
	public static final String API_GET_ITEM_LIST_FOR_ORDERING_ITEM_DETAILS_NO_AVAIL = "getItemListForOrderingItemDetailsNoAvail";
	public static final String API_GET_CUSTOMER_LIST = "getCustomerList";
	public static final String API_GET_HOLD_TYPE_LIST = "getHoldTypeList";
	public static final String API_GET_ORDER_FULFILLMENT_DETAILS = "getOrderFulfillmentDetails";
	public static final String API_GET_ASSC_REL_LIST =  "getAssociationRelationshipList";
	public static final String API_GET_SALES_ORDER_DETAILS_FOR_RETURN_METHOD = "getSalesOrderDetailsForReturnMethod";
	public static final String API_CHANGE_SHIPMENT = "changeShipment";
	public static final String API_GET_WORK_ORDER_APPOINTMENT_OPTIONS = "getWorkOrderAppointmentOptions";
	public static final String API_MODIFY_WORK_ORDER = "modifyWorkOrder";
	public static final String API_GET_SHIPMENT_LIST = "getShipmentList";
	public static final String API_GET_SHIPMENT_DETAILS = "getShipmentDetails";
	public static final String API_GET_COMPLETE_ORDER_DETAILS = "getCompleteOrderDetails";
	public static final String API_GET_CHARGE_NAME_LIST = "getChargeNameList";
	public static final String API_SCHEDULE_ORDER = "scheduleOrder";
	public static final String API_RELEASE_ORDER = "releaseOrder";
	public static final String API_GET_COMPLETE_ITEM_LIST = "getCompleteItemList";
	public static final String API_GET_PRICEMATCH_LIST = "getPriceMatchList";
	/**
	 * Three suffixed variants of getCommonCodeList, each its own name string, not a parameter on
	 * the base name.
	 */
	public static final String API_GET_COMMON_CODE_LIST_FOR_VERN = "getCommonCodeListForVern";
	public static final String API_GET_COMMON_CODE_LIST_FOR_SHRTG_RSLN = "getCommonCodeListForShrtgRsln";
	public static final String API_GET_COMMON_CODE_LIST_FOR_CNCL_RSN = "getCommonCodeListForCnclRsn";
	public static final String API_CREATE_ORDER_INVOICE = "createOrderInvoice";
	public static final String API_CREATE_ORDER_FOR_RETURN = "createOrderForReturn";
	public static final String API_GET_PRICEMATCH_DETAILS = "getPriceMatchDetails";
	public static final String API_GET_ORDER_LINES_FOR_PRICEMATCH = "getOrderLinesForPriceMatch";
	/**
	 * Names that manage a record sit beside the list and detail names for the same record, but
	 * each constant is still a separate string.
	 */
	public static final String API_MANAGE_PRICE_MATCH = "managePriceMatch";
	public static final String API_GET_COMPETITOR_LIST = "getCompetitorList";
	public static final String API_GET_COMPETITOR_DETAILS = "getCompetitorDetails" ;
	public static final String API_MANAGE_COMPETITOR = "manageCompetitor";
	public static final String API_GET_ORDER_INVOICE_LIST = "getOrderInvoiceList";
	public static final String API_GET_STATUS_LIST = "getStatusList";
	public static final String API_GET_SHIPMENT_CONTAINER_DETAILS="getShipmentContainerDetails";
	public static final String API_GET_RECEIPT_LINE_LIST="getReceiptLineList";
	public static final String API_RECEIVE_ORDER ="receiveOrder";
	public static final String API_CLOSE_RECEIPT="closeReceipt";
	public static final String API_GET_RECEIVING_PREFERENCE ="getReceivingPreference";
	/**
	 * Like every other value here, this last one is a bare name with no package or path part.
	 */
	public static final String API_GET_SORTED_SHIPMENT_DETAILS ="getSortedShipmentDetails";
}
