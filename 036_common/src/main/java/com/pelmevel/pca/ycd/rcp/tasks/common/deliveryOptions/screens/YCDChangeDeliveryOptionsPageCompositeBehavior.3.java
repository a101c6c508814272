package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior for the change delivery options page. As an observer, it receives captured addresses
 * and ship nodes chosen to resolve conflicts.
 */
public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements
		YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;
	private String orderHeaderKey;
	private String enterpriseCode;
	private String sellerOrganizationCode;
	private HashMap hSelectedLines;
	private boolean checkForAvailability;
	private String customerID = "";
	private boolean isScreenLoaded = false;
	/**
	 * Set false when pickup validation stops the change, and true once it is applied or its
	 * fulfillment call has been started.
	 */
	public boolean changesApplied = true;
	private boolean moveToNextPage = true;
	private HashMap bundleChildElemListMap = new HashMap();
	private boolean bCustomerContext = false;

	/**
	 * Picks the method per line. DEL is chosen when delivery is allowed and any open-box rule
	 * permits it. Otherwise SHP, unless shipping is "N". Otherwise DEL again when delivery is "M"
	 * and open-box delivery is allowed. Otherwise the method is left empty. A line not found in
	 * the order still gets the address with an empty method.
	 */
	private void setFulfillmentForDelivery(ArrayList lineKeys, ArrayList serviceItems, String carrierService,
			Element shipToAddress) {

		Iterator orderLineKeys = lineKeys.iterator();
		String currentOrderLine = null;
		Element elemOrder = getModel("getSalesOrderDetails");

		while (orderLineKeys.hasNext()) {

			currentOrderLine = (String) orderLineKeys.next();
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, currentOrderLine);

			String sDeliveryMethod = "";

			if (!YRCPlatformUI.isVoid(elemOrderLine)) {
				Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails", true);
				Element elemPrimInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");

				boolean isDeliveryAllowed = true;
				// An absent IsDeliveryAllowed counts as allowed.
				if (elemPrimInfo.hasAttribute("IsDeliveryAllowed"))
					isDeliveryAllowed = YRCXmlUtils
							.getBooleanAttribute(elemPrimInfo, "IsDeliveryAllowed");

				boolean isOpenBoxDeliveryAllowed = true;
				// The open-box restriction is only consulted when an enterprise code is set.
				if (!YRCPlatformUI.isVoid(enterpriseCode) && YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine, enterpriseCode))
					isOpenBoxDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(
							enterpriseCode);

				if (isDeliveryAllowed && isOpenBoxDeliveryAllowed)
					sDeliveryMethod = "DEL";
				else if (!YRCPlatformUI.equals("N", elemPrimInfo
						.getAttribute("IsShippingAllowed")))
					sDeliveryMethod = "SHP";
				else if (YRCPlatformUI.equals("M", elemPrimInfo
						.getAttribute("IsDeliveryAllowed"))
						&& isOpenBoxDeliveryAllowed)
					sDeliveryMethod = "DEL";

			}

			updateOrderLine(elemOrder, currentOrderLine, shipToAddress
					.getAttribute("PersonInfoKey"), sDeliveryMethod, carrierService, null,
					getModel("AddressList"), null);
		}

		// Service items take only the new address. Method and carrier are passed as empty strings.
		Iterator serviceIt = serviceItems.iterator();
		while (serviceIt.hasNext()) {

			currentOrderLine = (String) serviceIt.next();

			updateOrderLine(elemOrder, currentOrderLine, shipToAddress
					.getAttribute("PersonInfoKey"), "", "", null,
					getModel("AddressList"), null);
		}

		setModel("getSalesOrderDetails", elemOrder);
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
	}

	private void setFulfillmentForDelOrShip(ArrayList lineKeys, ArrayList serviceItems, String carrierService,
			Element shipToAddress, String deliveryMethod) {

		Iterator orderLineKeys = lineKeys.iterator();
		String currentOrderLine = null;
		Element elemOrder = getModel("getSalesOrderDetails");

		while (orderLineKeys.hasNext()) {

			currentOrderLine = (String) orderLineKeys.next();
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, currentOrderLine);

			if (YRCPlatformUI.isVoid(deliveryMethod)) {
			     // deliveryMethod is the parameter itself, so once it is filled from one line, the
			     // remaining lines keep that value.
			     deliveryMethod = elemOrderLine.getAttribute("DeliveryMethod");
			}

			String sDeliveryMethod = "";

			if (!YRCPlatformUI.isVoid(elemOrderLine)) {
				Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails", true);
				Element elemPrimInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");

				// A method is set only when the requested one matches and the item does not forbid
				// it with "N". Otherwise it stays empty.
				if (!YRCPlatformUI.equals("N", elemPrimInfo.getAttribute("IsDeliveryAllowed")) && YRCPlatformUI.equals(deliveryMethod, "DEL")){
					sDeliveryMethod = "DEL";
				}

				if (!YRCPlatformUI.equals("N", elemPrimInfo
						.getAttribute("IsShippingAllowed")) && YRCPlatformUI.equals(deliveryMethod, "SHP"))
					sDeliveryMethod = "SHP";

			}

			updateOrderLine(elemOrder, currentOrderLine, shipToAddress
					.getAttribute("PersonInfoKey"), sDeliveryMethod, carrierService, null,
					getModel("AddressList"), null);
		}

		Iterator serviceIt = serviceItems.iterator();
		while (serviceIt.hasNext()) {

			currentOrderLine = (String) serviceIt.next();

			updateOrderLine(elemOrder, currentOrderLine, shipToAddress
					.getAttribute("PersonInfoKey"), "", "", null,
					getModel("AddressList"), null);
		}

		setModel("getSalesOrderDetails", elemOrder);
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
	}

	/**
	 * Returns null when there is no order. sDeliveryMethod must not be null, because of the direct
	 * equals call below. Moving to PICK at a node other than the line's current ShipNode clears
	 * any ReqShipDate, and PICK always blanks the carrier service.
	 */
	public Element updateOrderLine(Element order, String sOrderLineKey, String sDeliveryKey, String sDeliveryMethod,
			String sCarrierServiceCode, Element eShipNode, Element eAddressList, String ReqPickupDate) {
		if (YRCPlatformUI.isVoid(order)) {
			return null;
		}

		Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(order, sOrderLineKey);
		if (YRCPlatformUI.equals(sDeliveryMethod, "PICK")
				&& !YRCPlatformUI.equals(elemOrderLine.getAttribute("ShipNode"), sDeliveryKey)) {
			if (elemOrderLine.hasAttribute("ReqShipDate")) {
				elemOrderLine.setAttribute("ReqShipDate", "");
			}
		}

		if (sDeliveryMethod.equals("PICK")) {
			elemOrderLine.setAttribute("CarrierServiceCode", "");
		}

		/*
		* If DeliveryMethod of a line is changed, reset the attribute hasWOError="N"
		*/
		if (!YRCPlatformUI.equals(sDeliveryMethod, elemOrderLine.getAttribute("DeliveryMethod")))
		{
			elemOrderLine.setAttribute("hasWOError", "N");
		}

		// Bundle: apply the same change to the modifiable children of a ship-together parent
		if (YCDBundleUtil.isBundleParentWithShipTogether(elemOrderLine)) {
			// A ship-together bundle parent needs an entry in bundleChildElemListMap under its own
			// line key. Without one, size() fails on null.
			ArrayList childElemList = (ArrayList) bundleChildElemListMap.get(sOrderLineKey);
			int size = childElemList.size();

			for (int i = 0; i < size; i++) {
				Element childElem = (Element) childElemList.get(i);
				if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(childElem,
						isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())) {
					YCDChangeDeliveryOptionUtils
							.updateOrderLine(order, childElem.getAttribute("OrderLineKey"),
									sDeliveryKey, sDeliveryMethod, sCarrierServiceCode, eShipNode, eAddressList,
									ReqPickupDate);
				}

			}
		}

		// Children are updated before the parent, and only the parent's result is returned.
		// Children that cannot be modified under the post-release settings keep their old values.
		return YCDChangeDeliveryOptionUtils.updateOrderLine(order, sOrderLineKey, sDeliveryKey, sDeliveryMethod,
				sCarrierServiceCode, eShipNode, eAddressList, ReqPickupDate);
	}

	private void clearPersonInfoMarkFor (Element elemOrderLine)
	{
		elemOrderLine.setAttribute("PersonInfoMarkForKey","");
	}

	private void setFulfillmentForPickup(ArrayList lineKeys, String shipNode) {
		Iterator orderLineKeys = lineKeys.iterator();
		Element elemLocalShipNode = getModel("LocalShipNode");
		String currentOrderLine = null;
		Element elemOrder = getModel("getSalesOrderDetails");
		while (orderLineKeys.hasNext()) {
			currentOrderLine = (String) orderLineKeys.next();
			updateOrderLine(elemOrder, currentOrderLine, shipNode,
					"PICK", null, YRCXmlUtils.getChildElement(elemLocalShipNode,
							"ShipNodePersonInfo", true), null, null);

		}
		setModel("getSalesOrderDetails", elemOrder);
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
	}

	/**
	 * ApiNumber "2" makes handleApiCompletion treat the result as ship-to fulfillment, whatever
	 * APIs were called.
	 */
	private void callFulfillmentApis(String[] names, Document[] docs) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setInputXmls(docs);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setUserData("ApiNumber", "2");

		callApi(context);
	}

	private void getFulfillmentOptionsForDelivery(ArrayList lineKeys, ArrayList serviceItems, String carrierService,
			Element shipToAddress) {
		Element fulfillmentElem = null;
		Element findInv = null;

		if (lineKeys.iterator().hasNext()) {
			fulfillmentElem = YCDInputXMLUtils.getFulfillmentOptionsForLineShipToAddress(enterpriseCode, orderHeaderKey,
					lineKeys.toArray(), carrierService, shipToAddress, getModel("getSalesOrderDetails"), sellerOrganizationCode)
					.getDocumentElement();
		}

		if (serviceItems.iterator().hasNext()) {
			findInv = YCDInputXMLUtils.getFindInventoryInput(
					enterpriseCode, orderHeaderKey, serviceItems
							.toArray(), shipToAddress,
					getModel("getSalesOrderDetails"), sellerOrganizationCode, customerID );
		}

		HashMap apiMap = new HashMap();
		if (!YRCPlatformUI.isVoid(fulfillmentElem)) {
			apiMap.put(fulfillmentElem.getOwnerDocument(), "getShipToFulfillment");
		}
		if (!YRCPlatformUI.isVoid(findInv)) {
			apiMap.put(findInv.getOwnerDocument(), "findInventory");
		}

		// Both arrays are filled from the same unmodified HashMap, so names[i] pairs with docs[i].
		// The order of the two APIs within the call is not fixed. With no lines and no service
		// items, both arrays are empty and the call still goes out.
		String[] names = new String[apiMap.size()];
		Document[] docs = new Document[apiMap.size()];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callFulfillmentApis(names, docs);
	}

	private void getFulfillmentOptionsForDelOrShip(ArrayList lineKeys, ArrayList serviceItems, String carrierService,
			Element shipToAddress, String deliveryMethod) {
		Element fulfillmentElem = null;
		Element findInv = null;

		if (lineKeys.iterator().hasNext()) {
			fulfillmentElem = YCDInputXMLUtils.getFulfillmentOptionsForLineDelOrShip(enterpriseCode, orderHeaderKey,
					lineKeys.toArray(), carrierService, shipToAddress, getModel("getSalesOrderDetails"), sellerOrganizationCode, deliveryMethod)
					.getDocumentElement();
		}

		if (serviceItems.iterator().hasNext()) {
			findInv = YCDInputXMLUtils.getFindInventoryInput(
					enterpriseCode, orderHeaderKey, serviceItems
							.toArray(), shipToAddress,
					getModel("getSalesOrderDetails"), sellerOrganizationCode, customerID );

		}
		HashMap apiMap = new HashMap();
		if (!YRCPlatformUI.isVoid(fulfillmentElem)) {
			apiMap.put(fulfillmentElem.getOwnerDocument(), "getShipToFulfillment");
		}
		if (!YRCPlatformUI.isVoid(findInv)) {
			apiMap.put(findInv.getOwnerDocument(), "findInventory");
		}

		String[] names = new String[apiMap.size()];
		Document[] docs = new Document[apiMap.size()];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callFulfillmentApis(names, docs);
	}

	/**
	 * This method updates order lines details for 
	 * Pick up in store option. 
	 */
	private void applyPickup() {
		ArrayList lineKeys = new ArrayList();
		Element elemOrder = getTargetModel("Order");
		Element elemTargetOrder = getTargetModel("OrderLines");
		String sOrderLineKey;
		boolean hasPS = false;
		if (elemOrder.getAttribute("LocalStore").equalsIgnoreCase("Y")) {
			Element eShipNode = null;
			eShipNode = getModel("LocalShipNode");
			Iterator lineIt = hSelectedLines.keySet().iterator();

			while (lineIt.hasNext()) {
				sOrderLineKey = (String) lineIt.next();

				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemTargetOrder, sOrderLineKey);

				// PS lines are never changed. The CSR message is set once, however many PS lines
				// are selected.
				if (YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "PS")) {
					if(!hasPS){
						owner.getWizardPageBehavior().setCSRMessage("YCD_CSRM_PS_LINES_NOT_MODIFIED");
						hasPS = true;
					}

					continue;
				} else
					lineKeys.add(sOrderLineKey);
			}

			if ((lineKeys.size() <= 0) || YRCPlatformUI.isVoid(eShipNode.getAttribute("ShipNode"))) {
				// A missing store is reported ahead of an empty selection, and focus moves to the
				// control the user must fix.
				if (YRCPlatformUI.isVoid(eShipNode.getAttribute("ShipNode"))) {
					YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
							"ERROR_MESSAGE_NO_STORE_LOCATION_SELECTED");
					((Combo) getControl("cmbPickupNode")).setFocus();
				} else if (lineKeys.size() == 0) {
					YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
							"ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
					((Button) getControl("chkCheckAll")).setFocus();
				}
				changesApplied = false;
				return;
			}

			// With availability checking on, the lines are updated only when getPickupFulfillment
			// completes.
			if (checkForAvailability) {
				getFulfillmentOptionsForPickup(lineKeys, eShipNode);
			} else{
				setFulfillmentForPickup(lineKeys, eShipNode.getAttribute("ShipNode"));
			}
			changesApplied = true;
		}
	}

	private void getFulfillmentOptionsForPickup(ArrayList lineKeys, Element eShipNode) {
		Element fulfillmentElem = YCDInputXMLUtils.getFulfillmentOptionsForLinePickup(enterpriseCode, orderHeaderKey,
				lineKeys.toArray(), new String[] { eShipNode.getAttribute("ShipNode") },
				getModel("getSalesOrderDetails"), sellerOrganizationCode).getDocumentElement();
		if (fulfillmentElem != null) {
			YRCApiContext context = new YRCApiContext();
			// No ApiNumber is set, so the completion is routed by API name with the pickup flag
			// true.
			context.setApiName("getPickupFulfillment");
			context.setInputXml(fulfillmentElem.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
			callApi(context);
		}
	}

	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		// Only YFS10137 is shown and reported as handled. Any other code returns false and is left
		// to the caller.
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS10137")) {
			displayError(eError);
			return true;
		}
		return false;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// A result arriving after the page is disposed is only traced, so no disposed controls
			// are touched.
			if (owner.isDisposed())
				YRCPlatformUI
						.trace("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite page is disposed, ApiName "
								+ ctx.getApiName() + ",Exception : ");
			else
			{
				// ApiNumber "2" is checked before the multi-API branch, so a combined
				// getShipToFulfillment and findInventory call from callFulfillmentApis goes to
				// setFulfillment and never to setMultiApi.
				if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "2")) {

					setFulfillment(ctx, false);

				} else if (ctx.getApiNames().length > 1) {
					setMultiApi(ctx);
				} else if (ctx.getApiName().equals("getSalesOrderDetails")) {

					Element outElem = ctx.getOutputXml().getDocumentElement();

					setSalesOrderDetails(outElem);

					// setOrderDetails gets its own copy of the output
					Element orderDetailsOutput = (Element) outElem.cloneNode(true);
					setOrderDetails(orderDetailsOutput);

				}
				else if (ctx.getApiName().equals("getPossibleSchedules")) {

					Element outputModification = ctx.getOutputXml().getDocumentElement();
					setPossibleSchedules(outputModification);

				}

				else if (ctx.getApiName().equals("getShipToFulfillment")) {

					setFulfillment(ctx, false);

				} else if (ctx.getApiName().equals("getPickupFulfillment")) {

					setFulfillment(ctx, true);

				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getRuleDetails")) {

					Element ruleDetailsOutput = ctx.getOutputXml().getDocumentElement();
					setRuleDetailsModel(ruleDetailsOutput);

				}

				else if (YRCPlatformUI.equals(ctx.getApiName(), "getShipNodeList")) {

					Element eDocElem = ctx.getOutputXml().getDocumentElement();
					setShipNodeDetails(eDocElem);

				}

				else if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {

					setCountryData(ctx);

				}

				else if (YRCPlatformUI.equals(ctx.getApiName(), "getStateList")) {

					setStateData(ctx);

				}

				else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {

					setOverridingDeliveryMethods(ctx);

				}
				else if (YRCPlatformUI.equals(ctx.getApiName(), "generateWorkOrder")) {

					Element eReturnXML = ctx.getOutputXml().getDocumentElement();
					checkWorkOrder (eReturnXML);
					updateAllOrderLinesWithWO(eReturnXML);
					checkCreatedWO();
					processKeysWithError();

				}else if(YRCPlatformUI.equals(ctx.getApiName(), "getCustomerDetails")){
					checkAndSetIfCustomerContextIsCreated(ctx.getOutputXml().getDocumentElement());
				}

				else {
					YRCPlatformUI.trace("Unhandled API: " + ctx.getApiName());
				}
				// ApiNumber "0" marks the end of the initial load. The screen is set up and
				// isScreenLoaded flips only after the per-API handler above has run.
				Object apiNumber = ctx.getUserData("ApiNumber");
				if (!YRCPlatformUI.isVoid(apiNumber) && apiNumber.equals("0")) {
					setWorkOrderMap();
					controlScreen();
					isScreenLoaded = true;
					checkIfAnyUnavailablePSLines(getModel("getSalesOrderDetails"));
					setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"), false);
				}
				// ApiNumber "1" reports the page outcome to the wizard, using moveToNextPage.
				if (!YRCPlatformUI.isVoid(apiNumber) && apiNumber.equals("1")) {
					if (moveToNextPage)
						owner.getWizardPageBehavior().updateCompleted(true);
					else
						owner.getWizardPageBehavior().updateCompleted(false);
				}

			}

		} else {
			YRCPlatformUI.trace("API call failed");
			// On failure, only an ApiNumber "1" call reports false, so the wizard still gets an
			// answer. The constant-first equals tolerates missing user data.
			if("1".equals(ctx.getUserData("ApiNumber"))){
				owner.getWizardPageBehavior().updateCompleted(false);
			}
		}
	}

	/**
	 * The context counts as created only when the response carries a non-empty CustomerID. The
	 * local customerID hides the field of the same name, which is left unchanged.
	 */
	private void checkAndSetIfCustomerContextIsCreated(Element customerElement) {
		String customerID = YRCXmlUtils.getAttribute(customerElement,
				"CustomerID");
		if (!YRCPlatformUI.isVoid(customerID)) {
			setCustomerContext(true);
		}else
			setCustomerContext(false);
	}

	/**
	 * The response is handled in handleApiCompletion under getCustomerDetails.
	 */
	private void callCustomerDetails(Element eOrderDetails, String billToid){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(YCDInputXMLUtils.getCustomerDetailsInput(getCustomerMasterOrganizationCode(getContextOrganizationCode()),
                billToid));
        ctx.setApiName("getCustomerDetails");
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
        callApi(ctx);
	}

	private void setCustomerContext(boolean customerContext) {
		bCustomerContext = customerContext;
	}

	private boolean getIfCustomerContextIsCreated() {
		return bCustomerContext;
	}

}
