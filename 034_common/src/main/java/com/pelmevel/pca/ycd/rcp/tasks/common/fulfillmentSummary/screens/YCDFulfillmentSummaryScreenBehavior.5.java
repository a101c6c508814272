package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class builds the confirm order input for the fulfillment summary screen from its shipment,
 * pickup and return panels, and drives the gift option popups.
 */
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements
		IYCDObserver, IYCDCollapsibleCompositeListener {
	
	YCDFulfillmentSummaryScreen ownerPage;

	private Element outputOrderElement;
	private String orderHeaderKey;
	private boolean isReqShipDateValid = true;
	
	private YCDReturnEntryWizardBehavior returnOrderWizardBehavior;	
	private boolean isGiftWrapImplemented = false;
	
	/**
	 * Finds the bundle components of <code>bundleParentLine</code> in <code>orderElement</code>,
	 * merges the changes present in <code>changedLine</code> into them and updates
	 * their shipping lines.
	 * 
	 * @param orderElement order element
	 * @param changedLine Element containing the changes that needs to be updated.
	 * @param bundleParentLine the element for which the changes have been made.
	 */
	private void updateComponents(Element orderElement, Element changedLine, Element bundleParentLine) {
	    String parentKey = bundleParentLine.getAttribute("OrderLineKey");
	    Element elemOrderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines",true);
	    Iterator itrOrderLines =  YRCXmlUtils.getChildren(elemOrderLines);
	    while(itrOrderLines.hasNext()){
	        Element elemOrderLine = (Element)itrOrderLines.next();
	        Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLine,"BundleParentLine");
	        // Components are matched by their BundleParentLine's OrderLineKey. Lines without a
	        // BundleParentLine are skipped.
	        if( !YRCPlatformUI.isVoid(elemBundleParentLine)
	                && YRCPlatformUI.equals(parentKey, elemBundleParentLine.getAttribute("OrderLineKey"))){
	            YRCXmlUtils.mergeElement(changedLine, elemOrderLine, false);
			    updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine, "");
	        } 
		} 
	}
	
	
	/**
	 * Shows Gift option popup for pickup panels
	 */
	public void openPickupGiftOptionsPopup() {
		Element orderElement = getModelFromPickupPanels(null);
		if(areOrderLinesSelected(orderElement)) {
			if(areModificationsValidForLines(orderElement, new String[] {"CHANGE_GIFT_FLAG","MARKFOR"}, "Gift_Item_Selection_Not_Allowed")) {
						YCDGiftPickupPopup pickupGiftOptionsPopup = new YCDGiftPickupPopup(YRCPlatformUI.getShell(), SWT.NONE,orderElement); 
						YRCDialog dialog = new YRCDialog(pickupGiftOptionsPopup, 370, 355, 
	                             YRCPlatformUI.getString("Gift_Options_Title_Pickup"),"ApplicationTitleImage");
						dialog.open();
						Element element =pickupGiftOptionsPopup.getGiftItemsModel();
						if(!YRCPlatformUI.isVoid(element)) {
							// With gift wrap, the pickup selection plus the shipment panel data
							// goes to changeOrder and the screen is repainted. Without it, only
							// the local pickup panel models are updated.
							if(isGiftWrapImplemented) {
								Element elemPickupPanelsModel = updateGiftOptionsToCallChangeOrder(orderElement,element);
								getModelFromShipmentPanels(elemPickupPanelsModel);
								callChangeOrderAndRepaintScreen(elemPickupPanelsModel);
						    }else {
						    	updatePickupGiftOptions(orderElement,element);
						    } 
						}
			}
		}else {
			YRCPlatformUI.showError("Error", "Error_Message_Select_Atleast_One_Item");
		}
	}
		
	/**
	 * This will update the Pickup panel with the Gift Options selected by the user.
	 * 
	 * @param orderElement order element
	 * @param element Element containing the Gift Options that the user has selected
	 */	
	
	private void updatePickupGiftOptions(Element orderElement,Element element) {
		
		if (!YRCPlatformUI.isVoid(element))
		{
			// Following code remove Checked attribute
			NodeList orderLineList = (NodeList) YRCXPathUtils
					.evaluate(orderElement,
							"/Order/OrderLines/OrderLine[@Checked='Y']",
							XPathConstants.NODESET);
			for (int i = 0; i < orderLineList.getLength(); i++) {
				Element orderLineElement = (Element) orderLineList.item(i);
				YRCXmlUtils.mergeElement(element, orderLineElement, false);
				// Clearing Checked leaves the next gift selection starting with no lines chosen.
				orderLineElement.setAttribute("Checked", "");
			}
			Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderElement, "OrderLines");
			// Pickup lines are regrouped by ShipNode. Each pickup panel is keyed by its ship node
			// in YCD_PANEL_KEY and receives its own group.
			HashMap pickupList = groupBasedOnUniqueIdentifier(orderLinesElement,
					"ShipNode");
			ArrayList pickupPanelList = ownerPage.getPickupPanels();
			for (int i = 0; i < pickupPanelList.size(); i++) {
				YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanelList.get(i);
				String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
				Element tempOrderElement = (Element) pickupList.get(shipNode);
				Element tempOrderElementWithParent = getOrderLineWithBundle(tempOrderElement);
				pickupPanel.setScreenModel(tempOrderElementWithParent);
				pickupPanel.uncheckSelectAll();
			}
		}
		
	}
	
	public Element getModelForNextPage() {
		return getModelForNextPage(false);
	}

	/**
	 * Returns the confirm order input Model for the order summary screen.
	 * 
	 * @param onlyShipping
	 *            If {@code true} will only return the shipping component of
	 *            panels, else returns the pickup component also.
	 * @return Order Model for confirm order input
	 */
	public Element getModelForNextPage(boolean onlyShipping) {

		Element orderElement = getModelFromPanels(onlyShipping);
		if(!YRCPlatformUI.isVoid(orderElement)) {
			// Order matters here: committed dates are set first, then closed lines are removed and
			// draft cancels become REMOVE. Allocation and relation cleanup see that final state.
			orderElement = updateExpectedDeliveryDatesAndLOSCharges(orderElement);
			
			orderElement = updateModelForNextPage(orderElement);
			
			// If all lines are cancelled we should not send AllocationRuleID
			if (orderElement.hasAttribute("AllocationRuleID")
					&& YCDFulfillmentSummaryUtils.allLinesAreCancelled(orderElement)) {
				orderElement.removeAttribute("AllocationRuleID");
			}
			YCDRelatedLineController.removeRelations(orderElement, true);

			YCDFulfillmentSummaryUtils.removeAddressElements(orderElement);
		}
		return orderElement;
	}

	/**
	 * Returns the confirm order input Model for the Return order 
	 * summary screen.
	 * @return Order Model for the Return confirm order input
	 */
	public Element getReturnModelForNextPage() {
		Element returnElement = getModelFromReturnPanels();
		// ReturnOrderNeedsAppointment defaults to N. It becomes Y as soon as one line has
		// ItemGroupCode PS or DeliveryMethod DEL, and the scan stops at that first match.
		if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior))
			returnOrderWizardBehavior.addDataForRules("ReturnOrderNeedsAppointment", "N");
		
		Element oLinesElem = YRCXmlUtils.getChildElement(returnElement, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		
		while(oLineIter.hasNext())
		{
			Element oLine = (Element)oLineIter.next();
			String itemGroupCode = oLine.getAttribute("ItemGroupCode");
			String delMethod = oLine.getAttribute("DeliveryMethod");
			if(YRCPlatformUI.equals(itemGroupCode, "PS") || YRCPlatformUI.equals(delMethod, "DEL"))
			{
				if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior))
					returnOrderWizardBehavior.addDataForRules("ReturnOrderNeedsAppointment", "Y");
				break;
			}
		}
		return returnElement;
	}
	
	/**
	 * Only shipping lines that are not cancelled or removed are touched, and only if they have a
	 * CarrierServiceCode and a CarrierServiceList. The element is changed in place and the same
	 * reference is returned.
	 */
	private Element updateExpectedDeliveryDatesAndLOSCharges(final Element orderElement) {
		final String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		final boolean canUseCommittedDates = YCDApplicationContext.getInstance().canUseCommittedDates(enterpriseCode);
		
		final NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement,
				"/Order/OrderLines/OrderLine[@DeliveryMethod='SHP']", XPathConstants.NODESET);
		outer: for (int i = 0; i < nodeList.getLength(); i++) {
			final Element orderLineElement = (Element) nodeList.item(i);
			
			final String action = orderLineElement.getAttribute("Action");
			if (YRCPlatformUI.equals(action, "CANCEL") ||
					YRCPlatformUI.equals(action, "REMOVE")) {
				continue outer;
			}
			
			final String carrierServiceCode = orderLineElement.getAttribute("CarrierServiceCode");
			if (YRCPlatformUI.isVoid(carrierServiceCode)) {
				continue outer;
			}
			
			final Element carrierServiceListElement = YRCXmlUtils.getChildElement(orderLineElement,
					"CarrierServiceList");
			if (YRCPlatformUI.isVoid(carrierServiceListElement)) {
				continue outer;
			}
		
			for (final Iterator itr = YRCXmlUtils.getChildren(carrierServiceListElement); itr.hasNext(); ) {
				final Element carrierServiceElement = (Element)itr.next();
				final String tempServiceCode = carrierServiceElement.getAttribute("CarrierServiceCode");
				if (YRCPlatformUI.equals(carrierServiceCode, tempServiceCode)) {
					// Only the first service whose code matches is used. When the enterprise
					// cannot use committed dates, nothing is written for the line.
					if (canUseCommittedDates) {
						final String deliveryStartDate = carrierServiceElement.getAttribute("DeliveryStartDate");
						final String deliveryEndDate = carrierServiceElement.getAttribute("DeliveryEndDate");
						
						final Element orderDatesElement = YRCXmlUtils.getChildElement(
								orderLineElement, "OrderDates", true);
						boolean isDeliveryStartDatePresent = false;
						boolean isDeliveryEndDatePresent = false;
						for (final Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
								orderDateItr.hasNext(); ) {
							final Element orderDateElement = (Element)orderDateItr.next();
							final String dateTypeId = orderDateElement.getAttribute("DateTypeId");
							// Every existing MIN_DELIVERY entry gets DeliveryStartDate and every
							// MAX_DELIVERY entry gets DeliveryEndDate. A missing type is created
							// below, so each shipping line ends with at least one of each.
							if (YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY")) {
								isDeliveryStartDatePresent = true;
								orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
							}
							if (YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY")) {
								isDeliveryEndDatePresent = true;
								orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
							}
						}
						
						if (!isDeliveryStartDatePresent) {
							final Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
							orderDateElement.setAttribute("DateTypeId", "MIN_DELIVERY");
							orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
						}
						if (!isDeliveryEndDatePresent) {
							final Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
							orderDateElement.setAttribute("DateTypeId", "MAX_DELIVERY");
							orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
						}
					}
					break;
				}
			} 
		}
		return orderElement;
	}
	
	private Element updateModelForNextPage(Element orderElement){
			final HashMap<String, String> parentActionMap = new HashMap<String, String>();
			// This is reset on every call, so isReqShipDateValid() reports only the most recent
			// build of the next-page model.
			isReqShipDateValid = true;
			orderElement.setAttribute("Override", "Y");
			boolean bDraftOrder = YRCXmlUtils.getBooleanAttribute(orderElement, "DraftOrderFlag");
			boolean bAllLinesToBeCancelled = true;
	        // Lines with DeliveryMethod DEL in outputOrderElement rule out "all lines cancelled"
	        // from the start. These come from the screen's output model, not from the panel lines
	        // being walked.
	        if(areDeliveryItemsPresent()) {
	        	bAllLinesToBeCancelled = false;
	        }
	        // This code will remove all the orderlines which are already closed,
	        // i.e. whose min and max line statuses both start with 9000.
	        Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
			Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement);
			ArrayList<String> bundleParentList = new ArrayList<String>();
			while (orderLineList.hasNext()) {
				Element orderLineElement = (Element) orderLineList.next();
				String maxLineStatus=orderLineElement.getAttribute("MaxLineStatus");
				String minLineStatus=orderLineElement.getAttribute("MinLineStatus");
				if(!YRCPlatformUI.isVoid(maxLineStatus)&&!YRCPlatformUI.isVoid(minLineStatus)) {
					// A line is dropped only when both MinLineStatus and MaxLineStatus start with
					// "9000". A line with either status blank is kept.
					if(maxLineStatus.startsWith("9000")&&minLineStatus.startsWith("9000")) {
						orderLinesElement.removeChild(orderLineElement);
						continue;
					}
				}
				String strReqShipDate = orderLineElement.getAttribute("ReqShipDate");
				if( !YRCPlatformUI.isVoid( strReqShipDate)) {
					String strProductShipDate = orderLineElement.getAttribute("EarliestProductShipDate");
					try {
						Date reqShipDate = YRCDateTimeUtils.getDate( strReqShipDate, true);
						Date productShipDate = YRCDateTimeUtils.getDate( strProductShipDate, true);
						if( !YRCPlatformUI.isVoid( reqShipDate) &&  !YRCPlatformUI.isVoid( productShipDate)
								&& productShipDate.after(reqShipDate)){
							isReqShipDateValid = false;
						}
					}catch(Exception e) {
						// do nothing
					}
				}
				// parentActionMap is filled in document order, so a component sees its parent's
				// action only if the parent line came earlier. For a component whose parent is
				// later, or was dropped as closed, the lookup gives null, and the component counts
				// as not cancelled.
				String action = YRCXmlUtils.getAttribute(orderLineElement, "Action");
				if (YCDBundleUtil.isBundleParent(orderLineElement)) {
					// The parent's original action is stored before the draft conversion below. A
					// cancelled draft parent is therefore still recorded as CANCEL here, not
					// REMOVE.
					parentActionMap.put(orderLineElement.getAttribute("OrderLineKey"), orderLineElement.getAttribute("Action"));
				}
				if (bAllLinesToBeCancelled && !YRCPlatformUI.equals(action, "CANCEL")) {
					if (YCDBundleUtil.isBundleComponent(orderLineElement)) {
						String parentOrderLineKey = YCDBundleUtil.getBundleParentLineKey(orderLineElement);
						String parentAction = parentActionMap.get(parentOrderLineKey);
						if(!YRCPlatformUI.equals(parentAction, "CANCEL")) {
							bAllLinesToBeCancelled = false;
						}
					} else {
						bAllLinesToBeCancelled = false;
					}
				}
				if (bDraftOrder && YRCPlatformUI.equals(action, "CANCEL")) {
					orderLineElement.setAttribute("Action", "REMOVE");
					Element orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
					if (!YRCPlatformUI.isVoid(orderLineSourcingControls)) {
						orderLineElement.removeChild(orderLineSourcingControls);
					}
					if (YCDBundleUtil.isBundleParent(orderLineElement)) {
						bundleParentList.add(orderLineElement.getAttribute("OrderLineKey"));
					}
				}
			}
			// The whole order is marked REMOVE only for a draft whose every line is cancelled, and
			// only while the current page is the return entry or exchange wizard.
			if (bAllLinesToBeCancelled && bDraftOrder) {
				Composite comp = YRCDesktopUI.getCurrentPage();				
				if ((Object) comp instanceof YCDReturnEntryWizard || (Object) comp instanceof YCDCreateExchangeForReturnOrderWizard) {
					orderElement.setAttribute("Action", "REMOVE");
				}
			}
			
			// Components of removed bundle parents are deleted only after the loop, so the line
			// iteration above is not disturbed by them.
			if (!bundleParentList.isEmpty()) {
				for (int i=0; i<bundleParentList.size(); i++) {
					YCDBundleUtil.removeComponentsFromModel(orderElement, bundleParentList.get(i));
				}
			}
			return orderElement;
		}
	
	/**
	 * This holds the result of the last next-page build. It is true until a line's
	 * EarliestProductShipDate falls after its ReqShipDate.
	 */
	public boolean isReqShipDateValid() {
		return isReqShipDateValid;
	}

	/**
	 * Returns the model from the panels holding only the lines whose action
	 * changes them to shipping, pickup or delivery.
	 * 
	 * @return Order Model with the changed delivery method lines
	 */
	
	public Element getModelForPreSelection() {
		Element orderElement = getModelFromPanels();
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while (itr.hasNext()) {
			Element orderLineElement = (Element) itr.next();
			String action = orderLineElement.getAttribute("Action");
			// Only lines whose action moves them to shipping, pickup or delivery are kept. All
			// other lines are removed from the returned model.
			if (YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING")
					|| YRCPlatformUI.equals(action,"CHANGE_TO_PICKUP")
					|| YRCPlatformUI.equals(action,"CHANGE_TO_DELIVERY")) {
			} else {
				orderLinesElement.removeChild(orderLineElement);
			}
		}
		return orderElement;
	}
	/**
	 * Returns whether or not there are delivery order lines
	 * @return whether delivery items are present
	 */
	private boolean areDeliveryItemsPresent() {
	        NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(outputOrderElement,
									"/Order/OrderLines/OrderLine[@DeliveryMethod='DEL']",
											XPathConstants.NODESET);
			if (nodeList.getLength() > 0) return true;
			return false;
	}
	
	/**
	 * Creates the model from both the Shipment panels and Pickup panels present in the screen.
	 * 
	 * @return Combined model from shipment and pickup panels
	 */
	private Element getModelFromPanels() {
		return getModelFromPanels(false);
	}
	/**
	 * Pickup lines are added onto the element built from the shipment panels. When neither panel
	 * set yields a model, a bare Order carrying only OrderHeaderKey is returned, so the result is
	 * never null.
	 */
	private Element getModelFromPanels(boolean onlyShipping) {
		Element updatedOrderElement = null;
	    updatedOrderElement = getModelFromShipmentPanels(updatedOrderElement);
		if(!onlyShipping) {
			updatedOrderElement = getModelFromPickupPanels(updatedOrderElement);	  
		}
		if (YRCPlatformUI.isVoid(updatedOrderElement)) {
			Document orderDoc = YRCXmlUtils.createDocument("Order");
			updatedOrderElement = orderDoc.getDocumentElement();
			// We'll be here if no updates happened, so set this
			updatedOrderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		}
		
		// In order entry, OrderName is copied from the wizard's order model so the next page keeps
		// it.
		Composite wizard = YRCDesktopUI.getCurrentPage();
		if ((Object) wizard instanceof YCDOrderEntryWizard) {
			Element orderModel = ((YCDOrderEntryWizard) (Object) wizard).getWizardBehavior().getOrderModel();
			if (!YRCPlatformUI.isVoid(orderModel)) {
				updatedOrderElement.setAttribute("OrderName", orderModel.getAttribute("OrderName"));
			}
		}
		return updatedOrderElement;
	}

}
