/*
 * Holds the fixed text that other code uses as XML element and attribute names, attribute values
 * such as query operators, status words and flags, common-code types, rule names, screen resource
 * identifiers and a few configuration keys. Every member is a public static final field set from a
 * literal, so the class keeps no state and needs no call order. The String fields are compile-time
 * constants, so Java copies their text into each class that reads them, and a changed value
 * reaches those classes only after they are recompiled. Many different names hold identical text,
 * and String.equals and XML names are case-sensitive, so "Country" and "COUNTRY" never match each
 * other.
 */
package com.pelmevel.pca.ycd.rcp.common;

/**
 * There are no methods and no instance fields, so every member is read through the class name; an
 * instance made through the implicit constructor would add nothing.
 */
public class YCDCOMConstants {

	/**
	 * Holds element text only; the words it is built around, Exp, Or, And and Value, are kept as
	 * separate fields (YCD_EXP, YCD_OR, YCD_AND, YCD_VALUE) rather than derived from this one.
	 */
	public static final String YCD_COMPLEX_QUERY = "ComplexQuery";
	public static final String YCD_PRIMARY_INFORMATION = "PrimaryInformation";
	/**
	 * Holds exactly the same text as YCD_DESCRIPTION_QRY_TYPE, so either field produces the same
	 * attribute name and a check against one also matches the other.
	 */
	public static final String YCD_DESC_QRY_TYPE = "DescriptionQryType";
	/*Begin : Store Management Enhancement*/
	public static final String YCD_GET_SURROUNDING_NODE_LIST  = "GetSurroundingNodeList";
	/**
	 * NodeType is the attribute name, and YCD_STORE holds one possible value for it; the two are
	 * separate strings and nothing here links them.
	 */
	public static final String YCD_NODE_TYPE  = "NodeType";
	public static final String YCD_STORE = "Store";
	public static final String YCD_DISTANCE_TO_CONSIDER = "DistanceToConsider";
	/**
	 * The distance is kept as the text "25", not a number, so any arithmetic needs a parse first:
	 * Integer.parseInt("25") gives 25, and the unit that goes with it is the text held by
	 * YCD_DISTANCE_UOM_TO_CONSIDER.
	 */
	public static final String YCD_DISTANCE_TO_CONSIDER_VALUE = "25";
	/**
	 * Despite the _VALUE suffix, this holds the attribute name DistanceToConsiderUOM, while the
	 * field below holds the unit text Mile; this is the reverse of the pair above, where the
	 * _VALUE field holds the number.
	 */
	public static final String YCD_DISTANCE_UOM_TO_CONSIDER_VALUE = "DistanceToConsiderUOM";
	/**
	 * The unit is the singular, capitalised word "Mile"; a comparison with equals will not accept
	 * "mile" or "Miles", so any input has to use exactly this spelling to match.
	 */
	public static final String YCD_DISTANCE_UOM_TO_CONSIDER  = "Mile";
	/*End : Store Management Enhancement*/
	public static final String YCD_SHIP_TO_ADDRESS = "ShipToAddress";
	/**
	 * Ship-to and bill-to use separate names; YCD_SHIP further down holds the same ShipToAddress
	 * text as YCD_SHIP_TO_ADDRESS, so the two ship-to fields are interchangeable by value.
	 */
	public static final String YCD_BILL_TO_ADDRESS = "BillToAddress";
	/**
	 * Mixed-case attribute name; the common-code type YCD_COMMONCODE_COUNTRY differs only in
	 * letter case, and equals treats the two as different strings.
	 */
	public  static final String YCD_COUNTRY = "Country";
	/*This is a common code. Primarily used when dealing with Country.*/
	public static final String YCD_COMMONCODE_COUNTRY = "COUNTRY";
	public static final String YCD_CITY = "City";
	public static final String YCD_STATE = "State";
	public static final String YCD_ADDRESSLINE6 = "AddressLine6";
	/* Begin : Common Code portion */
	public static final String YFS_COMMON_CODE = "YFS_COMMON_CODE";
	public static final String YCD_TABLE_NAME = "TableName";
	public static final String YCD_CODE_VALUE = "CodeValue";
	/**
	 * An upper-case code type value, not an attribute name; the attribute spelling DeliveryMethod
	 * lives in YCD_DELIVERY_METHOD, and the two must not be swapped.
	 */
	public static final String YFS_COMMON_CODE_DELIVERY_METHOD = "DELIVERY_METHOD";
	public static final String YCD_CODE_TYPE = "CodeType";
	public static final String YCD_COMMON_CODE = "CommonCode";
	/* End: Common Code portion */

	
	public static final String YCD_ORDER_HEADER_KEY = "OrderHeaderKey";
	public static final String YCD_SHIPMENT_CONTAINER_KEY = "ShipmentContainerKey";
	public static final String YCD_ORDER_LINE_KEY = "OrderLineKey";
	/**
	 * Holds the same TotalNumberOfRecords text as YCD_TOTAL_NO_OF_RECORDS, so either name reads
	 * the same attribute.
	 */
	public static final String YCD_TOTAL_NUMBER_RECORDS = "TotalNumberOfRecords";
	public static final String YCD_SHIPMENT_NO = "ShipmentNo";
	public static final String YCD_SHIPMENT_KEY = "ShipmentKey";
	public static final String YCD_SHIPMENT_LINE_KEY = "ShipmentLineKey";
	/**
	 * Order, OrderLine and OrderLines differ by singular and plural; a lookup with the wrong one
	 * of these names finds nothing rather than failing loudly.
	 */
	public static final String YCD_ORDER = "Order";
	public static final String YCD_ORDER_LINE = "OrderLine";
	public static final String YCD_ORDER_LINES = "OrderLines";
	public static final String YCD_CONTAINERS = "Containers";
	/**
	 * Holds PROD, the same text as YCD_PROD; the other item group value kept here is PS in
	 * YCD_ITEM_GROUP_CODE_PS.
	 */
	public static final String YCD_ITEM_GROUP_CODE_PROD = "PROD";
	public static final String YCD_ITEM_GROUP_CODE = "ItemGroupCode";
	public static final String YCD_SHIP_NODE_PERSON_INFO= "ShipNodePersonInfo";
	public static final String YCD_SHIP_NODE = "ShipNode";
	
	/**
	 * Holds the same DocumentType text as YCD_DOC_TYPE, so both names refer to one attribute.
	 */
	public static final String YCD_DOCUMENT_TYPE = "DocumentType";
	
	public static final String YCD_ENTERPRISE_CODE = "EnterpriseCode";
	public static final String YCD_ORDER_NO = "OrderNo";
	/**
	 * Delivery-method codes appear under several names with the same text: DEL here and in DEL,
	 * PICK in YCD_DELIVERY_METHOD_PICK and PICK, SHP in SHP and YCD_DELIVERY_METHOD_SHP, and CARRY
	 * in YCD_DELIVERY_METHOD_CARRY.
	 */
	public static final String YCD_DELIVERY_METHOD_DEL="DEL";    
    public static final String YCD_EXPECTED_SHIPMENT_DATE = "ExpectedShipmentDate";
    public static final String YCD_EXPECTED_DELIVERY_DATE = "ExpectedDeliveryDate";
    public static final String YCD_STATUS_QTY = "StatusQty";
    public static final String YCD_DETAILS = "Details";
    public static final String YCD_QUANTITY = "Quantity";
	public static final String YCD_DELIVERY_DATE ="DeliveryDate";
	public static final String YCD_SHIP_DATE ="ShipDate";
	public static final String YCD_STATUS ="Status";
	/**
	 * The attribute name itself, in mixed case; its values are the upper-case codes such as DEL,
	 * PICK, SHP and CARRY held elsewhere in this class.
	 */
	public static final String YCD_DELIVERY_METHOD ="DeliveryMethod";
	public static final String YCD_WORK_ORDER_KEY = "WorkOrderKey";
	public static final String YCD_WORK_ORDER = "WorkOrder";
	public static final String YCD_WORK_ORDER_APPOINTMENT = "WorkOrderAppointment";
	
	public static final String YCD_ORDER_STATUS = "OrderStatus";
	
	public static final String YCD_DELIVERY_METHOD_PICK="PICK";
	public static final String YCD_PERSON_INFO_BILL_TO = "PersonInfoBillTo";
	public static final String YCD_PERSON_INFO_SHIP_TO = "PersonInfoShipTo";
	public static final String YCD_PERSON_INFO_MARK_FOR = "PersonInfoMarkFor";
	public static final String YCD_CORPORATE_PERSON_INFO="CorporatePersonInfo";
	public static final String YCD_SHIPMENTS="Shipments";
	public static final String YCD_ITEM_ID="ItemID";
	public static final String YCD_ITEM_SHORT_DESC="ItemShortDesc";
	public static final String YCD_DESCRIPTION="Description";
	public static final String YCD_ORGANIZATION_CODE = "OrganizationCode";
	public static final String YCD_ITEM = "Item";
	public static final String YCD_ITEM_ID_QRY_TYPE ="ItemIDQryType";
	public static final String YCD_TRANSACTION_ID ="TransactionId";
	public static final String YCD_TOTAL_QUANTITY ="TotalQuantity";
	public static final String YCD_ORDERED_QTY ="OrderedQty";
	public static final String YCD_ORDER_LINE_STATUS ="OrderLineStatus";
	
	public static final String YCD_ORDER_DATE ="OrderDate";
	public static final String YCD_ORDER_LINE_TRAN_QUANTITY ="OrderLineTranQuantity";
	
	public static final String YCD_SHIP_TO_KEY ="ShipToKey";
	
