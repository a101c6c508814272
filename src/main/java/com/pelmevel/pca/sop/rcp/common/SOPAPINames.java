/*
 * Maps constant names to plain API name strings, grouped by comment into general order lookups,
 * order editing, order search and list, returns and exchanges, and holds and exceptions. The class
 * only declares public static final String fields and has no methods or changing state. Each field
 * is a compile-time constant, so Java copies its value into every class that reads it when that
 * class is compiled. A changed value therefore reaches those classes only after they are
 * recompiled.
 */
package com.pelmevel.pca.sop.rcp.common;

public class SOPAPINames {

	/**
	 * Declare API names
	 * */
	public static final String API_GET_POSSIBLE_SCHEDULES = "getPossibleSchedules";
	public static final String API_GET_SALES_ORDER_DETAILS = "getSalesOrderDetails";
	public static final String API_GET_ORDER_LINE_LIST = "getOrderLineList";
	public static final String API_GET_ORDER_LINE_STATUS_LIST = "getOrderLineStatusList";
	public static final String API_GET_COMMON_CODE_LIST = "getCommonCodeList";
	public static final String API_GET_ITEM_LIST_FOR_ORDERING = "getItemListForOrdering";
	/**
	 * The literal is getFulfillmentOptionsForLines, plural, even though the constant name ends in
	 * FOR_LINE.
	 */
	public static final String API_GET_FULFILLMENTOPTIONS_FOR_LINE = "getFulfillmentOptionsForLines";
	public static final String API_GET_SURROUNDING_NODE_LIST = "getSurroundingNodeList";
	public static final String API_GET_SCAC_AND_SERVICE_LIST = "getScacAndServiceList";
	public static final String API_GET_CARRIER_SERVICE_LIST = "getCarrierServiceList";

	/**
	 * Declare API names related to Edit Order Information task
	 * */
	public static final String API_CHANGEORDER = "changeOrder";
	public static final String API_GENERATE_WORK_ORDER = "generateWorkOrder";
	public static final String API_GET_ORDER_DETAILS = "getOrderDetails";
	public static final String API_GET_PAYMENT_TYPE_LIST = "getPaymentTypeList";
	/**
	 * The literal is processOrderPayments, plural, so search for it by that spelling.
	 */
	public static final String API_PROCESS_ORDER_PAYMENT = "processOrderPayments";
	public static final String API_GET_RETURN_METHOD ="getReturnMethod";
	public static final String API_FIND_INVENTORY = "findInventory";
	public static final String API_GET_RULE_DETAILS = "getRuleDetails";
	
	
	/**
	 * Order Search and List
	 */
	public static final String API_GET_ORDER_LIST = "getOrderList";
	public static final String API_GET_QUERY_TYPE_LIST = "getQueryTypeList";
	public static final String API_GET_PAYMENT_STATUS_LIST = "getPaymentStatusList";	
	public static final String API_GET_ORDER_LINES_WITH_TRANSACTION_QUANTITY = "getOrderLinesWithTransactionQuantity";
	public static final String API_PROCESS_ORDER_COLLECTION = "processOrderCollection";
	public static final String API_GET_ORDER_INVOICE_DETAILS = "getOrderInvoiceDetails";
	/**
	 * This is a separate API string: the invoice details name with Invoice appended.
	 */
	public static final String API_GET_ORDER_INVOICE_DETAILS_INVOICE = "getOrderInvoiceDetailsInvoice";
		
	
	/**
	 * Declare API names related to Return
	 * */
	public static final String API_GET_ORGANIZATION_LIST = "getOrganizationList";
	
	public static final String API_GET_CHARGE_CATEGORY_LIST= "getChargeCategoryList";
	
	
	
	/**
	 * Most return and exchange APIs come in pairs, with one ForReturn string and one ForExchange
	 * string each for create, getOrderDetails, confirmDraftOrder, the cancel changeOrder,
	 * deleteOrder and generateWorkOrder. Neither changeOrderForExchange nor
	 * changeOrderForReturnMethod has a counterpart.
	 */
	public static final String API_CREATE_ORDER_FOR_RETURN = "createOrderForReturn";
	public static final String API_CREATE_ORDER_FOR_EXCHANGE = "createOrderForExchange";
	public static final String API_CHANGE_ORDER_FOR_EXCHANGE = "changeOrderForExchange";
	
	public static final String API_GET_ORDER_DETAILS_FOR_RETURN = "getOrderDetailsForReturn";
	public static final String API_GET_ORDER_DETAILS_FOR_EXCHANGE = "getOrderDetailsForExchange";
	//changeOrderForReturnMethod
	public static final String CHANGE_ORDER_FOR_RETURN_METHOD = "changeOrderForReturnMethod";
	
	public static final String API_CONFIRM_DRAFT_ORDER_FOR_RETURN ="confirmDraftOrderForReturn";
	public static final String API_CONFIRM_DRAFT_ORDER_FOR_EXCHANGE ="confirmDraftOrderForExchange";
	
	/**
	 * Cancel and delete are distinct API names on both the return side and the exchange side.
	 */
	public static final String API_CHANGE_ORDER_FOR_RETURN_CANCEL ="changeOrderForReturnCancel";
	public static final String API_DELETE_ORDER_FOR_RETURN ="deleteOrderForReturn";
	
	public static final String API_CHANGE_ORDER_FOR_EXCHANGE_CANCEL ="changeOrderForExchangeCancel";
	public static final String API_DELETE_ORDER_FOR_EXCHANGE ="deleteOrderForExchange";
	//getShipNodeList
	public static final String API_GET_SHIP_NODE_LIST = "getShipNodeList";
	
	//generateWorkOrderForReturn
	public static final String API_GENERATE_WORK_ORDER_FOR_RETURN = "generateWorkOrderForReturn";
	//generateWorkOrderForExchange
	public static final String API_GENERATE_WORK_ORDER_FOR_EXCHANGE = "generateWorkOrderForExchange";
	
	//getOrderDetailsForOriginalOrder
	public static final String API_GET_ORDER_DETAILS_FOR_ORIGINAL_ORDER = "getOrderDetailsForOriginalOrder";
	/**
	 * Declare API names related to Hold Order task
	 * */
	public static final String GET_HOLD_TYPE_LIST = "getHoldTypeList";
	public static final String API_GET_EXCEPTION_LIST = "getExceptionList";
	
	
	public static final String API_GET_ORDER_DETAILS_FOR_PERSON_INFO_BILL_TO = "getOrderDetailsForPersonInfoBillTo";
	/**
	 * Holds the same value as API_CHANGEORDER, so both constants name changeOrder.
	 */
	public static final String CHANGE_ORDER = "changeOrder";
	
	/**
	 * CHANGE_ORDER_FOR_RETURN_METHOD, GET_HOLD_TYPE_LIST, CHANGE_ORDER, CREATE_EXCEPTION and
	 * CHANGE_EXCEPTION have no API_ prefix, and SOP_GET_NEXT_EXCEPTION uses SOP_. A search by the
	 * API_ prefix misses all of them.
	 */
	public static final String CREATE_EXCEPTION = "createException";
	public static final String SOP_GET_NEXT_EXCEPTION = "getNextException";
	public static final String API_GET_EXCEPTION_DETAILS = "getExceptionDetails";
	/**
	 * API CHANGE Exception
	 * */
	public static final String CHANGE_EXCEPTION = "changeException";
}
