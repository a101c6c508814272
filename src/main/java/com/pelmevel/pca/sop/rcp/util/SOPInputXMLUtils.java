/*
 * Builds the XML request documents that this client passes to order, item, promise, pricing,
 * inventory, alert and configuration calls, with one static factory per request shape. Most
 * factories create a fresh DOM document through YRCXmlUtils, set attributes on its root and on
 * child elements, and return either the document or, for some, its root element. Some factories
 * chain: getChangeOrderForPriceMatch builds on getChangeOrderInputXMLForAddingPriceMatchNote and
 * computePriceMatchNoteElement, recordInvoiceCreationInputXML builds on the two cumpute helpers,
 * and one createInputforGetOptionsForAddLine overload extends another. There are no fields; only
 * getExceptionTypeList reads application context, and two methods read the current user from
 * YRCPlatformUI. Three helpers, removeAllNodesByName, removeChildElements and
 * makeComplexQueryForPayment, change a tree they are given rather than building a new one.
 */
package com.pelmevel.pca.sop.rcp.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no fields, so calls can happen in any order and each builder call
 * returns a tree of its own.
 */
public class SOPInputXMLUtils {

	/**
	 * Builds an OrderLine root with an Order child, and skips each argument that is null, so that
	 * attribute is absent rather than set. ItemGroupCode goes on the OrderLine root, while the
	 * three order identifiers go on the Order child. For example, orderNo 100 with the other three
	 * arguments null yields an Order child that carries only OrderNo.
	 */
	public static Document getOrderLineListInput(String orderNo,
			String documentType, String enterpriseCode, String itemGroupCode) {

		Document orderLineListInputDocument = YRCXmlUtils
				.createDocument("OrderLine");

		Element orderLineListInputElement = orderLineListInputDocument
				.getDocumentElement();

		// The Order child is created before any null check, so it exists even when all four
		// arguments are null.
		Element orderElement = YRCXmlUtils.createChild(orderLineListInputElement, "Order");
		if (itemGroupCode != null)
			orderLineListInputElement.setAttribute("ItemGroupCode",
					itemGroupCode);
		if (documentType != null)
			orderElement.setAttribute("DocumentType", documentType);
		if (enterpriseCode != null)
			orderElement.setAttribute("EnterpriseCode", enterpriseCode);
		if (orderNo != null)
			orderElement.setAttribute("OrderNo", orderNo);
		return 
		orderLineListInputElement.getOwnerDocument();

	}
	
	/**
	 * Single-key overload: the Order child is obtained through getChildElement with the create
	 * flag set, which adds it under the fresh root. It then carries only OrderHeaderKey, and
	 * unlike the four-argument form no null check is made.
	 */
	public static Document getOrderLineListInput(String OrderHeaderKey) {

		Document orderLineListInputDocument = YRCXmlUtils
				.createDocument("OrderLine");

		Element orderLineListInputElement = orderLineListInputDocument
				.getDocumentElement();

		Element orderElement = YRCXmlUtils.getChildElement(
				orderLineListInputElement, "Order", true);
		orderElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
		return orderLineListInputElement.getOwnerDocument();

	}
	
	/**
	 * Order root that carries only OrderHeaderKey; it is the key-based counterpart of the
	 * two-argument overload further down, which identifies the order by number and enterprise.
	 */
	public static Document getSalesOrderDetailsInput(String OrderHeaderKey) {
		Document orderDetailsInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderDetailsInputElement = orderDetailsInputDocument
				.getDocumentElement();
		orderDetailsInputElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
		return orderDetailsInputElement.getOwnerDocument();
	}
	
	/**
	 * Builds the same structure as getSalesOrderDetailsInput(String): an Order root with
	 * OrderHeaderKey alone.
	 */
	public static Document getProcessOrderPaymentInput(String OrderHeaderKey) {
		Document processOrderPaymentOutputDocument = YRCXmlUtils
				.createDocument("Order");
		Element processOrderPaymentOutputElement = processOrderPaymentOutputDocument
				.getDocumentElement();
		processOrderPaymentOutputElement.setAttribute("OrderHeaderKey",
				OrderHeaderKey);
		return processOrderPaymentOutputElement.getOwnerDocument();
	}

	
	/**
	 * Builds a flat PriceMatch root and writes every one of the twelve arguments without a check,
	 * so callers must pass them in the declared order. Several attribute names differ from their
	 * parameters: priceMatchPrice becomes NewUnitPrice, priceMatchMinQuantity becomes
	 * MinimumQuantity, priceMatchShippingCharge becomes ShippingCharges, priceMatchExpirationDate
	 * becomes ExpirationDate and overridden becomes NoHassleOverridden.
	 */
	public static Document managePriceMatch(String operation, String priceMatchCompetitor, String priceMatchPrice,
			String priceMatchMinQuantity, String priceMatchShippingCharge,
			String enterpriseCode, String regionCity,String regionState,
			String itemID, String priceMatchExpirationDate,String currency,String overridden){
		Document manageNoHassleInputDocument = YRCXmlUtils
				.createDocument("PriceMatch");
		Element manageNoHassleInputElement = manageNoHassleInputDocument
				.getDocumentElement();
		manageNoHassleInputElement.setAttribute("Operation", operation );
		manageNoHassleInputElement.setAttribute("Competitor", priceMatchCompetitor );
		manageNoHassleInputElement.setAttribute("EnterpriseCode", enterpriseCode);
		manageNoHassleInputElement.setAttribute("NewUnitPrice", priceMatchPrice);
		manageNoHassleInputElement.setAttribute("MinimumQuantity", priceMatchMinQuantity);
		manageNoHassleInputElement.setAttribute("ShippingCharges", priceMatchShippingCharge);
		manageNoHassleInputElement.setAttribute("ExpirationDate", priceMatchExpirationDate);
		manageNoHassleInputElement.setAttribute("RegionCity", regionCity);
		manageNoHassleInputElement.setAttribute("RegionState", regionState);
		manageNoHassleInputElement.setAttribute("ItemID", itemID);
		manageNoHassleInputElement.setAttribute("Currency", currency);
		manageNoHassleInputElement.setAttribute("NoHassleOverridden", overridden);
		
		return manageNoHassleInputElement.getOwnerDocument();
	}
			
