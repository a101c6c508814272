package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements
		IYCDObserver, IYCDCollapsibleCompositeListener {

	YCDFulfillmentSummaryScreen ownerPage;

	private Element outputOrderElement;

	private Element returnOrderElement;

	private boolean isReturnOrderFlow;

	private YCDReturnEntryWizardBehavior returnOrderWizardBehavior;

	private ArrayList<String> typesOfPanels = null;

	private boolean isB2BScreen = false;

	private HashMap<String, Element> mapForOrderLines = new HashMap<String, Element>();

	private boolean dirtyBeforeSaveAndRefresh;

	private String customerContactID = null;
	private String buyerUserId = null;

	private void handleCustomerDetails(Element eCustomer)
	{
		setModel("getCustomerDetails", eCustomer);
		// A contact ID that is already known takes precedence. Otherwise the contact is derived
		// from the buyer user ID. Either way, only ship-to addresses are listed.
		if(!YRCPlatformUI.isVoid(customerContactID))
		{
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, customerContactID, "IsShipTo"));
		}
		else
		{
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, YCDCustomerUtils.getCustomerContactID(eCustomer,buyerUserId), "IsShipTo"));
		}
	}

	/**
	 * disable all controls on parent wizard
	 */
	private void disableControlsForChangeReturnMethod(){

		if(areAllReturnOrderlinesDisabled()) {

			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

			// The page is disabled only when the current desktop page is the change-return-method
			// wizard showing its own page.
			if(wizard instanceof YCDChangeReturnMethodWizard) {

				Composite page = wizard.getCurrentPage();

				if(page instanceof YCDChangeReturnMethodWizardPage) {

					((YCDChangeReturnMethodWizardPage)page).getBehavior().disablePage();
				}
			}
		}
	}

	private boolean areAllReturnOrderlinesDisabled() {
		Element orderLines =
			YRCXmlUtils.getChildElement(returnOrderElement,"OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while(orderLineItr.hasNext()) {
			Element orderLine = (Element)orderLineItr.next();
			if(!YCDFulfillmentSummaryUtils.canReturnOrderLineBeDisabled(orderLine))
				return false;
		}
		// An order without return lines counts as all disabled, so the change-return-method page
		// is then disabled.
		return true;
	}

	private void handleBreadCrumbRefresh(Element changeOrderOutput) {

		if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior)){

			Element orderLines = YRCXmlUtils.getChildElement(changeOrderOutput, "OrderLines");

			if(!YRCPlatformUI.isVoid(orderLines)) {

				Element orderLine = YRCXmlUtils.getFirstChildElement(orderLines);

				// An OrderLines element without children means no exchange lines remain, so the
				// exchange order key is cleared. When OrderLines is absent, the key is left as it
				// is.
				if(YRCPlatformUI.isVoid(orderLine)) {

					returnOrderWizardBehavior.setExchangeOrderKey("");
				}
			}
			// The breadcrumbs are refreshed whenever a return wizard behavior is present, whether
			// or not the key changed.
			returnOrderWizardBehavior.refreshBreadcrumbs();
		}
	}

	/**
	 * Refreshes the state of the shipping panels
	 * @param changeOrderOutput
	 * @param saveAndRefresh
	 */
	private void cleanShippingPanels(Element changeOrderOutput, String saveAndRefresh,boolean refreshScrollReqd) {

		setModel("getOrderFulfillmentDetails",changeOrderOutput);
		// outputOrderElement must be set before repainting, because paintFulfilmentSummary reads
		// the lines from it.
		outputOrderElement = changeOrderOutput;

		// dispose the current panels
		disposeShippingPanels(ownerPage.mainComposite);

		// repaint only the shipping panels, the pickup panels are left as they are
		paintFulfilmentSummary("SHP");

		refreshScroll(saveAndRefresh, refreshScrollReqd);		
	}

	private void refreshScroll(String saveAndRefresh, boolean refreshScrollReqd) {
		// A save-and-refresh call always rescrolls and restores the dirty flag captured before the
		// call. Any other refresh clears the flag. Without a rescroll, the dirty state is left
		// unchanged.
		if (YRCPlatformUI.equals("Y", saveAndRefresh)) {
			refreshScrollReqd = true;			
		}
		YRCTimer.start("Return Fulfillment Summary - collapse panels if needed");
		autoCollapseIfMultiPanels();
		YRCTimer.end("Return Fulfillment Summary - collapse panels if needed", " ");

		if(refreshScrollReqd) {
			ownerPage.refreshScrollPanels();
			// Updating dirty state for save and refresh call.
			if(!YRCPlatformUI.equals("Y", saveAndRefresh)) {
				setDirty(false);
			} else {
				setDirty(dirtyBeforeSaveAndRefresh);
			}			
		}
	}

	private boolean hasAnyOrderLineElements(Element orderElement) {
		// The search covers all descendants, so nested OrderLine elements count as well.
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");

		if (orderLineList.getLength() > 0) {
			return true;
		}

		return false;
	}

	private void setBackActionsInModel(Element modelBeforSaveAndrefresh) {
		if (!YRCPlatformUI.isVoid(modelBeforSaveAndrefresh)) {
			NodeList nlOrderlines = modelBeforSaveAndrefresh.getElementsByTagName("OrderLine");
			for (int i = 0; i < nlOrderlines.getLength(); i++) {
				Element elemOrderLine = (Element) nlOrderlines.item(i);
				String action = elemOrderLine.getAttribute("Action");

				// Shipping lines that were moved to pickup or delivery before the save are written
				// back into the current shipping model, so the pending change is not lost on
				// refresh.
				if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))
						&& (YRCPlatformUI.equals(action, "CHANGE_TO_PICKUP") || YRCPlatformUI.equals(action, "CHANGE_TO_DELIVERY"))) {
					/* Handle the Back actions in model:
					 * the shipping line with the same key in the current model is updated with this line
					 * and the wizard is marked dirty.
					 */
					updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine, true, false, "");
					if(YRCDesktopUI.getCurrentPage() instanceof YCDWizard){
						((YCDWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior().setDirty(true);
					}
				}

				// handle the Back actions in pick up tab.
				else if(YRCPlatformUI.equals("PICK", elemOrderLine.getAttribute("DeliveryMethod"))){
					// A pickup line is matched to its panel by ship node. The search stops at the
					// first panel that contains the line's key.
					if(YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING") || YRCPlatformUI.equals(action, "CHANGE_TO_DELIVERY")){

						ArrayList pickupPanelList = ownerPage.getPickupPanels();
						for (int j = 0; j < pickupPanelList.size(); j++) {
							YCDPickupPanel pickupPanel =(YCDPickupPanel) pickupPanelList.get(j);
							String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
							if(YRCPlatformUI.equals(shipNode, elemOrderLine.getAttribute("ShipNode"))){
								Element elemSource = pickupPanel.getScreenModel();
								Element orderLineFromSource = YCDChangeDeliveryOptionUtils.getOrderLine(elemSource, elemOrderLine.getAttribute("OrderLineKey"));
								if(!YRCPlatformUI.isVoid(orderLineFromSource)){
									orderLineFromSource.setAttribute("Action", elemOrderLine.getAttribute("Action"));
									pickupPanel.setScreenModel(elemSource);
									break;
								}
							}
						}
					}
				}
			}
			// set as null explicitly.
			modelBeforSaveAndrefresh = null;
		}
	}

	/**
	 * If more than 3 panels are there, collapse panel types one after another
	 * until at most 3 remain uncollapsed
	 */
	private void autoCollapseIfMultiPanels() {

		// The count is of panel types, not of individual panels. With five types including
		// ReturnItemInHand and OrderShipment, those two are collapsed and the method stops once
		// three remain. typesOfPanels must be non-null before this runs.
		int numberOfPanels = typesOfPanels.size();

		if (typesOfPanels.size() > 3) {
			int collapsedPanels = 0;
			// Collapse all panels starting from RIH
			if (typesOfPanels.contains("ReturnItemInHand")) {
				ownerPage.collapseReturnItemInHandPanels();
				collapsedPanels++;
			}
			if (numberOfPanels - collapsedPanels <= 3) {
				return;
			} else {
				if (typesOfPanels.contains("OrderShipment")) {
					ownerPage.collapseOrderShipmentPanels();
					collapsedPanels++;
				}
				if (numberOfPanels - collapsedPanels <= 3) {
					return;
				}
				if (typesOfPanels.contains("OrderPickUp")) {
					ownerPage.collapseOrderShipmentPanels();
					collapsedPanels++;
				}
				if (numberOfPanels - collapsedPanels <= 3) {
					return;
				} else {
					if (typesOfPanels.contains("ReturnShipment")) {
						ownerPage.collapseReturnShipmentPanels();
						collapsedPanels++;
					}
					if (numberOfPanels - collapsedPanels <= 3) {
						return;
					} else {
						if (typesOfPanels.contains("ReturnPickup")) {
							ownerPage.collapseReturnPickupPanels();
							collapsedPanels++;
						}
						if (numberOfPanels - collapsedPanels <= 3) {
							return;
						} else {
							if (typesOfPanels.contains("ReturnCredit")) {
								ownerPage.collapseReturnCreditPanels();
								collapsedPanels++;
							}
							if (numberOfPanels - collapsedPanels <= 3) {
								return;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Disables the Next button of Editor
	 */
	private void disableNext() {
		ownerPage.disableNext();
	}

	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	/**
	 * Repaints both the shipping and the pickup summary
	 */
	private void paintFulfilmentSummary() {
		paintFulfilmentSummary(null);
	}

	/**
	 * Repaints only the shipping or the pickup summary for the given type, or both when no type is given
	 */
	private void paintFulfilmentSummary(String type) {

		Element orderLinesElement = YRCXmlUtils.getChildElement(outputOrderElement, "OrderLines");

		if (!YRCPlatformUI.isVoid(orderLinesElement)) {

			Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);

			// Each group goes into its own new document, so building the panels does not modify
			// the lines in outputOrderElement.
			Element pickupOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
			Element shippingOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();

			while (itr.hasNext()) {

				Element orderLineElement = (Element) itr.next();
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");

				// Bundle parents shipped independently get no panel row of their own. Lines whose
				// DeliveryMethod is neither PICK nor SHP are dropped from both groups.
				if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement))
				{
					continue;
				}
				else if (YRCPlatformUI.equals(deliveryMethod, "PICK")){
					YRCXmlUtils.importElement(pickupOrderLinesElement, orderLineElement);
				}
				else if (YRCPlatformUI.equals(deliveryMethod, "SHP")){
					YRCXmlUtils.importElement(shippingOrderLinesElement, orderLineElement);
				}
			}

			if (YRCPlatformUI.isVoid(type) || YRCPlatformUI.equals("SHP", type)) {

				YRCTimer.start("Fulfillment Summary - createShipmentSummary");
				if(isB2BScreen){
					// The B2B summary needs the whole order, because it reads the Interactions
					// element rather than the filtered lines.
					createShipmentSummary(outputOrderElement);
				}
				else{
					createShipmentSummary(shippingOrderLinesElement);
				}
				if (isReturnOrderFlow) {
					ownerPage.lblShippingSummary.setText(YRCPlatformUI.getString("FS_Exchange_Shipment_Summary"));
				}

				// model is changed here so we need to update our Panel Model
				ownerPage.updateShippingModel();
				YRCTimer.end("Fulfillment Summary - createShipmentSummary", " ");
			}


			if (YRCPlatformUI.isVoid(type) || YRCPlatformUI.equals("PICK", type)) {

				YRCTimer.start("Fulfillment Summary - createPickupSummary");
				if (isReturnOrderFlow) {
					ownerPage.lblPickupSummary.setText(YRCPlatformUI.getString("FS_Exchange_Pickup_Summary"));
				}

				createPickupSummary(pickupOrderLinesElement);

				// model is changed here so we need to update our Panel Model
				ownerPage.updatePickupModel();
				YRCTimer.end("Fulfillment Summary - createPickupSummary", " ");
			}
		}

		YRCTimer.start("Fulfillment Summary - ownerPage.setDefaults()");
		// Defaults are applied even when the order has no OrderLines element.
		ownerPage.setDefaults();
		YRCTimer.end("Fulfillment Summary - ownerPage.setDefaults()", " ");
	}

	/**
	 * Merges the source order line details into the interaction's assigned lines and
	 * adds missing bundle parent lines, sorted just before their components
	 * @param elemInteraction
	 * @param getOrderFulfillmentDtls
	 */
	private void setOrderLine(Element elemInteraction, Element getOrderFulfillmentDtls) {
		Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments", true);
		Iterator<Element> itAssignments = YRCXmlUtils.getChildren(elemAssignments);
		while(itAssignments.hasNext())
		{
			Element elemAssignment = itAssignments.next();
			Element elemOrderline = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
			String orderLineKey = elemOrderline.getAttribute("OrderLineKey");
			Element elemSourceOL = YCDChangeDeliveryOptionUtils.getOrderLine(getOrderFulfillmentDtls, orderLineKey);
			YRCXmlUtils.mergeElement(elemSourceOL, elemOrderline,false);

			Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderline, "BundleParentLine");
			if(!YRCPlatformUI.isVoid(elemBundleParentLine) && !YRCPlatformUI.isVoid(elemBundleParentLine.getAttribute("OrderLineKey")))
			{
				String bundleParentLineKey = elemBundleParentLine.getAttribute("OrderLineKey");
				Double componentSortSeq = YRCXmlUtils.getDoubleAttribute(elemOrderline, "SortSequence");

				// A bundle parent is added to the assignments only once. Later components of the
				// same bundle only adjust the existing parent's sequence.
				Element elemExistingParent = getOrderLineFromInteraction(elemInteraction, bundleParentLineKey);
				if(YRCPlatformUI.isVoid(elemExistingParent))
				{
					Element elemBundleParent = YCDChangeDeliveryOptionUtils.getOrderLine(getOrderFulfillmentDtls, bundleParentLineKey);
					// Create a new assignment
					if(!YRCPlatformUI.isVoid(elemBundleParent))
					{
						Element elemBundleParentAssgn = YRCXmlUtils.createDocument("Assignment").getDocumentElement();
						Element elemBundleParentClone = (Element) elemBundleParent.cloneNode(true);
						// The bundle parent gets a SortSequence half a step below the component,
						// so it sorts just before it: a component at 3.0 gives the parent 2.5.
						// Whole-number sequences on the other lines keep this from colliding with
						// them.
						elemBundleParentClone.setAttribute("SortSequence", String.valueOf(componentSortSeq.doubleValue() - 0.5));
						YRCXmlUtils.importElement(elemBundleParentAssgn, elemBundleParentClone);
						YRCXmlUtils.importElement(elemAssignments, elemBundleParentAssgn);
					}
				}
				else
				{
					Double existingSequence = YRCXmlUtils.getDoubleAttribute(elemExistingParent, "SortSequence");
					// With several components of one bundle, the parent ends up just before the
					// component with the lowest SortSequence. For example, components at 5.0 and
					// 2.0 move the parent to 1.5.
					if(componentSortSeq < existingSequence)
					{
						elemExistingParent.setAttribute("SortSequence", String.valueOf(componentSortSeq.doubleValue() - 0.5));
					}
				}
			}
		}
	}

	/**
	 * @param elemInteraction
	 * @param orderLineKey
	 * @return the assigned order line with the given key, or null
	 */
	private Element getOrderLineFromInteraction(Element elemInteraction, String orderLineKey) {
		Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments", true);
		Iterator<Element> itAssignments = YRCXmlUtils.getChildren(elemAssignments);
		while(itAssignments.hasNext())
		{
			Element elemAssignment = itAssignments.next();
			Element elemOrderline = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
			String currentOrderLineKey = elemOrderline.getAttribute("OrderLineKey");
			// orderLineKey must be non-null. The first assignment with a matching key wins.
			if(orderLineKey.equals(currentOrderLineKey))
			{
				return elemOrderline;
			}
		}
		return null;
	}

	/**
	 * Creates the shipping panels. For B2B the whole order is passed and one panel is created
	 * per shipping interaction, otherwise the shipping lines are passed and grouped by ship-to key.
	 */
	private void createShipmentSummary(Element shippingOrderLinesElement) {

		// The map, the existing panels and the static interaction counter are reset first, so a
		// repaint numbers the interactions from zero again.
		if(isB2BScreen){
			mapForOrderLines.clear();
			ownerPage.disposeShippingPanels();
			YCDShipmentPanel.staticInteractionNo = String.valueOf(0);
			ownerPage.hideLinkForScheduledLines(!hasPostScheduledShipLines());
			Element elemInteractions = YRCXmlUtils.getChildElement(shippingOrderLinesElement, "Interactions");
			// Sorting by InteractionNo makes the panels below get created in interaction order.
			if(!YRCPlatformUI.isVoid(elemInteractions))
				YRCXmlUtils.sortChildren(elemInteractions, new String[]{"InteractionNo"});
			/*
			 * Check whether there are any Interactions with DeliveryMethod = SHP
			 */
			NodeList nlInteraction = (NodeList) YRCXPathUtils.evaluate(
					shippingOrderLinesElement,
					"Interactions/Interaction[@DeliveryMethod = 'SHP']",
					XPathConstants.NODESET);
			// With no shipping interactions, only the summary components are hidden when
			// post-scheduled or only-cancelled ship lines exist. Otherwise the whole shipping
			// panel is hidden.
			if (nlInteraction.getLength() == 0) {
				if (hasPostScheduledShipLines()) {
					ownerPage.hideShipmentSummaryComponents();
				} else if (hasOnlyCancelledShipLines()) {
					ownerPage.hideShipmentSummaryComponents();
				} else {

					ownerPage.hideShipmentSummaryPanel(true);
				}

			} else {
				// The type is recorded once, however many repaints occur, so that
				// autoCollapseIfMultiPanels counts it only once.
				if (!typesOfPanels.contains("OrderShipment")) {
					typesOfPanels.add("OrderShipment");
				}
				YRCTimer.start("Paint Shipping Panels");
				for (int i = 0; i < nlInteraction.getLength(); i++) {
					Element elemInteraction = (Element) nlInteraction.item(i);

					// Merge the source line details and add the bundle parent lines
					setOrderLine(elemInteraction, shippingOrderLinesElement);
					/*
					 * One panel per interaction, keyed by the ship-to person info key
					 */
					Element elemPersonInfo = YRCXmlUtils
					.getChildElement(elemInteraction,
							"PersonInfoShipTo",
							true);
					String personInfoKey = elemPersonInfo
					.getAttribute("PersonInfoKey");

					ownerPage.createPnlShipping(elemInteraction,
							personInfoKey);

				}
				ownerPage.hideShipmentSummaryPanel(false);
				YRCTimer.end("Paint Shipping Panels", "Paint Shipping Panels");
			}
		} else {
			NodeList shipmentOrderLineList = shippingOrderLinesElement.getElementsByTagName("OrderLine");

			// Hiding shipping panels if no shipping lines are present
			if (shipmentOrderLineList.getLength() == 0) {
				ownerPage.hideShipmentSummaryPanel(true);
			} else {
				typesOfPanels.add("OrderShipment");

				HashMap orderElementList = groupBasedOnUniqueIdentifier(shippingOrderLinesElement, "ShipToKey");

				YRCTimer.start("Paint Shipping Panels");
				// A HashMap gives no defined key order, so the order of these ship-to panels is
				// unspecified.
				Iterator itr = orderElementList.keySet().iterator();
				while (itr.hasNext()) {
					String shipToKey = (String) itr.next();
					Element orderElement = (Element) orderElementList.get(shipToKey);
					creatNewShipmentPanelGroup(orderElement, shipToKey);
				}

				ownerPage.hideShipmentSummaryPanel(false);
				YRCTimer.end("Paint Shipping Panels", "Paint Shipping Panels");
			}
		}
	}

	private void creatNewShipmentPanelGroup(Element orderElement,
			String shipToKey) {

		Element tempOrderElement = getOrderLineWithBundle(orderElement);

		ownerPage.createPnlShipping(tempOrderElement, shipToKey);
	}
}
