/*
 * Fixed values for the store application: user-exit keys, status codes, transaction ids, view and
 * action resource ids, store types, search levels and small integer codes. Each field is a static
 * final literal, so the compiler inlines it into callers, which must be rebuilt after an edit.
 * Several unrelated names share one value, such as "1400" and "9000".
 */
package com.pelmevel.pca.ycd.rcp.ui.common;

public class SOPConstants {
	
	/**
	 * Field names and values do not always line up: SOP_UPDATE_EXTERNAL_ORDER holds the
	 * confirmCustomerPick key and SOP_CAN_SHIPMENT_BE_PRINTED_UE holds the
	 * overrideShipmentListInput key, so choose by the string.
	 */
	public static final String SOP_GET_REPRICEMENT_FOR_SHIPMENT = "sop.ue.getRepricementForShipment.class";
	public static final String SOP_UPDATE_EXTERNAL_ORDER = "sop.ue.confirmCustomerPick.class";
	public static final String SOP_GET_ORDER_DETAILS_UE = "sop.ue.getOrderDetails.class";
	public static final String SOP_GET_ORDER_LIST_UE = "sop.ue.getOrderList.class";
	public static final String SOP_GET_PC_ACCURACY_UE = "sop.ue.getPhysicalCountAccuracy.class";
	public static final String SOP_CAN_SHIPMENT_BE_PRINTED_UE = "sop.ue.overrideShipmentListInput.class";
	
	/**
	 * Dotted status strings in which each added segment refines its parent, so the next two values
	 * both begin with "1100.70".
	 */
	public static final String YS_SENT_TO_NODE = "1100.70";
	public static final String YS_READY_FOR_CUSTOMER_PICK = "1100.70.10";
	public static final String YS_CUSTOMER_PICKED = "1100.70.20";

	/**
	 * The trailing digits number the constants, not the order of statuses: REQUEST_STATUS1 is
	 * "1300.01" while REQUEST_STATUS2 is the shorter "1300", and TASK_STATUS3 and TASK_STATUS4
	 * hold the same "2000" and "9000" as the completed and cancelled statuses further down.
	 */
	public static final String YS_CYCLE_COUNT_TASK_STATUS1        = "1100";	
	public static final String YS_CYCLE_COUNT_REQUEST_STATUS1 = "1300.01";
	
	public static final String YS_CYCLE_COUNT_REQUEST_STATUS2 = "1300";	
	public static final String YS_CYCLE_COUNT_TASK_STATUS2   = "1400";
	public static final String YS_CYCLE_COUNT_TASK_STATUS3   = "2000";	
	public static final String YS_CYCLE_COUNT_TASK_STATUS4	 = "9000";
	
	public static final String YS_APPLICATION_CONSOLE_VALUE = "YFSSYS00004";
	public static final String YS_APPLICATION_CONFIG_VALUE  = "YFSSYS00002";
	public static final String YS_APPLICATION_YANTRA_STORE_VALUE = "YFSSYS00006";
	public static final String YS_MODULE_YANTRA_STORE_VALUE  = "sop";
	public static final String YS_CONSOLE_DETAIL_VIEW = "DETAIL_VIEW";
	public static final String YS_CONSOLE_SEARCH_VIEW = "ENTITY";	
	
	/**
	 * Same value as YS_APPLICATION_YANTRA_STORE_VALUE; the two are independent literals, so
	 * editing one leaves the other unchanged.
	 */
	public static final String YS_APPLICATION_NAME = "YFSSYS00006";	
	public static final String YS_APPLICATION_VERSION = "1.0";	
	public static final String YS_APPLICATION_CONSOLE_NAME = "yantra";	
	public static final String YS_CONSOLE_WEB_APP_COMP_URI = "webpages";	
	public static final String YS_CONSOLE_WEB_APP_COMP_SUB_URI = "console";	
	/**
	 * Spelled out rather than built from the fields above, though "/" +
	 * YS_APPLICATION_CONSOLE_NAME + "/" + YS_CONSOLE_WEB_APP_COMP_SUB_URI + "/" gives the same
	 * "/yantra/console/", so changing either field does not change this one.
	 */
	public static final String YS_APPLICATION_CONSOLE_URI = "/yantra/console/";	
	
	public static final String YS_IN_STORE_PICK_UP_TRNSACTION = "IN_STORE_PICK_UP";
	public static final String YS_BACKROOM_PICKUP_TRNSACTION = "BACKROOM_PICK";
	public static final String YS_CANCE_IN_STORE_PICK_UP_TRNSACTION = "CANCEL_CUSTOMER_PICKUP";
    public static final String CONFIRM_SHIPMENT_TRANSACTION = "CONFIRM_SHIPMENT";
	