	/**
	 * Builds an Order root with one OrderLines/OrderLine pair that describes a single line's
	 * price-match request. EnterpriseCode is written twice, once on the order and once on the
	 * line. Compared with checkOrderPriceMatch, it adds enterprise, document type, region,
	 * PriceMatchCurrency and UnitOfMeasure, which is taken from lineUOM.
	 */
	public static Document SOPCheckOrderPriceMatch(String orderHeaderKey,
			String documentType, String priceMatchCompetitor,
			String priceMatchPrice, String priceMatchMinQuantity,String priceMatchShippingCharge,
			String orderLineKey, String enterpriseCode, String regionCity,
			String regionState, String priceMatchCurrency, String lineUOM) {
		Document orderForPriceMatchInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderForPriceMatchInputElement = orderForPriceMatchInputDocument
				.getDocumentElement();
		orderForPriceMatchInputElement.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		orderForPriceMatchInputElement.setAttribute("EnterpriseCode",
				enterpriseCode);
		orderForPriceMatchInputElement.setAttribute("DocumentType",
				documentType);
		Element orderLinesInputElement = YRCXmlUtils.createChild(
				orderForPriceMatchInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.createChild(
				orderLinesInputElement, "OrderLine");

		orderLineInputElement.setAttribute("PriceMatchCompetitor",
				priceMatchCompetitor);
		orderLineInputElement.setAttribute("PriceMatchPrice", priceMatchPrice);
		orderLineInputElement.setAttribute("PriceMatchMinQuantity",
				priceMatchMinQuantity);
		orderLineInputElement.setAttribute("PriceMatchShippingCharge",
				priceMatchShippingCharge);
		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
		orderLineInputElement.setAttribute("EnterpriseCode", enterpriseCode);
		orderLineInputElement.setAttribute("RegionCity", regionCity);
		orderLineInputElement.setAttribute("RegionState", regionState);	
		orderLineInputElement.setAttribute("PriceMatchCurrency", priceMatchCurrency);	
		orderLineInputElement.setAttribute("UnitOfMeasure", lineUOM);
		return orderForPriceMatchInputElement.getOwnerDocument();
	}

	/**
	 * Minimal form of the price-match check: the header key sits on the Order root, and the four
	 * price-match values plus OrderLineKey sit on a single line, with no enterprise, document type
	 * or region.
	 */
	public static Document checkOrderPriceMatch(String orderHeaderKey,
			String priceMatchCompetitor, String priceMatchPrice,
			String priceMatchMinQuantity,String priceMatchShippingCharge,
			String orderLineKey) {
		Document orderForPriceMatchInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderForPriceMatchInputElement = orderForPriceMatchInputDocument
				.getDocumentElement();
		orderForPriceMatchInputElement.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		Element orderLinesInputElement = YRCXmlUtils.createChild(
				orderForPriceMatchInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.createChild(
				orderLinesInputElement, "OrderLine");

		orderLineInputElement.setAttribute("PriceMatchCompetitor",
				priceMatchCompetitor);
		orderLineInputElement.setAttribute("PriceMatchPrice", priceMatchPrice);
		orderLineInputElement.setAttribute("PriceMatchMinQuantity",
				priceMatchMinQuantity);
		orderLineInputElement.setAttribute("PriceMatchShippingCharge",
				priceMatchShippingCharge);

		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
		return orderForPriceMatchInputElement.getOwnerDocument();
	}
	
	/**
	 * Like SOPCheckOrderPriceMatch, but the line carries PriceMatchExpirationDate and ItemID
	 * instead of currency and unit of measure. Twelve String parameters are taken by position, and
	 * enterpriseCode comes before documentType here, which is the reverse of
	 * SOPCheckOrderPriceMatch. A swapped argument therefore still compiles.
	 */
	public static Document checkNoHasslePriceMatch(String orderHeaderKey,
			String enterpriseCode, String documentType,
			String priceMatchCompetitor, String priceMatchPrice,
			String priceMatchMinQuantity,String priceMatchShippingCharge,
			String orderLineKey, String priceMatchExpirationDate, 
			String regionCity, String regionState, String itemID ) {
		Document orderForPriceMatchInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderForPriceMatchInputElement = orderForPriceMatchInputDocument
				.getDocumentElement();
		orderForPriceMatchInputElement.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		orderForPriceMatchInputElement.setAttribute("EnterpriseCode",
				enterpriseCode);
		orderForPriceMatchInputElement.setAttribute("DocumentType",
				documentType);
		Element orderLinesInputElement = YRCXmlUtils.createChild(
				orderForPriceMatchInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.createChild(
				orderLinesInputElement, "OrderLine");

		orderLineInputElement.setAttribute("EnterpriseCode",
				enterpriseCode);
		orderLineInputElement.setAttribute("PriceMatchCompetitor",
				priceMatchCompetitor);
		orderLineInputElement.setAttribute("PriceMatchPrice", priceMatchPrice);
		orderLineInputElement.setAttribute("PriceMatchMinQuantity",
				priceMatchMinQuantity);
		orderLineInputElement.setAttribute("PriceMatchShippingCharge",
				priceMatchShippingCharge);
		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
		orderLineInputElement.setAttribute("PriceMatchExpirationDate", priceMatchExpirationDate);
		orderLineInputElement.setAttribute("RegionCity", regionCity);
		orderLineInputElement.setAttribute("RegionState", regionState);
		orderLineInputElement.setAttribute("ItemID", itemID);
		return orderForPriceMatchInputElement.getOwnerDocument();
	}

	/**
	 * PriceMatchCompetitors query that filters on the enterprise only.
	 */
	public static Document getPriceMatchCompetitors(String enterpriseCode) {
		Document priceMatchCompetitorsInputDocument = YRCXmlUtils
				.createDocument("PriceMatchCompetitors");
		Element priceMatchCompetitorsInputElement = priceMatchCompetitorsInputDocument
				.getDocumentElement();

		priceMatchCompetitorsInputElement.setAttribute("EnterpriseCode",
				enterpriseCode);
		return priceMatchCompetitorsInputElement.getOwnerDocument();
	}

	/**
	 * Builds on the note document from getChangeOrderInputXMLForAddingPriceMatchNote, then looks
	 * up its OrderLines and OrderLine children through getChildElement without a create flag. That
	 * lookup works only because the helper has already built that chain, so the helper call must
	 * stay first. The line then gets a LinePriceInfo with the new UnitPrice and IsPriceLocked Y,
	 * and the line itself is marked IsPriceMatched Y.
	 */
	public static Document getChangeOrderForPriceMatch(String orderHeaderKey,
			String orderLineKey, String newUnitPrice, String noteText) {
		// computePriceMatchNoteElement runs first as an argument, so the note and its timestamp
		// exist before the change document is assembled around them.
		Document changeOrderInputDocument = getChangeOrderInputXMLForAddingPriceMatchNote(
				orderHeaderKey, orderLineKey,
				computePriceMatchNoteElement(noteText));
		Element changeOrderInputElement = changeOrderInputDocument
				.getDocumentElement();
		// The helper has already written this key on the same root, so setting it again leaves the
		// same value in place.
		changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element orderLinesInputElement = YRCXmlUtils.getChildElement(
				changeOrderInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.getChildElement(
				orderLinesInputElement, "OrderLine");

		Element linePriceInfoElement = YRCXmlUtils.createChild(
				orderLineInputElement, "LinePriceInfo");
		linePriceInfoElement.setAttribute("UnitPrice", newUnitPrice);
		linePriceInfoElement.setAttribute("IsPriceLocked", "Y");
		orderLineInputElement.setAttribute("IsPriceMatched","Y");

		return changeOrderInputElement.getOwnerDocument();
	}

	/**
	 * Price-match change expressed as a line charge instead of a new unit price: one
	 * LineCharges/LineCharge under the line carries the category, the name and ChargePerUnit, and
	 * the line is marked IsPriceMatched Y. By contrast, getChangeOrderForPriceMatch rewrites
	 * UnitPrice and locks it.
	 */
	public static Document getChangeOrderForPriceMatchChargeName(
			String orderHeaderKey, String orderLineKey, 
			String chargeCategory, String chargeName, String chargePerUnit) {
		Document changeOrderInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element changeOrderInputElement = changeOrderInputDocument
				.getDocumentElement();
		changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element orderLinesInputElement = YRCXmlUtils.createChild(
				changeOrderInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.createChild(
				orderLinesInputElement, "OrderLine");
		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
		orderLineInputElement.setAttribute("IsPriceMatched", "Y");
		
		Element lineChargesElement = YRCXmlUtils.createChild(
				orderLineInputElement, "LineCharges");
		Element lineChargeElement = YRCXmlUtils.createChild(
				lineChargesElement, "LineCharge");
		lineChargeElement.setAttribute("ChargeCategory", chargeCategory);
		lineChargeElement.setAttribute("ChargeName", chargeName);
		lineChargeElement.setAttribute("ChargePerUnit", chargePerUnit);		
		
		return changeOrderInputElement.getOwnerDocument();
	}

	/**
	 * Whole-order schedule query: a Promise root with the header key and two fixed flags,
	 * UseUnplannedInventory and IncludeAllOrderLines, both set to Y.
	 */
	public static Document getPossibleSchedulesInput(String OrderHeaderKey) {
		Document possibleSchedulesDocument = YRCXmlUtils
				.createDocument("Promise");
		Element possibleSchedulesElement = possibleSchedulesDocument
				.getDocumentElement();
		possibleSchedulesElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
		possibleSchedulesElement.setAttribute("UseUnplannedInventory", "Y");
		possibleSchedulesElement.setAttribute("IncludeAllOrderLines", "Y");
		return possibleSchedulesElement.getOwnerDocument();
	}
	
	/**
	 * Line-level overload: it adds OrderLineKey and leaves out both fixed flags that the
	 * single-argument form sets.
	 */
	public static Document getPossibleSchedulesInput(String OrderHeaderKey, String OrderLineKey){
		Document possibleSchedulesDocument = YRCXmlUtils
		.createDocument("Promise");
		Element possibleSchedulesElement = possibleSchedulesDocument
		.getDocumentElement();
		possibleSchedulesElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
		possibleSchedulesElement.setAttribute("OrderLineKey",OrderLineKey);
		return possibleSchedulesElement.getOwnerDocument();

	}

	/**
	 * Identifies the order by OrderNo plus EnterpriseCode rather than by header key; neither value
	 * is checked for null.
	 */
	public static Document getSalesOrderDetailsInput(String orderNo,
			String enterpriseCode) {
		Document orderDetailsInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderDetailsInputElement = orderDetailsInputDocument
				.getDocumentElement();
		orderDetailsInputElement.setAttribute("OrderNo", orderNo);
		orderDetailsInputElement.setAttribute("EnterpriseCode", enterpriseCode);
		return orderDetailsInputElement.getOwnerDocument();
	}

	/**
	 * Item root for reading a single item: the organization goes in as CallingOrganizationCode,
	 * and ExecuteQueries Y and PurposeForDisplayClassification Specification are fixed.
	 */
	public static Document getItemDetailsInput(String itemID,
			String organizationCode) {
		Document itemDetailsInputDocument = YRCXmlUtils.createDocument("Item");
		Element itemDetailsInputElement = itemDetailsInputDocument
				.getDocumentElement();

		itemDetailsInputElement.setAttribute("ItemID", itemID);
		itemDetailsInputElement.setAttribute("ExecuteQueries", "Y");
		itemDetailsInputElement.setAttribute("CallingOrganizationCode",
				organizationCode);
		itemDetailsInputElement.setAttribute("PurposeForDisplayClassification",
				"Specification");
		return itemDetailsInputElement.getOwnerDocument();
	}

	/**
	 * Flat Item list filter in which itemIdQryType is passed through as ItemIDQryType, so the
	 * caller chooses how ItemID is matched.
	 */
	public static Document getItemListInput(String itemID, String itemIdQryType, String itemGroupCode) {
		Document itemListInputDocument = YRCXmlUtils.createDocument("Item");
		Element itemListInputElement = itemListInputDocument
				.getDocumentElement();
		itemListInputElement.setAttribute("ItemID", itemID);
		itemListInputElement.setAttribute("ItemIDQryType", itemIdQryType);
		itemListInputElement.setAttribute("ItemGroupCode", itemGroupCode);
		return itemListInputElement.getOwnerDocument();
	}

	/**
	 * Cancels one line through a change-order structure: the Order root carries Action MODIFY, and
	 * the single line carries Action CANCEL with its key. Only one OrderLine is created, so
	 * cancelling several lines takes several documents.
	 */
	public static Document getCancelOrderLineInput(String orderHeaderKey,
			String orderLineKey) {
		Document cancelOrderLineInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element cancelOrderLineInputElement = cancelOrderLineInputDocument
				.getDocumentElement();

		cancelOrderLineInputElement.setAttribute("Action", "MODIFY");
		cancelOrderLineInputElement.setAttribute("OrderHeaderKey",
				orderHeaderKey);

		Element orderLinesInputElement = YRCXmlUtils.createChild(
				cancelOrderLineInputElement, "OrderLines");
		Element orderLineInputElement = YRCXmlUtils.createChild(
				orderLinesInputElement, "OrderLine");
		orderLineInputElement.setAttribute("Action", "CANCEL");
		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);

		return cancelOrderLineInputElement.getOwnerDocument();
	}

	/**
	 * AssociationList root filtered by association type, organization and item, with all three
	 * written without null checks.
	 */
	public static Document getItemAssociationsInput(String associationType,
			String organizationCode, String itemID) {
		Document itemAssociationslistDocument = YRCXmlUtils
				.createDocument("AssociationList");
		Element itemAssociationslistElement = itemAssociationslistDocument
				.getDocumentElement();

		itemAssociationslistElement.setAttribute("AssociationType",
				associationType);
		itemAssociationslistElement.setAttribute("OrganizationCode",
				organizationCode);
		itemAssociationslistElement.setAttribute("ItemID", itemID);
		return itemAssociationslistElement.getOwnerDocument();
	}

	/**
	 * Empty ScacAndService root with no filter attributes; getInputGetScacAndServiceListAPI()
	 * builds an identical document.
	 */
	public static Document getScacAndServiceInput() {
		Document scacAndServiceListDocument = YRCXmlUtils
				.createDocument("ScacAndService");
		Element scacAndServiceListElement = scacAndServiceListDocument
				.getDocumentElement();
		return scacAndServiceListElement.getOwnerDocument();
	}

	/**
	 * Same root, narrowed to a single ScacKey.
	 */
	public static Document getScacAndServiceInput(String scacKey) {
		Document scacAndServiceElementDocument = YRCXmlUtils
				.createDocument("ScacAndService");
		Element scacAndServiceElementElement = scacAndServiceElementDocument
				.getDocumentElement();
		scacAndServiceElementElement.setAttribute("ScacKey", scacKey);
		return scacAndServiceElementElement.getOwnerDocument();
	}

	/**
	 * Builds an item search that matches the same text with LIKE against either ItemID or
	 * Description through a ComplexQuery Or. personInfoElement is imported under the Item root
	 * first. A nested AssociationTypeList/CommonCode/AssociationList/Association chain ends in
	 * AssociationType CrossSell. Example: itemIDDescription lamp gives two Exp children, ItemID
	 * LIKE lamp and Description LIKE lamp.
	 */
	public static Document getItemListComplexQueryInput(
			String organizationCode, String itemIDDescription,
			String itemGroupCode, Element personInfoElement) {
		Document itemDocumentElementDocument = YRCXmlUtils
				.createDocument("Item");
		Element itemElement = itemDocumentElementDocument.getDocumentElement();

		YRCXmlUtils.importElement(itemElement, personInfoElement);
		itemElement.setAttribute("CallingOrganizationCode", organizationCode);
		itemElement.setAttribute("ExecuteQueries", "Y");
		itemElement.setAttribute("PurposeForDisplayClassification",
				"Specification");
		itemElement.setAttribute("ItemGroupCode", itemGroupCode);
		// MaximumRecords is a fixed string, so changing the cap of 100 means editing this literal.
		itemElement.setAttribute("MaximumRecords", "100");
		Element complexQueryElement = YRCXmlUtils.createChild(itemElement,
				"ComplexQuery");
		Element orElement = YRCXmlUtils.createChild(complexQueryElement, "Or");
		Element expElement = YRCXmlUtils.createChild(orElement, "Exp");
		expElement.setAttribute("Name", "ItemID");
		expElement.setAttribute("QryType", "LIKE");
		expElement.setAttribute("Value", itemIDDescription);

		// The expElement variable is reused for the second Exp; the first Exp is already attached
		// to the Or, so reassigning the variable leaves it in place.
		expElement = YRCXmlUtils.createChild(orElement, "Exp");
		expElement.setAttribute("Name", "Description");
		expElement.setAttribute("QryType", "LIKE");
		expElement.setAttribute("Value", itemIDDescription);

		Element associationTypeListElement = YRCXmlUtils.createChild(
				itemElement, "AssociationTypeList");
		Element commonCodeElement = YRCXmlUtils.createChild(
				associationTypeListElement, "CommonCode");
		Element associationListElement1 = YRCXmlUtils.createChild(
				commonCodeElement, "AssociationList");
		Element associationElement = YRCXmlUtils.createChild(
				associationListElement1, "Association");
		associationElement.setAttribute("AssociationType", "CrossSell");

		return itemElement.getOwnerDocument();
	}

	/**
	 * OrderLineStatus root in which each of the five filters is added only when it is non-null, so
	 * a null argument leaves that attribute out altogether.
	 */
	public static Document getOrderLineStatusListInput(String documentType,
			String enterpriseCode, String orderNo, String transactionId,
			String itemGroupCode) {
		Document statusListDocument = YRCXmlUtils
				.createDocument("OrderLineStatus");
		Element statusListElement = statusListDocument.getDocumentElement();
		if (documentType != null)
			statusListElement.setAttribute("DocumentType", documentType);
		if (enterpriseCode != null)
			statusListElement.setAttribute("EnterpriseCode", enterpriseCode);
		if (orderNo != null)
			statusListElement.setAttribute("OrderNo", orderNo);
		if (transactionId != null)
			statusListElement.setAttribute("TransactionId", transactionId);
		if (itemGroupCode != null)
			statusListElement.setAttribute("ItemGroupCode", itemGroupCode);
		return statusListElement.getOwnerDocument();
	}

	/**
	 * Adds one promotion to the order found by header key, as a Promotions/Promotion pair with
	 * Action CREATE. The overload that takes orderNo and enterpriseCode builds the same promotion
	 * for an order identified by number.
	 */
	public static Document getChangeOrderInputForAddingPromotions(
			String orderHeaderKey, String promotionCode) {
		Document changeOrderInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element changeOrderInputElement = changeOrderInputDocument
				.getDocumentElement();
		changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element promotionsInputElement = YRCXmlUtils.createChild(
				changeOrderInputElement, "Promotions");
		Element promotionInputElement = YRCXmlUtils.createChild(
				promotionsInputElement, "Promotion");
		promotionInputElement.setAttribute("Action", "CREATE");
		promotionInputElement.setAttribute("PromotionId", promotionCode);
		return changeOrderInputElement.getOwnerDocument();
	}

	/**
	 * Removes a promotion together with its awards: Promotion carries Action REMOVE, and each
	 * entry of awardList becomes an Award with Action REMOVE, in list order. awardList is a raw
	 * list whose entries are cast to String, so a non-String entry throws ClassCastException. An
	 * empty list yields an Awards element with no children. Example: awards A1 and A2 give two
	 * Award children.
	 */
	public static Document getChangeOrderInputForRemovingPromotions(
			String orderHeaderKey, String promotionCode, ArrayList awardList) {

		Document changeOrderInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element changeOrderInputElement = changeOrderInputDocument
				.getDocumentElement();
		changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element promotionsInputElement = YRCXmlUtils.createChild(
				changeOrderInputElement, "Promotions");
		Element promotionInputElement = YRCXmlUtils.createChild(
				promotionsInputElement, "Promotion");
		promotionInputElement.setAttribute("Action", "REMOVE");
		promotionInputElement.setAttribute("PromotionId", promotionCode);

		Element awardsInputElement = YRCXmlUtils.createChild(
				promotionInputElement, "Awards");

		for (int i = 0; i < awardList.size(); i++) {
			Element awardsInputElement1 = YRCXmlUtils.createChild(
					awardsInputElement, "Award");
			awardsInputElement1.setAttribute("Action", "REMOVE");
			awardsInputElement1.setAttribute("AwardId", (String) awardList
					.get(i));
		}

		return changeOrderInputElement.getOwnerDocument();

	}

	/**
	 * Same structure as getOrderLineListInput(String), with ItemGroupCode fixed to PROD and
	 * ReadFromHistory fixed to B on the OrderLine root.
	 */
	public static Document getOrderLineListInput_PROD(String OrderHeaderKey) {

		Document orderLineListInputDocument = YRCXmlUtils
				.createDocument("OrderLine");

		Element orderLineListInputElement = orderLineListInputDocument
				.getDocumentElement();

		Element orderElement = YRCXmlUtils.getChildElement(
				orderLineListInputElement, "Order", true);
		orderElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
		orderLineListInputElement.setAttribute("ItemGroupCode", "PROD");
		orderLineListInputElement.setAttribute("ReadFromHistory", "B");
		return orderLineListInputElement.getOwnerDocument();

	}
	
	/**
	 * Fixed CommonCode query that takes no parameters, for the DELIVERY_METHOD code type and
	 * naming the YFS_COMMON_CODE table.
	 */
	public static Document getInputCommonCodeListAPIForDeliveryMethod() {
		Document orderDetailsInputDocument = YRCXmlUtils
				.createDocument("CommonCode");
		Element orderDetailsInputElement = orderDetailsInputDocument
				.getDocumentElement();
		
		orderDetailsInputElement.setAttribute("CodeType","DELIVERY_METHOD");
		orderDetailsInputElement.setAttribute("TableName","YFS_COMMON_CODE");
		return orderDetailsInputElement.getOwnerDocument();
	}
		
	/**
	 * OrderLineDetail root that holds only the line key.
	 */
	public static Document getInputGetOrderLineDetailsAPI(String orderLineKey){
		Document orderLineInputDocument = YRCXmlUtils.createDocument("OrderLineDetail");
		Element orderLineInputElement = orderLineInputDocument.getDocumentElement();
		orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
		return orderLineInputElement.getOwnerDocument();
	}
	
	/**
	 * ShipNode root filtered by one node; getShipNodeListInputXML covers several nodes by joining
	 * them in an Or.
	 */
	public static Document getInputGetShipNodeListApi(String shipNode){
		Document inputShipNodeOutputDocument = YRCXmlUtils
				.createDocument("ShipNode");
		Element inputShipNodeOutputElement = inputShipNodeOutputDocument
				.getDocumentElement();
		inputShipNodeOutputElement.setAttribute("ShipNode", shipNode);
		return inputShipNodeOutputElement.getOwnerDocument(); 
	}

	
	/**
	 * The header key takes precedence. When orderHeaderKey is non-null it is the only attribute
	 * written, and the other three arguments are ignored even if given. Otherwise DocumentType,
	 * EnterpriseCode and OrderNo are each added when non-null. Example: key K1 with orderNo 100
	 * gives only OrderHeaderKey K1, while a null key with orderNo 100 and enterprise E gives
	 * OrderNo and EnterpriseCode.
	 */
	public static Document getOrderDetailsInput(String orderHeaderKey, String orderNo,
			String enterpriseCode, String documentType) {
		Document orderInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element orderInputElement = orderInputDocument
				.getDocumentElement();
		if (orderHeaderKey != null) {
			orderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		}
		else {
			if (documentType != null)
				orderInputElement.setAttribute("DocumentType", documentType);
			if (enterpriseCode != null)
				orderInputElement.setAttribute("EnterpriseCode", enterpriseCode);
			if (orderNo != null)
				orderInputElement.setAttribute("OrderNo", orderNo);
		}
		return orderInputElement.getOwnerDocument();
	}
	
	/**
	 * ChargeCategory query by document type and calling organization;
	 * getChargeCategoryList(String, String) writes the same two attributes.
	 */
	public static Document getInputGetChargeCategoryListAPI(String orderDocumentType, String orderOrganizationCode) {
		Document orderInputDocument = YRCXmlUtils
				.createDocument("ChargeCategory");
		Element orderInputElement = orderInputDocument
			.getDocumentElement();
		orderInputElement.setAttribute("DocumentType", 
			orderDocumentType);
		orderInputElement.setAttribute(
			"CallingOrganizationCode",
			orderOrganizationCode);
		return orderInputElement.getOwnerDocument();
	}
	
	/**
	 * Rules lookup for one rule set field within the calling organization. The three-argument
	 * overload adds DocumentType, and the array overload fetches several fields in one document.
	 */
	public static Document getRulesInputXML(String ruleSetFieldName,
			String callingOrganizationCode) {
		Document rulesDocument = YRCXmlUtils.createDocument("Rules");
		Element rulesElement = rulesDocument.getDocumentElement();
		rulesElement.setAttribute("RuleSetFieldName",
				ruleSetFieldName);
		rulesElement.setAttribute(
				"CallingOrganizationCode",
				callingOrganizationCode);
		return rulesElement.getOwnerDocument();
	}
	
	/**
	 * Adds DocumentType to the two-argument form; getDocumentTypeRulesInputXML adds EnterpriseCode
	 * on top of this.
	 */
	public static Document getRulesInputXML(String ruleSetFieldName,
			String callingOrganizationCode, String sDocumentType) {
		Document rulesDocument = YRCXmlUtils
				.createDocument("Rules");
		Element rulesElement = rulesDocument.getDocumentElement();
		rulesElement.setAttribute("RuleSetFieldName",
				ruleSetFieldName);
		rulesElement.setAttribute(
				"CallingOrganizationCode",
				callingOrganizationCode);
		rulesElement.setAttribute("DocumentType",
				sDocumentType);
		return rulesElement.getOwnerDocument();
	}
	
	/**
	 * Fetches several rule fields at once: RuleSetFieldName moves from a plain attribute into a
	 * ComplexQuery Or that holds one EQ Exp per array entry. Example: the array A, B yields two
	 * Exp children, RuleSetFieldName EQ A and RuleSetFieldName EQ B. An empty array leaves an Or
	 * with no children, and a null array throws when its length is read.
	 */
	public static Document getRulesInputXML(String[] ruleSetFieldNames,
			String callingOrganizationCode) {
		Document rulesDocument = YRCXmlUtils
		.createDocument("Rules");
		Element rulesElement = rulesDocument.getDocumentElement();
		rulesElement.setAttribute(
				"CallingOrganizationCode",
				callingOrganizationCode);
		
		Element complexQuery = YRCXmlUtils.createChild(rulesElement, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		
		int noOfRules = ruleSetFieldNames.length;
		for (int i=0;i<noOfRules;i++) {
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "RuleSetFieldName");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", ruleSetFieldNames[i]);
		}
		
		return rulesElement.getOwnerDocument();
	}
	
	/**
	 * Same ComplexQuery Or pattern as the array form of getRulesInputXML, with one ShipNode EQ Exp
	 * per entry and no other attribute on the ShipNode root.
	 */
	public static Document getShipNodeListInputXML(String[] shipNodes) {
		Document shipNodeDocument = YRCXmlUtils.createDocument("ShipNode");
		Element shipNodeElement = shipNodeDocument.getDocumentElement();
		
		Element complexQuery = YRCXmlUtils.createChild(shipNodeElement, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		
		int noOfNodes = shipNodes.length;
		for (int i=0;i<noOfNodes;i++) {
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "ShipNode");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", shipNodes[i]);
		}
		
		return shipNodeElement.getOwnerDocument();
	}

	/**
	 * Rules lookup scoped by field, calling organization, enterprise and document type, with every
	 * value written without a null check.
	 */
	public static Document getDocumentTypeRulesInputXML(String sRuleSetFieldName,
			String sCallingOrganizationCode, String sDocumentType, String sEnterpriseCode) {
		Document rulesDocument = YRCXmlUtils
				.createDocument("Rules");
		Element rulesElement = rulesDocument.getDocumentElement();
		rulesElement.setAttribute("RuleSetFieldName",
				sRuleSetFieldName);
		rulesElement.setAttribute(
				"CallingOrganizationCode",
				sCallingOrganizationCode);
		rulesElement.setAttribute("EnterpriseCode",
				sEnterpriseCode);
		rulesElement.setAttribute("DocumentType",
				sDocumentType);
		return rulesElement.getOwnerDocument();
	}
	
	/**
	 * CommonCode query with CodeType fixed to DELIVERY_METHOD, plus document type and calling
	 * organization. It returns the document directly, which is the same object the root's
	 * getOwnerDocument would give.
	 */
	public static Document getGetCommonCodeListInputXml(String yfs_common_code_delivery_method,
			String salesOrderDocumentType,
			String organizationCodeFromOrderHeaderKey) {

		Document inputXmlDocForGetCommonCodeList = YRCXmlUtils.createDocument("CommonCode");
		Element docInputElement = inputXmlDocForGetCommonCodeList.getDocumentElement();
		docInputElement.setAttribute("CodeType","DELIVERY_METHOD");
		docInputElement.setAttribute("DocumentType",salesOrderDocumentType);
		docInputElement.setAttribute("CallingOrganizationCode",organizationCodeFromOrderHeaderKey);
		return inputXmlDocForGetCommonCodeList;
		 
	}
	
	/**
	 * Option evaluation for an item being added to an existing order:
	 * ConsiderBothEvaluateOrderAndOptions Y on the Promise root and an EvaluateOrder child name
	 * the order, and a single PromiseLine describes the item, product class, unit of measure and
	 * RequiredQty.
	 */
	public static Document createInputforGetOptionsForAddLine(
			String strItemEntered, String productClass, String uom,
			String strQuantityToLookFor, String strOrderHeaderKey,
			String strOrganizationCode) {

		Element promise = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		promise.setAttribute("ConsiderBothEvaluateOrderAndOptions", "Y");
		promise.setAttribute("OrganizationCode", strOrganizationCode);

		Element evaluateOrder = YRCXmlUtils.createChild(promise, "EvaluateOrder");
		YRCXmlUtils.setAttribute(evaluateOrder, "OrderHeaderKey",
				strOrderHeaderKey);

		Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");
		Element promiseLine = YRCXmlUtils.createChild(promiseLines,
				"PromiseLine");
		promiseLine.setAttribute("ItemID", strItemEntered);
		promiseLine.setAttribute("ProductClass", productClass);
		promiseLine.setAttribute("UnitOfMeasure", uom);
		promiseLine.setAttribute("RequiredQty", strQuantityToLookFor);

		return promise.getOwnerDocument();

	}
	
	/**
	 * Five-argument overload without an order: it holds only the organization and one PromiseLine.
	 * The seven-argument overload uses it as its base.
	 */
	public static Document createInputforGetOptionsForAddLine(
			String strItemEntered, String productClass, String uom,
			String strQuantityToLookFor, String strOrganizationCode) {

				Element promise = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
				promise.setAttribute("OrganizationCode", strOrganizationCode);

				Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");
				Element promiseLine = YRCXmlUtils.createChild(promiseLines,
						"PromiseLine");
				promiseLine.setAttribute("ItemID", strItemEntered);
				promiseLine.setAttribute("ProductClass", productClass);
				promiseLine.setAttribute("UnitOfMeasure", uom);
				promiseLine.setAttribute("RequiredQty", strQuantityToLookFor);

				return promise.getOwnerDocument();
			}

	/**
	 * Extends the five-argument overload with two EvaluateOption entries: SHP, which carries the
	 * carrier service, and DEL, which has none. The ship-to address is imported under each option.
	 * The options are built in a separate EvaluateOptions document and then imported under the
	 * base Promise root. The method returns the owner document of the element that importElement
	 * hands back.
	 */
	public static Document createInputforGetOptionsForAddLine(
			String strItemEntered, String productClass, String uom,
			String strQuantityToLookFor, String strOrganizationCode,
			Element shipToAddressElement, String strCarrierServiceCode) {
		Element baseElement = 
			createInputforGetOptionsForAddLine(strItemEntered, productClass, uom, strQuantityToLookFor, strOrganizationCode).getDocumentElement();

		Element evaluateOptionsElement = YRCXmlUtils.createDocument("EvaluateOptions").getDocumentElement();
		Element evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement, "EvaluateOption");

		evaluateOptionElement.setAttribute("DeliveryMethod", "SHP");
		evaluateOptionElement.setAttribute("CarrierServiceCode", strCarrierServiceCode);
		YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);

		evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement, "EvaluateOption");
		evaluateOptionElement.setAttribute("DeliveryMethod", "DEL");
		YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);
		
		Element finalElement = YRCXmlUtils.importElement(baseElement, evaluateOptionsElement);
		return finalElement.getOwnerDocument();
	}
	
