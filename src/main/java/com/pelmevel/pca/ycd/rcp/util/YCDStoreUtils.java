/*
 * Static helpers for the store pick and shipment screens, all working on shipment XML elements. In
 * the barcode flow, prepareTranslateBarcodeInput builds the translate request.
 * ValidateTranslateBarCodeAPIOutput then takes the reply and works out an item ID.
 * checkForItemInListOfShipmentsAndShowErrors matches that ID to a shipment line with room left and
 * stores the line's ShipmentLineKey in a static field. Callers read the key back with
 * getMatchedShipmentLineKeyForTranslateBarCode and pass it to getUpdatedShipmentDetailsModel to
 * add one to the picked quantity. The other helpers validate chosen quantities, collect order
 * numbers, build item-details inputs, size bundle parent pick quantities from their components and
 * find an open shipment editor.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDStoreUtils {
	
	/**
	 * Shared by every caller in the process. It is written only when a scanned item is accepted on
	 * a line and is never reset, so after a rejected scan it still holds the previous key. Read it
	 * only after checkForItemInListOfShipmentsAndShowErrors has returned true.
	 */
	private static String lastMatchedShipmentLineKey;
	
	/**
	 * Parses the day count, so a non-numeric string throws NumberFormatException and a negative
	 * count moves the date forward. For example, "3" gives the date three days before now, with
	 * its time component removed, formatted by getString. The catch block rethrows the same
	 * exception unchanged.
	 */
	public static String subtractDays(final String daysToSubtract) throws Exception{
		String newDate="";
		try {
			int noOfDays = Integer.parseInt(daysToSubtract);
			Date reqestedShipDate = YRCDateTimeUtils.addDays(YRCDateTimeUtils.newDate(),-noOfDays);
			YRCDateTimeUtils.removeTimeComponent(reqestedShipDate);
			newDate= YRCDateTimeUtils.getString(reqestedShipDate,true);
		}
		catch(Exception e) {
			throw e;
		}
		return newDate;
	}
	
	
	/**
	 * This method will return the full name of the customer who will be acting as
	 * the pickedBy Field. If the GiftFlag of the Shipment is set to 'Y' and the
	 * gift recipient is to be checked, then the name of the customer will be
	 * fetched from the PersonInfoMarkFor element else, the name of the customer
	 * will be fetched from the Shipment/BillToAddress element
	 * 
	 * @param getShipmentDetails
	 * @param chkIfGiftRecipient
	 */
	public static String getPickedByName(final Element getShipmentDetails, final boolean chkIfGiftRecipient) {

		String value = "";
		String giftFlag = YRCXmlUtils.getAttributeValue(getShipmentDetails,
				"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		// The gift branch runs only when the flag is exactly "Y" and the caller asks for the gift
		// check. Both branches pass FirstName and LastName, in that order, to the same localized
		// display pattern.
		if (!YRCPlatformUI.isVoid(giftFlag) && YRCPlatformUI.equals(giftFlag, "Y") && chkIfGiftRecipient) {
			String[] name = new String[2];
			Element personInfoMarkFor = YRCXmlUtils.getXPathElement(getShipmentDetails,
					"Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor");
			name[0] = YRCXmlUtils.getAttribute(personInfoMarkFor, "FirstName");
			name[1] = YRCXmlUtils.getAttribute(personInfoMarkFor, "LastName");
			value = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",
					name);
		} else {
			String[] name = new String[2];
			Element billToAddress = YRCXmlUtils.getXPathElement(getShipmentDetails,
					"Shipment/BillToAddress");
			name[0] = YRCXmlUtils.getAttribute(billToAddress, "FirstName");
			name[1] = YRCXmlUtils.getAttribute(billToAddress, "LastName");
			value = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",
					name);
		}
		return value;
	}

	/**
	 * This method would trim the barcode data, set the barcode type to Item and
	 * add contextual info with the enterprise code as organization and enterprise
	 * code. Returns null if there is no barcode data.
	 * 
	 * @param translateBarCode_input
	 */
	public static Element prepareTranslateBarcodeInput(final Element translateBarCode_input) {
		String barCodeData = YRCXmlUtils.getAttribute(translateBarCode_input, "BarCodeData");
		// Missing or blank barcode data returns null instead of the element, so the caller must
		// check for null before calling the translate API. When data is present, the same element
		// is changed in place and returned.
		if (!YRCPlatformUI.isVoid(barCodeData)) {
			YRCXmlUtils.setAttribute(translateBarCode_input, "BarCodeData", barCodeData.trim());
			YRCXmlUtils.setAttribute(translateBarCode_input, "BarCodeType", "Item");
			Element contextualInfo = YRCXmlUtils.createChild(translateBarCode_input, "ContextualInfo");
			YRCXmlUtils.setAttribute(contextualInfo, "OrganizationCode", YCDApplicationContext.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(contextualInfo, "EnterpriseCode",
					YCDApplicationContext.getInstance().getEnterpriseCode());
			return translateBarCode_input;
		} else {
			return null;
		}
	}

	/**
	 * This method checks whether the barcode was translated and validates the
	 * resulting item against the shipment lines of the model
	 * 
	 * @param outXml
	 * @param shipmentDetailsModel
	 * @param attribute
	 */

	public static boolean ValidateTranslateBarCodeAPIOutput(final Element outXml, final Element shipmentDetailsModel,
			final String attribute) {
		// Parses the record count as an int. If the attribute is absent or not numeric, parsing
		// throws instead of returning false.
		Element translations = YRCXmlUtils.getChildElement(outXml, "Translations");
		int totalNoOfRecords = Integer.parseInt(YRCXmlUtils.getAttribute(translations, "TotalNumberOfRecords"));
		// A count of zero means the barcode was not translated. updateFields then uses the raw
		// BarCodeData as the item ID, so typing an item ID directly still works.
		if (totalNoOfRecords > 0) {
			return updateFields(outXml, shipmentDetailsModel, true, attribute);
		} else {
			return updateFields(outXml, shipmentDetailsModel, false, attribute);
		}
	}

	private static boolean updateFields(final Element outXml, final Element shipmentDetailsModel,
			final boolean isInOutputXml, final String attribute) {

		String inputItemID;
		boolean retValue = false;
		// Read from the root element. Any non-empty value switches the capacity check to also
		// count BackroomPickedQuantity.
		String srtIsFromBackRoomPick = outXml.getAttribute("FromBackroomPick");
		if (isInOutputXml) {
			inputItemID = YRCXmlUtils.getAttributeValue(outXml,
					"BarCode/Translations/Translation/ItemContextualInfo/@ItemID");
		} else {
			inputItemID = outXml.getAttribute("BarCodeData");
		}

		retValue = checkForItemInListOfShipmentsAndShowErrors(shipmentDetailsModel, inputItemID, srtIsFromBackRoomPick,
				attribute);
		return retValue;
	}

	/**
	 * Shows an error dialog on every failure and returns true only when a line can take one more
	 * unit. invalidItem stays true until some line's item ID matches. qtyUpdated marks either an
	 * accepted line or a bundle-parent error already shown, and it suppresses the over-pick
	 * message. Lines are checked in document order. A matching line that is already full does not
	 * stop the loop, so a later line with the same item can still accept the scan.
	 */
	public static boolean checkForItemInListOfShipmentsAndShowErrors(final Element shipmentDetailsModel, final String inputItemID, final String srtIsFromBackRoomPick, final String attribute) {
		boolean qtyUpdated = false;
		boolean invalidItem = true;
		double dOrderedQty = 0;
		double pickedQty = 0;
		double backroomPickedQty = 0;
		boolean retValue = false;

		Iterator iterCheck = YRCXmlUtils
				.getChildren(YRCXmlUtils.getChildElement(shipmentDetailsModel, "ShipmentLines"));
		while (iterCheck.hasNext()) {
			Element shipmentLine = (Element) iterCheck.next();
			String shipmentLineItemID = YRCXmlUtils.getAttribute(shipmentLine, "ItemID");
			// ItemID is not present on the shipment line for a bundle parent,
			// so it is taken from the item of the order line instead.
			if (YRCPlatformUI.isVoid(shipmentLineItemID)) {
				Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
				Element item = YRCXmlUtils.getChildElement(orderLine, "Item");
				shipmentLineItemID = YRCXmlUtils.getAttribute(item, "ItemID");
			}
			if (shipmentLineItemID.equals(inputItemID)) {
				invalidItem = false;
				// A bundle parent cannot be picked directly. The error is shown, qtyUpdated is set
				// so no second message appears, and the method returns false.
				if (YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(shipmentLine, "OrderLine"))) {
					YRCPlatformUI.showError("Error", "Error_Message_Backroom_Pick_This_Is_Bundle_Parent");
					qtyUpdated = true;
					break;
				}
				dOrderedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
				pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, attribute);
				backroomPickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
						"BackroomPickedQuantity");
				if (!YRCPlatformUI.isVoid(srtIsFromBackRoomPick)) {
					// Backroom case, worked through: with Quantity 5, picked 3 and backroom 1, the
					// test is 5 >= 3+1+1, so the line is accepted. With backroom 2 the sum is 6
					// and the line is rejected.
					if (dOrderedQty >= pickedQty + 1 + backroomPickedQty) {
						qtyUpdated = true;
						lastMatchedShipmentLineKey = YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey");
						retValue = true;
						break;
					}
				} else {
					// Without backroom mode, only the attribute named by the caller is counted.
					// For example, Quantity 2 with picked 2 fails, because 2 >= 3 is false.
					if (dOrderedQty >= pickedQty + 1) {
						qtyUpdated = true;
						lastMatchedShipmentLineKey = YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey");
						retValue = true;
						break;
					}
				}
			}
		}
		// The over-pick message shows the Quantity of the last matching line examined, together
		// with the scanned item ID.
		if (!qtyUpdated && !invalidItem) {
			YRCPlatformUI.showError("OverPicked_Error",
					YRCPlatformUI.getFormattedString("Ordered_Quantity_Already_Picked",
							new String[] { YRCFormatUtils.getFormattedValue("@Quantity",
									String.valueOf(dOrderedQty)), inputItemID }));
		} else if (invalidItem) {
			YRCPlatformUI.showError("Invalid_Item_Error", "Invalid_ItemID_Entered");
		}
		return retValue;
	}

	/**
	 * This method would take the shipment lines for which the quantity was found to
	 * be able to be updated. It would get the model input xml and update the picked
	 * Qty Field
	 * 
	 * @param model
	 * @param shipmentLineKey
	 * @param attribute
	 */

	public static Element getUpdatedShipmentDetailsModel(final Element model, final String shipmentLineKey, final String attribute) {
		// Changes the given model in place. Only the first line whose ShipmentLineKey equals the
		// argument gets one added to the named attribute. If no key matches, the model comes back
		// unchanged.
		Iterator iterCheck = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(model, "ShipmentLines"));
		while (iterCheck.hasNext()) {
			Element shipmentLine = (Element) iterCheck.next();
			String shipmentLineIKey = YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey");
			if (YRCPlatformUI.equals(shipmentLineIKey, shipmentLineKey)) {
				double pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, attribute);
				YRCXmlUtils.setAttribute(shipmentLine, attribute, Double.toString(pickedQty + 1));
				break;
			}
		}
		return model;
	}

	public static String getMatchedShipmentLineKeyForTranslateBarCode() {
		return lastMatchedShipmentLineKey;
	}

	/**
	 * This method takes in the input model XML of the shipment details editor and
	 * checks for the values that have been chosen for the shipment qty in it
	 * 
	 * @param inputElement
	 * @param isShipmentLine
	 * @param pickedQtyAttribute
	 */
	public static boolean validChosenQty(final Element inputElement, final boolean isShipmentLine, final String pickedQtyAttribute) {
		boolean retValue = true;

		// getElementsByTagName matches ShipmentLine elements at any depth under ShipmentLines, not
		// only direct children. The &= means one invalid line makes the whole result false. With
		// no lines, the result stays true.
		if (!isShipmentLine) {
			Element shipmentLines = YRCXmlUtils.getChildElement(inputElement, "ShipmentLines");
			NodeList shipmentLineNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
			int noOfShipmentLines = shipmentLineNodeList.getLength();
			for (int i = 0; i < noOfShipmentLines; i++) {
				Element shipmentLine = (Element) shipmentLineNodeList.item(i);
				retValue &= checkValidity(shipmentLine, pickedQtyAttribute);
			}
		} else {
			retValue = checkValidity(inputElement, pickedQtyAttribute);
		}
		return retValue;
	}

	/**
	 * A missing or non-numeric picked or ordered quantity makes parseDouble throw a
	 * RuntimeException, which is reported as invalid. Picking exactly the ordered amount is valid.
	 * For example, 2 of 2 passes and 2.5 of 2 fails.
	 */
	private static boolean checkValidity(final Element shipmentLine, final String pickedQtyAttribute) {
		boolean retValue = true;
		double pickedQty = 0;
		double orderedQty = 0;
		try {
			pickedQty = Double.parseDouble(YRCXmlUtils.getAttribute(shipmentLine, pickedQtyAttribute));
			orderedQty = Double.parseDouble(YRCXmlUtils.getAttribute(shipmentLine, "Quantity"));
		} catch (RuntimeException e) {
			return false;
		}
		if (pickedQty > orderedQty) {
			retValue = false;
		} else {
			retValue = true;
		}
		return retValue;
	}

	/**
	 * This method will take in the shipment details input xml and return order
	 * number from it
	 * 
	 * @param shipmentDetails
	 */
	public static String getOrderNumber(final Element shipmentDetails) {
		String retValue = "";
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList shipmentLineNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		// Starts from the first line's OrderNo. If any later line has a different OrderNo, the
		// localized Multiple_Order_Numbers text is returned instead.
		Element shipmentLine = (Element)shipmentLineNodeList.item(0);
		retValue = YRCXmlUtils.getAttribute(shipmentLine, "OrderNo");
		for (int i = 1; i < noOfShipmentLines; i++) {
			shipmentLine = (Element) shipmentLineNodeList.item(i);
			String orderNo = YRCXmlUtils.getAttribute(shipmentLine, "OrderNo");
			if (!YRCPlatformUI.equals(orderNo, retValue)) {
				retValue = YRCPlatformUI.getString("Multiple_Order_Numbers");
				break;
			}
		}
		return retValue;
	}
	
	/**
	 * Returns one row per distinct OrderHeaderKey, laid out as [OrderNo, OrderHeaderKey]. The
	 * first OrderNo seen for each key is kept. Rows come from HashMap iteration, so their order is
	 * not defined.
	 */
	public static String[][] getOrderNumbers(final Element shipmentDetails, final boolean isBackorderedOnly) {
		ArrayList shipmentLineArrayList = YRCXmlUtils
				.getChildren(YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines"), "ShipmentLine");
		Map<String, String> orderListMap = new HashMap<String, String>();
		for (int i = 0; i < shipmentLineArrayList.size(); i++) {
			Element shipmentLine = (Element) shipmentLineArrayList.get(i);
			if (!isBackorderedOnly) {
				String orderHeaderKey = YRCXmlUtils.getAttribute(shipmentLine, "OrderHeaderKey");
				if (!orderListMap.containsKey(orderHeaderKey)) {
					orderListMap.put(orderHeaderKey, YRCXmlUtils.getAttribute(shipmentLine, "OrderNo"));
				}
			} else {
				double originalQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "OriginalQuantity");
				double quantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
				// In backordered-only mode, a line counts only when its quantity has dropped below
				// the original. For example, Quantity 3 against OriginalQuantity 5 is included,
				// and 5 against 5 is not.
				if (quantity < originalQuantity) {
					String orderHeaderKey = YRCXmlUtils.getAttribute(shipmentLine, "OrderHeaderKey");
					if (!orderListMap.containsKey(orderHeaderKey)) {
						orderListMap.put(orderHeaderKey, YRCXmlUtils.getAttribute(shipmentLine, "OrderNo"));
					}
				}
			}
		}
		String[][] retString = new String[orderListMap.size()][2];
		int i = 0;
		Iterator<Map.Entry<String, String>> orderListIterator = orderListMap.entrySet().iterator();
		Map.Entry<String, String> orderListEntry;
		while (orderListIterator.hasNext()) {
			orderListEntry = orderListIterator.next();
			retString[i][1] = orderListEntry.getKey();
			retString[i][0] = orderListEntry.getValue();
			i++;
		}
		return retString;
	}

	/**
	 * Builds one getItemDetails input Document per distinct ItemID found under the lines'
	 * OrderLine/Item, using the enterprise code from the application context and the given
	 * customer ID.
	 */
	public static Document[] createGetItemDetailsInput(final Element shipmentDetails, final String sCustomerID) {

		String[][] itemDetails = (String[][]) null;
		Document[] arrayGetItemDetailsInput = null;
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList shipmentLineNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		itemDetails = new String[noOfShipmentLines][2];
		for (int i = 0; i < noOfShipmentLines; i++) {
			Element item = YRCXmlUtils.getChildElement(YRCXmlUtils
					.getChildElement((Element) shipmentLineNodeList.item(i), "OrderLine"), "Item");
			itemDetails[i][0] = item.getAttribute("ItemID");
			itemDetails[i][1] = item.getAttribute("UnitOfMeasure");
		}

		// keep only the last occurrence of each item ID, compacted to the front
		boolean distinct;
		int uniqueItemIDIndex = 0;
		for (int i = 0; i < noOfShipmentLines; i++) {
			distinct = true;
			for (int j = i + 1; j < noOfShipmentLines; j++) {
				if (itemDetails[i][0].equals(itemDetails[j][0])) {
					distinct &= false;
				} else {
					distinct &= true;
				}
			}
			if (distinct) {
				itemDetails[uniqueItemIDIndex][0] = itemDetails[i][0];
				itemDetails[uniqueItemIDIndex][1] = itemDetails[i][1];
				uniqueItemIDIndex++;
			}
		}
		// The array is sized to the number of distinct IDs. Rows past that index still hold stale
		// data and are not read.
		arrayGetItemDetailsInput = new Document[uniqueItemIDIndex];
		for (int i = 0; i < uniqueItemIDIndex; i++) {
			arrayGetItemDetailsInput[i] = YCDInputXMLUtils.getItemDetailsInput(itemDetails[i][0],
					YCDApplicationContext.getInstance().getEnterpriseCode(), itemDetails[i][1], sCustomerID);
		}
		return arrayGetItemDetailsInput;
	}

	/**
	 * Looks through the editors on the active workbench page. It returns the input of the first
	 * one whose task is customer pick, shipment details or backroom pick, whose XML root is
	 * Shipment and whose ShipmentKey equals the argument. It returns null when none matches.
	 */
	public static YRCEditorInput getEditorInputOfOpenShipment(final String selectedShipmentKey) {
		YRCEditorInput tEditorInput;

		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editorReferences.length; i++) {
			try {
				tEditorInput = (YRCEditorInput) editorReferences[i].getEditorInput();
				if (YRCPlatformUI.equals(tEditorInput.getTaskName(), "YCD_TASK_CUSTOMER_PICK")
						|| YRCPlatformUI.equals(tEditorInput.getTaskName(), "YCD_TASK_SHIPMENT_DETAILS")
						|| YRCPlatformUI.equals(tEditorInput.getTaskName(), "YCD_TASK_BACKROOM_PICK")) {
					Element inputXml = tEditorInput.getXml();
					if (YRCPlatformUI.equals(inputXml.getTagName(), "Shipment")) {
						String shipmentKey = inputXml.getAttribute("ShipmentKey");
						if (YRCPlatformUI.equals(shipmentKey, selectedShipmentKey)) {

							return tEditorInput;
						}
					}
				}
			} catch (PartInitException e) {
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("PartInitException while getEditorInputOfOpenShipment YCDStoreUtils");
			}
		}
		return null;
	}

	/**
	 * This method finds the Item Display from the item details list for a
	 * particular shipment line in the Shipment details list.
	 * 
	 * @param shipmentLine
	 * @param itemDetailsList
	 */
	public static String getItemDisplay(final Element shipmentLine, final Element itemDetailsList) {
		// The XPath is evaluated against the given element. The first Item in the list with an
		// equal ItemID supplies the display text, and an empty string is returned when none
		// matches.
		String shipmentDetailsItemID = YRCXmlUtils.getAttributeValue(shipmentLine,
				"ShipmentLine/@ItemID");
		NodeList itemsList = itemDetailsList.getElementsByTagName("Item");
		int noOfItems = itemsList.getLength();
		for (int i = 0; i < noOfItems; i++) {
			Element item = (Element) itemsList.item(i);
			if (YRCPlatformUI.equals(shipmentDetailsItemID, item.getAttribute("ItemID"))) {
				return YCDItemUtils.getItemDisplay(item, "DISPLAY");
			}
		}
		return "";
	}

	/**
	 * if the parent is having Qty = X, component1 qty = A and component2 qty = B
	 * and both x <a and x<b, then parent qty we are showing = x, but if the parent
	 * is having Qty = X, component1 qty = A and component2 qty = B and x>a and x<b,
	 * then parent qty we are showing = a,so that we can pick component in
	 * combination
	 * 
	 * @param shipmentLine
	 * @return element
	 */
	public static Element adjustBundleparentQuantity(final Element shipmentLine) {
		// For each bundle parent line, whether the argument itself or a descendant of it,
		// PickQuantity is overwritten with the smaller of the parent's Quantity and the number of
		// whole kits its components can currently supply.
		NodeList ndShipmentList = shipmentLine.getElementsByTagName("ShipmentLine");
		for (int i = 0; i < ndShipmentList.getLength(); i++) {
			Element eShipmentLine = (Element) ndShipmentList.item(i);
			Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
			if (YCDBundleUtil.isBundleParent(eOrderLine)) {
				NodeList ndChildComponentsInShipment = YCDBundleUtil.getComponentsNodeList(
						YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"), shipmentLine);
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
				NodeList ndComponents = eItemDetails.getElementsByTagName("Component");
				double dbQtytoIncrese = increaseTheParentQtyBy(ndComponents, ndChildComponentsInShipment,
						eShipmentLine);
				YRCXmlUtils.setAttribute(eShipmentLine, "PickQuantity", dbQtytoIncrese);
			}
		}
		return shipmentLine;
	}

	/**
	 * Starts from the parent's Quantity and lowers it to the smallest kit count among its
	 * components. Worked example: parent Quantity 4, component KitQuantity 2, component line
	 * Quantity 8, PickQuantity 3 and BackroomPickedQuantity 2 give a picked total of 5.
	 * Subtracting 2 each time leaves 3, then 1, then -1, so 2 kits are counted and the result is
	 * min(4, 2) = 2.
	 */
	private static double increaseTheParentQtyBy(final NodeList ndComponents, final NodeList ndChildComponentsInShipment, final Element eShipmentLine) {
		double dbQtyToIncrese = YRCXmlUtils.getDoubleAttribute(eShipmentLine, "Quantity");
		for (int i = 0; i < ndComponents.getLength(); i++) {
			Element eComponentsForQuantity = (Element) ndComponents.item(i);
			String strComponentItemID = eComponentsForQuantity.getAttribute("ComponentItemID");
			for (int j = 0; j < ndChildComponentsInShipment.getLength(); j++) {
				Element eChildComponentShipmentLine = (Element) ndChildComponentsInShipment.item(j);
				String strComponentItemIdInShipmentLine = eChildComponentShipmentLine
						.getAttribute("ItemID");
				if (YRCPlatformUI.equals(strComponentItemIdInShipmentLine, strComponentItemID)) {
					double dbPickQuantityOfComponent = YRCXmlUtils
							.getDoubleAttribute(eChildComponentShipmentLine,
									"PickQuantity")
							+ YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,
									"BackroomPickedQuantity");
					double dbComponentKitQuantity = YRCXmlUtils.getDoubleAttribute(eComponentsForQuantity,
							"KitQuantity");
					double dbQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,
							"Quantity");
					// The loop limit is twice the number of kits the component's full Quantity
					// makes. The loop usually ends earlier, at the break when picked units run
					// out.
					double dbIntToLoop = (dbQuantityOfComponent / dbComponentKitQuantity) * 2;
					double dbQtyToIncreseBasedOnComponent = 0;
					for (int k = 0; k < (int) dbIntToLoop; k++) {
						dbPickQuantityOfComponent = dbPickQuantityOfComponent - dbComponentKitQuantity;
						if (dbPickQuantityOfComponent >= 0) {
							dbQtyToIncreseBasedOnComponent = dbQtyToIncreseBasedOnComponent + 1;
						} else {
							break;
						}
					}
					// Keeps the minimum across all components, because the scarcest component
					// limits how many whole bundles can be picked.
					if (dbQtyToIncreseBasedOnComponent < dbQtyToIncrese) {
						dbQtyToIncrese = dbQtyToIncreseBasedOnComponent;
					}
				}
			}
		}
		return dbQtyToIncrese;
	}

	/**
	 * Builds a new standalone ShipmentLine for a bundle component. The child's picked quantity is
	 * scaled from the parent's PickedQty by the ratio of child to parent Quantity. Worked example:
	 * parent Quantity 2 and PickedQty 1 with child Quantity 6 give a child PickedQty of 3, a
	 * ShortageQuantity of 3, and ShortageReason and ReasonCode copied from the parent.
	 */
	public static Element getUpdatedChildLine(final Element bundleChild, final Element shipmentLine) {
		Element childLine = YRCXmlUtils.createDocument("ShipmentLine").getDocumentElement();
		YRCXmlUtils.setAttribute(childLine, "ShipmentLineKey", bundleChild.getAttribute("ShipmentLineKey"));
		double parentPickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PickedQty");
		double parentQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
		double childQuantity = YRCXmlUtils.getDoubleAttribute(bundleChild, "Quantity");
		double childPickedQty = (childQuantity / parentQuantity) * parentPickedQty;
		if (childPickedQty < childQuantity) {
			YRCXmlUtils.setAttribute(childLine, "ShortageQuantity", (childQuantity - childPickedQty));
			YRCXmlUtils.setAttribute(childLine, "ShortageReason",
					YRCXmlUtils.getAttribute(shipmentLine, "ShortageReason"));
			YRCXmlUtils.setAttribute(childLine, "ReasonCode",
					YRCXmlUtils.getAttribute(shipmentLine, "ReasonCode"));
		}
		YRCXmlUtils.setAttribute(childLine, "PickedQty", childPickedQty);
		YRCXmlUtils.setAttribute(childLine, "Quantity", childQuantity);
		return childLine;
	}
}
