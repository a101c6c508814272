/*
 * Drives a popup that lets a user override an order line's unavailable status, editing the order
 * line XML element that was passed in as the input object. On OK, the sourcing control model
 * decides the outcome: "INFINV" marks the line available from today, any other non-empty code
 * marks it unavailable, and an empty code either restores a saved ship date or queries the
 * findInventory API. The API reply comes back through handleApiCompletion, which merges the
 * returned PromiseLine into the order line and recomputes its ship date fields. Each path that
 * finishes hands the order line to the observer, if one is set, and closes the popup shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOverrideUnavailablePopupBehavior extends YRCBehavior {
	private YCDOverrideUnavailablePopup owner;
	private Object inputObject;
	/**
	 * Same object as inputObject, only cast, so every attribute set here changes the caller's
	 * order line in place.
	 */
	private Element orderLineElement;
	/**
	 * Supplies EnterpriseCode when the order line has none; it may be a YRCEditorInput or an
	 * Element.
	 */
	private Object pickupPanelInputObject;
	/**
	 * Optional; while null, the popup closes without notifying anyone.
	 */
	private IYCDObserver observer;
	
	public YCDOverrideUnavailablePopupBehavior(Composite ownerComposite,
			String formId, Object inputObject, Object pickupPanelInputObject) {
		super(ownerComposite, formId);
		owner = (YCDOverrideUnavailablePopup) ownerComposite;
		this.inputObject = inputObject;
		this.pickupPanelInputObject = pickupPanelInputObject;
		this.orderLineElement = (Element) inputObject;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A non-positive status is only traced, so the popup stays open and the order line keeps
		// the edits made before the call.
		if (ctx.getInvokeAPIStatus()<=0){
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
		}
		else if (ctx.getApiName().equals("findInventory")) {
			changeOrderLine(ctx);
		}
	}

	/**
	 * Replaces any existing PromiseLine child with the first PromiseLine in the reply; when the
	 * reply has none, null reaches updateProductAvailability and the line is marked unavailable.
	 */
	private void changeOrderLine(YRCApiContext ctx) {
		Element promiseElement = ctx.getOutputXml().getDocumentElement();
		NodeList nodeList = promiseElement.getElementsByTagName("PromiseLine");
		Element promiseLineElement = null;
		if (nodeList.getLength()>0){
			promiseLineElement = (Element)nodeList.item(0);
			Element originalPromiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
			if (!YRCPlatformUI.isVoid(originalPromiseLineElement)){
				orderLineElement.removeChild(originalPromiseLineElement);
			}
			YRCXmlUtils.importElement(orderLineElement, promiseLineElement);
		}
		updateProductAvailability(promiseLineElement);
		if (!YRCPlatformUI.isVoid(observer)){
			observer.setElement(orderLineElement);
		}
		owner.getShell().close();
	}

	/**
	 * An empty ship date means the required quantity was not covered, so all three date attributes
	 * become "" and HasAnyUnavailableQty becomes "Y".
	 */
	private void updateProductAvailability(Element promiseLineElement) {
		if (!YRCPlatformUI.isVoid(promiseLineElement)) {
			String productShipDate = getProductShipDate(promiseLineElement);
			orderLineElement.setAttribute("ProductShipDate", productShipDate);
			orderLineElement.setAttribute("EarliestProductShipDate", productShipDate);
			orderLineElement.setAttribute("ProductAvailDate", productShipDate);
			if (YRCPlatformUI.isVoid(productShipDate)) {
				orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
			} else {
				orderLineElement.setAttribute("HasAnyUnavailableQty", "N");
			}
		} else {
			orderLineElement.setAttribute("ProductShipDate", "");
			orderLineElement.setAttribute("EarliestProductShipDate", "");
			orderLineElement.setAttribute("ProductAvailDate", "");
			orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
		}
	}
	
	/**
	 * Sums Quantity over the assignments that count and keeps their latest ShipDate. SHP and DEL
	 * count every assignment, PICK counts only assignments at the order line's ShipNode, and any
	 * other delivery method counts none. For example, with RequiredQty 5 and assignments of 3
	 * shipping on day 4 and 2 shipping on day 2, available is 5, so day 4 is returned; with
	 * RequiredQty 6 the result is "".
	 */
	private String getProductShipDate(Element promiseLineElement) {
		Date date = null;
		Date shipDate = null;
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		double availableQty = 0.0;
		double requiredQty = 0.0;
		String shipNode = orderLineElement.getAttribute("ShipNode");
		requiredQty = YRCXmlUtils.getDoubleAttribute(promiseLineElement, "RequiredQty");
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		for (int i = 0; i < assignmentList.getLength(); i++) {
			Element assignmentElement = (Element) assignmentList.item(i);
			String assignmentShipNode = assignmentElement.getAttribute("ShipNode");
			if (YRCPlatformUI.equals(deliveryMethod, "SHP")
					|| YRCPlatformUI.equals(deliveryMethod, "DEL")
					|| (YRCPlatformUI.equals(deliveryMethod, "PICK")
							&& YRCPlatformUI.equals(assignmentShipNode, shipNode))) {
				date = YCDDateTimeUtils.getDateFromXml(assignmentElement.getAttribute("ShipDate"));
				availableQty = availableQty 
										+ YRCXmlUtils.getDoubleAttribute(
												assignmentElement, "Quantity");
				// The first counted assignment seeds shipDate, and later ones replace it only when
				// they ship after it.
				if (YRCPlatformUI.isVoid(shipDate)) {
					shipDate = date;
				} else if (!YRCPlatformUI.isVoid(shipDate)) {
					if (date.after(shipDate)) {
						shipDate = date;
					}
				}
			}
		}
		
		// Equal quantities count as available; a formatting failure also yields "", which callers
		// treat as unavailable.
		if (requiredQty <= availableQty) {
			try {
				return YRCDateTimeUtils.getString(shipDate, false);
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * The reply is handled in handleApiCompletion, which matches it by the API name set here.
	 */
	private void callFindInventory() {
		Document findInventoryInput = getFindInventoryInput();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName("findInventory");
		ctx.setInputXml(findInventoryInput);
		callApi(ctx);
	}

	/**
	 * Builds a Promise holding one PromiseLine whose RequiredQty is the line's OrderedQty, and
	 * names the order line's ShipNode under ShipNodes.
	 */
	private Document getFindInventoryInput() {
		String organizationCode = "";
		Element inputElement = null;
		organizationCode = ((Element)inputObject).getAttribute("EnterpriseCode");
		// Falls back to the pickup panel input only when the order line has no EnterpriseCode.
		if (YRCPlatformUI.isVoid(organizationCode)){
			if (pickupPanelInputObject instanceof YRCEditorInput)
				inputElement = ((YRCEditorInput)pickupPanelInputObject).getXml();
			else if (pickupPanelInputObject instanceof Element)
				inputElement = (Element)pickupPanelInputObject;
			organizationCode = inputElement.getAttribute("EnterpriseCode");
		}
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element promiseElement = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promiseElement.setAttribute("OrganizationCode", organizationCode);
		Element promiseLinesElement = YRCXmlUtils.createChild(promiseElement, "PromiseLines");
		Element promiseLineElement = YRCXmlUtils.createChild(promiseLinesElement, "PromiseLine");
		promiseLineElement.setAttribute("RequiredQty", YRCXmlUtils.getAttribute(orderLineElement, "OrderedQty"));
		YRCXmlUtils.setAttributes(itemElement, promiseLineElement);
		Element shipNodesElement = YRCXmlUtils.createChild(promiseElement, "ShipNodes");
		Element shipNodeElement = YRCXmlUtils.createChild(shipNodesElement, "ShipNode");
		shipNodeElement.setAttribute("Node", orderLineElement.getAttribute("ShipNode"));
		String fulfillmentType =  orderLineElement.getAttribute("FulfillmentType");
		// FulfillmentType is sent only when the order line has one.
		if (!YRCPlatformUI.isVoid(fulfillmentType)){
			promiseElement.setAttribute("FulfillmentType", fulfillmentType);
		}
		return promiseElement.getOwnerDocument();
	}
	
	/**
	 * Formats the item display text and the ship node's description, city and state through two
	 * resource keys into the popup's header.
	 */
	public String getOverridePanelHeader(){
		Element orderLineElement = (Element)inputObject;
		String itemDetails = YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails"), "DISPLAY");
		Element shipNodeElement = YRCXmlUtils.getChildElement(orderLineElement, "Shipnode");
		String shipNodeDescription = shipNodeElement.getAttribute("Description");
		Element shipNodePersonInfoElement = YRCXmlUtils.getChildElement(shipNodeElement,"ShipNodePersonInfo");
		String city = shipNodePersonInfoElement.getAttribute("City");
		String state = shipNodePersonInfoElement.getAttribute("State");
		String shipNodeAddress = YRCPlatformUI.getFormattedString("FS_Store_Address",new String[] { shipNodeDescription ,city,state});
		return YRCPlatformUI.getFormattedString("FS_Override_Unavailable_Header",new String[] { itemDetails ,shipNodeAddress});
	}
	
	/**
	 * Closing keeps whatever edits were already made to the order line and still notifies the
	 * observer.
	 */
	public void handleCloseButtonSelected(){
		if (!YRCPlatformUI.isVoid(observer)){
			observer.setElement(orderLineElement);
		}
		owner.getShell().close();
	}
	
	public void handleOkButtonSelected(){
		// When the form has no sourcing control model, a new one defaults to "INFINV", so OK then
		// behaves as an override to available.
		Element sourcingControlsElement = (Element) getTargetModel("OrderLineSourcingControl");
		Element sourcingCntrlElement = null;
		if (YRCPlatformUI.isVoid(sourcingControlsElement)) { 
			sourcingControlsElement = YRCXmlUtils.createDocument(
					"OrderLineSourcingControls").getDocumentElement();
			sourcingCntrlElement = YRCXmlUtils.createChild(sourcingControlsElement, "OrderLineSourcingCntrl");
			sourcingCntrlElement.setAttribute("InventoryCheckCode", "INFINV");
		}else{
			sourcingCntrlElement = YRCXmlUtils.getChildElement(sourcingControlsElement, "OrderLineSourcingCntrl");
		}
		Element olSourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls", true);
		Element olSourcingCntrlElement = YRCXmlUtils.getChildElement(olSourcingControlsElement, "OrderLineSourcingCntrl");
		String inventoryCheckCode = sourcingCntrlElement.getAttribute("InventoryCheckCode");
		// Today's date is written in two formats: without time for the ship dates and with time
		// for ProductAvailDate.
		if (YRCPlatformUI.equals(inventoryCheckCode, "INFINV")){
			// The current ProductShipDate, even an empty one, is saved as TempProductShipDate,
			// unless one is already saved, before the dates are set to today, so a later OK with an
			// empty check code can restore it without calling the API.
			if (!orderLineElement.hasAttribute("TempProductShipDate")) {
				YRCXmlUtils.setAttribute(orderLineElement, "TempProductShipDate", YRCXmlUtils.getAttribute(orderLineElement, "ProductShipDate"));
			}
			orderLineElement.setAttribute("EarliestProductShipDate", YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(), false));
			orderLineElement.setAttribute("ProductShipDate", YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(),false));
			orderLineElement.setAttribute("ProductAvailDate", YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(),true));
			orderLineElement.setAttribute("AvailabilityDisplay", YRCPlatformUI.getString("DFS_Available"));
			orderLineElement.setAttribute("ReqShipDate","");
			orderLineElement.setAttribute("ProcureFromNode","");
			YRCXmlUtils.setAttribute(orderLineElement, "HasAnyUnavailableQty", "N");
		}else{
			orderLineElement.setAttribute("AvailabilityDisplay","");
			orderLineElement.setAttribute("ProductShipDate","");
			orderLineElement.setAttribute("EarliestProductShipDate","");
			YRCXmlUtils.setAttribute(orderLineElement, "HasAnyUnavailableQty", "Y");
		}
			
		// The Action follows the order line's existing sourcing control: its own Action when
		// present, "MODIFY" when it has none, and "CREATE" when the line has no control yet.
		sourcingCntrlElement.setAttribute("Node", orderLineElement.getAttribute("ShipNode"));
		if (!YRCPlatformUI.isVoid(olSourcingCntrlElement)){
			if (!olSourcingCntrlElement.hasAttribute("Action")){
				sourcingCntrlElement.setAttribute("Action", "MODIFY");
			}else{
				sourcingCntrlElement.setAttribute("Action", olSourcingCntrlElement.getAttribute("Action"));
			}
		}else{
			sourcingCntrlElement.setAttribute("Action", "CREATE");
		}
		// Removing the old OrderLineSourcingControls first keeps a single copy under the order
		// line after the import.
		Element ele = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
		if (!YRCPlatformUI.isVoid(ele)) {
			orderLineElement.removeChild(ele);
		}
		YRCXmlUtils.importElement(orderLineElement, sourcingControlsElement);
		
		// An empty code undoes an earlier override. A saved ship date is restored locally and
		// marked available; without one, availability is fetched again.
		if (YRCPlatformUI.isVoid(inventoryCheckCode)){
			String tempProductShipDate = YRCXmlUtils.getAttribute(orderLineElement, "TempProductShipDate");
			if (!YRCPlatformUI.isVoid(tempProductShipDate)){
				YRCXmlUtils.setAttribute(orderLineElement, "ProductShipDate", tempProductShipDate);
				YRCXmlUtils.setAttribute(orderLineElement, "EarliestProductShipDate", tempProductShipDate);
				YRCXmlUtils.setAttribute(orderLineElement, "HasAnyUnavailableQty", "N");
				orderLineElement.removeAttribute("TempProductShipDate");
				if (!YRCPlatformUI.isVoid(observer)){
					observer.setElement(orderLineElement);
				}
				owner.getShell().close();
			}else{
				// The shell stays open here; changeOrderLine notifies the observer and closes it
				// once the findInventory reply arrives.
				callFindInventory();
			}
		}else{
			if (!YRCPlatformUI.isVoid(observer)){
				observer.setElement(orderLineElement);
			}
			owner.getShell().close();
		}
	}
	
	/**
	 * Must be called before a button is pressed for the observer to receive the updated order
	 * line.
	 */
	public void setObserver(IYCDObserver observer) {
		this.observer = observer;
	}
}