        /**
         * Search levels are the strings "1", "2" and "3", not ints; Integer.parseInt is needed for
         * any numeric comparison.
         */
        public static final String YS_IN_STORE_SEARCH_LEVEL = "1";	
	public static final String YS_BACKROOM_PICKUP_SEARCH_LEVEL = "2";	
	public static final String YS_ORDER_SEARCH_LEVEL = "3";
	
	/**
	 * Message kinds as ints 1 to 3; the result-size codes at the end of the class reuse 1 to 3, so
	 * an int alone does not tell which group it came from.
	 */
	public static final int SOP_ERROR_MESSAGE = 1;
	public static final int SOP_WARNING_MESSAGE = 2;
	public static final int SOP_INFORMATION_MESSAGE = 3;	
	
	public static final String UNDO_VIEW_RESOURCEID = "SOPRCPUS100";	
	public static final String CANCEL_VIEW_RESOURCEID = "SOPRCPCS100";
	public static final String MODIFY_PRICE_RESOURCEID = "SOPRCPMP100";
	
	public static final String UNDO_ACTION_RESOURCEID = "SOPRCPUA100";	
	public static final String CANCEL_ACTION_RESOURCEID = "SOPRCPCA100";
	public static final String MODIFY_ACTION_RESOURCEID = "SOPRCPMA100";	
	
	/**
	 * The suffixes 1 to 4 follow the order NO_LOC, ONE_LOC, LIMITED_LOC, MULTI_LOC.
	 */
	public static final String SOP_STORE_TYPE_1 = "NO_LOC";	
	public static final String SOP_STORE_TYPE_2 = "ONE_LOC";
	public static final String SOP_STORE_TYPE_3 = "LIMITED_LOC";
	public static final String SOP_STORE_TYPE_4 = "MULTI_LOC";
	
	// Resource Ids
	public static final String PRINT_CYCLE_COUNT_VIEW_RESOURCEID = "SOPCCPCSV100";
	public static final String CANCEL_CYCLECOUNT_VIEW_RESOURCEID ="SOPCCMEAV100";
	public static final String VIEW_COUNT_ARCHIVES_VIEW_RESOURCEID = "SOPCCVCAV100";
	public static final String INVENTORY_AUDIT_VIEW_RESOURCEID = "SOPIASIAV100";
	public static final String VIEW_COUNT_SUMMARY_VIEW_RESOURCEID = "SOPCCVCSV100";
	
	public static final String PRINT_CYCLE_COUNT_ACTION_RESOURCEID = "SOPRCPCCPA200";
	public static final String CANCEL_CYCLE_COUNT_ACTION_RESOURCEID = "SOPCCMEAA200";
	public static final String PRINT_COUNT_REQUEST_ACTION_RESOURCEID = "SOPRCPCCPA201";
	public static final String PRINT_COUNT_SHEET_ACTION_RESOURCEID = "SOPRCPCCPA202";	
	public static final String RECOUNT_ACTION_RESOURCEID = "SOPCCRCIA100";
	public static final String PRINT_VARIANCE_REPORT_ACTION_ID = "SOPCCPVRA100";
	public static final String CONFIRM_RECORD_COUNT_ACTION_RESOURCEID = "SOPCCRCA002";
	public static final String SAVE_MANUAL_COUNT_ACTION_RESOURCEID = "SOPCCMC003";
	/**
	 * Equal to PRINT_COUNT_SHEET_ACTION_RESOURCEID ("SOPRCPCCPA202"), so a check by value cannot
	 * tell the two actions apart.
	 */
	public static final String PRINT_MANUAL_COUNT_ACTION_RESOURCEID = "SOPRCPCCPA202";
		
	/**
	 * View ids end in VW plus a number, and each matching action id below inserts ACTION before
	 * the same number, for example VW104 pairs with VWACTION104.
	 */
	public static final String RCV_RECORD_ORDER_VIEW_RESOURCEID = "SOPRCPRCVVW104";
	public static final String RCV_RECORD_SHIPMENT_VIEW_RESOURCEID = "SOPRCPRCVVW103";
	public static final String SHIPMENT_CONSOLE_VIEW_RESOURCEID = "SOPRCPRCVVW106";
	public static final String PRINT_SHIPMENT_VIEW_RESOURCEID = "SOPRCPRCVVW101";
	public static final String PRINT_ORDER_VIEW_RESOURCEID = "SOPRCPRCVVW102";
        public static final String RECORD_BLIND_VIEW_RESOURCEID = "SOPRCPRCVVW105";
	public static final String RCV_RECORD_ORDER_ACTION_RESOURCEID = "SOPRCPRCVVWACTION104";
	public static final String RCV_RECORD_SHIPMENT_ACTION_RESOURCEID = "SOPRCPRCVVWACTION103";
	public static final String SHIPMENT_CONSOLE_ACTION_RESOURCEID = "SOPRCPRCVVWACTION106";
	public static final String PRINT_SHIPMENT_RCV_ACTION_RESOURCEID = "SOPRCPRCVVWACTION101";
	public static final String PRINT_ORDER_RCV_ACTION_RESOURCEID = "SOPRCPRCVVWACTION102";
	public static final String RECORD_BLIND_ACTION_RESOURCEID = "SOPRCPRCVVWACTION105";	
	
