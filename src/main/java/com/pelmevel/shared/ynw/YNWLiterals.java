/*
 * Gathers the fixed strings this code shares: tag and attribute names for receipts, labels,
 * shipments, orders, tasks, waves, containers and inventory, along with a few codes, flags and a
 * path. Each member is an implicitly public, static and final String that is a compile-time
 * constant, so the compiler copies the value into every class that reads it, and a changed value
 * takes effect only once those classes are rebuilt. The interface extends YCPLiterals, so an
 * implementer sees both sets of constants. A field declared here hides any same-named field there
 * when it is read through this type. Several constants hold the same value, and some values differ
 * from what their names suggest, so the value is what decides every match.
 */
package com.pelmevel.shared.ynw;

import com.pelmevel.shared.ycp.YCPLiterals;

/**
 * Fields in an interface carry no instance state, so implementing this type only brings the
 * constants into scope as inherited members, and the subclasses of an implementer inherit them
 * too.
 */
public interface YNWLiterals extends YCPLiterals {

  /**
   * tag for shipment lines
   */

  public static final String YNW_SHIPMENT_LINES = "ShipmentLines";

  /**
   * The value begins with an upper-case letter, unlike YNW_GET_ITEM_DETAILS, YNW_CONVERT_UOM and
   * YNW_GENERATE_SCM. String.equals is case-sensitive, so "GetLinesToReceive" and
   * "getLinesToReceive" count as different names.
   */
  public static final String YNW_GET_LINES_TO_RECEIVE = "GetLinesToReceive";

  /**
   * Pairs with YNW_RECEIVABLE_LINE below. The two values differ only by the trailing "List", so a
   * lookup by one never finds data stored under the other.
   */
  public static final String YNW_RECEIVABLE_LINES = "ReceivableLineList";

  public static final String YNW_RECEIVABLE_LINE = "ReceivableLine";

  /**
   * Same pattern as the receivable pair: "KitLines" and "KitLine" differ by one trailing letter
   * and are distinct keys.
   */
  public static final String YNW_KIT_LINES = "KitLines";

  public static final String YNW_KIT_LINE = "KitLine";

  public static final String YNW_KIT_QTY = "KitQty";

  public static final String YNW_KIT_CODE = "KitCode";

  // tag for Total Quantity

  public static final String YNW_TOTAL_QUANTITY = "TotalQuantity";

  /**
   * This is a separate key from YNW_TOTAL_QUANTITY because its value adds the suffix Pg1. Data
   * stored as "TotalQuantity" is not found by looking up "TotalQuantityPg1", and the reverse also
   * holds.
   */
  public static final String YNW_TOTAL_QUANTITY_PG1 = "TotalQuantityPg1";

  public static final String YNW_TOTAL_QUANTITY_TEXT = "TotalQuantityText";

  /**
   * The quantity-related names here are plain text keys; nothing in this interface relates their
   * numbers to one another, so any arithmetic between them is done by the code that reads them.
   */
  public static final String YNW_RECEIVED_QUANTITY = "ReceivedQuantity";

  public static final String YNW_QC_PERCENTAGE = "QCPercentage";

  // Demand Quantity
  public static final String YNW_DEMAND_QTY = "DemandQty";

  /**
   * tag for barcode
   */

  public static final String YNW_BARCODE_TAG = "BarCode";

  /**
   * tag for 'For ShipmentlineKey'
   */

  public static final String YNW_FOR_SHIPMENT_LINE_KEY = "ForShipmentLineKey";

  /**
   * tag for 'ShipmentLineKey'
   */

  public static final String YNW_SHIPMENT_LINE_KEY = "ShipmentLineKey";

  /**
   * barcode data
   */

  public static final String YNW_BARCODE_DATA = "BarCodeData";

  /**
   * barcode type
   */

  public static final String YNW_BARCODE_TYPE = "BarCodeType";

  /**
   * new element For LPN Label Print Console
   */

  public static final String YNW_DATA_LPN_LABEL_PRINT_CONSOLE = "DataLPNLabelPrintConsole";

  /**
   * ItemOrShippingContainer element for LPN Label Print Console
   */

  public static final String YNW_ITEM_OR_SHIPPING_CONTAINER = "ItemOrShippingContainer";

  /**
   * ContextualInfo element for LPN Label Print Console
   */

  public static final String YNW_BARCODE_CONTEXTUAL_INFO = "ContextualInfo";

  /**
   * data LPN label for console
   */

  public static final String YNW_DATA_LPN_LABEL_FOR_CONSOLE = "DataLPNLabelForConsole";

  public static final String YNW_SHIPPING_OR_INVENTORY_CONTAINER = "ShippingOrInventoryContainer";

  /**
   * The value is "DemandStatus", not "Status". The plain "Status" string is held by
   * YNW_HOLD_STATUS, so these two constants never match each other.
   */
  public static final String YNW_STATUS = "DemandStatus";

  /**
   * "OrderLine" and YNW_ORDER ("Order") differ only by the trailing "Line", so each must be used
   * where its exact text is meant.
   */
  public static final String YNW_ORDER_LINE = "OrderLine";

  public static final String YNW_LPN_LABEL_DATA_LIST = "LPNLabelDataList";

  /**
   * Holds the same text, "AvailableToReceiveQuantity", as YNW_AVAILABLE_TO_RECIEVE_QTY further
   * down. Either constant matches the other under equals, but changing one leaves the other as it
   * was.
   */
  public static final String YNW_AVAILABLE_TO_RECEIVE_QUANTITY = "AvailableToReceiveQuantity";

