package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Static helpers that build XML input documents for various service calls, plus
// two private helpers that assemble line and header charge elements for invoice creation.
public class YCDInputXMLUtils {

	/*
	 * Builds a store sourcing Promise input for a single unit of the given item
	 * shipped to the given zip code.
	 */
	public static Document getStoreInput(String currentItemID, String currentOrganization, String sZipCode) {
		Element e = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		// The true flag creates the child when it is missing, so on this new document the
		// ShipToAddress and PromiseLines elements are always created.
		Element e1 = YRCXmlUtils.getChildElement(e, "ShipToAddress", true);
		Element e2 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e3 = YRCXmlUtils.getChildElement(e2, "PromiseLine", true);
		e.setAttribute("OrganizationCode", currentOrganization);
		e.setAttribute("FulfillmentType", "STORE_SOURCING");
		e1.setAttribute("ZipCode", sZipCode);
		e3.setAttribute("ItemID", currentItemID);
		// Store sourcing is always checked for a quantity of 1.
		e3.setAttribute("RequiredQty", "1");
		return e.getOwnerDocument();
	}

	/*
	 * Method - getShipNodeElement Description : This method accepts a shipnode and
	 * sets this shipnode as the Node attribute of a new ShipNode element. Returns :
	 * org.w3c.dom.Element containing shipnode.
	 */
	public static Element getShipNodeElement(String shipNode) {
		Element shipNodeElement = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		shipNodeElement.setAttribute("Node", shipNode);
		return shipNodeElement;
	}

	/**
	 * Builds a Promise input document for finding inventory of the selected item.
	 */

	public static Document getFindInventoryInput(String selectedItemID, String requiredQty, String organizationCode,
			String maximumquantity, String uom, String productClass) {
		Element e = YRCXmlUtils.createDocument("Promise").getDocumentElement();

		e.setAttribute("OrganizationCode", organizationCode);
		e.setAttribute("MaximumRecords", maximumquantity);
		// An empty ShipNodes element is added; no nodes are listed in it.
		YRCXmlUtils.getChildElement(e, "ShipNodes", true);

		Element e3 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e4 = YRCXmlUtils.getChildElement(e3, "PromiseLine", true);
		e4.setAttribute("ItemID", selectedItemID);
		// LineId is always sent as an empty string.
		e4.setAttribute("LineId", "");
		e4.setAttribute("ProductClass", productClass);
		e4.setAttribute("RequiredQty", requiredQty);
		e4.setAttribute("UnitOfMeasure", uom);

		return e.getOwnerDocument();
	}

	/*
	 * Builds an Item input document for zip code based availability, with the
	 * address set on a ShipToAddress child.
	 */

	public static Document getzipCodeAvailability(String zipCode, String itemID, String organizationCode,
			String Country, String city, String state, String getUnpublishedItem) {
		Element e1 = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e1.setAttribute("ItemID", itemID);
		e1.setAttribute("IgnoreInvalidItems", "N");
		e1.setAttribute("GetUnpublishedItems", getUnpublishedItem);
		e1.setAttribute("IgnoreOrdering", "Y");
		e1.setAttribute("CallingOrganizationCode", organizationCode);

		Element PersonInfo = YRCXmlUtils.getChildElement(e1, "ShipToAddress", true);

		PersonInfo.setAttribute("ZipCode", zipCode);
		PersonInfo.setAttribute("Country", Country);
		PersonInfo.setAttribute("State", state);
		PersonInfo.setAttribute("City", city);

		return e1.getOwnerDocument();
	}

	/**
	 * Each of the three arguments is skipped only when null; an empty string is still written as
	 * an attribute.
	 */
	public static Document getCommonCodeListInput(String codeType, String callingOrganizationCode,
			String documentType) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();

		if (codeType != null) {
			e.setAttribute("CodeType", codeType);
		}

