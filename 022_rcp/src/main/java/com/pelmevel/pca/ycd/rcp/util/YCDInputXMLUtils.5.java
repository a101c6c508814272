package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInputXMLUtils {

	public static Document getCommonInput_Country(){

		// Input for the common code list, limited to the COUNTRY code type.
		final Element Country = YRCXmlUtils.createDocument("CommonCode").
		getDocumentElement();
		Country.setAttribute("CodeType","COUNTRY"); 
		return (Document)Country.getOwnerDocument();
	}
    
     public static Document getSalesOrderForPriceMatch(String OrderHeaderKey){
        
        // SortingType ITEM and the PROD item group on the template line shape the order details
        // returned for price matching.
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        orderElement.setAttribute("OrderHeaderKey", OrderHeaderKey);
        orderElement.setAttribute("SortingType", "ITEM");
        
        Element orderLinesElement = (Element) YRCXmlUtils.createChild(orderElement,"OrderLines");
        Element orderLineElement = (Element) YRCXmlUtils.createChild(orderLinesElement,"OrderLine");
        orderLineElement.setAttribute("ItemGroupCode", "PROD");
                
        return (Document)orderElement.getOwnerDocument();
    }
    public static Document getOrderLineListInputForReship(String orderLineKey, String orderHeaderKey){
 		// Matches order lines whose ReshipParentLineKey is the given line, that is, the reships
 		// created from it.
 		final Element orderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
 		orderLineElement.setAttribute("ReshipParentLineKey", orderLineKey);
 		orderLineElement.setAttribute("OrderHeaderKey", orderHeaderKey);
 		return (Document)orderLineElement.getOwnerDocument();
    }
     
     /**
      * Default case: hides the announcement exception type from the inbox
      * when the user may not view announcements.
      */
     
     public static Document getExceptionTypeList(){
    	 return getExceptionTypeList(true, false);
     }
     
     /**
      * The create flag is checked first. When both flags are true only the create permission is
      * tested and the view check is skipped.
      */
     public static Document getExceptionTypeList(boolean removeViewAnnouncementException, boolean removeCreateAnnouncementException){
    	 
 		final Element inboxType = YRCXmlUtils.createDocument("InboxType").
 		getDocumentElement();
		final Element inboxList = YRCXmlUtils.createChild(inboxType, "InboxList");
		YRCXmlUtils.createChild(inboxList, "Inbox");
		
		//Exclude the announcement exception type when the user lacks the permission.
		if(removeCreateAnnouncementException){
			// The call center and store applications check different permission ids for the same
			// rule. An application that is neither never filters.
			if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0281")) || 
					(YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0281"))) {
				inboxType.setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
				// NE turns the ExceptionType value into an exclusion, so the announcement type is
				// left out of the list instead of being the only type returned.
				inboxType.setAttribute("ExceptionTypeQryType", "NE");
			}
		}else if(removeViewAnnouncementException){
			if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0283")) || 
					(YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0283"))) {
				inboxType.setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
				inboxType.setAttribute("ExceptionTypeQryType", "NE");
			}
		}
			
		return (Document)inboxType.getOwnerDocument();
     }
     
	/**
	 * The input for the getChargeNameList API.
	 * @param orderDocType
	 * @param orderOrganizationCode
	 */
    public static Document getInputGetChargeNameListAPI(String orderDocType, String orderOrganizationCode){
    	
    	final Element element = YRCXmlUtils.createDocument("ChargeName").getDocumentElement();
		element.setAttribute("DocumentType", orderDocType);
		element.setAttribute("CallingOrganizationCode", orderOrganizationCode);
    	return (Document)element.getOwnerDocument();
    }
    
    /**
     * The input for the getHoldTypeList API.
     * @param CallingOrganizationCode
     * @param DocumentType
     */
    public static Document getInputForHoldTypeList(String CallingOrganizationCode, String DocumentType){
    	
    	final Element element = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
    	element.setAttribute("DocumentType",
				DocumentType);
		element.setAttribute("CallingOrganizationCode",
				CallingOrganizationCode);
		return (Document)element.getOwnerDocument();
    	
    }
    
	/**
	 * The input for the getDocTypeDeterminationList API.
	 */
    public static Document getDocTypeDeterminationListInput(){
    	
    	final Element element = YRCXmlUtils.createDocument("DocTypeDeter").getDocumentElement();
		element.setAttribute("PCAModuleCode", "YCD");
    	return (Document)element.getOwnerDocument();
    }
    
	/**
	 * The input for the getStatusList API.
	 */
    public static Document getStatusListInput(){
    	final Element element = YRCXmlUtils.createDocument("Status").getDocumentElement();
		element.setAttribute("ProcessTypeKey", "ORDER_DELIVERY");
    	return (Document)element.getOwnerDocument();
    }
    
	/**
	 * The input for the Resolve Exception API.
	 */
    public static Document getResolveExceptionInput(Element input){
    	
    	final Element element = YRCXmlUtils.createDocument("ResolutionDetails").getDocumentElement();
		// The inbox key is set both on the root and on the nested Inbox. ResolvedBy is always the
		// logged-in user, not a value taken from input.
		element.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		element.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
		final Element exception = YRCXmlUtils.createChild(element, "Inbox");
		exception.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		exception.setAttribute("Status", input.getAttribute("Status"));

    	return (Document)element.getOwnerDocument();    
    	
    }
    
    public static Element getOrderInputToCanPriceMatchBePerforemedUE(Element inputElement) {    	
        // Only the OrderLines child of the input is copied into a new Order. If the input has no
        // OrderLines, what importElement does with null decides the result.
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        Element inputOrderLinesElement = YRCXmlUtils.getChildElement(inputElement, "OrderLines");
        YRCXmlUtils.importElement(orderElement, inputOrderLinesElement);          
        return orderElement;
    }

    
 	/**
	 * The input for the getChargeCategory API.
	 * @param docType
	 */
    public static Element getChargeCategoryList(String docType) {
    	final Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").
    	getDocumentElement();
    	elemChargeCategory.setAttribute("DocumentType", docType);
    	return elemChargeCategory;
    }
        
    /**
	 * The input for the getChargeName API.
	 * @param docType
	 */
    public static Element getChargeNameList(String docType) {
    	final Element elemChargeName = YRCXmlUtils.createDocument("ChargeName").
    	getDocumentElement();
    	elemChargeName.setAttribute("DocumentType", docType);
    	return elemChargeName;
    }
    
    public static Element getExceptionListInput(String orderHeaderKey){
    	
		final Element getExceptionListInput=YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    	getExceptionListInput.setAttribute("OrderHeaderKey", orderHeaderKey);
    	// Open, active exceptions of the order: NE excludes the CLOSED status instead of matching
    	// it.
    	getExceptionListInput.setAttribute("StatusQryType", "NE");
    	getExceptionListInput.setAttribute("Status", "CLOSED");
    	getExceptionListInput.setAttribute("ActiveFlag", "Y");
    	return getExceptionListInput;
    }
    
    public static Element getExceptionListInput(String orderHeaderKey, String orderNo){
    	
		final Element getExceptionListInput=YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    	getExceptionListInput.setAttribute("OrderHeaderKey", orderHeaderKey);
    	getExceptionListInput.setAttribute("OrderNo", orderNo);
    	// EQ makes the order number an exact match instead of a pattern.
    	getExceptionListInput.setAttribute("OrderNoQryType", "EQ");
    	return getExceptionListInput;
    }
    
	public static Document getInputForGetNextException(String loggedInUserId) {
		final Element element = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		element.setAttribute("AssignToUserId", loggedInUserId);
		element.setAttribute("ActiveFlag", "Y");
		// The non-short-circuit & calls both checks every time. The store filter is added only in
		// the store application with store-based alert search turned on.
		if(YCDApplicationContext.getInstance().isStoreApplication() & YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
			element.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
		}
		return (Document) element.getOwnerDocument();
	}

	public static Document getInputForExceptionDetails(String inboxKey) {
		final Element element = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		element.setAttribute("InboxKey", inboxKey);
		return (Document) element.getOwnerDocument();
		
		
	}

	public static Document getInputItemDetails(String callingOrganizationCode, String inheritAttributesFromClassification, 
			String itemGroupCode, String purposeForDisplayClassification, String itemID, String itemKey, String sUserID, String sCustomerID) {
		
		final Element element = YRCXmlUtils.createDocument("Item").getDocumentElement();
		// IgnoreInvalidItems N together with GetUnpublishedItems Y returns unpublished items while
		// still reporting invalid ones.
		element.setAttribute("IgnoreInvalidItems","N");
		element.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		element.setAttribute("ExecuteQueries","Y");
		element.setAttribute("IgnoreOrdering","Y");
		element.setAttribute("GetUnpublishedItems","Y");
		element.setAttribute("InheritAttributesFromClassification", inheritAttributesFromClassification);
		// Either id alone creates CustomerInformation. When both are given, the user id is added
		// to the element the customer id created.
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			final Element eCustomerInformation = YRCXmlUtils.createChild(element,"CustomerInformation");
			eCustomerInformation.setAttribute("CustomerID",sCustomerID);
		}
		if(!YRCPlatformUI.isVoid(sUserID)){
			final Element eCustomerInformation = YRCXmlUtils.getChildElement(element,
					"CustomerInformation", true);
			eCustomerInformation.setAttribute("BuyerUserId",sUserID);
		}
		element.setAttribute("ItemGroupCode",itemGroupCode);
		element.setAttribute("PurposeForDisplayClassification" ,purposeForDisplayClassification);
		element.setAttribute("ItemID", itemID);
		element.setAttribute("ItemKey", itemKey);
		return (Document) element.getOwnerDocument();
	}

	public static Document getChargeNameList(String callingOrganization, String docType) {
    	final Element elemChargeName = YRCXmlUtils.createDocument("ChargeName").
    	getDocumentElement();
    	elemChargeName.setAttribute("CallingOrganizationCode", callingOrganization);
    	elemChargeName.setAttribute("DocumentType", docType);
    	return (Document)elemChargeName.getOwnerDocument();
	}
	
	/**
	 * The input for the getCommonCodeList API, to fetch the Return reason codes' list.
	 * @param callingOrganizationCode
	 */
    public static Document getInputXMLGetCommonCodeListForReturnReasonsAPILineSummary(String callingOrganizationCode){
   	 Element commonCodeElement = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
   	 commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
   	 commonCodeElement.setAttribute("CodeType", "RETURN_REASON");
   	 return (Document)commonCodeElement.getOwnerDocument();
   	 
    }
	public static Document getChargeCategoryList(String callingOrganization, String docType) {
    	final Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").
    	getDocumentElement();
    	elemChargeCategory.setAttribute("DocumentType", docType);
    	elemChargeCategory.setAttribute("CallingOrganizationCode", callingOrganization);
    	return (Document)elemChargeCategory.getOwnerDocument();
	}


	public static Document getInputXMLGetCommonCodeListForTaxNamesAPILineSummary(String callingOrganizationCode) {
   	 Element commonCodeElement = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
   	 commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
   	 commonCodeElement.setAttribute("CodeType", "TAX_NAME");
   	 return (Document)commonCodeElement.getOwnerDocument();
	}

	public static Document getOrderListInput(String orderNumber) {
		final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();	        
		orderElement.setAttribute("OrderNo",orderNumber);
		orderElement.setAttribute("OrderNoQryType", "EQ");
		// The document type always comes from the sales order type of the application context,
		// unlike the overload that takes it as a parameter.
		orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());

		return (Document)orderElement.getOwnerDocument();
	}
	
    public static Document getOrderListWithOrderHeaderKey(String orderHeaderKey, String documentType){
        
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
        orderElement.setAttribute("OrderHeaderKeyQryType", "EQ");
        orderElement.setAttribute("DocumentType", documentType);
                
        return (Document)orderElement.getOwnerDocument();
    }
	
	public static Document getOrderListInput(String orderNumber, String documentType) {
		final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();	        
		orderElement.setAttribute("OrderNo",orderNumber);
		orderElement.setAttribute("OrderNoQryType", "EQ");
		orderElement.setAttribute("DocumentType", documentType);

		return (Document)orderElement.getOwnerDocument();
	}

	public static Document getRuleDetailsInput(String ruleSetFieldName)
	{
		final Element element =  YRCXmlUtils.createDocument("Rules").getDocumentElement();
		element.setAttribute("RuleSetFieldName", ruleSetFieldName);
		return element.getOwnerDocument();
	}

	public static Document getDecryptedStringInput(String stringToDecrypt) {
		final Element element =  YRCXmlUtils.createDocument("GetDecryptedString").getDocumentElement();
		element.setAttribute("StringToDecrypt", stringToDecrypt);
		return element.getOwnerDocument();
	}

	public static Document getResourcesForUsersInput(String applicationCode,String loginid, String resourceId) {
		final Element element =  YRCXmlUtils.createDocument("getResourcesForUser").getDocumentElement();
		element.setAttribute("ApplicationCode", applicationCode);
		element.setAttribute("Loginid", loginid);
		element.setAttribute("ResourceId", resourceId);
		return element.getOwnerDocument();
	}

	public static Document getQueueListInput(String ownerKey) {
		final Element element =  YRCXmlUtils.createDocument("Queue").getDocumentElement();
		// Empty values with LIKE match every queue id and name, so only OwnerKey narrows the list.
		element.setAttribute("QueueId","");
		element.setAttribute("QueueIdQryType","LIKE");
		element.setAttribute("QueueName","");
		element.setAttribute("QueueNameQryType","LIKE");
		element.setAttribute("OwnerKey", ownerKey);
		return element.getOwnerDocument();
	}

	public static Document getOrganizationHierarchyInputXML(String strEnterpriseCode) {
		Element inputElement = YRCXmlUtils.createDocument("Organization").getDocumentElement();
		inputElement.setAttribute("OrganizationCode", strEnterpriseCode);
		return (Document) inputElement.getOwnerDocument();
	}

	/**
	 * Promise input used to find out the fulfillment options for a line,
	 * with substitution allowed.<br>
	 * @param strOrganizationCode
	 * @param strShipNode
	 * @param requiredQty
	 * @param sUOM
	 * @param reqEndDate
	 * @param orderLineKey
	 * @param orderHeaderKey
	 * @param deliveryMethod
	 * @param carrierServiceCode 
	 * @param sellerOrganizationCode 
	 */
	public static Document createInputforGetFullfillmentOptionsForLine(String strOrganizationCode, String strShipNode, String requiredQty, String sUOM, String reqEndDate,
	        String orderLineKey, String orderHeaderKey, String deliveryMethod, String carrierServiceCode, String sellerOrganizationCode) {

	    Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
	    promise.setAttribute("IsSubstitutionAllowed", "Y");
	    
	    // The seller organization wins whenever it is non-void; strOrganizationCode is only the
	    // fallback.
	    if (!YRCPlatformUI.isVoid(sellerOrganizationCode)) {
	    	promise.setAttribute("OrganizationCode", sellerOrganizationCode);
	    } else {
	    	promise.setAttribute("OrganizationCode", strOrganizationCode);
	    }
	    
	    promise.setAttribute("IgnoreUnpromised", "N");

	    Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");

	    Element promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
	    promiseLine.setAttribute("ShipNode", strShipNode);
	    promiseLine.setAttribute("RequiredQty", requiredQty);
	    promiseLine.setAttribute("UnitOfMeasure", sUOM);

	    // promise line id should be unique, 
		//so a random number is used for it.
		int lineId = YCDDoubleUtils.getRandomNumber();
		final String sLineId = String.valueOf(lineId);
		promiseLine.setAttribute("LineId", sLineId);

	    // ReqEndDate is sent only for PICK lines. For any other delivery method reqEndDate is
	    // ignored.
	    if (YRCPlatformUI.equals(deliveryMethod, "PICK")) {
	        promiseLine.setAttribute("ReqEndDate", reqEndDate);
	    }

	    Element orderLine = YRCXmlUtils.createChild(promiseLine, "OrderLine");
	    orderLine.setAttribute("OrderLineKey", orderLineKey);

	    Element evaluateOrder = YRCXmlUtils.createChild(promise, "EvaluateOrder");
	    evaluateOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

	    Element evaluateOptions = YRCXmlUtils.createChild(promise, "EvaluateOptions");
	    Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
	    evaluateOption.setAttribute("DeliveryMethod", deliveryMethod);

	    // The ship node goes on both the promise line and the evaluate option, so both name the
	    // same node.
	    evaluateOption.setAttribute("CarrierServiceCode", carrierServiceCode);
	    evaluateOption.setAttribute("ShipNode", strShipNode);
	    

	    return (Document) promise.getOwnerDocument();
	}

	/**
	 * Input XML for changeRelease API, while increasing the line quantity<br/>
	 * @param sOrderReleaseKey
	 * @param orderLineKey
	 * @param changeInQuantity
	 * @param transactionalUOM
	 */
	public static Document getChangeReleaseInputXMLForIncreaseLineQty(String sOrderReleaseKey, String orderLineKey, String changeInQuantity, String transactionalUOM) {
	    Element element = YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
	    element.setAttribute("OrderReleaseKey", sOrderReleaseKey);
	    // Override is set to Y on the release along with the quantity change.
	    element.setAttribute("Override", "Y");

	    Element orderLinesElement = YRCXmlUtils.createChild(element, "OrderLines");
	    Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
	    orderLineElement.setAttribute("OrderLineKey", orderLineKey);

	    Element orderLineTranQuantityElement = YRCXmlUtils.createChild(orderLineElement, "OrderLineTranQuantity");
	    // ChangeInQuantity is passed through as a string, so it should be the amount to add, not
	    // the new total.
	    orderLineTranQuantityElement.setAttribute("ChangeInQuantity", changeInQuantity);
	    orderLineTranQuantityElement.setAttribute("TransactionalUOM", transactionalUOM);
	    return (Document) element.getOwnerDocument();
	}

	/**
	 * Builds the promise input without an order line key or order header key,<br/>
	 * for lines that do not exist on an order yet.
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem
	 */
	public static Document createInputforGetOptionsForOrderEntry(String itemId, String productClass, String uom, String qty, String enterpriseCode,
            String[] nodes, Element shipToElem) {
        // New lines pass empty keys, which the overload treats as void, so no EvaluateOrder and no
        // OrderLine element are added.
        return createInputforGetOptionsForOrderEntry("", "", itemId, productClass, uom, qty, enterpriseCode, nodes, shipToElem);
    }

	/**
	 * This is a overloaded method having arguments orderLineKey and orderHeaderKey.<br/>
	 * These arguments are required to when promise api will be used at runtime to promise<br/>
	 * the quantity for an already existing order line.
	 * 
	 * @param orderlineKey
	 * @param orderHeaderKey
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem1
	 */
	public static Document createInputforGetOptionsForOrderEntry(String orderlineKey, String orderHeaderKey, String itemId, String productClass, String uom,
            String qty, String enterpriseCode, String[] nodes, Element shipToElem1) {
        // Normalizes the ship-to address: a PersonInfoShipTo element has its attributes copied
        // onto a new ShipToAddress root, and a ShipToAddress is used as is. Any other element name
        // leaves shipToElem null, the same as passing no address.
        Element shipToElem = null;
        if (null != shipToElem1) {
            if (shipToElem1.getNodeName().equals("PersonInfoShipTo")) {
                shipToElem = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
                YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
            } else if (shipToElem1.getNodeName().equals("ShipToAddress")) {
                shipToElem = shipToElem1;
            }
        }

        // if ship to address and nodes is not available then can not proceed further
        if (null == shipToElem && nodes[0].trim().length() == 0 && nodes[1].trim().length() == 0) {
            // With no address and both nodes[0] and nodes[1] blank there is nothing to evaluate,
            // so null is returned and callers must check for it. nodes must hold at least two
            // non-null entries, or this line and the duplicate check below throw.
            return null;
        }

        // A void quantity is promised as one unit.
        if (YRCPlatformUI.isVoid(qty))
            qty = "1";

        Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
        promise.setAttribute("OrganizationCode", enterpriseCode);
        promise.setAttribute("IgnoreUnpromised", "N");
        
        promise.setAttribute("IsSubstitutionAllowed", "Y");

        //Pass the order header key when one is given.
        if(!YRCPlatformUI.isVoid(orderHeaderKey))
        	YRCXmlUtils.setAttributeValue(promise, "Promise/EvaluateOrder@OrderHeaderKey", orderHeaderKey);
        
        Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");
        
        Element promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
        promiseLine.setAttribute("ItemID", itemId);
        promiseLine.setAttribute("ProductClass", productClass);
        promiseLine.setAttribute("UnitOfMeasure", uom);      
        promiseLine.setAttribute("RequiredQty", qty);
        promiseLine.setAttribute("Node", "");
        promiseLine.setAttribute("ShipNode", ""); 
        

        // promise line id should be unique, 
		//so a random number is used for it.
        int lineId = YCDDoubleUtils.getRandomNumber();
		final String sLineId = String.valueOf(lineId);
        promiseLine.setAttribute("LineId", sLineId);
        if(!YRCPlatformUI.isVoid(orderlineKey))
            YRCXmlUtils.setAttributeValue(promiseLine, "PromiseLine/OrderLine/@OrderLineKey", orderlineKey);

        Element evaluateOptions = YRCXmlUtils.createChild(promise, "EvaluateOptions");
 

        // add delivery and shipment method option only if shipToAddress exist.
        Element evaluateOption = null;
        // Options 1 (DEL) and 2 (SHP) each import their own copy of the address and carry no node.
        // Without an address these numbers are skipped and only pickup options 3 and up are sent.
        if (null != shipToElem) {
            evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
            evaluateOption.setAttribute("DeliveryMethod", "DEL");
            //for first two options no node is being passed.
            evaluateOption.setAttribute("OptionNo", "1");
            YRCXmlUtils.importElement(evaluateOption, shipToElem);

            evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
            evaluateOption.setAttribute("DeliveryMethod", "SHP");
            evaluateOption.setAttribute("OptionNo", "2");
            YRCXmlUtils.importElement(evaluateOption, shipToElem);
        } 

        //Drop the second node when it duplicates the first
        if(nodes[0].equals(nodes[1]))
            nodes[1] = "";
       
        //Pickup options are numbered from 3
        for (int k = 0; k < nodes.length; k++) {
            if (!YRCPlatformUI.isVoid(nodes[k])) {
                evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
                evaluateOption.setAttribute("DeliveryMethod", "PICK");
                evaluateOption.setAttribute("OptionNo", String.valueOf(3+k));
                evaluateOption.setAttribute("Node", nodes[k]);
            }
        }
        
        return (Document) promise.getOwnerDocument();
    }
	
    public static Document getShipmentListForOrder(String orderHeaderKey) {
        // Returns the Document directly. Only OrderHeaderKey is set, with no query type.
        final Document doc = YRCXmlUtils.createDocument("Order");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("OrderHeaderKey", orderHeaderKey);
        return doc;
    }
    
    /**
     * This API will initialize a input for translate bar code API
     * @param barCodeData
     */    
    public static Document getInputForTranslateBarCodeApi(final String barCodeData, final String organizationCode) {
        final Document doc = YRCXmlUtils.createDocument("BarCode");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("BarCodeData", barCodeData);
        rootElem.setAttribute("BarCodeType", "Item");
        final Element contextualInfo = YRCXmlUtils.createChild(rootElem, "ContextualInfo");
        // The ENTERPRISE attribute is set to the literal "ENTERPRISE", and organizationCode is set
        // even when it is void.
        contextualInfo.setAttribute("ENTERPRISE", "ENTERPRISE");
        contextualInfo.setAttribute("OrganizationCode",organizationCode);
        return doc;
    }
    
    /**
     * This API will initialize a input for translate bar code API
     * @param barCodeData
     */    
    public static Document getInputForTranslateBarCodeApi(final String barCodeData, final String organizationCode, final String enterprise) {
        final Document doc = YRCXmlUtils.createDocument("BarCode");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("BarCodeData", barCodeData);
        rootElem.setAttribute("BarCodeType", "Item");
        final Element contextualInfo = YRCXmlUtils.createChild(rootElem, "ContextualInfo");
        // Unlike the two-argument version, void codes are left off the ContextualInfo element
        // instead of being sent as they are.
        if (!YRCPlatformUI.isVoid(organizationCode)) {
            contextualInfo.setAttribute("OrganizationCode",organizationCode);
        }
        if (!YRCPlatformUI.isVoid(enterprise)) {
            contextualInfo.setAttribute("EnterpriseCode", enterprise);
        }
        return doc;
    }

}