  /**
   * "MultiApi", "API", "Name" and "Input" are separate constants. The path in
   * YNW_MULTAPI_ACTIVITY_DEMAND_PATH spells out "API" and "Input" again as literal text.
   */
  public static final String YNW_MULTIAPI_ELEM_NAME = "MultiApi";

  public static final String YNW_API_ELEM_NAME = "API";

  public static final String YNW_NAME = "Name";

  public static final String YNW_INPUT_ELEM_NAME = "Input";

  /**
   * Same value, "Inventory", as YNW_INVENTORY. The two are interchangeable in any comparison, but
   * each must be edited on its own.
   */
  public static final String YNW_INVENTORY_ELEM = "Inventory";

  public static final String YNW_DATA_LPN_LABEL = "DataLPNLabel";

  public static final String YNW_SHIPMENTS_ELEM = "Shipments";

  public static final String YNW_ITEMS_ELEM = "Items";

  public static final String YNW_PLA_EXCEPTION = "PLAException";

  public static final String YNW_FILTER_BY_ITEM = "FilterByItem";

  public static final String YNW_FILTER_BY_ORDER = "FilterByOrder";

  /**
   * The path is one literal: the segments "API", "Input" and "ActivityDemand" match the values of
   * YNW_API_ELEM_NAME, YNW_INPUT_ELEM_NAME and YNW_ACTIVITY_DEMAND. Changing any of those
   * constants does not update this string, so the path must be kept in step by hand.
   */
  public static final String YNW_MULTAPI_ACTIVITY_DEMAND_PATH = "xml:/API/Input/ActivityDemand";

  public static final String YNW_DATA_RECV_WRKSHT = "DataForRecvWorkSheet";

  public static final String YNW_DATA_RECV_WRKSHT_LINE_LIST = "RecvWorkSheetLineList";

  public static final String YNW_DATA_RECV_WRKSHT_LINE = "RecvWorkSheetLine";

  /**
   * Plural form. YNW_BARCODE_TRANSALTION holds "Translation", so the two differ only by the
   * trailing "s".
   */
  public static final String YNW_BARCODE_TRANSLATIONS = "Translations";

  public static final String YNW_RECEIPT_DATE = "ReceiptDate";

  public static final String YNW_NODE_RECEIVING_PREFERENCE = "NodeReceivingPreference";

  public static final String YNW_CASE_BUILD_PREFERENCE = "CaseBuildPreference";

  /**
   * The singular "Translation", the counterpart of YNW_BARCODE_TRANSLATIONS.
   */
  public static final String YNW_BARCODE_TRANSALTION = "Translation";

  public static final String YNW_PRINT_LABELS_AT = "PrintLabelsAt";

  public static final String YNW_TRAILER_NO = "TrailerNo";

  /**
   * The three contextual-info names share the suffix "ContextualInfo". YNW_BARCODE_CONTEXTUAL_INFO
   * holds that suffix alone, so a suffix test would also match the item, order and shipment
   * variants.
   */
  public static final String YNW_BARCODE_ITEM_CONTEXTUAL_INFO = "ItemContextualInfo";

  public static final String YNW_BARCODE_ORDER_CONTEXTUAL_INFO = "OrderContextualInfo";

  /**
   * Holds "LPNLabelData", the same value as YNW_LPN_LABEL_DATA. YNW_LPN_LABEL_DATA_LIST and
   * YNW_LPN_LABEL_DATA_KEY extend this text and are distinct keys.
   */
  public static final String YNW_LABEL_DATA = "LPNLabelData";

  public static final String YNW_BARCODE_SHIPMENT_CONTEXTUAL_INFO = "ShipmentContextualInfo";

  public static final String YNW_LPN_LABEL_DATA_KEY = "LPNLabelDataKey";

  public static final String YNW_FROM_ADDRESS = "FromAddress";

  public static final String YNW_CLASSIFICATION_CODES = "ClassificationCodes";

  public static final String YNW_CREATETS = "CreateTS";

  public static final String YNW_STORAGE_TYPE = "StorageType";

  public static final String YNW_PALLET_BUILD_PREFERENCE = "PalletBuildPreference";

  /**
   * The value begins with a lower-case letter, unlike the tag names around it. YNW_CONVERT_UOM and
   * YNW_GENERATE_SCM follow the same casing.
   */
  public static final String YNW_GET_ITEM_DETAILS = "getItemDetails";

  public static final String YNW_QTY_PER_LABEL = "QtyPerLabel";

  public static final String YNW_STD_PALLET_QTY = "StdPalletQty";

  public static final String YNW_ORIGIN = "Origin";

  public static final String YNW_SATISFIED_QTY = "SatisfiedQty";

  public static final String YNW_EXPECTED_QC_QTY = "ExpectedQCQty";

  /**
   * "QC", "RECEIPT" and "PALLET" are all upper-case, unlike the mixed-case names around them. A
   * match needs that exact case, so "Pallet" would not equal YNW_ALT_UOM_PALLET.
   */
  public static final String YNW_FOR_ACTIVITY_CODE_QC = "QC";

  public static final String YNW_FROM_ACTIVITY_GROUP_RECEIPT = "RECEIPT";

  public static final String YNW_ALT_UOM_PALLET = "PALLET";

  /**
   * Receipt Info
   */
  public static final String YNW_RECEIPT_TYPE = "ReceiptType";

