package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class  YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver, IYCDCollapsibleCompositeListener{

	private Object			inputObject;
	YCDFulfillmentSummaryScreen		ownerPage;
	private String enterpriseCode;
	private HashMap<String, Element> returnMethodReturnLines = null;

	private Element updatePickupLinesOnPickupLocationsSelection(
			Element orderElement) {
			
		// Only lines flagged "Checked" are touched; unchecked lines keep every attribute as they
		// came in.
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for(int i= 0; i < orderLineList.getLength(); i++){
			Element orderLineElement = (Element)orderLineList.item(i);
			boolean isSelected = YRCXmlUtils.getBooleanAttribute(orderLineElement, "Checked");
			if(isSelected){
				String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
				Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
				String productShipDate = "";
				// All three date attributes get the same derived date, which is "" when the
				// promise falls short of the required quantity.
				if(!YRCPlatformUI.isVoid(promiseLineElement)){
					productShipDate = getProductShipDate(orderLineElement, promiseLineElement);
					orderLineElement.setAttribute("ProductShipDate", productShipDate);
					orderLineElement.setAttribute("ProductAvailDate", productShipDate);
					orderLineElement.setAttribute("EarliestProductShipDate", productShipDate);
				}
				// Availability is judged from status only when no date could be derived. The
				// comparison is on strings, so it matches numeric order only for codes of equal
				// length, e.g. "1100" gives "Y" and "1500" or "3200" give "N".
				if(YRCPlatformUI.isVoid(productShipDate) && !YRCPlatformUI.isVoid(minLineStatus)){
					if(minLineStatus.compareTo("1500") < 0){
						orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
					} else {
						orderLineElement.setAttribute("HasAnyUnavailableQty", "N");
					}
				}
				// The requested ship date is cleared and the first OrderLineSourcingCntrl under
				// OrderLineSourcingControls is removed from each selected line.
				orderLineElement.setAttribute("ReqShipDate", "");
				Element orderLineSourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
				if(!YRCPlatformUI.isVoid(orderLineSourcingControlsElement)){
					Element orderLineSourcingCntrlElement = YRCXmlUtils.getChildElement(orderLineSourcingControlsElement, "OrderLineSourcingCntrl");
					if(!YRCPlatformUI.isVoid(orderLineSourcingCntrlElement)){
						orderLineSourcingControlsElement.removeChild(orderLineSourcingCntrlElement);
					}
				}
			}
		}
		return orderElement;
	}	
	
	/**
	 * Returns the latest assignment ShipDate as a string, or "" when the summed assignment
	 * quantity is below RequiredQty. For "SHP" every assignment counts; for "PICK" only
	 * assignments at the line's own ShipNode count; other delivery methods count none.
	 */
	private String getProductShipDate(Element orderLineElement,
			Element promiseLineElement) {
		
		Date date = null;
		Date shipDate = null;
		double availableQty = 0.0;
		double requiredQty = 0.0;
		String shipNode = orderLineElement.getAttribute("ShipNode");
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		
		requiredQty = YRCXmlUtils.getDoubleAttribute(promiseLineElement, "RequiredQty");
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		for(int i = 0; i < assignmentList.getLength(); i++){
			Element assignmentElement = (Element)assignmentList.item(i);
			String assignmentShipNode = assignmentElement.getAttribute("ShipNode");
			if(YRCPlatformUI.equals(deliveryMethod, "SHP") || (YRCPlatformUI.equals(deliveryMethod, "PICK") && YRCPlatformUI.equals(assignmentShipNode, shipNode))) {
				date = YRCXmlUtils.getDateTimeAttribute(assignmentElement, "ShipDate", false);
				availableQty = availableQty + YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity");
				// Keeps the latest date seen so far rather than the first one.
				if(YRCPlatformUI.isVoid(shipDate))
					shipDate = date;
				else if(!YRCPlatformUI.isVoid(shipDate)){
					if(date.after(shipDate)){
						shipDate = date;
					}
				}						
			}
		}
		// Example: RequiredQty 5 with assignments of 3 and 2 gives 5 <= 5, so the later of the two
		// ship dates is returned. With 3 and 1 it returns "".
		if(requiredQty <= availableQty){
			try{													
				return YRCDateTimeUtils.getString(shipDate, false);
			}catch(Exception e){
			}
		}
		return "";										
	}
	
	/**
	 * Works on a copy so the caller's order keeps its unchecked lines; only the copy is reduced to
	 * the selected lines.
	 */
	private Element getInputForPickupLocations(Element element){
		Element orderElement = YRCXmlUtils.getCopy(element);
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while(itr.hasNext()){
			Element orderLineElement = (Element)itr.next();
			boolean isSelected = YRCXmlUtils.getBooleanAttribute(orderLineElement, "Checked");
			if(!isSelected)
				orderLinesElement.removeChild(orderLineElement);
		}
		return orderElement;
		
	}

	/**
	 * Merges the lines returned from pickup location selection into the current pickup model by
	 * OrderLineKey. If keys repeat, the last line with that key wins.
	 */
	private void applyStores(Element updatedOrderElement) {
		HashMap<String, Element> orderLineList = new HashMap<String, Element>();
		NodeList nodeList = updatedOrderElement.getElementsByTagName("OrderLine");
		for(int i=0;i < nodeList.getLength();i++){
			Element orderLineElement = (Element)nodeList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			orderLineList.put(orderLineKey, orderLineElement);
		}
		Element orderElement = getModelFromPickupPanels(null);
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while(itr.hasNext()){
			Element orderLineElement = (Element)itr.next();
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Element selectedOrderLineElement = orderLineList.get(orderLineKey);
			if(!YRCPlatformUI.isVoid(selectedOrderLineElement)){
				// The existing PromiseLine is dropped before the merge so the old promise does not
				// mix with the one from the updated line.
				Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
				if(!YRCPlatformUI.isVoid(promiseLineElement)){
					orderLineElement.removeChild(promiseLineElement);
				}
				YRCXmlUtils.mergeElement(selectedOrderLineElement, orderLineElement, false);
			}
		}
		// Dates and availability must be recomputed before the pickup panels are rebuilt from this
		// model.
		updatePickupLinesOnPickupLocationsSelection(orderElement);
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int i = 0; i < pickupPanels.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			pickupPanel.dispose();			
		}		
		Element pickupOrderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		createPickupSummary(pickupOrderLinesElement);
		ownerPage.setDefaults();
	}
	
	/**
	 * Returns false if any selected line has a modification of one of the given types with
	 * ModificationAllowed false. The affected items are listed in one error, shown only when a
	 * message key is given. An empty type array always yields true.
	 */
	private boolean areModificationsValidForLines(Element orderElement,String[] statusModificationTypes, String sErrorMessage) {
		boolean areModificationsAllowed = true;
		Element modificationElement;
		StringBuffer itemList = new StringBuffer();
		NodeList nodeList = getSelectedOrderLines(orderElement);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			Element modificationsElement = YRCXmlUtils.getChildElement(
					orderLineElement, "Modifications");
			Iterator itr = YRCXmlUtils.getChildren(modificationsElement);		
			boolean modificationAllowed = true;
			while (itr.hasNext() && modificationAllowed) {
				modificationElement = (Element) itr.next();
				String orderLineStatusModificationType = modificationElement.getAttribute("StatusModificationType");
				for(int j = 0; j < statusModificationTypes.length ;j++){
					String statusModificationType = statusModificationTypes[j];
					if(YRCPlatformUI.equals(orderLineStatusModificationType, statusModificationType)){
						modificationAllowed = YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
						if(!modificationAllowed){
							String s = YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
							itemList.append(YRCPlatformUI.getFormattedString("LIST_OF_ITEMS_WITH_ERROR",s)); //$NON-NLS-1$
							areModificationsAllowed = false;
							// Leaves the type loop; the cleared flag then ends the while loop, so
							// each line adds its item to the list at most once.
							break;
						}
					}
				}
			}
		}
		if(!areModificationsAllowed){
			if(!YRCPlatformUI.isVoid(sErrorMessage)){
				String errorMessage = YRCPlatformUI.getFormattedString(sErrorMessage,itemList.toString());
				YRCPlatformUI.showError("Error", errorMessage); //$NON-NLS-1$
			}
		}
		return areModificationsAllowed;
	}

	/**
	 * Panels are disposed before initialize() so the rebuilt screen does not keep the old
	 * controls, and the cached return lines are cleared so they are rebuilt too.
	 */
	public void refreshPage() {
		disposePanels();
		resetVariables();
		initialize();
	}

	private void resetVariables() {
		returnMethodReturnLines = null;
	}

	/**
	 * Each panel group is disposed and then its summary section hidden. This runs over shipment,
	 * pickup and the four return groups.
	 */
	private void disposePanels() {
		
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		for (int  i = 0; i < shipmentPanels.size(); i++) {
			Control shipmentPanel = (Control)shipmentPanels.get(i);
			shipmentPanel.dispose();			
		}
		ownerPage.hideShipmentSummaryPanel(true);		
				
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int  i = 0; i < pickupPanels.size(); i++) {
			Control pickupPanel = (Control) pickupPanels.get(i);
			pickupPanel.dispose();						
		}
		ownerPage.hidePickupSummaryPanel(true);
		
		ArrayList returnShipmentPanels = ownerPage.getReturnShipmentPanels();
		for (int  i = 0; i < returnShipmentPanels.size(); i++) {
			Control returnShipmentPanel = (Control)returnShipmentPanels.get(i);
			returnShipmentPanel.dispose();			
		}
		ownerPage.hideReturnShipmentSummaryPanel(true);
		
		ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
		for (int  i = 0; i < returnPickupPanels.size(); i++) {
			Control returnPickupPanel = (Control)returnPickupPanels.get(i);
			returnPickupPanel.dispose();			
		}
		ownerPage.hideReturnPickupSummaryPanel(true);
		
		ArrayList returnCWRPanels = ownerPage.getReturnCreditWithoutRecieptPanels();
		for (int  i = 0; i < returnCWRPanels.size(); i++) {
			Control returnCWRPanel = (Control)returnCWRPanels.get(i);
			returnCWRPanel.dispose();			
		}
		ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
		
		ArrayList returnIIHPanels = ownerPage.getReturnItemInHandPanels();
		for (int  i = 0; i < returnIIHPanels.size(); i++) {
			Control returnIIHPanel = (Control)returnIIHPanels.get(i);
			returnIIHPanel.dispose();			
		}
		ownerPage.hideReturnItemsInHandSummaryPanel(true);
	}

	public boolean isShippingGiftOptionAllowed() {
		boolean canShippingGiftOptionEnabled = YCDApplicationContext.getInstance().isEnableShipmentGiftOption(enterpriseCode);
		boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0029", "SOPSOM0045");
		return (canShippingGiftOptionEnabled && isResourceAllowed);
	}
	
	public boolean isPickupGiftOptionAllowed() {
		boolean canPickupGiftOptionEnabled = YCDApplicationContext.getInstance().isEnablePickupGiftOption(enterpriseCode);
		boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0028", "SOPSOM0044");
		return (canPickupGiftOptionEnabled && isResourceAllowed);
	}
	
	public boolean isPickupLocationsAllowed() {
		// The gift options task never offers pickup location changes, whatever the permission.
		// Assumes inputObject is a YCDEditorInput-style YRCEditorInput.
		if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
			return false;
		boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0030","SOPSOM0046");
		return isResourceAllowed;
	}

	public void refreshPanels() {
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		for (int  i = 0; i < shipmentPanels.size(); i++) {
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shipmentPanels.get(i);
			shipmentPanel.updateScreen();
		}
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int  i = 0; i < pickupPanels.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			pickupPanel.updateScreen();	
		}
	}

	/**
	 * Applies the attribute to the given line and to every child line linked through
	 * ChildOrderLineRelationships. Afterwards it pushes the updated lines back to the shipment and
	 * pickup panels.
	 */
	public void updateRelatedItems(Element orderLineElement, String attribute,
			String attributeValue, Element tempOrderEle, String csrMessage) {
		
		ArrayList<String> childRelatedItems = new ArrayList<String>();
		Element childOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement, "ChildOrderLineRelationships");
		Iterator orderLineRelationshipIterator = YRCXmlUtils.getChildren(childOrderLineRelationships);
		while(orderLineRelationshipIterator.hasNext()){
			Element orderLineRelationship = (Element)orderLineRelationshipIterator.next();
			String orderLineRelationshipKey = orderLineRelationship.getAttribute("OrderLineRelationshipKey");
			if(!YRCPlatformUI.isVoid(orderLineRelationshipKey)){
				Element childLineElement = YRCXmlUtils.getChildElement(orderLineRelationship, "ChildLine");
				String childOrderLineKey = YRCXmlUtils.getAttribute(childLineElement, "OrderLineKey");
				childRelatedItems.add(childOrderLineKey);
			}
		}
		
		// With no child relationships nothing is changed, not even the given line itself.
		if(childRelatedItems.isEmpty())
			return;
		
		Element orderElement;
		Element oLineElement;
		if(YRCPlatformUI.isVoid(tempOrderEle)){
			orderElement = getModelFromPanels();
		}else{
			orderElement = tempOrderEle;
		}
		NodeList nlOrderLines = null;
		Element orderLinesElement = null;
		// An "Interaction" root is searched at any depth; any other root must have an OrderLines
		// child.
		if(orderElement.getNodeName().equals("Interaction")){
			nlOrderLines = orderElement.getElementsByTagName("OrderLine");
		}else{
			orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			nlOrderLines = orderLinesElement.getElementsByTagName("OrderLine");
		}
	
		for(int i=0;i<nlOrderLines.getLength();i++){
			oLineElement = (Element)nlOrderLines.item(i);
			String oLineKey = oLineElement.getAttribute("OrderLineKey");
			if(childRelatedItems.contains(oLineKey) || YRCPlatformUI.equals(oLineKey, (YRCXmlUtils.getAttribute(orderLineElement, "OrderLineKey")))){
				// An Action or CarrierServiceCode is set only if it is one of the line's available
				// values. An empty value is always set, which clears it.
				if(YRCPlatformUI.equals(attribute, "Action")){
					Element actionElement = YRCXmlUtils.getChildElement(oLineElement, "AvailableActions");
					Iterator itElement = YRCXmlUtils.getChildren(actionElement);		
					while(itElement.hasNext()){
						Element elem = (Element) itElement.next();				
						if(YRCPlatformUI.equals(elem.getAttribute("Action"), attributeValue) || YRCPlatformUI.isVoid(attributeValue)){
							oLineElement.setAttribute(attribute, attributeValue);
							if (YRCPlatformUI.equals(elem.getAttribute("Action"), "CANCEL") && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							}else if(!YRCPlatformUI.isVoid(elem.getAttribute("Action")) && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							} else {
								if(YRCPlatformUI.isVoid(csrMessage)) {
									setCSRMessage(YRCPlatformUI.getString("CSRNone")); //$NON-NLS-1$
								}
							}
						}
					}
				}else if(YRCPlatformUI.equals(attribute, "CarrierServiceCode")){
					Element carrierServiceListElement = YRCXmlUtils.getChildElement(oLineElement, "CarrierServiceList");
					Iterator itElement = YRCXmlUtils.getChildren(carrierServiceListElement);		
					while(itElement.hasNext()){
						Element elem = (Element) itElement.next();
						if(YRCPlatformUI.equals(elem.getAttribute("CarrierServiceCode"), attributeValue) || YRCPlatformUI.isVoid(attributeValue)){
							oLineElement.setAttribute(attribute, attributeValue);
							if(!YRCPlatformUI.isVoid(elem.getAttribute("CarrierServiceCode")) && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							} else {
								if(YRCPlatformUI.isVoid(csrMessage)) {
									setCSRMessage(YRCPlatformUI.getString("CSRNone")); //$NON-NLS-1$
								}
							}
						}
					}
				}else{
					oLineElement.setAttribute(attribute, attributeValue);
				}
			}
		}
		if(orderElement.getNodeName().equals("Interaction")){
			updateShippingPanel(orderElement);
		}else{
			Element shippingOrderLinesElement = getOrderLinesByDeliveryMethod(orderLinesElement, "SHP");
			if(!YRCPlatformUI.isVoid(shippingOrderLinesElement)){
				updateShippingPanel(shippingOrderLinesElement);
			}
		}
		Element pickupOrderLinesElement = getOrderLinesByDeliveryMethod(orderLinesElement, "PICK");
		if(!YRCPlatformUI.isVoid(pickupOrderLinesElement)){
			updatePickupPanel(pickupOrderLinesElement);
		}
	}

	private void updateShippingPanel(Element orderLinesElement) {
		// Lines are grouped by ShipToKey and handed to the panel whose YCD_PANEL_KEY matches.
		// Panels with no matching group keep their current model.
		HashMap shippingList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipToKey");
		ArrayList shippingPanelList = ownerPage.getShipmentPanels();
		for (int i = 0; i < shippingPanelList.size(); i++) {
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shippingPanelList.get(i);
			String shipToKey = (String) shipmentPanel.getData("YCD_PANEL_KEY");
			Element tempOrderElement = (Element) shippingList.get(shipToKey);
			if(!YRCPlatformUI.isVoid(tempOrderElement))
				shipmentPanel.setScreenModel(tempOrderElement);
		}
	}

	private void updatePickupPanel(Element orderLinesElement) {
		// Pickup panels are keyed by ShipNode; a panel without a matching group is left unchanged.
		HashMap pickupList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipNode");
		ArrayList pickupPanelList = ownerPage.getPickupPanels();
		for (int i = 0; i < pickupPanelList.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel)pickupPanelList.get(i);
			String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
			Element tempOrderElement = (Element) pickupList.get(shipNode);
			if(!YRCPlatformUI.isVoid(tempOrderElement))
				pickupPanel.setScreenModel(tempOrderElement);
		}
	}

	private Element getOrderLinesByDeliveryMethod(Element orderLinesElement, String deliveryMethod) {		 			
		// Sorts the caller's OrderLines in place, so the source order changes as a side effect.
		// The matching lines are imported into a new OrderLines document.
		YRCXmlUtils.sortChildren(orderLinesElement, new String[]{"DeliveryMethod"});
		Iterator itr =  YRCXmlUtils.getChildren(orderLinesElement);
		Element orderLinesElementByDeliveryMethod = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
		while(itr.hasNext()){
			Element orderLineElement = (Element) itr.next();
			String oLineDeliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
			if(YRCPlatformUI.equals(oLineDeliveryMethod, deliveryMethod)){
				YRCXmlUtils.importElement(orderLinesElementByDeliveryMethod, orderLineElement);
			}
		}
		return orderLinesElementByDeliveryMethod;
	}

}