	/**
	 * Builds promise input evaluating ship and delivery options to the given address for the given order lines.
	 */
	public static Document getFulfillmentOptionsForLineShipToAddress(
			String sOrganizationCode, String sOrderHeaderKey, Object[] sOrderLineKeys, String sCarrierService,
			Element shipToAddress) {
			// The address used below must be named ShipToAddress. An element with another name has
			// its attributes set onto a freshly created ShipToAddress element, while one already
			// named ShipToAddress is used as it is.
			Element tempShipTo = shipToAddress;
			if(!shipToAddress.getNodeName().equals("ShipToAddress")){
				tempShipTo = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
				YRCXmlUtils.setAttributes(shipToAddress, tempShipTo);
			}
			// The Promise root carries the organization and IgnoreUnpromised Y; the promise lines,
			// EvaluateOrder and EvaluateOptions are then added under it in that order.
			Element root = YRCXmlUtils.createDocument("Promise").getDocumentElement();
			root.setAttribute("OrganizationCode", sOrganizationCode);
			root.setAttribute("IgnoreUnpromised", "Y");
			Element promiseLines = YRCXmlUtils.createChild(root, "PromiseLines");
			Element promiseLine = null;
			
			// Creates one PromiseLine per order line key, each wrapping an OrderLine with that
			// key; entries of the Object array are cast to String. Example: keys L1 and L2 give
			// two PromiseLine elements whose OrderLine children carry L1 and L2.
			for(int i=0;i<sOrderLineKeys.length;i++){

				promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
				// ShipNode is written as a single space character rather than left out.
				promiseLine.setAttribute("ShipNode", " ");
				
				// promiseLine is reassigned to the new OrderLine child, so the OrderLineKey below
				// lands on OrderLine and not on PromiseLine.
				promiseLine = YRCXmlUtils.createChild(promiseLine, "OrderLine");
				promiseLine.setAttribute("OrderLineKey", (String)sOrderLineKeys[i]);
				
			}
			
			Element evaluateOrder =
			YRCXmlUtils.createChild(root, "EvaluateOrder");
			evaluateOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			
			Element evaluateOptions =
			YRCXmlUtils.createChild(root, "EvaluateOptions");
			
			Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
			// Only the SHP option can carry a carrier service, and only when sCarrierService is
			// non-null; the DEL option below never gets one.
			if(sCarrierService != null) {
				evaluateOption.setAttribute("CarrierServiceCode", sCarrierService);
			}
			evaluateOption.setAttribute("DeliveryMethod", "SHP");
			YRCXmlUtils.importElement(evaluateOption, tempShipTo);
		
			evaluateOption = YRCXmlUtils.createChild(evaluateOptions,
			"EvaluateOption");
			evaluateOption.setAttribute("DeliveryMethod", "DEL");
			YRCXmlUtils.importElement(evaluateOption, tempShipTo);
			return root.getOwnerDocument();
	}
	