  /**
   * The document type codes are strings with leading zeros. "0005".equals("5") is false, and
   * Integer.parseInt("0005") gives 5, so they must be compared as text to keep the zeros.
   */
  public static final String YNW_DOC_TYPE_PO = "0005";

  public static final String YNW_DOC_TYPE_RO = "0003";

  public static final String YNW_DOC_TYPE_TO = "0006";

  public static final String YNW_DATA_LPN_LABEL_FOR_CONSOLE_LIST = "DataLPNLabelForConsoleList";

  /**
   * The receipt type texts contain a space: "Return Order" does not equal "ReturnOrder". This
   * interface holds each text and each code as a separate constant and does not link them by their
   * shared suffixes.
   */
  public static final String YNW_RCPT_TYPE_RO = "Return Order";

  public static final String YNW_DATA_LPN_ITEM_DOC = "DataLPNItemDocument";

  public static final String YNW_RCPT_TYPE_PO = "Purchase Order";

  public static final String YNW_DATA_LPN_LABEL_FOR_CONSOLE_LINE = "DataLPNLabelForConsoleLine";

  public static final String YNW_RCPT_TYPE_TO = "Transfer Order";

  public static final String YNW_LPN_LABEL_DATA = "LPNLabelData";

  public static final String YNW_RCPT_TYPE_BO = "Blind Receipt";

  /**
   * Another four-digit code with leading zeros. Like the other YNW_DOC_TYPE_ values, it must be
   * compared as a string.
   */
  public static final String YNW_DOC_TYPE_BO = "0010";

  public static final String YNW_RCPT_TYPE_BR = "Blind Return";

  public static final String YNW_DOC_TYPE_BR = "0011";

  public static final String YNW_DOCUMENT_TYPE = "DocumentType";

  public static final String YNW_RECEIPT_HEADER_KEY = "ReceiptHeaderKey";

  public static final String YNW_RECEIPT_NO = "ReceiptNo";

  /**
   * Duplicates the value of YNW_AVAILABLE_TO_RECEIVE_QUANTITY.
   */
  public static final String YNW_AVAILABLE_TO_RECIEVE_QTY = "AvailableToReceiveQuantity";

  /**
   * Shipment and Order Info
   */

  public static final String YNW_SHIPMENT_LINE = "ShipmentLine";

  public static final String YNW_SHIPMENT_LINE_NO = "ShipmentLineNo";

  public static final String YNW_PRIME_LINE_NO = "PrimeLineNo";

  public static final String YNW_SHIPMENT_NO = "ShipmentNo";

  public static final String YNW_SCAC_AND_SERVICE = "ScacAndService";

  public static final String YNW_ENTERPRISE_CODE = "EnterpriseCode";

  public static final String YNW_ITEM_ID = "ItemID";

  public static final String YNW_ORDER = "Order";

  public static final String YNW_OVERALL_TOTALS = "OverallTotals";

  public static final String YNW_LINE_PRICE_INFO = "LinePriceInfo";

  public static final String YNW_ITEM = "Item";

  public static final String YNW_PRODUCT_CLASS = "ProductClass";

  public static final String YNW_UNIT_OF_MEASURE = "UnitOfMeasure";

  public static final String YNW_PRINT_UOM = "PrintUOM";

  public static final String YNW_INVENTORY_UOM = "InventoryUOM";

  /**
   * Holds "OrderHeaderKey", the same value as YNW_ORDER_HEADER_KEY in the tasks group.
   */
  public static final String YNW_ORDERHEADER_KEY = "OrderHeaderKey";

  public static final String YNW_ORDERLINE_KEY = "OrderLineKey";

  /**
   * The value is "DataLPNLabelList", with no "Line" in it, while YNW_DATA_LPN_LABEL_LINE holds
   * "DataLPNLabelLine". The constant name and its value differ in this respect.
   */
  public static final String YNW_DATA_LPN_LABEL_LINE_LIST = "DataLPNLabelList";

  public static final String YNW_ITEM_DESC = "ItemDesc";

  public static final String YNW_QUANTITY = "Quantity";

  public static final String YNW_ORDER_DATE = "OrderDate";

  public static final String YNW_ORDERED_QTY = "OrderedQty";

  public static final String YNW_LINE_TOTAL = "LineTotal";

  public static final String YNW_UNIT_PRICE = "UnitPrice";

  public static final String YNW_GRAND_CHARGES = "GrandCharges";

  public static final String YNW_GRAND_DISCOUNT = "GrandDiscount";

  public static final String YNW_GRAND_TAX = "GrandTax";

  public static final String YNW_GRAND_TOTAL = "GrandTotal";

  public static final String YNW_LINE_SUB_TOTAL = "LineSubTotal";

  /**
   * PrimaryInformation Info
   */

  public static final String YNW_PRIMARY_INFORMATION = "PrimaryInformation";

  public static final String YNW_COMMON_CODE = "CommonCode";

  public static final String YNW_CODE_TYPE = "CodeType";

  public static final String YNW_CODE_VALUE = "CodeValue";

  public static final String YNW_COMMON_CODE_LIST = "CommonCodeList";

  public static final String YNW_CODE_LONG_DESCRIPTION = "CodeLongDescription";

  public static final String YNW_FROM_COUNTRY_DESCRIPTION = "FromCountryDescription";

  public static final String YNW_TO_COUNTRY_DESCRIPTION = "ToCountryDescription";

  /**
   * SED Details
   */

