package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInputXMLUtils {
	



	/**
	 * Lists every delivery method explicitly, so lines of all five methods are returned for
	 * ADD_QUANTITY. Each createChild call appends a new DeliveryMethod sibling.
	 */
	public static Document getSalesOrderDetailsWithLocalQtyInputForIncreaseLineQty(
			String orderHeaderKey, String shipNode) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("StatusModificationType", "ADD_QUANTITY");		
		e.setAttribute("LocalShipNode", shipNode);
		e.setAttribute("SortingType", "ITEM");
		
		// Delivery methods to include
		Element elemDeliveryMethods = YRCXmlUtils.getChildElement(e, "DeliveryMethods", true);
		Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "DEL");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SERVICE");	
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "PICK");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SHP");	
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "CARRY");	
		
		return e.getOwnerDocument();
	}
	
	/**
	 * Builds a single PromiseLine for a single ship node. LineId is sent as an empty string, and
	 * MaximumRecords is taken from maximumquantity.
	 */
	public static Document getFindInventoryInputForAvailabilityDate(
			String selectedItemID, String requiredQty,
			String organizationCode, String maximumquantity,String uom,String storeNumber, String productClass) {
		
		Element e = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		e.setAttribute("OrganizationCode", organizationCode );
		e.setAttribute("MaximumRecords", maximumquantity);
		Element e2 = YRCXmlUtils.getChildElement(e, "ShipNodes", true);
		Element e6 = YRCXmlUtils.getChildElement(e2, "ShipNode", true);
		e6.setAttribute("Node",storeNumber);
		Element e3 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e4 = YRCXmlUtils.getChildElement(e3, "PromiseLine", true);
		e4.setAttribute("ItemID", selectedItemID);
		e4.setAttribute("LineId", "");
		e4.setAttribute("ProductClass", productClass);
		e4.setAttribute("RequiredQty", requiredQty);
		e4.setAttribute("UnitOfMeasure", uom);


		return e.getOwnerDocument();
	}
	
	
	
	
	/**
	 * Builds the Item input for an order entry item lookup by item ID (LIKE match),
	 * with optional currency, customer and buyer user information.
	 */
	public static Document getItemListOrderEntry(
			String organizationCode, String itemIDDescription, String sUserID,
			String sCustomerID, String isForOrdering, String sCurrency) {


		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("CallingOrganizationCode", organizationCode );
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("IgnoreInvalidItems", "N");
		if(!YRCPlatformUI.isVoid(sCurrency))
			e.setAttribute("Currency", sCurrency);
		if(!YRCPlatformUI.isVoid(sCustomerID))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("CustomerID",sCustomerID);
		
		if(!YRCPlatformUI.isVoid(sUserID))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("BuyerUserId",sUserID);
		if(!YRCPlatformUI.isVoid(isForOrdering))
			e.setAttribute("IsForOrdering",isForOrdering ); 
		
		e.setAttribute("ShowFinalSupersededItemOnly", "Y");
		e.setAttribute("PurposeForDisplayClassification", "Specification");
		// MaximumRecords "2" lets the caller tell a unique match from an ambiguous one without
		// fetching the full list.
		e.setAttribute("MaximumRecords", "2");
		e.setAttribute("ItemIDQryType", "LIKE");
		// itemIDDescription is set without a void check, so a null or empty value still goes out
		// with LIKE matching.
		e.setAttribute("ItemID",itemIDDescription );

		assocationTypeFilterForSubstitutions(e);

		addItemAttributeGroupTypeFilter(e);
		
		// Filter out delivery services and service options from the results
		addDeliveryServiceAndServiceOptionsToExcludeList(e);
			
		// Runs after all filters are added, so the seller organization is set on the completed
		// item element.
		populateSellerOrgCode(e, organizationCode);
		
		return e.getOwnerDocument();
	}

	/**
	 * getChildElement reuses an existing list, while createChild adds one more
	 * ItemAttributeGroupType on each call.
	 */
	public static void addItemAttributeGroupTypeFilter(Element eItem){
		Element eIAGTL = YRCXmlUtils.getChildElement(eItem, "ItemAttributeGroupTypeList",true);
		Element  eIAGT = YRCXmlUtils.createChild(eIAGTL, "ItemAttributeGroupType");
		eIAGT.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
	}
	
	private static void assocationTypeFilterForSubstitutions(Element element)
	{
		// createChild always appends, so calling this twice on the same element produces two
		// ItemAssociationTypeList children.
		Element  itemAssocationTypeList = YRCXmlUtils.createChild(element, "ItemAssociationTypeList");
		Element itemAssocationType = YRCXmlUtils.createChild(itemAssocationTypeList, "ItemAssociationType");
		itemAssocationType.setAttribute("Type", "Substitutions");

	}


	/**
	 * Uses FLIKE for the ItemID match, unlike the LIKE used by the order entry lookup. BuyerUserId
	 * is set on the root element, not under CustomerInformation.
	 */
	public static Document getProdItemList(String organizationCode,
										   String itemIDDescription, String sUserID, String isForOrdering) {

		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("CallingOrganizationCode", organizationCode );
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		if(!YRCPlatformUI.isVoid(sUserID))
			e.setAttribute("BuyerUserId",sUserID);

		if(!YRCPlatformUI.isVoid(isForOrdering))
			e.setAttribute("IsForOrdering",isForOrdering );

		e.setAttribute("PurposeForDisplayClassification", "Specification");
		e.setAttribute("MaximumRecords", "2");
		e.setAttribute("ItemIDQryType", "FLIKE");
		e.setAttribute("ItemID",itemIDDescription );
		return e.getOwnerDocument();
	}
	

	/**
	 * Creates and returns a Locale input document with the given locale code.
	 *  
	 * @return Document having the following element
	 * <Locale Localecode=""/>
	 */
	public static Document getLocalList(String localCode){
		Element e = YRCXmlUtils.createDocument("Locale").getDocumentElement();
		// The attribute is spelled Localecode, as shown in the doc comment.
		e.setAttribute("Localecode", localCode);
		return e.getOwnerDocument();
	}
	
	
	/**
	 * Item input for the given item ID and optional unit of measure.
	 */
	public static Document getItemUomList(String sCallingOrganizationCode,
			String itemid, String uom) {

		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID",itemid );
		if(!YRCPlatformUI.isVoid(uom))
			e.setAttribute("UnitOfMeasure",uom );
		e.setAttribute("CallingOrganizationCode",sCallingOrganizationCode ); 

		return e.getOwnerDocument();
	}
	
	

	/**
	* for consolidating the release
	 * @param orderReleaseKey the release for which consolidation is to be done
	 * @example  <OrderRelease OrderReleaseKey="201202170336366904162"></OrderRelease>
	 */
	public static Document getConsolidateToShipmentInputXML(
			String orderReleaseKey) {
		Element orderElement = YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
		orderElement.setAttribute("OrderReleaseKey", orderReleaseKey);
		return orderElement.getOwnerDocument();
	}
	
	public static Document getReturnDispositionListInput(String enterpriseCode, String documentType) {
		Document inDoc=YRCXmlUtils.createDocument("ReturnDisposition");
		inDoc.getDocumentElement().setAttribute("CallingOrganizationCode", enterpriseCode);
		inDoc.getDocumentElement().setAttribute("DocumentType", documentType);
		return inDoc;
	}

	public static Document getInputForDeleteOrder(String orderHeaderKey) {
		Element orderElement =  YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		return orderElement.getOwnerDocument();
	}

	public static Document getInputForDeleteOrderWithAction(String orderHeaderKey) {
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		orderElement.setAttribute("Action", "DELETE");		
		return orderElement.getOwnerDocument();
	}
	
	public static Document getItemUOMMasterList(String enterpriseCode) {
		Element itemUOMMasterElement = YRCXmlUtils.createDocument("ItemUOMMaster").getDocumentElement();
		itemUOMMasterElement.setAttribute("CallingOrganizationCode", enterpriseCode);
		return itemUOMMasterElement.getOwnerDocument();
	}
	
	
	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param orderHeaderKey the orderHeaderKey of the order
	 * @param Currency The currency of the Order
	 * @return The input document for the service to be called
	 */
	public static Document getInputForService(String Transaction, String EventId,
			String orderHeaderKey, String Currency){
		YCDApplicationContext appContext=YCDApplicationContext.getInstance();
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		// The user element must be present, because its Loginid is read while the nested order XML
		// is built.
		Element userElement = YRCPlatformUI.getUserElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		// DataType is imported ahead of XMLData, so it comes first among the children of
		// raiseEvent.
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		// The order XML is built by string concatenation inside CDATA, so a key, currency or login
		// id containing a quote, "]]>" or markup changes the nested document. A null argument is
		// written as the text "null".
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       "<Order OrderHeaderKey='" + orderHeaderKey + "'" +
				                                       " ShipNode='" + appContext.getStore() + "'" +
				                                       " CallingOrganizationCode='" + appContext.getEnterpriseCode() + "'" +
				                                       " Currency='" + Currency + "'" +
				                                       " Loginid='" + userElement.getAttribute("Loginid") + "'" +
														"/> " +
				                                       "]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}

	/**
	 * Each key becomes an OrderLine with Action CANCEL, in list order. The list must hold only
	 * Strings, since any other type fails the cast. An empty list yields an empty OrderLines
	 * element.
	 */
	public static Document getElementForCancellingNewLines(
			String strOrderHeaderKey, ArrayList newOrderLineKeyList) {

		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", strOrderHeaderKey);
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement,"OrderLines");

		int noOfnewOrderLines = newOrderLineKeyList.size();

		String newOrderLineKey = null;
		Element newOrderLineElement = null;

		for(int i = 0; i < noOfnewOrderLines; i++){
			newOrderLineKey = (String) newOrderLineKeyList.get(i);
			// Each line is built in its own document and then imported into OrderLines.
			newOrderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			newOrderLineElement.setAttribute("OrderLineKey", newOrderLineKey);
			newOrderLineElement.setAttribute("Action", "CANCEL");
			YRCXmlUtils.importElement(orderLinesElement, newOrderLineElement);
		}

		return orderElement.getOwnerDocument();
	}
	public static Document getRuleDetailsInput(String string,
			String organizationCode) {

		Element e = YRCXmlUtils.createDocument("Rules")
				.getDocumentElement();
		e.setAttribute("RuleSetFieldName", string);
		e.setAttribute("OrganizationCode", organizationCode);
		return e.getOwnerDocument();
	}


	/**
	 * enterpriseCode is not used. Only the CodeType filter is sent.
	 */
	public static Document getOrderNotesContactTypeInput(String enterpriseCode) {
		Element inputGetContactType = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		inputGetContactType.setAttribute("CodeType", "CONTACT_TYPE");
		return inputGetContactType.getOwnerDocument();
	}

	/**
	 * Sets the document type, excludes completed orders and applies the default sort order
	 * @param orderElement
	 * @param draftOrderFlag
	 * @param documentType
	 * @return
	 */
	public static Document getGetOrderListQuickAccessInputXML(Element orderElement, 
			String draftOrderFlag, String documentType){
		orderElement.setAttribute("DocumentType", documentType);
		orderElement.setAttribute("OrderComplete", "Y");
		orderElement.setAttribute("OrderCompleteQryType", "NE");
		importOrderByModel(orderElement);
		
		return orderElement.getOwnerDocument();
	}
	
	/**
	 * Sets the document type and applies the default sort order
	 * @param orderElement
	 * @param documentType
	 * @return
	 */
	public static Document getGetOrderListQuickAccessInputXML(Element orderElement, String documentType){
		orderElement.setAttribute("DocumentType", documentType);
		importOrderByModel(orderElement);
		return orderElement.getOwnerDocument();
	}

	
	/**
	 * Copies the first entry of the order-by model into the caller's OrderBy/Attribute. The
	 * attribute's Value becomes Name, and the first Direction's Value becomes Desc. With the model
	 * below this gives Name="OrderName" Desc="N", an ascending sort on order name.
	 */
	private static void importOrderByModel(Element editorInputElement){
		Element orderByElem=quoteOrderByModel();
		if(!YRCPlatformUI.isVoid(orderByElem)){
			// getChildElement with create=true reuses an existing OrderBy/Attribute on the input
			// element, so any values already there are overwritten and not duplicated.
			Element eOrderByAttribute=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(editorInputElement, "OrderBy", true), "Attribute", true);
			Element eAttribute=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderByElem, "Attributes", true), "Attribute", true);
			if(!YRCPlatformUI.isVoid(eAttribute.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Name", eAttribute.getAttribute("Value"));
			Element eDirection=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderByElem, "Directions", true), "Direction", true);
			if(!YRCPlatformUI.isVoid(eDirection.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Desc", eDirection.getAttribute("Value"));
		}
	}
	

	/**
	 * Builds the order-by model with the sortable attributes and directions
	 */
	private static Element quoteOrderByModel() {
		Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "Quote_Name");
		attr.setAttribute("Value", "OrderName");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByQuoteDate");
		attr.setAttribute("Value", "OrderDate");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByCustomerLastName");
		attr.setAttribute("Value", "CustomerLastName");
		Element dirs = YRCXmlUtils.createChild(orderBy, "Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Descending");
		dir.setAttribute("Value", "Y");
		return orderBy;
	}


	/**
	 * Mutates the caller's element. ItemIDDescription is removed without being used, and
	 * ManufacturerName is moved into PrimaryInformation as a LIKE match.
	 */
	public static Document getInputItemSearch(
			String organizationCode, Element eItemInput) {
		
		// The return value is discarded, so this call has no effect.
		eItemInput.getAttribute("ItemIDDescription");
		String manufacturerName = eItemInput.getAttribute("ManufacturerName");
		eItemInput.removeAttribute("ItemIDDescription");
		eItemInput.setAttribute("IgnoreInvalidItems", "N");

		eItemInput.setAttribute("CallingOrganizationCode", organizationCode );
		

		eItemInput.setAttribute("ExecuteQueries", "Y");

		eItemInput.setAttribute("InheritAttributesFromClassification", YCDItemUtils.InheritAttributesFromClassification);
		// When the caller gives an item group, it is written back unchanged. Otherwise the search
		// uses ItemGroupCode "NE" DS.
		if(YRCPlatformUI.isVoid(eItemInput.getAttribute("ItemGroupCode"))){
			// Without an item group, search every group except DS
			eItemInput.setAttribute("ItemGroupCodeQryType", "NE");
			eItemInput.setAttribute("ItemGroupCode", "DS");

		}
		else
			eItemInput.setAttribute("ItemGroupCode", eItemInput.getAttribute("ItemGroupCode"));
		
		eItemInput.setAttribute("PurposeForDisplayClassification", YCDItemUtils.PurposeForDisplayClassification);
		Element ePrimary = YRCXmlUtils.getChildElement(eItemInput,"PrimaryInformation", true);
		// If ManufacturerName was absent, getAttribute returns "", and an empty LIKE value is
		// still sent.
		ePrimary.setAttribute("ManufacturerName", manufacturerName);
		ePrimary.setAttribute("ManufacturerNameQryType", "LIKE");
		// Filter out delivery services and service options from the results
		addDeliveryServiceAndServiceOptionsToExcludeList(eItemInput);
	
		addItemAttributeGroupTypeFilter(eItemInput);
		
		
		return eItemInput.getOwnerDocument();
	}
	
	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param orderHeaderKey the orderHeaderKey of the order
	 * @param returnOrderHeaderKey the orderHeaderKey of the return order
	 * @param Currency The currency of the Order
	 * @return The input document for the service to be called
	 */
	public static Document getInputForReturnOrderService(String Transaction, String EventId,
			String orderHeaderKey, String returnOrderHeaderKey, String Currency){
		YCDApplicationContext appContext=YCDApplicationContext.getInstance();
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		Element userElement=YRCPlatformUI.getUserElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		// Built the same way as the single-order raiseEvent input, with ReturnOrderHeaderKey
		// added. Quotes, "]]>" or null in any value end up in the nested text unescaped.
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       "<Order OrderHeaderKey='" + orderHeaderKey + "'" +
				                                       " ReturnOrderHeaderKey='" + returnOrderHeaderKey + "'" +
				                                       " ShipNode='" + appContext.getStore() + "'" +
				                                       " CallingOrganizationCode='" + appContext.getEnterpriseCode() + "'" +
				                                       " Currency='" + Currency + "'" +
				                                       " Loginid='" + userElement.getAttribute("Loginid") + "'" +
				                                       "/> " +
				                                       "]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}
	/**
	 * Same as the nine-argument variant, with association filtering enabled.
	 */
	public static Document getItemListOrderEntry(
			String organizationCode, String itemId, String defaultUom, String productclass, String sUserID,
			String sCustomerID, String sCurrency, Timestamp pricingDate) {
		return getItemListOrderEntry(organizationCode, itemId, defaultUom, productclass, sUserID,
				sCustomerID, true, sCurrency, pricingDate);
	}
	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param printElement The input Element
	 * @return The input document for the service to be called
	 */
	public static Document getInputForChangeOrderService(String Transaction, String EventId, Element printElement){
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		// The first 38 characters of the serialized element are skipped
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       YRCXmlUtils.getString(printElement).substring(38) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}
	

	/**
	 * Builds the Item input for the header toolbar item lookup, using ItemIDDescription
	 * as a LIKE match on the item ID.
	 * 
	 * @param enterpriseCode
	 * @param eItemInput
	 * @return
	 */
	public static Document getItemListInputXMLforHeaderToolbar(String enterpriseCode, Element eItemInput) {
		String itemIDDescription = eItemInput.getAttribute("ItemIDDescription");
		eItemInput.removeAttribute("ItemIDDescription");
		eItemInput.setAttribute("ItemID",itemIDDescription );
		eItemInput.setAttribute("ExecuteQueries", "Y");
		eItemInput.setAttribute("IgnoreInvalidItems", "N");
		eItemInput.setAttribute("IgnoreOrdering", "Y");
		eItemInput.setAttribute("ItemIDQryType", "LIKE");
		eItemInput.setAttribute("CallingOrganizationCode", enterpriseCode);		
		eItemInput.setAttribute("InheritAttributesFromClassification", YCDItemUtils.InheritAttributesFromClassification);
		// A non-void item group is kept as given. Otherwise the YCDItemUtils default is used.
		if(!YRCPlatformUI.isVoid(eItemInput.getAttribute("ItemGroupCode")))
			eItemInput.setAttribute("ItemGroupCode", eItemInput.getAttribute("ItemGroupCode"));
		else{
			eItemInput.setAttribute("ItemGroupCode", YCDItemUtils.ItemGroupCode);
		}	
		return eItemInput.getOwnerDocument();
	}
	public static Document getInputItemSearchOnItemDetailsPage(
			String sCallingOrganizationCode, String selectedItemID, boolean callCentreMode, String sUserID, String sCustomerID, String getUnpublishedItems) {
		Document doc = getInputItemSearchOnItemDetailsPage(sCallingOrganizationCode, selectedItemID, callCentreMode, sUserID, sCustomerID, getUnpublishedItems, "");
		return doc;		 
	}
	/**
	 * Only outside call-centre mode is the search restricted to the current store as ShipNode.
	 * Both branches set the same CallingOrganizationCode.
	 */
	public static Document getInputItemSearchOnItemDetailsPage(
			String sCallingOrganizationCode, String selectedItemID, boolean callCentreMode, String sUserID, String sCustomerID, String getUnpublishedItems, String buyerUserId) {
		
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		if(!callCentreMode)
		{
			e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
			Element eleShipNodes=YRCXmlUtils.createChild(e, "ShipNodes");
			Element eleShipNode=YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
		}
		else 
			e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		e.setAttribute("ItemID", selectedItemID);
		e.setAttribute("IgnoreOrdering", "Y");
		if(!(YRCPlatformUI.isVoid(sCustomerID)))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("CustomerID",sCustomerID);

		if(!YRCPlatformUI.isVoid(buyerUserId))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("BuyerUserId",buyerUserId);

		// getUnpublishedItems is set even when null or empty. The three-argument-shorter overload
		// passes "" for buyerUserId, so no BuyerUserId is added.
		e.setAttribute("GetUnpublishedItems", getUnpublishedItems);
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("InheritAttributesFromClassification", "Y");
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("PurposeForDisplayClassification", "SPECIFICATION");
		e.setAttribute("ExecuteQueries", "Y");
		
		return e.getOwnerDocument();

	}
	
	public static Document getChangeReleaseForBackOrdering(String sOrderReleaseKey){
		Element e=YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
		e.setAttribute("Action", "BACKORDER");
		e.setAttribute("OrderReleaseKey",sOrderReleaseKey);
		return e.getOwnerDocument();
	}
		
}