		if (callingOrganizationCode != null) {
			e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		}
		if (documentType != null) {
			e.setAttribute("DocumentType", documentType);
		}
		// ApplicationCode and ApplicationVersion always come from the client properties, whatever
		// arguments are given.
		e.setAttribute("ApplicationCode",
				YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		e.setAttribute("ApplicationVersion",
				YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		return e.getOwnerDocument();
	}

	/**
	 * Builds an Item list query that matches the text against ItemID and Description with LIKE. A
	 * CustomerInformation child is added only when a user ID is given.
	 */
	public static Document getItemListInputXML(String organizationCode, String inheritAttributesFromClassification,
			String itemGroupCode, String purposeForDisplayClassification, String itemIDDescription,
			String manufacturerName, String sUserID) {
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID", itemIDDescription);
		// The buyer element is left out for a null or void user ID, so the query is not narrowed
		// to a buyer.
		if (!YRCPlatformUI.isVoid(sUserID)) {
			Element eCustomerInformation = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInformation.setAttribute("BuyerUserId", sUserID);
		}
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("ItemIDQryType", "LIKE");
		e.setAttribute("CallingOrganizationCode", organizationCode);
		e.setAttribute("InheritAttributesFromClassification", inheritAttributesFromClassification);
		e.setAttribute("ItemGroupCode", itemGroupCode);
		e.setAttribute("PurposeForDisplayClassification", purposeForDisplayClassification);

		Element priInformation = YRCXmlUtils.createChild(e, "PrimaryInformation");
		priInformation.setAttribute("Description", itemIDDescription);
		priInformation.setAttribute("DescriptionQryType", "LIKE");
		priInformation.setAttribute("ManufacturerName", manufacturerName);
		priInformation.setAttribute("ManufacturerNameQryType", "LIKE");

		return e.getOwnerDocument();
	}

	/**
	 * This overload edits the caller's element in place and returns that element's own document,
	 * so the caller's input is changed after the call.
	 */
	public static Document getItemListInputXML(String organizationCode, Element eItemInput, String sUserID) {
		// Both values are read before ItemIDDescription is removed; reading after removal would
		// lose the search text.
		String itemIDDescription = eItemInput.getAttribute("ItemIDDescription");
		String manufacturerName = eItemInput.getAttribute("ManufacturerName");

		// ItemIDDescription is removed so that only ItemID and the PrimaryInformation Description
		// carry the search text.
		eItemInput.removeAttribute("ItemIDDescription");

		// Unlike the other overload, BuyerUserId goes directly on the item element rather than on
		// a CustomerInformation child.
		if (!YRCPlatformUI.isVoid(sUserID)) {
			eItemInput.setAttribute("BuyerUserId", sUserID);
		}
		// The same search text is used for both ItemID and Description, and both use LIKE queries,
		// so one entry matches either field.
		eItemInput.setAttribute("ItemID", itemIDDescription);
		eItemInput.setAttribute("ExecuteQueries", "Y");
		eItemInput.setAttribute("ItemIDQryType", "LIKE");
		eItemInput.setAttribute("CallingOrganizationCode", organizationCode);
		// Classification settings come from YCDItemUtils constants rather than from parameters.
		eItemInput.setAttribute("InheritAttributesFromClassification",
				YCDItemUtils.InheritAttributesFromClassification);
		eItemInput.setAttribute("ItemGroupCode", YCDItemUtils.ItemGroupCode);
		eItemInput.setAttribute("PurposeForDisplayClassification", YCDItemUtils.PurposeForDisplayClassification);

		Element priInformation = YRCXmlUtils.createChild(eItemInput, "PrimaryInformation");
		priInformation.setAttribute("Description", itemIDDescription);
		priInformation.setAttribute("DescriptionQryType", "LIKE");
		priInformation.setAttribute("ManufacturerName", manufacturerName);
		priInformation.setAttribute("ManufacturerNameQryType", "LIKE");
		return eItemInput.getOwnerDocument();
	}

	/*
	 * Method - getInputForSurroundingNodeList Description : This method accepts an
	 * organization code, a distance and its unit of measure, and copies the
	 * attributes of the given person info record onto the ShipToAddress element
	 * for which the surrounding store node list is to be obtained.
	 * 
	 * Returns : org.w3c.dom.Document with a GetSurroundingNodeList root.
	 * 
	 */

	public static Document getInputForSurroundingNodeList(String sOrganizationCode, String sDistanceToConsider,
			String sDistanceUOMToConsider, Element personInfoRecord) {
		Element e = YRCXmlUtils.createDocument("GetSurroundingNodeList").getDocumentElement();
		e.setAttribute("OrganizationCode", sOrganizationCode);
		e.setAttribute("NodeType", "Store");
		e.setAttribute("DistanceToConsider", sDistanceToConsider);
		e.setAttribute("DistanceToConsiderUOM", sDistanceUOMToConsider);

		Element e1 = YRCXmlUtils.createChild(e, "ShipToAddress");

		// When the person info record is void, ShipToAddress stays empty but is still present.
		if (!YRCPlatformUI.isVoid(personInfoRecord)) {
			YRCXmlUtils.setAttributes(personInfoRecord, e1);
		}
		return e.getOwnerDocument();
	}

	public static Document getInputForGenerateWorkOrder(String orderHeaderKey, String consolidateToExistingWorkOrder) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ConsolidateToExistingWorkOrder", consolidateToExistingWorkOrder);
		// Here ConsiderChangingShippingToDelivery is fixed at Y; the CFO variant below takes it as
		// a parameter.
		e.setAttribute("ConsiderChangingShippingToDelivery", "Y");
		e.setAttribute("ConsolidatePSLinesWithSameAddress", "Y");
		return e.getOwnerDocument();
	}