  public static final String YNW_LABEL_FORMAT_FOR_SED = "LabelFormatForSED";

  public static final String YNW_SED_DETAILS = "SEDDetails";

  public static final String YNW_SED_DETAIL = "SEDDetail";

  public static final String YNW_UNIT_WEIGHT_UOM = "UnitWeightUOM";

  public static final String YNW_TOTAL_WEIGHT = "TotalWeight";

  /**
   * The value begins with a lower-case letter, like YNW_GET_ITEM_DETAILS. The related keys
   * YNW_TO_UOM, YNW_INPUT_VALUE and YNW_OUTPUT_VALUE are mixed-case.
   */
  public static final String YNW_CONVERT_UOM = "convertUOM";

  public static final String YNW_TO_UOM = "ToUOM";

  public static final String YNW_INPUT_VALUE = "InputValue";

  public static final String YNW_OUTPUT_VALUE = "OutputValue";

  /**
   * A separate key from YNW_TOTAL_WEIGHT. The two values differ only by the suffix "InKgs".
   */
  public static final String YNW_TOTAL_WEIGHT_IN_KGS = "TotalWeightInKgs";

  public static final String YNW_PRODUCER_COUNTRY = "ProducerCountry";

  public static final String YNW_PRODUCER_COUNTRY_DESCRIPTION = "ProducerCountryDescription";

  /**
   * Tasks Info
   */

  public static final String YNW_ORDER_HEADER_KEY = "OrderHeaderKey";

  public static final String YNW_NODE = "Node";

  /**
   * Holds "ItemId" with a lower-case d, while YNW_ITEM_ID holds "ItemID". Under case-sensitive
   * comparison they are different keys.
   */
  public static final String YNW_TASK_ITEM_ID = "ItemId";

  public static final String YNW_TASKS = "Tasks";

  public static final String YNW_TASK = "Task";

  /**
   * Same value as YNW_INVENTORY_ELEM.
   */
  public static final String YNW_INVENTORY = "Inventory";

  /**
   * Data for b2c shipments
   */

  public static final String YNW_DATA_B2C_SHPMS = "DataForB2CShipments";

  public static final String YNW_DATA_B2C_SHPMS_LIST = "B2CShipmentsList";

  public static final String YNW_DATA_B2C_SHPMS_LINE = "B2CShipmentsLine";

  public static final String YNW_NO_OF_LABELS = "NoOfLabels";

  public static final String YNW_CARRIER_TYPE = "CarrierType";

  public static final String YNW_ADDRESS_LINE_1 = "AddressLine1";

  public static final String YNW_ADDRESS_LINE_2 = "AddressLine2";

  public static final String YNW_ADDRESS_LINE_3 = "AddressLine3";

  public static final String YNW_CITY = "City";

  public static final String YNW_COUNTRY = "Country";

  public static final String YNW_COMPANY = "Company";

  public static final String YNW_EMAIL_ID = "EMailID";

  public static final String YNW_ORGANIZATION_CODE = "OrganizationCode";

  public static final String YNW_TO_ADDRESS = "ToAddress";

  public static final String YNW_ORDER_NO = "OrderNo";

  public static final String YNW_COST_CURRENCY = "CostCurrency";

  public static final String YNW_FIRST_NAME = "FirstName";

  public static final String YNW_LAST_NAME = "LastName";

  public static final String YNW_STATE = "State";

  public static final String YNW_DAY_PHONE = "DayPhone";

  public static final String YNW_ZIP_CODE = "ZipCode";

  public static final String YNW_SOURCE_LOCATION_ID = "SourceLocationId";

  public static final String YNW_TO_ZIP_CODE = "ToZipCode";

  public static final String YNW_FROM_ZIP_CODE = "FromZipCode";

  public static final String YNW_TO_ADDRESS_LINE_1 = "ToAddressLine1";

  public static final String YNW_TO_ADDRESS_LINE_2 = "ToAddressLine2";

  public static final String YNW_TO_ADDRESS_LINE_3 = "ToAddressLine3";

  public static final String YNW_FROM_ADDRESS_LINE_1 = "FromAddressLine1";

  public static final String YNW_FROM_ADDRESS_LINE_2 = "FromAddressLine2";

  public static final String YNW_FROM_ADDRESS_LINE_3 = "FromAddressLine3";

  public static final String YNW_TO_CITY = "ToCity";

  public static final String YNW_FROM_CITY = "FromCity";

  public static final String YNW_TO_COUNTRY = "ToCountry";

  public static final String YNW_FROM_COUNTRY = "FromCountry";

  public static final String YNW_TO_EMAIL_ID = "ToEMailID";

  public static final String YNW_FROM_EMAIL_ID = "FromEMailID";

  public static final String YNW_FROM_STATE = "FromState";

  public static final String YNW_TO_STATE = "ToState";

  /**
   * The To and From names come in matching pairs that differ only by their prefix, for example
   * "ToCity" and "FromCity". YNW_TO_ADDRESS_ELEM and YNW_FROM_ADDRESS_ELEM carry an extra "Elem"
   * suffix that sets them apart from YNW_TO_ADDRESS and YNW_FROM_ADDRESS.
   */
  public static final String YNW_SHIPMENT_KEY = "ShipmentKey";

  public static final String YNW_TO_ADDRESS_ELEM = "ToAddressElem";

  public static final String YNW_FROM_ADDRESS_ELEM = "FromAddressElem";

  public static final String YNW_CUSTOMER_NAME = "CustomerName";

