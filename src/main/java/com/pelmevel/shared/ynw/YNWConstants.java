/*
 * Shared string constants for activity demand and QC, units and container types, ARE activity
 * statuses and template names, receiving, holds, task statuses and voice-pick barcode translation
 * sources. Extending YCPConstants lets one implements clause or one qualified name reach both sets
 * of constants.
 */
package com.pelmevel.shared.ynw;

import com.pelmevel.shared.ycp.YCPConstants;

/**
 * A field declared here under a name also used in YCPConstants would hide the inherited one for
 * any access through YNWConstants.
 */
public interface YNWConstants
extends
YCPConstants {

	public String YNW_ACTIVITY_FOR_QC = "QC"; //NLS_IGNORE
	public String YNW_ACTIVITY_GROUP_RECEIPT = "RECEIPT"; //NLS_IGNORE
	public String YNW_PICK_EXCEPTION_TYPE = "PICK"; //NLS_IGNORE
	public String YNW_ACTIVITY_GROUP_VAS = "VAS"; //NLS_IGNORE
	public String YNW_RELEASE_WAVE_EXCEPTION_TYPE = "WAVE_SHORTAGES_DETECTED"; //NLS_IGNORE
	/**
	 * The three demand values are distinct, so a string compared with equals matches at most one
	 * of them.
	 */
	public String YNW_ACTIVITY_DEMAND_REGISTERED = "REGISTERED"; //NLS_IGNORE
	public String YNW_ACTIVITY_DEMAND_NOT_REGISTERED = "NOT_REGISTERED"; //NLS_IGNORE
	public String YNW_ACTIVITY_DEMAND_ALREADY_EXIST = "EXISTS"; //NLS_IGNORE
	/**
	 * Upper-case PALLET and CASE differ from the Pallet and Case container-type values below;
	 * equals is case-sensitive, so "PALLET".equals("Pallet") is false.
	 */
	public String YNW_ALT_UOM_PALLET = "PALLET"; //NLS_IGNORE
	public String YNW_ALT_UOM_CASE = "CASE"; //NLS_IGNORE
	public String YNW_CONTAINER_TYPE_PALLET = "Pallet"; //NLS_IGNORE
	public String YNW_CONTAINER_TYPE_CASE = "Case"; //NLS_IGNORE
	/**
	 * Held as the string "1"; Integer.parseInt returns 1 if a number is needed.
	 */
	public String YNW_NUM_SCMS_REQUESTED = "1"; //NLS_IGNORE
	public String YNW_NODE_INSTANCE = "DC1"; //NLS_IGNORE
	public String YNW_ACTION_EXECUTE = "Execute"; //NLS_IGNORE
	public String YNW_LESS_THAN = "LT"; //NLS_IGNORE
	public String YNW_FLAG_FALSE = "N"; //NLS_IGNORE
	public String YNW_MULTIPLE = "Multiple"; //NLS_IGNORE
	public String YNW_CODE_TYPE_COUNTRY = "COUNTRY"; //NLS_IGNORE
	public String YNW_KG="KG"; //NLS_IGNORE
	public String YNW_PROD="PROD"; //NLS_IGNORE
	public String YNW_UPC_CODE = "UPCCode"; //NLS_IGNORE
	//ARE Requests 
	public String ARE_STATUS_COMMON_CODE_TYPE = "ARE_ACTIVITY_STATUS"; //NLS_IGNORE
	/**
	 * All five status codes are two-digit strings, so String.compareTo orders them like numbers:
	 * "01" < "11" < "21" < "31" < "41".
	 */
	public String ARE_STATUS_CREATED = "01"; //NLS_IGNORE
	public String ARE_STATUS_MODIFIED = "11"; //NLS_IGNORE
	public String ARE_STATUS_ERROR = "21"; //NLS_IGNORE
	public String ARE_STATUS_UPLOADED = "31"; //NLS_IGNORE
	public String ARE_STATUS_CANCELLED = "41"; //NLS_IGNORE
	public String ARE_API_GET_RECEIPT_DETAILS_TEMPLATE_FILE = "YNW_ARE_getReceiptDetailsTemplate"; //NLS_IGNORE
	public String ARE_API_GET_NODE_INVENTORY_TEMPLATE_FILE= "YNW_ARE_getNodeInventoryTemplate"; //NLS_IGNORE
	public String ARE_API_GET_INVENTORY_STATUS_LIST_TEMPLATE_FILE = "YNW_ARE_getInventoryStatusListTemplate"; //NLS_IGNORE
	public String ARE_API_GET_INVENTORY_SUPPLY_TYPE_LIST_TEMPLATE_FILE = "YNW_ARE_getInventorySupplyTypeListTemplate"; //NLS_IGNORE
	public String ARE_API_GET_SHIPMENT_DETAILS_TEMPLATE_FILE = "YNW_ARE_getShipmentDetailsTemplate"; //NLS_IGNORE
	public String ARE_API_GET_ITEM_DETAILS_TEMPLATE_FILE = "YNW_ARE_getItemDetailsTemplate"; //NLS_IGNORE 
	public String ARE_API_GET_COUNT_REQUEST_DETAILS_TEMPLATE_FILE= "YNW_ARE_getCountRequestDetailsTemplate";  //NLS_IGNORE
	public String ORG_ROLE_NODE = "NODE"; //NLS_IGNORE 
	public String INVENTORY_STATUS_GET_ORGANIZATION_LIST_TEMPLATE_FILE= "InventoryStatus_GetOrganizationList"; //NLS_IGNORE 
	public String INVENTORY_STATUS_GET_ORGANIZATION_HIERARCHY_TEMPLATE_FILE= "InventoryStatus_GetOrganizationHierarchy"; //NLS_IGNORE 
	//ARE Requests 	
	public String ARE_API_GET_WORK_ORDER_DETAILS_TEMPLATE_FILE = "YNW_ARE_getWorkOrderDetailsTemplate"; //NLS_IGNORE
	public String YNW_QRY_TYPE_VOID = "VOID"; //NLS_IGNORE

	//receiving
	public String YNW_TOTAL_CARTONS_SHIPPED = "TOTAL CARTONS SHIPPED:"; //NLS_IGNORE
	public String YNW_TOTAL_NO_OF_UNITS = "TOTAL NUMBER OF UNITS:"; //NLS_IGNORE
	public String YNW_SED_HOLD = "SEDHold"; //NLS_IGNORE
	/**
	 * This is the same text, "1100", as YNW_TASK_STATUS_OPEN below, so a bare status string cannot
	 * show which constant it came from.
	 */
	public String YNW_HOLD_STATUS_APPLY= "1100"; //NLS_IGNORE
	public String YNW_HOLD_STATUS_RESOLVE= "1300"; //NLS_IGNORE
	
	/**
	 * Equal-length digit strings compare like numbers: "1100".compareTo("2000") is negative.
	 */
	public String YNW_TASK_STATUS_OPEN= "1100"; //NLS_IGNORE
	public String YNW_TASK_STATUS_COMPLETED= "2000"; //NLS_IGNORE
	
	/**
	 * The four barcode translation source names are distinct; each value starts with YNW and ends
	 * with ForVoicePick.
	 */
	public String YNW_BARCODE_TRANSLATION_SOURCE_TARGET_CONTAINER_FOR_VOICE_PICK= "YNWTargetContainerForVoicePick"; //NLS_IGNORE	
	public String YNW_BARCODE_TRANSLATION_SOURCE_GENERATE_TARGET_CONTAINER_NUM_FOR_VOICE_PICK= "YNWGenerateContainerNumberForVoicePick"; //NLS_IGNORE
	public String YNW_BARCODE_TRANSLATION_SOURCE_SERIAL_NUMBER_FOR_VOICE_PICK= "YNWSerialNumberForVoicePick"; //NLS_IGNORE
	public String YNW_BARCODE_TRANSLATION_SOURCE_ITEM_TAG_FOR_VOICE_PICK= "YNWItemTagForVoicePick"; //NLS_IGNORE


}