	public static final String YCD_CARRIER_SERVICE_CODE ="CarrierServiceCode";
	public static final String YCD_CARRIER_SERVICE ="CarrierService";
	public static final String YCD_PROMISE ="Promise";
	public static final String YCD_ACTION ="Action";
	/**
	 * MODIFY and CANCEL are also held by YCD_MODIFY and YCD_CANCEL with identical text, so either
	 * spelling of the field name gives the same value.
	 */
	public static final String MODIFY ="MODIFY";
	public static final String CANCEL = "CANCEL";
	public static final String YCD_CATEGORY_PATH ="CategoryPath";
	/**
	 * Bare names without a prefix holding the same three delivery-method codes as the prefixed
	 * fields; changing one set does not change the other.
	 */
	public static final String PICK ="PICK";
	public static final String DEL ="DEL";
	public static final String SHP ="SHP";
	public static final String YCD_ASSOCIATION_LIST = "AssociationList";
	public static final String YCD_ASSOCIATION_TYPE = "AssociationType";
	public static final String YCD_ASSOCIATION_TYPE_LIST = "AssociationTypeList";
	public static final String YCD_SUBSTITUTIONS = "Substitutions";
	/**
	 * Holds the same CrossSell text as CROSS_SELL, one of the association names kept beside
	 * YCD_SUBSTITUTIONS.
	 */
	public static final String YCD_CROSSSELL = "CrossSell";
	public static final String YCD_SCAC_AND_SERVICE = "ScacAndService";
	public static final String YCD_SCAC_AND_SERVICE_DESC = "ScacAndServiceDesc";
	public static final String YCD_NAME = "Name";
	/**
	 * Query-type words come in two forms: the attribute names ending in QryType held here and in
	 * the fields below, and operator values such as LIKE, CONTAINS, FLIKE, EQ, GT and BETWEEN, all
	 * upper case.
	 */
	public static final String YCD_QRY_TYPE = "QryType";
	public static final String YCD_EXP = "Exp";
	public static final String YCD_OR = "Or";
	public static final  String YCD_VALUE = "Value";
	public static final  String YCD_LIKE = "LIKE";
	public static final  String YCD_CONTAINS = "CONTAINS";
	public static final  String YCD_PROMOTIONS = "Promotions";
	public static final  String YCD_PROMOTION = "Promotion";
	public static final  String YCD_PROMOTION_CODE = "PromotionCode";
	/**
	 * CREATE is upper case while YCD_OPERATION_CREATE holds "Create"; equals treats them as
	 * different, so the right one depends on which attribute is being filled.
	 */
	public static final String YCD_CREATE = "CREATE";
	public static final String YCD_REMOVE = "REMOVE";
	public static final String YCD_AWARDS = "Awards";
	public static final String YCD_AWARD = "Award";
	public static final String YCD_AWARD_ID = "AwardId";
	/**
	 * Single-letter flags; a value compared with equals must be exactly "Y" or "N", so "y" or
	 * "Yes" do not match, and the word forms are kept separately in YCD_YES and YCD_NO.
	 */
	public static final String YCD_Y = "Y";
	public static final String YCD_N = "N";	
	public static final String YCD_WORK_ORDERS = "WorkOrders";
	public static final String YCD_ORDER_LINE_DETAIL = "OrderLineDetail";
	/**
	 * The line charge and tax names here hold the same text as YCD_LINE_CHARGES, YCD_LINE_CHARGE,
	 * YCD_LINE_TAXES and YCD_LINE_TAX.
	 */
	public static final String YCD_ORDER_LINE_CHARGES = "LineCharges";
	public static final String YCD_ORDER_LINE_TAXES = "LineTaxes";
	public static final String YCD_ORDER_LINE_CHARGE = "LineCharge";
	public static final String YCD_ORDER_LINE_TAXE = "LineTax";
	public static final String YCD_SHIP_NODES = "ShipNodes";
	/**
	 * Holds ShipToAddress, the same text as YCD_SHIP_TO_ADDRESS, despite the shorter name.
	 */
	public static final String YCD_SHIP = "ShipToAddress";
	public static final String YCD_PROMISELINES = "PromiseLines";
	public static final String YCD_PROMISELINE = "PromiseLine";
	/**
	 * Holds OrganizationCode, the same text as YCD_ORGANIZATION_CODE; the element name
	 * Organization is in YCD_ORG instead.
	 */
	public static final String YCD_ORGANIZATION = "OrganizationCode";
	public static final String YCD_ORG = "Organization";
	public static final String YCD_FULFILLMENT ="FulfillmentType";
	/**
	 * REQUIRED_QUANTITY and YCD_REQUIRED_QTY both hold RequiredQty, so either name selects the
	 * same attribute.
	 */
	public static final String REQUIRED_QUANTITY = "RequiredQty";
	/**
	 * ZipCode is held both here and in YCD_ZIP_CODE with identical text.
	 */
	public static final String YCD_ZIPCODE ="ZipCode";
	public static final String YCD_NODE ="Node";
	public static final String YCD_LINE_ID ="LineId";
	public static final String YCD_PRODUCT_CLASS ="ProductClass";
	public static final String YCD_DEFAULT_PRODUCT_CLASS ="DefaultProductClass";
	public static final String YCD_REQUIRED_QTY ="RequiredQty";
	public static final String YCD_UOM ="UnitOfMeasure";
	public static final String YCD_ITEM_LIST ="ItemList";
	public static final String YCD_PERSON_INFO = "PersonInfo";
	public static final String YCD_PURPOSE_FOR_DISPLAY_CLASSIFICATION="PurposeForDisplayClassification";
	/*
	 * Begin : Memos Management& Price Match
	 */
	public static final String YCD_RETURN_REASON = "ReturnReason" ;
	public static final String YCD_SPECIFICATION = "Specification" ;
	public static final String YCD_DAMAGE_TYPE = "DamageType" ;
	/*
	 * End Memos Management& Price Match
	 */
	
	/*
	 * Competitor - Field/Attribute used in Price Match  . 
	 */
	public static final String YCD_COMPETITOR = "Competitor" ;
	
	/*
	 * Competitor Price - Field/Attribute (Price Match) 
	 */
	 public static final String YCD_COMPETITOR_PRICE = "CompetitorPrice" ;
	 
	 /* Competitor Shipping charges - Field/Attribute 
	 */
	 public static final String YCD_SHIPPING_CHARGES = "ShippingCharges" ;

	/* Price Match Quantity - Field/Attribute
	 */
	public static final String YCD_PRICE_MATCH_QUANTITY = "PriceMatchQty" ;
	/*
	 * Flag to Indicate whether the Line is Returnable
	 */
	 public static final String YCD_IS_RETURNABLE = "IsReturnable";
	 
	 /**
	  * A flag attribute whose values, if it follows the other flags here, would be the Y and N
	  * texts; nothing in this class enforces that.
	  */
	 public static final String YCD_CAN_OVERRIDE_POLICY = "CanOverridePolicy";
	/** Begin : Used as part of Price Match Competitor  **/
	public static final String YCD_PRICE_MATCH_COMPETITORS = "PriceMatchCompetitors";
	public static final String YCD_PRICE_MATCH_COMPETITOR = "PriceMatchCompetitor";
	public static final String YCD_PRICE_MATCH_PRICE = "PriceMatchPrice";
	public static final String YCD_PRICE_MATCH_CURRENCY = "PriceMatchCurrency";
	public static final String YCD_PRICE_MATCH_MIN_QUANTITY = "PriceMatchMinQuantity";
	public static final String YCD_PRICE_MATCH_SHIPPING_CHARGE = "PriceMatchShippingCharge";
	public static final String YCD_PRICE_MATCH_EXPIRATION_DATE = "PriceMatchExpirationDate";
	public static final String YCD_PRICE_MATCH_OVERRIDE_EXPIRATION_DATE = "PriceMatchOverrideExpirationDate";
	/**
	 * The name carries the PRICE_MATCH prefix but the text is just AllowedExpirationDate, so
	 * searches for the value must not include the prefix.
	 */
	public static final String YCD_PRICE_MATCH_ALLOWED_EXPIRATION_DATE = "AllowedExpirationDate";
	public static final String YCD_REGION_CITY = "RegionCity";
	public static final String YCD_REGION_STATE = "RegionState";
	public static final String YCD_PRICE_MATCH_RESULT = "PriceMatchResult";
	public static final String YCD_NEW_UNIT_PRICE = "NewUnitPrice";
	
	/** End : Used as part of Price Match competitor **/
	
	public static final String YCD_ABSOLUTE_MATCH = "AbsoluteMatch";	
	public static final String YCD_POSSIBLE_MATCHES = "PossibleMatches";
	public static final String YCD_POSSIBLE_MATCH = "PossibleMatch";
	public static final String YCD_LINE_PRICE_INFO = "LinePriceInfo";
	public static final String YCD_UNIT_PRICE = "UnitPrice";
	
	 public static final String YCD_IS_PRICE_MATCHED= "IsPriceMatched";
	public static final String YCD_IS_RETAILER= "IsRetailer";
	public static final String YCD_IS_PRICE_LOCKED = "IsPriceLocked";
	
