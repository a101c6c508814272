package com.pelmevel.pca.ycd.rcp.util;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInputXMLUtils {
	public static Document getChangeOrderInputForAddingPromotions(
			String orderHeaderKey, String promotionCode) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions,"Promotion");
		promotion.setAttribute("Action","CREATE");
		promotion.setAttribute("PromotionId",promotionCode);
		return e.getOwnerDocument();
	}
	public static Document getChangeOrderInputForRemovingPromotions(String orderHeaderKey,String promotionCode, ArrayList awardList) {
		Element e = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions,"Promotion");
		promotion.setAttribute("Action","REMOVE");
		promotion.setAttribute("PromotionId",promotionCode);
		Element awards = YRCXmlUtils.createChild(promotion, "Awards");
		// Each award id becomes its own REMOVE entry; an empty list still yields an empty Awards
		// element, and every entry must be a String or the cast throws ClassCastException.
		for (int i = 0; i< awardList.size(); i++) {
			Element award = YRCXmlUtils.createChild(awards, "Award");
			award.setAttribute("Action", "REMOVE");
			award.setAttribute("AwardId", (String)awardList.get(i));
		}
		return e.getOwnerDocument();
	}
	
	public static Document getOrderLineListInput_PROD(String orderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("OrderLine")
				.getDocumentElement();
		// Passing true creates the Order child when it is missing, so the key is set on a nested
		// Order element under OrderLine.
		Element e1 = YRCXmlUtils.getChildElement(e, "Order",
				true);
		e1.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("ReadFromHistory", "B");
		return e.getOwnerDocument();
	}

	public static Document getInputCommonCodeListAPIForDeliveryMethod() {
		Element e = YRCXmlUtils.createDocument("CommonCode")
				.getDocumentElement();
		e.setAttribute("CodeType", "DELIVERY_METHOD");
		return e.getOwnerDocument();
	}

	public static Document getInputGetOrderLineDetailsAPI(String orderLineKey) {

		Element e = YRCXmlUtils.createDocument(
				"OrderLineDetail").getDocumentElement();
		e.setAttribute("OrderLineKey", orderLineKey);
		return e.getOwnerDocument();

	}

	/*
	 * Builds the input for the details of one order line; for a bundle
	 * parent the bundle components are requested as well.
	 */
	public static Document getInputGetSalesOrderDetailsSpecificOrderLineAPI(
			String orderHeaderKey, String orderLineKey, boolean isBundleParent) {
		Element eOrder = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element specificorderLines = YRCXmlUtils.createChild(eOrder,
				"SpecificOrderLines");
		Element OrderLine = YRCXmlUtils.createChild(specificorderLines,
				"OrderLine");
		OrderLine.setAttribute("OrderLineKey", orderLineKey);
		// Only for a bundle parent are the components requested and the result sorted by item.
		if (isBundleParent) {
			OrderLine.setAttribute("GetBundleComponents",
					"Y");
			eOrder.setAttribute("SortingType",
					"ITEM");
		}
		return eOrder.getOwnerDocument();
	}

	
	
	public static Document getInputGetShipNodeListApi(String shipNode) {
		Element e = YRCXmlUtils.createDocument(
				"ShipNode").getDocumentElement();
		e.setAttribute("ShipNode", shipNode);
		return e.getOwnerDocument();

	}
	public static Document getOrderDetailsInput(String orderHeaderKey,
			String orderNo, String enterpriseCode, String documentType) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		// The order header key takes precedence: when it is given, document type and order number
		// are left out even if passed; the enterprise code is added in either case when not null.
		if (orderHeaderKey != null) {
			e.setAttribute("OrderHeaderKey", orderHeaderKey);
		} else {
			if (documentType != null) {
				e.setAttribute("DocumentType", documentType);
			}
			if (orderNo != null) {
				e.setAttribute("OrderNo", orderNo);
			}
		}
		if (enterpriseCode != null) {
			e.setAttribute("EnterpriseCode", enterpriseCode);
		}
		return e.getOwnerDocument();
	}
	
	
	public static Document getInputGetChargeCategoryListAPI(String orderDocumentType,String orderOrganizationCode) {
		Element e = YRCXmlUtils.createDocument("ChargeCategory").getDocumentElement();
		e.setAttribute("DocumentType", orderDocumentType);
		e.setAttribute("CallingOrganizationCode", orderOrganizationCode);
		return e.getOwnerDocument();
	}
	public static Document getRulesInputXML(String ruleSetFieldName, String callingOrganizationCode) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",ruleSetFieldName);
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		
		return e.getOwnerDocument();
		
	}
	
	public static Document getRulesInputXML(String ruleSetFieldName, String callingOrganizationCode, String sDocumentType) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",ruleSetFieldName);
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		e.setAttribute("DocumentType", sDocumentType);
		// The application code and version are read from the client properties on each call; a
		// missing property is passed straight to setAttribute.
		e.setAttribute("ApplicationCode",YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		e.setAttribute("ApplicationVersion",YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		
		return e.getOwnerDocument();
		
	}
	
	public static Document getRulesInputXML(String[] ruleSetFieldNames, String callingOrganizationCode){
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		int noOfRules = ruleSetFieldNames.length;
		// Each name becomes one EQ expression under a single Or, so a rule matches any of the
		// names; an empty array gives an Or with no expressions.
		for (int i = 0; i< noOfRules; i++){
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "RuleSetFieldName");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", ruleSetFieldNames[i]);
		}
		
		return e.getOwnerDocument();
	}
	
	public static Document getShipNodeListInputXML(String[] shipNodes){
		
		Element e = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		
		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		int noOfNodes = shipNodes.length;
		// Each node becomes one EQ expression under a single Or, so any listed node matches.
		for (int i = 0; i< noOfNodes; i++){
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "ShipNode");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", shipNodes[i]);
		}
		
		return e.getOwnerDocument();
	}
	public static Document getDocumentTypeRulesInputXML(String sRuleSetFieldName, String sCallingOrganizationCode, String sDocumentType, String sEnterpriseCode) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",sRuleSetFieldName);
		e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		e.setAttribute("EnterpriseCode", sEnterpriseCode);
		e.setAttribute("DocumentType", sDocumentType);
		
		return e.getOwnerDocument();
		
	} 
	
	/**
	 * The first parameter is not used; the code type is always DELIVERY_METHOD.
	 */
	public static Document getGetCommonCodeListInputXml(String yfs_common_code_delivery_method,String salesOrderDocumentType,String organizationCodeFromOrderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		e.setAttribute("CodeType", "DELIVERY_METHOD");
		e.setAttribute("DocumentType", salesOrderDocumentType);
		e.setAttribute("CallingOrganizationCode", organizationCodeFromOrderHeaderKey);	
		return e.getOwnerDocument();
		}

	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrderHeaderKey, String strOrganizationCode) {
		 Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		 // This variant evaluates both the existing order, given by its header key, and the
		 // options for the new line.
		 promise.setAttribute("ConsiderBothEvaluateOrderAndOptions", "Y");
		 promise.setAttribute("OrganizationCode", strOrganizationCode);
		 Element evaluateOrder = YRCXmlUtils.createChild(promise,"EvaluateOrder");
		 YRCXmlUtils.setAttribute(evaluateOrder,"OrderHeaderKey",strOrderHeaderKey );
		 Element promiseLines = YRCXmlUtils.createChild(promise,"PromiseLines");
		 Element promiseLine = YRCXmlUtils.createChild(promiseLines,"PromiseLine");
		 promiseLine.setAttribute("ItemID",strItemEntered);
		 promiseLine.setAttribute("ProductClass",productClass);
		 promiseLine.setAttribute("UnitOfMeasure",uom);
		 promiseLine.setAttribute("RequiredQty",strQuantityToLookFor );
		 // The LineId comes from a random number, so it differs between calls with the same input.
		 int lineId = YCDDoubleUtils.getRandomNumber();
		 String sLineId = String.valueOf(lineId);
		 promiseLine.setAttribute("LineId",sLineId);
		 return promise.getOwnerDocument();
	}
	
	/*
	 * Builds the promise input for an item before it is added as a new
	 * line to an order.
	 */
	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrganizationCode) {
		 Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		 // Substitution is allowed here, unlike the variant that evaluates an existing order.
		 promise.setAttribute("IsSubstitutionAllowed", "Y");
		 promise.setAttribute("OrganizationCode", strOrganizationCode);
		 Element promiseLines = YRCXmlUtils.createChild(promise,"PromiseLines");
		 Element promiseLine = YRCXmlUtils.createChild(promiseLines,"PromiseLine");
		 promiseLine.setAttribute("ItemID",strItemEntered);
		 promiseLine.setAttribute("ProductClass",productClass);
		 promiseLine.setAttribute("UnitOfMeasure",uom);
		 promiseLine.setAttribute("RequiredQty",strQuantityToLookFor );
		 int lineId = YCDDoubleUtils.getRandomNumber();
		 String sLineId = String.valueOf(lineId);
		 promiseLine.setAttribute("LineId",sLineId);
		 return promise.getOwnerDocument();
	}

	/*
	 * Same as above, with ship and delivery options evaluated for the
	 * given ship-to address.
	 */
	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrganizationCode, Element shipToAddressElement, String strCarrierServiceCode) {
		 // The base promise document is built first; the options document is then imported into
		 // it, so the address is copied and the returned document is the base one.
		 Element baseElement = createInputforGetOptionsForAddLine(strItemEntered, productClass, uom, strQuantityToLookFor, strOrganizationCode).getDocumentElement();
		 Element evaluateOptionsElement = YRCXmlUtils.createDocument("EvaluateOptions").getDocumentElement();
		 Element evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,"EvaluateOption");
		 evaluateOptionElement.setAttribute("DeliveryMethod","SHP");
		 evaluateOptionElement.setAttribute("CarrierServiceCode",strCarrierServiceCode);
		 YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);
		 evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,"EvaluateOption");
		 evaluateOptionElement.setAttribute("DeliveryMethod","DEL");
		 YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);
		 Element finalElement = YRCXmlUtils.importElement(baseElement, evaluateOptionsElement);
		 return finalElement.getOwnerDocument();
	}
	
	public static Document getFulfillmentOptionsForLineShipToAddress(
			String sOrganizationCode, String sOrderHeaderKey,
			Object[] sOrderLineKeys, String sCarrierService,
			Element shipToAddress, Element elemOrder,
			String sellerOrganizationCode) {
		Element root;
		Element e = null;
		/*
		 * The address is copied into a ShipToAddress element when it has
		 * another name.
		 */

		Element tempShipTo = shipToAddress;
		// When the element already has this name it is used directly, otherwise only its
		// attributes are copied onto a fresh ShipToAddress element, so any child elements of the
		// given address are not carried over.
		if (!shipToAddress.getNodeName().equals("ShipToAddress")) {
			tempShipTo = YRCXmlUtils.createDocument("ShipToAddress")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(shipToAddress, tempShipTo);

		}
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		root.setAttribute(
				"IsSubstitutionAllowed",
				"Y");
		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		// IgnoreUnpromised is set to N on every request built by this class.
		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			// A single space, not an empty string, is written as the ship node on every line; the
			// value is kept as is.
			e.setAttribute("ShipNode", " ");
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				// Returns null when the key is not among the order's lines, and the next line then
				// throws a NullPointerException; every key passed in must belong to elemOrder.
				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));
				// A random number is used as LineId, so two lines could in principle get the same
				// id; nothing here checks for that.
				int lineId = YCDDoubleUtils.getRandomNumber();
				String sLineId = String.valueOf(lineId);
				e.setAttribute("LineId", sLineId);

				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					// Passing true creates the Overrides child, so it is added only when primary
					// information is present.
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					overridesElement.setAttribute("IsShippingAllowed", priInfoElem.getAttribute("IsShippingAllowed"));
					overridesElement.setAttribute("IsDeliveryAllowed", priInfoElem.getAttribute("IsDeliveryAllowed"));
				}

			}
			// e is reassigned to the nested OrderLine child here, so any attribute added to the
			// PromiseLine must come before this line.
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		e = YRCXmlUtils.createChild(root2, "EvaluateOption");
		if (sCarrierService != null) {
			e.setAttribute("CarrierServiceCode",
					sCarrierService);
		}
		e.setAttribute("DeliveryMethod",
				"SHP");
		// The same address element is imported under both options, so each option gets its own
		// copy of the address.
		YRCXmlUtils.importElement(e, tempShipTo);

		// Delivery option for the same ship-to address
		e = YRCXmlUtils.createChild(root2, "EvaluateOption");
		e.setAttribute("DeliveryMethod",
				"DEL");
		YRCXmlUtils.importElement(e, tempShipTo);
		
		return root.getOwnerDocument();
	}
	
	public static Document getFulfillmentOptionsForLineDelOrShip(
			String sOrganizationCode, String sOrderHeaderKey,
			Object[] sOrderLineKeys, String sCarrierService,
			Element shipToAddress, Element elemOrder,
			String sellerOrganizationCode, String deliveryMethod) {
		Element root;
		Element e = null;
		/*
		 * The address is copied into a ShipToAddress element when it has
		 * another name.
		 */

		Element tempShipTo = shipToAddress;
		if (!shipToAddress.getNodeName().equals("ShipToAddress")) {
			tempShipTo = YRCXmlUtils.createDocument("ShipToAddress")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(shipToAddress, tempShipTo);

		}
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();

		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			e.setAttribute("ShipNode", " ");
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));

				// The line's own delivery method is sent only when no method was passed in; with a
				// method given, the evaluate options below restrict the request instead.
				if (YRCPlatformUI.isVoid(deliveryMethod)) {
					e.setAttribute("DeliveryMethod", elemOrderLine.getAttribute("DeliveryMethod"));	
				}
				

				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					// Only one override is set: the shipping flag for SHP and the delivery flag
					// for any other given method, including when no method was given.
					if(YRCPlatformUI.equals(deliveryMethod, "SHP"))
						overridesElement.setAttribute("IsShippingAllowed", priInfoElem.getAttribute("IsShippingAllowed"));
					else
						overridesElement.setAttribute("IsDeliveryAllowed", priInfoElem.getAttribute("IsDeliveryAllowed"));
				}

			}
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		// With no method given both SHP and DEL are evaluated, as in
		// getFulfillmentOptionsForLineShipToAddress; otherwise only the given method is, and the
		// carrier service is added only for SHP.
		if(YRCPlatformUI.isVoid(deliveryMethod)) {
		Element elemShip = YRCXmlUtils.createChild(root2, "EvaluateOption");
		Element elemDel = YRCXmlUtils.createChild(root2, "EvaluateOption");
		
		elemShip.setAttribute("DeliveryMethod","SHP");
		
		if (sCarrierService != null) {
			elemShip.setAttribute("CarrierServiceCode",sCarrierService);
		}

		elemDel.setAttribute("DeliveryMethod","DEL");
		
		YRCXmlUtils.importElement(elemShip, tempShipTo);
		YRCXmlUtils.importElement(elemDel, tempShipTo);
		
		} else {
			e = YRCXmlUtils.createChild(root2, "EvaluateOption");
			e.setAttribute("DeliveryMethod", deliveryMethod);
			if(YRCPlatformUI.equals(deliveryMethod, "SHP"))
				e.setAttribute("CarrierServiceCode",sCarrierService);
			YRCXmlUtils.importElement(e, tempShipTo);
		}
			
		return root.getOwnerDocument();
	}
	
	/**
	 * Returns the first child of OrderLines whose OrderLineKey equals the key, or null when none
	 * does. A null key never matches, and elemOrder must have an OrderLines child.
	 */
	public static Element getOrderLineFromOrder(Element elemOrder, String orderLineKey) {
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines");
		for (Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines); itOrderLines.hasNext();) {
			Element elemOrderLine = (Element) itOrderLines.next();
			if(elemOrderLine.getAttribute("OrderLineKey").equals(orderLineKey))
				return elemOrderLine;
		}	
		return null;
	}
	
	public static Document getFulfillmentOptionsForLinePickup(String sOrganizationCode,
			String sOrderHeaderKey, Object[] sOrderLineKeys,
			String[] sShipNodes, Element elemOrder, String sellerOrganizationCode) {
		Element root;
		Element e = null;
		
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		root.setAttribute(
				"IsSubstitutionAllowed",
				"Y");
		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));
				int lineId = YCDDoubleUtils.getRandomNumber();
				String sLineId = String.valueOf(lineId);
				e.setAttribute("LineId", sLineId);

				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					// Only the pickup flag is copied, since every option below uses the PICK
					// method.
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					overridesElement.setAttribute("IsPickupAllowed", priInfoElem.getAttribute("IsPickupAllowed"));

				}

			}
			
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		
		// One PICK option is added per ship node; an empty array gives an EvaluateOptions element
		// with no options.
		for (int i = 0; i< sShipNodes.length; i++) {
			Element e_EvaluateOption = YRCXmlUtils.createChild(root2, "EvaluateOption");
			e_EvaluateOption.setAttribute("DeliveryMethod", "PICK");
			e_EvaluateOption.setAttribute("Node", sShipNodes[i]);
					
		}
			
		return root.getOwnerDocument();
	}
}
