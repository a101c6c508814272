package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver,
		IYCDCollapsibleCompositeListener {
	private Object inputObject;
	YCDFulfillmentSummaryScreen ownerPage;
	private Element outputOrderElement;
	private Element returnOrderElement;
	private String returnOrderHeaderKey;
	private ArrayList<String> reservationFailedList = new ArrayList<String>();
	private Element personInfoListElem;
	private String YCD_SHIPMENT_OPTIMIZATION_RULE = null;

	private boolean bCustomerContext = false;

	public void setCSRMessage(String csrMessage) {
		Composite wizard = YRCDesktopUI.getCurrentPage();
		// Widening to Object lets the instanceof checks and casts compile whatever the wizard
		// classes' relation to Composite; any other page ignores the message.
		if ((Object) wizard instanceof YCDOrderEntryWizard) {
			((YCDOrderEntryWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		} else if ((Object) wizard instanceof YCDMultiAddLineWizard) {
			((YCDMultiAddLineWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		} else if ((Object) wizard instanceof YCDChangeDeliveryOptionsWizard) {
			((YCDChangeDeliveryOptionsWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		}
	}

    @Override
    public void setElement(Element reservationFailed_OrderElement) {
        // Each call replaces the list, so it holds only the keys from the latest element;
        // getElementsByTagName also finds nested OrderLine elements.
        this.reservationFailedList = new ArrayList<String>();
        NodeList orderLineList = reservationFailed_OrderElement
                .getElementsByTagName("OrderLine");
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) (orderLineList.item(i));
            String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
            reservationFailedList.add(orderLineKey);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getReservationFailedList() {
        return this.reservationFailedList;
    }

	/**
	 *
	 * @param linesToMove
	 * @param deliveryMethod
	 * @param key
	 * @param isMultiplePanelChange
	 * If set to true, the lines are first grouped by ship node (shipping) or by
	 * unique address (pickup), and each group is moved to its own panel.
	 */
	public void moveReturnLinesToADifferentPanel(Element linesToMove,
			String deliveryMethod, String key, boolean isMultiplePanelChange) {
		ArrayList existingPanels = null;
		if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
			if (isMultiplePanelChange) {
				// Each ShipNode group becomes its own panel with the ShipNode as the panel key;
				// the recursive call passes false so the group is not split again.
				HashMap newLinesGroupedByShipToKey = groupBasedOnUniqueIdentifier(
						linesToMove, "ShipNode");
				Iterator iter = newLinesGroupedByShipToKey.keySet().iterator();
				while (iter.hasNext()) {
					String shipToKey = (String) iter.next();
					Element linesWithTheSameShipToKey = (Element) newLinesGroupedByShipToKey
							.get(shipToKey);
					moveReturnLinesToADifferentPanel(
							linesWithTheSameShipToKey, deliveryMethod,
							shipToKey, false);
				}
				// Returning here keeps the whole set from also being moved as a single group.
				return;
			}
			existingPanels = ownerPage.getReturnShipmentPanels();
		}

		else if (YRCPlatformUI.equals(deliveryMethod,
				"CREDIT_WITHOUT_RECIEPT"))
			existingPanels = ownerPage
					.getReturnCreditWithoutRecieptPanels();
		else if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
			if (isMultiplePanelChange) {
				// Pickup lines are grouped by address rather than by ship node; each group's key
				// becomes its panel key.
				HashMap newLinesGroupedByShipToKey = groupBasedOnUniqueAddress(linesToMove);
				Iterator iter = newLinesGroupedByShipToKey.keySet().iterator();
				while (iter.hasNext()) {
					String shipToKey = (String) iter.next();
					Element linesWithTheSameShipToKey = (Element) newLinesGroupedByShipToKey
							.get(shipToKey);
					moveReturnLinesToADifferentPanel(
							linesWithTheSameShipToKey, deliveryMethod,
							shipToKey, false);
				}
				return;
			}
			existingPanels = ownerPage.getReturnPickupPanels();
		}

		// Lines leave the problem-delivery model before they are added to a panel, so a line is
		// never shown in both places.
		removeLinesFromProblemDeliveryLinesModel(linesToMove);

		YCDReturnFulfillmentPanel panelToAddLinesTo = null;
		Iterator existingPanelIter = existingPanels.iterator();
		while (existingPanelIter.hasNext()) {

			YCDReturnFulfillmentPanel returnFulfillmentPanel = (YCDReturnFulfillmentPanel) existingPanelIter
					.next();
			String panelKey = returnFulfillmentPanel.getBehavior()
					.getPanelKey();
			// The first panel whose key equals the requested key receives the lines; without a
			// match a new panel is built below.
			if (YRCPlatformUI.equals(panelKey, key)) {
				panelToAddLinesTo = returnFulfillmentPanel;
				break;
			}
		}
		// The screen is marked dirty whether lines join an existing panel or a new one.
		setDirty(true);
		if (!YRCPlatformUI.isVoid(panelToAddLinesTo)) {
			panelToAddLinesTo.getBehavior().addLinesToModel(linesToMove);

		} else {
			// Create a mini order element with this returnLinesElement and
			// create a return panel out of it
			Element orderElem = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			orderElem.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
 			orderElem.setAttribute("EnterpriseCode", getContextOrganizationCode());

			Element priceInfo = YRCXmlUtils.createChild(orderElem,
					"PriceInfo");
			Element priceInfoElement = YRCXmlUtils.getChildElement(
					getInputElement(), "PriceInfo");
			// Falls back to the return order details when the screen input has no PriceInfo.
			if (YRCPlatformUI.isVoid(priceInfoElement)) {
				Element returnOrderElement = getModel("getReturnOrderFulfillmentDetails");
				priceInfoElement = YRCXmlUtils.getChildElement(
						returnOrderElement, "PriceInfo");
			}
			YRCXmlUtils.setAttributes(priceInfoElement, priceInfo);
		 	Element linesToModeOLinesElem = YRCXmlUtils.getChildElement(linesToMove, "OrderLines");
		 	YRCXmlUtils.importElement(orderElem, linesToModeOLinesElem);
			Element addressElem = null;
			if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
				// All lines in a pickup group share an address, so the first line's ship-to
				// address stands for the panel.
				Element oLine = (Element) (orderElem.getElementsByTagName("OrderLine").item(0));
				addressElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
			} else if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
				Element oLine = (Element) (orderElem.getElementsByTagName("OrderLine").item(0));
				// For shipping, the address shown is that of the ship node from the return method
				// matched to the first line. Credit without receipt leaves the address null.
				Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(oLine);
				Element shipNodeElem = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
				addressElem = YRCXmlUtils.getChildElement(shipNodeElem, "ShipNodePersonInfo");
			}
			HashMap inputData = createReturnPanelInputMap(deliveryMethod, key,
					orderElem, addressElem);
			if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
				ownerPage.createPnlReturnShipping(inputData, key);
				// hide...(false) shows the summary; it is only called when the summary is hidden.
				if (!ownerPage.pnlReturnShipmentSummary.isVisible())
					ownerPage.hideReturnShipmentSummaryPanel(false);
			} else if (YRCPlatformUI.equals(deliveryMethod,
					"CREDIT_WITHOUT_RECIEPT")) {
				ownerPage.createPnlReturnCreditWithoutReciept(inputData);
				if (!ownerPage.pnlReturnCreditWithoutRecieptSummary.isVisible())
					ownerPage
							.hideReturnCreditWithoutRecieptSummaryPanel(false);
			} else if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
				ownerPage.createPnlReturnPickup(inputData, key);
				if (!ownerPage.pnlReturnPickupSummary.isVisible())
					ownerPage.hideReturnPickupSummaryPanel(false);
			}
		}
	}

	private void removeLinesFromProblemDeliveryLinesModel(Element linesToMove) {

		Element problemLinesOrderElement = (Element) getModel("ProblemDeliveryProductLines");
		Element problemLinesOrderLinesElement = YRCXmlUtils.getChildElement(
				problemLinesOrderElement, "OrderLines");
		Element problemLinesOrderLineElement = YRCXmlUtils.getChildElement(
				problemLinesOrderLinesElement, "OrderLine");
		// Nothing is removed unless the problem model holds at least one OrderLine.
		if (!YRCPlatformUI.isVoid(problemLinesOrderLineElement)) {
			HashSet<String> orderlineKeySet = new HashSet<String>();
			Element orderLinesElement = YRCXmlUtils.getChildElement(linesToMove,
					"OrderLines");
			Iterator<Element> orderLinesItr = YRCXmlUtils
					.getChildren(orderLinesElement);
			while (orderLinesItr.hasNext()) {
				orderlineKeySet.add(YRCXmlUtils.getAttribute(orderLinesItr
						.next(), ("OrderLineKey")));
			}
			if (orderlineKeySet.size() > 0) {
				Iterator<Element> problemLinesOrderLinesItr = YRCXmlUtils
						.getChildren(problemLinesOrderLinesElement);
				while (problemLinesOrderLinesItr.hasNext()) {
					problemLinesOrderLineElement = (Element) problemLinesOrderLinesItr
							.next();
					if (orderlineKeySet.contains(YRCXmlUtils.getAttribute(
							problemLinesOrderLineElement, ("OrderLineKey")))) {
						problemLinesOrderLinesElement
								.removeChild(problemLinesOrderLineElement);
					}
				}

			}
		}

	}

	private HashMap createReturnPanelInputMap(String deliveryMethod,
			String key, Element orderElem, Element displayAddress) {
		HashMap<String, Object> inputData = new HashMap<String, Object>();
		inputData.put("PanelMode", deliveryMethod);
		inputData.put("Key", key);
		inputData.put("InputElem", orderElem);
		inputData.put("DISPLAY_ADDRESS_ELEM", displayAddress);
		// Registering this behavior means the new panel's collapse and expand events come back to
		// panelCollapsed and panelExpanded.
		inputData.put("IYCDCollapsibleCompositeListener", this);
		inputData.put("ProblemDeliveryProductLines",
				getModel("ProblemDeliveryProductLines"));
        inputData.put("EnterpriseCode", getContextOrganizationCode());
		return inputData;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		updatePanelLayoutData(panelId, true);
		ownerPage.refreshScrollPanels();
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		updatePanelLayoutData(panelId, false);
		ownerPage.refreshScrollPanels();
	}

	private void updatePanelLayoutData(String panelId, boolean isCollapseAction) {
		// panelId must have the form "docType:delMethod"; an id without a colon throws here on the
		// second part.
		String[] panelIdComponents = panelId.split(":");
		String docType = panelIdComponents[0];
		String delMethod = panelIdComponents[1];
		ArrayList<Composite> panels = null;
		if (YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType())) {
			if (YRCPlatformUI.equals(delMethod, "SHIPPING")) {
				panels = ownerPage.getShipmentPanels();
			} else if (YRCPlatformUI.equals(delMethod, "PICKUP")) {
				panels = ownerPage.getPickupPanels();
			}
		} else if (YRCPlatformUI.equals(docType, YCDApplicationContext
				.getInstance().getReturnOrderDocumentType())) {
			if (YRCPlatformUI.equals(delMethod, "SHIPPING")) {
				panels = ownerPage.getReturnShipmentPanels();
			} else if (YRCPlatformUI.equals(delMethod, "PICKUP")) {
				panels = ownerPage.getReturnPickupPanels();
			} else if (YRCPlatformUI.equals(delMethod,
					"CREDIT_WITHOUT_RECIEPT")) {
				panels = ownerPage.getReturnCreditWithoutRecieptPanels();
			} else if (YRCPlatformUI.equals(delMethod, "ITEMS_IN_HAND")) {
				panels = ownerPage.getReturnItemInHandPanels();
			} else if (YRCPlatformUI.equals(delMethod, "DROP_OFF_AT_STORE")) {
				// DROP_OFF_AT_STORE panels are not handled
			}
		}
		if (!YRCPlatformUI.isVoid(panels)) {
			boolean changePanelLayoutData = true;
			// Check to see if any more panels are present. If there are, all
			// of them should similarly in the collapsed/expanded state
			// before we can say this panel is in the collapsed/expanded state
			// and notify the main application.
			if (panels.size() > 1 && isCollapseAction) {
				Iterator iter = panels.iterator();
				while (iter.hasNext()) {
					Composite panel = (Composite) iter.next();
					if (panel instanceof YCDPickupPanel) {
						if (isCollapseAction
								&& !((YCDPickupPanel) panel).isCollapsed()) {
							changePanelLayoutData = false;
						}
					} else if (panel instanceof YCDShipmentPanel) {
						if (isCollapseAction
								&& !((YCDShipmentPanel) panel).isCollapsed()) {
							changePanelLayoutData = false;
						}
					} else if (panel instanceof YCDReturnFulfillmentPanel) {
						if (isCollapseAction
								&& !((YCDReturnFulfillmentPanel) panel)
										.getBehavior().isCollapsed()) {
							changePanelLayoutData = false;
						}
					}
				}
			}
			if (changePanelLayoutData) {
				ownerPage.changePanelLayoutData(isCollapseAction, docType,
						delMethod);
			}
		}
	}

	public void removeReturnFulfillmentPanel(
			YCDReturnFulfillmentPanelBehavior panelToRemove, String panelMode) {
		String panelToRemoveKey = panelToRemove.getPanelKey();
		ArrayList returnFulfillmentPanels = null;
		if (YRCPlatformUI.equals(panelMode, "SHIPPING")) {
			returnFulfillmentPanels = ownerPage.getReturnShipmentPanels();
		} else if (YRCPlatformUI.equals(panelMode, "PICKUP")) {
			returnFulfillmentPanels = ownerPage.getReturnPickupPanels();
		} else {// Must be CREDIT_WITHOUT_RECIEPT
			returnFulfillmentPanels = ownerPage
					.getReturnCreditWithoutRecieptPanels();
		}
		Iterator iter = returnFulfillmentPanels.iterator();
		while (iter.hasNext()) {
			YCDReturnFulfillmentPanel returnPanel = (YCDReturnFulfillmentPanel) iter
					.next();
			if (YRCPlatformUI.equals(returnPanel.getBehavior().getPanelKey(),
					panelToRemoveKey)) {
				// Stopping right after the remove means the iterator is never advanced over the
				// changed list, which would throw ConcurrentModificationException.
				returnFulfillmentPanels.remove(returnPanel);
				returnPanel.dispose();
				break;
			}
		}
		// Once the last panel of a mode is removed, its summary section is hidden too.
		if (returnFulfillmentPanels.size() == 0) {
			if (YRCPlatformUI.equals(panelMode, "SHIPPING")) {
				ownerPage.hideReturnShipmentSummaryPanel(true);
			} else if (YRCPlatformUI.equals(panelMode, "PICKUP")) {
				ownerPage.hideReturnPickupSummaryPanel(true);
			} else {// Must be CREDIT_WITHOUT_RECIEPT
				ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
			}
		}
	}



	public Element getAddressesForPopup() {
		// The list is built once and cached; later changes to the address models are not picked
		// up.
		if (YRCPlatformUI.isVoid(personInfoListElem)) {
			// The same table is passed to both getAllAddresses calls, so return and exchange
			// addresses are gathered against one set.
			Hashtable uniqueAddresses = new Hashtable();

			Element returnDetails = getModel("getReturnOrderFulfillmentDetails");
			Element exchangeDetails = getModel("getOrderFulfillmentDetails");

			personInfoListElem = YCDAddressUtils.getAllAddresses(returnDetails,
					uniqueAddresses, false);

			// Exchange addresses are added only when the exchange model exists and is an Order
			// element.
			if (!YRCPlatformUI.isVoid(exchangeDetails)
					&& YRCPlatformUI.equals(exchangeDetails.getNodeName(),
							"Order")) {
				Element tempAddressesElem = (Element) YCDAddressUtils
						.getAllAddresses(exchangeDetails, uniqueAddresses, false);
				Iterator addressIter = YRCXmlUtils
						.getChildren(tempAddressesElem);
				while (addressIter.hasNext()) {
					Element newAddress = (Element) addressIter.next();
					YRCXmlUtils.importElement(personInfoListElem, newAddress);
				}
			}

			// The merge changes personInfoListElem in place, so its return value is not needed.
			mergeAddressList(getModel("customerAddressList"), personInfoListElem);
		}
		return personInfoListElem;

	}

	/**
	 * Adds each address from the first list whose PersonInfoKey is not already in the second, and
	 * returns the second list. With keys {A,B} in the second and {B,C} in the first, only C is
	 * added. Keys repeated inside the first list are not checked against each other.
	 */
	private Element mergeAddressList(Element eAddressList1,
			Element eAddressList2) {
		HashMap temp = new HashMap();
		for (Iterator J = YRCXmlUtils.getChildren(eAddressList2); J.hasNext();) {
			Element eAddress2 = (Element) J.next();
			temp.put(eAddress2.getAttribute("PersonInfoKey"), eAddress2);
		}

		for (Iterator I = YRCXmlUtils.getChildren(eAddressList1); I.hasNext();) {
			Element eAddress1 = (Element) I.next();
			String personInfoKey = eAddress1.getAttribute("PersonInfoKey");
			if (!temp.containsKey(personInfoKey)) {
				YRCXmlUtils.importElement(eAddressList2, eAddress1);
			}
		}

		return eAddressList2;
	}

	public boolean isCustomerContext() {
		return bCustomerContext;
	}

	public String getRetunOrderNo() {
		return this.getModel("getReturnOrderFulfillmentDetails").getAttribute(
				"OrderNo");
	}

	public Element getInitailDetails() {
		return (Element) ((YRCEditorInput) this.inputObject).getInputObject();
	}

	/**
	 * Called on setModel method call. Shipping Options Element is
	 * created/populated from OrderFulFillmentDetails.
	 *
	 * @param namespace
	 *            : key
	 * @param element
	 *            : Element for the key
	 */
	@Override
	public void setModel(String namespace, Element element) {
		// The derived ShippingOptions model is set before the original namespace. Its own setModel
		// call passes through this override without matching.
		if (namespace.equals("getOrderFulfillmentDetails")) {
			String allocationRuleID = element.getAttribute("AllocationRuleID");
			Element elemOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			// A rule ID equal to YCD_SHIPMENT_OPTIMIZATION_RULE becomes the flag "Y"; otherwise
			// the order's OptimizationType is copied.
			if (!YRCPlatformUI.isVoid(allocationRuleID)
					&& YRCPlatformUI.equals(
							YCD_SHIPMENT_OPTIMIZATION_RULE, allocationRuleID)) {
				elemOrder.setAttribute("AllocationRuleID", "Y");
			} else {
				elemOrder.setAttribute("OptimizationType", element
						.getAttribute("OptimizationType"));
			}
			setModel("ShippingOptions", elemOrder);
		}
		super.setModel(namespace, element);
	}

	@SuppressWarnings("unchecked")
	public String getLineType(String orderLineKey) {
		Element intialInputModel  =  getInitailDetails();
		Element orderLines = YRCXmlUtils.getChildElement(intialInputModel, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while(orderLineItr.hasNext()){
			Element orderLine = (Element)orderLineItr.next();
			if(YRCPlatformUI.equals(
					YRCXmlUtils.getAttribute(orderLine, ("OrderLineKey")),
					orderLineKey)) {
				return YRCXmlUtils.getAttribute(orderLine, ("LineType"));
			}
		}
		// An empty string means no line in the initial input has that key.
		return "";
	}

   public Element getOrderFulfillmentDtls(){
    	return outputOrderElement ;
    }

	/*
	 * Opens the line options popup for the selected shipment lines and
	 * applies the changed options.
	 */
	public void openLineOptionsPopup() {
		Element orderElement = getModelFromShipmentPanels(null);
		if (areOrderLinesSelected(orderElement)) {
			boolean csChangeAllowed = areModificationsValidForLines(
					orderElement, new String[] { "CARRIER_SERVICE_CODE",
							"REQ_SHIP_DATE" },
					"Line_Options_Item_Selection_Not_Allowed");

			if (csChangeAllowed) {
				// The warning does not stop the popup; the options are still applied to every
				// selected line.
				if (hasLinesWithMultipleAssignments(orderElement)) {
					YRCPlatformUI.showWarning("Information",
							"Selected_Lines_Contain_Multiple_Assignments");
				}

				YCDLineOptionsPopup popup = new YCDLineOptionsPopup(
						YRCPlatformUI.getShell(), 0, orderElement,
						getModel("getOrderFulfillmentDetails"));
				YRCDialog dialog = new YRCDialog(popup,
						400, 260, "FS_Change_Line_Options",
						"ApplicationTitleImage");

				dialog.open();
				Element finalModel = popup.getChangedModel();

				// Changes are applied only when the popup returns a model that carries at least
				// one attribute.
				if (!YRCPlatformUI.isVoid(finalModel)) {
					if (finalModel.hasAttributes()) {
						updateShippingGiftOptions(orderElement, finalModel);
					}
				}
			}
		} else {
			YRCPlatformUI.showError("Error",
					"Error_Message_Select_Atleast_One_Item");
		}

	}

 	private boolean hasLinesWithMultipleAssignments(Element orderElement) {
 	   	Iterator itLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderElement, "OrderLines"));
		while(itLines.hasNext()){
			Element elemOrderLine = (Element)itLines.next();
			// Only checked lines count; a line has multiple assignments when its PromiseLine holds
			// more than one Assignment element.
			if(YRCPlatformUI.equals("Y",elemOrderLine.getAttribute("Checked")) && YRCXmlUtils.getChildElement(elemOrderLine, "PromiseLine", true).getElementsByTagName("Assignment").getLength() > 1)
				return true;
		}
		return false;
	}
}