	/**
	 * Unprefixed duplicate of YCD_CROSSSELL; both hold CrossSell.
	 */
	public static final String CROSS_SELL = "CrossSell";
	
	
	public static final String YCD_ASSOCIATION = "Association";
	public static final String YCD_PROMOTION_ID = "PromotionId";
	public static final String YCD_RULES = "Rules";
	public static final String YCD_RULE_SET_FIELD_NAME = "RuleSetFieldName";
	
/**
 * The text equals the field name in upper case with underscores, unlike the mixed-case attribute
 * names around it; the same pattern holds for the sales-order, store-enabled and order-age fields
 * below.
 */
public static final String YCD_RETURN_ORDER_DOCUMENT_TYPE = "YCD_RETURN_ORDER_DOCUMENT_TYPE";
	
public static final String YCD_SALES_ORDER_DOCUMENT_TYPE = "YCD_SALES_ORDER_DOCUMENT_TYPE";

public static final String YCD_PRICE_INFO = "PriceInfo";

public static final String YCD_CURRENCY = "Currency";

public static final String YCD_CODE_SHORT_DESCRIPTION ="CodeShortDescription";

public static final String YCD_STORE_ENABLED ="YCD_STORE_ENABLED";

public static final String YCD_ORDER_AGE ="YCD_ORDER_AGE";

public static final String YCD_NOTES= "Notes";
/**
 * Holds SHP, the same code as SHP; the two are independent constants with equal text.
 */
public static final String YCD_DELIVERY_METHOD_SHP = "SHP";

public static final String YCD_VALID = "Valid";

public static final String RESULT_MESSAGE = "ResultMessage";
/**
 * The text is Invalid_Promotion_Message and contains none of the words in the field name, so trace
 * uses by the field name, not by the text.
 */
public static final String YCD_NOT_FOUND = "Invalid_Promotion_Message";

/*
 * Promotion Validation implemented via UE
 */
public static final String YCD_PROMOTIONVALIDATION_UE = "com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE";
	
/* Work Order attributes */
public static final String YCD_INHERIT_ATTR_CLASSIFICATION = "InheritAttributesFromClassification";
/**
 * ConsolidateToExistingWorkOrder sits with the other work-order attributes under the comment
 * above; like the rest, it is only a name and carries no default value.
 */
public static final String YCD_CONSOLIDATE_TO_EXISTING_WO = "ConsolidateToExistingWorkOrder";
public static final String YCD_NOTE="Note";

/**
 * The lower-case verb form sets this apart from the element and attribute names; YCD_RULE_DETAIL
 * and GET_TAG_LIST_FOR_ORDERING use the same form.
 */
public static final String YCD_GET_COMMON_CODE_LIST = "getCommonCodeList";
/**
 * PAYMENT_TYPE and YCD_PAYMENT_TYPE hold identical text, so either can be used where PaymentType
 * is needed.
 */
public static final String PAYMENT_TYPE = "PaymentType";
public static final String YCD_PAYMENT_TYPE = "PaymentType";
/**
 * API, INPUT and OUTPUT hold the capitalised words Api, Input and Output, not the upper-case forms
 * their names suggest.
 */
public static final String API = "Api";
public static final String INPUT = "Input";
public static final String OUTPUT = "Output";

public static final String YCD_ZIP_CODE = "ZipCode";
public static final String YCD_EVALUATE_OPTIONS = "EvaluateOptions";
public static final String YCD_EVALUATE_OPTION =  "EvaluateOption";
/**
 * EvaluateOrder is also held by EVALUATE_ORDER; the two fields are equal by value.
 */
public static final String YCD_EVALUATE_ORDER = "EvaluateOrder";
public static final String YCD_PRICE_MATCH = "PriceMatch"; 
public static final String YCD_OPERATION = "Operation";
/**
 * Holds "Create" in mixed case, while YCD_CREATE holds "CREATE"; the two never compare equal.
 */
public static final String YCD_OPERATION_CREATE = "Create";

public static final String YCD_MINIMUM_QUANTITY = "MinimumQuantity";
public static final String YCD_EXPIRATION_DATE = "ExpirationDate";

public static final String ITEM_ID = "ItemID";
/**
 * The name ends in RECORD_AS but the text ends in RECORDED_AS, so a search for the value must use
 * the longer spelling.
 */
public static final String YCD_PRICE_MATCH_RECORD_AS = "YCD_PRICE_MATCH_RECORDED_AS";
public static final String YCD_PRICE_MATCH_CHARGE_NAME = "YCD_PRICE_MATCH_CHARGE_NAME";
/**
 * These charge names repeat the text of YCD_ORDER_LINE_CHARGES and YCD_ORDER_LINE_CHARGE; either
 * set of names yields the same attributes.
 */
public static final String YCD_LINE_CHARGES = "LineCharges";
public static final String YCD_LINE_CHARGE = "LineCharge";
public static final String YCD_CHARGE_CATEGORY = "ChargeCategory";
public static final String YCD_CHARGE_NAME = "ChargeName";
public static final String YCD_CHARGE_PER_UNIT = "ChargePerUnit";

public static final String YCD_OPTIONS = "Options";
public static final String YCD_OPTION = "Option";
public static final String YCD_PERSON_INFO_KEY = "PersonInfoKey";




public static final String YCD_APPEASEMENT_REASONS = "AppeasementReasons";
/**
 * The common-code type value YCD_APPEASEMENT_RSN, unlike YCD_APPEASEMENT_REASONS, which holds the
 * element name AppeasementReasons.
 */
public static final String YCD_APPEASEMENT_REASONS_COMMON_CODE_TYPE = "YCD_APPEASEMENT_RSN";
public static final String YCD_SHIPMENT = "Shipment";
public static final String YCD_SPECIFIC_ORDER_LINES = "SpecificOrderLines";
public static final String YCD_PROMOTION_APPLIED = "PromotionApplied";
public static final String YCD_INCLUDE_IN_RETURN="INCLUDE_IN_RETURN";

public static final String YCD_OPEN_QTY = "OpenQty"; 
/**
 * Unprefixed duplicate of YCD_EVALUATE_ORDER, both holding EvaluateOrder.
 */
public static final String EVALUATE_ORDER = "EvaluateOrder";
/* For Price Match : There are set of actions
 * 1) MANUAL
 * 2) POSSIBLE
 * 3) ALLOWED
 * 4) REJECTED
 */
public static final String YCD_PRICE_MATCH_CURRENT_ACTION = "CurrentAction";
public static final String YCD_PRICE_MATCH_ACTION_MANUAL = "MANUAL";
public static final String YCD_PRICE_MATCH_ACTION_POSSIBLE = "POSSIBLE";
public static final String YCD_PRICE_MATCH_ACTION_ALLOWED = "ALLOWED";
/**
 * REJECTED is also the text of DENIED_STATUS, so a status value and an action value compared with
 * equals cannot be told apart by the text alone.
 */
public static final String YCD_PRICE_MATCH_ACTION_REJECTED = "REJECTED";

public static final String YCD_LINE_NO = "LineNo";
public static final String YCD_LINE_DETAILS = "LineDetails";
public static final String YCD_LINE_DETAIL = "LineDetail";
public static final String YCD_LINE_CHARGE_LIST = "LineChargeList";
/**
 * Per-line and per-unit charges use different attribute names, ChargePerLine here and
 * ChargePerUnit in YCD_CHARGE_PER_UNIT; using the wrong one reads a different field.
 */
public static final String YCD_CHARGE_PER_LINE = "ChargePerLine";
public static final String YCD_LINE_OFFER_AMOUNT = "LineOfferAmount";
public static final String YCD_CHARGE_AMOUNT = "ChargeAmount";
public static final String YCD_HEADER_CHARGE_LIST = "HeaderChargeList";
public static final String YCD_HEADER_CHARGE = "HeaderCharge";

public static final String YCD_AMOUNT="Amount";
public static final String YCD_CONTACT_REFERENCE="ContactReference";
public static final String YCD_CONTACT_TIME="ContactTime";
public static final String YCD_CONTACT_TYPE="ContactType";
public static final String YCD_CONTACT_USER="ContactUser";
public static final String YCD_NOTE_TEXT="NoteText";
public static final String YCD_REASON_CODE="ReasonCode";
public static final String YCD_RESET="Reset";
public static final String YCD_HEADER_CHARGES = "HeaderCharges";
public static final String YCD_HEADER_OFFER_AMOUNT = "HeaderOfferAmount";
public static final String YCD_OVERALL_TOTALS ="OverallTotals";
public static final String YCD_LINE_SUB_TOTAL = "LineSubTotal";
public static final String YCD_AMOUNT_COLLECTED = "AmountCollected";
public static final String YCD_TOTAL_COLLECTED ="TotalCollected";
public static final String YCD_TOTAL_CHARGES ="TotalCharges";
public static final String YCD_TOTAL_TAX ="TotalTax";
public static final String YCD_TOTAL_DISCOUNT ="TotalDiscount";
public static final String YCD_HEADER_TAXES = "HeaderTaxes";
public static final String YCD_HEADER_TAX = "HeaderTax";

public static final String YCD_APPEASEMENT_REASON =  "AppeasementReason"; 
public static final String YCD_APPEASEMENT_OFFERS =  "AppeasementOffers"; 
public static final String YCD_ORDER_INVOICE = "OrderInvoice";
public static final String YCD_INVOICE_TYPE ="InvoiceType";
public static final String YCD_APPEASEMENT_OFFER ="AppeasementOffer";
public static final String YCD_NOTE_TYPE = "NoteType";
/**
 * The word forms Yes and No are separate from the single-letter YCD_Y and YCD_N, and neither pair
 * matches the other under equals.
 */
public static final String YCD_YES = "Yes";
public static final String YCD_NO  = "No";
/*This is the Common Code type for Reason Codes for Notes */
public static final String YCD_NOTES_REASON_CODE = "NOTES_REASON";

/**
 * Upper-case common-code type value, in the same style as NOTES_REASON in YCD_NOTES_REASON_CODE.
 */
public static final String YCD_CONTACT_TYPE_CODE = "CONTACT_TYPE";
public static final String YCD_EMAIL = "EMAIL";
/**
 * Each of these QryType attributes pairs by name with a date attribute, OrderDate and
 * ExpectedShipmentDate; the operator they take, such as DATERANGE or BETWEEN, is held in other
 * fields.
 */
public static final String YCD_ORDER_DATE_QRY_TYPE = "OrderDateQryType";
public static final String YCD_EXPECTED_SHIPMENT_DATE_QRY_TYPE = "ExpectedShipmentDateQryType";
/*For Date Range */
public static final String YCD_DATE_RANGE = "DATERANGE";
public static final String YCD_DRAFT_ORDER_FLAG = "DraftOrderFlag";
public static final String YCD_CARD_NO = "CardNo";
public static final String YCD_QUERY_TYPE_LIST = "QueryTypeList";
public static final String YCD_QUERY_TYPE = "QueryType";
public static final String YCD_PAYMENT_METHOD ="PaymentMethod"; 
public static final String YCD_CREDIT_CARD_NO = "CreditCardNo";
public static final String YCD_DISPLAY_CREDIT_CARD_NO = "DisplayCreditCardNo"; 
public static final String YCD_EQ = "EQ";
public static final String YCD_SVC_NO = "SvcNo";
public static final String YCD_MAXIMUM_RECORDS = "MaximumRecords";
/**
 * Duplicate of YCD_TOTAL_NUMBER_RECORDS; both hold TotalNumberOfRecords.
 */
public static final String YCD_TOTAL_NO_OF_RECORDS = "TotalNumberOfRecords";
public static final String YCD_CUSTOMER_CONTACT = "CustomerContact";
public static final String YCD_DAY_PHONE = "DayPhone";
public static final String YCD_EMAIL_ID = "EMailID";
public static final String YCD_FIRST_NAME = "FirstName";
public static final String YCD_LAST_NAME = "LastName";
public static final String YCD_CUSTOMER_FIRST_NAME = "CustomerFirstName";
public static final String YCD_CUSTOMER_LAST_NAME = "CustomerLastName";
public static final String YCD_CUSTOMER = "Customer";
public static final String YCD_CUSTOMER_ID = "CustomerID";
public static final String YCD_CUSTOMER_TYPE = "CustomerType";
public static final String YCD_CUSTOMER_KEY = "CustomerKey";
/**
 * The operator text GT; YCD_FROM holds the same GT text under a different name.
 */
public static final String GT = "GT";
public static final String YCD_ORDER_HEADER_KEY_QRY_TYPE = "OrderHeaderKeyQryType";
public static final String YCD_LAST_ORDER_HEADER_KEY = "LastOrderHeaderKey"; 
public static final String YCD_LAST_RECORD_SET = "LastRecordSet" ;
public static final String YCD_ORG_ROLE_LIST = "OrgRoleList"; 
public static final String YCD_ORG_ROLE = "OrgRole"; 
/**
 * An upper-case role value, unlike the OrgRole and OrgRoleList element names just above.
 */
public static final String YCD_ENTERPRISE = "ENTERPRISE";  
public static final String YCD_ROLE_KEY = "RoleKey";
public static final String YCD_DATA_ACCESS_FILTER = "DataAccessFilter";
public static final String YCD_USER_ID =  "UserId";
/**
 * The limit is kept as decimal text: Double.parseDouble gives 999999999.0 and new BigDecimal keeps
 * the two decimal places, while Integer.parseInt throws NumberFormatException because of the
 * ".00".
 */
public static final String YCD_MAXIMUM_AVAILABLE_QTY = "999999999.00";
public static final String YCD_CURRENT_AVAILABILITY = "CurrentAvailableQty";
public static final String YCD_INVOICE_COLLECTION_DETAILS = "InvoiceCollectionDetails";
public static final String YCD_COLLECTION_DETAILS = "CollectionDetails";
public static final String YCD_INVOICE_NO = "InvoiceNo";
public static final String YCD_INVOICE_HEADER = "InvoiceHeader";
public static final String YCD_ORDER_INVOICE_KEY = "OrderInvoiceKey";
public static final String YCD_INVOICE_KEY = "InvoiceKey";
public static final String YCD_RETURN = "Return";
public static final String YCD_TRANSFER_TO_ORDER = "TransferToOrder";
public static final String YCD_TRANSFER_FROM_ORDER = "TransferFromOrder";
public static final String YCD_TOTAL_AMOUNT = "TotalAmount";
public static final String YCD_CUSTOMER_PHONE_NO = "CustomerPhoneNo";
public static final String YCD_CUSTOMER_ZIP_CODE = "CustomerZipCode";
public static final String YCD_CUSTOMER_EMAIL_ID = "CustomerEMailID";
public static final String YCD_APPLY_DEFAULT_TEMPLATE = "ApplyDefaultTemplate";
public static final String YCD_CREATED_AT_NODE = "CreatedAtNode";
public static final String YCD_IGNORE_ORDERING = "IgnoreOrdering";
public static final String YCD_OVERRIDE = "Override";
public static final String YCD_TOTAL_CHARGED = "TotalCharged";
public static final String YCD_TOTAL = "Total";
public static final String YCD_SUB_TOTAL = "SubTotal";
public static final String YCD_BALANCE = "Balance";
public static final String YCD_Credit = "Credit";
public static final String YCD_MANUFACTURER_NAME = "ManufacturerName";
public static final String YCD_MANUFACTURER_NAME_QRY_TYPE = "ManufacturerNameQryType";
public static final String YCD_LIST_PRICE = "ListPrice";
/**
 * Three separate flag attributes, one per delivery method, instead of one attribute with a code
 * value.
 */
public static final String YCD_IS_PICK_UP_ALLOWED = "IsPickupAllowed";
public static final String YCD_IS_DELIVERY_ALLOWED = "IsDeliveryAllowed";
public static final String YCD_IS_SHIPPING_ALLOWED = "IsShippingAllowed";
public static final String YCD_SHIPPED_QUANTITY = "ShippedQuantity";
public static final String YCD_RETURN_ORDER_LINES = "ReturnOrderLines";
public static final String YCD_EXCHANGE_ORDERS = "ExchangeOrders";
public static final String YCD_RETURN_ORDERS = "ReturnOrders";
public static final String YCD_DERIVED_FROM = "DerivedFrom";
public static final String YCD_BILL_TO_KEY = "BillToKey";
public static final String YCD_BUYER_ORGANIZATION_CODE = "BuyerOrganizationCode";
public static final String YCD_RETURN_BY_GIFT_RECIPIENT = "ReturnByGiftRecipient";
public static final String YCD_SELLER_ORGANIZATION_CODE = "SellerOrganizationCode";
public static final String YCD_LINE_TYPE = "LineType";
public static final String YCD_ORDER_RELEASE_KEY = "OrderReleaseKey";
public static final String YCD_DELIVERY = "DELIVERY";
public static final String YCD_EXCHANGE_TYPE = "ExchangeType";
public static final String YCD_ORDER_PURPOSE = "OrderPurpose";
public static final String YCD_ORDER_TYPE = "OrderType";
public static final String YCD_RETURN_ORDER_HEADER_KEY_FOR_EXCHANGE = "ReturnOrderHeaderKeyForExchange";
/**
 * Values for the ExchangeType attribute named by YCD_EXCHANGE_TYPE; the prepaid field sends the
 * shorter text ADVANCED_PP, not the word in its name.
 */
public static final String EXCHANGE_TYPE_REGULAR = "REGULAR";
public static final String EXCHANGE_TYPE_ADVANCED = "ADVANCED";
public static final String EXCHANGE_TYPE_ADVANCED_PREPAID = "ADVANCED_PP";
public static final String YCD_ORDER_AUDIT = "OrderAudit";
/**
 * Begins with a lower-case letter, unlike nearly every other attribute name here, so it matches
 * only "isHistory" exactly.
 */
public static final String YCD_IS_HISTORY = "isHistory";
public static final String YCD_ORDER_AUDIT_LEVELS = "OrderAuditLevels";
public static final String YCD_MODIFICATION_TYPES = "ModificationTypes";
public static final String YCD_MODIFICATION_TYPE = "ModificationType";
public static final String YCD_CREATETS = "Createts";
public static final String YCD_ORDER_AUDIT_KEY = "OrderAuditKey";
public static final String YCD_OLD_VALUE = "OldValue";
public static final String YCD_NEW_VALUE ="NewValue";
public static final String YCD_LINE_TAXES ="LineTaxes";
public static final String YCD_LINE_TAX ="LineTax";
/**
 * CANCEL, DELETE and REMOVE are upper-case action words; REMOVE also appears in YCD_REMOVE with
 * the same text.
 */
public static final String YCD_CANCEL = "CANCEL";
public static final String YCD_DELETE = "DELETE";
public static final String YCD_CONFIRM_DRAFT_ORDER = "ConfirmDraftOrder";
public static final String REMOVE = "REMOVE";
public static final String YCD_PRICE_MATCH_NO_HASSLE_OVERRIDDEN = "NoHassleOverridden";
public static final String YCD_ALLOWED_ON_FUTURE_ORDERS = "AllowedOnFutureOrders";
public static final String YCD_DERIVED_FROM_ORDER_LINE_KEY = "DerivedFromOrderLineKey";
/*
 * The below attribute is used in Rules. 
 * 1) Distance
 */
public static final String YCD_RULE_DISTANCE = "Distance";
/**
 * DistanceUOM is a different attribute from DistanceToConsiderUOM, so distances read through rules
 * and through node queries use different names for their unit.
 */
public static final String YCD_RULE_DISTANCE_UOM = "DistanceUOM";
/*
 * End: Rules
 */

public static final String YCD_ITEM_LINK = "ItemLink";
/**
 * SearchCriteria, LastItemKey and StartItemKey are plain names; nothing in this class sets their
 * order or links their values.
 */
public static final String YCD_SEARCH_CRITERIA = "SearchCriteria";
public static final String YCD_LAST_ITEM_KEY = "LastItemKey";
public static final String YCD_START_ITEM_KEY = "StartItemKey";
public static final String YCD_HEADER_RETURN_METHOD = "HeaderReturnMethod";


public static final String YCD_PRIORITY = "Priority";
public static final String YCD_INBOX = "Inbox";
public static final String YCD_INBOX_REFERENCES_LIST = "InboxReferencesList";
public static final String YCD_INBOX_REFERENCES = "InboxReferences";
public static final String YCD_ACTIVE_FLAG = "ActiveFlag";
/**
 * The only boolean member; as a compile-time constant its value true is copied into every reading
 * class, so flipping it has no effect on classes that are not recompiled.
 */
public static final boolean LOOKUP_MODE = true;
public static final String YCD_CALLING_ORGANIZATION_CODE = "CallingOrganizationCode";
public static final String YCD_PRICE_MATCH_STATUS = "PriceMatchStatus";
public static final String YCD_RESHIPPED_QTY = "ReshippedQty";
public static final String YCD_MODIFICATION_REASON_CODE = "ModificationReasonCode";
public static final String YCD_ORDER_LIST = "OrderList";
public static final String YCD_AVAILABLE = "Available";
/**
 * Same DescriptionQryType text as YCD_DESC_QRY_TYPE.
 */
public static final String YCD_DESCRIPTION_QRY_TYPE = "DescriptionQryType";
public static final String YCD_CUSTOMER_SAT_INDICATOR = "CustomerSatIndicator";
public static final String YCD_PROD = "PROD";
/**
 * Upper-case SPECIFICATION, the same text as SPECIFICATION; YCD_SPECIFICATION holds the mixed-case
 * Specification instead, and equals treats them as different.
 */
public static final String YCD_SPECIFICATIONS = "SPECIFICATION";
public static final String YCD_ITEMIDDESCRIPTION = "ItemIDDescription";
public static final String YCD_RESHIP_PARENT_LINE_KEY = "ReshipParentLineKey";
/**
 * Holds ReshipParentLineKey, the same text as YCD_RESHIP_PARENT_LINE_KEY, even though its name
 * ends in ORDER_LINE.
 */
public static final String YCD_RESHIP_PARENT_ORDER_LINE = "ReshipParentLineKey";

public static final String YCD_INBOX_TYPE = "InboxType";
public static final String YCD_INBOX_LIST = "InboxList";
/**
 * The name says inbox type but the text is InboxKeyQryType; it pairs with BETWEEN and FromInboxKey
 * in the next two fields by name only.
 */
public static final String YCD_INBOX_TYPE_QUERY_TYPE = "InboxKeyQryType";
public static final String YCD_BETWEEN = "BETWEEN";
public static final String YCD_FROM_INBOX_KEY = "FromInboxKey";
/**
 * Unprefixed duplicate of YCD_INBOX, both holding Inbox.
 */
public static final String INBOX = "Inbox";
public static final String YCD_ORGANIZATION_KEY = "OrganizationKey";
public static final String YCD_ORGANIZATION_NAME = "OrganizationName";
/**
 * Holds the operator GT, not the word From; equal by value to GT.
 */
public static final String YCD_FROM = "GT";
public static final String YCD_IS_DISCOUNT = "IsDiscount";
public static final String YCD_CHARGE_NAME_KEY = "ChargeNameKey";
public static final String YCD_TAX_NAME = "TaxName";
public static final String YCD_HOLD_TYPE = "HoldType";
public static final String YCD_STATUS_QUERY_TYPE = "StatusQryType";
/**
 * Unlike the flag names around it, this holds PriceMatchWindowExpired with no Is prefix.
 */
public static final String PRICE_MATCH_WINDOW_EXPIRED  = "PriceMatchWindowExpired";
/*
 * Begin : Deriving Document Type =>
 */
public static final String YCD_DOC_TYPE_DETER = "DocTypeDeter";
public static final String YCD_PCA_MODULE_CODE = "PCAModuleCode";
public static final String YCD_DOC_TYPE_DETER_KEY ="DocTypeDeterKey";
/**
 * Duplicate of YCD_DOCUMENT_TYPE, both holding DocumentType.
 */
public static final String YCD_DOC_TYPE = "DocumentType";
/**
 * Upper-case values with underscores, DEBIT_MEMO and CREDIT_MEMO, distinct from the attribute
 * names in the same group.
 */
public static final String YCD_DEBIT_MEMO = "DEBIT_MEMO";
public static final String YCD_CREDIT_MEMO = "CREDIT_MEMO";
/*
 * End : Deriving Document Type =>
 */
public static final String YCD_PROCESS_TYPE_KEY = "ProcessTypeKey";
public static final String YCD_USE_ORDERLINE_CHARGES = "UseOrderLineCharges";
public static final String YCD_RESOLUTION_DETAILS = "ResolutionDetails";
public static final String YCD_INBOX_KEY = "InboxKey";
public static final String YCD_RESOLVED_BY = "ResolvedBy";

/**
 * Resource identifiers are opaque text and are compared as whole strings; nothing derives one
 * identifier from another or from the field name.
 */
public static final String YCD_CHANGE_DELIVERY_OPTION_RES_ID = "ycdRCP0025";
public static final String YCD_CHANGE_SHIPPING_ADDRESS_RES_ID = "ycdRCP0026";
public static final String YCD_ADD_COUPON_RES_ID = "ycdRCP0006";
public static final String YCD_ADD_LINE_RES_ID = "ycdRCP0012";
public static final String YCD_QUICK_ACCESS_RES_ID = "ycdRCP1000";
public static final String YCD_ORDER_SUMMARY_RES_ID = "ycdRCP0007";
public static final String YCD_LINE_SUMMARY_RES_ID = "ycdRCP0009";
/**
 * A second identifier family beside the ycdRCP ones; the SOM_ fields are independent strings, so
 * changing one leaves its partner unchanged.
 */
public static final String SOM_LINE_SUMMARY_RES_ID = "SOPSOM0035";
/**
 * Holds ycdRCP0003, the same text as YCD_INVOICE_RES_ID, so a check against either identifier
 * matches both.
 */
public static final String YCD_SHIPMENT_TRACKING_RES_ID = "ycdRCP0003";
public static final String SOM_SHIPMENT_TRACKING_RES_ID = "SOPSOM0008";
public static final String YCD_CUSTOMER_APPEASEMENT_RES_ID = "ycdRCP0008";
public static final String YCD_GET_NEXT_ALERT_RES_ID = "ycdRCP0167";
public static final String YCD_CREATE_ALERT_RES_ID = "ycdRCP0163"; 
/**
 * AssignToUserId here differs from AssignedToUserId in ASSIGNED_TO_USER_ID by the letters "ed";
 * they are two different attribute names.
 */
public static final String ASSIGN_TO_USER_ID = "AssignToUserId";
public static final String SHIPMENT_SUB_LINE_NO = "ShipmentSubLineNo";
public static final String SUB_LINE_NO = "SubLineNo";

public static final String YCD_ALERT_SEARCH_RES_ID = "ycdRCP0124";
public static final String YCD_ALERT_DETAIL_RES_ID = "ycdRCP0166";
public static final String YCD_VIEW_MY_ALERTS_RES_ID = "ycdRCP0133";
public static final String YCD_SCHEDULE_AND_RELEASE_RES_ID = "ycdRCP0188";
public static final String YCD_MULTI_ALERT_VIEW_RES_ID="ycdRCP0178";
public static final String YCD_FTC_ALERT_DETAIL_RES_ID="ycdRCP0179";
public static final String YCD_ASSIGN_ALERT_TO_QUEUE_RES_ID="ycdRCP0168";
public static final String YCD_ASSIGN_ALERT_TO_USER_RES_ID="ycdRCP0165";

public static final String YCD_READ_FROM_HISTORY ="ReadFromHistory";
/**
 * A single-letter value for the ReadFromHistory attribute named just above; it is sent as is, and
 * no other value for that attribute is kept in this class.
 */
public static final String YCD_READ_FROM_HISTORY_ALL ="B";
public static final String YCD_OWNER_KEY="OwnerKey";
public static final String YCD_FLIKE="FLIKE";
/*
 * Kit Code val
 */
public static final String KIT_CODE = "KitCode";

public static final String YCD_EXECUTE_QUERIES ="ExecuteQueries";
public static final String YCD_ORDER_STATUSES ="OrderStatuses";
public static final String YCD_TRACKING_NO ="TrackingNo";
public static final String YCD_SCAC ="SCAC";
/**
 * Description companion to DistanceToConsiderUOM; the suffix Description is part of the text, not
 * appended at run time.
 */
public static final String YCD_DISTANCE_UOM_TO_CONSIDER_DESCRIPTION ="DistanceToConsiderUOMDescription";
public static final String YCD_SCAC_AND_SERVICE_KEY ="ScacAndServiceKey";
public static final String YCD_CARRIER_SERVICE_KEY = "CarrierServiceKey"; 

/*
 * Order Release modification
 */
public static final String YCD_ORDER_RELEASE ="OrderRelease";
public static final String YCD_CHANGE_IN_QUANTITY ="ChangeInQuantity";
public static final String YCD_OPTION_NO ="OptionNo";
public static final String YCD_CONTEXTUALINFO ="ContextualInfo";
public static final String YCD_MODIFICATION_QTY ="ModificationQty";
/**
 * The name says POST_RELEASED but the text is PostReleaseModificationQty, without the "d".
 */
public static final String YCD_POST_RELEASED_MODIFICATION_QTY ="PostReleaseModificationQty"; 
/**
 * And completes the Or and Exp element names kept earlier for nested queries.
 */
public static final String YCD_AND = "And";
public static final String YCD_BAR_CODE = "BarCode";
public static final String YCD_BAR_CODE_DATA = "BarCodeData";
public static final String YCD_BAR_CODE_TYPE = "BarCodeType";
public static final String YCD_ITEM_CONTEXTUAL_INFO = "ItemContextualInfo";

public static final String YCD_INVENTORY_UOM = "InventoryUOM";
public static final String YCD_TRANSACTIONAL_UOM = "TransactionalUOM";
public static final String YCD_ORDER_STATUS_TRAN_QUANTITY = "OrderStatusTranQuantity";
public static final String YCD_RETURN_DISPOSITION = "ReturnDisposition";
public static final String YCD_DISPOSITION_CODE = "DispositionCode";
public static final String YCD_IS_EXCHANGEABLE = "IsExchangeable";
public static final String YCD_PRIME_LINE_NO = "PrimeLineNo";
/**
 * Localecode with a lower-case c here and LocaleCode in YCD_ORGANIZATION_LOCALE_CODE are different
 * attribute names; the case difference alone selects which one is read.
 */
public static final String YCD_LOCALE_CODE = "Localecode";
public static final String YCD_ORGANIZATION_LOCALE_CODE = "LocaleCode";
public static final String YCD_LOCALE = "Locale";
public static final String YCD_ALTERNATE_UOM = "AlternateUOM";
public static final String YCD_CREATOR_ORGANIZATION = "CreatorOrganizationCode";

public static final String YCD_RECEIVING_NODE = "ReceivingNode";
public static final String YCD_ITEM_UOM_MASTER = "ItemUOMMaster";
/**
 * Createuserid is one word in lower case after the first letter, so it matches only that exact
 * spelling.
 */
public static final String YCD_CREATE_USER_ID = "Createuserid";
/**
 * The names are shortened to SHIP and DEL, but the texts are the full RequestedShipmentDate and
 * RequestedDeliveryDate; ReqShipDate in YCD_REQ_SHIP_DATE is a different attribute.
 */
public static final String YCD_REQUESTED_SHIP_DATE = "RequestedShipmentDate";
public static final String YCD_REQUESTED_DEL_DATE = "RequestedDeliveryDate";
public static final String YCD_PAYMENT_KEY = "PaymentKey";

public static final String YCD_AVAILABLE_QUANTITY = "AvailableQuantity";

/**
 * The text equals the field name, upper case with underscores, so it is a key rather than an XML
 * name.
 */
public static final String ADD_TO_ORDER_BUTTON_SELECTED = "ADD_TO_ORDER_BUTTON_SELECTED";
public static final String USER_ENTERED_ADDRESS = "UserEnteredAddress";
public static final String YCD_SHIPMENT_LINES = "ShipmentLines";
public static final String YCD_SHIPMENT_LINE = "ShipmentLine";
/**
 * BACKORDER is an upper-case value, not an attribute name.
 */
public static final String YCD_BACKORDER = "BACKORDER";
/*
 * For getTagListForOrdering
 */
public static final String GET_TAG_LIST_FOR_ORDERING = "getTagListForOrdering";
/**
 * Tag and InventoryItem go with the getTagListForOrdering name under the comment above.
 */
public static final String TAG = "Tag";
public static final String INVENTORY_ITEM ="InventoryItem";
/*
 * For Getting the Gift Attribute
 */
public static final String YCD_IS_GIFT_ITEM ="GiftFlag";
public static final String YCD_ITEM_ATTRIBUTE_NAME = "ItemAttributeName";
public static final String YCD_SHORT_DESCRIPTION = "ShortDescription";
/**
 * DISPLAY, DISPLAYITEMID and ENTRY are upper-case values, set apart from the ItemAttribute names
 * around them.
 */
public static final String YCD_DISPLAY = "DISPLAY";
public static final String YCD_DISPLAY_ITEMID = "DISPLAYITEMID";
public static final String YCD_ENTRY = "ENTRY";
public static final String YCD_ITEM_ATTRIBUTE_GROUP_TYPE = "ItemAttributeGroupType";
public static final String YCD_ITEM_ATTRIBUTE_GROUP_LIST = "ItemAttributeGroupList";
public static final String YCD_ITEM_ATTRIBUTE_GROUP_TYPE_LIST = "ItemAttributeGroupTypeList";
public static final String YCD_ITEM_ATTRIBUTE_LIST = "ItemAttributeList";
public static final String YCD_ITEM_ATTRIBUTE_GROUP_ID = "ItemAttributeGroupID";
public static final String YCD_SEQUENCE_NO = "SequenceNo";
public static final String YCD_ITEM_DETAILS ="ItemDetails";
/*
 * For Region schema/levels using 
 */
public static final String REGION_SCHEMA_FOR_STATE_DROPDOWN ="YCD_STATE_DROP_DOWN_REGION_SCHEMA";
/**
 * Each field holds a rule-style name in upper case that does not equal the field name, so uses
 * should be traced by field name.
 */
public static final String STATE_REGION_LEVEL_NAME_FOR_STATE_DROP_DOWN ="YCD_STATE_DROP_DOWN_STATE_REGION_LEVEL";
public static final String COUNTRY_REGION_LEVEL_NAME_FOR_STATE_DROP_DOWN ="YCD_STATE_DROP_DOWN_COUNTRY_REGION_LEVEL";

public static final String ORDER_LINE_INV_ATTR_REQ = "OrderLineInvAttRequest";
public static final String YCD_NO_SHIPMENT_MODIFICATION_QTY = "NoShipmentModificationQty";
public static final String YCD_CANCEL_REMOVED_QUANTITY = "CancelRemovedQuantity";

public static final String YCD_ORDER_LINE_SOURCING_CONTROLS = "OrderLineSourcingControls";
public static final String YCD_ORDER_LINE_SOURCING_CNTRL = "OrderLineSourcingCntrl";
public static final String YCD_INVENTORY_CHECK_CODE = "InventoryCheckCode";
public static final String YCD_PRODUCT_AVAIL_DATE = "ProductAvailDate";
public static final String YCD_CARRIER_SERVICE_LIST ="CarrierServiceList";

//Begin : Changing Delivery Methods
public static final String YCD_AVAILABLE_ACTIONS  = "AvailableActions";
public static final String YCD_IS_MODIFIABLE = "IsModifiable";
public static final String YCD_CARRIER_SERVICE_DESC="CarrierServiceDesc";

//End : Changing Delivery Methods

public static final String YCD_PRICE = "Price";
public static final String YCD_ORDER_DATES = "OrderDates";
public static final String YCD_DELIVERY_START_DATE = "DeliveryStartDate";
public static final String YCD_DELIVERY_END_DATE = "DeliveryEndDate";
/**
 * MIN_DELIVERY and MAX_DELIVERY are values for the DateTypeId attribute named by YCD_DATE_TYPE_ID
 * two fields below.
 */
public static final String YCD_DATE_TYPE_ID_MIN_DELIVERY = "MIN_DELIVERY";
public static final String YCD_DATE_TYPE_ID_MAX_DELIVERY = "MAX_DELIVERY";
public static final String YCD_DATE_TYPE_ID = "DateTypeId";
public static final String YCD_COMMITED_DATE = "CommittedDate";
public static final String YCD_ACTION_DESC = "ActionDesc";
public static final String YCD_REQ_SHIP_DATE = "ReqShipDate";

/**
 * NOINV and INFINV are upper-case value codes kept near InventoryCheckCode; their meaning is not
 * stated in this class.
 */
public static final String YCD_NOINV = "NOINV";

/**
 * Duplicate of MODIFY, both holding MODIFY.
 */
public static final String YCD_MODIFY = "MODIFY";
public static final String YCD_INFINV = "INFINV";
/**
 * TransactionalLineId is also the text of YCD_UNIQUE_KEY, so the two names refer to one attribute.
 */
public static final String YCD_TRANSACTIONAL_LINE_ID = "TransactionalLineId";
public static final String YCD_ORDER_LINE_RELATIONSHIPS = "OrderLineRelationships";
public static final String YCD_ORDER_LINE_RELATIONSHIP = "OrderLineRelationship";
public static final String YCD_PARENT_LINE = "ParentLine";
public static final String YCD_CHILD_LINE = "ChildLine";
public static final String YCD_RELATIONSHIP_TYPE="RelationshipType";
public static final String YCD_SORTING_TYPE ="SortingType";
public static final String YCD_PANEL_KEY ="YCD_PANEL_KEY";
public static final String YCD_ASSC_RELATIONSHIP = "AsscRelationship";

public static final String YCD_IGNORE_UNPROMISED = "IgnoreUnpromised";
public static final String YCD_HAS_ANY_UNAVAILABLE_QTY = "HasAnyUnavailableQty";

public static final String YCD_MODIFICATIONS = "Modifications";
public static final String YCD_MODIFICATION = "Modification";
public static final String YCD_STATUS_MODIFICATION_TYPE = "StatusModificationType";
public static final String YCD_MODIFICATION_ALLOWED = "ModificationAllowed";

public static final String YCD_EXCLUDED_SHIP_NODES = "ExcludedShipNodes";
public static final String YCD_ASSIGNMENT = "Assignment";

public static final String YCD_PRODUCT_SHIP_DATE ="ProductShipDate";

public static final String YCD_ORDER_LINE_RESERVATIONS = "OrderLineReservations";
public static final String YCD_ORDER_LINE_RESERVATION = "OrderLineReservation";
public static final String YCD_MIN_LINE_STATUS = "MinLineStatus";
public static final String PRIORITY ="Priority";
/**
 * Upper-case action codes with underscores, distinct from the AvailableAction element name in
 * YCD_AVAILABLE_ACTION.
 */
public static final String YCD_ACTION_CHANGE_TO_DELIVERY = "CHANGE_TO_DELIVERY";
public static final String YCD_ACTION_CHANGE_TO_SHIPPING = "CHANGE_TO_SHIPPING";
public static final String YCD_ACTION_CHANGE_TO_PICKUP = "CHANGE_TO_PICKUP";

public static final String YCD_AVAILABLE_ACTION = "AvailableAction";
public static final String YCD_EXCLUDED_SHIP_NODE = "ExcludedShipNode";
/**
 * The name mentions an API but the text is the element-style word Alerts.
 */
public static final String YCD_ALERT_API = "Alerts";

public static final String YCD_MAX_LINE_STATUS = "MaxLineStatus";
public static final String YCD_USE_UNPLANNED_INVENTORY = "UseUnplannedInventory";
public static final String YCD_REQ_CANCEL_DATE = "ReqCancelDate";
public static final String YCD_CHILD_ORDER_LINE_RELATIONSHIPS = "ChildOrderLineRelationships";
public static final String YCD_ORDER_LINE_RELATIONSHIP_KEY = "OrderLineRelationshipKey";
public static final String YCD_ITEM_GROUP_CODE_PS = "PS";
/** Attributes Used for Service Order Creation **/
public static final String YCD_PROMISE_SERVICE_LINES = "PromiseServiceLines";
public static final String YCD_PROMISE_SERVICE_LINE = "PromiseServiceLine";
public static final String YCD_CHECK_INVENTORY = "CheckInventory";
public static final String YCD_ITEM_SERVICE_ASSOC_LIST = "ItemServiceAssocList";
public static final String YCD_ITEM_SERVICE_ASSOC = "ItemServiceAssoc";
public static final String YCD_SERVICE_ITEM = "ServiceItem";
public static final String YCD_PRODUCT_LINE = "ProductLine";
public static final String YCD_SERVICE_LINE = "ServiceLine";
public static final String YCD_PROVIDED_SERVICE_IMAGE_BIG = "ProvidedServiceBig";
public static final String YCD_PROVIDED_SERVICE_IMAGE_SMALL = "ProvidedServiceSmall";

public static final String YCD_LOCAL_SHIP_NODE = "LocalShipNode";
public static final String YCD_DELIVERY_METHODS = "DeliveryMethods";
public static final String YCD_WORK_ORDER_APPOINTMENTS = "WorkOrderAppointments";
public static final String YCD_APPT_STATUS = "ApptStatus";
/**
 * OPEN, FAILED and COMPLETED are values for the ApptStatus attribute just above; COMPLETE in
 * YCD_COMPLETE is a different string and does not equal COMPLETED.
 */
public static final String YCD_OPEN = "OPEN";
public static final String YCD_FAILED = "FAILED";
public static final String YCD_COMPLETED = "COMPLETED";

public static final String YCD_PROMISED_APPT_START_DATE = "PromisedApptStartDate";
public static final String YCD_WORK_ORDER_SERVICE_LINES = "WorkOrderServiceLines";
public static final String YCD_CAUSE_APPOINTMENT_CHANGE = "CauseAppointmentChange";
public static final String YCD_WORK_ORDER_PROD_DELIVERIES ="WorkOrderProdDeliveries";
public static final String YCD_CHECK_CAPACITY ="CheckCapcacity";
public static final String YCD_RETURN_MULTIPLE_SRVC_SLOTS ="ReturnMultipleSrvcSlots";
/**
 * Declared as Object, not String, so it is not a compile-time constant: readers get it at run
 * time, it cannot be a switch case label, and passing it where a String is required needs a cast,
 * though equals still compares the text.
 */
public static final Object YCD_WORK_ORDER_PROD_DELIVERY ="WorkOrderProdDelivery"; 
public static final String YCD_INSTRUCTIONS = "Instructions";
public static final String YCD_ERROR_MESSAGE ="ErrorMessage";
public static final String YCD_PROMISED_APPT_END_DATE = "PromisedApptEndDate";
public static final String YCD_ERRORS = "Errors";
public static final String YCD_QUANTITY_REQUIRED = "QuantityRequired";

public static final String YCD_COMPLETE ="COMPLETE";
public static final String YCD_IGNORE_SREVICES = "IgnoreServices";
public static final String YCD_FUTURE_AVAILABILITY_DATE = "FutureAvailabilityDate";







public static final String YCD_CODE_LONG_DESCRIPTION = "CodeLongDescription";
public static final String YCD_SCHEDULE_ORDER = "ScheduleOrder";
public static final String YCD_RELEASE_ORDER = "ReleaseOrder";
/**
 * The upper-case code type RETURN_REASON differs from YCD_RETURN_REASON, which holds the attribute
 * name ReturnReason.
 */
public static final String YCD_INITIATE_RETURN_CODE_TYPE = "RETURN_REASON";

//FTC=>Start
public static final String YCD_FTC_FPD= "YCD_FTC_FIRST_PROMISE_DATE";
public static final String YCD_FTC_PD= "YCD_FTC_PROMISE_DATE";
public static final String YCD_FTC_NPD= "YCD_FTC_NEXT_PROMISE_DATE";
public static final String YCD_FTC_CD= "YCD_FTC_CANCEL_DATE";
public static final String YCD_FTC_DEFAULT_DAYS_RULE_NAME= "YCD_FTC_DEFAULT_ORIG_PROM_DATE";
public static final String YCD_FTC_PROCESS_BUFFER_RULE_NAME= "YCD_FTC_PROCESS_BUFFER_TIME";
/**
 * YCD_FTC_NOTIFICATION_REASON_CODE and YCD_FTC_EXCEPTION_TYPE hold the same text, so a reason code
 * and an exception type built from them are equal by value.
 */
public static final String YCD_FTC_NOTIFICATION_REASON_CODE = "YCD_FTC_NOTIFICATION";
public static final String YCD_FTC_EXCEPTION_TYPE = "YCD_FTC_NOTIFICATION";
public static final String YCD_Qty_For_Cancel_And_StopDelivery = "AvailableQtyForCancelAndStopDelivery";
//<= End
public static final String YCD_CHAINED_FROM_ORDER_HEADER_KEY = "ChainedFromOrderHeaderKey";
public static final String YCD_CONSIDER_FOR_DISTINCT_ORDER = "ConsiderForDistinctOrder";

//Return Summary 
public static final String YCD_RETURN_SUMMARY_RES_ID="ycdRCP0232";

/* Competitor related attribute  */
public static final String YCD_COMPETITOR_KEY = "CompetitorKey";
/**
 * ExpirationDateQryType pairs by name with the ExpirationDate attribute; FromExpirationDate and
 * ToExpirationDate are kept as separate fields further down.
 */
public static final String YCD_EXPIRY_QRY_TYPE = "ExpirationDateQryType";
public static final String YCD_COMPETITOR_NAME = "CompetitorName";  
public static final String YCD_COMPETITOR_DISCOUNT = "CompetitorDiscounts";
public static final String YCD_COMPETITOR_SHIPPING = "CompetitorShippingcharges";
public static final String YCD_COMPETITOR_TOTAL_PRICE = "CompetitorTotalPrice";
public static final String YCD_COMPETITOR_UNIT_PRICE = "CompetitorUnitPrice";
public static final String YCD_EXISTING_DISCOUNT = "ExistingDiscount";
public static final String YCD_EXISTING_SHIPPING = "ExistingShippingCharges";
public static final String YCD_EXISTING_TOTAL_PRICE = "ExistingTotalPrice";
public static final String YCD_EXISTING_UNIT_PRICE = "ExistingUnitPrice";
public static final String YCD_FINAL_PRICE_MATCH = "FinalPriceMatch";
public static final String YCD_PRICE_MATCH_DESCRIPTION = "PriceMatchDescription";

/**
 * APPROVED, REJECTED and PENDING are status values; DENIED_STATUS holds REJECTED rather than a
 * word matching its name.
 */
public static final String APPROVED_STATUS="APPROVED";
public static final String DENIED_STATUS="REJECTED";
public static final String PENDING_STATUS="PENDING";
/*Denotes Hold Level : The level (Order/Line)*/
public static final String YCD_HOLD_LEVEL ="HoldLevel";
public static final String YCD_BUNDLE = "BUNDLE";
public static final String YCD_IS_MODEL_ITEM = "IsModelItem";
/**
 * Holds the lower-case verb getRuleDetails, not an element name, despite the field name ending in
 * DETAIL.
 */
public static final String YCD_RULE_DETAIL = "getRuleDetails";
/*Distinct Attributes*/
public static final String YCD_CLASSIFICATION_CODE_DISTINCT_ATTRIBUTES="DISTINCT_ATTRIBUTES";
public static final String YCD_REQUESTED_QTY = "RequestedQty";


public static final String YCD_MODEL = "Model";
public static final String YCD_PRICE_MATCH_KEY ="PriceMatchKey";
public static final String YCD_ORDER_LINE_PRICE_MATCH_KEY ="OrderLinePriceMatchKey";
public static final String YCD_ORDER_LINE_PRICE_MATCH ="OrderLinePriceMatch";
/**
 * The name says price-match discounts but the text is ExistingDiscounts.
 */
public static final String YCD_ORDER_LINE_PRICE_MATCH_DISCOUNTS ="ExistingDiscounts";
public static final String YCD_EXISTING_CHARGES = "ExistingCharges";
public static final String YCD_EXISTING_NET_PRICE ="ExistingNetPrice";
public static final String YCD_COMPETITOR_CHARGES ="CompetitorCharges";
public static final String YCD_COMPETITOR_NET_PRICE = "CompetitorNetPrice";
public static final String YCD_FROM_EXPIRATION_DATE= "FromExpirationDate";
public static final String YCD_TO_EXPIRATION_DATE= "ToExpirationDate";
public static final String YCD_REFERENCE_TYPE = "ReferenceType";
/**
 * Upper-case TEXT is a value, likely for ReferenceType just above; nothing here ties the two.
 */
public static final String YCD_TEXT = "TEXT";

//Price Match Changes 
public static final String YCD_COMPETING_CHARGES = "CompetingCharges";
public static final String YCD_DIFFERENCE= "Difference";
public static final String YCD_FINAL_PRICE = "FinalPrice";
/**
 * Lower-case delete, unlike YCD_DELETE, which holds DELETE; equals treats them as different.
 */
public static final String YCD_PRICE_MATCH_DELETE = "delete";

public static final String YCD_ALTERNATE_UOM_LIST = "AlternateUOMList";
public static final String YCD_COMPUTED_PRICE = "ComputedPrice";
//Competitor
public static final String YCD_COMPETITOR_DESC = "CompetitorDesc";

public static final String YCD_RULE_SET_VALUE = "RuleSetValue";
//Return Line Summary Panel
public static final String YCD_RETURN_LINE_SUMMARY_RES_ID = "ycdRCP3411";
public static final String SOM_RETURN_LINE_SUMMARY_RES_ID = "SOPSOM0411";
/**
 * Holds Shipments, the same text as YCD_SHIPMENTS.
 */
public static final String YCD_SHIPMENT_LIST = "Shipments";

public static final String YCD_EXCHANGE_ORDER = "ExchangeOrder";
public static final String YCD_EXCHANGE_ORDER_HEADER_KEY = "ExchangeOrderHeaderKey";

/**
 * Line type values with the YCD_ prefix inside the text; ExtraneousLine in
 * YCD_EXTRANEOUS_LINE_TYPE_DESCRIPTION is a separate display word.
 */
public static final String YCD_EXTRANEOUS_LINE_TYPE = "YCD_EXTRANEOUS";
public static final String YCD_WRONGLY_SHIPPED_LINE_TYPE = "YCD_WRONGLY_SHIPPED";
/**
 * Holds TransactionalLineId, not the words in its name; equal by value to
 * YCD_TRANSACTIONAL_LINE_ID.
 */
public static final String YCD_UNIQUE_KEY = "TransactionalLineId";
public static final String YCD_PARENT_UNIQUE_KEY = "ParentUniqueKey";

public static final String YCD_ITEM_TRACKING_LEVELS ="ItemTrackingLevels";
public static final String YCD_TRACKING_LEVEL ="TrackingLevel";
public static final String YCD_ITEM_TRACKING_LEVEL ="ItemTrackingLevel";

public static final String YCD_TOTAL_QTY_ON_EXPECTED_DATE = "TotalQtyOnExpectedDate";
public static final String YCD_TOTAL_QTY_ON_AVAILABLE_DATE = "TotalQtyOnAvailableDate";

public static final String YCD_SYSTEM = "SYSTEM";
public static final String SPECIFICATION = "SPECIFICATION";
public static final String YCD_BUNDLES = "Bundles";
public static final String YCD_BUNDLE_PARENT_LINE = "BundleParentLine";

public static final String YCD_ITEM_ALIAS_USED = "ItemAliasUsed";
public static final String YCD_EXCLUDE_CHILD_ITEMS = "ExcludeChildItemsOfModelItems";
public static final String YCD_DERIVED_FROM_ORDER = "DerivedFromOrder";
public static final String YCD_INVOICED_QTY = "InvoicedQty";
public static final String YCD_EXTRANEOUS_LINE_TYPE_DESCRIPTION ="ExtraneousLine";


/*
 * Begin:Flow Names
 */




public static final String ADD_MODIFY_CHARGES = "Add/Modify Charges";
/**
 * These flow names contain spaces and a slash, so they cannot serve as XML element or attribute
 * names.
 */
public static final String YCD_CUSTOMER_PICK = "Customer Pick";
public static final String ADVANCED_SHIPMENT_SEARCH = "Advanced Shipment Search";
public static final String  SHIPMENT_DETAILS = "Shipment Details";
public static final String PRINT_PICK_TICKET = "Print Pick Ticket";

/*
 * End:Flow Names
 */


/*
 * Begin :  Error Codes 
*/
public static final String YCD_REPORT_EXTRA_ITEM = "Report Extra Items : Identify Items";
/**
 * The error-code texts contain spaces and a colon, so they are display-style strings rather than
 * XML names, and matching them needs the exact spacing.
 */
public static final String YCD_REPORT_EXTRA_ITEM_FULFILLMENT_SUMMARY = "Report Extra Items : Fulfillment Summary";
public static final String YCD_CREATE_EXCHANGE_ERROR = "Exchange Already Created";
public static final String YCD_REPORT_WRONG_ITEM = "Report Wrong Items : Identify Items";
/*
 * End : Error Codes
 */ 
public static final String HOLD = "HOLD";
public static final String YCD_EXCEPTION_TYPE = "ExceptionType";
public static final String YCD_QUEUE_GROUP = "QueueGroup";
public static final String YCD_QUEUE_KEY = "QueueKey";
/**
 * The text equals the field name, upper case with underscores.
 */
public static final String YCD_ANNOUNCEMENT_EXCEPTION_TYPE = "YCD_ANNOUNCEMENT_EXCEPTION_TYPE";
public static final String ASSIGNED_TO_USER_ID = "AssignedToUserId";
/**
 * Closed here and CLOSED in CLOSED differ only in case and never compare equal.
 */
public static final String YCD_CLOSED = "Closed";
public static final String TAX = "TAX";

public static final String YCD_ANNOUNCEMENT_LINK_JOB = "LinkAnnouncementJob";
public static final String YCD_ANNOUNCEMENT_PANEL_JOB = "PanelAnnouncementJob";
/*
 * Begin : Netting
 * 
 */
public static final String YCD_SHIPNODE_KEY = "ShipnodeKey";
public static final String LOGIN_ID = "Loginid";
/**
 * Holds DEFAULT, the same text as DEFAULT_CONFIG_NAME, though the two are used under different
 * names.
 */
public static final String HUB_ENTERPRISE = "DEFAULT";
public static final String YCD_BILL_To_ID = "BillToID";
public static final String YCD_EXCEPTION_TYPE_QRYTYPE = "ExceptionTypeQryType";
public static final String CLOSED = "CLOSED";

public static final String YCD_EXPIRATION_DAYS = "ExpirationDays";
/*
 * End : Netting
 */
public static final String YCD_Resolution_Date = "ResolutionDate";

public static final String IS_SUB_ON_ORDER_ALLOWED = "IsSubOnOrderAllowed";
public static final String IS_VALID = "IsValid";
public static final String GET_UNPUBLISHED_ITEMS = "GetUnpublishedItems";
public static final String YCD_SHOW_FINAL_SUPERSEDED_ITEM_ONLY = "ShowFinalSupersededItemOnly";
public static final String IS_SUBSTITUTION_ALLOWED = "IsSubstitutionAllowed";
public static final String IGNORE_INVALID_ITEMS = "IgnoreInvalidItems";
public static final String IS_ITEM_SUPERSEDED = "IsItemSuperseded";
public static final String YCD_ITEM_ASSOCIATION_TYPE_LIST = "ItemAssociationTypeList";
public static final String YCD_ITEM_ASSOCIATION_TYPE = "ItemAssociationType";
public static final String YCD_TYPE = "Type";
public static final String YCD_HAS_VALIDATION_ERROR = "HasValidationError";
/**
 * Upper-case ITEM_SUPERSEDED is a value, separate from the IsItemSuperseded attribute name in
 * IS_ITEM_SUPERSEDED.
 */
public static final String ITEM_SUPERSEDED = "ITEM_SUPERSEDED";
/**
 * Declared as Object like YCD_WORK_ORDER_PROD_DELIVERY, so it is read at run time rather than
 * inlined and cannot be used as a switch case label.
 */
public static final Object YCD_SUBSTITUTION = "YCD_SUBSTITUTION";
public static final String YCD_REPLACE = "Replace";
public static final String HAS_VISIBLE_ASSOCIATIONS = "HasVisibleAssociations";
public static final String VALIDATE_ITEM = "ValidateItem";
public static final String YCD_DISCOUNT = "Discount";
/**
 * Full, Minimum and Medium are mixed-case values for the SupportLevel attribute named by
 * YCD_SUPPORT_LEVEL.
 */
public static final String YCD_SUPPORT_LEVEL_FULL = "Full";
public static final String YCD_SUPPORT_LEVEL = "SupportLevel";
public static final String YCD_SUPPORT_LEVEL_MINIMUM = "Minimum";
public static final String YCD_GRAND_TOTAL = "GrandTotal";
public static final String YCD_GRAND_TAX = "GrandTax";
public static final String YCD_SUPPORT_LEVEL_MEDIUM = "Medium";

/**
 * ApplicationCode and ApplicationVersion are capitalised, while YCD_CLIENT_APPLICATION_CODE and
 * YCD_CLIENT_APPLICATION_VERSION hold the all-lower-case forms; equals does not treat them as the
 * same.
 */
public static final String YCD_APPLICATION_CODE = "ApplicationCode";
public static final String YCD_APPLICATION_VERSION = "ApplicationVersion";


public static final String YCD_WEB_CHANNEL_APP_CODE = "SWC";
/**
 * Each ycdRCP identifier here has an SOPSOM partner with the same four-digit suffix; the pairs are
 * separate literals.
 */
public static final String YCD_DELAY_APPT_TAKING = "ycdRCP3333";
public static final String YCD_SOM_DELAY_APPT_TAKING = "SOPSOM3333";
public static final String YCD_DEL_SER_GROUPING = "ycdRCP0099";
public static final String YCD_SOM_DEL_SER_GROUPING = "SOPSOM0099";

public static final String YCD_CLIENT_APPLICATION_VERSION = "applicationversion";
public static final String YCD_CLIENT_APPLICATION_CODE = "applicationcode";
public static final String EARLIEST_PRODUCT_SHIP_DATE ="EarliestProductShipDate";
public static final String YCD_INVOICE_RES_ID="ycdRCP0003";
public static final String SOM_INVOICE_RES_ID = "SOPSOM0003";
/**
 * Configuration names with a dot or a plain word; DEFAULT_CONFIG_NAME holds the same text as
 * HUB_ENTERPRISE.
 */
public static final String SBC_APP_CONFIG_NAME = "COM.SBC";
public static final String SMCFS_APP_CONFIG_NAME = "COM.Console";
public static final String DEFAULT_CONFIG_NAME = "DEFAULT";

public static final String YCD_PROPOSAL_TEMPLATE = "SAA_QUOTE_PRNT_TMPLT";
public static final String YCD_PRINT_FORMAT = "SAA_QUOTE_PRNT_FRMT"; 
public static final String TEMPLATE_NAME = "TemplateName";
public static final String YCD_REFERENCES = "References";
public static final String YCD_REFERENCE =	 "Reference";
public static final String YCD_PROPOSAL_SAVE_TREE_CONFIG =	"SavedTreeConfig";
public static final String YCD_SERVICE_NAME =	"ServiceName";
public static final String YCD_FORMAT =	"Format";
public static final String YCD_ITEM_ATTRIBUTE_KEY = "ItemAttributeKey";
public static final String YCD_ITEM_ATTRIBUTE_GROUP_KEY = "ItemAttributeGroupKey";
public static final String YCD_ATTRIBUTE ="Attribute";
public static final String YCD_TASK_COMPARE_ITEMS = "YCD_COMPARE_ITEMS";
public static final String YCD_IMAGE_LOCATION ="ImageLocation";
public static final String YCD_IMAGE_ID="ImageID";

/**
 * Kept as the text "01" so the leading zero is preserved; equals("1") is false, while
 * Integer.parseInt("01") gives 1.
 */
public static final String YCD_BUSINESS_CUSTOMER_TYPE = "01";
public static final String OTHERS = "OTHERS";

//Bar Code Attributes
public static final String YCD_SHIPPING_BARCODE_TYPE = "ShippingContainer";
/**
 * TrackingNo here holds the same text as YCD_TRACKING_NO, used as a bar-code type value.
 */
public static final String YCD_TRACKING_NO_BARCODE_TYPE = "TrackingNo";
public static final String YCD_SHIPMENT_CONTEXUAL_INFO = "ShipmentContextualInfo";
/**
 * Holds a key name, not a URL; the address itself has to come from wherever this key is looked up.
 */
public static final String PIERBRIDGE_SERVER_URL = "PierbridgeServerURL";
public static final String YCD_DELIVERY_METHOD_CARRY = "CARRY";
/**
 * The name mentions time zones, but the text is useStartAndEndTimesForSearch, so trace its use by
 * field name.
 */
public static final String YCD_CONSIDER_TIMEZONE_FOR_SEARCH_SCREENS = "useStartAndEndTimesForSearch";
/**
 * A dotted lower-case key, unlike the XML names in this class, so it names a setting rather than
 * an element or attribute.
 */
public static final String YCD_85_BCMODE = "yfs.rcp.bcmode.version85";

}