	public static final String ADD_SHIPMENT_TO_MANIFEST_RESOURCEID = "SOPOBEM113";
	public static final String CREATE_LOAD_RESOURCEID = "SOPOBEM111";
	public static final String CLOSE_MANIFEST_RESOURCEID = "SOPOBEM114";	
	public static final String UNDO_BACKROOMPICK_REOURCEID = "SOPOBEM115";	
	public static final String UNDO_CUSTOMERPICK_REOURCEID = "SOPOBEM116";
	public static final String REVIEW_ALERTS =  "SOPALTS107";
	
	public static final String USRSEC_SWITCH_STORE_VIEW_RESOURCEID = "USRSEC";
       
	public static final String SOP_INVENTORY_ADJUSTMENT_CONFIRM_ACTION = "SOPRCPRIAA100";	
	public static final String SOP_RECORD_INVENTORY_MOVES_CONFIRM_ACTION = "SOPRCPRIMA100";	
    
	public static final String PHYSICAL_COUNT_START_ACTION_RESOURCEID	= "SOPPCSTPCA1";
	public static final String PHYSICAL_COUNT_END_ACTION_RESOURCEID		= "SOPPCENPCA1";
	public static final String PHYSICAL_COUNT_RECORD_ACTION_RESOURCEID	= "SOPPCRECDA1";
    
	/**
	 * Completed and cancelled are "2000" and "9000" for both tasks and count requests, and "1400"
	 * below is shared by shipment confirmation, load confirmation and SHIPMENT_SHIPPED, so a
	 * status string means something only together with the record type it was read from.
	 */
	public static final String COMPLTED_PC_TASK_STATUS = "2000";
	public static final String CANCELLED_PC_TASK_STATUS = "9000";	
	public static final String COMPLTED_COUNT_REQUEST_STATUS = "2000";
	public static final String CANCELLED_COUNT_REQUEST_STATUS = "9000";	
	public static final String CONFIRM_SHIPMENT_STATUS = "1400";
	public static final String CONFIRM_LOAD_STATUS = "1400";
	public static final String CANCEL_SHIPMENT_STATUS = "9000";
	
	public static final int MAXIMUM_NUMBER_OF_RECORDS = 30;
	public static final int MINIMUM_VALUE_FOR_DISPLAYING_RANGE = 5;
	
	public static final String WEIGHT_UOM = "WEIGHT_UOM";
        public static final String VOLUME_UOM = "VOLUME_UOM";
        public static final String INTEGRATEDWMS_INTERFACE = "INTEGRATED_WMS";
        public static final String APPLICATIONCONSOLE_INTERFACE = "YFX";
        /**
         * Distinct from YS_READY_FOR_CUSTOMER_PICK ("1100.70.10"): this is "1100.70.06.30", one
         * level deeper, while CUSTOMER_PICKED repeats YS_CUSTOMER_PICKED exactly.
         */
        public static final String READY_FOR_CUSTOMER_PICK_STATUS = "1100.70.06.30";
        public static final String READY_FOR_BACKROOM_PICK_STATUS = "1100.70.06.10";
        public static final String SHIPMENT_SHIPPED = "1400";
        public static final String CUSTOMER_PICKED = "1100.70.20";
    
        /**
         * A String "200", unlike the int MAXIMUM_NUMBER_OF_RECORDS of 30; it must be parsed before
         * any arithmetic.
         */
        public static final String MAXIMUM_RECORDS = "200";
        /**
         * Four distinct codes, 1 to 4, for whether results fall below or above a page and below or
         * above the maximum.
         */
        public static final int LESS_THAN_PAGE_RESULTS = 1;
        public static final int MORE_THAN_PAGE_RESULTS = 2;
        public static final int LESS_THAN_MAX_RESULTS = 3;
        public static final int MORE_THAN_MAX_RESULTS = 4;
}
