/*
 * Collects string constants naming flows that raise inventory shortages and alerts or print
 * special ticket labels, plus the shipment item statistics operation name, so callers share one
 * spelling of each.
 */
package com.pelmevel.shared.ynw;

/**
 * Constant declarations.
 */
public class YNWServiceNames {

    /**
     * Flow name for raising an inventory shortage scoped to both a location and an item.
     */
    public static final String YNW_FLOW_RAISE_INV_SHORTAGE_FOR_LOCATION_AND_ITEM = "YNW_RaiseInventoryShortageForLocationAndItem_93";

    /**
     * Flow to raise Inventory Shortage for Item.
     */
    public static final String YNW_FLOW_RAISE_INV_SHORTAGE_FOR_ITEM =
        "YNW_RaiseInventoryShortageForItem_93";

    public static final String YNW_FLOW_RAISE_ALERT_FOR_ITEM = "YNW_RaiseAlertForItemInvShortage_93";
    public static final String YNW_FLOW_RAISE_ALERT_FOR_SHIPMENT = "YNW_RaiseAlertForShipmentInvShortage_93";
    public static final String YNW_FLOW_PRINT_SPECIAL_TICKET_LABELS = "YNW_PrintSpecialTicketLabels_93";

       /**
        * Operation to get Statistics about Shipment items.
        */
    public static final String YNW_GET_SHIPMENT_ITEM_STATISTICS=
    	"Get Shipment Item Statistics";


}
