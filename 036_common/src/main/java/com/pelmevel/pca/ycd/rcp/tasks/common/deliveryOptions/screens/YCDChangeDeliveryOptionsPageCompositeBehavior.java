package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements
		YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;
	private String orderHeaderKey;
	private String enterpriseCode;
	private String sellerOrganizationCode;
	public String orderNo = "";
	private HashMap lstRules = new HashMap();
	private HashMap hSelectedLines;
	private YCDAlternateStores moreStoresDialog;
	private YCDChangeDeliveryOptionsConflicts conflicts = null;

	private boolean hasErrorInOrderLines = false;
	private boolean checkForAvailability;
	private boolean isCountryAllowed;
	private ArrayList unSchedule = new ArrayList();
	private ArrayList alOrderStatuses = new ArrayList();


	private ArrayList alShipmentLines = new ArrayList();
	private ArrayList alWorkOrderProdDelivery = new ArrayList();

	private ArrayList noStatesList = new ArrayList();
	private ArrayList changeTO = new ArrayList();

	private Element elemTargetOrderLines;
	private Element elemOriginalOrder;
	private Element elemAddressModel;
	private Element elemCarrierService;
	private long startTime = 0L;
	private long lastTime = 0L;
	private boolean orderHasPS;
	private boolean orderHasPROD;

	private String customerID = "";
	private String customerContactID = null;
	private String buyerUserId = null;

	private boolean applyingServiceAddress;
	private Element originalAddressList;
	private boolean dontCallNextApis = false;
	private HashMap workOrderMap = new HashMap();

	private boolean isScreenLoaded = false;
	private boolean isDirtyAtLoading;

	private long loadStartTime = 0;



	public boolean changesApplied = true;

	private ArrayList allDeliverableLines = new ArrayList();
	private ArrayList allOrderLinesWithWO = new ArrayList();
	private ArrayList allLineKeysWithError = new ArrayList();

	private boolean moveToNextPage = true;

	private HashMap bundleChildListMap = new HashMap();
	private HashMap bundleChildElemListMap = new HashMap();
	private String errorOrderLineKey;

	HashMap comergentComponentMap = null;
	boolean userExitImplemented = false;

	HashMap olErrorMap = new HashMap();
	private boolean bCustomerContext = false;
	private boolean goToServiceGrouping = false;
	private HashMap mapProblemDelLines = null;
	private Object input;

	public YCDChangeDeliveryOptionsPageCompositeBehavior(Composite ownerComposite, String formId, Object inputObject) {
		
		super(ownerComposite, formId);
		setInputObject(inputObject);
		input = inputObject;
		owner = (YCDChangeDeliveryOptionsPageComposite) ownerComposite;
		// The dirty flag is captured before initPage sets any models, so controlScreen can restore
		// the state the form had before loading.
		isDirtyAtLoading = isDirty();
		initPage(inputObject);
	}


	// Dirty state that is restored on the form once the screen has been set up
	public void setDirtyAtLoading(boolean dirty) {
		isDirtyAtLoading = dirty;

	}

	public boolean isPostReleaseModificationsAllowed() {
		return YCDApplicationContext.getInstance().canChangePickLinesPostReleased(enterpriseCode);
	}

	public boolean isPostReleaseDeliveryLinesModificationsAllowed() {
		return YCDApplicationContext.getInstance().canChangeDelLinesPostReleased(enterpriseCode);
	}


	public boolean isScreenLoaded() {
		return isScreenLoaded;
	}

	/**
	 * The checks run in priority order. A bundle component whose AllowInUI is explicitly false is
	 * always checked and disabled. A line already marked Updated follows sAlreadyChecked without
	 * re-testing whether it can be modified. A bundle parent that ships independently and is not
	 * allowed is disabled. Otherwise drop-ship lines, and lines that fail the post-release rules,
	 * are disabled.
	 */
	public String getCheckBoxImage(Element orderline, String sAlreadyChecked) {
		// If AllowInUI is absent, this check is skipped rather than read as false.
		if(YCDBundleUtil.isBundleComponent(orderline) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(orderline, "AllowInUI")) 
				&& !YRCXmlUtils.getBooleanAttribute(orderline, "AllowInUI")) {
            return "TableCheckboxCheckedDisableImageLarge";
		}
        if (YRCXmlUtils.getBooleanAttribute(orderline, "Updated")) {
            if (sAlreadyChecked != null && sAlreadyChecked.equals("Y"))
                return "TableCheckboxCheckedImageLarge";
            else
                return "TableCheckboxUnCheckedImageLarge";
        } 
        else if (YCDBundleUtil.isBundleParentWithShipIndependent(orderline) &&
					!isBundleParentAllow(orderline)) {
			  
	           return "TableCheckboxDisabledImageLarge";
		}
		else {
            if (!isDropShipLine(orderline) && (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(orderline, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed()))) {
                if (sAlreadyChecked != null && sAlreadyChecked.equals("Y"))
                    return "TableCheckboxCheckedImageLarge";
                else
                    return "TableCheckboxUnCheckedImageLarge";
            } 
            else
                return "TableCheckboxDisabledImageLarge";
		}
	}



	private void controlScreen() {
		owner.hideFieldsForAvailabilty(!checkForAvailability);
		if(!((Button) getControl("radDelivery")).getSelection()) {
			((Button) getControl("radPickup")).setSelection(false);
			owner.enableDelivery();
		}
		owner.disableOptions();
		if(!IsCountryAllowed()) {
			owner.hideCountryCombo();
			isCountryAllowed = true;
		}
		owner.showRootPanel(true);
		owner.getRootPanel().layout(true,true);
		// Put the dirty flag back after the layout and setup above, which may have changed it, so
		// just opening the screen does not count as an edit.
		setDirty(isDirtyAtLoading);
		owner.setFocusOnFirstControl();

		// mapProblemDelLines must be assigned before this runs, since its field starts as null.
		// Problem lines raise the error only when delivery is shown as its own method or some of
		// them are pickup lines.
		if (mapProblemDelLines.size() > 0 && (showDeliverySeparately() || hasProblemPickupLines(mapProblemDelLines))) {
			YRCPlatformUI.showError("Invalid_Delivery_Method", "Error_Msg_Invalid_Delivery_Method");
			hasErrorInOrderLines = true;
		}
	}


	/**
	 * Two input shapes are accepted. An editor input is read through "Order/@..." paths, and
	 * anything else is cast to an Element holding the same attributes directly.
	 */
	public void initPage(Object inputObject) {
		hSelectedLines = new HashMap();
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			orderNo = editorInput.getAttributeValue("Order/@OrderNo");
			enterpriseCode = editorInput.getAttributeValue("Order/@EnterpriseCode");
			sellerOrganizationCode = editorInput.getAttributeValue("Order/@SellerOrganizationCode");
			orderHeaderKey = editorInput.getAttributeValue("Order/@OrderHeaderKey");
			customerID = editorInput.getAttributeValue("Order/@BillToID");
			customerContactID = editorInput.getAttributeValue("Order/@CustomerContactID");
			buyerUserId = editorInput.getAttributeValue("Order/@BuyerUserId");

			if (YRCPlatformUI.isVoid(customerID)) {
				setCustomerContext(false);
			} else {
				// checking whether the skip customer search is enabled or not
				// based on this API call will be made.
				if (!YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N"))
					callCustomerDetails(editorInput.getXml(), customerID);
			}
			setNewOrderLines((YRCEditorInput) inputObject);
		} else {
			Element pageModel = (Element)inputObject;
			orderNo = pageModel.getAttribute("OrderNo");
			enterpriseCode = pageModel.getAttribute("EnterpriseCode");
			sellerOrganizationCode = pageModel.getAttribute("SellerOrganizationCode");
			orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
			customerID = pageModel.getAttribute("BillToID");
			customerContactID = pageModel.getAttribute("CustomerContactID");
			buyerUserId = pageModel.getAttribute("BuyerUserId");
			if (YRCPlatformUI.isVoid(customerID)) {
				setCustomerContext(false);
			} else {
				// Unlike the editor branch, this path fetches customer details without checking
				// the YCD_CUSTOMER_SEARCH rule.
				callCustomerDetails(pageModel, customerID);
			}
		}

		// This must be set before getMulitpleApis runs, because it decides whether
		// getPossibleSchedules is added to the batch. It is true only when the rule is exactly
		// "N". A missing rule value leaves it false.
		checkForAvailability = YRCPlatformUI.equals("N", getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));
		getMulitpleApis();
		callCountryStateAPIs();
		callUomList();

	}


	public boolean showDeliverySeparately() {

		// This is true only when the enterprise setting is exactly "Y". Any other value, including
		// blank, keeps delivery combined.
		if(YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode))) {
			return true;
		}
		return false;
	}


	private void callCountryStateAPIs() {
		Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList",eCountry.getOwnerDocument(),this);
	}

	private void setNewOrderLines(YRCEditorInput input){
		Element elem = (Element)input.getInputObject();
		if(!YRCPlatformUI.isVoid(elem))
			setModel("NewOrderLines", elem, false);
	}

	private void setRuleDetailsModel(Element ruleDetailsOutput) {
		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
		// If the same rule field arrives more than once, the later value replaces the earlier one.
		lstRules.put(ruleSetFieldName,ruleSetValue);
	}

	public boolean isStoreEnabled() {
		return YCDApplicationContext.getInstance().isStoreEnabled(enterpriseCode);
	}


	private void getMulitpleApis() {
		HashMap apiMap = new HashMap();
		// customer details
		if (!YRCPlatformUI.isVoid(customerID)) {
			if (!YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N")) {
				Element getCustomerDetails = YRCXmlUtils.createDocument("Customer").getDocumentElement();
				getCustomerDetails.setAttribute("OrganizationCode",	getCustomerMasterOrganizationCode(getContextOrganizationCode()));
				getCustomerDetails.setAttribute("CustomerID", customerID);
				getCustomerDetails.setAttribute("InheritFromParents", "Y");
				apiMap.put(getCustomerDetails.getOwnerDocument(), "getCustomerDetails");
			}
		}
		// O/L List
		apiMap.put(YCDInputXMLUtils.getSalesOrderDetailsInputForLocalQty(orderHeaderKey), "getSalesOrderDetails");


		// The carrier service list is limited to services used for ordering and is asked for with
		// the order's enterprise as the calling organization.
		apiMap.put(YRCXmlUtils.createFromString("<CarrierService UsedForOrdering=\"Y\" CallingOrganizationCode=\""+enterpriseCode+"\"/>"),"getCarrierServiceList");
		apiMap.put(YCDInputXMLUtils.getChainedOrderList(orderHeaderKey), "getOrderLineList");
		if(checkForAvailability)
			apiMap.put(YCDInputXMLUtils.getPossibleSchedulesInput(orderHeaderKey), "getPossibleSchedules");
		
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			String store = YCDApplicationContext.getInstance().getStore();
			Document docShipNode = YCDInputXMLUtils.getInputXmlForShipNodeList(store);
			apiMap.put(docShipNode,"getShipNodeList");
		}
		// The names and inputs are read from the same unchanged HashMap, so names[i] still pairs
		// with docs[i]. The calls go out in hash order, not in the order they were added.
		int noOfApis = apiMap.size() ;
		String[] names = new String[noOfApis];
		Document[] docs = new Document[noOfApis];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callMultipleApis( names, docs );


	}


	/**
	 * This re-reads only the order-dependent data. Customer details, carrier services and ship
	 * nodes from the first load are not fetched again.
	 */
	public void getApisForReloading() {
		HashMap apiMap = new HashMap();

		// O/L List
		apiMap.put(YCDInputXMLUtils.getSalesOrderDetailsInputForLocalQty(orderHeaderKey), "getSalesOrderDetails");

		apiMap.put(YCDInputXMLUtils.getChainedOrderList(orderHeaderKey), "getOrderLineList");

		if(checkForAvailability)
			apiMap.put(YCDInputXMLUtils.getPossibleSchedulesInput(orderHeaderKey), "getPossibleSchedules");

		int noOfApis = apiMap.size() ;
		String[] names = new String[noOfApis];
		Document[] docs = new Document[noOfApis];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callMultipleApis( names, docs );
	}


    private void callMultipleApis(String[] names, Document[] docs){
		YRCApiContext context = new YRCApiContext();
		context.setApiNames( names );
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setInputXmls( docs );
		// The batch is tagged with ApiNumber "0" in its user data.
		context.setUserData("ApiNumber","0");
		// Errors are not shown automatically for this batch, so the response handling has to
		// report failures itself.
		context.setShowError(false);
		callApi( context );
	}



	private void applyServiceAddress() {
		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		// The address is the one at the index chosen in the service address combo. This differs
		// from applyDelOrShip, which uses the order's ShipTo.
		Element ShipTo = (Element) getModel("AddressList")
				.getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex());
		String carrierService = null;
		boolean hasPickup = false;

		/* check the stored selected Lines */
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			// Service (PS) lines are collected separately and never take part in the carrier
			// service check.
			if (YRCPlatformUI.equals(e
					.getAttribute("ItemGroupCode"),
					"PS")) {
				serviceItems.add(sOrderLineKey);
				continue;
			}
			// Pickup lines are left unchanged. The CSR message is set only once, however many
			// pickup lines are selected.
			if (YRCPlatformUI.equals("PICK",
					e.getAttribute("DeliveryMethod"))) {
				if (!hasPickup) {
					owner.getWizardPageBehavior().setCSRMessage(
							"YCD_CSRM_PICKUP_LINE_NOT_MODIFIED");
					hasPickup = true;
				}
				continue;
			}

			// The result does not depend on the HashMap order. If every non-service, non-pickup
			// line has the same non-blank code, that code is kept. A blank code or any difference
			// gives "No_Match". For example, codes A, A give A, while A, B or A, blank give
			// No_Match.
			if (!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode"))
					&& carrierService == null) {
				carrierService = e
						.getAttribute("CarrierServiceCode");
			} else if ((!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode")) &&
					carrierService != null &&
					!carrierService.equals(e
							.getAttribute("CarrierServiceCode"))) ||
							YRCPlatformUI.isVoid(e
									.getAttribute("CarrierServiceCode"))) {
				carrierService = "No_Match";
			}
			t.add(sOrderLineKey);
		}

		/* find the corresponding Person info object */
		Iterator J = YRCXmlUtils.getChildren(getModel("AddressList"));
		while (J.hasNext()) {
			Element e = (Element) J.next();
			if (e.getAttribute("PersonInfoKey").equals(
					ShipTo.getAttribute("PersonInfoKey"))) {
				personInfo = e;
				break;
			}
		}


		// A carrier service on the order's ShipTo always overrides whatever was worked out from
		// the lines.
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				getTargetModel("Order"),"ShipTo")
				.getAttribute("CarrierServiceCode"))) {
			carrierService = YRCXmlUtils.getChildElement(
					getTargetModel("Order"),
					"ShipTo").getAttribute(
							"CarrierServiceCode");
		}
		// "No_Match" is only an internal marker. It becomes null so that no common carrier service
		// is applied.
		if (carrierService != null
				&& carrierService.equals("No_Match")) {
			carrierService = null;
		}

		/* update output model */
		if (personInfo != null && (t.size() + serviceItems.size()) > 0) {
			Element shipToAddress = YRCXmlUtils.createDocument(
					"ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfo, shipToAddress);

			// With the availability check on, the result is handled after the fulfillment options
			// come back. With it off, the fulfillment is set on the lines straight away.
			if (checkForAvailability) {
				/* Call getFulfillmentOptions and handle the response there */
				// apply fulfillment to all the selected lines
				getFulfillmentOptionsForDelOrShip(t, serviceItems, carrierService,
						shipToAddress, "");
			} else {
				// apply fulfillment to all the selected lines
				setFulfillmentForDelOrShip(t, serviceItems, carrierService,
						shipToAddress, "");
			}
			
			// Setting changes to be true
			changesApplied = true;
		} else {
			// A missing address is reported before an empty selection, so only one error is shown.
			if (personInfo == null) {
				YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ADDRESS_SELECTED");
				((Combo) getControl("cmbServiceShipToAddress"))
				.setFocus();
			} else if ((t.size() + serviceItems.size()) == 0) {
				YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
				((Button) getControl("chkCheckAll")).setFocus();
			}
			changesApplied = false;
		}
	}

	/**
	 * Unlike applyServiceAddress, pickup lines are not skipped here, and the address is taken from
	 * the target order's ShipTo. deliveryMethod is passed on unchanged, while the service-address
	 * path passes "".
	 */
	private void applyDelOrShip(String deliveryMethod) {
		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		Element ShipTo = YRCXmlUtils.getChildElement(
				getTargetModel("Order"), "ShipTo");
		String carrierService = null;

		/* check the stored selected Lines */
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			if (YRCPlatformUI.equals(e.getAttribute(
					"ItemGroupCode"),
					"PS")) {
				serviceItems.add(sOrderLineKey);
				continue;
			}

			if (!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode"))
					&& carrierService == null) {
				carrierService = e
						.getAttribute("CarrierServiceCode");
			} else if ((!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode")) &&
					carrierService != null &&
					!carrierService.equals(e
							.getAttribute("CarrierServiceCode"))) ||
							YRCPlatformUI.isVoid(e
									.getAttribute("CarrierServiceCode"))) {
				carrierService = "No_Match";
			}
			t.add(sOrderLineKey);
		}


		/* find the corresponding Person info object */
		Iterator J = YRCXmlUtils.getChildren(getModel("AddressList"));
		while (J.hasNext()) {
			Element e = (Element) J.next();
			if (e.getAttribute("PersonInfoKey").equals(
					ShipTo.getAttribute("PersonInfoKey"))) {
				personInfo = e;
				break;
			}
		}


		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				getTargetModel("Order"),"ShipTo")
				.getAttribute("CarrierServiceCode"))) {
			carrierService = YRCXmlUtils.getChildElement(
					getTargetModel("Order"),
					"ShipTo").getAttribute(
							"CarrierServiceCode");
		}
		if (carrierService != null
				&& carrierService.equals("No_Match")) {
			carrierService = null;
		}

		/* update output model */
		if (personInfo != null && (t.size() + serviceItems.size()) > 0) {
			Element shipToAddress = YRCXmlUtils.createDocument(
					"ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfo, shipToAddress);

			if (checkForAvailability) {
				/* Call getFulfillmentOptions and handle the response there */
				// apply fulfillment to all the selected lines
				getFulfillmentOptionsForDelOrShip(t, serviceItems, carrierService,
						shipToAddress, deliveryMethod);
			} else {
				// apply fulfillment to all the selected lines
				setFulfillmentForDelOrShip(t, serviceItems, carrierService,
						shipToAddress, deliveryMethod);
			}
			
			// Setting changes to be true
			changesApplied = true;
		} else {
			if (personInfo == null) {
				YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ADDRESS_SELECTED");
				((Combo) getControl("cmbShipToAddress"))
				.setFocus();
			} else if (t.size() + serviceItems.size() == 0) {
				YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
				((Button) getControl("chkCheckAll")).setFocus();
			}
			changesApplied = false;
		}
	}

}
