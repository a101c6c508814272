/*
 * Backs a popup that lets the user override the inventory check for one order line, held as an XML
 * element that is edited in place. handleOkButtonSelected reads the popup's sourcing-control model
 * and adjusts the line's ship-date attributes. It then swaps the new sourcing controls into the
 * line and calls findInventory. When that call succeeds, handleApiCompletion replaces the line's
 * PromiseLine, recomputes its availability, passes the line to the observer and closes the shell.
 * The close button passes the current line to the observer and closes the shell, and the observer
 * is notified only if setObserver was called first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOverrideAvailablePopupBehavior extends YRCBehavior {

	private Object inputObject;
	/**
	 * Cast from the composite given to the constructor, so that composite must be a
	 * YCDOverrideAvailablePopup, and its shell is what gets closed.
	 */
	private YCDOverrideAvailablePopup owner;
	/**
	 * Same object as inputObject, so every attribute change here edits the caller's order line
	 * directly.
	 */
	private Element orderLineElement;
	/**
	 * Used only as the second source of EnterpriseCode when the order line has none, and must then
	 * be an Element.
	 */
	private Object pickupPanelInputObject;
	private IYCDObserver observer;

	public YCDOverrideAvailablePopupBehavior(
			Composite ownerComposite, String formId, Object inputObject, Object pickupPanelInputObject) {
		super(ownerComposite, formId);
		this.inputObject = inputObject;
		this.pickupPanelInputObject = pickupPanelInputObject;
		this.orderLineElement = (Element) inputObject;
		this.owner = (YCDOverrideAvailablePopup) ownerComposite;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below is only traced, so the popup stays open and the observer hears
		// nothing.
		if (ctx.getInvokeAPIStatus() <= 0) {//failed
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
		}
		else if (ctx.getApiName().equals("findInventory")) {
			
			changeOrderLine(ctx);
			
		}
	}
	
	private void changeOrderLine(YRCApiContext ctx) {
		// The root of the findInventory output, whose first PromiseLine replaces the order line's
		// own.
		Element promiseElement = ctx.getOutputXml().getDocumentElement();
		
		// Replace the order line's promise line with the one returned by the API
		NodeList nodeList = promiseElement.getElementsByTagName("PromiseLine");
		Element promiseLineElement = null;
		// With no PromiseLine in the output, the line keeps its old one and promiseLineElement
		// stays null, so updateProductAvailability blanks the dates and flags unavailable
		// quantity.
		if(nodeList.getLength() > 0 ){
			promiseLineElement = (Element) nodeList.item(0);
			// The old PromiseLine is removed before the import so the order line carries a single
			// one.
			Element originalPromiseLineElement = YRCXmlUtils.getChildElement(orderLineElement,"PromiseLine");
			if(!YRCPlatformUI.isVoid(originalPromiseLineElement))
				orderLineElement.removeChild(originalPromiseLineElement);
			YRCXmlUtils.importElement(orderLineElement,promiseLineElement);
		}
		
		// update the required attributes in the order line
		updateProductAvailability(promiseLineElement);
		
		//set changed orderLine to its parent's
		if(!YRCPlatformUI.isVoid(observer))
			observer.setElement(orderLineElement);
		// The observer gets the line before the shell closes.
		owner.getShell().close();
		
	}

	/**
	 * Update the Date and quantity related information in the order line.
	 * 
	 * @param promiseLineElement
	 */
	private void updateProductAvailability(Element promiseLineElement) {
		if(!YRCPlatformUI.isVoid(promiseLineElement)){
			String productShipDate = getProductShipDate(promiseLineElement);
			orderLineElement.setAttribute("ProductShipDate",productShipDate);
			orderLineElement.setAttribute("EarliestProductShipDate",productShipDate);
			orderLineElement.setAttribute("ProductAvailDate", productShipDate);
			// An empty date means the required quantity could not be met, so the line is marked as
			// having unavailable quantity.
			if(YRCPlatformUI.isVoid(productShipDate))
				orderLineElement.setAttribute("HasAnyUnavailableQty","Y");
			else
				orderLineElement.setAttribute("HasAnyUnavailableQty","N");
			
		} else {
			orderLineElement.setAttribute("ProductShipDate", "");
			orderLineElement.setAttribute("EarliestProductShipDate", "");
			orderLineElement.setAttribute("ProductAvailDate", "");
			orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
		}
		
	}

	/**
	 * Obtain the product Ship Date information to be displayed in order line. 
	 * For Pick up orders only assignments from the order line's ship node are considered.
	 * 
	 * @param promiseLineElement
	 * @return the latest ship date if the required quantity is available, otherwise an empty string
	 */
	private String getProductShipDate(Element promiseLineElement) {
		
		Date date = null, shipDate = null;
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		double availableQty = 0.00;
		double requiredQty = 0.00;
		String shipNode = orderLineElement.getAttribute("ShipNode");
		// Required quantity comes from the API's promise line, which getFindInventoryInput filled
		// from OrderedQty.
		requiredQty = YRCXmlUtils.getDoubleAttribute(promiseLineElement,"RequiredQty");
		
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		
		
		
		for ( int i = 0; i < assignmentList.getLength(); i++) {
			Element assignmentElement = (Element) assignmentList.item(i);
			String assignmentShipNode = assignmentElement.getAttribute("ShipNode");
			// SHP and DEL lines count every assignment, while PICK lines count only assignments at
			// the order line's own ShipNode. Any other delivery method counts none, so
			// availableQty stays zero.
			if(YRCPlatformUI.equals(deliveryMethod,"SHP")
					|| YRCPlatformUI.equals(deliveryMethod,"DEL")
					|| (YRCPlatformUI.equals(deliveryMethod,"PICK")
						&& YRCPlatformUI.equals(assignmentShipNode,shipNode))){
				date = YCDDateTimeUtils.getDateFromXml(assignmentElement.getAttribute("ShipDate"));
				// Quantities add up across the matching assignments. For example, 3 units on one
				// date plus 2 on a later date give 5 available.
				availableQty += YRCXmlUtils.getDoubleAttribute(assignmentElement,"Quantity");
				
				// Keeps the latest matching ship date. In the example above, the later of the two
				// dates wins, since all 5 units are ready only then.
				if(YRCPlatformUI.isVoid(shipDate))
					shipDate = date;
				else if(!YRCPlatformUI.isVoid(shipDate) && date.after(shipDate))
					shipDate = date;
			}
		}
		// The comparison is inclusive, so required 5 against available 5 returns the date, while
		// required 6 returns an empty string.
		if(requiredQty <= availableQty)
		{
			// A formatting failure also yields an empty string, which the caller treats as
			// unavailable.
			try {
				return YRCDateTimeUtils.getString(shipDate,false);
			} catch (Exception e) {
				return "";
			}
		}
		else
			return "";
	}
	
	/**
	 * Invoke findInventory API
	 */
	private void callFindInventory() {
		Document findInventoryInput = getFindInventoryInput();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		// handleApiCompletion matches on this exact name to route the reply to changeOrderLine.
		ctx.setApiName("findInventory");
		ctx.setInputXml(findInventoryInput);
		//Launch API
		callApi(ctx);
	}

	/**
	 * Build the findInventory API input for the order line.
	 * 
	 * @return the Promise input document
	 */
	private Document getFindInventoryInput() {
		// Determine Organization code
		String organizationCode= "" ;
		
		// The organization code falls back in order: the order line's EnterpriseCode, then the
		// pickup panel input's, then the application context's.
		organizationCode = orderLineElement.getAttribute("EnterpriseCode");
		String fulfillmentType = orderLineElement.getAttribute("FulfillmentType");
		if(YRCPlatformUI.isVoid(organizationCode))
			organizationCode = ((Element)pickupPanelInputObject).getAttribute("EnterpriseCode");
		if(YRCPlatformUI.isVoid(organizationCode))
			organizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement,"Item");
		
		Element orderLineSourcingControlsElement = 
			YRCXmlUtils.getChildElement(orderLineElement,"OrderLineSourcingControls",true);
		Element orderLineSourcingCntrlElement = 
			YRCXmlUtils.getChildElement(orderLineSourcingControlsElement,"OrderLineSourcingCntrl");
		
		//Frame the findInventory API input
		Element promiseElement = 
			YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promiseElement.setAttribute("OrganizationCode", organizationCode);
		Element promiseLinesElement = YRCXmlUtils.createChild(promiseElement,"PromiseLines");
		Element promiseLineElement = YRCXmlUtils.createChild(promiseLinesElement,"PromiseLine");
		// The promise asks for the full ordered quantity of the line.
		promiseLineElement.setAttribute("RequiredQty",
				YRCXmlUtils.getAttribute(orderLineElement,"OrderedQty"));
		// The order line's Item attributes go onto the new PromiseLine so the API knows which item
		// to check.
		YRCXmlUtils.setAttributes(itemElement,promiseLineElement);
		Element excludedShipNodesElement = 
			YRCXmlUtils.createChild(promiseLineElement, "ExcludedShipNodes");
		Element excludedShipNodeElement = 
			YRCXmlUtils.createChild(excludedShipNodesElement, "ExcludedShipNode");
		// The ExcludedShipNode is filled from the line's sourcing control. handleOkButtonSelected
		// has already set that control's Node to the line's ShipNode before this call.
		YRCXmlUtils.setAttributes(orderLineSourcingCntrlElement,excludedShipNodeElement);
		
		Element shipNodesElement = 
			YRCXmlUtils.createChild(promiseElement, "ShipNodes");
		Element shipNodeElement = 
			YRCXmlUtils.createChild(shipNodesElement, "ShipNode");
		// ShipNodes names only the order line's ShipNode.
		shipNodeElement.setAttribute("Node",orderLineElement.getAttribute("ShipNode"));
		// FulfillmentType is added to the promise only when the order line has a non-empty value.
		if(!YRCPlatformUI.isVoid(fulfillmentType))
			promiseElement.setAttribute("FulfillmentType",fulfillmentType);
		return promiseElement.getOwnerDocument();
	}

	/**
	 * Obtain the Pop-up Panel  Header. 
	 * 
	 * @return String to be rendered in header.
	 */
	public String getOverridePanelHeader() {
		// Reads the same element as orderLineElement, so it reflects any edits already made.
		Element orderLineElement = (Element) inputObject;
		String itemDetails = YCDItemUtils.getItemDisplay(
				YRCXmlUtils.getChildElement(orderLineElement,"ItemDetails"), "DISPLAY");
		// The header needs a Shipnode child with ShipNodePersonInfo, whose Description, City and
		// State are formatted into the store address.
		Element shipNodeElement = YRCXmlUtils.getChildElement(orderLineElement,"Shipnode");
		String shipNodeDescription = shipNodeElement.getAttribute("Description");
		Element shipNodePersonInfoElement = YRCXmlUtils.getChildElement(shipNodeElement,"ShipNodePersonInfo");
		String city =  shipNodePersonInfoElement.getAttribute("City");
		String state =  shipNodePersonInfoElement.getAttribute("State");
		String shipNodeAddress = 
			YRCPlatformUI.getFormattedString("FS_Store_Address", new String[]{shipNodeDescription,city,state});
		
		return YRCPlatformUI.getFormattedString("FS_Override_Available_Header",new String[]{itemDetails,shipNodeAddress});
	}

	/**
	 * Handle Close button click.
	 */
	public void handleCloseButtonSelected() {
		// Whatever changes the line already holds are passed on, with no API call.
		if(!YRCPlatformUI.isVoid(observer))
			observer.setElement(orderLineElement);
		owner.getShell().close();
	}
	
	/**
	 * Handles OK button click
	 */
	public void handleOkButtonSelected() {
		Element sourcingControlsElement = getTargetModel("OrderLineSourcingControl");
		Element sourcingCntrlElement = null;
		// With no model from the popup, new controls are built with InventoryCheckCode NOINV, so
		// the branch below blanks the dates.
		if(YRCPlatformUI.isVoid(sourcingControlsElement)){
			sourcingControlsElement = YRCXmlUtils.createDocument("OrderLineSourcingControls").getDocumentElement();
			sourcingCntrlElement = YRCXmlUtils.createChild(sourcingControlsElement,"OrderLineSourcingCntrl");
			sourcingCntrlElement.setAttribute("InventoryCheckCode", "NOINV");
		} else {
			sourcingCntrlElement = YRCXmlUtils.getChildElement(sourcingControlsElement,"OrderLineSourcingCntrl");
		}
		
		Element olSourcingControlsElement = 
			YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls", true);
		Element olSourcingCntrlElement = 
			YRCXmlUtils.getChildElement(olSourcingControlsElement, "OrderLineSourcingCntrl");

		String inventoryCheckCode = 
					sourcingCntrlElement.getAttribute("InventoryCheckCode");
		
		// NOINV first saves ProductShipDate into TempProductShipDate and then blanks the dates.
		// That way a later save with the check turned back on can restore the saved value.
		if(YRCPlatformUI.equals(inventoryCheckCode,"NOINV")) {
			//set the Product Ship date values to blank in the order line.
			YRCXmlUtils.setAttribute(orderLineElement,"TempProductShipDate",
							YRCXmlUtils.getAttribute(orderLineElement,"ProductShipDate"));
			orderLineElement.setAttribute("ProductShipDate","");
			orderLineElement.setAttribute("EarliestProductShipDate","");
			orderLineElement.setAttribute("ReqShipDate","");
			
		} else {
		//since it is checked, we have to do the promise fetch and set the values from the temp fields  
			String tempProductShipDate = YRCXmlUtils.getAttribute(orderLineElement,"TempProductShipDate");
			// Restores the saved date only if one was kept, and then marks the quantity as
			// available.
			if(!YRCPlatformUI.isVoid(tempProductShipDate)) {
				YRCXmlUtils.setAttribute(orderLineElement,"ProductShipDate",tempProductShipDate);
				orderLineElement.setAttribute("EarliestProductShipDate",tempProductShipDate);
				YRCXmlUtils.setAttribute(orderLineElement,"HasAnyUnavailableQty","N");
				
			}
			
		}
		// The Action is taken from the line's existing control. That control without an Action
		// gives MODIFY, one with an Action keeps it, and no existing control gives CREATE.
		sourcingCntrlElement.setAttribute("Node", orderLineElement.getAttribute("ShipNode"));
		//Set the action appropriately
		if(!YRCPlatformUI.isVoid(olSourcingCntrlElement))
			if(!olSourcingCntrlElement.hasAttribute("Action"))
				sourcingCntrlElement.setAttribute("Action", "MODIFY");
			else
				sourcingCntrlElement.setAttribute("Action",
						olSourcingCntrlElement.getAttribute("Action"));
		else
			sourcingCntrlElement.setAttribute("Action", "CREATE");

		// Any old OrderLineSourcingControls child is removed before the new one is imported, so
		// the line holds only one.
		Element ele = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
		//Remove the existing sourcing controls from the current element
		if(!YRCPlatformUI.isVoid(ele))
			orderLineElement.removeChild(ele);
		//Add the newly changed value to the current element
		YRCXmlUtils.importElement(orderLineElement, sourcingControlsElement);
		// Runs after the line holds the new controls. Its result returns through
		// handleApiCompletion, which closes the popup.
		callFindInventory();
	}

	public void setObserver(IYCDObserver observer) {
		this.observer = observer;
	}
}
