/*
 * Holds fixed string data for opening and matching editors: the id getters return hard-coded
 * editor ids, and the ComparisonAttrs getters return arrays of attribute names for some of those
 * editors. getTaskName looks up a task name for an action id in a map that is filled once when the
 * class is initialized. Nothing is computed: apart from the map lookup, each getter returns a
 * literal or a newly built array. So the calls need no particular order and share no state other
 * than the map.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util;

import java.util.HashMap;

final public class YCDEditorStore {

	/**
	 * Maps action ids to task names. The field is package-visible, static and not final, so code
	 * in the same package can add or replace entries, and a key put twice keeps only its last
	 * value. Several keys share one value, so the map cannot be inverted to find a single action
	 * id from a task name.
	 */
	static HashMap<String, String> taskName = new HashMap<String, String>();

	static {
		// Runs once when the JVM initializes the class, which finishes before any static method of
		// the class runs, so getTaskName sees every entry put here.
		taskName.put("com.pelmevel.ycd.tasks.ViewShipment",
				"YCD_QUERY_SHIPMENT");
		taskName.put("com.pelmevel.pca.ycd.rcp.tasks.actions.YCDCancelOrder",
				"YCD_TASK_ORDER_CANCEL");
		taskName.put("com.pelmevel.ycd.tasks.AddOrderLineAction",
				"YCD_TASK_ADD_AN_ITEM");
		taskName.put("com.pelmevel.ycd.tasks.YCDMisPick",
				"ReportWrongItem");
		taskName.put("com.pelmevel.ycd.tasks.returnEntry",
				"YCD_TASK_RETURN_ENTRY");
		// TrackItem maps to the same task name as ViewShipment, so both actions resolve to
		// YCD_QUERY_SHIPMENT.
		taskName.put("com.pelmevel.ycd.tasks.TrackItem",
				"YCD_QUERY_SHIPMENT");
		taskName.put("com.pelmevel.ycd.tasks.PriceMatchAnItem",
				"YCD_TASK_PRICE_MATCH_AN_ITEM");
		taskName.put("com.pelmevel.ycd.tasks.CustomerAppeasement",
				"YCD_TASK_CUSTOMER_APPEASEMENT");
		taskName.put("com.pelmevel.ycd.tasks.AddCouponPromotionCode",
				"YCD_TASK_ADD_COUPON_PROMOTION_CODE");
		taskName.put("com.pelmevel.ycd.tasks.ChangePayment",
				"YCD_TASK_CHANGE_PAYMENT_METHOD");
		taskName.put("com.pelmevel.ycd.tasks.OrderPaymentConfirmation",
				"YCD_ORDER_PAYMENT_CONFIRMATION");
		taskName.put("com.pelmevel.ycd.tasks.ChangeDeliveryOptions",
				"YCD_TASK_CHANGE_DELIVERY_OPTIONS");
		taskName.put("com.pelmevel.ycd.tasks.ExpediteOrder",
				"OrderExpedition");
		taskName.put("com.pelmevel.ycd.tasks.ChangeDeliveryAppointment",
				"YCD_TASK_CHANGE_DELIVERY_APPOINTMENT");
		taskName.put("com.pelmevel.ycd.tasks.ChangeDeliveryInstructions",
				"YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS");
		taskName.put("com.pelmevel.ycd.tasks.ChangeShippingAddress",
				"YCD_TASK_CHANGE_SHIPPING_ADDRESS");
		taskName.put("com.pelmevel.ycd.tasks.ReshipItem",
				"ReshipItem");
		taskName.put("com.pelmevel.ycd.tasks.OrderConsole",
				"YCD_TASK_ADVANCED_ORDER_SEARCH");
		taskName.put("com.pelmevel.ycd.tasks.ItemInquiry",
				"YCD_TASK_ADVANCED_ITEM_SEARCH");
		// The key CustomerDetail yields CustomerSearch, while the separate keys CustomerSearch and
		// CustomerDetails further down yield other names. Lookups are exact and case-sensitive, so
		// a single letter selects a different task.
		taskName.put("com.pelmevel.ycd.tasks.CustomerDetail",
				"CustomerSearch");
		taskName.put("com.pelmevel.ycd.tasks.QueryCharge",
				"YCD_QUERY_CHARGED");
		taskName.put("com.pelmevel.ycd.tasks.QueryReturn",
				"YCD_QUERY_RETURN");
		taskName.put("com.pelmevel.ycd.tasks.QueryRefundAmount",
				"YCD_QUERY_REFUND_AMOUNT");
		taskName.put("com.pelmevel.ycd.tasks.QueryRefund",
				"YCD_QUERY_REFUND");
		taskName.put("com.pelmevel.ycd.tasks.QueryExchange",
				"YCD_QUERY_EXCHANGE");
		taskName.put("com.pelmevel.ycd.tasks.YCDViewReturnDetails",
				"YCD_VIEW_RETURN_EXCHANGE_DETAILS");
		// CancelOrder here and YCDCancelOrder in the actions package both resolve to
		// YCD_TASK_ORDER_CANCEL.
		taskName.put("com.pelmevel.ycd.tasks.CancelOrder",
				"YCD_TASK_ORDER_CANCEL");
		taskName.put("com.pelmevel.ycd.tasks.OrderEntry",
				"YCD_TASK_ORDER_ENTRY");
		taskName.put("com.pelmevel.ycd.tasks.MultiAddLine",
				"YCD_TASK_MULTI_ITEM_ADDLINE");	
		taskName.put("com.pelmevel.ycd.tasks.YCDChangeGiftOptions",
				"YCD_CHANGE_GIFT_OPTIONS");	
		taskName.put("com.pelmevel.ycd.rcp.tasks.carts",
				"YCD_CART_AND_QUOTE");
		taskName.put("com.pelmevel.ycd.rcp.tasks.reconfigure",
				"YCD_RECONFIGURE_ITEMS");		
		taskName.put("com.pelmevel.ycd.tasks.CustomerSearch",
				"YCD_TASK_CUSTOMER_SEARCH");		
		taskName.put("com.pelmevel.ycd.tasks.CustomerDetails",
				"YCD_TASK_CUSTOMER_DETAILS");		
		taskName.put("com.pelmevel.ycd.tasks.CustomerAddressManagement",
				"YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT");
		taskName.put("com.pelmevel.ycd.tasks.CustomerContactManagement",
				"YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT");
		taskName.put("com.pelmevel.ycd.tasks.CustomerPaymentManagement",
				"YCD_TASK_CUSTOMER_PAYMENT_MANAGEMENT");
		taskName.put("com.pelmevel.ycd.tasks.YCDCustomerPickAction",
				"YCD_TASK_CUSTOMER_PICK");
		taskName.put("com.pelmevel.ycd.tasks.YCDAdvancedShipmentSearchAction",
				"YCD_TASK_ADVANCED_SHIPMENT_SEARCH");
		taskName.put("com.pelmevel.ycd.tasks.YCDPrintPickTicketAction",
				"YCD_TASK_PRINT_PICK_TICKET");
		taskName.put("com.pelmevel.ycd.tasks.YCDPackShipmentAction",
				"YCD_TASK_PACK_SHIPMENT");
	}

	/*
	 * get order search editorId
	 */
	public static String getOrderSearchEditorId() {
		// Each editor id getter returns a string literal; equal literals are interned, so repeated
		// calls return the same String instance.
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor";
	}

	
	/*
	 * get item search editor id
	 */
	public static String getItemSearchEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor";
	}

	/*
	 * get return editor id
	 */
	public static String getReturnEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}

	/*
	 * get order editor id
	 */
	public static String getOrderEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	/*
	 * get order entry editor id
	 */
	public static String getOrderEntryEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}



	/*
	 * get customer search id
	 */
	public static String getCustomerSearchEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor";
	}
	

	/*
	 * get Proposal editor Id
	 */
	public static String getProposalEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDProposalEditor";
	}
	
	/*
	 * get Customer editor Id
	 */
	public static String getCustomerEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor";
	}

	/*
	 * get Web editor Id
	 */
	public static String getWebEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor";
	}




	/*
	 * get web editor comparison attributes
	 */
	public static String[] getWebEditorComparisonAttrs() {
		// Each call builds a new array, so a caller may change or sort the result without
		// affecting later calls or other callers.
		return new String[] { "OrganizationCode",
			"UserID" };
	}

	/*
	 * get order editor comparison attributes
	 */
	public static String[] getOrderEditorComparisonAttrs() {
		return new String[] { "OrderHeaderKey",
				"IsOrderEntry", "DocumentType" };
	}

	/*
	 * get return editor comparison attributes
	 */
	public static String[] getReturnEditorComparisonAttrs() {
		// Same names as the order editor's list, with IsReturnEntry in place of IsOrderEntry, plus
		// RefOrderHeaderKey as a fourth entry.
		return new String[] {
				"OrderHeaderKey",
				"IsReturnEntry",
				"DocumentType",
				"RefOrderHeaderKey"};
	}

	/*
	 * get Order Entry editor comparison
	 */
	public static String[] getOrderEntryEditorComparisonAttrs() {
		// Differs from the order editor's list only by adding EnterpriseCode, placed third between
		// IsOrderEntry and DocumentType.
		return new String[] { "OrderHeaderKey",
				"IsOrderEntry", "EnterpriseCode",
				"DocumentType" };
	}

	
	/*
	 * get quote entry editor comparison
	 */
	public static String[] getQuoteEntryEditorComparisonAttrs() {
		// Unlike the order entry list, this carries no IsOrderEntry or DocumentType, only the
		// header key and the enterprise code.
		return new String[] { "OrderHeaderKey",
				"EnterpriseCode" };
	}
	
	/*
	 * get item editor comparison attributes
	 */
	public static String[] getItemEditorComparisonAttrs() {
		return new String[] { "ItemID" };
	}

	/*
	 * get customer editor comparison attributes
	 */
	public static String[] getCustomerEditorComparisonAttrs() {
		return new String[] { "CustomerKey"};
	}

	/*
	 * get customer contact editor comparison attributes
	 */
	public static String[] getCustomerContactEditorComparisonAttrs() {
		return new String[] { "CustomerKey", "CustomerContactID" };
	}

	
	/*
	 * get the task name registered for an action id, or null if none
	 */
	public static String getTaskName(String actionId){
		// HashMap.get gives null for any id not put in the static block, including null itself
		// since no null key is stored, so callers must handle a null task name.
		return taskName.get(actionId);
	}
	
	
	
	/*
	 * get Shipment editor Id
	 */
	public static String getShipmentEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor";
	}
	/*
	 * get Shipment search editor id
	 */
	public static String getShipmentSearchEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor";
	}

	/*
	 * get inbound Shipment search editor id
	 */
	public static String getInboundShipmentSearchEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDInboundShipmentSearchEditor";
	}

	
	/*
	 * get Receive at store editor id
	 */
	public static String getReceiveAtStoreEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor";
	}
	
	/*
	 * get Shipment search view comarison attributes
	 */
	public static String[] getShipmentSearchEditorComparisonAttrs() {
		// Shipment search, shipment editor and receive-at-store all use ShipmentKey alone, while
		// the inbound shipment search list adds DocumentType.
		return new String[] { "ShipmentKey"};
	}	

	
	/*
	 * get shipment editor comparison attributes
	 */
	public static String[] getShipmentEditorComparisonAttrs() {
		return new String[] { "ShipmentKey"};
	}	
	
	/*
	 * get inbound shipment search view comparison attributes
	 */
	public static String[] getInboundShipmentSearchEditorComparisonAttrs() {
		return new String[] { "ShipmentKey","DocumentType"};
	}	
	
	
	
	/*
	 * get Receive at store editor comarison attributes
	 */
	public static String[] getReceiveAtStoreEditorComparisonAttrs() {
		return new String[] { "ShipmentKey"};
	}

	/*
	 * get return search editor id
	 */
	public static String getReturnSearchEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnSearchEditor";
	}

	/**
	 * get Opportunity Editor Id
	 * 
	 */
	public static String getOpportunityEditorId() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor";
	}
	/**
	 * get Opportunity Editor Comparison Attributes
	 */
	public static String[] getOpportunityEditorComparisonAttributes(){
				
		// This getter's name ends in ComparisonAttributes rather than ComparisonAttrs. The list
		// pairs OpportunityKey with EnterpriseCode, as the quote entry list pairs OrderHeaderKey
		// with it.
		return new String[] {"OpportunityKey", "EnterpriseCode"};
	}
	
}