	/**
	 * Builds promise input evaluating pickup at each of the given ship nodes for the given order lines.
	 */
	public static Document getFulfillmentOptionsForLinePickup(String sOrganizationCode,
			String sOrderHeaderKey, 
			Object[] sOrderLineKeys, 
			String[] sShipNodes) {
			
			// Pickup variant. The promise lines mirror the ship-to-address builder but have no
			// ShipNode attribute, and EvaluateOptions holds one PICK option per entry in
			// sShipNodes, each naming its Node. Example: nodes N1, N2 and N3 give three PICK
			// options, and an empty array gives an EvaluateOptions element with no options.
			Element root =YRCXmlUtils.createDocument("Promise").getDocumentElement();
			root.setAttribute("OrganizationCode",
			sOrganizationCode);
			root.setAttribute("IgnoreUnpromised", "Y");
			Element promiseLines =YRCXmlUtils.createChild(root, "PromiseLines");
			for(int i=0;i<sOrderLineKeys.length;i++){

			Element promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
			// promiseLine is reassigned to its OrderLine child so that the key lands on OrderLine.
			promiseLine = YRCXmlUtils.createChild(promiseLine, "OrderLine");
			promiseLine.setAttribute("OrderLineKey", (String)sOrderLineKeys[i]);
			
			}
			
			Element evaluateOrder =
			YRCXmlUtils.createChild(root,"EvaluateOrder");
			evaluateOrder.setAttribute("OrderHeaderKey",sOrderHeaderKey);
			
			Element evaluateOptions =
			YRCXmlUtils.createChild(root,"EvaluateOptions");
			
			for(int i=0;i<sShipNodes.length;i++){
			
				Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
				evaluateOption.setAttribute("DeliveryMethod", "PICK");
				evaluateOption.setAttribute("Node",sShipNodes[i]);
			}
			
			return root.getOwnerDocument();
		}
	
	  /**
	   * ScacAndService root filtered by the combined ScacAndService attribute, as opposed to
	   * ScacKey in getScacAndServiceInput(String).
	   */
	  public static Document getInputGetScacAndServiceListAPI(String scacAndService) {
		  		Document singleScacAndServiceEntryInput = YRCXmlUtils
		  				.createDocument("ScacAndService");
		  		Element singleScacAndServiceEntryInputElement = singleScacAndServiceEntryInput
		  				.getDocumentElement();
		  		singleScacAndServiceEntryInputElement.setAttribute(
		  				"ScacAndService", scacAndService);
		  		return singleScacAndServiceEntryInputElement
		  				.getOwnerDocument();
		  	}

	  
	  /**
	   * Store-sourcing promise for one unit of an item near a zip code. The create flag on
	   * getChildElement adds ShipToAddress, PromiseLines and PromiseLine under the fresh root,
	   * FulfillmentType is fixed to STORE_SOURCING, and RequiredQty is fixed to 1.
	   */
	  public static Document getStoreInput(String currentItemID, String currentOrganization, String sZipCode){

		    Element promiseElement =
				YRCXmlUtils.createDocument("Promise").getDocumentElement();
			Element shipToAddressElement =
				YRCXmlUtils.getChildElement(promiseElement, "ShipToAddress", true);
			Element promiseLinesElement =
				YRCXmlUtils.getChildElement(promiseElement, "PromiseLines", true);
			Element promiseLineElement =
				YRCXmlUtils.getChildElement(promiseLinesElement, "PromiseLine", true);
			promiseElement.setAttribute("OrganizationCode", currentOrganization);
			promiseElement.setAttribute("FulfillmentType", "STORE_SOURCING");
			shipToAddressElement.setAttribute("ZipCode", sZipCode);
			promiseLineElement.setAttribute("ItemID", currentItemID);
			promiseLineElement.setAttribute("RequiredQty","1");	
			
			return promiseElement.getOwnerDocument();    

	  }
	  
	  /**
	   * Returns the root Element of a new ShipNode document rather than the document itself. The
	   * node value goes into a Node attribute, whereas getInputGetShipNodeListApi uses a ShipNode
	   * attribute.
	   */
	  public static  Element getShipNodeElement(String shipNode){
		  	 Document shipNodeDoc = YRCXmlUtils.createDocument("ShipNode");
		  	 Element shipNodeElement = shipNodeDoc.getDocumentElement();
		  	 shipNodeElement.setAttribute("Node", shipNode);
		  	 return shipNodeElement;
		  }   
	  