  public static final String YNW_TASK_REFERENCES = "TaskReferences";

  public static final String YNW_TASK_LIST = "TaskList";

  /**
   * The value begins with a lower-case letter and reads as a flag name. A string constant like
   * this holds no boolean; what counts as true is decided by whatever compares against it.
   */
  public static final String YNW_IS_HISTORY = "isHistory";

  /**
   * ynw.ue.modifyPackListInfo.class
   */

  public static final String YNW_MODIFY_PACK_LIST_INFO = "ynw.ue.modifyPackListInfo.class";

  /**
   * ynw.ue.beforeCreateAREActivityUE.class
   */

  public static final String YNW_BEFORE_CREATE_ARE_ACTIVITY_UE = "ynw.ue.beforeCreateAREActivityUE.class";

  /**
   * ynw.ue.computeLocationCheckDigitUE.class
   */

  public static final String YNW_COMPUTE_LOCATION_CHECK_DIGIT_UE = "ynw.ue.computeLocationCheckDigitUE.class";

  /**
   * service for downloading a file to MHE
   */

  public static final String YNW_DOWNLOAD_FILE_TO_MHE = "YNW_DownloadFileToMHEWithReference_80";

  /**
   * Holds "BuyerOrganizationCode", the same value as YNW_BUYER_ORGANIZATION.
   */
  public static final String YNW_BUYER_ORGANIZATION_CODE = "BuyerOrganizationCode";

  public static final String YNW_RECEIVING_NODE = "ReceivingNode";

  public static final String YNW_PRINT = "Print";

  public static final String YNW_TO_ADDRESS_KEY = "ToAddressKey";

  public static final String YNW_LOAD = "Load";

  public static final String YNW_LOAD_SHIPMENTS = "LoadShipments";

  public static final String YNW_LOAD_SHIPMENT = "LoadShipment";

  public static final String YNW_LOAD_KEY = "LoadKey";

  public static final String YNW_SERVICE_ITEM_ID = "ServiceItemID";

  public static final String YNW_SERVICE_ACTIVITY = "ServiceActivity";

  public static final String YNW_ACTIVITY_CODE = "ActivityCode";

  /**
   * The value is upper-case with underscores, in the same style as the RFID activity code
   * "PRINT_RFID_LABELS" further down.
   */
  public static final String YNW_SPECIAL_TICKET_LABELS = "SPECIAL_TICKET_LABELS";

  public static final String YNW_SERVICE_ITEM = "ServiceItem";

  public static final String YNW_CONTAINER_DETAILS = "ContainerDetails";

  public static final String YNW_CONTAINER_DETAIL = "ContainerDetail";

  public static final String YNW_FROM_ITEM_ID = "FromItemID";

  public static final String YNW_FROM_ORGANIZATION_CODE = "FromOrganizationCode";

  public static final String YNW_TO_ORGANIZATION_CODE = "ToOrganizationCode";

  public static final String YNW_FROM_UOM = "FromUOM";

  /* data related to wave summary screen */

  public static final String YNW_DATA_WAVE_SUMMARY = "DataForWaveSummary";

  public static final String YNW_BATCH_LIST = "BatchList";

  /**
   * The value is "TotalShipments" for YNW_TOTAL_NUMBER_OF_SHIPMENTS but "TotalNoOfBatches" for
   * this one, so the names do not follow a single pattern and each value must be used exactly as
   * written.
   */
  public static final String YNW_TOTAL_NUMBER_OF_BATCHES = "TotalNoOfBatches";

  public static final String YNW_TOTAL_NUMBER_OF_SHIPMENTS = "TotalShipments";

  public static final String YNW_BATCH = "Batch";

  public static final String YNW_WAVE_KEY = "WaveKey";

  public static final String YNW_WAVE_NO = "WaveNo";

  /**
   * Holds the same "TotalNumberOfRecords" as YNW_TOTAL_NO_OF_RECORDS.
   */
  public static final String YNW_TOTAL_NUMBER_OF_RECORDS = "TotalNumberOfRecords";

  public static final String YNW_WAVE_OVERALL_SUMMARY = "OverallSummary";

  public static final String YNW_WAVE_QUANTITY_SUMMARY = "QuantitySummary";

  public static final String YNW_FULL_CASE_ESTIMATED = "FullCaseEstimated";

  public static final String YNW_LESS_THAN_CASE_ESTIMATED = "LessThanCaseEstimated";

  public static final String YNW_TOTAL_ESTIMATED = "TotalEstimated";

  public static final String YNW_TOTAL_NO_OF_CARTONS_ESTIMATED = "TotalNoOfCartonsEstimated";

  public static final String YNW_WAVE_SUMMARY = "WaveSummary";

  public static final String YNW_WAVE_LIST = "WaveList";

  public static final String YNW_WAVE = "Wave";

  /**
   * The case counts use the full word "Number" in their values, while
   * YNW_TOTAL_NO_OF_CARTONS_ESTIMATED uses "No"; the values are what must match.
   */
  public static final String YNW_NO_OF_FULL_CASES = "NumberOfFullCases";

  public static final String YNW_NO_OF_LOOSE_CASES = "NumberOfLooseCases";

  public static final String YNW_TOTAL_NO_OF_CASES = "TotalNumberOfCases";

  public static final String YNW_DATA_UPC_CASE_CODE_LINES = "DataForUPCCaseCodeLabelLines";

