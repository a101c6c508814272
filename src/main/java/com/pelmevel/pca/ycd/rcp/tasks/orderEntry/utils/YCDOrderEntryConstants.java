/*
 * Holds shared compile-time constants for order entry: string keys for job, model and step
 * storage, YCD_ rule names, event action names, and int codes for actions and messages. Static
 * final String and int values are inlined into the code that uses them, so any code using a
 * constant must be recompiled after its value changes. Several values differ from their constant
 * names, so search for the string value when tracing where a key is read.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

public class YCDOrderEntryConstants {

	/*Job Constants */
	public static final String RULES_NAME_SPACE = "OrderEntryRules";
	/**
	 * Job storage keys; each one is a plain string, so two constants with the same value would
	 * refer to the same slot.
	 */
	public static final String ORDER_DETAILS = "OrderDetails";
	public static final String CONSUMER_CUSTOMER_INPUT = "ConsumerCustomerInput";
	public static final String CONSUMER_CUSTOMER_OUTPUT = "ConsumerCustomerOutput";
	public static final String BUSINESS_CUSTOMER_INPUT = "BusinessCustomerInput";
	public static final String BUSINESS_CUSTOMER_OUTPUT = "BusinessCustomerOutput";
	/**
	 * The value is "NewItem", not the constant's name.
	 */
	public static final String ITEM_TO_BE_ADDED = "NewItem";
	public static final String CUSTOMER_SCREEN_TRAVERSED = "CustomerScreenTraversed";
	public static final String MULTI_LINE_SCREEN_TRAVERSED = "MultiLineScreenTraversed";
	public static final String PERSON_INFO_CRITERIA = "PersonInfoCriteria";
	public static final String ACTION_MODEL = "ActionModel";
	public static final String ADDRESS_MODEL = "Addresses";
	
	/* Rules Constants */
	public static final String RULE_DISP_CUST_SEARCH_TYPE = "YCD_DISP_CUST_SRCH_TYPE";
	/**
	 * The value ends in CUST_SRCH, unlike the constant name, which says CUSTOMER_TYPE.
	 */
	public static final String RULE_DEFAULT_CUSTOMER_TYPE = "YCD_DEFAULT_CUST_SRCH";
	public static final String RULE_USE_CUSTOMER_SEARCH_SCREEN = "YCD_CUSTOMER_SEARCH";
	public static final String RULE_CUSTOMER_SCR_SEQ = "YCD_CUSTOMER_SCR_SEQ";
	public static final String RULE_MULTI_LINE_SCR_SEQ = "YCD_MULTI_LINE_SCR_SEQ";
	public static final String RULE_DEFAULT_DELIVERY_METHOD = "YCD_DEFAULT_DELIVERY_METHOD";

	/* Model Constants */
	public static final String BILL_TO_SAME_AS_SHIP_TO = "BillToSameAsShipTo";
	
	/**
	 * A separate key from ORGANIZATION_LOCALE_FOR_CURRENCY, whose value is "OrgLocaleForCurrency".
	 */
	public static final String ORGANIZATION_LOCALE = "OrgLocale";
	
	/* Step storage */
	public static final String LINES_FOR_CONFIRMED_ORDER = "LinesForConfirmedOrder";
	
	
	/* Action Constants */
	public static final int PREVIOUS_ACTION = 0;
	/**
	 * Action codes 0, 1 and 2 are distinct ints and are compared by value.
	 */
	public static final int NEXT_ACTION = 1;
	public static final int CLOSE_ACTION = 2;
	
	/* Customer type constants */
	public static final String BUSINESS_CUSTOMER_TYPE = "01";
	/**
	 * Customer type codes are strings with a leading zero, so "2" or the int 2 would not match
	 * "02".
	 */
	public static final String CONSUMER_CUSTOMER_TYPE = "02";
	
	/* Show Concatenated UOM. */
	public static final String RULE_SHOW_UOM_ORD_ENTRY = "YCD_SHOW_UOM_ORD_ENTRY";
	/**
	 * Rule names for what the entry lines show; each value equals its YCD_ name.
	 */
	public static final String RULE_SHOW_QTY_ORD_ENTRY = "YCD_SHOW_QTY_ORD_ENTRY";
	public static final String RULE_SHOW_UNIT_PRICE_ORD_ENTRY = "YCD_SHOW_UNIT_PRICE_ORD_ENTRY";
	public static final String RULE_SHOW_LINE_PRICE_ORD_ENTRY = "YCD_SHOW_LINE_PRICE_ORD_ENTRY";
	
	public static final String SKIP_CUSTOMER_IDENTIFICATION = "SKIP_CUSTOMER_IDENTIFICATION";

	//Related Items changes
	public static final String REL_TYPE="AssociationType";
	/**
	 * Association keys; the values start with "ycd" and do not match the constant names.
	 */
	public static final String OL_RELATION_TYPE = "ycdRelationType";
	public static final String ASSC_PARENT = "ycdParent";
	public static final String ASSC_CHILD = "ycdChild";
	public static final String ASSC_REL_MODEL = "AsscRelation";
	public static final String RULE_SHOW_RELITEMS_POPUP = "YCD_SHOW_RELITEMS_POPUP";
	
	public static final String RULE_SHOW_ADVANCED_ADD_ITEM_PAGE="YCD_SHOW_ADVANCED_ADD_ITEM_PAGE";
	public static final String RULE_MIN_LINES_FOR_ADVANCE_ADD_ITEM="YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM";
	
	//Constants for Messages
	public static final int MESSAGE_CREATED = 0;
	/**
	 * MESSAGE_CREATED and PREVIOUS_ACTION are both 0, so an int alone can't tell which set it
	 * comes from.
	 */
	public static final int MESSAGE_UPDATED = 1;
	//Order Lines' related services changes.
	public static final String RELATED_SERVICES = "RelatedServices";	
	
	/*Multi Line screen types.*/
	public static final String BASIC_LINE_ENTRY_PAGE = "MultiLineEntryPage";
	/**
	 * Values for the TYPE_OF_LINE_ENTRY_PAGE slot, naming the basic and advanced line entry pages.
	 */
	public static final String ADVANCED_LINE_ENTRY_PAGE = "AdvancedLineEntryPage";
	
	/*From previous to add items page, which page to show.*/
	public static final String TYPE_OF_LINE_ENTRY_PAGE = "TypeOfLineEntryPage";
	public static final String PREVIOUS_ACTION_ON_CFO_PAGE = "IsPreviousSelectedOnCFOPage";
	
	/* Order Entry Temp model constant for focus */
	public static final String FOCUS_SET_FIELD = "YCD_FOCUS_NEXT_EDITABLE_FIELD";
	public static final String VALIDATE_ITEM_MODEL = "ValidateItemModel";
	/**
	 * The value is an API name string, unlike the model keys around it.
	 */
	public static final String VALIDATE_ITEMS_API = "validateItemForOrdering";
	
	//ValidationErrorOverride  
	public static final String ERROR_VALIDATION_OVERRIDDEN = "ErrorValidationOverridden";
	
	//Conditional validation model
	public static final String EVENT_ACTION = "EventAction";
	public static final String ORDERLINE = "OrderLine";
	
	//event action
	public static final String ON_LOAD = "ON_LOAD";
	/**
	 * Each event action value equals its constant name.
	 */
	public static final String ON_SAVE = "ON_SAVE";
	public static final String WHEN_VALIDATION_INVOKED = "WHEN_VALIDATION_INVOKED";
	public static final String CHANGE_ORDER_CTX ="CHANGE_ORDER_CTX";
	
	//Override validation model
	public static final String OVERRIDE_RESULT = "OverrideResult";
	public static final String ORDER_OVERRIDE = "OrderOverride";
	//Override note model
	public static final String OVERRIDE_NOTE = "OverrideNote";
	public static final String VALIDATION_OVERRIDE_NOTE_MODEL = "OverrideNoteModel";
	
	public static final String YCD_QUANTITY_VALIDATION_OVERRIDDEN = "YCD_QUANTITY_VALIDATION_OVERRIDDEN";
	public static final String YCD_LINE_CANCELLED = "YCD_LINE_CANCELLED";
	
	
	public static final String ORGANIZATION_LOCALE_FOR_CURRENCY="OrgLocaleForCurrency";
	
	public static final String ASSOC_FOR_REL_ITEMS_PANEL="AssociationsForRelItemsPanel";
	
	//Event action
	public static final String ON_PANEL_CREATE = "ON_PANEL_CREATE";
	/**
	 * A second event action group; ON_PANEL_RESET and ON_PANEL_CREATE follow the same naming as
	 * ON_LOAD.
	 */
	public static final String WHEN_ASSOCIATION_INVOKED = "WHEN_ASSOCIATION_INVOKED";
	public static final String ON_PANEL_RESET = "ON_PANEL_RESET";
	
	
	public static final String FUNCTION = "Function";
	
	//SHOW line/order charges/discounts rules
	public static final String SHOW_LINE_DISCOUNTS_POPUP="ShowLineDiscountsPopup";
	public static final String SHOW_LINE_CHARGES_POPUP="ShowLineChargesPopup";
	public static final String SHOW_BUNDLE_POPUP="ShowBundlePopup";
	
	
	public static final String PRICE_BREAK_DOWN_MODEL = "PriceBreakDownActionModel";
	public static final String PRICE_BREAK_DOWN_ACTION = "PriceBreakDownAction";
	public static final String YCD_ACTION = "Action";
	public static final String SHOW_SUB_TOTAL_POPUP = "ShowSubTotalPopup";
	/**
	 * Price breakdown keys; YCD_ACTION's value is only "Action".
	 */
	public static final String PRICE_BREAK_DOWN = "PriceBreakDown";
	
	public static final String WOS_TO_BE_MODIFIED = "WorkOrdersToBeModified";
	public static final String MODIFY_WO_AND_ASSOCIATIONS = "MODIFY_WO_AND_ASSOCIATIONS";
	
	/**
	 * The value equals the constant name.
	 */
	public static final String DEL_ASSOC_TO_BE_MODIFIED = "DEL_ASSOC_TO_BE_MODIFIED";
}
