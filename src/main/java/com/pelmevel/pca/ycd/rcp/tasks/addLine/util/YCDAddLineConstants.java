/*
 * Shared string keys for the add-line task: model names, resource-bundle keys for messages and
 * labels, an attribute name, a quantity and a price-override reason code. Implementing classes,
 * such as the suggested-options panel behavior, use them without qualification.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.util;

public interface YCDAddLineConstants {

	public static final String MASTER_MODEL = "MasterModel";

	public static final String INITIAL_ORDER_DETAILS_MODEL = "InitialOrderDetails";
	public static final String GET_INITIAL_ORDER_DETAILS = "getInitialOrderDetails";
	public static final String FINAL_ORDER_DETAILS_MODEL = "FinalOrderDetails";
	public static final String GET_FINAL_ORDER_DETAILS = "getFinalOrderDetails";

	public static final String ITEM_DETAILS_MODEL="ItemDetails";
	
	public static final String INVALID_ITEM_POPUP_TITLE = "Invalid_Item_Title";
	public static final String INVALID_ITEM_POPUP_MESSAGE = "Invalid_Item_Message";
	
	public static final String ITEM_ADDITION_COMPLETE = "ItemAdditionComplete";
	public static final String ITEM_ADDITION_INCOMPLETE = "ItemAdditionIncomplete";
	
	public static final String ADJUSTMENT_DETAILS="AdjustmentDetails";
	
	/**
	 * Differs from FULFILLMENTOPTION_MODEL by one letter; the two keys name separate models.
	 */
	public static final String FULFILLMENT_OPTIONS_MODEL = "FulfillmentOptions";
	public static final String CARRIER_SERVICE_MODEL = "CarrierServiceList";
	public static final String SURROUNDING_NODES_MODEL = "SurroundingNodes";
	public static final String NEW_ORDER_LINE_MODEL="NewOrderLine";
	
	/**
	 * Kept as a String rather than a number.
	 */
	public static final String QTY_TO_LOOK_FOR = "1";
	
	public static final String FULFILLMENTOPTION_MODEL = "FulfillmentOption";
	public static final String DELIVERY_METHOD_DESCRIPTION = "DeliveryMethodDescription";
	public static final String DELIVERY_SHORT_ADDRESS = "DeliveryShortAddress";
	public static final String SHIP_TO = "Ship_To";
	/**
	 * The panel behavior also uses "Pickup_From" as a literal key, so renaming this constant does
	 * not change that lookup.
	 */
	public static final String PICKUP_FROM = "Pickup_From";
	
	public static final String DELIVERY_ADDRESSES_MODEL = "DeliveryAddresses";
	public static final String HAS_ACCESSORIES = "HasAccessories";
	public static final String DOES_NOT_HAVE_ACCESSORIES = "DoesNotHaveAccessories";
	
	public static final String WORK_ORDER_LIST_MODEL = "WorkOrders";
	
	/**
	 * getFulfillmentModel sets this attribute to "Y" on the EvaluateOption model.
	 */
	public static final String IS_SUGGESTED_OPTION = "IsSuggestedOption";
	
	public static final String OVERRIDE_PRICE_REASON = "YCD_PRICEOVERRIDE";
}