		/**
		 * Inventory search for the item described by itemNode. ItemID is read from itemNode,
		 * maxQuantity becomes MaximumRecords, and LineId is set to the empty string.
		 */
		public static Document getFindInventoryInput(Element itemNode, String requiredQty, String organizationCode, 
				String maxQuantity, String uom){
			 Element promiseElement =
			 YRCXmlUtils
			 .createDocument("Promise").getDocumentElement();
			 promiseElement.setAttribute("OrganizationCode", organizationCode);
			 promiseElement.setAttribute("MaximumRecords", maxQuantity);

			 // creates an empty ShipNodes element
			 YRCXmlUtils.getChildElement(promiseElement, "ShipNodes",
			 true);
			 Element promiseLinesElement =
			 YRCXmlUtils.getChildElement(promiseElement, "PromiseLines",
			 true);
			 Element promiseLineElement =
			 YRCXmlUtils.getChildElement(promiseLinesElement,"PromiseLine", true);
			 promiseLineElement.setAttribute("ItemID",itemNode.getAttribute("ItemID"));
			 // This UnitOfMeasure is overwritten further down once itemNode has been checked, so
			 // the final value is decided there.
			 promiseLineElement.setAttribute("UnitOfMeasure", uom);
			 promiseLineElement.setAttribute("LineId", "");
			 // ProductClass falls back to an empty string when YRCXmlUtils.getAttribute returns
			 // null for itemNode.
			 if(YRCXmlUtils.getAttribute(itemNode, "ProductClass")!=null){
			 promiseLineElement.setAttribute("ProductClass",YRCXmlUtils.getAttribute(itemNode, "ProductClass"));
			 }else {
			 promiseLineElement.setAttribute("ProductClass", "");
			 }
			 promiseLineElement.setAttribute("RequiredQty", requiredQty);
			 // The item's own UnitOfMeasure is used when YRCPlatformUI.isVoid reports it as
			 // present; otherwise the uom argument is used. Example: an item with UnitOfMeasure
			 // EACH and uom BOX gives EACH, and an item without the attribute gives BOX.
			 if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemNode, "UnitOfMeasure"))){
			 promiseLineElement.setAttribute("UnitOfMeasure", itemNode.getAttribute("UnitOfMeasure"));
			 }else{
			 promiseLineElement.setAttribute("UnitOfMeasure", uom);
			 }

			return promiseElement.getOwnerDocument();    

		}
		
		/**
		 * String overload in which every line attribute other than ItemID and RequiredQty is
		 * fixed. ProductClass and UnitOfMeasure are empty strings rather than values taken from an
		 * item.
		 */
		public static Document getFindInventoryInput(String selectedItemID, String requiredQty, String organizationCode, 
				String maximumquantity){
			 Element promiseElement =
			 YRCXmlUtils
			 .createDocument("Promise").getDocumentElement();
			 	promiseElement.setAttribute("OrganizationCode", organizationCode);
			 	promiseElement.setAttribute("MaximumRecords", maximumquantity);
			 
			 // creates an empty ShipNodes element
			 YRCXmlUtils.getChildElement(promiseElement, "ShipNodes",
			 true);
			 
			 Element promiseLinesElement =
			 YRCXmlUtils.getChildElement(promiseElement, "PromiseLines",
			 true);
			 Element promiseLineElement =
			 YRCXmlUtils.getChildElement(promiseLinesElement,"PromiseLine", true);

			 promiseLineElement.setAttribute("ItemID", selectedItemID);
			 	promiseLineElement.setAttribute("LineId", "");
			 	promiseLineElement.setAttribute("ProductClass","");
			 	promiseLineElement.setAttribute("RequiredQty", requiredQty);
			 	promiseLineElement.setAttribute("UnitOfMeasure", "");

			 	return promiseElement.getOwnerDocument();    

			}

		/**
		 * Availability check for a location: ItemID and the organization go on the Item root, and
		 * ZipCode and Country go on a PersonInfo child that the create flag adds.
		 */
		public static Document getzipCodeAvailability(String zipCode,String itemID,
				String organizationCode,String Country) {
			 	Element itemElement =
			 	YRCXmlUtils.createDocument("Item").getDocumentElement();

				itemElement.setAttribute("ItemID", itemID);
				itemElement.setAttribute(
					"CallingOrganizationCode", 
					organizationCode);
				Element PersonInfo = YRCXmlUtils.getChildElement(itemElement, "PersonInfo", true);
				PersonInfo.setAttribute("ZipCode", zipCode);
				PersonInfo.setAttribute("Country",Country);
					
				return 
				itemElement.getOwnerDocument();
		}

		/**
		 * Three-argument CommonCode query in which each non-null argument adds its attribute.
		 * Argument order differs between overloads: this one takes the code type first, the
		 * two-argument overload takes the organization first, and the four-argument one also takes
		 * a CodeValue.
		 */
		public static Document getCommonCodeListInput(String codeType,
				String callingOrganizationCode, String documentType) {
			Document commonCodeDocument = YRCXmlUtils
					.createDocument("CommonCode");
			Element commonCodeElement = commonCodeDocument
					.getDocumentElement();
			if (codeType!= null)
				commonCodeElement.setAttribute("CodeType", codeType);
			if (callingOrganizationCode!= null)
				commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
			if (documentType != null)
				commonCodeElement.setAttribute("DocumentType", documentType);
			return commonCodeElement.getOwnerDocument();
		}
		
		/**
		 * Item search that matches itemIDDescription with LIKE against ItemID or Description
		 * through a ComplexQuery Or. It also filters ManufacturerName with a LIKE query type on
		 * PrimaryInformation. Unlike getItemListComplexQueryInput, it has no record cap, no
		 * imported person info and no association chain.
		 */
		public static Document getInputItemSearch(String organizationCode, String inheritAttributesFromClassification, String itemGroupCode, 
				String purposeForDisplayClassification, String itemIDDescription, String manufacturerName ){
			Document itemDocument =
				YRCXmlUtils.createDocument("Item");

				Element itemElement = itemDocument.getDocumentElement();
 				 itemElement.setAttribute("CallingOrganizationCode", organizationCode);
 				 itemElement.setAttribute("ExecuteQueries", "Y");
 				 itemElement.setAttribute("InheritAttributesFromClassification",inheritAttributesFromClassification);
				 itemElement.setAttribute("ItemGroupCode",itemGroupCode);
 				 itemElement.setAttribute("PurposeForDisplayClassification", purposeForDisplayClassification);
				 Element ePrimary = YRCXmlUtils.createChild(itemElement, "PrimaryInformation");
				 ePrimary.setAttribute("ManufacturerName", manufacturerName);

				 ePrimary.setAttribute("ManufacturerNameQryType", "LIKE");
				 
				 Element complexQuery = YRCXmlUtils.createChild(itemElement, "ComplexQuery");
				 Element or = YRCXmlUtils.createChild(complexQuery, "Or");				 
				 
				 Element exp = YRCXmlUtils.createChild(or, "Exp");
				 exp.setAttribute("Name", "ItemID");
				 exp.setAttribute("QryType", "LIKE");
				 exp.setAttribute("Value", itemIDDescription);
				 
				 exp = YRCXmlUtils.createChild(or, "Exp");
				 exp.setAttribute("Name", "Description");
				 exp.setAttribute("QryType", "LIKE");
				 exp.setAttribute("Value", itemIDDescription);

				return itemElement.getOwnerDocument();
		}
		
		/**
		 * Takes the same inputs as getInputItemSearch but has no ComplexQuery. The ID match is a
		 * plain ItemID with ItemIDQryType LIKE on the root, and Description and ManufacturerName
		 * each get their own LIKE query type on PrimaryInformation.
		 */
		public static Document getItemListInputXML(String organizationCode, 
				String inheritAttributesFromClassification, String itemGroupCode, String purposeForDisplayClassification, String itemIDDescription, String manufacturerName){
			Document itemDocument =
				YRCXmlUtils.createDocument("Item");
				
				Element itemElement = itemDocument.getDocumentElement();
				itemElement.setAttribute("ItemID",itemIDDescription);
				itemElement.setAttribute("ExecuteQueries", "Y");
				itemElement.setAttribute("ItemIDQryType","LIKE");
				
				itemElement.setAttribute("CallingOrganizationCode", organizationCode);
				itemElement.setAttribute("InheritAttributesFromClassification",inheritAttributesFromClassification);
				itemElement.setAttribute("ItemGroupCode",itemGroupCode);
				itemElement.setAttribute("PurposeForDisplayClassification", purposeForDisplayClassification);
				Element priInformation = YRCXmlUtils.createChild(itemElement, "PrimaryInformation");
				priInformation.setAttribute("Description", itemIDDescription);
				priInformation.setAttribute("DescriptionQryType", "LIKE");
				priInformation.setAttribute("ManufacturerName", manufacturerName);
				priInformation.setAttribute("ManufacturerNameQryType", "LIKE");

				return itemElement.getOwnerDocument();
		}
		
		/**
		 * Looks up nodes within a distance: NodeType is fixed to Store, and the distance and its
		 * unit come from the caller.
		 */
		public static Document getInputForSurroundingNodeList(
			String sOrganizationCode,
			String sDistanceToConsider,
			String sDistanceUOMToConsider,
			Element personInfoRecord) {
			Element surroundingNodeInputElement =
				YRCXmlUtils
					.createDocument("GetSurroundingNodeList")
					.getDocumentElement();

			surroundingNodeInputElement.setAttribute("OrganizationCode", sOrganizationCode);
			surroundingNodeInputElement.setAttribute("NodeType", "Store");
			surroundingNodeInputElement.setAttribute("DistanceToConsider", sDistanceToConsider);
			surroundingNodeInputElement.setAttribute("DistanceToConsiderUOM", sDistanceUOMToConsider);

			// ShipToAddress is always created. It stays empty when YRCPlatformUI.isVoid reports
			// personInfoRecord as void, and otherwise receives that record's attributes.
			Element shipToAddressElement =
				YRCXmlUtils.createChild(surroundingNodeInputElement, "ShipToAddress");
			if (!YRCPlatformUI.isVoid(personInfoRecord)) {
				YRCXmlUtils.setAttributes(personInfoRecord, shipToAddressElement);
			}

			return 
			surroundingNodeInputElement.getOwnerDocument();
		}

		/**
		 * Work order generation for an order: the consolidation flag is passed through, and
		 * ConsiderChangingShippingToDelivery is fixed to Y.
		 */
		public static Document getInputForGenerateWorkOrder(
				String orderHeaderKey,
				String consolidateToExistingWorkOrder) {
			Element orderElement = 
				YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			orderElement.setAttribute("ConsolidateToExistingWorkOrder", 
				consolidateToExistingWorkOrder);
			orderElement.setAttribute("ConsiderChangingShippingToDelivery", "Y");
			return orderElement.getOwnerDocument();
		}
		
		/**
		 * WorkOrder root filtered by the order header key.
		 */
		public static Document getWorkOrderListForOrder(String orderHeaderKey) {
			Document workOrderListForOrderDoc = YRCXmlUtils
					.createDocument("WorkOrder");
			Element workOrderListForOrderElement = workOrderListForOrderDoc
					.getDocumentElement();
			workOrderListForOrderElement.setAttribute("OrderHeaderKey",
					orderHeaderKey);
			return 
			workOrderListForOrderElement.getOwnerDocument();
		}
		
		/**
		 * Order-level note change: notesElement is imported directly under the Order root, so
		 * whatever element the caller passes becomes the root's child. Compare
		 * getChangeOrderInputXMLForAddingPriceMatchNote, which builds a Notes element on a line
		 * instead.
		 */
		public static Document getChangeOrderInputXMLForAddingANote(String orderHeaderKey,
				Element notesElement) {
			Document changeOrderInputDocument = YRCXmlUtils
			.createDocument("Order");
			Element changeOrderInputElement = changeOrderInputDocument
				.getDocumentElement();
			changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			
		     YRCXmlUtils.importElement(changeOrderInputElement, notesElement);
		     return changeOrderInputElement.getOwnerDocument();
		}
		
		/**
		 * PaymentType list for one calling organization.
		 */
		public static Document getPaymentTypeListInput(String sOrg) {
			Document paymentTypeDocument = YRCXmlUtils.createDocument("PaymentType");
			Element paymentTypeElement = paymentTypeDocument.getDocumentElement();
			paymentTypeElement.setAttribute("CallingOrganizationCode", sOrg);		
			return paymentTypeElement.getOwnerDocument();
		}

		/**
		 * UnScheduleOrder root that names both the order and one of its lines.
		 */
		public static Document unScheduleOrder(String orderHeaderKey,
		String orderLineKey) {
		Document unScheduleOrderDoc = YRCXmlUtils.
		createDocument("UnScheduleOrder");
		Element unScheduleOrderElement = unScheduleOrderDoc.
		getDocumentElement();
		unScheduleOrderElement.setAttribute("OrderHeaderKey",
		orderHeaderKey);
		unScheduleOrderElement.setAttribute("OrderLineKey",
		orderLineKey);
		return unScheduleOrderElement.getOwnerDocument();
		}
		
		/**
		 * Deletes one entry from a work order: a WorkOrderProdDelivery under
		 * WorkOrderProdDeliveries, identified by LineNo, with Action Delete.
		 */
		public static Document deleteWorkOrderLine(String sWorkOrderKey, String sLineNo) {
			Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
			root.setAttribute("WorkOrderKey", sWorkOrderKey);
			
			Element deliveriesElement = YRCXmlUtils.createChild(root, "WorkOrderProdDeliveries");
			Element deliveryElement = YRCXmlUtils.createChild(deliveriesElement, "WorkOrderProdDelivery");
			deliveryElement.setAttribute("Action", "Delete");
			deliveryElement.setAttribute("LineNo", sLineNo);
			
			return root.getOwnerDocument();
		}
		
				
		/**
		 * Same pattern as deleteWorkOrderLine, applied to the WorkOrderServiceLines list instead.
		 */
		public static Document deleteWorkOrderServiceLine(String sWorkOrderKey, String sLineNo) {
			Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
			root.setAttribute("WorkOrderKey", sWorkOrderKey);
			
			Element linesElement = YRCXmlUtils.createChild(root, "WorkOrderServiceLines");
			Element lineElement = YRCXmlUtils.createChild(linesElement, "WorkOrderServiceLine");
			lineElement.setAttribute("Action", "Delete");
			lineElement.setAttribute("LineNo", sLineNo);
			
			return root.getOwnerDocument();
		}
		
		/**
		 * Two-argument CommonCode query that takes the organization first and then the code type;
		 * unlike the three-argument overload, it makes no null checks.
		 */
		public static Document getCommonCodeListInput(String Org,
				String CodeType) {
			Document changeOrderInput1 = YRCXmlUtils.createDocument("CommonCode");
			Element changeOrderInputElement1 = changeOrderInput1
					.getDocumentElement();
			changeOrderInputElement1.setAttribute("CallingOrganizationCode",
					Org);
			changeOrderInputElement1.setAttribute("CodeType", CodeType);

			return changeOrderInputElement1.getOwnerDocument();
		}

		/**
		 * Places the caller's payment method element under an Order root that carries the header
		 * key.
		 */
		public static Document getChangeOrderInputforaddPaymentMethod(
				Element paymentMethod, String OrderHeaderKey) {
			Document changePaymentDocuement = YRCXmlUtils.createDocument("Order");
			Element changePaymentElement = changePaymentDocuement.getDocumentElement();
												
			changePaymentElement.setAttribute("OrderHeaderKey", OrderHeaderKey);
			
			YRCXmlUtils.importElement(changePaymentElement, paymentMethod);
			
			return changePaymentElement.getOwnerDocument();
		}
		
		/**
		 * Returns the root Element, not the document, of an Api wrapper with Input and Output
		 * children, each holding its matching argument imported beneath it.
		 */
		public static Element getInputForItemSearchPanel(Element input, Element output){
			
			Document apiElementDoc = YRCXmlUtils.createDocument("Api");
			Element apiElement = apiElementDoc.getDocumentElement();
			
			Element inputElement = YRCXmlUtils.createChild(apiElement,"Input");
			YRCXmlUtils.importElement(inputElement, input);

			Element outputElement = YRCXmlUtils.createChild(apiElement,"Output");
			YRCXmlUtils.importElement(outputElement, output);
			
			return apiElement;
			}
		
		/**
		 * Builds the same Api/Input/Output structure as getInputForItemSearchPanel.
		 */
		public static Element getInputForAlertSearchPanel(Element input, Element output){
			Document apiElementDoc = YRCXmlUtils.createDocument("Api");
			Element apiElement = apiElementDoc.getDocumentElement();
			
			Element inputElement = YRCXmlUtils.createChild(apiElement,"Input");
			YRCXmlUtils.importElement(inputElement, input);

			Element outputElement = YRCXmlUtils.createChild(apiElement,"Output");
			YRCXmlUtils.importElement(outputElement, output);
			
			return apiElement;
			}
		
		/**
		 * Returns changeOrder input that adds a promotion to the order
		 * identified by order number and enterprise.
		 * @param orderNo
		 * @param enterpriseCode
		 * @param promotionCode
		 * @return
		 */
		public static Document getChangeOrderInputForAddingPromotions(
							String orderNo, String enterpriseCode, 
							String promotionCode)
		{
			Document changeOrderInputDocument = YRCXmlUtils.createDocument("Order");
			Element changeOrderInputElement = changeOrderInputDocument.getDocumentElement();
			changeOrderInputElement.setAttribute("OrderNo", orderNo);
			changeOrderInputElement.setAttribute("EnterpriseCode", enterpriseCode);
			
			Element promotionsInputElement = YRCXmlUtils.createChild(changeOrderInputElement,"Promotions"); 
			Element promotionInputElement = YRCXmlUtils.createChild(promotionsInputElement,"Promotion");
			promotionInputElement.setAttribute("Action", "CREATE");
			promotionInputElement.setAttribute("PromotionId", promotionCode);
			
			return changeOrderInputElement.getOwnerDocument();
		}

		/**
		 * Number-based counterpart of the header-key removal overload. The award loop is the same,
		 * so awardList entries must be Strings, and an empty list leaves Awards without children.
		 */
		public static Document getChangeOrderInputForRemovingPromotions(
				String orderNo, String enterpriseCode, String promotionCode,
				ArrayList awardList) {
			Document changeOrderInputDocument = YRCXmlUtils.createDocument("Order");
			Element changeOrderInputElement = changeOrderInputDocument.getDocumentElement();
			changeOrderInputElement.setAttribute("OrderNo", orderNo);
			changeOrderInputElement.setAttribute("EnterpriseCode", enterpriseCode);
			
			Element promotionsInputElement = YRCXmlUtils.createChild(changeOrderInputElement,"Promotions"); 
			Element promotionInputElement = YRCXmlUtils.createChild(promotionsInputElement,"Promotion");
			promotionInputElement.setAttribute("Action", "REMOVE");
			promotionInputElement.setAttribute("PromotionId", promotionCode);
				
			Element awardsInputElement = YRCXmlUtils.createChild(promotionInputElement,"Awards");
				
			for(int i=0;i<awardList.size();i++) {
				Element awardsInputElement1 = YRCXmlUtils.createChild(awardsInputElement,"Award");
				awardsInputElement1.setAttribute("Action", "REMOVE");
				awardsInputElement1.setAttribute("AwardId", (String) awardList.get(i));
			}
			return changeOrderInputElement.getOwnerDocument();
		}

		/**
		 * Shipment root keyed by ShipmentKey only.
		 */
		public static Document getShipmentDetailsInput(String key){
			Document orderDetailsInputDocument = YRCXmlUtils
				.createDocument("Shipment");
			Element orderDetailsInputElement = orderDetailsInputDocument
				.getDocumentElement();
			orderDetailsInputElement.setAttribute("ShipmentKey",key);
			return orderDetailsInputElement.getOwnerDocument();
		}
		

		/**
		 * Order details narrowed to one line: the order key is on the root, and a
		 * SpecificOrderLines/OrderLine child carries the line key.
		 */
		public static Document getSalesOrderDetailsInputforOrderline(String OrderHeaderKey,String OrderLineKey) {
			Document orderDetailsInputDocument = YRCXmlUtils
				.createDocument("Order");
			Element orderDetailsInputElement = orderDetailsInputDocument
				.getDocumentElement();
			orderDetailsInputElement.setAttribute("OrderHeaderKey",OrderHeaderKey);
			Element spOrderLine = 
				YRCXmlUtils.createChild(orderDetailsInputElement, "SpecificOrderLines");
			Element oLine = 
				YRCXmlUtils.createChild(spOrderLine, "OrderLine");
						
			oLine.setAttribute("OrderLineKey",OrderLineKey);
			
			return orderDetailsInputElement.getOwnerDocument();
		}
		
		
		/**
		 * Assembles the appeasement-offer request from parts of orderElement. Four identifying
		 * attributes are copied onto a new Order child. The chosen reason, the line list, and the
		 * order's PriceInfo, OverallTotals, HeaderCharges and HeaderTaxes children are then
		 * imported under that child in this order.
		 */
		public static Document getAppeasementOffersInputXML(Element selectedReason, Element orderLinesElement, Element orderElement) {
			Document getAppeasementOffersInputDocument = YRCXmlUtils.createDocument("AppeasementOffers");
			Element getAppeasementOffersInputElement = getAppeasementOffersInputDocument.getDocumentElement();
			
			Element inputOrderElement = YRCXmlUtils.createChild(getAppeasementOffersInputElement, 
				"Order");
			// DOM getAttribute returns an empty string for a missing attribute, so an absent value
			// on orderElement is copied as empty.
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
		 * Turns a selected offer into an invoice record. LineDetails from
		 * cumputeLineDetailsElement and HeaderChargeList from cumputeHeaderChargeListElement are
		 * each built in their own document and then imported under the OrderInvoice root, which
		 * also gets UseOrderLineCharges N.
		 */
		public static Document recordInvoiceCreationInputXML(Element selectedOfferElement, String orderHeaderKey, String invoiceType) {
			Document recordInvoiceCreationInputDocument = YRCXmlUtils.createDocument("OrderInvoice");
			Element recordInvoiceCreationInputElement = recordInvoiceCreationInputDocument.getDocumentElement();
			
			recordInvoiceCreationInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			recordInvoiceCreationInputElement.setAttribute("InvoiceType", invoiceType);
			recordInvoiceCreationInputElement.setAttribute("UseOrderLineCharges", "N");
			
			Element lineDetailsElement = cumputeLineDetailsElement(selectedOfferElement);
			YRCXmlUtils.importElement(recordInvoiceCreationInputElement, lineDetailsElement);
			
			Element headerChargeListElement = cumputeHeaderChargeListElement(selectedOfferElement);
			YRCXmlUtils.importElement(recordInvoiceCreationInputElement, headerChargeListElement);
			
			return recordInvoiceCreationInputDocument;
		}
		
		/**
		 * Each child of the offer's OrderLines becomes one LineDetail with OrderLineKey, a
		 * Quantity copied from OrderedQty, and one LineCharge whose ChargePerLine is
		 * LineOfferAmount. Example: two offer lines with LineOfferAmount 5.00 and 2.50 give two
		 * LineDetail entries, each with one charge of that amount. When getChildren returns null,
		 * LineDetails stays empty.
		 */
		private static Element cumputeLineDetailsElement(Element selectedOfferElement) {
			Element elemLineDetails = YRCXmlUtils.createDocument("LineDetails").getDocumentElement();
			Element elemOrderLines = YRCXmlUtils.getChildElement(selectedOfferElement, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(elemOrderLines);
			if (orderLineIterator != null) {
				while (orderLineIterator.hasNext()) {
					// The cast assumes every child returned by getChildren is an Element.
					Element orderLineElement = (Element) orderLineIterator.next();
					
					Element elemLineDetail = YRCXmlUtils.createChild(elemLineDetails, "LineDetail");
					elemLineDetail.setAttribute("OrderLineKey", orderLineElement.getAttribute("OrderLineKey"));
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
		 * Produces exactly one HeaderCharge, taken from the offer's Order child: ChargeAmount
		 * comes from HeaderOfferAmount, alongside that element's ChargeCategory and ChargeName.
		 */
		private static Element cumputeHeaderChargeListElement(Element selectedOfferElement) {
			Element headerChargeListElement = YRCXmlUtils.createDocument("HeaderChargeList").getDocumentElement();
			
			Element headerChargeElement = YRCXmlUtils.createChild(headerChargeListElement, "HeaderCharge");
			
			Element elemOrder = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
			
			String totalAmount = elemOrder.getAttribute("HeaderOfferAmount");
			headerChargeElement.setAttribute("ChargeAmount", totalAmount);
			headerChargeElement.setAttribute("ChargeCategory", elemOrder.getAttribute("ChargeCategory"));
			headerChargeElement.setAttribute("ChargeName", elemOrder.getAttribute("ChargeName"));
			
			return headerChargeListElement;
		}
		
		/**
		 * Order-level note change for appeasement, with the same structure as
		 * getChangeOrderInputXMLForAddingANote but with the parameters in reverse order.
		 */
		public static Document getChangeOrderForCustomerAppeasement(Element notesElement, String orderHeaderKey) {
			
			Document changeOrderDocument = YRCXmlUtils.createDocument("Order");
			Element changeOrderElement = changeOrderDocument.getDocumentElement();
			changeOrderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			
			YRCXmlUtils.importElement(changeOrderElement, notesElement);
			
			return changeOrderElement.getOwnerDocument();
		}
		
		/**
		 * Starts from the full order: orderElement is turned into a string and parsed into a new
		 * document. The selected offer is then imported under that document's root rather than
		 * under orderElement's own document.
		 */
		public static Document sendFutureOrderCustomerAppeasementInputXML(Element selectedOfferElement, 
												Element orderElement) {
			
			Document sendPromotionInputDocument = YRCXmlUtils.createFromString(YRCXmlUtils.getString(orderElement));
			Element sendPromotionInputElement = sendPromotionInputDocument.getDocumentElement();
			
			YRCXmlUtils.importElement(sendPromotionInputElement, selectedOfferElement);
			return sendPromotionInputDocument;
		} 
	
		//method to call customerList API
		public static Document getCustomerListInputXML(String customerID, String customerPhoneNo, String customerLastName, String customerFirstName ){
			// Every search value is wrapped in percent signs for the LIKE match, so 555 becomes
			// %555%. A null argument becomes the text %null% through string concatenation, and an
			// empty one becomes %%.
			customerID = "%"+customerID+"%";
			customerPhoneNo = "%"+customerPhoneNo+"%";
			customerLastName = "%"+customerLastName+"%";
			customerFirstName = "%"+customerFirstName+"%";
			
			// The root and Customer attributes are written with empty values; the search values
			// themselves appear only in the four LIKE expressions of the Or below.
			Element customerInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
			customerInput.setAttribute("DayPhone","");
			customerInput.setAttribute("EMailID","");
			customerInput.setAttribute("FirstName","");
			customerInput.setAttribute("LastName","");
			
			Element customer = YRCXmlUtils.createChild(customerInput, "Customer");
			customer.setAttribute("CustomerID","");
			customer.setAttribute("CustomerType","");
			
			Element complexQuery = YRCXmlUtils.createChild(customerInput, "ComplexQuery");
			Element orElement = YRCXmlUtils.createChild(complexQuery, "Or");
			
			Element exp = YRCXmlUtils.createChild(orElement, "Exp");
			exp.setAttribute("Name","CustomerID");
			exp.setAttribute("QryType","LIKE");
			exp.setAttribute("Value",customerID);
			
			exp = YRCXmlUtils.createChild(orElement, "Exp");
			exp.setAttribute("Name","DayPhone");
			exp.setAttribute("QryType","LIKE");
			exp.setAttribute("Value",customerPhoneNo);
			
			exp = YRCXmlUtils.createChild(orElement, "Exp");
			exp.setAttribute("Name","FirstName");
			exp.setAttribute("QryType","LIKE");
			exp.setAttribute("Value",customerFirstName);
			
			exp = YRCXmlUtils.createChild(orElement, "Exp");
			exp.setAttribute("Name","LastName");
			exp.setAttribute("QryType","LIKE");
			exp.setAttribute("Value",customerLastName);
			
			return customerInput.getOwnerDocument();
		}
		
				/**
				 * Contact search through plain attributes, without wildcards or a ComplexQuery.
				 * Phone and names go on the CustomerContact root, CustomerID goes on a Customer
				 * child, and EMailID and CustomerType are left empty.
				 */
				public static Document getCustomerContactListInputXML(String customerID, String customerPhoneNo, String customerLastName, String customerFirstName ){

					Element customerInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
					customerInput.setAttribute("DayPhone",customerPhoneNo);
					customerInput.setAttribute("EMailID","");
					customerInput.setAttribute("FirstName",customerFirstName);
					customerInput.setAttribute("LastName",customerLastName);
					
					Element customer = YRCXmlUtils.createChild(customerInput, "Customer");
					customer.setAttribute("CustomerID",customerID);
					customer.setAttribute("CustomerType","");
					return customerInput.getOwnerDocument();
				}
				
				/**
				 * Builds an OrgRoleList with the ENTERPRISE role and a DataAccessFilter naming the
				 * user under a root called OrganizationCode. getOrganizationListInput builds the
				 * same children under an Organization root and returns the Element.
				 */
				public static Document getInputForOrganizationList(String userID){
					Element sOrganization = YRCXmlUtils.createDocument("OrganizationCode").getDocumentElement();
				Element orgRoleList = YRCXmlUtils.createChild(sOrganization, "OrgRoleList");
				Element orgRole = YRCXmlUtils.createChild(orgRoleList, "OrgRole");
				orgRole.setAttribute("RoleKey", "ENTERPRISE");
				Element sDataAccessFilter = YRCXmlUtils.createChild(sOrganization,"DataAccessFilter");
				sDataAccessFilter.setAttribute("UserId", userID);
				return sOrganization.getOwnerDocument();
				}
		  
		/**
		 * Each non-null argument adds its attribute independently. Unlike getOrderDetailsInput, a
		 * header key does not suppress OrderNo, EnterpriseCode or DocumentType. Example: key K1
		 * with transaction T gives both OrderHeaderKey and TransactionId.
		 */
		public static Document getOrderLinesWithTransactionQuantity(
				String orderHeaderKey, String orderNo, String documentType,
				String enterpriseCode, String transactionId, String itemGroupCode) {

			Document orderLineInputDocument = YRCXmlUtils.createDocument("Order");
			Element orderLineInputElement = orderLineInputDocument.getDocumentElement();

			if(orderHeaderKey!=null){
				orderLineInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			}
			
			if(orderNo!=null){
				orderLineInputElement.setAttribute("OrderNo", orderNo);
			}
			if(enterpriseCode!=null){
				orderLineInputElement.setAttribute("EnterpriseCode", enterpriseCode);
			}
			if(documentType!=null){
				orderLineInputElement.setAttribute("DocumentType", documentType);
			}
			if(transactionId!=null){
				orderLineInputElement.setAttribute("TransactionId", transactionId);
			}
			if(itemGroupCode!=null){
				orderLineInputElement.setAttribute("ItemGroupCode", itemGroupCode);
			}
			
			return orderLineInputElement.getOwnerDocument();
		}
		
		/**
		 * Adds a PaymentMethod child with a ComplexQuery to the element passed in and returns that
		 * same element, so the caller's tree is changed in place.
		 */
		private static Element makeComplexQueryForPayment(Element elemOrder, String cardNo)
		{
			Element ePaymentMethod = YRCXmlUtils.createChild(elemOrder,"PaymentMethod");
			Element eComplexQuery = YRCXmlUtils.createChild(ePaymentMethod,"ComplexQuery"); 
			Element eOr = YRCXmlUtils.createChild(eComplexQuery,"Or");
			
			// CreditCardNo = cardNo OR SvcNo = cardNo
			Element eExp = YRCXmlUtils.createChild(eOr,"Exp");
			eExp.setAttribute("Name", "CreditCardNo");
			eExp.setAttribute("Value", cardNo);
			eExp.setAttribute("QryType", "EQ");
			
			eExp = YRCXmlUtils.createChild(eOr,"Exp");
			eExp.setAttribute("Name", "SvcNo");
			eExp.setAttribute("Value", cardNo);
			eExp.setAttribute("QryType", "EQ");
			
			return elemOrder;
		}
		
		/**
		 * Returns a new Order root that copies only OrderHeaderKey from the given order; the root
		 * is parsed from a literal rather than made with createDocument.
		 */
		public static Element getInputXmlForOrderNotes(Element order) {
			Element orderElement = 
			   YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
			orderElement.setAttribute("OrderHeaderKey", order.getAttribute("OrderHeaderKey"));
			return orderElement;
		}
		
		/**
		 * Detaches each child element that getChildren returns from parentElem, leaving parentElem
		 * itself in place.
		 */
		public static void removeChildElements( Element parentElem ) 
		{
		  Iterator iter = YRCXmlUtils.getChildren(parentElem); 
		  while(iter.hasNext())
		  {
		   		Element temp = (Element)iter.next();

		   		(temp.getParentNode()).removeChild(temp);
		  }      
		}
		
		/**
		 * Builds a standalone Note for a price match: empty ContactReference, ContactTime
		 * formatted by YRCDateTimeUtils from the current date, ContactType PHONE, a fixed
		 * ContactUser, the given text, and ReasonCode PRICE_MATCH. The time is taken when the
		 * method runs, so calls at different moments give different ContactTime values.
		 */
		private static Element computePriceMatchNoteElement(String noteText) {
			Document noteDocument = YRCXmlUtils.createFromString("<Note/>");
			Element noteElement = noteDocument.getDocumentElement();
			noteElement.setAttribute("ContactReference", "");
			noteElement.setAttribute("ContactTime",
					YRCDateTimeUtils.getString(YRCDateTimeUtils.newDate(), false));
			noteElement.setAttribute("ContactType", "PHONE");
			noteElement.setAttribute("ContactUser", "yantra");
			noteElement.setAttribute("NoteText", noteText);
			noteElement.setAttribute("ReasonCode", "PRICE_MATCH");
			return noteElement;
		}
		
		/**
		 * Uses the same independent null-checked attributes as
		 * getOrderLinesWithTransactionQuantity, without the transaction and item group.
		 */
		public static Document getReturnMethodInput(String orderHeaderKey, String orderNo,
				String documentType, String enterpriseCode) {
			Document returnMethodInputDocument = YRCXmlUtils
					.createDocument("Order");
			Element returnMethodInputElement = returnMethodInputDocument
					.getDocumentElement();
			
			if (orderHeaderKey != null) {
				returnMethodInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			}
			if (orderNo != null) {
				returnMethodInputElement.setAttribute("OrderNo", orderNo);
			}
			if (enterpriseCode != null) {
				returnMethodInputElement.setAttribute("EnterpriseCode",
						enterpriseCode);
			}
			if (documentType != null) {
				returnMethodInputElement.setAttribute("DocumentType",
						documentType);
			}
			return returnMethodInputElement.getOwnerDocument();
		}
		
		/**
		 * Audit list for one line; isHistory is passed through unchanged under an attribute with
		 * that exact spelling.
		 */
		public static Document getInputGetOrderAuditListAPI(
				String orderLineKey,String isHistory) {
			Document auditDoc = YRCXmlUtils
					.createDocument("OrderAudit");
			Element orderAuditElement = auditDoc.getDocumentElement();
			orderAuditElement.setAttribute(
					"OrderLineKey",  orderLineKey);
			orderAuditElement.setAttribute(
					"isHistory", isHistory);
			return orderAuditElement.getOwnerDocument();
	  	}
	
		/**
		 * OrderAudit root keyed by OrderAuditKey only.
		 */
		public static Document getInputGetOrderAuditDetailsAPI(String orderAuditKey) {
			Document auditDetailDoc = YRCXmlUtils
					.createDocument("OrderAudit");
			Element orderAuditElement = auditDetailDoc.getDocumentElement();
			orderAuditElement.setAttribute(
					"OrderAuditKey", orderAuditKey);
			return orderAuditElement.getOwnerDocument();
		}
		
		/**
		 * Header-key precedence as in getOrderDetailsInput: a non-null orderHeaderKey is written
		 * alone, and otherwise OrderNo, EnterpriseCode and DocumentType are each added when
		 * non-null.
		 */
		public static Document getConfirmDraftOrderInput(String orderHeaderKey, String orderNo,
				String documentType, String enterpriseCode) {
			Document confirmDraftOrderInputDocument = YRCXmlUtils
					.createDocument("ConfirmDraftOrder");
			Element confirmDraftOrderInputElement = confirmDraftOrderInputDocument
					.getDocumentElement();
			if (orderHeaderKey != null) {
				confirmDraftOrderInputElement.setAttribute(
						"OrderHeaderKey", orderHeaderKey);
			}
			else {
			if (orderNo != null) {
				confirmDraftOrderInputElement.setAttribute(
						"OrderNo", orderNo);
			}
			if (enterpriseCode != null) {
				confirmDraftOrderInputElement.setAttribute(
						"EnterpriseCode", enterpriseCode);
			}
			if (documentType != null) {
				confirmDraftOrderInputElement.setAttribute(
						"DocumentType", documentType);
			}
			}
			return confirmDraftOrderInputElement.getOwnerDocument();
		}
		
		/**
		 * Finds return lines derived from a given line: DerivedFromOrderLineKey is on the root,
		 * and the return document type is on an Order child.
		 */
		public static Document getOrderLineListInputForReturnOrderLines(
				String orderLineKey, String returnOrderDocumentType) {
			Document returnOrderLntInputDocument = YRCXmlUtils
					.createDocument("OrderLine");
			Element returnOrderLineInputElement = returnOrderLntInputDocument
					.getDocumentElement();
			returnOrderLineInputElement.setAttribute(
					"DerivedFromOrderLineKey", orderLineKey);
			Element orderElement = YRCXmlUtils.createChild(returnOrderLineInputElement, "Order");
			orderElement.setAttribute("DocumentType", returnOrderDocumentType);
			return returnOrderLineInputElement.getOwnerDocument();
		}
		
		/**
		 * Builds Order/OrderLines/OrderLine/Notes and imports noteElement under Notes.
		 * getChangeOrderForPriceMatch depends on this exact chain, because it later fetches
		 * OrderLines and OrderLine by name without creating them.
		 */
		public static Document getChangeOrderInputXMLForAddingPriceMatchNote(
				String orderHeaderKey, String orderLineKey, Element noteElement) {
			Document changeOrderInputDocument = YRCXmlUtils
					.createDocument("Order");
			Element changeOrderInputElement = changeOrderInputDocument
					.getDocumentElement();
			changeOrderInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

			Element orderLinesInputElement = YRCXmlUtils.createChild(
					changeOrderInputElement, "OrderLines");
			Element orderLineInputElement = YRCXmlUtils.createChild(
					orderLinesInputElement, "OrderLine");
			orderLineInputElement.setAttribute("OrderLineKey", orderLineKey);
			
			Element notesElement = YRCXmlUtils.createChild(orderLineInputElement, "Notes");
			YRCXmlUtils.importElement(notesElement, noteElement);

			return changeOrderInputElement.getOwnerDocument();
		}
		
		/**
		 * CommonCode query fixed to MODIFICATION_REASON for one calling organization; the
		 * return-reason and tax-name variants differ only in the code type.
		 */
		public static Document getInputXMLGetCommonCodeListForCancelReasonsAPILineSummary(String callingOrganizationCode) {
			Document commonCodeDocument = YRCXmlUtils
					.createDocument("CommonCode");
			Element commonCodeElement = commonCodeDocument.getDocumentElement();
			
			commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
			commonCodeElement.setAttribute("CodeType", "MODIFICATION_REASON");
			return commonCodeElement.getOwnerDocument();
		}
		
		/**
		 * Four-argument overload that targets one code value; unlike the three-argument form, it
		 * writes every value without a null check.
		 */
		public static Document getCommonCodeListInput(
				String appeasementReasonsCommonCodeType,
				String selectedAppeasementReason, String callingOrganizationCode,String documentType) {
			Document commonCodeDocument = YRCXmlUtils
					.createDocument("CommonCode");
			Element commonCodeElement = commonCodeDocument
					.getDocumentElement();

			commonCodeElement.setAttribute("CodeType",
					appeasementReasonsCommonCodeType);
			commonCodeElement.setAttribute("CodeValue",
					selectedAppeasementReason);
			commonCodeElement
					.setAttribute(
							"CallingOrganizationCode",
							callingOrganizationCode);
			
			commonCodeElement
			.setAttribute(
							"DocumentType",
							documentType);
			
			return commonCodeElement.getOwnerDocument();
		}

		/**
		 * Creates an active alert, not auto-resolved, on the Y_RESHIP_QUEUE queue with Priority 1,
		 * assigned to the user from YRCPlatformUI.getUserId. detailDescription fills both
		 * Description and DetailDescription, and enterpriseCode goes into EnterpriseKey. A single
		 * InboxReferences entry has Name, ReferenceType and Value all set to Required.
		 */
		public static Document createAlertForReship(String enterpriseCode, String orderHeaderKey, String detailDescription) {
			Document inboxDocument = YRCXmlUtils.createDocument("Inbox");
			Element eInbox = inboxDocument.getDocumentElement();

			eInbox.setAttribute("ActiveFlag", "Y");
			eInbox.setAttribute("AutoResolvedFlag", "N");
			eInbox.setAttribute("Description", detailDescription);
			eInbox.setAttribute("DetailDescription", detailDescription);
			eInbox.setAttribute("EnterpriseKey", enterpriseCode);
			eInbox.setAttribute("AssignedToUserId", YRCPlatformUI.getUserId());
			eInbox.setAttribute("OrderHeaderKey", orderHeaderKey);
			eInbox.setAttribute("Priority", "1");
			eInbox.setAttribute("QueueId", "Y_RESHIP_QUEUE");

			Element eInboxReferencesList = YRCXmlUtils.createChild(eInbox, "InboxReferencesList");
			Element eInboxReferences = YRCXmlUtils.createChild(eInboxReferencesList, "InboxReferences");
			eInboxReferences.setAttribute("Name", "Required");
			eInboxReferences.setAttribute("ReferenceType", "Required");
			eInboxReferences.setAttribute("Value", "Required");

			return eInbox.getOwnerDocument();
		}
		
		/**
		 * Price-match alert: enterpriseCode becomes OwnerKey, and ExceptionType is fixed to
		 * SOP_PRICE_MATCH. The line key appears both on the Inbox root and on its single
		 * InboxReferences entry.
		 */
		public static Document createAlertForPriceMatch(String enterpriseCode,String itemID, String orderHeaderKey,
					String orderLineKey,String detailDescription){
				Document inboxInputDocument = YRCXmlUtils.createDocument("Inbox");
				Element inboxElement = inboxInputDocument.getDocumentElement();
				inboxElement.setAttribute("DetailDescription", detailDescription);

				inboxElement.setAttribute("OwnerKey", enterpriseCode);
 				inboxElement.setAttribute("ItemId", itemID);

				inboxElement.setAttribute("OrderHeaderKey", orderHeaderKey);

				inboxElement.setAttribute("OrderLineKey", orderLineKey);

				inboxElement.setAttribute("ExceptionType",
						"SOP_PRICE_MATCH");

				Element referencesList = YRCXmlUtils.createChild(inboxElement,
						"InboxReferencesList");
				Element references = YRCXmlUtils.createChild(referencesList,
						"InboxReferences");

				references.setAttribute("OrderLineKey", orderLineKey);

				return inboxElement.getOwnerDocument();

			}

				
		/**
		 * Combines a PriceMatch record with the order line it applies to. The root holds the match
		 * terms, with Operation fixed to Create. An Order child repeats the header key, document
		 * type, enterprise and line key, and its OrderLine child carries the line-level
		 * price-match values, current UnitPrice, unit of measure and the imported notes.
		 * Twenty-three of the 24 parameters are Strings, so arguments are matched only by
		 * position.
		 */
		public static Document getApplyPriceMatchInputXml(String entrepriseCode,
				String itemId, String orderHeaderKey, String orderLineKey,
				String documentType, String newUnitPrice, String currency,
				String uom, String competitor, String shippingCharges,				
				String regionCity, String regionState, Element notesElement,
				String unitPrice,String priceMatchStatus,String minimumQuantity,
				String expirationDate, String priceMatchCompetitor,
				String priceMatchPrice, String priceMatchMinQuantity,
				String priceMatchCurrency, String overriddenFlag,
				String allowedOnFutureOrdersFlag, String isRetailer) {

			Document manageNoHassleInputDocument = YRCXmlUtils
					.createDocument("PriceMatch");
			Element priceMatchElement = manageNoHassleInputDocument
					.getDocumentElement();
			
			priceMatchElement.setAttribute("PriceMatchStatus", priceMatchStatus);
			
			priceMatchElement.setAttribute("Operation", "Create");
			// competitor and priceMatchCompetitor are separate arguments: the first fills the
			// root's Competitor and the second fills the line's PriceMatchCompetitor. Likewise,
			// newUnitPrice and minimumQuantity go on the root, while priceMatchPrice and
			// priceMatchMinQuantity go on the line.
			priceMatchElement.setAttribute("Competitor", competitor);
			priceMatchElement.setAttribute("ItemID", itemId);
			priceMatchElement.setAttribute("NewUnitPrice", newUnitPrice);
			priceMatchElement.setAttribute("EnterpriseCode", entrepriseCode);
			priceMatchElement.setAttribute("MinimumQuantity",minimumQuantity);
			priceMatchElement.setAttribute("ShippingCharges", shippingCharges);
			priceMatchElement.setAttribute("RegionCity", regionCity);
			priceMatchElement.setAttribute("RegionState", regionState);
			priceMatchElement.setAttribute("Currency", currency);
			priceMatchElement.setAttribute("ExpirationDate", expirationDate);
			priceMatchElement.setAttribute("NoHassleOverridden", overriddenFlag);
			priceMatchElement.setAttribute("AllowedOnFutureOrders", allowedOnFutureOrdersFlag);
			priceMatchElement.setAttribute("IsRetailer", isRetailer);
			
			Element orderElement = YRCXmlUtils.createChild(priceMatchElement, "Order");
			orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			orderElement.setAttribute("DocumentType", documentType);
			orderElement.setAttribute("EnterpriseCode", entrepriseCode);
			orderElement.setAttribute("OrderLineKey", orderLineKey);

			Element orderLineElement = YRCXmlUtils.createChild(orderElement, "OrderLine");
			orderLineElement.setAttribute("OrderLineKey", orderLineKey);
			orderLineElement.setAttribute("EnterpriseCode", entrepriseCode);
			orderLineElement.setAttribute("PriceMatchCompetitor",priceMatchCompetitor);
			orderLineElement.setAttribute("PriceMatchPrice", priceMatchPrice);
			orderLineElement.setAttribute("PriceMatchMinQuantity",priceMatchMinQuantity);
			orderLineElement.setAttribute("PriceMatchCurrency", priceMatchCurrency);
			orderLineElement.setAttribute("RegionCity", regionCity);
			orderLineElement.setAttribute("RegionState", regionState);
			orderLineElement.setAttribute("UnitPrice", unitPrice);
			
			orderLineElement.setAttribute("UnitOfMeasure",uom);
			
			YRCXmlUtils.importElement(orderLineElement, notesElement);
			return priceMatchElement.getOwnerDocument();
		}
		
		/**
		 * Returns the root Element of an Organization query limited to the ENTERPRISE role, with a
		 * DataAccessFilter that names the user.
		 */
		public static Element getOrganizationListInput(String userID) {
			Element elemOrg = YRCXmlUtils.createDocument("Organization").getDocumentElement();
			Element elemOrgRoleList = YRCXmlUtils.createChild(elemOrg,"OrgRoleList");
			Element elemOrgRole = YRCXmlUtils.createChild(elemOrgRoleList,"OrgRole");
			elemOrgRole.setAttribute("RoleKey", "ENTERPRISE");
			
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg, "DataAccessFilter");
			elemDataAccess.setAttribute("UserId", userID);
			
			return elemOrg;			
		}
		
		// for the country 
	public static Document getCommonInput_Country(){
		// CommonCode query for the COUNTRY code type, with no organization or document type
		// filter.
		Document Country = YRCXmlUtils.createDocument("CommonCode");
		Element CountryElement = Country.getDocumentElement();
		CountryElement.setAttribute("CodeType","COUNTRY");
		return CountryElement.getOwnerDocument();
		}
	
	/**
	 * Order root carrying the header key, with a single OrderLine template under OrderLines.
	 */
	public static Document getSalesOrderForPriceMatch(String OrderHeaderKey) {
		Document getSalesOrderInputDocument = YRCXmlUtils
				.createDocument("Order");
		Element getSalesOrderInputElement = getSalesOrderInputDocument
				.getDocumentElement();
		
		getSalesOrderInputElement.setAttribute("OrderHeaderKey", OrderHeaderKey);
		
		// only product lines
		Element orderLines=YRCXmlUtils.createChild(getSalesOrderInputElement, "OrderLines");
		Element orderLine=YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("ItemGroupCode","PROD");
	
		return getSalesOrderInputElement.getOwnerDocument();
	}
	
	// getOrderLineList input for the reship lines of an order line
	public static Document getOrderLineListInputForReship(String orderLineKey,String orderHeaderKey) {
		 // Both filters go on the OrderLine root: ReshipParentLineKey takes the parent line's key,
		 // and OrderHeaderKey takes the order's key.
		 Document orderLineListInputDocument = YRCXmlUtils.createDocument("OrderLine");
		 Element orderLineListInputElement =orderLineListInputDocument.getDocumentElement();
		 orderLineListInputElement.setAttribute("ReshipParentLineKey",orderLineKey);
		 orderLineListInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		 return orderLineListInputElement.getOwnerDocument();
	}
		
	/**
	 * Lists exception types whose QueueId differs from the store-info alert queue read from the
	 * SOPApplicationContext singleton; QueueIdQryType NE turns that value into an exclusion.
	 */
	public static Document getExceptionTypeList() {
		Document inboxType = YRCXmlUtils.createDocument("ExceptionType");

		Element eType = inboxType.getDocumentElement();
		eType.setAttribute("QueueId", SOPApplicationContext.getInstance()
				.getStoreInfoAlertQueue());
		eType.setAttribute("QueueIdQryType", "NE");

		return eType.getOwnerDocument();
	}

	/**
	 * ChargeName counterpart of getInputGetChargeCategoryListAPI, with the same two attributes.
	 */
	public static Document getInputGetChargeNameListAPI(String orderDocumentType, String orderOrganizationCode) {
			Document orderInputDocument = YRCXmlUtils
					.createDocument("ChargeName");
			Element orderInputElement = orderInputDocument
				.getDocumentElement();
			orderInputElement.setAttribute("DocumentType", 
				orderDocumentType);
			orderInputElement.setAttribute(
				"CallingOrganizationCode",
				orderOrganizationCode);
			return orderInputElement.getOwnerDocument();
		}
	
	/**
	 * HoldType list for a document type and calling organization.
	 */
	public static Document getInputForHoldTypeList(String CallingOrganizationCode,String DocumentType)
	{
		Element holdTypeElement = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
		holdTypeElement.setAttribute("DocumentType", DocumentType);
		holdTypeElement.setAttribute("CallingOrganizationCode", CallingOrganizationCode);
		return holdTypeElement.getOwnerDocument();
	}
	// for the DocTypeList API call
	public static Document getDocTypeDeterminationListInput(){
		// Takes no parameters and fixes PCAModuleCode to SOP on the DocTypeDeter root.
		Document document=YRCXmlUtils.createDocument("DocTypeDeter");
		Element docTypeElement=document.getDocumentElement();
		docTypeElement.setAttribute("PCAModuleCode","SOP");
		return docTypeElement.getOwnerDocument();
	}
	
	/**
	 * Status list for the fixed ORDER_DELIVERY process type.
	 */
	public static Document getStatusListInput() {
		Document statusListInputDocument = YRCXmlUtils.createDocument(
				"Status");
		Element statusListInputElement = statusListInputDocument
				.getDocumentElement();
		
		statusListInputElement.setAttribute(
				"ProcessTypeKey", "ORDER_DELIVERY");
		
		return statusListInputElement.getOwnerDocument();
	}
	
	/**
	 * Resolves one alert: InboxKey from input appears on both the ResolutionDetails root and its
	 * Inbox child, ResolvedBy is the current user, and the Inbox child copies input's Status.
	 * Attributes missing on input come through as empty strings, as DOM getAttribute returns.
	 */
	public static Document getResolveExceptionInput(Element input) {
		Document inboxResolutionDocument = YRCXmlUtils
		.createDocument("ResolutionDetails");
		Element eInbox = inboxResolutionDocument.getDocumentElement();
		eInbox.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		eInbox.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());

		Element inbox = YRCXmlUtils.createChild(eInbox, "Inbox");
		inbox.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		inbox.setAttribute("Status", input.getAttribute("Status"));
		
		return inboxResolutionDocument.getDocumentElement().getOwnerDocument();
	}

    /**
     * Keeps only the OrderLines child of inputElement, imported under a fresh Order root, and
     * returns that root Element.
     */
    public static Element getOrderInputToCanPriceMatchBePerforemedUE(Element inputElement) {
    	Document orderDucument = YRCXmlUtils.createDocument("Order");
    	Element orderElement = orderDucument.getDocumentElement();
    	Element inputOrderLinesElement = YRCXmlUtils.getChildElement(inputElement, "OrderLines");
    	
    	YRCXmlUtils.importElement(orderElement, inputOrderLinesElement);
    	return orderElement;
    }
    // for the charge category list API call
    
	public static Element getChargeCategoryList(String docType){
		// Element-returning form that carries only DocumentType; the two-argument overload adds
		// the calling organization and returns a Document.
		Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").getDocumentElement();
		elemChargeCategory.setAttribute("DocumentType", docType);
		return elemChargeCategory;
		
	}
	
	/**
	 * Element-returning ChargeName form that carries only DocumentType; the two-argument overload
	 * returns a Document.
	 */
	public static Element getChargeNameList(String docType){
		Element elemChargeName = YRCXmlUtils.createDocument("ChargeName").getDocumentElement();
		elemChargeName.setAttribute("DocumentType", docType);
		return elemChargeName;
	}
	// input for the getExceptionList API

	public static Element getExceptionListInput(String orderHeaderKey) {
		Document inboxDocument = YRCXmlUtils.createDocument("Inbox");

		Element getExceptionListInput = inboxDocument.getDocumentElement();
		getExceptionListInput.setAttribute("OrderHeaderKey",
				orderHeaderKey);

		return getExceptionListInput;
	}

	/**
	 * Adds OrderNo with OrderNoQryType EQ to the header-key filter.
	 */
	public static Element getExceptionListInput(String orderHeaderKey, String orderNo) {
		Document inboxDocument = YRCXmlUtils.createDocument("Inbox");
		
		Element getExceptionListInput = inboxDocument.getDocumentElement();
		getExceptionListInput.setAttribute("OrderHeaderKey",orderHeaderKey);
		getExceptionListInput.setAttribute("OrderNo",orderNo);
		getExceptionListInput.setAttribute("OrderNoQryType", "EQ");
		return getExceptionListInput;
	}

	/**
	 * Empty ScacAndService root, identical to the document from getScacAndServiceInput().
	 */
	public static Document getInputGetScacAndServiceListAPI() {
		Document scacAndServiceListInputDocument = YRCXmlUtils
				.createDocument("ScacAndService");
		Element scacAndServiceListInputElement = scacAndServiceListInputDocument
				.getDocumentElement();
		
		return scacAndServiceListInputElement.getOwnerDocument();
	}

	/**
	 * Inbox root whose AssignToUserID is the given user id.
	 */
	public static Document getInputForGetNextException(String loggedInUserId) {
		Document getInBoxDoc = YRCXmlUtils.createDocument("Inbox");
		Element ele = getInBoxDoc.getDocumentElement();
		ele.setAttribute("AssignToUserID",loggedInUserId);
		return ele.getOwnerDocument();
	}
	
	/**
	 * Inbox root that holds only the InboxKey.
	 */
	public static Document getInputForExceptionDetials(String inboxKey){
		Document inBoxKeyDoc = YRCXmlUtils.createDocument("Inbox");
		Element inBoxKeyEle = inBoxKeyDoc.getDocumentElement();
		inBoxKeyEle.setAttribute("InboxKey",inboxKey);
		return inBoxKeyEle.getOwnerDocument();
		
	}

	/**
	 * Single-item detail read that, unlike getItemDetailsInput, lets the caller choose
	 * InheritAttributesFromClassification, ItemGroupCode and PurposeForDisplayClassification.
	 */
	public static Document getInputItemDetails(String callingOrganizationCode, String inheritAttributesFromClassification, 
			String itemGroupCode, String purposeForDisplayClassification, String itemID) {
		Document itemDetailsInputDocument = YRCXmlUtils.createDocument("Item");
		Element itemInputElement = itemDetailsInputDocument
				.getDocumentElement();
		
		itemInputElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		itemInputElement.setAttribute("ExecuteQueries", "Y");
		itemInputElement.setAttribute("InheritAttributesFromClassification",inheritAttributesFromClassification);

		itemInputElement.setAttribute("ItemGroupCode",itemGroupCode);
		itemInputElement.setAttribute("PurposeForDisplayClassification", purposeForDisplayClassification);
		itemInputElement.setAttribute("ItemID", itemID);
		
		return itemInputElement.getOwnerDocument();
	}

	/**
	 * Document-returning ChargeName overload with calling organization and document type.
	 */
	public static Document getChargeNameList(String callingOrganization,
			String docType) {

		Element elemChargeName = YRCXmlUtils.createDocument(
		"ChargeName").getDocumentElement();
		
		elemChargeName.setAttribute("CallingOrganizationCode",
				callingOrganization);
		elemChargeName.setAttribute("DocumentType", docType);
		return elemChargeName.getOwnerDocument();

		}
	
	/**
	 * CommonCode query fixed to RETURN_REASON for one calling organization.
	 */
	public static Document getInputXMLGetCommonCodeListForReturnReasonsAPILineSummary(String callingOrganizationCode) {
		Document commonCodeDocument = YRCXmlUtils
				.createDocument("CommonCode");
		Element commonCodeElement = commonCodeDocument.getDocumentElement();
		
		commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		commonCodeElement.setAttribute("CodeType", "RETURN_REASON");
		return commonCodeElement.getOwnerDocument();
	}
	
	/**
	 * Document-returning ChargeCategory overload with the same attributes as
	 * getInputGetChargeCategoryListAPI.
	 */
	public static Document getChargeCategoryList(String callingOrganization, String docType) {
		Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").getDocumentElement();
		elemChargeCategory.setAttribute("DocumentType", docType);
		elemChargeCategory.setAttribute("CallingOrganizationCode", callingOrganization);
		return elemChargeCategory.getOwnerDocument();
	}
	
	/**
	 * CommonCode query fixed to TAX_NAME for one calling organization.
	 */
	public static Document getInputXMLGetCommonCodeListForTaxNamesAPILineSummary(String callingOrganizationCode) {
		Document commonCodeDocument = YRCXmlUtils
				.createDocument("CommonCode");
		Element commonCodeElement = commonCodeDocument.getDocumentElement();
		
		commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		commonCodeElement.setAttribute("CodeType", "TAX_NAME");
		return commonCodeElement.getOwnerDocument();
	}
	/**
	 * Removes, depth first, every node whose name equals name. A matching node is detached from
	 * its parent together with its whole subtree, and its children are not visited. A null name
	 * returns at once. Example: on Order/Notes with two Note children, name Note leaves
	 * Order/Notes with no Note children.
	 */
	public static void removeAllNodesByName(Node node, String name)
	{
		if(name==null) return;
		if(node.getNodeName().equals(name))
		{
			node.getParentNode().removeChild(node);
		}
		else
		{
			NodeList list = node.getChildNodes();
			// backwards, as the live list shrinks when a child is removed
			for (int i=list.getLength()-1; i>=0; i--)
			{
			// Each child is handled by the recursive call, which removes that child itself when it
			// matches.
			removeAllNodesByName(list.item(i), name);
			}

		}
	}
}
