package com.pelmevel.pca.ycd.rcp.common;

/**
 * Order status codes are compared as strings. A suffix after the dot marks a sub-status of its
 * base code. For example, 3700.01 and 3700.02 both fall under 3700, so comparing them numerically
 * or by prefix treats them differently from an exact match.
 */
public class YCDCOMStatusConstants {

	
	// List of Order Status
	
	/** Created */
	public static final String YCD_ORDER_STATUS_CREATED = "1100";	
	/** Draft Order Created */
	public static final String YCD_ORDER_STATUS_DRAFT_ORDER_CREATED = "1000";
    /** Scheduled */ 
    public static final String YCD_ORDER_STATUS_SCHEDULED = "1500";
    /** Released */
    public static final String YCD_ORDER_STATUS_RELEASED = "3200";
    /** Reserved */
    public static final String YCD_ORDER_STATUS_RESERVED ="1200";
    /** Back Ordered */
	public static final String YCD_ORDER_STATUS_BACKORDERED = "1300";
	/** Cancelled */
	public static final String YCD_ORDER_STATUS_CANCELLED = "9000";
	/** Shipped */
	public static final String YCD_ORDER_STATUS_SHIPPED = "3700";
	/** Back Ordered From Node */
	public static final String YCD_ORDER_STATUS_BACKORDERED_FROM_NODE = "1400";
	/** Reserved Waiting For Acceptance */
	public static final String YCD_ORDER_STATUS_RESERVED_WAITING_ACCEPTANCE = "1140";
	/** Draft Order Reserved Waiting For Acceptance */
	public static final String YCD_ORDER_STATUS_DRAFT_ORDER_RESERVED_WAITING_ACCEPTANCE = "1040";
	/** Chained Order Created */ 
	public static final String YCD_ORDER_STATUS_CHAINED_ORDER_CREATED = "2100";
	/** Awaiting Chained Order Creation */ 
	public static final String YCD_ORDER_STATUS_AWAITING_CHAINED_ORDER_CREATION = "1600";
	/** Procurement Purchase Order Created */ 
	public static final String YCD_ORDER_STATUS_PROCUREMENT_PURCHASE_ORDER_CREATED = "2130";
	/** Procurement Transfer Order Created */ 
	public static final String YCD_ORDER_STATUS_PROCUREMENT_TRANSFER_ORDER_CREATED = "2160";
	/** Shipment Delayed */ 
	public static final String YCD_ORDER_STATUS_SHIPMENT_DELAYED = "8500";
	/** Shorted */
	public static final String YCD_ORDER_STATUS_SHORTED = "9020";
	/** Sent To Node */
	public static final String YCD_ORDER_STATUS_SENT_TO_NODE = "3300";
	/** Included In Shipment */
	public static final String YCD_ORDER_STATUS_INCLUDED_IN_SHIPMENT = "3350";
	/** Hold */
	public static final String YCD_ORDER_STATUS_HELD = "8000";
	/** Being Negotiated */
	public static final String YCD_ORDER_STATUS_BEING_NEGOTIATED = "1230";
	/** WorkOrder Created */
	public static final String YCD_ORDER_STATUS_WORK_ORDER_CREATED = "2140";
	/** WorkOrder Completed */
	public static final String YCD_ORDER_STATUS_WORK_ORDER_COMPLETED = "2141";
	/** Draft Order Reserved */
	public static final String YCD_ORDER_STATUS_DRAFT_ORDER_RESERVED = "1050";
	/** Accepted */
	public static final String YCD_ORDER_STATUS_ACCEPTED = "1260";
	/** Unscheduled */
	public static final String YCD_ORDER_STATUS_UNSCHEDULED = "1310"; 
	/** Procurement PO Shipped */ 
	public static final String YCD_ORDER_STATUS_PROCUREMENT_PURCHASE_ORDER_SHIPPED = "2130.01"; 
	/** Procurement TO Shipped */
	public static final String YCD_ORDER_STATUS_PROCUREMENT_TRANSFER_ORDER_SHIPPED = "2160.01";
	/** Awaiting Shipment Consolidation */
	public static final String YCD_ORDER_STATUS_AWAITING_SHIPMENT_CONSOLIDATION = "3200.01";
	/** Awaiting WMS Interface */
	public static final String YCD_ORDER_STATUS_AWAITING_WMS_INTERFACE = "3200.02";
	/** Delivered */
	public static final String YCD_ORDER_STATUS_DELIVERED = "3700.7777";
	/** Return Created */
	public static final String YCD_ORDER_STATUS_RETURN_CREATED = "3700.01";
	/** Return Received */
	public static final String YCD_ORDER_STATUS_RETURN_RECEIVED = "3700.02";
}