	public static Document getInputForGenerateWorkOrderForCFO(String orderHeaderKey,
			String consolidateToExistingWorkOrder, String considerChangingShippingToDelivery) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ConsolidateToExistingWorkOrder", consolidateToExistingWorkOrder);
		e.setAttribute("ConsiderChangingShippingToDelivery", considerChangingShippingToDelivery);
		e.setAttribute("ConsolidatePSLinesWithSameAddress", "Y");
		return e.getOwnerDocument();
	}

	/**
	 * Method - : getWorkOrderListForOrder Description : Builds a WorkOrder input
	 * for the given order header key.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document getWorkOrderListForOrder(String orderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		return e.getOwnerDocument();
	}

	public static Document getChangeOrderInputXMLForAddingANote(String orderHeaderKey, Element notesElement) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.importElement(e, notesElement);

		return e.getOwnerDocument();
	}

	/**
	 * Method - : getPaymentTypeListInput Description : Builds a PaymentType input,
	 * setting the organization either as OrganizationCode or as
	 * CallingOrganizationCode depending on the application context.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document getPaymentTypeListInput(String sOrg) {
		Element e = YRCXmlUtils.createDocument("PaymentType").getDocumentElement();
		// The application context decides whether the organization is sent as OrganizationCode or
		// as CallingOrganizationCode; only one of the two is set.
		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			e.setAttribute("OrganizationCode", sOrg);
		} else {
			e.setAttribute("CallingOrganizationCode", sOrg);
		}
		return e.getOwnerDocument();
	}

	public static Document unScheduleOrder(String orderHeaderKey, String orderLineKey) {
		Element e = YRCXmlUtils.createDocument("UnScheduleOrder").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("OrderLineKey", orderLineKey);
		return e.getOwnerDocument();
	}

	/**
	 * Method - : deleteWorkOrderLine Description : Builds a WorkOrder input that
	 * deletes the product delivery line with the given line number.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document deleteWorkOrderLine(String sWorkOrderKey, String sLineNo) {
		Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		root.setAttribute("WorkOrderKey", sWorkOrderKey);
		Element e = YRCXmlUtils.createChild(root, "WorkOrderProdDeliveries");
		// e is reused to point to the inner WorkOrderProdDelivery; root still holds the document
		// element that is returned.
		e = YRCXmlUtils.createChild(e, "WorkOrderProdDelivery");
		e.setAttribute("Action", "Delete");
		e.setAttribute("LineNo", sLineNo);
		return root.getOwnerDocument();
	}

	/**
	 * Method - : deleteWorkOrderServiceLine Description : Builds a WorkOrder input
	 * that deletes the service line with the given line number.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document deleteWorkOrderServiceLine(String sWorkOrderKey, String sLineNo) {
		Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		root.setAttribute("WorkOrderKey", sWorkOrderKey);
		Element e = YRCXmlUtils.createChild(root, "WorkOrderServiceLines");
		// As above, e now refers to the WorkOrderServiceLine that carries the Delete action.
		e = YRCXmlUtils.createChild(e, "WorkOrderServiceLine");
		e.setAttribute("Action", "Delete");
		e.setAttribute("LineNo", sLineNo);
		return root.getOwnerDocument();
	}

	/**
	 * Unlike the three-argument overload, void values (null or empty) are skipped here, and no
	 * application attributes are added.
	 */
	public static Document getCommonCodeListInput(String Org, String CodeType) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		if (!YRCPlatformUI.isVoid(Org)) {
			e.setAttribute("CallingOrganizationCode", Org);
		}
		if (!YRCPlatformUI.isVoid(CodeType)) {
			e.setAttribute("CodeType", CodeType);
		}
		return e.getOwnerDocument();
	}

	public static Document getCurrencyListInput() {

		// The input is just an empty Currency root with no attributes.
		return YRCXmlUtils.createDocument("Currency");
	}

	public static Document getLocaleListInput() {

		return YRCXmlUtils.createDocument("Locale");
	}

	public static Document getChangeOrderInputforaddPaymentMethod(Element paymentMethod, String OrderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", OrderHeaderKey);
		YRCXmlUtils.importElement(e, paymentMethod);
		return e.getOwnerDocument();
	}

	/**
	 * Returns the Api root element rather than its document, wrapping the input and output
	 * templates under Input and Output children.
	 */
	public static Element getInputForItemSearchPanel(Element input, Element output) {
		Element e = YRCXmlUtils.createDocument("Api").getDocumentElement();
		Element inputElement = YRCXmlUtils.createChild(e, "Input");
		YRCXmlUtils.importElement(inputElement, input);
		Element outputElement = YRCXmlUtils.createChild(e, "Output");
		YRCXmlUtils.importElement(outputElement, output);
		return e;
	}

	/**
	 * Same structure as the item search input, with an Alerts root.
	 */
	public static Element getInputForAlertSearchPanel(Element input, Element output) {
		Element e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
		Element inputElement = YRCXmlUtils.createChild(e, "Input");
		YRCXmlUtils.importElement(inputElement, input);
		Element outputElement = YRCXmlUtils.createChild(e, "Output");
		YRCXmlUtils.importElement(outputElement, output);
		return e;
	}

	public static Document getChangeOrderInputForAddingPromotions(String orderNo, String enterpriseCode,
			String promotionCode) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderNo", orderNo);
		e.setAttribute("EnterpriseCode", enterpriseCode);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions, "Promotion");
		// Adds a single promotion with Action CREATE, identified by order number and enterprise
		// code rather than by header key.
		promotion.setAttribute("Action", "CREATE");
		promotion.setAttribute("PromotionId", promotionCode);
		return e.getOwnerDocument();
	}

	/**
	 * Each entry of awardList is cast to String and becomes one Award marked REMOVE under the
	 * promotion. An entry that is not a String throws ClassCastException. An empty list leaves an
	 * empty Awards element.
	 */
	public static Document getChangeOrderInputForRemovingPromotions(String orderNo, String enterpriseCode,
			String promotionCode, ArrayList awardList) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderNo", orderNo);
		e.setAttribute("EnterpriseCode", enterpriseCode);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions, "Promotion");
		promotion.setAttribute("Action", "REMOVE");
		promotion.setAttribute("PromotionId", promotionCode);
		Element awards = YRCXmlUtils.createChild(promotion, "Awards");
		for (int i = 0; i < awardList.size(); i++) {
			Element award = YRCXmlUtils.createChild(awards, "Award");
			award.setAttribute("Action", "REMOVE");
			award.setAttribute("AwardId", (String) awardList.get(i));
		}
		return e.getOwnerDocument();
	}

	public static Document processOrderPaymentsInput(String key) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", key);
		return e.getOwnerDocument();
	}

	public static Document getShipmentDetailsInput(String key) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", key);
		return e.getOwnerDocument();
	}

	public static Document getShipmentDetailsInputForBackroom(String ShipmentNo) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentNo", ShipmentNo);
		return e.getOwnerDocument();
	}

	public static Document getSalesOrderDetailsInputforOrderline(String OrderHeaderKey, String OrderLineKey) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", OrderHeaderKey);
		Element e1 = YRCXmlUtils.createChild(e, "SpecificOrderLines");
		Element e2 = YRCXmlUtils.createChild(e1, "OrderLine");
		e2.setAttribute("OrderLineKey", OrderLineKey);
		return e.getOwnerDocument();
	}

	public static Document getSalesOrderDetailsInputWithStatusModifications(String sOrderHeaderKey,
			String[] sModificationTypes) {

		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element e1 = YRCXmlUtils.createChild(e, "OrderLines");
		Element e2 = YRCXmlUtils.createChild(e1, "OrderLine");
		Element e3 = YRCXmlUtils.createChild(e2, "Modifications");
		// All modification types go under one single OrderLine. An empty array gives an empty
		// Modifications element.
		for (int i = 0; i < sModificationTypes.length; i++) {
			Element e4 = YRCXmlUtils.createChild(e3, "Modification");
			YRCXmlUtils.setAttribute(e4, "ModificationType", sModificationTypes[i]);
		}

		return e.getOwnerDocument();
	}

	/**
	 * Copies the order's identifying attributes, then imports the selected reason, the given order
	 * lines, and the PriceInfo, OverallTotals, HeaderCharges and HeaderTaxes children of the order
	 * under the new Order element.
	 */
	public static Document getAppeasementOffersInputXML(Element selectedReason, Element orderLinesElement,
			Element orderElement) {
		Document getAppeasementOffersInputDocument = YRCXmlUtils.createDocument("AppeasementOffers");

		Element getAppeasementOffersInputElement = getAppeasementOffersInputDocument.getDocumentElement();

		Element inputOrderElement = YRCXmlUtils.createChild(getAppeasementOffersInputElement, "Order");

		inputOrderElement.setAttribute("OrderHeaderKey", orderElement.getAttribute("OrderHeaderKey"));

		inputOrderElement.setAttribute("DocumentType", orderElement.getAttribute("DocumentType"));

		inputOrderElement.setAttribute("EnterpriseCode", orderElement.getAttribute("EnterpriseCode"));

		inputOrderElement.setAttribute("OrderNo", orderElement.getAttribute("OrderNo"));

		YRCXmlUtils.importElement(inputOrderElement, selectedReason);

		YRCXmlUtils.importElement(inputOrderElement, orderLinesElement);

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "PriceInfo"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "OverallTotals"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "HeaderCharges"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "HeaderTaxes"));

		return getAppeasementOffersInputDocument;
	}

	/**
	 * Builds an OrderInvoice input from a selected appeasement offer. Line charges come from the
	 * offer's OrderLines, and a header charge comes from its Order child when that child exists.
	 */
	public static Document recordInvoiceCreationInputXML(Element selectedOfferElement, String orderHeaderKey,
			String invoiceType) {

		Document recordInvoiceCreationInputDocument = YRCXmlUtils.createDocument("OrderInvoice");

		Element recordInvoiceCreationInputElement = recordInvoiceCreationInputDocument.getDocumentElement();

		recordInvoiceCreationInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		recordInvoiceCreationInputElement.setAttribute("InvoiceType", invoiceType);

		// Set to N so the invoice uses the charges given in LineDetails and HeaderChargeList
		// below.
		recordInvoiceCreationInputElement.setAttribute("UseOrderLineCharges", "N");

		Element lineDetailsElement = cumputeLineDetailsElement(selectedOfferElement);

		YRCXmlUtils.importElement(recordInvoiceCreationInputElement, lineDetailsElement);

		// This is null when the offer has no Order child, and then no HeaderChargeList is added at
		// all.
		Element headerChargeListElement = cumputeHeaderChargeListElement(selectedOfferElement);
		if (!YRCPlatformUI.isVoid(headerChargeListElement)) {
			YRCXmlUtils.importElement(recordInvoiceCreationInputElement, headerChargeListElement);
		}
		return recordInvoiceCreationInputDocument;
	}

	/**
	 * Makes one LineDetail for each child of the offer's OrderLines. Each LineDetail has exactly
	 * one LineCharge, whose ChargePerLine is the line's LineOfferAmount. For example, two order
	 * lines give two LineDetail elements with one LineCharge each.
	 */
	private static Element cumputeLineDetailsElement(Element selectedOfferElement) {
		Element elemLineDetails = YRCXmlUtils.createDocument("LineDetails").getDocumentElement();
		Element elemOrderLines = YRCXmlUtils.getChildElement(selectedOfferElement, "OrderLines");

		// A null iterator is skipped, so an offer without order lines yields an empty LineDetails
		// element.
		final Iterator orderLineIterator = YRCXmlUtils.getChildren(elemOrderLines);
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext() == true) {
				Element orderLineElement = (Element) orderLineIterator.next();
				Element elemLineDetail = YRCXmlUtils.createChild(elemLineDetails, "LineDetail");
				elemLineDetail.setAttribute("OrderLineKey", orderLineElement.getAttribute("OrderLineKey"));
				// The invoiced quantity is the line's OrderedQty attribute.
				elemLineDetail.setAttribute("Quantity", orderLineElement.getAttribute("OrderedQty"));
				Element elemLineChargeList = YRCXmlUtils.createChild(elemLineDetail, "LineChargeList");
				Element elemLineCharge = YRCXmlUtils.createChild(elemLineChargeList, "LineCharge");
				elemLineCharge.setAttribute("ChargeCategory", orderLineElement.getAttribute("ChargeCategory"));
				elemLineCharge.setAttribute("ChargeName", orderLineElement.getAttribute("ChargeName"));
				elemLineCharge.setAttribute("ChargePerLine", orderLineElement.getAttribute("LineOfferAmount"));
			}
		}
		return elemLineDetails;
	}

	/**
	 * Returns null, not an empty list, when the offer has no Order child; the caller depends on
	 * this to leave out the header charge.
	 */
	private static Element cumputeHeaderChargeListElement(Element selectedOfferElement) {
		Element headerChargeListElement = YRCXmlUtils.createDocument("HeaderChargeList").getDocumentElement();
		// The HeaderCharge child is created before the check, but when Order is void the whole
		// list is dropped by returning null.
		Element headerChargeElement = YRCXmlUtils.createChild(headerChargeListElement, "HeaderCharge");
		// Get total amount for the offer from order element
		Element elemOrder = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
		if (!YRCPlatformUI.isVoid(elemOrder)) {
			// The offer's HeaderOfferAmount becomes the header ChargeAmount.
			String totalAmount = elemOrder.getAttribute("HeaderOfferAmount");
			headerChargeElement.setAttribute("ChargeAmount", totalAmount);
			headerChargeElement.setAttribute("ChargeCategory", elemOrder.getAttribute("ChargeCategory"));
			headerChargeElement.setAttribute("ChargeName", elemOrder.getAttribute("ChargeName"));
		} else {
			return null;
		}
		return headerChargeListElement;
	}

	public static Document getChangeOrderForCustomerAppeasement(Element notesElement, String orderHeaderKey) {

		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		YRCXmlUtils.importElement(orderElement, notesElement);

		return orderElement.getOwnerDocument();
	}
}