  public static final String YNW_DATA_UPC_CASE_CODE = "DataForUPCCaseCodeLabel";

  public static final String YNW_ITEM_UOM_MASTER_LIST = "ItemUOMMasterList";

  public static final String YNW_ITEM_UOM_MASTER = "ItemUOMMaster";

  public static final String YNW_LPN_TYPE = "LPNType";

  public static final String YNW_UOM_TYPE = "UOMType";

  public static final String YNW_ITEM_GROUP_CODE = "ItemGroupCode";

  public static final String YNW_PACKAGING_INDICATOR = "PackagingIndicator";

  public static final String YNW_ITEM_UOM_LIST = "ItemUOMList";

  public static final String YNW_ITEM_UOM = "ItemUOM";

  public static final String YNW_DESCRIPTION = "Description";

  public static final String YNW_ALIAS_NAME = "AliasName";

  public static final String YNW_ALIAS_VALUE = "AliasValue";

  public static final String YNW_UPC_CASE_CODE = "UpcCaseCode";

  public static final String YNW_NO_OF_COPIES = "NoOfCopies";

  public static final String YNW_ALT_UNIT_OF_MEASURE = "AlternateUOM";

  public static final String YNW_ITEM_ALIAS_LIST = "ItemAliasList";

  public static final String YNW_ITEM_ALIAS = "ItemAlias";

  public static final String YNW_UNIT_COST = "UnitCost";

  public static final String YNW_CURRENCY = "Currency";

  public static final String YNW_CUSTOMER_ITEM_ID = "CustomerItemID";

  public static final String YNW_CUSTOMER_ITEM = "CustomerItem";

  public static final String YNW_CUSTOMER_ITEM_DESC = "CustomerItemDesc";

  public static final String YNW_ITEM_CODE = "ItemCode";

  public static final String YNW_ACTIVITY_CODE_FOR_SPECIAL_TICKET = "ActivityCodeForSpecialTicket";

  public static final String YNW_UPC_CODE = "UPCCode";

  /**
   * constants for generating SCM.
   */

  public static final String YNW_CONTAINER_TYPE = "ContainerType";

  /**
   * Holds "NumScmsRequested" in mixed case, while YNW_SCM holds upper-case "SCM" and
   * YNW_GENERATE_SCM holds lower-case-first "generateSCM".
   */
  public static final String YNW_NUM_SCMS_REQUESTED = "NumScmsRequested";

  public static final String YNW_GENERATE_SCM = "generateSCM";

  public static final String YNW_SCM = "SCM";

  public static final String YNW_LPN_NO = "LPNNo";

  public static final String YNW_SHIPMENT = "Shipment";

  /**
   * Holds "SellerOrganizationCode", the same value as YNW_SELLER_ORGANIZATION_CODE.
   */
  public static final String YNW_SELLER_ORGANIZATION = "SellerOrganizationCode";

  public static final String YNW_BUYER_ORGANIZATION = "BuyerOrganizationCode";

  public static final String YNW_SHIP_NODE = "ShipNode";

  public static final String YNW_RELEASE_NO = "ReleaseNo";

  /**
   * Upper-case like YNW_ALT_UOM_PALLET. YNW_STD_CASE_QTY, on the next line, is a mixed-case key
   * and not a unit code.
   */
  public static final String YNW_ALT_UOM_CASE = "CASE";
  
  public static final String YNW_STD_CASE_QTY = "StdCaseQty";
  
  public static final String YNW_CONTAINERS = "Containers";
  
  public static final String YNW_TOTAL_NO_OF_RECORDS = "TotalNumberOfRecords";
  
  public static final String YNW_ALTERNATE_UOM_LIST = "AlternateUOMList";
 
  /**
   * The singular counterpart of the text in YNW_DATA_LPN_LABEL_LINE_LIST, except that the list
   * value leaves out "Line".
   */
  public static final String YNW_DATA_LPN_LABEL_LINE ="DataLPNLabelLine";
  
    public static final String YNW_RECEIPT ="Receipt";
    public static final String YNW_NODE_INVENTORY= "NodeInventory";
    public static final String YNW_LOCATION_ID= "LocationId";
    public static final String YNW_OPEN_RECEIPT_FLAG= "OpenReceiptFlag";
    public static final String YNW_TRANSACTION_ID= "TransactionId";
    public static final String YNW_RECEIPT_STATUS_AUDIT = "ReceiptStatusAudit";  
    public static final String YNW_REASON_CODE = "ReasonCode";
    public static final String YNW_STATUS_DATE = "StatusDate";
    
    public static final String YNW_AGENT_CRITERIA_GROUP = "AgentCriteriaGroup";
    public static final String YNW_TASK_STATUS= "TaskStatus";
    /**
     * "TaskStatusQryType" and YNW_QRY_TYPE ("QryType") differ only by the prefix, so a check using
     * endsWith would match both.
     */
    public static final String YNW_TASK_STATUS_QUERY_TYPE= "TaskStatusQryType";
    public static final String YNW_ENTERPRISE_KEY= "EnterpriseKey";
    public static final String YNW_TASK_ID= "TaskId";
    public static final String YNW_END_TIME_STAMP = "EndTimeStamp";
    public static final String YNW_RECEIVING_DOCK = "ReceivingDock";
    
    public static final String YNW_ACTION = "Action";    
    public static final String YNW_LPN_LIST = "LPNList";
    public static final String YNW_LOCATION_INVENTORY_LIST = "LocationInventoryList";    
    public static final String YNW_ORIGIN_ADDRESS = "OriginAddress";
    public static final String YNW_DESTINATION_ADDRESS = "DestinationAddress";
    
