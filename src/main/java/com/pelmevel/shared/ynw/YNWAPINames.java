/*
 * Collects the names of API operations as string constants, so code that calls an API by name
 * shares one spelling instead of repeating literals. The constant names only loosely follow the
 * operation names. Search and compare by the string value, which is what callers receive.
 */
package com.pelmevel.shared.ynw;

/**
 * Interface fields are implicitly public, static and final, and these are compile-time constants,
 * so Java copies their values into each class that uses them at compile time. Changing a value
 * therefore requires those classes to be recompiled.
 */
public interface YNWAPINames {
	
	/**
	 * All 47 values are distinct, so each operation name maps back to exactly one constant; keep
	 * it that way when adding entries.
	 */
	public String YNW_API_GET_ACTIVITY_DEMAND_LIST = "getActivityDemandList"; //NLS_IGNORE
	public String YNW_API_GET_LINES_TO_RECEIVE = "getLinesToReceive"; //NLS_IGNORE
	public String YNW_API_GET_RECEIVING_PREFERENCE = "getReceivingPreference"; //NLS_IGNORE
	public String YNW_API_GET_SHIPMENT_DETAILS = "getShipmentDetails"; //NLS_IGNORE
	public String YNW_API_CREATE_ACTIVITY_DEMAND = "createActivityDemand"; //NLS_IGNORE
	public String YNW_API_CREATE_MOVE_REQUEST = "createMoveRequest"; //NLS_IGNORE
	public String YNW_API_MULTI_API = "multiApi"; //NLS_IGNORE
	public String YNW_API_GET_WORK_ORDER_DETAILS = "getWorkOrderDetails"; //NLS_IGNORE
	public String YNW_API_GET_TASK_DETAILS = "getTaskDetails"; //NLS_IGNORE
	public String YNW_API_GET_TASK_LIST = "getTaskList"; //NLS_IGNORE
	public String YNW_API_GET_EXECUTION_EXCEPTION_LIST = "getExecutionExceptionList"; //NLS_IGNORE
	public String YNW_API_GET_SHIPMENT_LINE_LIST = "getShipmentLineList"; //NLS_IGNORE
	public String YNW_API_RESOLVE_EXCEPTION = "resolveException"; //NLS_IGNORE
	public String YNW_API_GET_ITEM_DETAILS = "getItemDetails"; //NLS_IGNORE
	public String YNW_API_GET_WAVE_SUMMARY="getWaveSummary"; //NLS_IGNORE
	public String YNW_API_GET_BATCH_LIST = "getBatchList"; //NLS_IGNORE
	public String YNW_API_GET_ITEM_UOM_MASTER_LIST = "getItemUOMMasterList"; //NLS_IGNORE
	public String YNW_API_GET_ITEM_UOM_LIST = "getItemUOMList"; //NLS_IGNORE
	public String YNW_API_GET_COMMON_CODE_LIST = "getCommonCodeList"; //NLS_IGNORE
	public String YNW_API_GET_LOAD_DETAILS = "getLoadDetails"; //NLS_IGNORE
	public String YNW_API_CONVERT_UOM = "convertUOM"; //NLS_IGNORE
	public String YNW_API_GET_ORDER_DETAILS = "getOrderDetails"; //NLS_IGNORE
	public String YNW_API_GET_SHIPMENT_CONTAINER_DETAILS = "getShipmentContainerDetails"; //NLS_IGNORE
	public String YNW_API_GET_XREF_ITEM_DETAILS = "getXrefItemDetails"; //NLS_IGNORE
	public String YNW_API_GET_SERVICE_ACTIVITY_LIST = "getServiceActivityList"; //NLS_IGNORE
	public String YNW_API_GET_NODE_RECEIVING_PREFERENCES_LIST = "getNodeReceivingPreferenceList"; //NLS_IGNORE
	public String YNW_API_GENERATE_SCM = "generateSCM"; //NLS_IGNORE
	public String YNW_API_GET_SHIPMENT_CONTAINER_LIST = "getShipmentContainerList"; //NLS_IGNORE
	public String YNW_API_CHANGE_RECEIPT_STATUS = "changeReceiptStatus"; //NLS_IGNORE
	public String YNW_API_CHANGE_SHIPMENT_STATUS = "changeShipmentStatus"; //NLS_IGNORE
	public String YNW_API_CHANGE_WORK_ORDER_STATUS = "changeWorkOrderStatus"; //NLS_IGNORE
	public String YNW_API_CHANGE_COUNT_REQUEST_STATUS = "changeCountRequestStatus"; //NLS_IGNORE
	public String YNW_API_GET_RECEIPT_LIST = "getReceiptList"; //NLS_IGNORE
	public String YNW_API_GET_RECEIPT_DETAILS = "getReceiptDetails"; //NLS_IGNORE
	public String YNW_API_GET_NODE_INVENTORY = "getNodeInventory"; //NLS_IGNORE
	public String YNW_API_GET_ORG_HIERARCHY = "getOrganizationHierarchy"; //NLS_IGNORE
	public String YNW_API_GET_CUSTOMER_LIST = "getCustomerList"; //NLS_IGNORE
	public String YNW_API_CHANGE_SHIPMENT = "changeShipment"; //NLS_IGNORE
	public String YNW_API_MANAGE_LOAD = "manageLoad"; //NLS_IGNORE
	public String YNW_API_GET_MODIFY_LOCATION = "modifyLocation"; //NLS_IGNORE
	public String YNW_API_CREATE_ITEM_NODE_DEFN = "createItemNodeDefn"; //NLS_IGNORE
	public String YNW_API_MODIFY_ITEM_NODE_DEFN = "modifyItemNodeDefn"; //NLS_IGNORE
	public String YNW_API_GET_HOLD_TYPE_LIST = "getHoldTypeList"; //NLS_IGNORE
	public String YNW_API_GET_SHIPMENT_LIST = "getShipmentList"; //NLS_IGNORE	
	/**
	 * The value is the same text as the method declared by the getShipmentItemStatistics interface
	 * in the api.ynw package.
	 */
	public String YNW_API_GET_SHIPMENT_ITEM_STATISTICS = "getShipmentItemStatistics"; //NLS_IGNORE	
	/**
	 * The value is the same text as the method declared by the incrementItemStatistics interface
	 * in the api.ynw package.
	 */
	public String YNW_API_INCREMENT_ITEM_STATISTICS = "incrementItemStatistics"; //NLS_IGNORE	
	public String YNW_API_CHANGE_LOCATION_INVENTORY_ATTRS = "changeLocationInventoryAttributes"; //NLS_IGNORE
	}
