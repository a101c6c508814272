package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInputXMLUtils {
	
	public static Document getInputForCompleteItemList(String barCodeData, 
			String organizationCode,
			String enterprise,
			String billToID,
			boolean isCompleteItemIDPresent, // this variable is used to decide the QueryType In getCompleteItemLit API
			String sCurrency,
            String buyerUserID) {
		Document doc = YRCXmlUtils.createDocument("Item");
		Element rootElem = doc.getDocumentElement();
		rootElem.setAttribute("MaximumRecords", "2");
		rootElem.setAttribute("ShowFinalSupersededItemOnly", "Y");
		
		// FLIKE matching is used only when the caller says the barcode is not a complete item id.
		// With a complete id, the default query type applies.
		if(!isCompleteItemIDPresent){
			rootElem.setAttribute("ItemIDQryType", "FLIKE");
		}
		
		rootElem.setAttribute("CallingOrganizationCode", organizationCode);
		rootElem.setAttribute("IgnoreInvalidItems", "N");

		populateSellerOrgCode(rootElem, organizationCode);
		if(!YRCPlatformUI.isVoid(sCurrency))
			rootElem.setAttribute("Currency", sCurrency);
		
		if(!YRCPlatformUI.isVoid(billToID)){
			Element customerInformation = YRCXmlUtils.createChild(rootElem, "CustomerInformation");
			customerInformation.setAttribute("CustomerID", billToID);
		}
		
		if(!YRCPlatformUI.isVoid(buyerUserID))	{
			// This looks up the CustomerInformation element that may have been added for billToID,
			// so CustomerID and BuyerUserId land on the same element instead of two siblings.
			Element customerInformation = YRCXmlUtils.getChildElement(rootElem, "CustomerInformation", true);
			customerInformation.setAttribute("BuyerUserId", buyerUserID);
		}

		Element eBarcCode = YRCXmlUtils.createChild(rootElem, "BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);
		// These filters are appended as children after BarCode. Each helper adds its own elements
		// to rootElem.
		assocationTypeFilterForSubstitutions(rootElem);
		addDeliveryServiceAndServiceOptionsToExcludeList(rootElem);
		addItemAttributeGroupTypeFilter(rootElem);
		return doc;
	}
	
	public static void addDeliveryServiceAndServiceOptionsToExcludeList(
			Element elemItem) {
		// Each Exp uses NE and sits under one And, so an item matches only if its ItemGroupCode is
		// none of DSOPT, DS or PSOPT.
		Element complaexquery = YRCXmlUtils.createChild(elemItem,
				"ComplexQuery");
		Element eAnd = YRCXmlUtils.createChild(complaexquery,
				"And");
		Element exp = YRCXmlUtils.createChild(eAnd, "Exp");
		exp.setAttribute("Name", "ItemGroupCode");
		exp.setAttribute("Value", "DSOPT");
		exp.setAttribute("QryType", "NE");
		Element exp2 = YRCXmlUtils.createChild(eAnd, "Exp");
		exp2.setAttribute("Name", "ItemGroupCode");
		exp2.setAttribute("Value", "DS");
		exp2.setAttribute("QryType", "NE");
		Element exp3 = YRCXmlUtils.createChild(eAnd, "Exp");
		exp3.setAttribute("Name", "ItemGroupCode");
		exp3.setAttribute("Value", "PSOPT");
		exp3.setAttribute("QryType", "NE");
	}
	
	public static Document getCompleteItemListForPriceMatch(
			String barCodeData, String organizationCode, String enterprise) {
		Element itemElement = YRCXmlUtils
				.createDocument("Item").getDocumentElement();

		itemElement.setAttribute("MaximumRecords", "2");
		itemElement.setAttribute("ItemIDQryType", "FLIKE");
		itemElement.setAttribute("ItemID", barCodeData);

		itemElement.setAttribute("CallingOrganizationCode",
				organizationCode);
		itemElement.setAttribute("IgnoreInvalidItems", "N");

		Element eBarcCode = YRCXmlUtils.createChild(itemElement,
				"BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);

		// This restricts the lookup to the PROD item group. populateSellerOrgCode then runs on the
		// same element, after all other attributes are set.
		itemElement.setAttribute("ItemGroupCode", "PROD");
		populateSellerOrgCode(itemElement, organizationCode);
		
		return itemElement.getOwnerDocument();
	}
	
	public static Document getCompleteItemListForLookUp(
			String barCodeData, String organizationCode, String enterprise) {
		Element itemElement = YRCXmlUtils
				.createDocument("Item").getDocumentElement();

		itemElement.setAttribute("MaximumRecords", "2");

		itemElement.setAttribute("CallingOrganizationCode",
				organizationCode);
		itemElement.setAttribute("IgnoreInvalidItems", "N");

		Element eBarcCode = YRCXmlUtils.createChild(itemElement,
				"BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);

		// This is the same PROD restriction as the price-match input. Unlike that input, ItemID
		// and FLIKE are not set here, so matching relies on BarCode alone.
		itemElement.setAttribute("ItemGroupCode", "PROD");
		populateSellerOrgCode(itemElement, organizationCode);
		
		return itemElement.getOwnerDocument();
	}
	
	public static Document getItemListForStyleSizePopup(
			String callingOrganizationCode, 
			String itemID, 
			String defaultUom, 
			String extraValue, 
			String sCustomerID, 
			String sCurrency,
			Timestamp pricingDate) {
		
		 // The empty buyerUserId fails the isVoid check in the full overload, so no BuyerUserId is
		 // written.
		 return getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, extraValue, sCustomerID,
	                sCurrency, pricingDate, "");
	}
	
	public static Document getItemListForStyleSizePopup(
			String callingOrganizationCode, 
			String itemID, 
			String defaultUom,
			String extraValue,
			String sCustomerID,
			String sCurrency,
			Timestamp pricingDate,
            String buyerUserId) {
		
		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("CallingOrganizationCode",
				callingOrganizationCode);

		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("ExcludeChildItemsOfModelItems", "N");

		populateSellerOrgCode(e, callingOrganizationCode);
		
		// UnitOfMeasure and Currency are written only when non-empty. ItemID is always written,
		// even when empty.
		if(!YRCPlatformUI.isVoid(defaultUom))
			e.setAttribute("UnitOfMeasure", defaultUom);
		e.setAttribute("ItemID", itemID);
		if(!YRCPlatformUI.isVoid(sCurrency))
			e.setAttribute("Currency", sCurrency);
		
		// PricingDate is optional and is written only when a timestamp is given.
		if(!YRCPlatformUI.isVoid(pricingDate))
			YRCXmlUtils.setAttribute(e, "PricingDate", pricingDate, false);

		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInfo = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInfo.setAttribute("CustomerID", sCustomerID);
		}
		
		if(!YRCPlatformUI.isVoid(buyerUserId)){
			// This is the same pattern as above: BuyerUserId is added to the CustomerInformation
			// created for sCustomerID when one exists.
			Element eCustomerInfo = YRCXmlUtils.getChildElement(e, "CustomerInformation", true);
			eCustomerInfo.setAttribute("BuyerUserId", buyerUserId);
		}

		return e.getOwnerDocument();
	}
	
	public static Document getOverrideDeliveryMethodUEInput(
			Element itemElement, String enterpriseCode, String orgCode,
			String store, String uniqueKey) {
		
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		
		e.setAttribute("EnterpriseCode", enterpriseCode);
		e.setAttribute("SellerOrganizationCode", orgCode);
		
		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		
		// ShipNode is set on OrderLines only when a store is given. The single OrderLine carries
		// TransactionalLineId only when uniqueKey is non-empty.
		if(!YRCPlatformUI.isVoid(store)){
			orderLinesElem.setAttribute("ShipNode", store);
		}
		
		Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem, "OrderLine");
		if(!YRCPlatformUI.isVoid(uniqueKey)){
			newOrderLineElem.setAttribute("TransactionalLineId", uniqueKey);
		}
		Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem, "ItemDetails");
		// Extn is optional on the item and is imported only if present. PrimaryInformation, by
		// contrast, is imported unconditionally.
		Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
		
		itemDetailsElem.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
		itemDetailsElem.setAttribute("UnitOfMeasure",  itemElement.getAttribute("UnitOfMeasure"));
		itemDetailsElem.setAttribute("ItemGroupCode",  itemElement.getAttribute("ItemGroupCode"));
		
		YRCXmlUtils.importElement(itemDetailsElem, 
				YRCXmlUtils.getChildElement(itemElement,"PrimaryInformation"));
		
		if(!YRCPlatformUI.isVoid(extnElem)){
			YRCXmlUtils.importElement(itemDetailsElem, 
					extnElem);
		}
		
		return e.getOwnerDocument();
	}

	public static Document getItemDetailsInput(String itemID,
			String organizationCode, String uom, String sCustomerID) {

		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID", itemID);
		e.setAttribute("UnitOfMeasure", uom);

		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("CallingOrganizationCode",
				organizationCode);
		e.setAttribute("PurposeForDisplayClassification", "Specification");
		
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInfo = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInfo.setAttribute("CustomerID", sCustomerID);
		}

		return e.getOwnerDocument();
	}

	public static Element getRaiseEventInputForInStorePrint(String shipmentKey,
			String currency, String eventId) {

		Element raiseEventInput = YRCXmlUtils.createDocument("raiseEvent")
				.getDocumentElement();
		YRCXmlUtils.setAttribute(raiseEventInput, "EventId", eventId);
		YRCXmlUtils.setAttribute(raiseEventInput, "ShipNode",
				YCDApplicationContext.getInstance().getStore());
		YRCXmlUtils.setAttribute(raiseEventInput, "TransactionId",
				"COM_PCA_PRINT");
		Element dataType = YRCXmlUtils
				.createChild(raiseEventInput, "DataType");
		dataType.setTextContent("1");
		Element docDataType = YRCXmlUtils.createFromString(
				"<DataType>1</DataType>").getDocumentElement();
		YRCXmlUtils.importElement(raiseEventInput, docDataType);
		// The Shipment markup sits inside a CDATA section, so it reaches XMLData as text rather
		// than as child elements. Its attribute values are single-quoted, so each value goes
		// through escapeInStorePrintAttributeValue to keep a quote or "<" from breaking the
		// embedded markup.
		Element docCData = YRCXmlUtils
				.createFromString(
						"<XMLData><![CDATA[ <Shipment ShipmentKey=" + '\''
								+ escapeInStorePrintAttributeValue(shipmentKey) + '\'' + " Currency=" + '\''
								+ escapeInStorePrintAttributeValue(currency) + '\'' + " Loginid="
								+ '\''
								+ escapeInStorePrintAttributeValue(YRCPlatformUI.getUserId())
								+ '\''
								+ " EnterpriseCode="
								+ '\''
								+ escapeInStorePrintAttributeValue(YCDApplicationContext.getInstance()
										.getEnterpriseCode())
								+ '\''
								+ " ShipNode="
								+ '\''
								+ escapeInStorePrintAttributeValue(YCDApplicationContext.getInstance()
										.getStore()) + '\'' + "/> ]]> </XMLData>")
						.getDocumentElement();

		YRCXmlUtils.importElement(raiseEventInput, docCData);

		return raiseEventInput;
	}

	// Escapes a value for a quoted attribute of the XML embedded in the CDATA section
	private static String escapeInStorePrintAttributeValue(String value) {
		// The ampersand is replaced first so that the "&" of the entities added by the later
		// replacements is not escaped a second time. For example, a&b'c becomes a&amp;b&apos;c.
		// String.valueOf turns a null value into the text "null" rather than failing.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	public static Element getAsscRelationShipElement(HashMap relatedItemMap,
			Element orderElement) {
		Element eRelationships = YRCXmlUtils
				.createDocument("OrderLineRelationships")
				.getDocumentElement();
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		// A line yields a relationship only when three things hold: its TransactionalLineId is a
		// key in relatedItemMap, it has ItemDetails, and ItemDetails carries ParentUniqueKey. All
		// other lines are skipped.
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();
			Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement,
					"ItemDetails");
			String sUniqueKey = orderLineElement
					.getAttribute("TransactionalLineId");
			if ((relatedItemMap.containsKey(sUniqueKey))
					&& (!YRCPlatformUI.isVoid(itemDetails))
					&& (YRCXmlUtils.hasAttribute(itemDetails,
							"ParentUniqueKey"))) {
				Element eRelationship = YRCXmlUtils.createChild(
						eRelationships,
						"OrderLineRelationship");
				// Map values are cast to String, so relatedItemMap must map line ids to
				// relationship-type strings.
				String sRelationshipType = (String) relatedItemMap
						.get(sUniqueKey);
				eRelationship.setAttribute("RelationshipType",
						sRelationshipType);
				Element eParentLine = YRCXmlUtils.createChild(eRelationship,
						"ParentLine");
				eParentLine.setAttribute(
						"TransactionalLineId",
						itemDetails.getAttribute("ParentUniqueKey"));
				Element eChildLine = YRCXmlUtils.createChild(eRelationship,
						"ChildLine");
				// The child id is read from ItemDetails, not from the OrderLine attribute used for
				// the map lookup.
				eChildLine.setAttribute(
						"TransactionalLineId",
						itemDetails.getAttribute("TransactionalLineId"));
			}
		}
		// When no line qualifies, an empty OrderLineRelationships element is returned.
		return eRelationships;
	}

	public static Document getRecordCustomerPickInput(
			Element shipmentDetails, Element updatedShipmentDetails) {
		
		Element recordCustomerPick_input = YRCXmlUtils.createDocument(
				"Shipment").getDocumentElement();
		recordCustomerPick_input.setAttribute("TransactionId",
				"CONFIRM_SHIPMENT");
		recordCustomerPick_input.setAttribute("ShipNode",
				YCDApplicationContext.getInstance().getStore());
		recordCustomerPick_input.setAttribute(
				"ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetails,
						"ShipmentKey"));

		Element recordCustPickShipmentLines = YRCXmlUtils.createChild(
				recordCustomerPick_input,
				"ShipmentLines");
		
		/**
		 * Retrieve the updated shipment lines for the shipment selected.
		 */
		Element shipmentLines = YRCXmlUtils.getChildElement(
				updatedShipmentDetails, "ShipmentLines");
		// getElementsByTagName matches ShipmentLine elements at any depth below ShipmentLines, not
		// only direct children.
		NodeList shipmentLineNodeList = shipmentLines
				.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		
		/**
		 * Add the component lines of shipment lines that are bundle parents
		 */
		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			Element orderLine = YRCXmlUtils.getChildElement(
					shipmentLine, "OrderLine");
			// The component lines of a bundle parent are imported before the parent's own
			// ShipmentLine, so they precede it in the output.
			boolean isBundleParent = YCDBundleUtil.isBundleParent(orderLine);
			if (isBundleParent) {
				
				NodeList bundleChildren = YCDBundleUtil
						.getComponentsNodeList(orderLine,
								shipmentDetails);
				int noOfBundleChildren = bundleChildren.getLength();
				for (int j = 0; j < noOfBundleChildren; j++) {
					Element bundleChild = (Element) bundleChildren.item(j);
					YRCXmlUtils.importElement(recordCustPickShipmentLines,
							YCDStoreUtils.getUpdatedChildLine(bundleChild,
									shipmentLine));
				}
			}
			
			/**
			 * Order level - record customer pick
			 */
			double pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
					"PickedQty");
			double quantity = YRCXmlUtils.getDoubleAttribute(shipmentLine,
					"Quantity");
			// A line with zero Quantity is left out entirely, including its keys.
			if (0.0 != quantity) {
				
				Element recordCustPickShipmentLine = YRCXmlUtils.createChild(
						recordCustPickShipmentLines,
						"ShipmentLine");
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"ShipmentLineKey",
						YRCXmlUtils.getAttribute(shipmentLine,
								"ShipmentLineKey"));

				// A shortage is recorded only when less than the quantity was picked. For example,
				// Quantity 5 and PickedQty 3 give ShortageQuantity 2 with the line's
				// ShortageReason and ReasonCode. When PickedQty equals or exceeds Quantity, no
				// shortage attributes are written.
				if (pickedQty < quantity) {
					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ShortageQuantity", quantity - pickedQty);
					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ShortageReason",
							YRCXmlUtils.getAttribute(shipmentLine,
									"ShortageReason"));

					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ReasonCode",
							YRCXmlUtils.getAttribute(shipmentLine,
									"ReasonCode"));
				}
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"PickedQty", pickedQty);
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"Quantity", quantity);
			}
		}
		return recordCustomerPick_input.getOwnerDocument();
	}

	public static Document createInputForIsUEImplemented(String enterpriseCode,
			String userExit) {
		Document inDoc = YRCXmlUtils.createDocument("InvokeUE");
		Element documentElement = inDoc.getDocumentElement();
		documentElement.setAttribute("CheckIfUserExitIsImplemented", "Y");
		documentElement.setAttribute("TransactionId",
				"COM_PCA_USER_EXIT");
		documentElement.setAttribute("UserExit", userExit);
		documentElement.setAttribute("EnterpriseCode", enterpriseCode);

		return inDoc;
	}

	public static Document createInputforGetFullfillmentOptionsForStyleItem(
			Element childList, String strOrganizationCode, String strShipNode,
			String requiredQty, String deliveryMethod, String carrierServiceCode, 
			String sellerOrganizationCode, Element overrideElm ) {
		
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("IsSubstitutionAllowed", "Y");

		// The seller organization takes precedence. strOrganizationCode is used only when
		// sellerOrganizationCode is empty.
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			promise.setAttribute("OrganizationCode", sellerOrganizationCode);
		else
			promise.setAttribute("OrganizationCode", strOrganizationCode);
		
		promise.setAttribute("IgnoreUnpromised", "N");
		
		Element promiseLines = YRCXmlUtils.createChild(promise,
				"PromiseLines");
		
		// One PromiseLine is built per child of childList, all sharing the same ship node,
		// required quantity and override. An empty list produces a Promise with no lines.
		Iterator iter = YRCXmlUtils.getChildren(childList);
		while (iter.hasNext()) {
			Element itemElement = (Element) iter.next();
			String itemID = YRCXmlUtils.getAttribute(itemElement, "ItemID");

			Element promiseLine = YRCXmlUtils.createChild(promiseLines,
					"PromiseLine");
			promiseLine.setAttribute("ShipNode", strShipNode);

			promiseLine.setAttribute("ItemID", itemID);
			promiseLine.setAttribute("RequiredQty", requiredQty);
			promiseLine.setAttribute("UnitOfMeasure", 
					YRCXmlUtils.getAttribute(itemElement, "UnitOfMeasure"));
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			// ProductClass comes from the item's PrimaryInformation DefaultProductClass.
			String productClass = YRCXmlUtils.getAttribute(primaryInfo,
					"DefaultProductClass");
			promiseLine.setAttribute("ProductClass",
					productClass);
			
			// The override is applied to every line only when overrideElm is non-null.
			if(overrideElm != null)
				setOverrideElement(promiseLine, overrideElm);
		}

		// A single evaluate option is requested for the given delivery method, carrier service and
		// node.
		Element evaluateOptions = YRCXmlUtils.createChild(promise,
				"EvaluateOptions");

		Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions,
				"EvaluateOption");
		evaluateOption.setAttribute("DeliveryMethod", deliveryMethod);
		evaluateOption.setAttribute("CarrierServiceCode", carrierServiceCode);
		evaluateOption.setAttribute("Node", strShipNode);
		YRCXmlUtils.setAttribute(evaluateOption, "OptionNo", 3);
				
		return promise.getOwnerDocument();
	}

	public static Document getCompleteList(
			String organizationCode, String itemID) {
		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("CallingOrganizationCode",
				organizationCode);
		e.setAttribute("ItemID", itemID);
		e.setAttribute("ItemGroupCode",
				"PROD");
		e.setAttribute("ItemIDQryType",
				"FLIKE");
		
		// Unlike the barcode lookups, this query adds only the attribute-group filter, not the
		// exclusion of delivery-service item groups.
		addItemAttributeGroupTypeFilter(e);
		
		return e.getOwnerDocument();
	}
	
	public static Document getSalesOrderDetailsInputForHolds(String orderHeaderKey) {
		// Order Input document without order line details is as follows
		//	<Order OrderHeaderKey="" SortingType="ITEM">
		//	    <Modifications> <Modification ModificationType="HOLD"/></Modifications>
		//	    <OrderLines>
		//	        <OrderLine>
		//	            <Modifications><Modification ModificationType="HOLD"/></Modifications>
		//	        </OrderLine>
		//	    </OrderLines>
		//	</Order>
		

		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// The HOLD modification is requested both at order level and through a single OrderLine
		// element.
		order.setAttribute("OrderHeaderKey", orderHeaderKey);
		order.setAttribute("SortingType", "ITEM");

		
		Element modificationsAtOrderLevel = YRCXmlUtils.createChild(order, "Modifications");
		Element modificationAtOrderLevel = YRCXmlUtils.createChild(modificationsAtOrderLevel, "Modification");
		modificationAtOrderLevel.setAttribute("ModificationType", "HOLD");
		
		Element orderLines = YRCXmlUtils.createChild(order, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		Element modificationsAtOrderLineLevel = YRCXmlUtils.createChild(orderLine, "Modifications");
		Element modificationAtOrderLineLevel = YRCXmlUtils.createChild(modificationsAtOrderLineLevel, "Modification");
		modificationAtOrderLineLevel.setAttribute("ModificationType", "HOLD");
		
		return order.getOwnerDocument();
	}

}