    /**
     * RFID label constants
     */
    public static final String YNW_ACTIVITY_CODE_FOR_RFID_LABELS = "PRINT_RFID_LABELS";
    public static final String YNW_LABEL_FORMAT_ID = "LabelFormatId";
    public static final String YNW_COMPANY_PREFIX = "CompanyPrefix"; 
    public static final String YNW_ITEM_REFERENCE = "ItemReference";
    public static final String YNW_CONTAINER_CONTEXTUAL_INFO = "ContainerContextualInfo";
    public static final String YNW_CASE_ID = "CaseId";
    public static final String YNW_PALLET_ID = "PalletId";
    
    public static final String YNW_SELLER_ORGANIZATION_CODE = "SellerOrganizationCode";
    
    /**
     * Shipment Discrepancy
     */
    public static final String YNW_SHIPMENT_DISCREPANCY_LIST = "ShipmentDiscrepancyList";     
    public static final String YNW_SHIPMENT_DISCREPANCY= "ShipmentDiscrepancy";
    /**
     * The three discrepancy codes all end with "_DISCR" and differ only in their prefix, so only a
     * full-string comparison tells them apart.
     */
    public static final String YNW_CONTAINER_DISC_COMMON_CODE = "CNTR_DISCR";
    public static final String YNW_SHIPMENT_DISC_COMMON_CODE = "SHMT_DISCR";
    public static final String YNW_ITEM_DISC_COMMON_CODE = "ITEM_DISCR";
    
    public static final String YNW_EFFORT_HOURS = "EffortHours";
    public static final String YNW_ACTIVITY_DEMAND ="ActivityDemand";   
    public static final String YNW_CALLING_ORG_CODE ="CallingOrganizationCode";
    public static final String YNW_SHIPMENT_CONTAINER_KEY ="ShipmentContainerKey"; 
    
    public static final String YNW_CONTAINS_STD_QTY = "ContainsStdQty";  
    /**
     * A one-letter flag value. equals("Y") is case-sensitive, so "y" does not match.
     */
    public static final String YNW_Y = "Y";


    public static final String YNW_CONTAINER = "Container";
    public static final String YNW_PARENT_CONTAINER_KEY = "ParentContainerKey";  
    public static final String YNW_TOTAL_CARTONS_SHIPPED = "TotalCartonsShipped";
    public static final String YNW_TOTAL_CARTONS_SHIPPED_PG1 = "TotalCartonsShippedPg1";
    public static final String YNW_CONSOLIDATED_ITEMS = "ConsolidatedItems";
    public static final String YNW_CONSOLIDATED_ITEM = "ConsolidatedItem";
    /**
     * These values are shortened forms such as "MasterCtns" and "SingleUnitCtns", unlike the
     * spelled-out constant names.
     */
    public static final String YNW_NUMBER_OF_MASTER_CONTAINERS = "MasterCtns";
    public static final String YNW_NUMBER_OF_NON_STD_CONTAINERS = "NonStdCtns";
    public static final String YNW_NUMBER_OF_SINGLE_UNIT_CONTAINERS = "SingleUnitCtns";
    /**
     * The brackets are single-character Strings rather than chars, so joining them with + always
     * produces a String; for example YNW_START_BRACKET + 3 + YNW_END_BRACKET gives "(3)".
     */
    public static final String YNW_START_BRACKET = "(";
    public static final String YNW_END_BRACKET = ")";
    
    public static final String YNW_LOOSE_UNITS = "LooseUnits";
    
    /**
     * Holds "CustomerPONo", while YNW_CUSTOMER_ORDER_NUMBER holds "CustomerPoNo". The values
     * differ only in the case of one letter and are unequal under equals.
     */
    public static final String YNW_CUSTOMER_PO_NO = "CustomerPONo";
    public static final String YNW_EMPTY_STRING = "";
    
    public static final String YNW_ASSIGN_TO_USER_ID = "AssignedToUserId";
    
    public static final String YNW_TARGET_LOCATION_ID = "TargetLocationId";
    public static final String YNW_PARENT_TASK_ID = "ParentTaskId";
    public static final String YNW_SOURCE_AISLE = "SourceAisle";
    public static final String YNW_EQUIPMENT_ID = "EquipmentId";
    public static final String YNW_SOURCE_ZONE_ID = "SourceZoneId";
    public static final String YNW_TARGET_AISLE = "TargetAisle";
    public static final String YNW_TARGET_ZONE_ID= "TargetZoneId";
    public static final String YNW_TASK_KEY= "TaskKey";
    public static final String YNW_SOURCE_CASE_ID= "SourceCaseId";
    public static final String YNW_SOURCE_PALLET_ID= "SourcePalletId";
    public static final String YNW_TARGET_CASE_ID= "TargetCaseId";
    public static final String YNW_TARGET_PALLET_ID= "TargetPalletId";
    
    
    public static final String YNW_BATCH_NO = "BatchNo";
    public static final String YNW_CONTAINER_NO = "ContainerNo";
    public static final String YNW_TASK_TYPE = "TaskType";
    
