/*
 * Static helpers that build and reshape the XML models of the add-line task. Added-line results
 * are appended as OrderLine rows to a shared Order model, which getXMLForAdjustmentTable can later
 * turn into Adjustment rows. Order addresses are collected into a de-duplicated DeliveryAddresses
 * list. Smaller helpers create the master Order model, find or create its OrderLines, test items
 * for cross-sell associations and build API call contexts; no state is kept between calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.util;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddLineUtils {

	public static Element getXMLForItemsAddedTable(Element sharedModel,
			Element addLineToOrderOutput) {
		return getXMLForItemsAddedTable(sharedModel, addLineToOrderOutput, null);
	}

	/**
	 * Appends one OrderLine row per call to the shared model and returns that root, creating an
	 * empty Order root if none is given. The output must hold Item and LinePriceInfo children,
	 * which are read without null checks. Each added line overwrites Currency on the root.
	 */
	public static Element getXMLForItemsAddedTable(Element sharedModel,
			Element addLineToOrderOutput, String currentOrderLineKey) {
		if (sharedModel == null) {
			sharedModel = YRCXmlUtils.createFromString("<Order/>")
					.getDocumentElement();
		}
		if (!YRCPlatformUI.isVoid(addLineToOrderOutput)) {
			String itemID = null;
			String OrderedQty = null;
			String unitPrice = null;
			String qtyAvailable = null;
			String description = null;
			String OrderLineKey = null;
			String OrderHeaderKey = null;
			String deliveryMethod = null;
			String lineTotal = null;
			String currency = null;
			
			// Records which line was just added, on the root rather than on the row.
			if (currentOrderLineKey != null) {
				YRCXmlUtils.setAttribute(sharedModel, "CurrentOrderLineKey", currentOrderLineKey);
			}

			Element tableItem = YRCXmlUtils.createChild(sharedModel, "OrderLine");
			OrderLineKey = addLineToOrderOutput.getAttribute("OrderLineKey");
			OrderHeaderKey = addLineToOrderOutput.getAttribute("OrderHeaderKey");
			deliveryMethod = addLineToOrderOutput.getAttribute("DeliveryMethod");
			Element item = YRCXmlUtils.getChildElement(addLineToOrderOutput,
					"Item");
			itemID = item.getAttribute("ItemID");
			description = item.getAttribute("ItemDesc");
			Element orderLineTranQty = YRCXmlUtils.getChildElement(
					addLineToOrderOutput, "OrderLineTranQuantity");
			// Without an OrderLineTranQuantity child, OrderedQty stays null.
			if (orderLineTranQty != null)
				OrderedQty = orderLineTranQty.getAttribute("OrderedQty");
			Element linePriceInfo = YRCXmlUtils.getChildElement(addLineToOrderOutput, "LinePriceInfo");
			Element order = YRCXmlUtils.getChildElement(addLineToOrderOutput, "Order");
			unitPrice = linePriceInfo.getAttribute("UnitPrice");
			lineTotal = linePriceInfo.getAttribute("LineTotal");
			Element priceInfo = YRCXmlUtils.getChildElement(order, "PriceInfo");
			if (priceInfo != null)
				currency = priceInfo.getAttribute("Currency");
			YRCXmlUtils.setAttribute(tableItem, "Description", description);
			YRCXmlUtils.setAttribute(tableItem, "ItemID", itemID);
			YRCXmlUtils.setAttribute(tableItem, "UnitCost", unitPrice);
			YRCXmlUtils.setAttribute(tableItem, "OrderedQty", OrderedQty);
			YRCXmlUtils.setAttribute(tableItem, "CancelLink", YRCPlatformUI
					.getString("Table_Cancel"));
			YRCXmlUtils.setAttribute(tableItem, "OrderLineKey", OrderLineKey);
			YRCXmlUtils
					.setAttribute(tableItem, "OrderHeaderKey", OrderHeaderKey);
			YRCXmlUtils.setAttribute(tableItem, "LineTotal", lineTotal);
			YRCXmlUtils.setAttribute(sharedModel, "Currency", currency);
			// The delivery method code itself is the resource key, so "SHP" shows the bundle text
			// for SHP.
			String deliveryDescription = getDeliveryDescription(deliveryMethod);
			YRCXmlUtils.setAttribute(tableItem, "Service", deliveryDescription);
		}
		return sharedModel;
	}

	private static String getDeliveryDescription(String deliveryMethod) {
		String toReturn = null;
		toReturn = YRCPlatformUI.getString(deliveryMethod);
		return toReturn;
	}

	/**
	 * Joins four attributes with comma and space and keeps empty parts. DOM getAttribute returns
	 * an empty string for a missing attribute, so with no AddressLine2 the result looks like "L1,
	 * , City, ST".
	 */
	public static String getShortAddress(Element address) {
		String addressLine1 = address.getAttribute("AddressLine1");
		String addressLine2 = address.getAttribute("AddressLine2");
		String city = address.getAttribute("City");
		String state = address.getAttribute("State");
		return addressLine1 + ", " + addressLine2 + ", " + city + ", " + state;
	}

	/**
	 * Scans the five tag names in a fixed order. getElementsByTagName searches all descendants,
	 * and one key table spans every pass, so an address first met as PersonInfoMarkFor is not
	 * repeated when the same PersonInfoKey appears later as ship-to or bill-to.
	 */
	public static Element getAddressesOnOrder(Element orderDetails) {

		NodeList markForList = orderDetails
				.getElementsByTagName("PersonInfoMarkFor");
		Element deliveryAddreses = YRCXmlUtils.createFromString(
				"<DeliveryAddresses/>").getDocumentElement();
		Hashtable uniqueKeys = new Hashtable();
		deliveryAddreses = addChildElement(deliveryAddreses, markForList,
				uniqueKeys);

		NodeList personInfo = orderDetails.getElementsByTagName("PersonInfo");
		deliveryAddreses = addChildElement(deliveryAddreses, personInfo,
				uniqueKeys);

		NodeList personInfoBillTo = orderDetails
				.getElementsByTagName("PersonInfoBillTo");
		deliveryAddreses = addChildElement(deliveryAddreses, personInfoBillTo,
				uniqueKeys);

		NodeList personInfoContact = orderDetails
				.getElementsByTagName("PersonInfoContact");
		deliveryAddreses = addChildElement(deliveryAddreses, personInfoContact,
				uniqueKeys);

		NodeList personInfoShipTo = orderDetails
				.getElementsByTagName("PersonInfoShipTo");
		deliveryAddreses = addChildElement(deliveryAddreses, personInfoShipTo,
				uniqueKeys);

		return deliveryAddreses;
	}

	private static Element addChildElement(Element deliveryAddreses,
			NodeList list, Hashtable uniqueKeys) {
		int listLength = list.getLength();
		for (int i = 0; i < listLength; i++) {
			Element address = (Element) list.item(i);
			String deliveryAddressKey = address.getAttribute("PersonInfoKey");
			// Only the first element with a given PersonInfoKey is added. Elements lacking the
			// attribute all share the empty key, so only one of them is kept.
			if (uniqueKeys.get(deliveryAddressKey) == null) {
				uniqueKeys.put(deliveryAddressKey, deliveryAddressKey);
				String deliveryAddress = getShortAddress(address);
				Element shortDeliveryAddress = YRCXmlUtils.createChild(
						deliveryAddreses, "DeliveryAddress");
				YRCXmlUtils.setAttribute(shortDeliveryAddress,
						"ShortDeliveryAddress", deliveryAddress);
				YRCXmlUtils.setAttribute(shortDeliveryAddress,
						"DeliveryAddressKey", deliveryAddressKey);
			}
		}
		return deliveryAddreses;
	}

	/**
	 * Builds one Adjustment per OrderLine found anywhere under the shared model, with the
	 * description "Desc(ID)", for example "Cable(ITEM1)", and LineTotal as the adjusted amount. A
	 * given adjustmentDetails must already have an Adjustments child. Rows are appended, so
	 * passing the same details twice repeats them.
	 */
	public static Element getXMLForAdjustmentTable(Element sharedModel,
			Element adjustmentDetails) {
		Element adjustments = null;
		if (adjustmentDetails == null) {
			adjustmentDetails = YRCXmlUtils.createFromString(
					"<AdjustmentDetails/>").getDocumentElement();
			adjustments = YRCXmlUtils.createChild(adjustmentDetails,
					"Adjustments");
		} else {
			adjustments = YRCXmlUtils.getChildElement(adjustmentDetails,
					"Adjustments");
		}
		NodeList list = sharedModel.getElementsByTagName("OrderLine");
		int listLength = list.getLength();
		for (int i = 0; i < listLength; i++) {
			Element line = (Element) list.item(i);

			Element adjustment = YRCXmlUtils.createChild(adjustments,
					"Adjustment");
			String description = YRCXmlUtils.getAttribute(line, "Description")
					+ "(" + YRCXmlUtils.getAttribute(line, "ItemID") + ")";
			String quantity = YRCXmlUtils.getAttribute(line, "OrderedQty");
			String adjustedAmount = YRCXmlUtils.getAttribute(line, "LineTotal"); 
			YRCXmlUtils.setAttribute(adjustment, "Description", description);
			YRCXmlUtils.setAttribute(adjustment, "OrderedQty", quantity);
			YRCXmlUtils.setAttribute(adjustment, "AdjustedAmount",
					adjustedAmount);
		}
		return adjustmentDetails;
	}
	public static void cancelTask(Element model){
		
	}
	/**
	 * Counts children by walking YRCXmlUtils's iterator to its end.
	 */
	public static int getNoOfChildren(Element element) {
		int noOfChildren = 0;

		Iterator childIterator = YRCXmlUtils.getChildren(element);
		for (noOfChildren = 0;childIterator.hasNext();noOfChildren++){
			childIterator.next();
		}
		return noOfChildren;
	}
	/**
	 * Each call makes a new document whose Order root carries Action="MODIFY".
	 */
	public static Element createMasterModel(){
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("Action", "MODIFY");
		return e;
	}
	/**
	 * Returns true at the first Association, at any depth, whose AssociationType equals CrossSell
	 * ignoring case. A null element, or no such association, gives false.
	 */
	public static boolean hasAccessories(Element itemDetails){
     	if(itemDetails!=null){
    		NodeList accessoriesList = itemDetails.getElementsByTagName("Association");
    		for(int i=0; i<accessoriesList.getLength(); i++){
    			Element association = (Element) accessoriesList.item(i);
    			String associationType = association.getAttribute("AssociationType");
    			if("CrossSell".equalsIgnoreCase(associationType))
    				return true;
    		}
    	}
		return false;
     }
	/**
	 * Works as get-or-create, so repeated calls return the same OrderLines child.
	 */
	public static Element getOrderLinesElementFromMasterModel(Element masterModel){
	   	Element orderLines = YRCXmlUtils.getChildElement(masterModel, "OrderLines");
    	if(YRCPlatformUI.isVoid(orderLines)){
    		orderLines=YRCXmlUtils.createChild(masterModel, "OrderLines");
    	}
    	return orderLines;
	}
	
	/**
	 * The API name is also set as the prototype command only in API mode. The context receives the
	 * owner document of inputXML, so the element must be non-null and belong to a document. The
	 * form id is fixed to the add-line wizard.
	 */
	public static YRCApiContext createContextForApi(String strApiName, Element inputXML, boolean apiMode){
		YRCApiContext context = new YRCApiContext();
		context.setApiName(strApiName);
		if (apiMode) {
			context.setPrototypeCommand(strApiName);
		}
		context.setInputXml(inputXML.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		return context;
	}
}
