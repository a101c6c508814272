package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gathers the edited models from the fulfilment panels into change-order input. isB2BScreen
 * chooses the merge path in updateModel.
 */
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior  implements IYCDObserver,IYCDCollapsibleCompositeListener{

	YCDFulfillmentSummaryScreen ownerPage;

	private Element outputOrderElement;

	private String enterpriseCode;

	/**
	 * Maps a bundle parent's OrderLineKey to the list of its component line elements.
	 */
	private HashMap bundleComponentElemMap = new HashMap();

	private Element returnServiceLinesElement;

	private boolean isB2BScreen = false;

	/**
	 * Builds a new Order that holds only the component lines of ship-together or deliver-together
	 * bundle parents. The parent lines themselves are not copied. Returns null when the input
	 * order is void.
	 */
	public Element getModelForBundleComponent(Element orderElement) {
		
		if(!YRCPlatformUI.isVoid(orderElement)){
			Element updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element tempOrderLinesELement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines", true);
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
			Element orderLineSourcingControls = null;

			String parentOrderLineKey = null;
			Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
			while(itr.hasNext()){
				Element orderLineElement = (Element) itr.next();
			
				if(YCDBundleUtil.isBundleParentWithShipTogether(orderLineElement) || YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement)){
					parentOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
					String carrierServiceCode = orderLineElement.getAttribute("CarrierServiceCode");
					String deliveryStartDate = null;
					String deliveryEndDate = null;	

					orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
					boolean canUseCommittedDates  = YCDApplicationContext.getInstance().canUseCommittedDates(enterpriseCode);
					// Remove OrderLineSourcingControls from the parent line
					if(!YRCPlatformUI.isVoid(orderLineSourcingControls)){
						// This removes the node from the caller's order line. The removed node is
						// still held and is copied into each component whose BundleParentLine key
						// matches the parent.
						orderLineElement.removeChild(orderLineSourcingControls);
					}
					
					if(canUseCommittedDates){
						Element orderDatesElement = YRCXmlUtils.getChildElement(orderLineElement,	"OrderDates", true);
						Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
						while(orderDateItr.hasNext()){
							Element orderDateElement = (Element) orderDateItr.next();
							String dateTypeId = orderDateElement.getAttribute("DateTypeId");
							// If several MIN_DELIVERY or MAX_DELIVERY entries exist, the last one
							// read wins.
							if(YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY")){
								deliveryStartDate = orderDateElement.getAttribute("CommittedDate");
							}
							if(YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY")){
								deliveryEndDate = orderDateElement.getAttribute("CommittedDate");
							}
						}

					}

					// Every ship-together or deliver-together bundle parent must have a list here,
					// keyed by its OrderLineKey. A missing entry makes the size call fail.
					ArrayList componentElemList = (ArrayList) bundleComponentElemMap.get(parentOrderLineKey);
					for (int i=0; i<componentElemList.size(); i++) {
						Element tempOrderLineElement = (Element) componentElemList.get(i);
						if(!YRCPlatformUI.isVoid(carrierServiceCode)){
							tempOrderLineElement.setAttribute("CarrierServiceCode", carrierServiceCode);
						}
						//Merge OrderLineSourcingControls element earlier removed
						Element bundleParentLineElem = YRCXmlUtils.getChildElement(tempOrderLineElement, "BundleParentLine");
						String orderLineKey = bundleParentLineElem.getAttribute("OrderLineKey");
						if(YRCPlatformUI.equals(parentOrderLineKey, orderLineKey) && !YRCPlatformUI.isVoid(orderLineSourcingControls)) {
							YRCXmlUtils.importElement(tempOrderLineElement, orderLineSourcingControls) ;
						}
						
						
						if(canUseCommittedDates){
							Element orderDatesElement = YRCXmlUtils.getChildElement(tempOrderLineElement,	"OrderDates", true);
							Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
							
							boolean isDeliveryStartDatePresent = false;
							boolean isDeliveryEndDatePresent = false;
							while(orderDateItr.hasNext()){
								Element orderDateElement = (Element) orderDateItr.next();
								String dateTypeId = orderDateElement.getAttribute("DateTypeId");
								// Dates that already exist on the component are overwritten with
								// the parent's committed dates. Types the component lacks are
								// added below. Nothing is written when the parent's date is empty.
								// For example, a parent MIN_DELIVERY of 10th plus a component with
								// no OrderDate gives the component a new MIN_DELIVERY dated 10th.
								if(YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY") && !YRCPlatformUI.isVoid(deliveryStartDate)){
									isDeliveryStartDatePresent = true;
									orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
								}
								if(YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY") && !YRCPlatformUI.isVoid(deliveryEndDate)){
									isDeliveryEndDatePresent = true;
									orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
								}
							}

							if(!isDeliveryStartDatePresent && !YRCPlatformUI.isVoid(deliveryStartDate)){
								Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
								orderDateElement.setAttribute("DateTypeId", "MIN_DELIVERY");
								orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
							}
							if(!isDeliveryEndDatePresent && !YRCPlatformUI.isVoid(deliveryEndDate)){
								Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
								orderDateElement.setAttribute("DateTypeId", "MAX_DELIVERY");
								orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
							}

						}

						// The component is changed in place before the import, so the elements
						// held in bundleComponentElemMap carry the same changes.
						YRCXmlUtils.importElement( tempOrderLinesELement, tempOrderLineElement);
					}
				}
			}

			return updatedOrderElement;
		}
		return null;

	}

	/**
	 * Return XML from all Shipment Panels
	 *
	 * @return
	 */
	private Element getModelFromShipmentPanels(Element updatedOrderElement) {

		// get model from every section 
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		for(int i=0 ; i<shipmentPanels.size();i++ ){
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
			Element orderElement = shipmentPanel.getScreenModel();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		Iterator it= YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(updatedOrderElement,"OrderLines"),"OrderLine").iterator();
		while(it.hasNext()){
			Element elemOrderLine = (Element)it.next();
			// Every line needs a numeric OrderedQty. An empty attribute makes Double.valueOf throw
			// NumberFormatException.
			Double orderedQty = Double.valueOf(getOrderedQty(elemOrderLine));

			// A line whose quantity was reduced to zero is marked CANCEL.
			if(orderedQty.doubleValue() == 0) // so mark CANCEL action on that orderline
			{
				elemOrderLine.setAttribute("Action", "CANCEL");
			}
		}
		return updatedOrderElement;
	}

	/**
	 * Get XML from all Pickup Panels
	 *
	 * @return
	 */
	private Element getModelFromPickupPanels(Element updatedOrderElement) {

		// get model from every order
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for(int i=0 ; i<pickupPanels.size();i++ ){
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			Element orderElement = pickupPanel.getScreenModel();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}


	/**
	 * Get XML from all return panels
	 *
	 * @return
	 */
	private Element getModelFromReturnPanels() {

		Element returnOrderFulfillmentDetails = getModel("getReturnOrderFulfillmentDetails");

		// Copies the return details without their children. All children except OrderLines are
		// then re-added, so order lines come only from the return panels.
		Element updatedReturnElement = YRCXmlUtils.getCopy(returnOrderFulfillmentDetails, false);
		Iterator iter = YRCXmlUtils.getChildren(returnOrderFulfillmentDetails);
		while(iter.hasNext()) {
			Element nextChild = (Element) iter.next();
			if(YRCPlatformUI.equals(nextChild.getNodeName(), "OrderLines")) {
				continue;
			}
			YRCXmlUtils.importElement(updatedReturnElement, nextChild);
		}

		//modify all the return line

		updatedReturnElement = getModelFromReturnShipmentPanels(updatedReturnElement);
		updatedReturnElement = getModelFromReturnPickupPanels(updatedReturnElement);
		updatedReturnElement = getModelFromReturnCreditWithoutRecieptPanels(updatedReturnElement);
		updatedReturnElement = getModelFromReturnItemsInHandPanels(updatedReturnElement);

		//append service lines
		updatedReturnElement = appendServiceLines(updatedReturnElement);
		return updatedReturnElement;
	}


	private Element getModelFromReturnShipmentPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnShipmentPanels = ownerPage.getReturnShipmentPanels();
		for(int i=0 ; i<returnShipmentPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnShipmentPanel = (YCDReturnFulfillmentPanel) returnShipmentPanels.get(i);
			Element orderElement = returnShipmentPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnPickupPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
		for(int i=0 ; i<returnPickupPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnPickupPanel = (YCDReturnFulfillmentPanel) returnPickupPanels.get(i);
			Element orderElement = returnPickupPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnCreditWithoutRecieptPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnCWRPanels = ownerPage.getReturnCreditWithoutRecieptPanels();
		for(int i=0 ; i<returnCWRPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnCWRPanel = (YCDReturnFulfillmentPanel) returnCWRPanels.get(i);
			Element orderElement = returnCWRPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnItemsInHandPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnIIHPanels = ownerPage.getReturnItemInHandPanels();
		for(int i=0 ; i<returnIIHPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnIIHPanel = (YCDReturnFulfillmentPanel) returnIIHPanels.get(i);
			Element orderElement = returnIIHPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}


	private Element appendServiceLines(Element updatedOrderElement) {

		Element orderLinesElement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines");
		// Service lines are added after all panel lines, unchanged.
		Iterator serviceLineIter = YRCXmlUtils.getChildren(returnServiceLinesElement);
		while (serviceLineIter.hasNext()) {
			Element serviceLine = (Element) serviceLineIter.next();
			YRCXmlUtils.importElement(orderLinesElement, serviceLine);
		}
		return updatedOrderElement;
	}


	/**
	 * Adds the order lines of the given order element to the updated order element.
	 *
	 * On B2B screens the order lines are taken from the assignments, and
	 * cancelled assignment quantities are subtracted from the ordered quantity.
	 */
	private Element updateModel(Element orderElement, Element updatedOrderElement) {

		if(isB2BScreen)
		{
			Element elemAssignment, elemOrderLine;
			// With no Assignment children, this falls back to the OrderLine children. Each line
			// then acts as its own assignment, and its Quantity attribute is read as the assigned
			// quantity.
			Iterator it= YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderElement,"Assignments", true),"Assignment").iterator();
			if(!it.hasNext())
			{
				Element orderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
				it = YRCXmlUtils.getChildren(orderLines);
			}
			Element elemOrderLines = null;
			if(YRCPlatformUI.isVoid(updatedOrderElement))
			{
				updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
				YRCXmlUtils.setAttributes(outputOrderElement, updatedOrderElement, false);
			}
			elemOrderLines = YRCXmlUtils.getChildElement(updatedOrderElement,"OrderLines",true);
			//get the model and merge

			while(it.hasNext())
			{
				elemAssignment = (Element) it.next();
				elemOrderLine = null;
				if(YRCPlatformUI.equals(elemAssignment.getNodeName(),"OrderLine"))
					elemOrderLine = elemAssignment;
				else
					elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment,"OrderLine");

				String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
				// Only the first line with a given OrderLineKey is imported. A later assignment
				// for the same key never adds a second line; it can only reduce the existing
				// line's quantity when cancelled.
				Element elemExistingLine = YCDChangeDeliveryOptionUtils.getOrderLine(updatedOrderElement, orderLineKey);
					double assgQty = YRCXmlUtils.getDoubleAttribute(elemAssignment, "Quantity");
				if(YRCPlatformUI.isVoid(elemExistingLine))
				{
					//Handle B2B Cancel
					if(YRCPlatformUI.equals(elemOrderLine.getAttribute("Action"), "CANCEL"))
					{
						// Dropping the CANCEL action means the output sends a reduced quantity
						// instead of cancelling the whole line.
						elemOrderLine.removeAttribute("Action");
						makeChangesForCancel(elemOrderLine, assgQty);
					}
					YRCXmlUtils.importElement(elemOrderLines, elemOrderLine);
				}
				else{
					if(YRCPlatformUI.equals(elemOrderLine.getAttribute("Action"), "CANCEL"))
					{
						elemOrderLine.removeAttribute("Action");
						makeChangesForCancel(elemExistingLine, assgQty);
					}
				}
			}
		}
		else
		{

			// getElementsByTagName matches OrderLine elements at any depth, not only direct
			// children of OrderLines.
			NodeList nodeList = orderElement.getElementsByTagName("OrderLine");

			// initialize updated element
			if(YRCPlatformUI.isVoid(updatedOrderElement)){
				updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();

				if(!YRCPlatformUI.isVoid(orderElement)){
					YRCXmlUtils.mergeElement(orderElement, updatedOrderElement, false);
				}
			}

			// merge into updated element from order element
			else{
				Element tempOrderLinesELement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines", true);
				for(int i=0; i<nodeList.getLength();i++){
					Element orderLineElement = (Element) nodeList.item(i);
					YRCXmlUtils.importElement( tempOrderLinesELement, orderLineElement);
				}
			}
		}
		return updatedOrderElement;
	}

	private void makeChangesForCancel(Element elemExistingLine, double assgQty) {
		double orderedQty = Double.valueOf(getOrderedQty(elemExistingLine));
		
		// The result is clamped at zero. For example, ordered 5 and cancelled 2 gives "3.0", while
		// ordered 2 and cancelled 5 gives "0.0".
		double newQty = orderedQty - assgQty;
		if(newQty < 0)
			newQty = 0;
		
		String newOrderedQty = String.valueOf(newQty);

		String itemGroupCode = elemExistingLine.getAttribute("ItemGroupCode");
		// PROD lines keep their quantity in OrderLineTranQuantity, created here if missing. All
		// other lines lose that child and carry OrderedQty on the line itself.
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(elemExistingLine, "OrderLineTranQuantity");
			getUOM(elemExistingLine);
			if (YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				orderLineTranQuantityElement = YRCXmlUtils.createChild(
						elemExistingLine, "OrderLineTranQuantity");
			}
			orderLineTranQuantityElement.setAttribute("OrderedQty", newOrderedQty);
		} else {
			Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(
					elemExistingLine, "OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				elemExistingLine.removeChild(orderLineTranQuantityElement);
			}
			elemExistingLine.setAttribute("OrderedQty", newOrderedQty);
		}
	}

	/**
	* This method is used to get order line ordered quantity based on
	* the unit of measure display rule.
	*
	*/
	public String getOrderedQty(Element orderLineElement) {
		String sHideUOMRule = YCDApplicationContext
				.getInstance().getUnitOfMeasureDisplayRule();
		String sOrderedQty = "";
		// Under rule "Y" the OrderLineTranQuantity child must exist. Otherwise the attribute on
		// the line is read. A missing attribute yields an empty string.
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			sOrderedQty = YRCXmlUtils
					.getChildElement(orderLineElement, "OrderLineTranQuantity")
					.getAttribute("OrderedQty");
		} else {
			sOrderedQty = orderLineElement.getAttribute("OrderedQty");
		}
		return sOrderedQty;
	}

	/**
	 * This method is used to get unit of measure based on the unit of measure display rule
	 *
	 */
	public String getUOM(Element orderLineElement) {
		String sHideUOMRule = YCDApplicationContext.getInstance()
				.getUnitOfMeasureDisplayRule();
		// Returns the transactional UOM under rule "Y" and the item's UnitOfMeasure under "N". Any
		// other rule value, or a missing child, gives null.
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			Element eOrderLineTranQuantity = YRCXmlUtils
					.getChildElement(orderLineElement,
							"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
				return eOrderLineTranQuantity.getAttribute("TransactionalUOM");
			}
		} else if (YRCPlatformUI.equals("N", sHideUOMRule)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement,
					"Item"))) {

				Element eItem = YRCXmlUtils.getChildElement(orderLineElement,
						"Item");
				return eItem.getAttribute("UnitOfMeasure");
			}
		}
		return null;
	}		

	public void openPickupLocationsPopup() {
		String orderNo;
		// Starting from null, the first pickup panel's model becomes the base order.
		Element element = getModelFromPickupPanels(null);
		if(areOrderLinesSelected(element)){
			if(areModificationsValidForLines(element, new String[] {"SHIP_NODE"}, "Pickup_Locations_Not_Allowed")){
				Element orderElement = getInputForPickupLocations(element);
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					// A store application fills the bill-to address from the ship node. Otherwise
					// the order's own PersonInfoBillTo is copied.
					updateStoreInfoInOrder(orderElement);
				}else{
					YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(outputOrderElement, "PersonInfoBillTo"));
				}

				orderNo = orderElement.getAttribute("OrderNo");
				YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), orderElement, null, 0, 0);
				YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 350, YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo}), "ApplicationTitleImage");
				dialog.open();
				Element updatedOrderElement = moreStoresDialog.getSelectedItems();
				if(!YRCPlatformUI.isVoid(updatedOrderElement)){
					applyStores(updatedOrderElement);
					// The pickup model is rebuilt before the panels are redrawn, so the panels
					// show the applied stores.
					ownerPage.updatePickupModel();
					ownerPage.refreshScrollPanels();
				}
				// The screen is marked dirty whenever validation passes, even when no store was
				// chosen.
				setDirty(true);
			}
		}
		else{
			YRCPlatformUI.showError("Error","Error_Message_Select_Atleast_One_Item");
		}
	}

	/**
	 * Copies the ship node person info into the order's bill-to address.
	 *
	 * @param orderElement
	 */
	private void updateStoreInfoInOrder(Element orderElement) {
		Element shipNodeList = getModel("ShipNodeInfo");
		// The true flag creates missing elements. The merge always has a target, even when
		// ShipNodeInfo holds no node data.
		Element shipNodeElement = YRCXmlUtils.getChildElement(shipNodeList, "ShipNode", true);
		Element shipNodePersonInfo = YRCXmlUtils.getChildElement(shipNodeElement, "ShipNodePersonInfo", true);
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo", true);
		YRCXmlUtils.mergeElement(shipNodePersonInfo, personInfoBillToElement, false);
	}

}