    public static final String YNW_PRIMARY_TASK_REFERENCE = "PrimaryTaskReference";
    public static final String YNW_ACTIVITY_GROUP_ID = "ActivityGroupId";
    
    
    public static final String YNW_QUANTITY_PLACED = "QuantityPlaced";
    public static final String YNW_OVER_SHIP_QUANTITY = "OverShipQuantity";
    public static final String YNW_TOTAL_COST = "TotalCost";
    public static final String YNW_COMMERCIAL_INVOICE_DETAILS = "CommercialInvoiceDetails";
    public static final String YNW_COMMERCIAL_INVOICE_DETAIL = "CommercialInvoiceDetail";
    public static final String YNW_ORGANIZATION = "Organization";
    
    /**
     * Declaring the modifiers as "final static" instead of "static final" changes nothing. In an
     * interface, every field is public, static and final whether or not the modifiers are written.
     */
    public final static String YNW_TAX_PAYER_ID = "TaxpayerId";
    public final static String YNW_BUYER_TAX_PAYER_ID = "BuyerTaxpayerId";	
    public final static String YNW_ENTERPRISE_TAX_PAYER_ID = "EnterpriseTaxpayerId";	
    public final static String YNW_SELLER_TAX_PAYER_ID = "SellerTaxpayerId";
    
    
    /**
     * The value is "CartonNo", while YNW_CONTAINER_NO holds "ContainerNo". The two are different
     * keys despite their similar names.
     */
    public final static String YNW_CONTAINER_NUMBER = "CartonNo";
    public final static String YNW_NO_OF_OUTERMOST_CONTAINERS = "NoOfOuterMostCartons";    
    public final static String YNW_HAS_OTHER_CONTAINERS = "HasOtherContainers";    
    public final static String YNW_CHILD_CONTAINERS = "ChildContainers";
    public final static String YNW_CHILD_CONTAINER = "ChildContainer";    
    public final static String YNW_CUSTOMER_ORDER_NUMBER = "CustomerPoNo";
    public final static String YNW_DEPARTMENT_CODE = "DepartmentCode";
    public final static String YNW_MARK_FOR_KEY = "MarkForKey";
    public final static String YNW_MARK_FOR_ADDRESS = "MarkForAddress";
    public final static String YNW_DEPARTMENT = "Department";    
    public final static String YNW_CUSTOMER_ASSIGNED_VEDOR_ID = "CustomerAssignedVendorID";      
    public final static String YNW_CUSTOMER = "Customer";
    public final static String YNW_CUSTOMER_ID = "CustomerID";
    public final static String YNW_CUSTOMER_LIST = "CustomerList";
    public final static String YNW_NUM_OF_CARTONS = "NumOfCartons";
    public final static String YNW_NUM_OF_PALLETS = "NumOfPallets";
    public final static String YNW_QRY_TYPE = "QryType";
    public final static String YNW_GLOBAL_ITEM_ID = "GlobalItemID";
    public final static String YNW_UPC_COMPANY_PREFIX_LENGTH = "UPCCompanyPrefixLength";
    public final static String YNW_INDICATOR_BIT = "IndiactorBit";
    public final static String YNW_CHECK_DIGIT = "CheckDigit";
    
      public final static String YNW_BUYER_INSTRUCTIONS = "BuyerInstructions";
      public final static String YNW_BUYER_INSTRUCTION = "BuyerInstruction";
      public final static String YNW_BUYER_INSTRUCTION_TYPE = "BuyerInstructionType";
      public final static String YNW_BUYER_INSTRUCTION_TEXT = "BuyerInstructionText";
      
      public final static String YNW_SHIPMENT_HOLD_TYPES = "ShipmentHoldTypes";
      public final static String YNW_SHIPMENT_HOLD_TYPE = "ShipmentHoldType";
      public final static String YNW_HOLD_TYPE = "HoldType";
      /**
       * Holds the plain "Status", the value that YNW_STATUS does not have.
       */
      public final static String YNW_HOLD_STATUS = "Status";
      
      public final static String YNW_LOAD_HOLD_TYPES = "LoadHoldTypes";
      public final static String YNW_LOAD_HOLD_TYPE = "LoadHoldType";
      public final static String YNW_LOADS = "Loads";
      
      /**
       * Holds "ITNNo", the same value as YNW_SHIPMENT_ITN_NO on the next line. A value found under
       * one name is also found when the other is used.
       */
      public final static String YNW_LOAD_ITN_NO = "ITNNo";
      public final static String YNW_SHIPMENT_ITN_NO = "ITNNo";	  
 
  /**
   * Constants related to Dynamic Velocity Code calculation
   */
  public static final String YNW_TRANSACTION_DYNAMIC_VELOCITY_CODE_CALC = "DYNAMIC_VELOCITY_CALC";
  /**
   * The start and completion event names are upper-case strings, and "ON_SUCCESS" on
   * YNW_EVENT_MANAGE_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA_ON_SUCCESS follows the same style.
   */
  public static final String YNW_DYNAMIC_VELOCITY_CODE_CALC_AGENT_START_EVENT = "AGENT_START";
  public static final String YNW_DYNAMIC_VELOCITY_CODE_CALC_AGENT_COMPLETION_EVENT = "AGENT_COMPLETION";

  /**
   * The transaction value is a shortened upper-case code, "CHNG_INV_ATTRS_CRTRIA", not the
   * spelled-out form of the constant name, so any lookup must use the value exactly as written.
   */
  public static final String YNW_TRANSACTION_MANAGE_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA = "CHNG_INV_ATTRS_CRTRIA";
  public static final String YNW_EVENT_MANAGE_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA_ON_SUCCESS = "ON_SUCCESS";

  
}
