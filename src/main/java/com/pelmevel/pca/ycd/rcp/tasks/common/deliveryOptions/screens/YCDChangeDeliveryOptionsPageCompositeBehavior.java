/*
 * Runs a wizard page where a user changes how order lines are fulfilled: shipping, delivery, store
 * pickup, or a service address. The page then turns those edits into follow-up API calls. The
 * constructor reads the order identity and sends a batch of API calls tagged ApiNumber "0".
 * handleApiCompletion routes each response, by ApiNumber and API name, into models such as
 * getSalesOrderDetails, getPossibleSchedule, AddressList and ChainedOrderLineList, and finishes
 * setup once batch "0" returns. Checked lines collect in hSelectedLines, and the apply methods
 * either rewrite those lines directly or request fulfillment options (ApiNumber "2") that
 * setFulfillment merges, opening a conflicts dialog for lines that cannot be served. next()
 * compares the edited order with the OriginalOrder clone, gathers side-effect inputs in shared
 * lists, and submits them as ApiNumber "1", whose completion tells the wizard whether to advance.
 */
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
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import java.util.Date;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.NodeList;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxItemInputXML;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import javax.xml.xpath.XPathConstants;

/**
 * Acts as the address observer for the address capture wizard and as the ship node observer for
 * the conflicts dialog, so both popups write their results back through update, updateShipNode and
 * updateShippingAddress.
 */
public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements
		YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	/**
	 * Composite whose controls this behavior drives; the constructor casts the composite it is
	 * given, so it must be a YCDChangeDeliveryOptionsPageComposite.
	 */
	private YCDChangeDeliveryOptionsPageComposite owner;
	/**
	 * Set in initPage and used to build every order-level API input and unschedule request.
	 */
	private String orderHeaderKey;
	/**
	 * Organization key passed to the application context for post-release, store, open-box and
	 * default-country settings, and returned by getContextOrganizationCode.
	 */
	private String enterpriseCode;
	private String sellerOrganizationCode;
	public String orderNo = "";
	/**
	 * Maps RuleSetFieldName to RuleSetValue, filled from getRuleDetails responses.
	 */
	private HashMap lstRules = new HashMap();
	/**
	 * Checked lines keyed by OrderLineKey, with the line element as value; every apply method
	 * reads its selection from this map. initPage and an uncheck-all replace it with a new empty
	 * map.
	 */
	private HashMap hSelectedLines;
	/**
	 * Alternate stores panel last opened by showMoreStoresDialog; applyStores reads its selected
	 * lines.
	 */
	private YCDAlternateStores moreStoresDialog;
	/**
	 * Set when setFulfillment opens the conflict popup; exposed through getConflictsPanel.
	 */
	private YCDChangeDeliveryOptionsConflicts conflicts = null;

	/**
	 * Raised by controlScreen, processKeysWithError and a failed callNextApis, cleared when a
	 * submission starts; callers read it through hasErrorsInOrderLines.
	 */
	private boolean hasErrorInOrderLines = false;
	/**
	 * True when the rule YCD_POSTPONE_AVAILABILITY_CHECK equals "N". Decides whether the apply
	 * methods ask for fulfillment options or write lines directly, and whether
	 * getPossibleSchedules joins the load batch.
	 */
	private boolean checkForAvailability;
	/**
	 * Set to true by controlScreen when IsCountryAllowed() reports false and the country combo is
	 * hidden; showMoreStoresDialog uses it to pick the blank-search message.
	 */
	private boolean isCountryAllowed;
	/**
	 * Unschedule inputs gathered by makePostScheduleCalls during callNextApis; like the next few
	 * lists, it is handed to getContext and emptied by cleanVariables.
	 */
	private ArrayList unSchedule = new ArrayList();
	/**
	 * Order status records in the 3200 to 3350 range collected by makePostScheduleCalls.
	 */
	private ArrayList alOrderStatuses = new ArrayList();


	/**
	 * Shipment lines below status 3700 collected by makePostScheduleCalls for lines moving away
	 * from PICK or DEL.
	 */
	private ArrayList alShipmentLines = new ArrayList();
	/**
	 * Work order product-delivery and service-line entries detached by handleDeliveryLines, each
	 * carrying its WorkOrderKey.
	 */
	private ArrayList alWorkOrderProdDelivery = new ArrayList();

	/**
	 * Countries whose state lookup did not return exactly one RegionSchema; getStateData skips the
	 * lookup for them from then on.
	 */
	private ArrayList noStatesList = new ArrayList();
	/**
	 * Chained order lines collected by addTOLines for lines being unscheduled.
	 */
	private ArrayList changeTO = new ArrayList();

	/**
	 * Clone of the edited order taken in next(); callNextApis strips it down to the changes, and
	 * deleteAssociation and removeAssociation read it as the target order.
	 */
	private Element elemTargetOrderLines;
	/**
	 * Clone of OriginalOrder taken in next(); it is the diff baseline and also receives
	 * association removals.
	 */
	private Element elemOriginalOrder;
	/**
	 * Order element built by setDefaultCountry holding PersonInfoBillTo defaults and the
	 * LocalStore flag; it is published as the PickupOptions model.
	 */
	private Element elemAddressModel;
	/**
	 * Sorted carrier service list kept so filterParcelServies can clone and filter it without
	 * losing entries.
	 */
	private Element elemCarrierService;
	private long startTime = 0L;
	private long lastTime = 0L;
	/**
	 * Like orderHasPROD, this flag is set true by showOptionPanels(Element) and nothing shown
	 * resets it, so once either line type is seen, its panel stays shown on reloads.
	 */
	private boolean orderHasPS;
	private boolean orderHasPROD;

	private String customerID = "";
	private String customerContactID = null;
	private String buyerUserId = null;

	/**
	 * Set by handleDifferentApplies before an apply; setFulfillment reads it when the response
	 * arrives and, when true, accepts only options whose delivery method equals the line's current
	 * one.
	 */
	private boolean applyingServiceAddress;
	/**
	 * Independent copy of AddressList taken before the address wizard opens; update() appends
	 * newly captured addresses to it and republishes it.
	 */
	private Element originalAddressList;
	/**
	 * One-shot veto set by addTOLines or processKeysWithError; callApisFromContext consumes and
	 * resets it.
	 */
	private boolean dontCallNextApis = false;
	/**
	 * CurrentWorkOrderKey mapped to OrderLineKey for work orders with a usable appointment;
	 * hasAppointment reads it and setWorkOrderMap rebuilds it.
	 */
	private HashMap workOrderMap = new HashMap();

	/**
	 * Becomes true after batch "0" completes; until then isServiceLineAvailable answers true for
	 * every line.
	 */
	private boolean isScreenLoaded = false;
	/**
	 * Dirty state captured before any model is set; setSalesOrderDetails and controlScreen restore
	 * it so loading data does not mark the editor dirty.
	 */
	private boolean isDirtyAtLoading;

	private long loadStartTime = 0;



	/**
	 * False while checked lines have not yet been applied; next() asks the user before continuing
	 * in that state.
	 */
	public boolean changesApplied = true;

	/**
	 * Keys of lines that need a work order, appended by updateAllDeliverableLines; cleanVariables
	 * does not clear it, so keys accumulate across work-order responses.
	 */
	private ArrayList allDeliverableLines = new ArrayList();
	/**
	 * Keys of order lines found in work orders whose Status starts with "1100".
	 */
	private ArrayList allOrderLinesWithWO = new ArrayList();
	/**
	 * Deliverable line keys lacking a created work order; a non-empty list blocks the wizard from
	 * advancing.
	 */
	private ArrayList allLineKeysWithError = new ArrayList();

	/**
	 * Read when batch "1" completes to tell the wizard whether the update completed;
	 * processKeysWithError clears it and cleanVariables restores it.
	 */
	private boolean moveToNextPage = true;

	/**
	 * Bundle parent OrderLineKey mapped to the list of its component OrderLineKeys, rebuilt by
	 * setBundleFulfillmentMode through setBundleMap.
	 */
	private HashMap bundleChildListMap = new HashMap();
	/**
	 * Bundle parent key mapped to its component elements, taken from YCDBundleUtil;
	 * updateOrderLine and isBundleParentAllow expect an entry for every parent they receive.
	 */
	private HashMap bundleChildElemListMap = new HashMap();
	/**
	 * OrderLineKey named in the last YFS10137 error shown by displayError.
	 */
	private String errorOrderLineKey;

	/**
	 * Map taken from YCDBundleUtil.getComergentComponentMap and passed as it stands to the
	 * alternate stores dialog.
	 */
	HashMap comergentComponentMap = null;
	/**
	 * Whether the delivery-method override user exit is implemented for the enterprise; when true,
	 * preselection waits for the invokeUE response and open-box settings do not narrow the allowed
	 * methods.
	 */
	boolean userExitImplemented = false;

	/**
	 * OrderLineKey mapped to a synthetic OrderLine element with computed flags, rebuilt on every
	 * setModel of getSalesOrderDetails.
	 */
	HashMap olErrorMap = new HashMap();
	private boolean bCustomerContext = false;
	private boolean goToServiceGrouping = false;
	/**
	 * Problem delivery lines computed in the setModel override; it stays null until
	 * getSalesOrderDetails is first set, and controlScreen and callNextApis call size() on it.
	 */
	private HashMap mapProblemDelLines = null;
	/**
	 * Raw constructor input, kept so task-name checks can tell an editor input from an element.
	 */
	private Object input;

	public YCDChangeDeliveryOptionsPageCompositeBehavior(Composite ownerComposite, String formId, Object inputObject) {
		
		// The input object is stored before initPage and the dirty state is captured before
		// initPage sends any API call, so the loading flag reflects the editor as it was handed
		// over.
		super(ownerComposite, formId);
		setInputObject(inputObject);
		input = inputObject;
		owner = (YCDChangeDeliveryOptionsPageComposite) ownerComposite;
		isDirtyAtLoading = isDirty();
		initPage(inputObject);
	}


	// Dirty state that is restored on the form once the screen has been set up
	public void setDirtyAtLoading(boolean dirty) {
		isDirtyAtLoading = dirty;

	}

	public boolean isPostReleaseModificationsAllowed() {
		// Reads an enterprise setting from the application context; canOrderLineBeModified
		// receives this value together with the delivery-line variant below.
		return YCDApplicationContext.getInstance().canChangePickLinesPostReleased(enterpriseCode);
	}

	public boolean isPostReleaseDeliveryLinesModificationsAllowed() {
		return YCDApplicationContext.getInstance().canChangeDelLinesPostReleased(enterpriseCode);
	}


	public boolean isScreenLoaded() {
		return isScreenLoaded;
	}

	public String getCheckBoxImage(Element orderline, String sAlreadyChecked) {
		// A bundle component whose AllowInUI is present and false is locked to its parent's
		// selection, so it shows as checked but disabled.
		if(YCDBundleUtil.isBundleComponent(orderline) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(orderline, "AllowInUI")) 
				&& !YRCXmlUtils.getBooleanAttribute(orderline, "AllowInUI")) {
            return "TableCheckboxCheckedDisableImageLarge";
		}
        // Lines already marked Updated show the current check state whether or not they are still
        // modifiable.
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
            // Other lines are selectable only when they are not drop ship and the post-release
            // settings permit modification; otherwise the disabled image is returned.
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



	/**
	 * Final setup step, run once the load batch has been dispatched: hides availability fields,
	 * normalises the radio buttons, hides the country combo when needed, restores the dirty flag,
	 * and reports invalid delivery methods.
	 */
	private void controlScreen() {
		owner.hideFieldsForAvailabilty(!checkForAvailability);
		// When the delivery radio is not selected, pickup is cleared as well and delivery
		// re-enabled, so neither radio carries a stale selection.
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
		// Restores the dirty state from before loading, because the model updates above would
		// otherwise leave the editor dirty.
		setDirty(isDirtyAtLoading);
		owner.setFocusOnFirstControl();

		// Problem delivery lines block the page when delivery is a separate method, or when one of
		// them can neither be delivered freely nor shipped; hasErrorInOrderLines then reports the
		// error to callers.
		if (mapProblemDelLines.size() > 0 && (showDeliverySeparately() || hasProblemPickupLines(mapProblemDelLines))) {
			YRCPlatformUI.showError("Invalid_Delivery_Method", "Error_Msg_Invalid_Delivery_Method");
			hasErrorInOrderLines = true;
		}
	}


	/**
	 * Accepts either an editor input, read through attribute paths, or a bare Order element, read
	 * through its attributes, and captures the order keys and customer identity from it. It then
	 * sends the load APIs.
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

			// With no BillToID there is no customer context; otherwise a single getCustomerDetails
			// call decides the context flag in checkAndSetIfCustomerContextIsCreated.
			if (YRCPlatformUI.isVoid(customerID)) {
				setCustomerContext(false);
			} else {
				// checking whether the skip customer search is enabled or not
				// based on this API call will be made.
				if (!YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N"))
					callCustomerDetails(editorInput.getXml(), customerID);
			}
			// Only the editor input path stores NewOrderLines, so getNewLine and
			// getThemeForNewLine find nothing for element input.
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
			// The element-input path requests customer details whenever BillToID is present,
			// without consulting the YCD_CUSTOMER_SEARCH rule.
			if (YRCPlatformUI.isVoid(customerID)) {
				setCustomerContext(false);
			} else {
				callCustomerDetails(pageModel, customerID);
			}
		}

		// Must be set before getMulitpleApis, which adds getPossibleSchedules to the batch only
		// when this flag is true.
		checkForAvailability = YRCPlatformUI.equals("N", getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));
		getMulitpleApis();
		callCountryStateAPIs();
		callUomList();

	}


	/**
	 * True only when the application context returns exactly "Y" for the enterprise; any other
	 * value, including an empty one, means delivery is shown together with shipping.
	 */
	public boolean showDeliverySeparately() {

		if(YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode))) {
			return true;
		}
		return false;
	}


	private void callCountryStateAPIs() {
		// Asks the cache manager for COUNTRY common codes with this behavior as the receiver;
		// handleApiCompletion routes getCommonCodeList to setCountryData.
		Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList",eCountry.getOwnerDocument(),this);
	}

	private void setNewOrderLines(YRCEditorInput input){
		// The editor input's inner object is stored as NewOrderLines without layout, for
		// hasValidDeliveryOptions and the new-line theme.
		Element elem = (Element)input.getInputObject();
		if(!YRCPlatformUI.isVoid(elem))
			setModel("NewOrderLines", elem, false);
	}

	private void setRuleDetailsModel(Element ruleDetailsOutput) {
		// Repeated field names overwrite the earlier value in lstRules.
		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
		lstRules.put(ruleSetFieldName,ruleSetValue);
	}

	public boolean isStoreEnabled() {
		return YCDApplicationContext.getInstance().isStoreEnabled(enterpriseCode);
	}


	private void getMulitpleApis() {
		// Input documents are the map keys and API names the values. values() and keySet() of one
		// unchanged HashMap iterate in the same order, so names[i] always pairs with docs[i] even
		// though the batch order itself is arbitrary.
		HashMap apiMap = new HashMap();
		// customer details
		if (!YRCPlatformUI.isVoid(customerID)) {
			// The batched customer lookup feeds setCustomerAddressModel, while the separate single
			// call from initPage sets the customer-context flag.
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


		// Carrier service input is built as literal XML with the enterprise code spliced into the
		// CallingOrganizationCode attribute.
		apiMap.put(YRCXmlUtils.createFromString("<CarrierService UsedForOrdering=\"Y\" CallingOrganizationCode=\""+enterpriseCode+"\"/>"),"getCarrierServiceList");
		apiMap.put(YCDInputXMLUtils.getChainedOrderList(orderHeaderKey), "getOrderLineList");
		if(checkForAvailability)
			apiMap.put(YCDInputXMLUtils.getPossibleSchedulesInput(orderHeaderKey), "getPossibleSchedules");
		
		// In the store application the local store's ship node is loaded too, and
		// setShipNodeDetails stores it as LocalShipNode.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			String store = YCDApplicationContext.getInstance().getStore();
			Document docShipNode = YCDInputXMLUtils.getInputXmlForShipNodeList(store);
			apiMap.put(docShipNode,"getShipNodeList");
		}
		// The batch always holds at least getSalesOrderDetails, getCarrierServiceList and
		// getOrderLineList, so handleApiCompletion processes it through setMultiApi.
		int noOfApis = apiMap.size() ;
		String[] names = new String[noOfApis];
		Document[] docs = new Document[noOfApis];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callMultipleApis( names, docs );


	}


	public void getApisForReloading() {
		// Reload batch holding only order details, chained lines and optionally possible
		// schedules. Because callMultipleApis tags it "0", its completion reruns setWorkOrderMap
		// and controlScreen as the first load does.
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
		// Every batch sent from here is tagged ApiNumber "0", which tells handleApiCompletion to
		// finish screen setup afterwards; error display is turned off on the context.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames( names );
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setInputXmls( docs );
		context.setUserData("ApiNumber","0");
		context.setShowError(false);
		callApi( context );
	}



	/**
	 * Applies the address chosen in the service ship-to combo to every checked line. PICK lines
	 * are skipped, with one CSR message for the whole selection.
	 */
	private void applyServiceAddress() {
		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		// The combo index selects the PersonInfo at the same position within the AddressList
		// model.
		Element ShipTo = (Element) getModel("AddressList")
				.getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex());
		String carrierService = null;
		boolean hasPickup = false;

		/* check the stored selected Lines */
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			if (YRCPlatformUI.equals(e
					.getAttribute("ItemGroupCode"),
					"PS")) {
				serviceItems.add(sOrderLineKey);
				continue;
			}
			if (YRCPlatformUI.equals("PICK",
					e.getAttribute("DeliveryMethod"))) {
				if (!hasPickup) {
					owner.getWizardPageBehavior().setCSRMessage(
							"YCD_CSRM_PICKUP_LINE_NOT_MODIFIED");
					hasPickup = true;
				}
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
		// Resolves the selected address to its AddressList entry by PersonInfoKey; no match leaves
		// personInfo null and produces the no-address error below.
		while (J.hasNext()) {
			Element e = (Element) J.next();
			if (e.getAttribute("PersonInfoKey").equals(
					ShipTo.getAttribute("PersonInfoKey"))) {
				personInfo = e;
				break;
			}
		}


		// A carrier service chosen on the target Order's ShipTo overrides whatever the lines
		// agreed on.
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				getTargetModel("Order"),"ShipTo")
				.getAttribute("CarrierServiceCode"))) {
			carrierService = YRCXmlUtils.getChildElement(
					getTargetModel("Order"),
					"ShipTo").getAttribute(
							"CarrierServiceCode");
		}
		// No_Match becomes null, so lines with mixed carriers get no carrier service set.
		if (carrierService != null
				&& carrierService.equals("No_Match")) {
			carrierService = null;
		}

		/* update output model */
		if (personInfo != null && (t.size() + serviceItems.size()) > 0) {
			Element shipToAddress = YRCXmlUtils.createDocument(
					"ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfo, shipToAddress);

			// An empty delivery method makes setFulfillmentForDelOrShip keep each line's own
			// method, so only the address changes.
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
	 * Applies the target Order's ShipTo address to the checked lines with the given delivery
	 * method ("DEL" or "SHP"). Unlike the service version, it does not skip PICK lines.
	 */
	private void applyDelOrShip(String deliveryMethod) {
		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		// The address comes from the PersonInfoKey on the target Order's ShipTo, not from a combo
		// index.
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

	/**
	 * Applies the ShipTo address when delivery is not a separate method. Each line's method is
	 * then chosen from its item flags in setFulfillmentForDelivery instead of being passed in.
	 */
	private void applyDeliveryAddress() {

		ArrayList t = new ArrayList();
		ArrayList serviceItems = new ArrayList();
		Element personInfo = null;
		Element ShipTo = YRCXmlUtils.getChildElement(getTargetModel("Order"),
				"ShipTo");
		String carrierService = null;
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			if (YRCPlatformUI.equals(e.getAttribute("ItemGroupCode"), "PS")) {
				serviceItems.add(sOrderLineKey);
				continue;
			}
			// Same carrier-service vote: a single shared non-empty code is kept, and mixed or
			// empty codes yield No_Match.
			if (!YRCPlatformUI.isVoid(e.getAttribute("CarrierServiceCode"))
					&& carrierService == null)
				carrierService = e.getAttribute("CarrierServiceCode");
			else if ((!YRCPlatformUI.isVoid(e
					.getAttribute("CarrierServiceCode"))
					&& carrierService != null && !carrierService.equals(e
					.getAttribute("CarrierServiceCode")))
					|| YRCPlatformUI.isVoid(e
							.getAttribute("CarrierServiceCode")))
				carrierService = "No_Match";
			t.add(sOrderLineKey);
		}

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
				getTargetModel("Order"), "ShipTo").getAttribute(
				"CarrierServiceCode")))
			carrierService = YRCXmlUtils.getChildElement(
					getTargetModel("Order"), "ShipTo").getAttribute(
					"CarrierServiceCode");

		if (carrierService != null && carrierService.equals("No_Match"))
			carrierService = null;

		// The missing-address error takes priority over the no-lines error, and either one leaves
		// changesApplied false.
		if (personInfo == null || t.size() + serviceItems.size() <= 0) {
			if (personInfo == null) {
				YRCPlatformUI.showError(
						"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ADDRESS_SELECTED");
				((Combo) getControl("cmbShipToAddress")).setFocus();
			} else if (t.size() + serviceItems.size() == 0) {
				YRCPlatformUI.showError(
						"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
				((Button) getControl("chkCheckAll")).setFocus();
			}
			changesApplied = false;
		} else {
			Element shipToAddress = YRCXmlUtils
					.createDocument("ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfo, shipToAddress);

			if (checkForAvailability)
				getFulfillmentOptionsForDelivery(t, serviceItems,
						carrierService, shipToAddress);
			else
				setFulfillmentForDelivery(t, serviceItems, carrierService,
						shipToAddress);

			changesApplied = true;
		}
	}

	/**
	 * Merges fulfillment responses into the getSalesOrderDetails model. For shipping and delivery
	 * it reads getShipToFulfillment and findInventory outputs by position; for pickup it reads the
	 * single getPickupFulfillment output. Lines that get no acceptable option are collected and
	 * shown in a conflicts dialog.
	 */
	private void setFulfillment(YRCApiContext ctx, boolean isPickup) {
		Element elemFulfillmentOpts = null;
		Element elemFindInv = null;
		Document outputDocuments[] = null;
		ArrayList problemLines = new ArrayList();

		if(!isPickup) {
			outputDocuments = ctx.getOutputXmls();
			// Output documents line up with getApiNames() by index; a missing output is skipped.
			for(int i = 0; i < outputDocuments.length; i++) {
				if(!YRCPlatformUI.isVoid(outputDocuments[i])) {
					Element outElem = outputDocuments[i].getDocumentElement();
					if(ctx.getApiNames()[i].equals("getShipToFulfillment"))
						elemFulfillmentOpts = outElem;
					else if(ctx.getApiNames()[i].equals("findInventory"))
						elemFindInv = outElem;
				}
			}
		}

		if(isPickup)
			elemFulfillmentOpts = ctx.getOutputXml().getDocumentElement();

		// findInventory answers for service lines: each PromiseServiceLine with an ApptDate gets
		// the selected address and that assignment and is marked available.
		if(!YRCPlatformUI.isVoid(elemFindInv)) {
			Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemFindInv, "SuggestedOption");
			Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option");
			Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption, "PromiseServiceLines");
			NodeList nlServiceLines = elemPromiseServiceLines.getElementsByTagName("PromiseServiceLine");
			for(int i=0; i < nlServiceLines.getLength(); i++) {
				Element elemServiceLine = (Element)nlServiceLines.item(i);
				Element elemAssignments = YRCXmlUtils.getChildElement(elemServiceLine, "Assignments");
				Element elemAssignent = YRCXmlUtils.getChildElement(elemAssignments, "Assignment");
				// A service line without ApptDate is left unchanged here; only lines reported
				// under UnavailableLines below are flagged as problems.
				if(YRCPlatformUI.isVoid(elemAssignent.getAttribute("ApptDate"))) continue;
				// The address applied is the one at the selected combo index in AddressList, with
				// empty delivery method and carrier.
				updateOrderLine(getModel("getSalesOrderDetails"), elemServiceLine.getAttribute("LineId"),((Element)getModel("AddressList").getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex())).getAttribute("PersonInfoKey"), "", "", elemAssignent, getModel("AddressList"), null);
				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), elemServiceLine.getAttribute("LineId"));
				setServiceLineUnavailable(elemOrderLine,false);
			}

				// Lines reported unavailable are flagged IsServiceLineUnavailable="Y" and a deep
				// copy is queued for the conflicts dialog.
				Element elemUnavailableLines = YRCXmlUtils.getChildElement(elemSuggestedOption, "UnavailableLines", true);
				NodeList nlUnavailableLines = elemUnavailableLines.getElementsByTagName("UnavailableLine");
				for(int i=0; i < nlUnavailableLines.getLength(); i++) {
					Element elemUnavailableLine = (Element)nlUnavailableLines.item(i);
					String orderLineKey = elemUnavailableLine.getAttribute("LineId");
					Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), orderLineKey);
					setServiceLineUnavailable(elemOrderLine,true);
					problemLines.add(YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), orderLineKey).cloneNode(true));
				}


		}
		if(!YRCPlatformUI.isVoid(elemFulfillmentOpts)) {
			Element elemLocalShipNode = this.getModel("LocalShipNode");
			Element evalOptions = YRCXmlUtils.getChildElement(elemFulfillmentOpts,"EvaluateOptions",true);
			Element option = null;
			// Works on a copy of the possible schedule so delivery dates for every line are
			// updated together and published once after the loop.
			Element tPossibleSchedules = (Element)getModel("getPossibleSchedule").cloneNode(true);
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemFulfillmentOpts,"PromiseLines"))) {
				String currentLine = null;
				Element e = YRCXmlUtils.getChildElement(elemFulfillmentOpts, "PromiseLines");
				// A PromiseLine without an OrderLine child keeps the previous currentLine.
				for(Iterator I = YRCXmlUtils.getChildren(e); I.hasNext();) {
					Element t = (Element)I.next();
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(t, "OrderLine")))
						currentLine = YRCXmlUtils.getChildElement(t, "OrderLine").getAttribute("OrderLineKey");
					boolean found = false;
					boolean updateReqd = false;
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(t, "Options"))) {
						option = YRCXmlUtils.getChildElement(t, "Options");
						// Scans options in order and applies the first acceptable one, then
						// breaks; found records whether any option was applied.
						if(YRCXmlUtils.getIntAttribute(option, "TotalNumberOfRecords") > 0) {
							Element opt = null;
							Iterator J = YRCXmlUtils.getChildren(option);
							while(J.hasNext()) {
								opt = (Element)J.next();
								// when applying a service address, only options with the line's delivery method qualify
								if(applyingServiceAddress) {
									String optionNo = opt.getAttribute("OptionNo");
									Element elemEvalOption = this.getEvaluateOptionElement(elemFulfillmentOpts, optionNo);
									String optDelMethod = elemEvalOption.getAttribute("DeliveryMethod");
									Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
									String lineDelMethod = elemOrderLine.getAttribute("DeliveryMethod");
									if(!YRCPlatformUI.equals(lineDelMethod, optDelMethod))
										continue;
								}
								// Options with HasAnyUnavailableQty missing or true are rejected,
								// so only fully available options qualify.
								if(YRCPlatformUI.isVoid(opt.getAttribute("HasAnyUnavailableQty")) || YRCXmlUtils.getBooleanAttribute(opt,"HasAnyUnavailableQty"))
									continue;
								// Delivery dates are copied from the accepted option before the
								// pickup date check, so the schedule copy is updated even when the
								// pickup date is later rejected.
								tPossibleSchedules = YCDChangeDeliveryOptionUtils.updateDeliveryDates(tPossibleSchedules, opt, currentLine);
								// For pickup, the option's ship node is used; whether a requested
								// date exists and is valid decides whether the line is updated.
								if(isPickup) {
									String shipNode = YCDChangeDeliveryOptionUtils.getShipNode(evalOptions, opt.getAttribute("OptionNo"));
									String reqShipDate = null;
									// With a requested pickup date, the line is updated only if
									// the product is available by that date; otherwise an error
									// naming the product-available date and item appears and focus
									// moves to the date field.
									if(!YRCPlatformUI.isVoid(getTargetModel("Order").getAttribute("RequestedShipmentDate"))) {
										if(validatePickupDate(elemFulfillmentOpts, YRCXmlUtils.getAttribute(getTargetModel("Order"), "RequestedShipmentDate"), currentLine)) {
											reqShipDate = getTargetModel("Order").getAttribute("RequestedShipmentDate");
											updateReqd = true;
										} else {
											Element eAssignment = YCDChangeDeliveryOptionUtils.getAssignment(getModel("getPossibleSchedule"), currentLine);
											if(!YRCPlatformUI.isVoid(eAssignment)){
												Date productAvailDate = YCDDateTimeUtils.getDateFromXml(eAssignment.getAttribute("ProductAvailDate"), true);
												YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES", YRCPlatformUI.getFormattedString("ERROR_MESSAGE_INVALID_PICKUP_SELECTED", new String[] {YCDDateTimeUtils.getFormattedDate(productAvailDate), YRCXmlUtils.getChildElement(YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine), "Item").getAttribute("ItemShortDesc") }));
											} 
											((Text)getControl("txtPickupDate")).setFocus();
										}
									} else
										updateReqd = true;
									// The pickup branch always breaks after the first available
									// option, so a rejected date turns the line into a conflict
									// instead of trying other options.
									if(updateReqd) {
										updateOrderLine(getModel("getSalesOrderDetails"), currentLine, shipNode, "PICK", null, YRCXmlUtils.getChildElement(elemLocalShipNode, "ShipNodePersonInfo", true), null, reqShipDate);
										found = true;
									}
									break;
								}
								// getPersonInfoFromOptions returns "key,method" or
								// "key,method,carrier", comma-separated; a two-part value updates
								// the line without a carrier service and a three-part value
								// includes it.
								String[] o = YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
								// A delivery option for an open-box item is passed over unless the
								// enterprise allows open-box delivery, and the next option is then
								// tried.
								if(YRCPlatformUI.equals(o[1], "DEL")) {
									Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
									// open box items are skipped for delivery unless the enterprise allows it
									if(!YRCPlatformUI.isVoid(enterpriseCode) && YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode) && !YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode))
										continue;
								}
								if(o.length == 2) {
									updateOrderLine(getModel("getSalesOrderDetails"), currentLine, o[0], o[1], null, YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments", true), "Assignment", true), getModel("AddressList"), null);
									found = true;
								} else if(o.length == 3) {
									updateOrderLine(getModel("getSalesOrderDetails"), currentLine, o[0], o[1], o[2], YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments", true), "Assignment", true), getModel("AddressList"), null);
									found = true;
								}
								break;
							}
							// When no option was applied, a copy of the line gets an Option child
							// describing the last option examined and joins the conflict list.
							if(!found) {
								Element orderLine = (Element)YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine).cloneNode(true);
								Element options = YRCXmlUtils.createChild(orderLine, "Option");
								// For pickup, the requested date is copied only when the target
								// Order's option is PICK, and the local ship node is attached as
								// the proposed store.
								if(isPickup) {
									options.setAttribute("DeliveryMethod", "PICK");
									String requestedShipmentDate = "";
									Element eOptions = getTargetModel("Order");
									if(!YRCPlatformUI.isVoid(eOptions.getAttribute("Option")) && eOptions.getAttribute("Option").equals("PICK")) {
										requestedShipmentDate = eOptions.getAttribute("RequestedShipmentDate");
									}
									options.setAttribute("RequestedShipmentDate", requestedShipmentDate);
									String shipNode = YCDChangeDeliveryOptionUtils.getShipNode(evalOptions, opt.getAttribute("OptionNo"));
									options.setAttribute("ShipNode", shipNode);
									YRCXmlUtils.importElement(options, elemLocalShipNode);
								} else {
									String[] o = YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
									if(o.length == 3)
										options.setAttribute("CarrierServiceCode", o[2]);
									options.setAttribute("DeliveryMethod", o[1]);
									options.setAttribute("ShipToKey", o[0]);
									YRCXmlUtils.importElement(options, YCDChangeDeliveryOptionUtils.getPersonInfo(getModel("AddressList"), o[0]));
								}
								problemLines.add(orderLine);
							}
							continue;
						}
						// Reached when a line has no Options element or TotalNumberOfRecords is
						// zero; the error names the item by its short description, or by ItemID
						// when that is empty.
						Element orderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), currentLine);
						Element item = YRCXmlUtils.getChildElement(orderLine, "Item");
						String itemDesc = item.getAttribute("ItemShortDesc");
						if(YRCPlatformUI.isVoid(itemDesc))
							itemDesc = item.getAttribute("ItemID");
						YRCPlatformUI.showError("ERROR_TITLE_NO_VALID_OPTIONS", YRCPlatformUI.getFormattedString("ERROR_MESSAGE_NO_VALID_OPTIONS", new String[] {
							itemDesc
						}));
					}
				}
			}
			setPossibleSchedules(tPossibleSchedules);
		}
		
		// Builds the conflict input from the order header, bill-to, price info and the problem
		// lines.
		if(problemLines.size() > 0) { 
			Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttributes(this.getModel("getSalesOrderDetails"), inElem);
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(this.getModel("getSalesOrderDetails"), "PersonInfoBillTo", true));
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(this.getModel("getSalesOrderDetails"), "PriceInfo", true));
			Element child = YRCXmlUtils.createChild(inElem, "OrderLines");
			boolean hasLines = false;
			for(int i = 0; i < problemLines.size(); i++) {
				Element orderLineElem = (Element)problemLines.get(i);
				// Ship-independent bundle parents are left out, and components of ship-together
				// parents are left out because the parent's line decides for them; other lines are
				// included.
				if(!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElem))
					if(YCDBundleUtil.isBundleComponent(orderLineElem)){
						boolean isRequired = true;
						Element bundleparentLine = YRCXmlUtils.getChildElement(orderLineElem, "BundleParentLine");
						if(!YRCPlatformUI.isVoid(bundleparentLine)) {
							String mode = bundleparentLine.getAttribute("BundleFulfillmentMode");
							if(YRCPlatformUI.equals(mode, YCDBundleUtil.SHIP_TOGETHER)) {
								isRequired = false;
							}
						}
						if(isRequired) {
							hasLines = true;
							YRCXmlUtils.importElement(child, orderLineElem);
						}
					} else {
						hasLines = true;
						YRCXmlUtils.importElement(child, orderLineElem);
					}
			}
			// The conflicts dialog reports user choices back through updateShipNode or
			// updateShippingAddress.
			if(hasLines) {
				conflicts = new YCDChangeDeliveryOptionsConflicts(YRCPlatformUI.getShell(), 0, inElem, this);
				YRCDialog dialog = new YRCDialog(conflicts, 600, 300, YRCPlatformUI.getFormattedString("TITLE_CHANGE_DELIVERY_OPTIONS_CONFLICT_POPUP", new String[] {
					orderNo
				}), null);
				dialog.open();
			}
		}
		// Setting the same model again rebuilds olErrorMap and the problem-line map from the
		// updated lines before the table refresh.
		this.setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
		owner.refreshTable();
	}

	/**
	 * Linear search by OptionNo; returns null when no EvaluateOption matches.
	 */
	private Element getEvaluateOptionElement(Element elemFulfillmentOpts, String optionNo) {
		Element elemEvalOptions = YRCXmlUtils.getChildElement(elemFulfillmentOpts, "EvaluateOptions", true);
		NodeList nlEvalOptions = elemEvalOptions.getElementsByTagName("EvaluateOption");
		for(int i=0; i < nlEvalOptions.getLength(); i++) {
			Element elemEvalOption = (Element)nlEvalOptions.item(i);
			if(YRCPlatformUI.equals(elemEvalOption.getAttribute("OptionNo"), optionNo))
				return elemEvalOption;
		}
		return null;
	}

	/**
	 * Rewrites lines for the combined ship/deliver mode without an availability check. Each
	 * product line gets the address and a method derived from its item flags; service lines get
	 * only the address.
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

				// A missing IsDeliveryAllowed counts as allowed; an open-box item can still block
				// delivery through the enterprise setting.
				boolean isDeliveryAllowed = true;
				if (elemPrimInfo.hasAttribute("IsDeliveryAllowed"))
					isDeliveryAllowed = YRCXmlUtils
							.getBooleanAttribute(elemPrimInfo, "IsDeliveryAllowed");

				boolean isOpenBoxDeliveryAllowed = true;
				if (!YRCPlatformUI.isVoid(enterpriseCode) && YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine, enterpriseCode))
					isOpenBoxDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(
							enterpriseCode);

				// Method choice: DEL when delivery is allowed, else SHP unless IsShippingAllowed
				// is "N", else DEL when IsDeliveryAllowed is "M" and open-box delivery is allowed,
				// else empty. For example, IsDeliveryAllowed "N" with IsShippingAllowed "Y" gives
				// SHP.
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

		// Service lines keep their method and have their carrier cleared; only the address key is
		// applied.
		Iterator serviceIt = serviceItems.iterator();
		while (serviceIt.hasNext()) {

			currentOrderLine = (String) serviceIt.next();

			updateOrderLine(elemOrder, currentOrderLine, shipToAddress
					.getAttribute("PersonInfoKey"), "", "", null,
					getModel("AddressList"), null);
		}

		// Re-setting the model recomputes the per-line error flags.
		setModel("getSalesOrderDetails", elemOrder);
		showServiceGroupingChk(getModel("getSalesOrderDetails"));
	}

	/**
	 * Rewrites lines for an explicit DEL or SHP choice without an availability check. An empty
	 * deliveryMethod means each line keeps its own method.
	 */
	private void setFulfillmentForDelOrShip(ArrayList lineKeys, ArrayList serviceItems, String carrierService,
			Element shipToAddress, String deliveryMethod) {

		Iterator orderLineKeys = lineKeys.iterator();
		String currentOrderLine = null;
		Element elemOrder = getModel("getSalesOrderDetails");

		while (orderLineKeys.hasNext()) {

			currentOrderLine = (String) orderLineKeys.next();
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, currentOrderLine);

			String lineDeliveryMethod = deliveryMethod;
			if (YRCPlatformUI.isVoid(deliveryMethod)) {
			     // With no method passed in, each line is matched against its own delivery method.
			     lineDeliveryMethod = elemOrderLine.getAttribute("DeliveryMethod");
			}

			String sDeliveryMethod = "";

			if (!YRCPlatformUI.isVoid(elemOrderLine)) {
				Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails", true);
				Element elemPrimInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");

				// A method survives only if the item does not forbid it with "N"; otherwise an
				// empty method is passed. For example, a DEL request on an item with
				// IsDeliveryAllowed "N" sends an empty method.
				if (!YRCPlatformUI.equals("N", elemPrimInfo.getAttribute("IsDeliveryAllowed")) && YRCPlatformUI.equals(lineDeliveryMethod, "DEL")){
					sDeliveryMethod = "DEL";
				}

				if (!YRCPlatformUI.equals("N", elemPrimInfo
						.getAttribute("IsShippingAllowed")) && YRCPlatformUI.equals(lineDeliveryMethod, "SHP"))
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
	 * Updates one line of the given order and returns the result of
	 * YCDChangeDeliveryOptionUtils.updateOrderLine. sDeliveryMethod must not be null, since it is
	 * dereferenced. Returns null for a void order.
	 */
	public Element updateOrderLine(Element order, String sOrderLineKey, String sDeliveryKey, String sDeliveryMethod,
			String sCarrierServiceCode, Element eShipNode, Element eAddressList, String ReqPickupDate) {
		if (YRCPlatformUI.isVoid(order)) {
			return null;
		}

		Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(order, sOrderLineKey);
		// Moving a line to pickup at a different node clears its ReqShipDate, since the old date
		// belonged to the old source.
		if (YRCPlatformUI.equals(sDeliveryMethod, "PICK")
				&& !YRCPlatformUI.equals(elemOrderLine.getAttribute("ShipNode"), sDeliveryKey)) {
			if (elemOrderLine.hasAttribute("ReqShipDate")) {
				elemOrderLine.setAttribute("ReqShipDate", "");
			}
		}

		// Pickup lines never keep a carrier service.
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

		return YCDChangeDeliveryOptionUtils.updateOrderLine(order, sOrderLineKey, sDeliveryKey, sDeliveryMethod,
				sCarrierServiceCode, eShipNode, eAddressList, ReqPickupDate);
	}

	private void clearPersonInfoMarkFor (Element elemOrderLine)
	{
		elemOrderLine.setAttribute("PersonInfoMarkForKey","");
	}

	/**
	 * Pickup without an availability check: every given line becomes PICK at the ship node with
	 * the local store's address and no requested date.
	 */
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

	private void callFulfillmentApis(String[] names, Document[] docs) {
		// ApiNumber "2" makes handleApiCompletion hand the response to setFulfillment(ctx, false)
		// before any name-based routing, even when only one API is in the batch. This context does
		// not turn off error display.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setInputXmls(docs);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setUserData("ApiNumber", "2");

		callApi(context);
	}

	/**
	 * Builds up to two requests: getShipToFulfillment for product lines and findInventory for
	 * service lines. Callers have already checked that the selection is not empty.
	 */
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

		String[] names = new String[apiMap.size()];
		Document[] docs = new Document[apiMap.size()];
		apiMap.values().toArray(names);
		apiMap.keySet().toArray(docs);

		callFulfillmentApis(names, docs);
	}

	/**
	 * Same as getFulfillmentOptionsForDelivery, except the fulfillment request carries the chosen
	 * delivery method.
	 */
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
		// Nothing happens unless the target Order's LocalStore is "Y", compared without regard to
		// case; setDefaultCountry sets it to "Y", and in that case changesApplied is left as it
		// was.
		if (elemOrder.getAttribute("LocalStore").equalsIgnoreCase("Y")) {
			Element eShipNode = null;
			eShipNode = getModel("LocalShipNode");
			Iterator lineIt = hSelectedLines.keySet().iterator();

			while (lineIt.hasNext()) {
				sOrderLineKey = (String) lineIt.next();

				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemTargetOrder, sOrderLineKey);

				// Service lines cannot be picked up; they are skipped, with one CSR message per
				// apply.
				if (YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "PS")) {
					if(!hasPS){
						owner.getWizardPageBehavior().setCSRMessage("YCD_CSRM_PS_LINES_NOT_MODIFIED");
						hasPS = true;
					}

					continue;
				} else
					lineKeys.add(sOrderLineKey);
			}

			// A missing store location is reported before an empty selection, and either stops the
			// apply with changesApplied false.
			if ((lineKeys.size() <= 0) || YRCPlatformUI.isVoid(eShipNode.getAttribute("ShipNode"))) {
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

			if (checkForAvailability) {
				getFulfillmentOptionsForPickup(lineKeys, eShipNode);
			} else{
				setFulfillmentForPickup(lineKeys, eShipNode.getAttribute("ShipNode"));
			}
			changesApplied = true;
		}
	}

	private void getFulfillmentOptionsForPickup(ArrayList lineKeys, Element eShipNode) {
		// Single call without an ApiNumber, so handleApiCompletion routes the response by name as
		// getPickupFulfillment and calls setFulfillment with isPickup true.
		Element fulfillmentElem = YCDInputXMLUtils.getFulfillmentOptionsForLinePickup(enterpriseCode, orderHeaderKey,
				lineKeys.toArray(), new String[] { eShipNode.getAttribute("ShipNode") },
				getModel("getSalesOrderDetails"), sellerOrganizationCode).getDocumentElement();
		if (fulfillmentElem != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getPickupFulfillment");
			context.setInputXml(fulfillmentElem.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
			callApi(context);
		}
	}

	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		// Only YFS10137 is handled here, through displayError; returning false leaves other errors
		// to the default handling.
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS10137")) {
			displayError(eError);
			return true;
		}
		return false;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Responses are processed only when base handling did not consume them and the invoke
		// status is positive; a disposed page only logs a trace.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (owner.isDisposed())
				YRCPlatformUI
						.trace("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite page is disposed, ApiName "
								+ ctx.getApiName() + ",Exception : ");
			else
			{
				// Batch "2" is checked first so fulfillment responses reach setFulfillment even
				// with one API. Any other multi-API response then goes to setMultiApi, and the
				// remaining branches match single API names.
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

					// Work order results are stored, lines with created work orders are recorded,
					// deliverable lines without one are listed, and any such lines block moving
					// on.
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
				// After batch "0", work orders are mapped, the screen is set up, and
				// isScreenLoaded is raised. Only then are PS lines checked and the model set
				// again, because isServiceLineAvailable returns true before loading and the error
				// flags would otherwise be wrong.
				Object apiNumber = ctx.getUserData("ApiNumber");
				if (!YRCPlatformUI.isVoid(apiNumber) && apiNumber.equals("0")) {
					setWorkOrderMap();
					controlScreen();
					isScreenLoaded = true;
					checkIfAnyUnavailablePSLines(getModel("getSalesOrderDetails"));
					setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"), false);
				}
				// Batch "1" is the submission from next(); the wizard is told whether to advance
				// based on moveToNextPage, which processKeysWithError may have cleared.
				if (!YRCPlatformUI.isVoid(apiNumber) && apiNumber.equals("1")) {
					if (moveToNextPage)
						owner.getWizardPageBehavior().updateCompleted(true);
					else
						owner.getWizardPageBehavior().updateCompleted(false);
				}

			}

		} else {
			YRCPlatformUI.trace("API call failed");
			// A failed submission reports the wizard step as not completed; failures of other
			// calls only log a trace.
			if("1".equals(ctx.getUserData("ApiNumber"))){
				owner.getWizardPageBehavior().updateCompleted(false);
			}
		}
	}

	private void checkAndSetIfCustomerContextIsCreated(Element customerElement) {
		// The local customerID shadows the field, so the field keeps the BillToID from initPage;
		// the context flag is true only when the response carries a CustomerID.
		String customerID = YRCXmlUtils.getAttribute(customerElement,
				"CustomerID");
		if (!YRCPlatformUI.isVoid(customerID)) {
			setCustomerContext(true);
		}else
			setCustomerContext(false);
	}

	private void callCustomerDetails(Element eOrderDetails, String billToid){
		// Single call whose response goes to checkAndSetIfCustomerContextIsCreated; the customer
		// master organization is derived from the enterprise code.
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

	/**
	 * Adds to allDeliverableLines the keys of lines that should have a work order: PS lines, or
	 * PROD lines with method DEL, that are not wholly cancelled or shipped and are not bundle
	 * parents.
	 */
	private void updateAllDeliverableLines(Element outElem)
	{
		NodeList orderLine = outElem.getElementsByTagName("OrderLine");
		Element currentOL = null;
		
		String currentLineKey = null;
		String itemGroupCode = null;
		for(int i=0; i<orderLine.getLength(); i++){
			currentOL = (Element)orderLine.item(i);
			currentLineKey = currentOL.getAttribute("OrderLineKey");
			itemGroupCode = currentOL.getAttribute("ItemGroupCode");
			
			
			// A line is passed over when both MaxLineStatus and MinLineStatus start with 9000, or
			// both start with 3700; a line spanning statuses is kept.
			if ((currentOL.getAttribute("MaxLineStatus").startsWith("9000")) && (currentOL.getAttribute("MinLineStatus").startsWith("9000")))
				continue;
			if ((currentOL.getAttribute("MaxLineStatus").startsWith("3700")) && (currentOL.getAttribute("MinLineStatus").startsWith("3700")))
				continue;
			if (!itemGroupCode.equals("PS") &&
				!(itemGroupCode.equals("PROD") && currentOL.getAttribute("DeliveryMethod").equals("DEL")))
				continue;
					
			// When delivery is not a separate method, a problem delivery line whose item has
			// IsDeliveryAllowed "M" is not expected to have a work order.
			if (!showDeliverySeparately())
			{
				Element elemOLError = getOrderLineForError(currentOL.getAttribute("OrderLineKey"));
				boolean hasProblemDelLines = YRCXmlUtils.getBooleanAttribute(elemOLError,
						"HasProblemDelLines");
				
				if (hasProblemDelLines)
				{
					Element elemPriInfo = YRCXmlUtils.getChildElement(YRCXmlUtils
							.getChildElement(currentOL, "ItemDetails", true), "PrimaryInformation", true);
					
					if (YRCPlatformUI.equals("M", elemPriInfo.getAttribute("IsDeliveryAllowed")))
						continue;
				}
			}
			
			// Keys are added once; bundle parents are excluded because their components are
			// tracked instead.
			if (!allDeliverableLines.contains(currentLineKey) &&
				 !YCDBundleUtil.isBundleParent(currentOL))
			{
				allDeliverableLines.add(currentLineKey);
			}
		}
	}

	private void displayError(Element errorElement)
	{
		// For YFS10137, the child elements named ModificationLevel and ModificationType become a
		// formatted list inside the message, and an OrderLineKey child is kept in
		// errorOrderLineKey; other codes show only the localized description. The table is
		// refreshed in every case.
		if( !YRCPlatformUI.isVoid( errorElement )  )
		{
			String errorDescription= YRCPlatformUI.getDBString(errorElement.getAttribute("ErrorDescription"));
			String errorCode = errorElement.getAttribute("ErrorCode");
			if(YRCPlatformUI.equals(errorCode, "YFS10137"))
			{
				

				Iterator itr = YRCXmlUtils.getChildren(errorElement);
		
				StringBuffer errorList = new StringBuffer();
				while (itr.hasNext())
				{
					Element attributeElement = (Element)itr.next();
					String name = attributeElement.getAttribute("Name");
					if(YRCPlatformUI.equals(name, "ModificationLevel"))
					{
						errorList.append(YRCPlatformUI.getFormattedString("LIST_OF_MODIFICATIONS_WITH_ERROR" ,
								new String[]{attributeElement.getAttribute("Name"),attributeElement.getAttribute("Value")}));
					}
					else if(YRCPlatformUI.equals(name, "ModificationType"))
					{
						errorList.append(YRCPlatformUI.getFormattedString("LIST_OF_MODIFICATIONS_WITH_ERROR" ,
								new String[]{attributeElement.getAttribute("Name"),attributeElement.getAttribute("Value")}));
					}else if(YRCPlatformUI.equals(name,"OrderLineKey")){
						errorOrderLineKey = attributeElement.getAttribute("Value");
					}
					
				}
			String errorMessage =	YRCPlatformUI.getFormattedString("Status_Modification_Error" , new String[]{errorDescription,errorList.toString()});
			
			
				
				YRCPlatformUI.showError("Error" , errorMessage );
			}
			else
				YRCPlatformUI.showError("Error" , errorDescription );
			
		}
		refreshTable("tblOrderLines");
		
	}

		/**
		 * Key from the last YFS10137 error; nothing shown resets it.
		 */
		public String getErrorOrderLineKey() {
		return errorOrderLineKey;
	}

	
	/**
	 * A PS line is unavailable if it is flagged as such, or if it carries no
	 * such flag and no service line is available for it.
	 */
	public boolean isServiceLineUnavailable(Element currentElement) {
		
		// Before the screen finishes loading, isServiceLineAvailable returns true, so an unflagged
		// PS line reads as available until then.
		return YRCPlatformUI.equals("PS" , currentElement.getAttribute("ItemGroupCode")) &&
		 (YRCPlatformUI.equals("Y", currentElement.getAttribute("IsServiceLineUnavailable"))
		 || (!currentElement.hasAttribute("IsServiceLineUnavailable") && !isServiceLineAvailable(currentElement)));
	}

	/**
	 * Shows the cannot-be-serviced error at most once, and only for modifiable PS lines without an
	 * appointment.
	 */
	private void checkIfAnyUnavailablePSLines(Element elemOrder) {
		//checking if any unavailable PS lines present , then show the error
		if (!YRCPlatformUI.isVoid(elemOrder))
		{
			Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
			Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
			boolean hasUnavailable = false;
			while(it.hasNext())
			{
				Element elemOrderLine = (Element)it.next();
				
				if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(elemOrderLine, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed()))
				{
					if(!hasUnavailable && YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode")))
					{
						if(!isServiceLineAvailable(elemOrderLine))
						{
							hasUnavailable = true;
							YRCPlatformUI.showError("Cannot_Be_Serviced" , "Error_Msg_Cannot_Be_Serviced");
						}
					}
				}
			}
		}
	}

	
	/**
 	* Copies the IsDeliveryAllowed, IsPickupAllowed and IsShippingAllowed attributes
 	* from the PrimaryInformation of each OrderLine in the API output to the
 	* matching OrderLine's PrimaryInformation in the editor's in memory xml
     */
	private void setOverridingDeliveryMethods(YRCApiContext ctx){
		// The dirty flag is saved and restored around the update. For each matching line and each
		// of the three flags, a differing user-exit value is copied over.
		// DeliveryMethodOverridden="Y" is set only when the old value was "N"; for example,
		// IsPickupAllowed going from "N" to "Y" marks the line overridden, while "Y" to "N" does
		// not.
		boolean isDirty = isDirty();
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("OverrideDeliveryMethod",e,false);
		Element orderElem = getModel("getSalesOrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while(it.hasNext()){
			Element orderLineElement = (Element)it.next();
			String sOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Element elemPrimInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails", true), "PrimaryInformation");
			Element ueOrderLinesElement = YRCXmlUtils.getChildElement(e, "OrderLines");				
			Iterator it1 = YRCXmlUtils.getChildren(ueOrderLinesElement);
			while(it1.hasNext()){
				Element ueOrderLineElement = (Element)it1.next();
				Element uePrimInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(ueOrderLineElement, "ItemDetails", true), "PrimaryInformation");
				if(YRCPlatformUI.equals(sOrderLineKey,ueOrderLineElement.getAttribute("OrderLineKey"))){
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsShippingAllowed"),
						uePrimInfo.getAttribute("IsShippingAllowed")) ){
						if(elemPrimInfo.hasAttribute("IsShippingAllowed") && elemPrimInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsShippingAllowed",uePrimInfo.getAttribute("IsShippingAllowed"));
					}
						
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsPickupAllowed"),
							uePrimInfo.getAttribute("IsPickupAllowed")) ){
						if(elemPrimInfo.hasAttribute("IsPickupAllowed") && elemPrimInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsPickupAllowed",uePrimInfo.getAttribute("IsPickupAllowed"));
					}
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsDeliveryAllowed"),
							uePrimInfo.getAttribute("IsDeliveryAllowed")) ){
						if(elemPrimInfo.hasAttribute("IsDeliveryAllowed") && elemPrimInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsDeliveryAllowed",uePrimInfo.getAttribute("IsDeliveryAllowed"));
					}
				}
			}
		}
		// With the user exit implemented, preselection is applied only here, after the overridden
		// flags are known.
		considerPreSelection(orderElem);		
		setModel("getSalesOrderDetails", orderElem );
		setDirty(isDirty);
	}

	private void setStateData(YRCApiContext ctx)
	{		
		Element elemStateList = ctx.getOutputXml().getDocumentElement();
		
		NodeList regionSchemaNl = elemStateList.getElementsByTagName("RegionSchema");
		//the state combo is visible only if exactly one region schema is returned
		if (regionSchemaNl.getLength() == 1) {
			owner.setStateComboVisible(true);
		}
		else
		{
			owner.setStateComboVisible(false);
			String country = ctx.getOutputXml().getDocumentElement()
			.getAttribute("RegionName");
		// A country with no single region schema is remembered so later lookups are skipped.
		if(!YRCPlatformUI.isVoid(country)){
			  noStatesList.add(country);			
			}
		}

		
		// Both models are set with the dirty state saved first, so a state-list response does not
		// mark the editor dirty.
		boolean isDirty = isDirty();
		setModel( "getStateRegionList_Output" , elemStateList );
		setModel("PickupOptions", elemAddressModel);
		setDirty(isDirty);		
	}

	
	/* This method sets Country data which later be used to get States/Regions list*/
	private void setCountryData(YRCApiContext ctx)
	{
		// Stored without layout; getStateData later works from the Country value on the target
		// ShipNode model.
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel( "Country" , e ,false );
	}

	/*
	 * Retrieve the state list for country
	 */
	public void getStateData(){
		
		// Country comes from the target ShipNode model; an empty country or one known to have no
		// states hides the state combo instead of calling the cache manager.
		Element elemShipNode = getTargetModel("ShipNode");
		String country = elemShipNode.getAttribute("Country");
		
		if (!YRCPlatformUI.isVoid(country) && !noStatesList.contains(country)){
			YCDApplicationContext.getInstance().getCacheManager().getStateList(country,this);
		}
		else {
			owner.setStateComboVisible(false);
		}
	}

	
	/**
	 * In case there is a multi api call which executes getShipNodeList api
	 * 
	 * @param documentElement
	 */
	private void setShipNodeDetails(Element documentElement) {
		// Stores the first ShipNode as LocalShipNode, then rebuilds the pickup defaults so the
		// store's address fills zip code, state and city.
		Element elemShipNode = YRCXmlUtils.getChildElement(documentElement,
				"ShipNode", true);
		setModel("LocalShipNode", elemShipNode, false);
		setDefaultCountry(getModel("OrgLocale"), getModel("getSalesOrderDetails"));	
	}

	private void checkWorkOrder(Element e) {
		// Passes the generateWorkOrder output to the wizard page model.
		setWorkOrders(e);
	}

	/**
	 * Routes each output of a batch by its API name at the same index. The order details are held
	 * back until the loop ends, so carrier services, possible schedules, chained lines, ship node
	 * and customer addresses are set before setSalesOrderDetails uses them.
	 */
	private void setMultiApi(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();
		int noOfOutputs = outputDocuments.length;
		Element elemSalesOrderDetails = null;
		String apiName = null;
		for (int i = 0; i < noOfOutputs; i++) {
			if (YRCPlatformUI.isVoid(outputDocuments[i])) {
				continue;
			}
			Element outElem = outputDocuments[i].getDocumentElement();
			apiName = ctx.getApiNames()[i];

			if (apiName.equals("getCarrierServiceList")) {
				setCarrierServiceList(outElem);
			} else if (apiName.equals("getSalesOrderDetails")) {
				elemSalesOrderDetails = outElem;
			} else if (apiName.equals("getPossibleSchedules")) {
				setPossibleSchedules(outElem);
			} else if (apiName.equals("generateWorkOrder")) {
				checkWorkOrder(outElem);
					
					updateAllOrderLinesWithWO(outElem);
					checkCreatedWO();
					processKeysWithError();
			}

			else if (apiName.equals("getOrderDetails")) {
				setOrderDetails(outElem);
			}
			else if(apiName.equals("getRuleDetails")) {
				setRuleDetailsModel(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getShipNodeList")){
				setShipNodeDetails(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getOrderLineList"))
			{
				setChainedOrderList(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getCustomerDetails")
					|| YRCPlatformUI.equals(apiName,"manageCustomer")){
				setCustomerAddressModel(outElem);
			}
		}
		
		// For batch "0", order details are applied last and a copy goes to the wizard. The carrier
		// list is then set again so its bindings see the finished screen.
		if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"),
				"0")) {
			setSalesOrderDetails(elemSalesOrderDetails);
			//clone the order details and keep it
			setOrderDetails((Element)elemSalesOrderDetails.cloneNode(true));
			
			//set the cached carrier service list again as model
			setModel("getCarrierServiceList", getModel("getCarrierServiceList"),false);
		}
		refreshTable("tblOrderLines");
	}

	private void updateAllOrderLinesWithWO(Element outElem)
	{
		NodeList workOrders = outElem.getElementsByTagName("WorkOrder");
		String status = null;
		Element workOrder = null;
		for(int i=0; i<workOrders.getLength(); i++){
			workOrder = (Element)workOrders.item(i);
			NodeList orderLines = null;			
			String currentLineKey = null;
			status = workOrder.getAttribute("Status");
			
			if (status.startsWith("1100"))
			{
				orderLines = workOrder.getElementsByTagName("OrderLine");
				for(int j=0; j<orderLines.getLength(); j++){
					Element orderLine = (Element)orderLines.item(j);
					currentLineKey = orderLine.getAttribute("OrderLineKey");
					if (!allOrderLinesWithWO.contains(currentLineKey)) {
						allOrderLinesWithWO.add(currentLineKey);
					}
				}
			}
		}
	}

	private void setChainedOrderList(Element outElem)
	{
		   // Stored without layout; isDropShipLine and addTOLines read it.
		   setModel("ChainedOrderLineList",outElem,false);
	}

	/**
	 * Loads a fresh order into the screen. Bundle maps are built first because preselection and
	 * updateOrderLine read them. OriginalOrder is copied before any change and later serves as the
	 * diff baseline.
	 */
	private void setSalesOrderDetails(Element e) {
		
		userExitImplemented = YCDApplicationContext.getInstance().
				checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
		setBundleFulfillmentMode(e);
		bundleChildElemListMap = YCDBundleUtil.getBundleComponentElemMap(e);
		comergentComponentMap = YCDBundleUtil.getComergentComponentMap(e);
		
		setModel("OriginalOrder" , (Element)e.cloneNode(true),false);
		
		//display workorders
		if(isScreenLoaded){
			setWorkOrderMap(getModel("getPossibleSchedule"),e);
		}
		
		Element elemCountry = getModel("OrgLocale");
		setDefaultCountry(elemCountry, e);
		// With the user exit implemented, preselection is deferred until
		// setOverridingDeliveryMethods handles the invokeUE response.
		if (userExitImplemented){
			callUserExit(e);
		}else{
			considerPreSelection(e);
		}
		
		// Set without layout; this setModel also rebuilds olErrorMap and mapProblemDelLines.
		setModel("getSalesOrderDetails", e,false);
		owner.hideColumns();
		owner.setCheckBoxColumnNotResizable();
		
		owner.enableCheckAll(canLinesbeEnabled(e));
		setOrderAddresses(YCDAddressUtils.getAllAddresses(e,null,false));
		
		getStateData();
		
		// On reloads without the user exit, delivery options are enabled only when some line is
		// checked; considerPreSelection already did this in the other cases.
		if (isScreenLoaded && !userExitImplemented ) {
			disableOptions(!setDummyCheckIfNoLineSelected());
		}
		
		
		showOptionPanels(e);
		// Restores the load-time dirty state, since the model updates above would otherwise mark
		// the editor dirty.
		setDirty(isDirtyAtLoading);
		//check default radio to be dummy
		owner.getRdbDummy().setSelection(true);
		showServiceGroupingChk(e);
		checkForDSGSelection();
	}

	private void checkForDSGSelection() {
		// When CalendarServiceGroupingModel asks for service grouping, a Selection event is sent
		// to the checkbox listeners and the box is then checked.
		Element elemDSG = getModel("CalendarServiceGroupingModel");
		if(!YRCPlatformUI.isVoid(elemDSG) && YRCPlatformUI.equals(elemDSG.getAttribute("GoToServiceGrouping"),"Y")){
			Event e = new Event();
			e.type = SWT.Selection ;
			owner.chkServiceGrouping.notifyListeners(SWT.Selection ,e);
			owner.chkServiceGrouping.setSelection(true);
		}
		
	}

	private void showServiceGroupingChk(Element e){
		// Only an editor input carries a task name.
		String taskName = (input instanceof YRCEditorInput) ? ((YRCEditorInput)input).getTaskName() : null;
		// The checkbox is shown only with grouping permission and at least one line that is DEL or
		// PS, is not wholly cancelled (both statuses starting with 9000), and is outside return
		// entry and exchange creation.
		if(YCDDeliveryUtils.hasPermissionForServiceGrouping()){
			String sFlag = "HIDE";
			NodeList nl= e.getElementsByTagName("OrderLine");
			for(int i=0; i<nl.getLength(); i++){
				Element elemOrderLine = (Element)nl.item(i);
				String sDelMehtod =  elemOrderLine.getAttribute("DeliveryMethod");
				String sItemGrpCode = elemOrderLine.getAttribute("ItemGroupCode");
				String sMinLineStatus = elemOrderLine.getAttribute("MinLineStatus");
				String sMaxLineStatus = elemOrderLine.getAttribute("MaxLineStatus");
				if((sMinLineStatus.startsWith("9000")) && (sMaxLineStatus.startsWith("9000")))
					continue;
				if( (YRCPlatformUI.equals("DEL",sDelMehtod)||YRCPlatformUI.equals("PS",sItemGrpCode))
						&& !YRCPlatformUI.equals(taskName,"YCD_TASK_RETURN_ENTRY")
						&& !YRCPlatformUI.equals(taskName,"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")){
					sFlag = "SHOW";
					break;
				}
			}
			if(YRCPlatformUI.equals("SHOW",sFlag)){
				hideOrShowControl(owner.getServiceChk(), true, false);
			}
			else{
				hideOrShowControl(owner.getServiceChk(), false, false);
			}
		}
		else
		{
			hideOrShowControl(owner.getServiceChk(), false, false);
		}
	}

	
	
	/**
	 * This method checks to see if the lines are in a state where they can be
	 * selected or not.
	 */
	private boolean canLinesbeEnabled(Element elemOrder)
	{
		// True as soon as one line can be checked: AllowInUI true, already Updated, or modifiable
		// and not drop ship. AllowInUI and Updated are tested before the drop-ship check.
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		while (it.hasNext())
		{
			Element elemOrderLine = (Element)it.next();
			
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderLine,"AllowInUI")) && 
					YRCXmlUtils.getBooleanAttribute(elemOrderLine,"AllowInUI")==true)
			return true;		
			
			
			if (YRCXmlUtils.getBooleanAttribute(elemOrderLine,
			"Updated")) {
				return true;
			}
			
			if (isDropShipLine(elemOrderLine))
			{
				continue;
			}
			if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(elemOrderLine, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed()))
			{
				return true;
			}
		}
		return false;
	}

	
    private HashMap getParentLineFulfillmentModeMap(
            Element orderLinesElement) {
        HashMap orderLineMap = new HashMap();
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while (it.hasNext()) {
            Element orderLineElement = (Element) it.next();
            if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBundleParent"),
                    "Y") && YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
                String fulfillmentMode = YRCXmlUtils
                        .getAttributeValue(
                                orderLineElement,
                                "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
                orderLineMap.put(orderLineElement
                        .getAttribute("OrderLineKey"),
                        fulfillmentMode);
            }
        }
        return orderLineMap;
    }

    private void setBundleFulfillmentMode(Element e) {
        // Seeded with ship-independent parents, so a component listed before such a parent still
        // finds the mode. Every IsBundleParent="Y" line adds its mode as it is reached.
        Element orderLines = YRCXmlUtils.getChildElement(e,
                "OrderLines");
        HashMap orderLineMap = getParentLineFulfillmentModeMap(orderLines);
        // Replaced, not cleared, so components from an earlier load do not linger in the lists.
        bundleChildListMap = new HashMap();
        Iterator itr = YRCXmlUtils.getChildren(orderLines);
        while (itr.hasNext()) {
            Element elemOrderLine = (Element) itr.next();
            if (YRCPlatformUI.equals(
                    elemOrderLine.getAttribute("IsBundleParent"),
                    "Y")) {
                String fulfillmentMode = YRCXmlUtils
                        .getAttributeValue(
                                elemOrderLine,
                                "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
                orderLineMap.put(elemOrderLine
                        .getAttribute("OrderLineKey"),
                        fulfillmentMode);
            } else {
                // A component receives its parent's mode on BundleParentLine and is registered
                // under the parent key in bundleChildListMap.
                Element parentLine = YRCXmlUtils.getChildElement(
                        elemOrderLine, "BundleParentLine");
                if (!YRCPlatformUI.isVoid(parentLine)) {
                    String orderLineKey = parentLine
                            .getAttribute("OrderLineKey");
                    parentLine.setAttribute("BundleFulfillmentMode",
                            (String) orderLineMap.get(orderLineKey));
                    setBundleMap(elemOrderLine);
                }
            }
        }
    }

    private void setWorkOrderMap() {
    	setWorkOrderMap(getModel("getPossibleSchedule"),getModel("getSalesOrderDetails"));
    }

    
    /**
     * Rebuilds workOrderMap from the suggested schedule's PromiseServiceLines. A line with an
     * assignment date maps its CurrentWorkOrderKey. A line without one maps it only when the
     * order's WorkOrders holds that work order with a promised appointment start.
     */
    private void setWorkOrderMap(Element elemPossibleSchedules, Element elemOrder) {
    	workOrderMap.clear();
    	Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder,"WorkOrders");
        Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemPossibleSchedules, "SuggestedOption", true);
        Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption,"Option",true);
	    Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption,"PromiseServiceLines",true);
	      
	    //Loop through each ServiceLine and map the corresponding Work Order Key
	    Iterator itServiceLines = YRCXmlUtils.getChildren(elemPromiseServiceLines);
	    while(itServiceLines.hasNext()){
	    	Element elemServiceLine = (Element)itServiceLines.next();
	    	String orderLineKey = elemServiceLine.getAttribute("OrderLineKey");
	    	Element elemAssignments = YRCXmlUtils.getChildElement(elemServiceLine, "Assignments", true);
	    	Element elemAssignment = YRCXmlUtils.getChildElement(elemAssignments, "Assignment", true);
	    	Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
	    	
	    	// Service lines not present in the order are skipped.
	    	if(YRCPlatformUI.isVoid(elemOrderLine)) 
	    		continue;
	    	
	    	if(!YRCPlatformUI.isVoid(elemAssignment.getAttribute("ApptDate")) ) {
	    		if(!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("CurrentWorkOrderKey"))) {
	    			workOrderMap.put(elemOrderLine.getAttribute("CurrentWorkOrderKey"),orderLineKey);
	    		}
	    	} else {  // No Assignment in schedule response
	    		String currentWorkOrderKey = elemOrderLine.getAttribute("CurrentWorkOrderKey");
	    		// A key already mapped is not looked up again, and lines without a WorkOrders
	    		// element are not mapped.
	    		if(!YRCPlatformUI.isVoid(currentWorkOrderKey) && !workOrderMap.containsKey(currentWorkOrderKey) 
	    				&& !YRCPlatformUI.isVoid(elemWorkOrders)) {
	    		
		    		Element elemWorkOrder = getWorkOrder(currentWorkOrderKey,elemWorkOrders);
		    		if(!YRCPlatformUI.isVoid(elemWorkOrder) && hasValidAppointment(elemWorkOrder)) { 
		    			workOrderMap.put(currentWorkOrderKey,orderLineKey);
		    		} 
	    		} 
	    	}
	    }
    }

    private boolean hasValidAppointment(Element elemWorkOrder){
    	// An appointment counts as valid only when PromisedApptStartDate is present, even if
    	// empty.
    	Element appt = YCDDeliveryUtils.getAppointmentForWorkOrder(elemWorkOrder);
    	if(appt.hasAttribute("PromisedApptStartDate")){
    		return true;
    	}
    	return false;
	}

	private Element getWorkOrder(String currentWorkOrderKey, Element elemWorkOrders) {
    	Iterator itWorkOrders = YRCXmlUtils.getChildren(elemWorkOrders);
    	
    	while(itWorkOrders.hasNext()){
    		Element elemWorkOrder = (Element)itWorkOrders.next();
    		if (YRCPlatformUI.equals(elemWorkOrder.getAttribute("WorkOrderKey"),currentWorkOrderKey)) {
    			return  elemWorkOrder;
    		}
    	}
    	return null;
    }

	/*
	 * Description This function displays all the available options on the
	 * screen from the input xml
	 *  
	 */
	private void showOptionPanels(Element e) {
	        // Scans lines until both a PS and a PROD line are found. Since the flags latch, panels
	        // are shown for any type seen since construction.
	        Element elemOrderLines = YRCXmlUtils.getChildElement(e,"OrderLines");
	      NodeList nlLines = elemOrderLines.getElementsByTagName("OrderLine");

	      for (int i = 0 ; i < nlLines.getLength(); i++) {
	          Element elemOrderLine = (Element) nlLines.item(i);

	            if (!orderHasPS && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PS")) {
	                orderHasPS = true;
	            }

	            if (!orderHasPROD && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PROD")) {
	                orderHasPROD = true;
	            }

	            if (orderHasPS && orderHasPROD) {
	                break;
	            }
	      }

	      owner.showServiceOptionsPanel(orderHasPS);
	      owner.showDeliveryOptionsPanel(orderHasPROD);

	      //If the order has PS lines and does not have any Product lines, then the Service Options should stay in expanded state
	      if (orderHasPS && !orderHasPROD) {
	          owner.expandServiceOptionsPanel();
	      }

	      //Force recalculation of layout to make sure the service options takes complete space available 
	        owner.getRootPanel().layout(true, true);
	}

	/*
	 * Description This creates a blank document for address model with default
	 * country. If any order model is available from input, then it gets the bill to info from the order model.
	 */
	private void setDefaultCountry(Element elemCountry,Element e) {

	        // The address model is created once and reused, so later calls overwrite its
	        // PersonInfoBillTo fields.
	        if(YRCPlatformUI.isVoid(elemAddressModel)) {
	            elemAddressModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
	        }

	        Element elemModelPersonInfoBillTo = YRCXmlUtils.getChildElement(elemAddressModel,"PersonInfoBillTo",true);

	        // read PersonInfoBillTo tag of the order model and get the country
	        Element elemPersonInfoBillTo = null;
	        if(!YRCPlatformUI.isVoid(e)){
	            elemPersonInfoBillTo = YRCXmlUtils.getChildElement(e,"PersonInfoBillTo",true);
	        }
	        // Country comes from the order's bill-to when it has attributes and a country. With no
	        // bill-to attributes, the enterprise default country is used; with attributes but an
	        // empty country, the previous value stays.
	        if (!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes()){
	            if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo.getAttribute("Country"))){
	                elemModelPersonInfoBillTo.setAttribute("Country",elemPersonInfoBillTo.getAttribute("Country"));
	            }
	        }
	        else{
	        	
	                String country = YCDApplicationContext.getInstance().getDefaultCountryCode(enterpriseCode);
	                elemModelPersonInfoBillTo.setAttribute("Country",country);
	        }
	        // Zip code, state and city come from the local store in the store application;
	        // otherwise they come from the order's bill-to.
	        boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
	        //Pickup Options should display the store address in store application and web address in web application.
	        if (isStoreApplication)
	        {
	            Element elemShipNode = getModel("LocalShipNode");
	            if (!YRCPlatformUI.isVoid(elemShipNode))
	            {
	                Element elemShipNodePersonInfo = YRCXmlUtils.getChildElement(elemShipNode, "ShipNodePersonInfo",true);
	                elemModelPersonInfoBillTo.setAttribute("ZipCode", elemShipNodePersonInfo.getAttribute("ZipCode"));
	                elemModelPersonInfoBillTo.setAttribute("State",elemShipNodePersonInfo.getAttribute("State"));
	                elemModelPersonInfoBillTo.setAttribute("City",elemShipNodePersonInfo.getAttribute("City"));
	            }

	        }
	        else
	        {
	        	if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes())
	        	{
	                elemModelPersonInfoBillTo.setAttribute("ZipCode", elemPersonInfoBillTo.getAttribute("ZipCode"));
	                elemModelPersonInfoBillTo.setAttribute("State",elemPersonInfoBillTo.getAttribute("State"));
	                elemModelPersonInfoBillTo.setAttribute("City",elemPersonInfoBillTo.getAttribute("City"));	        		
	        	}
	        }
	        // The local store filter is enabled in both applications
	        if(isStoreApplication){
	        	elemAddressModel.setAttribute("LocalStore","Y");
	        }
	        else{
	        	elemAddressModel.setAttribute("LocalStore","Y");
	        }
	        setPickupOptions();
	}

	public void setPickupOptions () {
	    // Publishes the defaults, redraws the pickup section, and refreshes the state list for the
	    // shown country.
	    setModel("PickupOptions", elemAddressModel);
	    owner.displayPickupOptions();
	    getStateData();
	}

	/**
	 * Checks the lines listed in the OrderLinesForPreSelection model, adding them to
	 * hSelectedLines and setting changesApplied false. The page-level model is then replaced with
	 * an empty Order.
	 */
	private void considerPreSelection(Element elemOrder) {
	    Element elemOrderForPreSelect = getModel("OrderLinesForPreSelection");
	    ArrayList bundleParentList = new ArrayList();
	    owner.getWizardPageBehavior().setModelForPage("OrderLinesForPreSelection", YRCXmlUtils.createDocument("Order").getDocumentElement());
	    
	    if (!YRCPlatformUI.isVoid(elemOrder) && !YRCPlatformUI.isVoid(elemOrderForPreSelect)) {
			Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder,"OrderLines",true));
			while(it.hasNext()){
			    Element elemOrderLine = (Element)it.next();
			    String orderLineKey = YRCXmlUtils.getAttribute(elemOrderLine,"OrderLineKey");
			    Element elemPreSelectOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrderForPreSelect,orderLineKey);
			    
			    if (!YRCPlatformUI.isVoid(elemPreSelectOrderLine)) {
			        //Checking for Bundle Parent.
			        if(YCDBundleUtil.isBundleParent(elemOrderLine)){
	                    bundleParentList.add(orderLineKey);
	                }
			        
			        elemOrderLine.setAttribute("Checked","Y");
			        hSelectedLines.put(orderLineKey,elemOrderLine);
			        changesApplied = false;
			    }
			    
			}
		}
		// For each preselected bundle parent, its non-PS components are taken out of
		// hSelectedLines. Those modifiable in the original order are then checked and locked with
		// AllowInUI "N". For example, parent P with components C1 (PROD) and C2 (PS) locks C1 and
		// leaves C2 as it was.
		if(!bundleParentList.isEmpty()){
		    for(int j=0;j<bundleParentList.size();j++){
		        String selectedOrderLineKey = (String)bundleParentList.get(j);
		        ArrayList childComponent = (ArrayList)bundleChildListMap.get(selectedOrderLineKey);
		        NodeList nodeList = elemOrder.getElementsByTagName("OrderLine");
		        int orderLineSize = nodeList.getLength();
		        for(int i=0;i<orderLineSize;i++){
		            Element oLine = (Element)nodeList.item(i);
		            String orderLineKey = oLine.getAttribute("OrderLineKey");
		            if(childComponent.contains(orderLineKey) && !(YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"), "PS"))){
		                if(YRCPlatformUI.equals(oLine.getAttribute("Checked"),"Y")){
		                    hSelectedLines.remove(orderLineKey);
		                }
		                if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(getOriginalOrderLine(oLine),isPostReleaseModificationsAllowed(),isPostReleaseDeliveryLinesModificationsAllowed())){
		                    oLine.setAttribute("Checked","Y");
		                    oLine.setAttribute("AllowInUI","N");
		                }
		            }
		        }
		    }
           
		}

		// Delivery options are enabled only when some line is checked.
		disableOptions(setDummyCheckIfNoLineSelected()? false : true);
	}

	  private void setPossibleSchedules(Element e) {
	      // Stored under the singular name getPossibleSchedule, which the rest of the class reads.
	      setModel("getPossibleSchedule", e,false);
	 }

	  private void setCarrierServiceList(Element e) {

		    // Sorted by SCAC, then CarrierServiceDesc, before publishing; the sorted element is
		    // kept for filterParcelServies.
		    YRCXmlUtils.sortChildren(e,new String[] { "SCAC", "CarrierServiceDesc" });

		    elemCarrierService = e;

		    setModel("getCarrierServiceList", e, false);

		}

      private void setOrderAddresses(Element e) {

          // The first PersonInfo is dropped when it has no attributes; this requires at least one
          // PersonInfo to be present.
          Element elemPersonInfoBlank = (Element) e.getElementsByTagName("PersonInfo").item(0);
          // If the PersonInfo element is blank, forcefully delete it from list
          // so that the original order address is placed on the top
          if (!elemPersonInfoBlank.hasAttributes()) {
			  e.removeChild(YRCXmlUtils.getChildElement(e,"PersonInfo",true));
		  }

          // Customer ship-to addresses, when loaded, are merged in before AddressList is
          // published.
          if (!YRCPlatformUI.isVoid(getModel("customerAddressList")))
          {
              e = mergeAddressList(e, getModel("customerAddressList"));
          }

          setModel("AddressList", e);
      }

      /**
       * Returns eAddressList2 with every eAddressList1 entry whose PersonInfoKey it lacks
       * appended. For a key in both lists that starts with "t_", the two entries are merged. For
       * example, order keys {A, t_1} and customer keys {A, B, t_1} give A, B and a merged t_1,
       * with the customer's A kept.
       */
      private Element mergeAddressList(Element eAddressList1, Element eAddressList2)
      {
    	  HashMap temp = new HashMap();
          Iterator J = YRCXmlUtils.getChildren(eAddressList2);
          while (J.hasNext())
          {
        	  Element eAddress2 = (Element)J.next();
              temp.put(eAddress2.getAttribute("PersonInfoKey"), eAddress2);
          }
          
          Iterator I = YRCXmlUtils.getChildren(eAddressList1);
          while (I.hasNext())
          {
        	  Element eAddress1 = (Element)I.next();
              String personInfoKey = eAddress1.getAttribute("PersonInfoKey");
              if (!temp.containsKey(personInfoKey))
              {
                  YRCXmlUtils.importElement(eAddressList2, eAddress1);
                  continue;
              }

              // Temporary addresses are merged into the matching entry
              if (personInfoKey.startsWith("t_"))
              {
            	  Element newPersonInfo = (Element)temp.get(personInfoKey);
                  YRCXmlUtils.mergeElement(eAddress1, newPersonInfo, false);
              }
          }
          return eAddressList2;
      }

      private void setWorkOrders(Element e) {
    	  // Passes the work order response to the wizard page as generateWorkOrder.
    	  owner.getWizardPageBehavior().setModelForPage("generateWorkOrder", e);
      }

      private void setOrderDetails(Element e) {
    	  // Gives the wizard page its own copy of the loaded order.
    	  owner.getWizardPageBehavior().setOrderDetails(e);
      }

      private boolean validatePickupDate(Element elemFulfillmentOpts,String reqPickup, String sOrderLineKey) {
	    	// Compares date strings directly, which orders them correctly only when both use the
	    	// same XML format. An equal date passes, a later availability date fails, and a
	    	// missing assignment fails.
	    	Element eAssignment = YCDChangeDeliveryOptionUtils.getAssignmentFromFulfillmentOptions(elemFulfillmentOpts, sOrderLineKey);
	  		if(!YRCPlatformUI.isVoid(eAssignment)) {
	        	if(YRCXmlUtils.getAttribute(eAssignment,"ProductAvailDate").compareTo(reqPickup) > 0)
	        		return false;
	        	return true;
	        }
	        return false;
	    }

      /**
       * Opens up the AlternativeStores screen for the pickup option, and passes the selected orderlines as input.
       */
      public void showMoreStoresDialog(){
         // Works only when the chosen option is PICK. Builds an order of checked PROD lines, with
         // one CSR message if checked PS lines are skipped, and opens the alternate stores dialog
         // when the ShipNode search has Country with ZipCode or City with State.
         if (!YRCPlatformUI.isVoid(getTargetModel("Order").getAttribute("Option"))
          && (getTargetModel("Order").getAttribute("Option").equals("PICK")))
          {

			  boolean hasPS = false;
              boolean showDialog = false;
              Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
              eOrder.setAttribute("EnterpriseCode",getModel("getSalesOrderDetails").getAttribute("EnterpriseCode"));
              eOrder.setAttribute("SellerOrganizationCode",getModel("getSalesOrderDetails").getAttribute("SellerOrganizationCode"));
              eOrder.setAttribute("OrderHeaderKey",getModel("getSalesOrderDetails").getAttribute("OrderHeaderKey"));
              Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");

              Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"),
                                                                       "OrderLines"));
              while (I.hasNext())
              {
                  Element e = (Element) I.next();
                  if(YRCXmlUtils.hasAttribute(e,"Checked")&&!YRCPlatformUI.isVoid(e.getAttribute("Checked")) && e.getAttribute("Checked").equals("Y")) {
                      if (YRCPlatformUI.equals("PROD",e.getAttribute("ItemGroupCode"))) {
                          YRCXmlUtils.importElement(eOrderLines,e);
                          if (!showDialog) {
							  showDialog = true;
						  }
                      }
                      else if ((YRCPlatformUI.equals("PS",e.getAttribute("ItemGroupCode")))&& (!hasPS)) {
                    	  owner.getWizardPageBehavior().setCSRMessage("YCD_CSRM_PS_LINES_NOT_MODIFIED");
                    	  	hasPS = true;
                      }
                      
                 }
              }

              if (showDialog) {
            	Element shipNode = getTargetModel("ShipNode");
            	YRCXmlUtils.importElement(eOrder, shipNode);
            	// Without a searchable location, the message depends on whether the country combo
            	// was hidden.
            	if(	((!YRCPlatformUI.isVoid(shipNode.getAttribute("Country")))&& ((!YRCPlatformUI.isVoid(shipNode.getAttribute("ZipCode")))))
						|| ((!YRCPlatformUI.isVoid(shipNode.getAttribute("City"))) && (!YRCPlatformUI.isVoid(shipNode.getAttribute("State"))))	){
					moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(),eOrder,comergentComponentMap,0,0);
					YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 375, YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo}), "ApplicationTitleImage");
					dialog.open();
					// applyStores runs right after open returns and reads whatever lines the panel
					// reports as selected.
					changesApplied = false;
					applyStores();

				}else{
				if (isCountryAllowed) {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH_WITHOUT_COUNTRY");
				} else {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_SEARCH");
				}
				changesApplied = false;
				}

              }
              else {
            	  	YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES", "ERROR_MESSAGE_NO_ORDER_LINES_SELECTED");
            	  	((Button)getControl("chkCheckAll")).setFocus();
					changesApplied = false;
              }
          }
      }

      /**
       * Each line returned by the dialog becomes PICK at its ShipNode, with the person info from
       * its Shipnode child. changesApplied becomes true only if at least one line came back.
       */
      private void applyStores(){
    	  if(!YRCPlatformUI.isVoid(moreStoresDialog)){
    		  Element modifiedOrder = moreStoresDialog.getSelectedItems();
    		  if(!YRCPlatformUI.isVoid(modifiedOrder)){
    			  Element elemOrigOrder = getModel("getSalesOrderDetails");
    			  Element elemOrderLines = YRCXmlUtils.getChildElement(modifiedOrder, "OrderLines",true);
    			  
    			  Iterator orderLines = YRCXmlUtils.getChildren(elemOrderLines);
				  while(orderLines.hasNext()){
					  Element elemOrderLine = (Element)orderLines.next();
					  Element elemShipNodePersonInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elemOrderLine, "Shipnode",true), "ShipNodePersonInfo");
					  updateOrderLine(elemOrigOrder,elemOrderLine.getAttribute("OrderLineKey"),elemOrderLine.getAttribute("ShipNode"),"PICK",null,elemShipNodePersonInfo,null,null);
					  changesApplied = true;
				  }
    			  setModel("getSalesOrderDetails", elemOrigOrder);
				  showServiceGroupingChk(getModel("getSalesOrderDetails"));
    		  }
    	  }
      }

      public void addAddressListSelected()
      {
          // Adding an address is allowed only for the delivery panel with a non-pickup option, or
          // for the service panel.
          if ((owner.isDeliveryOptionsPanelVisible() && (!YRCPlatformUI.equals(getTargetModel("Order").getAttribute("Option"),"PICK"))) || owner.isServiceOptionsPanelVisible()){
        	  
        	  Element personInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
              
              // The new address's country comes from the original order's bill-to, or the
              // enterprise default when that is empty.
              Element personInfoBillTo = (Element) getModel("OriginalOrder").getElementsByTagName("PersonInfoBillTo").item(0);
              String country = null;
              
              if(!YRCPlatformUI.isVoid(personInfoBillTo))
              {
                  country = personInfoBillTo.getAttribute("Country");                          
              }

              if (YRCPlatformUI.isVoid(country))
              {
                  country = YCDApplicationContext.getInstance().getDefaultCountryCode(enterpriseCode);
              }

              personInfo.setAttribute("Country", country);
              // The address list is copied by serializing and reparsing it, so update() can append
              // to the copy without touching the live model.
              originalAddressList = YRCXmlUtils.createFromString(YRCXmlUtils.getString(getModel("AddressList"))).getDocumentElement();
              

            YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0, getContextOrganizationCode() ,personInfo,this);
            addressPanel.showAddressDescriptionFields(getIfCustomerContextIsCreated());
			if(!YRCPlatformUI.isVoid(getModel("AddressList"))){
				addressPanel.getWizardBehavior().setAddressList(getModel("AddressList"));
			}
            YRCDialog dialog = new YRCDialog(addressPanel,450,550, YRCPlatformUI.getFormattedString(
                    "TITLE_ADD_ADDRESS_POPUP", new String[] { orderNo }),null);
            dialog.open();
          } 
    }

	public void editAddressListSelected() {		
		// A negative combo index means no address is chosen and shows an error.
		if(owner.getSelectedAddressIndex()>=0){
			if((owner.isDeliveryOptionsPanelVisible() && !YRCPlatformUI.equals(getTargetModel("Order").getAttribute("Option"),"PICK"))|| owner.isServiceOptionsPanelVisible()){
				// The wizard receives the live AddressList entry at the selected index.
				Element personInfo = (Element)getModel("AddressList").getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex());
				
				originalAddressList = YRCXmlUtils.createFromString(YRCXmlUtils.getString(getModel("AddressList"))).getDocumentElement();
				
				YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
						YRCPlatformUI.getShell(),
						0, getContextOrganizationCode(),
						personInfo, this);
				addressPanel.showAddressDescriptionFields(getIfCustomerContextIsCreated());
				if(!YRCPlatformUI.isVoid(getModel("AddressList")))
					addressPanel.getWizardBehavior().setAddressList(getModel("AddressList"));
				YRCDialog dialog = new YRCDialog(addressPanel, 450, 550, YRCPlatformUI.getFormattedString("TITLE_EDIT_ADDRESS_POPUP",new String[]{orderNo}), null);
				dialog.open();
				}				
		}
		else{
			YRCPlatformUI.showError("Error","ERROR_SELECT_AN_ADDRESS"); //$NON-NLS-1$ //$NON-NLS-2$
			((Combo)getControl("cmbShipToAddress")).setFocus();
		}
	}

	public Element getModel(String nameSpace){
	return super.getModel(nameSpace);
}

	//AddressObserver Interface method
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// Called by the address wizard. A new address gets a temporary "t_" plus
		// current-milliseconds key, is appended to the snapshot, and becomes the last combo item.
		// A duplicate selects its existing entry at index + 1, because combo positions are offset
		// by one from AddressList positions.
		int index = getAddressIndex(elemPersonInfo);
		if(index==-1){
			elemPersonInfo.setAttribute("PersonInfoKey", 
					"t_"+System.currentTimeMillis());
			if(!YRCPlatformUI.isVoid(originalAddressList))
				YRCXmlUtils.importElement(originalAddressList, elemPersonInfo );
			setOrderAddresses(originalAddressList);
			owner.getComboShipTo().select(owner.getComboShipTo().getItemCount() - 1);
			owner.getComboServiceShipTo().select(owner.getComboShipTo().getItemCount() - 1);
		} else {
			owner.getComboShipTo().select(index+1);
			owner.getComboServiceShipTo().select(index+1);
		}
		// Focus goes to whichever panel's combo is visible, with the delivery panel first.
		if(owner.isDeliveryOptionsPanelVisible())
			owner.getComboShipTo().setFocus();
		else if(owner.isServiceOptionsPanelVisible())
			owner.getComboServiceShipTo().setFocus();
	}

	
	private int getAddressIndex(Element newPersonInfoElement){
		// Returns the position of the first AddressList entry that isDuplicatePersonInfo matches,
		// or -1. On a match it also republishes the unchanged list.
		int toReturn = -1;
		Element oldModel = getModel("AddressList");
		NodeList nodeList = oldModel.getElementsByTagName("PersonInfo");
		int noOfNodes = nodeList.getLength();
		Element node = null;
		for (int i = 0; i < noOfNodes; i++) {
			node = (Element) nodeList.item(i);			
			if (YCDAddressUtils.isDuplicatePersonInfo(node, newPersonInfoElement)) {
				setOrderAddresses(oldModel);
				return i;
			}
		}
		return toReturn;
	}

	
	//ShipNodeObserver Interface method
	public void updateShipNode(Element order) {
		// Conflict-dialog callback for pickup: each returned line becomes PICK at its chosen node
		// with its requested date, and its schedule dates are reset from an empty Option.
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator I = YRCXmlUtils.getChildren(orderLines);
		while(I.hasNext()) {
			Element orderLine = (Element)I.next();
			String shipNode = orderLine.getAttribute("ShipNode");
			String reqShipDate = orderLine.getAttribute("ReqShipDate");
			
			Element elemShipNode = YRCXmlUtils.getChildElement(orderLine,"ShipNode");			
			Element nodeInfo = YRCXmlUtils.getChildElement(elemShipNode,"ShipNodePersonInfo");	
			
			updateOrderLine(getModel("getSalesOrderDetails"), orderLine.getAttribute("OrderLineKey"),
					shipNode, "PICK", null, nodeInfo, null, reqShipDate);
			
			setPossibleSchedules(YCDChangeDeliveryOptionUtils.updateDeliveryDates(getModel("getPossibleSchedule"), YRCXmlUtils.createDocument("Option").getDocumentElement(), orderLine.getAttribute("OrderLineKey")));
		}
		reevaluateBindings();
	}

	/**
	 * Conflict-dialog callback for shipping: each returned line gets its PersonInfoShipTo key and
	 * its own delivery method. The carrier is used only when the attribute exists, and the line
	 * itself is passed as the ship-node argument.
	 */
	public void updateShippingAddress(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator I = YRCXmlUtils.getChildren(orderLines);
		while(I.hasNext()) {
			Element orderLine = (Element)I.next();
			String carrierServiceCode=null;
			
			if (orderLine.hasAttribute("CarrierServiceCode")) {
				carrierServiceCode = orderLine.getAttribute("CarrierServiceCode");
			}
			updateOrderLine(getModel("getSalesOrderDetails"), orderLine.getAttribute("OrderLineKey"), 
					YRCXmlUtils.getChildElement(orderLine, "PersonInfoShipTo")
					.getAttribute("PersonInfoKey"), orderLine.getAttribute("DeliveryMethod"), carrierServiceCode, orderLine, getModel("AddressList"), null);
			
			setPossibleSchedules(YCDChangeDeliveryOptionUtils.updateDeliveryDates(getModel("getPossibleSchedule"), YRCXmlUtils.createDocument("Option").getDocumentElement(), orderLine.getAttribute("OrderLineKey")));
		}
		reevaluateBindings();
	}

	
	private void reevaluateBindings() {
		// Clears the composite's cached flags before the table redraws, so column visibility is
		// worked out from the new data.
		owner.resetFlags();
		refreshTable("tblOrderLines");
		owner.hideColumns();
	}

	public void checkAllAction(String Check){		
		// "Y" checks every modifiable, non-drop-ship line. Bundle components are locked with
		// AllowInUI "N" and kept out of hSelectedLines, while other lines join it; any other value
		// unchecks them, unlocks components and empties the selection.
		boolean checkAll = YRCPlatformUI.equals(Check, "Y" );
		changesApplied = !checkAll;
		if(!checkAll)
			hSelectedLines = new HashMap();
    	Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"), "OrderLines"));
		while(I.hasNext()) {
			Element e = (Element)I.next();		
			if(!isDropShipLine(e) && YCDChangeDeliveryOptionUtils.canOrderLineBeModified(e, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())) {
		    	if(YCDBundleUtil.isBundleComponent(e)){		    		
		    		if(checkAll){
		    			e.setAttribute("AllowInUI", "N");
			    	}				
		    		else{
			    		e.setAttribute("AllowInUI", "Y");
		    		}
		    	}
		    	e.setAttribute("Checked", Check);
				if (checkAll && !YCDBundleUtil.isBundleComponent(e)) {
					hSelectedLines.put(e.getAttribute("OrderLineKey"), e);
				}
			}
		}
		setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		refreshTable("tblOrderLines");
		// After the table refresh, the panels are enabled to match the types now selected.
		pageChanged();
		showOptionPanels();
	}

	public void handleDifferentApplies(){
		// Handles the Apply action. The delivery panel takes priority over the service panel, and
		// the applyingServiceAddress flag is set first because setFulfillment reads it when the
		// response arrives.
		Element elemTargetOrder = getTargetModel("Order");
		if (owner.isDeliveryOptionsPanelVisible() && !YRCPlatformUI.isVoid(elemTargetOrder)) {
			applyingServiceAddress=false;
			String option=elemTargetOrder.getAttribute("Option");
			if(YRCPlatformUI.equals(option,"PICK")){
			applyPickup();}
			else if(YRCPlatformUI.equals(option,"SHP")){
				// SHP goes through applyDeliveryAddress when delivery is not a separate method, so
				// each line's item flags choose between SHP and DEL.
				if(!showDeliverySeparately()){
					applyDeliveryAddress();
				}else{
					applyDelOrShip("SHP");
				}
			}else if(YRCPlatformUI.equals(option,"DEL")){
				applyDelOrShip("DEL");
			}						
		}
		else if(owner.isServiceOptionsPanelVisible()){
			applyingServiceAddress=true;
			applyServiceAddress();
		}
	}

	public YCDChangeDeliveryOptionsConflicts getConflictsPanel() {
		return conflicts;
	}

	public void showShipments() {
		// Moves to the shipments view only when the wizard's pre-close check passes, by marking
		// OrderStatus with ViewShipments "Y".
		if(owner.getWizardPageBehavior().checkForModificationsBeforeClosing()){
			Element elemOrderStatus = YRCXmlUtils.createDocument("Order").getDocumentElement();
			elemOrderStatus.setAttribute("ViewShipments", "Y");
			owner.getWizardPageBehavior().setModelForPage("OrderStatus",elemOrderStatus );
			showNextPage();
		}
	}

	private void showNextPage(){
		owner.getWizardPageBehavior().showNextPage();
	}	

	public void next(){
		// Unapplied checked lines prompt a Yes/No dialog; index 1 (No) or -1 (dismissed) cancels
		// the step.
		if(!hSelectedLines.isEmpty() && !changesApplied) {
			String[] buttonTextKeys = new String[] {"Yes_Button_Popup", "No_Button_Popup"};

			YCDOptionDialog dialog = new YCDOptionDialog("CFO_Unsaved_Changes_title",
					"CFO_Unsaved_Changes_message",buttonTextKeys,4,"Yes_Button_Popup");
			int result = dialog.getSelectedIndex();
			if (result == 1 || result == -1) {
				return;
			}
		}
		
		Element elemNotes = (Element) owner.getData("Notes");
		
		// Copies are taken because callNextApis strips equal elements from both. They are kept in
		// fields for deleteAssociation and removeAssociation, and cleanVariables runs first so the
		// side-effect lists start empty.
		elemTargetOrderLines =(Element)getModel("getSalesOrderDetails").cloneNode(true);
		elemOriginalOrder = (Element)getModel("OriginalOrder").cloneNode(true);
		cleanVariables();
			
		YRCApiContext context = callNextApis(elemOriginalOrder, elemTargetOrderLines);
		if(!YRCPlatformUI.isVoid(context)){
			// Notes are attached only when a context was built and the owner holds a Notes
			// element.
			if(!YRCPlatformUI.isVoid(elemNotes)){
				YCDChangeDeliveryOptionUtils.addNotesToContext(context,elemNotes,orderHeaderKey);
			}
		}
		Element elemGroup = YRCXmlUtils.createDocument("Group").getDocumentElement();
		if(goToServiceGrouping){			
			elemGroup.setAttribute("GoToServiceGrouping", "Y");
			owner.getWizardPageBehavior().setModelForPage("ServiceGrouping", elemGroup);
		}
		else{
			elemGroup.setAttribute("GoToServiceGrouping", "N");
			owner.getWizardPageBehavior().setModelForPage("ServiceGrouping", elemGroup);
		}
		// The order name is added only for the order entry task.
		if(input instanceof YRCEditorInput && YRCPlatformUI.equals("YCD_TASK_ORDER_ENTRY", ((YRCEditorInput)input).getTaskName())){
			IYCDWizardPageBehavior wizPageBehavior = owner.getWizardPageBehavior();
			if(wizPageBehavior instanceof YCDOrderEntryChangeDeliveryOptionsPageBehavior){
				YCDOrderEntryChangeDeliveryOptionsPageBehavior cfoPageBehavior = ((YCDOrderEntryChangeDeliveryOptionsPageBehavior)wizPageBehavior);
				Element elemOrderToSave = cfoPageBehavior.getModel("OrderToSave");
				if(!YRCPlatformUI.isVoid(elemOrderToSave)){
					YCDChangeDeliveryOptionUtils.setOrderName(context, elemOrderToSave, orderHeaderKey);
				}
			}
		}
		// New addresses are added to the same context before the calls are sent, and temporary
		// keys are cleared whether or not a context exists.
		saveAddressesToCustomer(context);
		callApisFromContext(context);
	}

	private void processKeysWithError(){
		Element orderElement=null;
		// Lines expected to have a work order but lacking one are flagged hasWOError "Y". Moving
		// on and the next submission are then blocked, and the model is set again so the flags
		// show.
		if(allLineKeysWithError.size()>0){
			orderElement = getModel("getSalesOrderDetails");
			NodeList oLines = orderElement.getElementsByTagName("OrderLine");
			Element orderLine=null;
			String orderLineKey=null;
			for(int i=0;i<oLines.getLength();i++){
				orderLine=(Element)oLines.item(i);
				orderLineKey=orderLine.getAttribute("OrderLineKey");
				if(allLineKeysWithError.contains(orderLineKey)){
					orderLine.setAttribute("hasWOError", "Y");
				}
			}			
			moveToNextPage=false;
			dontCallNextApis=true;
			hasErrorInOrderLines=true;
			setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
			YRCPlatformUI.showError("Error", "Error_Msg_WorkOrder_Not_Created");
		}
	}

	private void checkCreatedWO(){
		// allLineKeysWithError receives every deliverable line missing from the created work
		// orders. For example, deliverable {L1, L2} and work-order lines {L1} give {L2}.
		String sourceLineKey = null;
		updateAllDeliverableLines(getModel("getSalesOrderDetails"));
		for(int i=0;i<allDeliverableLines.size();i++){
			sourceLineKey = (String)allDeliverableLines.get(i);
			if(!allOrderLinesWithWO.contains(sourceLineKey) && !allLineKeysWithError.contains(sourceLineKey)){
				allLineKeysWithError.add(sourceLineKey);
			}
		}
	}

	private void callApisFromContext(YRCApiContext context){
		// A pending veto cancels this one submission and is reset.
		if(dontCallNextApis){
			dontCallNextApis=false;
			return;
		}
		if(!YRCPlatformUI.isVoid(context)){
			hasErrorInOrderLines= false;
			String[] names = context.getApiNames();
			// A context with no API names means nothing changed, so the step completes without
			// calling anything.
			if(YRCPlatformUI.isVoid(names)){
				owner.getWizardPageBehavior().updateCompleted(true);
			}
			else{
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
				// Tagged "1" so the completion reports the step result to the wizard.
				context.setUserData("ApiNumber", "1");
				context.setShowError(false);
				callApi(context, owner);
			}
		}else{			
			// A null context means validation failed; the model is set again to refresh line
			// flags.
			hasErrorInOrderLines=true;
			setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		}
	}

	private boolean hasWOError(Element elemTargetLines){
		// The first line flagged hasWOError "Y" decides the result: false if it is a bundle
		// parent, true otherwise.
		Iterator it = YRCXmlUtils.getChildren(elemTargetLines);		
		while(it.hasNext()){
			Element elemOrderLine = (Element) it.next();
			if(elemOrderLine.hasAttribute("hasWOError") &&
					YRCPlatformUI.equals("Y",elemOrderLine.getAttribute("hasWOError"))){
				String isBundleParent=elemOrderLine.getAttribute("IsBundleParent");
				if(YRCPlatformUI.equals(isBundleParent,"Y")){
					return false;
				}
				return true;			
			}
		}
		return false;
	}

	/**
	 * Turns the edited order into an API context by removing everything equal to the original. It
	 * validates work orders, service availability, delivery methods and fulfillment completeness
	 * first, returning null on any failure. Shipment, status, unschedule, work-order and
	 * chained-line inputs are gathered along the way.
	 */
	public YRCApiContext callNextApis(Element elemSourceModel, Element elemTargetModel){		
		HashMap hmSource = new HashMap();
		
		// Source lines are indexed by key so each target line can find its original.
		Element elemSourceLines = YRCXmlUtils.getChildElement(elemSourceModel, "OrderLines",true);
		Iterator itSourceLines = YRCXmlUtils.getChildren(elemSourceLines);
		
		while(itSourceLines.hasNext()){
			Element elemSourceLine = (Element)itSourceLines.next();
			hmSource.put(elemSourceLine.getAttribute("OrderLineKey"), elemSourceLine);
		}
		
		Element elemTargetLines = YRCXmlUtils.getChildElement(elemTargetModel, "OrderLines",true);
		
		Element elemSourceHeaderAddress = YRCXmlUtils.getChildElement(elemSourceModel,"PersonInfoShipTo");
		
		if(hasWOError(elemTargetLines)){
			YRCPlatformUI.showError("Error", "Error_Msg_WorkOrder_Not_Created");
			return null;
		}
		if(hasUnavailablePSLines(elemTargetLines)){
			YRCPlatformUI.showError("Cannot_Be_Serviced", "Error_Msg_Cannot_Be_Serviced");
			return null;
		}
		if(mapProblemDelLines.size()>0 && (showDeliverySeparately() || hasProblemPickupLines(mapProblemDelLines))){
			YRCPlatformUI.showError("Invalid_Delivery_Method", "Error_Msg_Invalid_Delivery_Method");
			return null;
		}

		if(!YCDChangeDeliveryOptionUtils.hasValidDeliveryOptions(elemTargetLines, getModel("NewOrderLines"), isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())){
			return null;
		}
		
		// WorkOrders are dropped from the target so they are never sent as changes.
		Element elemTargetWOs = YRCXmlUtils.getChildElement(elemTargetModel, "WorkOrders");
		if(!YRCPlatformUI.isVoid(elemTargetWOs)){
			elemTargetWOs.getParentNode().removeChild(elemTargetWOs);
		}
		// Header children present in both orders are compared, and equal pairs are removed;
		// OrderLines is skipped here. A target PersonInfo element with no attributes and no source
		// counterpart is removed.
		Iterator it = YRCXmlUtils.getChildren(elemTargetModel);
		while(it.hasNext()){
			Element elemTarget=(Element) it.next();
			Element elemSource = YRCXmlUtils.getChildElement(elemSourceModel, elemTarget.getNodeName());
			if(!YRCPlatformUI.isVoid(elemSource) && !YRCPlatformUI.equals("OrderLines", elemSource.getNodeName())){
				modifyTargetElement(elemSource, elemTarget);
			}
			else{
				if(YRCPlatformUI.isVoid(elemSource) && elemTarget.getNodeName().startsWith("PersonInfo") && !elemTarget.hasAttributes()){
					elemTarget.getParentNode().removeChild(elemTarget);
				}
			}
		}		
		
		Iterator itTargetLines = YRCXmlUtils.getChildren(elemTargetLines);
		boolean callGenWO=false;
		while(itTargetLines.hasNext()){
			Element elemTargetLine = (Element)itTargetLines.next();
			String deliveryMethod = elemTargetLine.getAttribute("DeliveryMethod");
			String itemGroupCode = elemTargetLine.getAttribute("ItemGroupCode");
			// Work orders are generated when any line is PS or DEL.
			if(!callGenWO){
				if(YRCPlatformUI.equals(itemGroupCode, "PS")){
					callGenWO=true;
				}
				else if(YRCPlatformUI.equals("DEL", deliveryMethod)){
					callGenWO=true;
				}
			}
			removeUnneccesaryAttributes(elemTargetLine);
			Element elemSourceLine = (Element)hmSource.get(elemTargetLine.getAttribute("OrderLineKey"));
			// A non-pickup line whose MaxLineStatus starts with 1100 and has no ship-to receives a
			// copy of the original header ship-to.
			if(!YRCPlatformUI.equals("PICK", deliveryMethod) && elemTargetLine.getAttribute("MaxLineStatus").startsWith("1100") && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemTargetLine, "PersonInfoShipTo")) && !YRCPlatformUI.isVoid(elemSourceHeaderAddress)){
				YRCXmlUtils.importElement(elemTargetLine, (Element)elemSourceHeaderAddress.cloneNode(true));
			}
			// A failure while comparing one line is traced and the remaining lines are still
			// processed.
			try{
				modifyTargetElement(elemSourceLine, elemTargetLine);
			}catch(Exception e){
				if(YRCPlatformUI.isTraceEnabled()){
					YRCPlatformUI.trace(e.getClass().getName()+" Exception while calling APIs in CFO.");
				}
			}
		}
		boolean updated=false;
		// updated is true when any OrderLine survives the comparison, meaning a line change must
		// be sent.
		if(elemTargetLines.getElementsByTagName("OrderLine").getLength()>0){
			updated=true;
		}
		
		YRCApiContext ctx=YCDChangeDeliveryOptionUtils.getContext(alShipmentLines,alOrderStatuses,unSchedule,alWorkOrderProdDelivery,changeTO,elemTargetModel,updated,callGenWO,enterpriseCode,elemSourceModel);
		if(!YRCPlatformUI.isVoid(ctx)){
			ctx.setShowError(false);
		}
		
		return ctx;
	}


	/**
	 * True when any modifiable problem line has IsDeliveryAllowed "M" and IsShippingAllowed "N",
	 * so it can be neither freely delivered nor shipped.
	 */
	private boolean hasProblemPickupLines(HashMap mapProblemLines) {
		Iterator it = mapProblemLines.values().iterator();
		boolean hasProblemPickupLines = false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (!hasProblemPickupLines) {
				if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
						elemOrderLine, isPostReleaseModificationsAllowed(),
						isPostReleaseDeliveryLinesModificationsAllowed())) {
					Element elemItemDetails = YRCXmlUtils.getChildElement(
							elemOrderLine, "ItemDetails");
					if (!YRCPlatformUI.isVoid(elemItemDetails)) {
						Element elemPrimInfo = YRCXmlUtils.getChildElement(
								elemItemDetails, "PrimaryInformation");
						if (!YRCPlatformUI.isVoid(elemPrimInfo)) {
							if (YRCPlatformUI.equals("M", YRCXmlUtils
									.getAttribute(elemPrimInfo,
											"IsDeliveryAllowed"))) {
								if (YRCPlatformUI.equals("N", YRCXmlUtils
										.getAttribute(elemPrimInfo,
												"IsShippingAllowed"))) {
									hasProblemPickupLines = true;
								}
							}
						}
					}
				}
			}
		}

		return hasProblemPickupLines;
	}

	private boolean hasUnavailablePSLines(Element elemTargetLines) {
		// The first line flagged IsServiceLineUnavailable "Y" decides the result: false if it is a
		// bundle parent, true otherwise.
		Iterator it = YRCXmlUtils.getChildren(elemTargetLines);
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (elemOrderLine.hasAttribute("IsServiceLineUnavailable")) {
				if (YRCPlatformUI.equals("Y", elemOrderLine
						.getAttribute("IsServiceLineUnavailable"))) {
					String isBundleParent = elemOrderLine
							.getAttribute("IsBundleParent");
					if (YRCPlatformUI.equals(isBundleParent, "Y"))
						return false;
					else
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * Removes screen-only markers so they neither count as differences nor get sent.
	 */
	private void removeUnneccesaryAttributes(Element elemTargetLine) {
		if (elemTargetLine.hasAttribute("Checked")) {
			elemTargetLine.removeAttribute("Checked");
		}
		if (elemTargetLine.hasAttribute("OriginalDeliveryMethod")) {
			elemTargetLine.removeAttribute("OriginalDeliveryMethod");
		}
		if (elemTargetLine.hasAttribute("Updated")) {
			elemTargetLine.removeAttribute("Updated");
		}
		if (elemTargetLine.hasAttribute("IsServiceLineUnavailable")) {
			elemTargetLine.removeAttribute("IsServiceLineUnavailable");
		}
		if (elemTargetLine.hasAttribute("AllowInUI")) {
			elemTargetLine.removeAttribute("AllowInUI");
		}
	}

	/**
	 * Recursively compares a target element with its source. Equal pairs are removed from both
	 * trees and true is returned; otherwise the target is kept and false is returned. An element
	 * marked DontRemove is kept and loses the marker.
	 */
	private boolean modifyTargetElement(Element elemSourceElement,
			Element elemTargetElement) {
		if (YRCPlatformUI.equals(elemTargetElement
				.getAttribute("DontRemove"), "Y")) {
			elemTargetElement.removeAttribute("DontRemove");
			return false;
		}
		// ItemDetails is removed from both lines (created first if absent), so item data never
		// counts as a line change.
		if (elemTargetElement.getNodeName().equals("OrderLine")) {
			elemSourceElement.removeChild(YRCXmlUtils.getChildElement(
					elemSourceElement, "ItemDetails", true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(
					elemTargetElement, "ItemDetails", true));
		}
		if (YCDChangeDeliveryOptionUtils.areElementsEqual(elemSourceElement,
				elemTargetElement)) {
			elemTargetElement.getParentNode().removeChild(elemTargetElement);
			elemSourceElement.getParentNode().removeChild(elemSourceElement);
			return true;
		} else {
			// PersonInfo and ItemDetails elements that differ are kept whole; other elements are
			// compared child by child.
			if (!elemTargetElement.getNodeName().startsWith("PersonInfo")
					&& !YRCPlatformUI.equals(elemTargetElement.getNodeName(),
							"ItemDetails")) {
				handleOrderLineElement(elemSourceElement, elemTargetElement);
				if (!YCDChangeDeliveryOptionUtils.areAttributesSame(
						elemSourceElement, elemTargetElement, true)) {

				}
				// When all children share one name and both sides have the same count, greater
				// than one, children are paired by position. Otherwise each target child is
				// matched to the first source child with its name.
				if (YCDChangeDeliveryOptionUtils
						.areChildElementsSame(elemTargetElement)) {
					if (YRCXmlUtils.getChildren(elemTargetElement).hasNext()) {
						String firstChildName = YRCXmlUtils
								.getFirstChildElement(elemTargetElement)
								.getNodeName();
						NodeList nlSource = elemSourceElement
								.getElementsByTagName(firstChildName);
						NodeList nlTarget = elemTargetElement
								.getElementsByTagName(firstChildName);
						if (nlSource.getLength() > 1
								&& nlSource.getLength() == nlTarget.getLength()) {
							for (int i = 0; i < nlTarget.getLength(); i++) {
								Element elemTarget = (Element) nlTarget.item(i);
								Element elemSource = (Element) nlSource.item(i);
								if (!YRCPlatformUI.isVoid(elemSource)) {
									// a removed pair shifts the live lists, so revisit this index
									if (modifyTargetElement(elemSource,
											elemTarget))
										i--;
								}
							}
						}
					}
				} else {
					Iterator itElements = YRCXmlUtils
							.getChildren(elemTargetElement);
					while (itElements.hasNext()) {
						Element elemTarget = (Element) itElements.next();
						Element elemSource = YRCXmlUtils.getChildElement(
								elemSourceElement, elemTarget.getNodeName());
						if (!YRCPlatformUI.isVoid(elemSource)) {
							modifyTargetElement(elemSource, elemTarget);

						}
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Applies line-level side effects before children are compared: Shipnode children are dropped,
	 * and gift, schedule, carrier and delivery handling run. A delivery-method change clears
	 * ReqShipDate.
	 */
	private void handleOrderLineElement(Element elemSourceElement,
			Element elemTargetElement) {

		if (elemTargetElement.getNodeName().equals("OrderLine")) {
			Element elemSourceShipNode = YRCXmlUtils.getChildElement(
					elemSourceElement, "Shipnode");
			Element elemTargetShipNode = YRCXmlUtils.getChildElement(
					elemTargetElement, "Shipnode");
			if (!YRCPlatformUI.isVoid(elemSourceShipNode)) {
				elemSourceShipNode.getParentNode()
						.removeChild(elemSourceShipNode);
			}
			if (!YRCPlatformUI.isVoid(elemTargetShipNode)) {
				elemTargetShipNode.getParentNode()
						.removeChild(elemTargetShipNode);
			}

			handleGiftChanges(elemSourceElement, elemTargetElement);

			makePostScheduleCalls(elemSourceElement, elemTargetElement);

			handleChangeOfCarrierService(elemSourceElement, elemTargetElement);
			
			handleDeliveryLines(elemSourceElement, elemTargetElement);

			String targetDeliveryMethod = elemTargetElement
					.getAttribute("DeliveryMethod");
			String sourceDeliveryMethod = elemSourceElement
					.getAttribute("DeliveryMethod");
			if (!YRCPlatformUI
					.equals(sourceDeliveryMethod, targetDeliveryMethod)) {
				if (elemTargetElement.hasAttribute("ReqShipDate")) {
					elemTargetElement.setAttribute("ReqShipDate", "");
				}
			}
		}
	}

	/**
	 * A PICK line that was a gift and no longer is loses its mark-for address key.
	 */
	private void handleGiftChanges(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceDelMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		boolean sourceGiftFlag = YRCXmlUtils.getBooleanAttribute(
				elemSourceElement, "GiftFlag");
		boolean giftFlag = YRCXmlUtils.getBooleanAttribute(elemTargetElement,
				"GiftFlag");
		if (sourceGiftFlag && !giftFlag
				&& YRCPlatformUI.equals(sourceDelMethod, "PICK")) {
			clearPersonInfoMarkFor(elemTargetElement);
		}
	}

	private void handleDeliveryLines(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceDeliveryMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		String targetDeliveryMethod = elemTargetElement
				.getAttribute("DeliveryMethod");
		String itemGroupCode = elemTargetElement.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(sourceDeliveryMethod, "DEL")
				|| YRCPlatformUI.equals("PS", itemGroupCode)) {
			if (elemTargetElement.hasAttribute("CurrentWorkOrderKey")
					&& !YRCPlatformUI.isVoid(elemTargetElement
							.getAttribute("CurrentWorkOrderKey"))) {
				String currentWorkOrderKey = elemTargetElement
						.getAttribute("CurrentWorkOrderKey");
				// Work orders are looked up in a fresh copy of OriginalOrder, so detaching entries
				// does not alter the model.
				Element elemWorkOrders = YRCXmlUtils.getChildElement(
						(Element) getModel("OriginalOrder").cloneNode(true),
						"WorkOrders");
				Element elemWorkOrder = YCDChangeDeliveryOptionUtils
						.getWorkOrder(elemWorkOrders, currentWorkOrderKey);
				if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
					// For a DEL line, its WorkOrderProdDelivery entry gets the WorkOrderKey, loses
					// its OrderLine child, and moves to alWorkOrderProdDelivery; PS lines do the
					// same with their service-line entries.
					if (YRCPlatformUI.equals(sourceDeliveryMethod, "DEL")) {
						Element elemWorkOrderProdDels = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderProdDeliveries", true);
						Iterator itWorkOrderProdDel = YRCXmlUtils
								.getChildren(elemWorkOrderProdDels);
						while (itWorkOrderProdDel.hasNext()) {
							Element elemWorkProdDel = (Element) itWorkOrderProdDel
									.next();
							Element elemOrderLineInWO = YRCXmlUtils
									.getChildElement(elemWorkProdDel,
											"OrderLine", true);

							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI
											.isVoid(elemOrderLineInWO
													.getAttribute("OrderLineKey"))) {
								if (YRCPlatformUI
										.equals(
												elemOrderLineInWO
														.getAttribute("OrderLineKey"),
												elemTargetElement
														.getAttribute("OrderLineKey"))) {
									elemWorkProdDel.setAttribute(
											"WorkOrderKey",
											currentWorkOrderKey);
									elemWorkProdDel
											.removeChild(elemOrderLineInWO);
									alWorkOrderProdDelivery.add(elemWorkProdDel);
									elemWorkOrderProdDels
											.removeChild(elemWorkProdDel);
								}
							}
						}
					} else if (YRCPlatformUI.equals("PS", itemGroupCode)) {
						Element elemWOServiceLines = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderServiceLines");
						Iterator itWOServiceLines = YRCXmlUtils
								.getChildren(elemWOServiceLines);
						while (itWOServiceLines.hasNext()) {
							Element elemWOServiceLine = (Element) itWOServiceLines
									.next();
							Element elemOrderLineInWO = YRCXmlUtils
									.getChildElement(elemWOServiceLine,
											"OrderLine", true);

							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI
											.isVoid(elemOrderLineInWO
													.getAttribute("OrderLineKey"))) {
								if (YRCPlatformUI
										.equals(
												elemOrderLineInWO
														.getAttribute("OrderLineKey"),
												elemTargetElement
														.getAttribute("OrderLineKey"))) {
									elemWOServiceLine.setAttribute(
											"WorkOrderKey",
											currentWorkOrderKey);
									elemWOServiceLine
											.removeChild(elemOrderLineInWO);
									alWorkOrderProdDelivery
											.add(elemWOServiceLine);
									elemWOServiceLines
											.removeChild(elemWOServiceLine);
								}
							}
						}
					}
				}
			}
			// With the method unchanged, the association is removed only when removeAssociation
			// finds the service line affected; a method change removes every association.
			if (sourceDeliveryMethod.equals(targetDeliveryMethod)) {
				Element elemDeliveryAssociations = YRCXmlUtils
						.getChildElement(elemTargetElement,
								"DeliveryAssociations");
				if (!YRCPlatformUI.isVoid(elemDeliveryAssociations)) {
					Element elemDeliveryAssociation = YRCXmlUtils
							.getChildElement(elemDeliveryAssociations,
									"DeliveryAssociation");
					if (!YRCPlatformUI.isVoid(elemDeliveryAssociation)) {
						Element elemServiceLine = YRCXmlUtils
								.getChildElement(elemDeliveryAssociation,
										"ServiceLine");
						if (!YRCPlatformUI.isVoid(elemServiceLine)) {
							String serviceLineKey = elemServiceLine
									.getAttribute("OrderLineKey");

							if (removeAssociation(elemOriginalOrder,
									elemTargetOrderLines, elemTargetElement,
									serviceLineKey))
								deleteAssociation(elemSourceElement,
										elemTargetElement);

						}
					}
				}
			} else {
				deleteAssociation(elemSourceElement, elemTargetElement);
			}
			elemTargetElement.setAttribute("CurrentWorkOrderKey", "");
		}

	}

	/**
	 * For each DeliveryAssociation that names a service line, a ProductServiceAssoc with Action
	 * REMOVE and both line keys is added to the original and target copies. ProductServiceAssocs
	 * is created in each if absent.
	 */
	private void deleteAssociation(Element elemSourceElement,
			Element elemTargetElement) {
		Iterator itDeliveryAsscs = YRCXmlUtils.getChildren(YRCXmlUtils
				.getChildElement(elemTargetElement, "DeliveryAssociations",
						true));
		while (itDeliveryAsscs.hasNext()) {
			Element elemDeliveryAssc = (Element) itDeliveryAsscs.next();
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					elemDeliveryAssc, "ServiceLine"))) {
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils.getChildElement(elemDeliveryAssc,
								"ServiceLine").getAttribute("OrderLineKey"))) {
					Element elemSourceProdAsscs = YRCXmlUtils.getChildElement(
							elemOriginalOrder, "ProductServiceAssocs", true);
					Element elemTargetProdAsscs = YRCXmlUtils.getChildElement(
							elemTargetOrderLines, "ProductServiceAssocs", true);

					Element elemProdAssc = YRCXmlUtils.createDocument(
							"ProductServiceAssoc").getDocumentElement();
					elemProdAssc.setAttribute("Action", "REMOVE");
					Element child = YRCXmlUtils
							.createChild(elemProdAssc, "ProductLine");
					child.setAttribute("OrderLineKey", elemTargetElement
							.getAttribute("OrderLineKey"));
					child = YRCXmlUtils.createChild(elemProdAssc,
							"ServiceLine");
					child.setAttribute("OrderLineKey", YRCXmlUtils
							.getChildElement(elemDeliveryAssc, "ServiceLine")
							.getAttribute("OrderLineKey"));
					YRCXmlUtils.importElement(elemSourceProdAsscs, elemProdAssc);

					YRCXmlUtils.importElement(elemTargetProdAsscs, elemProdAssc);
				}
			}
		}
	}

	/**
	 * Decides whether the service line's association must be removed. The answer is true when an
	 * associated product line in the target differs from this line in delivery method or ship-to
	 * key, or when the service line's work order has more than one child node under
	 * WorkOrderServiceLines. A service line missing from the model gives false.
	 */
	private boolean removeAssociation(Element eSourceOrder,
			Element eTargetOrder, Element eProdOrderLine, String serviceLineKey) {
		Element elemServiceLine = YCDChangeDeliveryOptionUtils.getOrderLine(
				getModel("getSalesOrderDetails"), serviceLineKey);
		Element eServiceLine = elemServiceLine == null ? null
				: (Element) elemServiceLine.cloneNode(true);
		if (eServiceLine != null) {

			Iterator itProductAssociations = YRCXmlUtils
					.getChildren(YRCXmlUtils.getChildElement(eServiceLine,
							"ProductAssociations", true));
			while (itProductAssociations.hasNext()) {
				Element eProductAssociation = (Element) itProductAssociations
						.next();
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						eProductAssociation, "ProductLine"))) {
					Element eOrderLine = YCDChangeDeliveryOptionUtils
							.getOrderLine(
									eTargetOrder,
									YRCXmlUtils.getChildElement(
											eProductAssociation, "ProductLine")
											.getAttribute("OrderLineKey"));
					if (eOrderLine != null) {
						if (!eOrderLine.getAttribute("DeliveryMethod").equals(
								eProdOrderLine.getAttribute("DeliveryMethod")))
							return true;
						else if (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getChildElement(eOrderLine, "PersonInfoShipTo"))) {
							if (!YRCXmlUtils.getChildElement(eOrderLine,
									"PersonInfoShipTo").getAttribute(
									"PersonInfoKey").equals(
									YRCXmlUtils.getChildElement(
											eProdOrderLine, "PersonInfoShipTo")
											.getAttribute("PersonInfoKey")))
								return true;
						}
					}
				}
			}

			// Get the WorkOrder of the Service Line
			Element eWorkOrders = YRCXmlUtils.getChildElement(eSourceOrder,
					"WorkOrders", true);
			NodeList wo = eWorkOrders.getElementsByTagName("WorkOrder");
			String currentWorkOrderKey = eServiceLine
					.getAttribute("CurrentWorkOrderKey");
			Element eWorkOrder = null;
			for (int i = 0; i < wo.getLength(); i++) {
				Element workOrder = (Element) wo.item(i);
				if (workOrder.getAttribute("WorkOrderKey").equals(
						currentWorkOrderKey)) {
					eWorkOrder = workOrder;
					break;
				}
			}
			if (!YRCPlatformUI.isVoid(eWorkOrder)) {
				// getChildNodes counts nodes of every type, not only elements.
				if (YRCXmlUtils.getChildElement(eWorkOrder,
						"WorkOrderServiceLines").getChildNodes().getLength() > 1)
					return true;
			}
		} else
			return false;
		return false;

	}

	/**
	 * When shipping is involved on either side and the method changes, or the carrier changes to
	 * another non-empty code, the committed MIN_DELIVERY and MAX_DELIVERY dates are blanked and
	 * marked DontRemove so the comparison keeps them. For example, SHP with A to SHP with B clears
	 * them, but SHP with A to SHP with an empty carrier does not.
	 */
	private void handleChangeOfCarrierService(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceCarrierService = elemSourceElement
				.getAttribute("CarrierServiceCode");
		String targetCarrierService = elemTargetElement
				.getAttribute("CarrierServiceCode");
		String sourceDelMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		String targetDelMethod = elemTargetElement
				.getAttribute("DeliveryMethod");
		if (YRCPlatformUI.equals("SHP", sourceDelMethod)
				|| YRCPlatformUI.equals("SHP", targetDelMethod)) {
			if (!YRCPlatformUI.equals(sourceDelMethod, targetDelMethod)
					|| (YRCPlatformUI.equals(sourceDelMethod, targetDelMethod)
							&& !YRCPlatformUI
									.isVoid(targetCarrierService) && !YRCPlatformUI
							.equals(sourceCarrierService, targetCarrierService))) {
				Element elemOrderDates = YRCXmlUtils.getChildElement(
						elemTargetElement, "OrderDates");
				if (!YRCPlatformUI.isVoid(elemOrderDates)) {
					Iterator itOrderDates = YRCXmlUtils
							.getChildren(elemOrderDates);
					while (itOrderDates.hasNext()) {
						Element elemOrderDate = (Element) itOrderDates.next();
						if (YRCPlatformUI.equals(elemOrderDate
								.getAttribute("DateTypeId"), "MIN_DELIVERY")
								|| YRCPlatformUI
										.equals(elemOrderDate
												.getAttribute("DateTypeId"),
												"MAX_DELIVERY")) {
							if (elemOrderDate.hasAttribute("CommittedDate")) {
								elemOrderDate.setAttribute("CommittedDate", "");
								elemOrderDate.setAttribute("DontRemove", "Y");
							}
						}
					}

				}
			}
		}
	}

	// Collects shipment lines, order statuses and unschedule inputs until the target line's ordered quantity is covered.
	private void makePostScheduleCalls(Element elemSourceLine,
			Element elemTargetLine) {

		// Quantities must add up exactly to OrderedQty to stop the scans; anything short continues
		// into the next scan.
		String sourceDeliveryMethod = elemSourceLine.getAttribute("DeliveryMethod");
		boolean keepLooping=true;
		String sOrderLineKey =elemTargetLine.getAttribute("OrderLineKey");
		double totalqty=0.0;
		double orderedQty = YRCXmlUtils.getDoubleAttribute(elemTargetLine,"OrderedQty");
		Element elemChainedOLL = getModel("ChainedOrderLineList");
		// For lines that were PICK or DEL, shipment lines whose shipment status sorts before
		// "3700" are collected first. For example, ordered 4 with shipment lines of 1 and 3 stops
		// before the status scans.
		if (sourceDeliveryMethod.equals("PICK") || sourceDeliveryMethod.equals("DEL"))
		{
			Element elemShipmentLines=YRCXmlUtils.getChildElement(elemTargetLine,"ShipmentLines");
			Iterator shipmentLines = YRCXmlUtils.getChildren(elemShipmentLines);

			while(keepLooping && shipmentLines.hasNext())
			{
				Element elemShipmentLine=(Element)shipmentLines.next();
				Element elemShipment=YRCXmlUtils.getChildElement(elemShipmentLine,"Shipment");
				if (elemShipmentLine.getAttribute("OrderLineKey").equals(sOrderLineKey) && elemShipment.getAttribute("Status").compareTo("3700")<0)
				{
					alShipmentLines.add(elemShipmentLine);
	        		totalqty += YRCXmlUtils.getDoubleAttribute(elemShipmentLine,"Quantity");
				}
				if(totalqty==orderedQty)
	        	{
					keepLooping = false;
					break;

	        	}
			}
			// Still short: order statuses from "3200" up to but not including "3350" are collected
			// next, compared as strings.
			if (keepLooping)
			{
				Element elemOrderStatuses = YRCXmlUtils.getChildElement(elemTargetLine, "OrderStatuses");
				Iterator orderStatuses = YRCXmlUtils.getChildren(elemOrderStatuses);

				while(keepLooping && orderStatuses.hasNext())
				{
					Element elemOrderStatus=(Element)orderStatuses.next();
					String status = elemOrderStatus.getAttribute("Status");

					if (elemOrderStatus.getAttribute("OrderLineKey").equals(sOrderLineKey) && status.compareTo("3200")>=0 && status.compareTo("3350")<0)
					{
						alOrderStatuses.add(elemOrderStatus);
						totalqty += YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty");
					}

        			if(totalqty==orderedQty)
        			{
        				keepLooping = false;
        				break;
        			}
				}
			}

		}
		// Finally, statuses from "1500" up to but not including "3200" are counted for every
		// method. A status adds an unschedule input when the chained open quantity is below its
		// StatusQty; for example, StatusQty 5 with 3 open on chained lines unschedules, while 5
		// open does not.
		if(keepLooping)
		{

			Element elemOrderStatuses = YRCXmlUtils.getChildElement(elemTargetLine, "OrderStatuses");
			Iterator orderStatuses = YRCXmlUtils.getChildren(elemOrderStatuses);
			while(keepLooping && orderStatuses.hasNext())
			{
				Element elemOrderStatus=(Element)orderStatuses.next();

				String status = elemOrderStatus.getAttribute("Status");

				if (elemOrderStatus.getAttribute("OrderLineKey").equals(sOrderLineKey) && status.compareTo("1500")>=0 && status.compareTo("3200")<0)
				{
					double totalQty = addTOLines(sOrderLineKey,elemChainedOLL);
					if(totalQty<YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty"))
					unSchedule.add(YCDInputXMLUtils.unScheduleOrder(orderHeaderKey,elemTargetLine.getAttribute("OrderLineKey")));
					totalqty += YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty");

				}
				if(totalqty==orderedQty)
        		{
					keepLooping=false;
        			break;
        		}

			}

		}
	}

	/**
	 * Adds each line chained from this one to changeTO and returns their total OpenQty. A chained
	 * line whose OrderedQty exceeds its OpenQty shows an error and vetoes the next submission.
	 */
	private double addTOLines(String orderLineKey, Element elemChainedOLL) {
		Iterator itLines = YRCXmlUtils.getChildren(elemChainedOLL);
		double qty = 0.0;
		while (itLines.hasNext())
		{
			Element elemLine = (Element) itLines.next();
			if (YRCPlatformUI.equals(
					elemLine.getAttribute("ChainedFromOrderLineKey"), orderLineKey))
			{
				changeTO.add(elemLine);
				if(YRCXmlUtils.getDoubleAttribute(elemLine, "OrderedQty")>YRCXmlUtils.getDoubleAttribute(elemLine, "OpenQty") )
				{
					YRCPlatformUI.showError("Error", "Related_Order_Cannot_Be_Cancelled");
					dontCallNextApis = true;
				}
				qty+=YRCXmlUtils.getDoubleAttribute(elemLine,"OpenQty");

			}
		}
		return qty;
	}

	public boolean hasErrorsInOrderLines() {
		return hasErrorInOrderLines;
	}

	public String getLocalizedStatus(Element element)
	{
		String displayStatusDescription = element.getAttribute("DisplayStatusDescription");
		String maxOrderStatusName = element.getAttribute("MaxLineStatusDesc");
		String multipleStatusesExist = element.getAttribute("MultipleStatusesExist");
		return YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName, displayStatusDescription);
	}

	public void getSalesOrderDetails()
	{
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInputForLocalQty(orderHeaderKey));
		callApi(context);
	}

	/**
	 * Enables the delivery options panel according to checked, then narrows the four method flags
	 * over the selected non-PS lines. Delivery starts disallowed when it is not a separate method,
	 * and the scan stops once shipping, pickup and delivery are all disallowed.
	 */
	public void disableOptions(boolean checked)
	{

		Iterator it = hSelectedLines.keySet().iterator();
		boolean isPickupAllowed = true;
		boolean isShippingAllowed = true;
		boolean isDeliveryAllowed = true;
		boolean isParcelShippingAllowed = true;

		owner.enableComponents(owner.pnlDeliveryOptions,checked);
		if(!showDeliverySeparately())
			isDeliveryAllowed = false;
		while(it.hasNext() && (isShippingAllowed || isPickupAllowed||isDeliveryAllowed))
		{

			Element elemOrderLine = (Element) hSelectedLines.get((String) it.next());
			if(YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PS"))
				continue;
			Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails");
			if(!YRCPlatformUI.isVoid(elemItemDetails))
			{
				Element elemPriInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");
				if(!YRCPlatformUI.isVoid(elemPriInfo))
				{
					if(isShippingAllowed)
					{
						// When delivery is not separate, shipping counts as allowed if the item
						// permits either shipping or delivery.
						if(!showDeliverySeparately())
							isShippingAllowed = getShippingAllowed(isShippingAllowed, elemOrderLine);
						else
						{
							if(elemPriInfo.hasAttribute("IsShippingAllowed")){
								if(elemPriInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))
									isShippingAllowed = false;
							}
							// Open box settings override the flag unless a user exit is implemented
							if (!userExitImplemented) {
								if(isShippingAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
									if(YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine, enterpriseCode))
										isShippingAllowed = (YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode));
							}
						}
					}

					if(isPickupAllowed)
					{
						if(elemPriInfo.hasAttribute("IsPickupAllowed")){
							if(elemPriInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
								isPickupAllowed = false;
						}
						// Open box settings override the flag unless a user exit is implemented
		    			if (!userExitImplemented) {
		    				if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
		    					if (YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode)) {
		    						isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
		    }
		    			}
					}
					if(isDeliveryAllowed)
					{
						if(elemPriInfo.hasAttribute("IsDeliveryAllowed")){
							if(elemPriInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N"))
								isDeliveryAllowed = false;
						}
						// Open box settings override the flag unless a user exit is implemented
		    			if (!userExitImplemented) {
		    				if (isDeliveryAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
		    					if (YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode)) {
		    						isDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode);
		    }
		    			}
					}
					if(isParcelShippingAllowed)
					{
						if(elemPriInfo.hasAttribute("IsParcelShippingAllowed")){
							if(elemPriInfo.getAttribute("IsParcelShippingAllowed").equalsIgnoreCase("N"))
								isParcelShippingAllowed = false;
						}
					}
				}
			}
			// The panel is updated after every examined line with the running flags, so an empty
			// selection leaves the method controls unchanged.
			owner.disableOptions(isDeliveryAllowed,isShippingAllowed,isPickupAllowed,isParcelShippingAllowed);
		}
	}

	/**
	 * True when shipping is allowed (IsShippingAllowed absent or not "N", and not blocked by the
	 * open-box setting), or when delivery is allowed under the same rules. The boolean argument
	 * does not affect the result; for example, IsShippingAllowed "N" with IsDeliveryAllowed "Y" on
	 * a regular item gives true.
	 */
	private boolean getShippingAllowed(boolean isShippingAllowed,
			Element orderline) {
		Element elemPriInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);
		return (((!elemPriInfo.hasAttribute("IsShippingAllowed")||
					(elemPriInfo.hasAttribute("IsShippingAllowed") &&
							!elemPriInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))) &&
							(YRCPlatformUI.isVoid(enterpriseCode) ||
							!YCDOpenBoxUtils.isOpenBoxItem(orderline, enterpriseCode) ||
							YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode)))
							|| ((!elemPriInfo.hasAttribute("IsDeliveryAllowed")||
									(elemPriInfo.hasAttribute("IsDeliveryAllowed") &&
									!elemPriInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N")))&&
									(YRCPlatformUI.isVoid(enterpriseCode) ||
									!YCDOpenBoxUtils.isOpenBoxItem(orderline, enterpriseCode) ||
									YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode))));
	}

	@Override
	protected void init() {
		super.init();
		// Binds the target OrderLines model's OrderHeaderKey to the loaded order's header key.
		registerStaticTargetBinding("OrderLines:/Order/@OrderHeaderKey","getSalesOrderDetails:/Order/@OrderHeaderKey");
	}

	public String getThemeForNewLine(Element orderline) {

		Element elemOrderLine = getNewLine(orderline);

		if(!YRCPlatformUI.isVoid(elemOrderLine)){

			return "Asterisk";
		}
		return null;
	}

	public Element getNewLine(Element orderline) {

		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines,sOrderLineKey);
	}

	/**
	 * Skips the update once the owner composite is disposed.
	 */
	@Override
	public void setModel(String nameSpace, Element element) {
	    //if the widget is disposed, then no point setting the model.
	    if(null!=owner && !owner.isDisposed()){
		super.setModel(nameSpace, element);
	    }
	}

	/**
	 * Resets only the per-submission lists and flags; the work-order tracking lists keep their
	 * contents.
	 */
	public void cleanVariables(){
		this.unSchedule.clear();
		this.alOrderStatuses.clear();
		this.alWorkOrderProdDelivery.clear();
		this.alShipmentLines.clear();
		this.changeTO.clear();
		this.moveToNextPage = true;
		this.dontCallNextApis = false;
	}

	public void checkedElement(Element eOrderLine){

	  // Tracks a single checkbox toggle; unchecking the last selected line counts as nothing left
	  // to apply.
	  if(YRCPlatformUI.equals(eOrderLine.getAttribute("Checked"),"Y")){

	      hSelectedLines.put(eOrderLine.getAttribute("OrderLineKey"), eOrderLine);
	      changesApplied = false;
	  }
	  else{

	      hSelectedLines.remove(eOrderLine.getAttribute("OrderLineKey"));
	      if(hSelectedLines.isEmpty()){

		  changesApplied = true;
	      }
	  }
	}

	public void filterParcelServies(boolean filter){
		// Filters a copy, so the full sorted list stays in elemCarrierService; it requires the
		// carrier list to have been loaded. With filter true, PARCEL carriers are removed, and the
		// combo's selection model is rebuilt from the target ShipTo carrier.
		Element elemCarrierServiceModel=null;
		elemCarrierServiceModel = (Element) this.elemCarrierService.cloneNode(true);
		if(filter){
			Element elemCarrierService = null;
			Iterator it = YRCXmlUtils.getChildren(elemCarrierServiceModel);
			while(it.hasNext()){
				elemCarrierService = (Element)it.next();
				if(YRCPlatformUI.equals("PARCEL", elemCarrierService.getAttribute("CarrierType"))){
					elemCarrierService.getParentNode().removeChild(elemCarrierService);
				}
			}
		}
		Element elemOrder = getTargetModel("Order");
		Element elemShipTo = YRCXmlUtils.getChildElement(elemOrder, "ShipTo",true);
		String carrierServiceCode = elemShipTo.getAttribute("CarrierServiceCode");
		Element elemCarrierService = YRCXmlUtils.createDocument("CarrierService").getDocumentElement();
		elemCarrierService.setAttribute("CarrierServiceCode",carrierServiceCode);
		setModel("getCarrierServiceList",elemCarrierServiceModel);
		setModel("CarrierServiceForCombo",elemCarrierService);
	}

	public String getDeliveryMethodImage(Element orderline)
	{
		Element elemItemDetails = YRCXmlUtils.getChildElement(orderline,
				"ItemDetails",true);
		YRCXmlUtils.getChildElement(
				elemItemDetails, "PrimaryInformation",true);
		// Chooses the image set depending on whether delivery is shown as its own method.
		if(!showDeliverySeparately())
			return getImagesWhenDeliveryIsNotShownSeperately(orderline);
		else
			return getImagesWhenDeliveryIsShownSeperately(orderline);

	}

	private String getImagesWhenDeliveryIsNotShownSeperately(Element orderline)
	{
		// Shipping and pickup are worked out separately, with open-box settings applied unless the
		// user exit is implemented. A DeliveryMethodOverridden marker switches to the Overridden
		// image names, and null comes back when neither method is allowed.
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;

		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);

		isShippingAllowed = getShippingAllowed(isShippingAllowed, orderline);
		if(elemPrimaryInfo.hasAttribute("IsPickupAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
				isPickupAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
				}
		}
		if (!elemPrimaryInfo.hasAttribute("DeliveryMethodOverridden")) {
			if(isShippingAllowed && isPickupAllowed)
				return "ShippingPickupAllowed";
			else if(isShippingAllowed)
				return "ShippingAllowed";
			else if(isPickupAllowed)
				return "PickupAllowed";
		}
		else {
			if(isShippingAllowed && isPickupAllowed)
				return "ShippingPickupAllowedOverridden";
			else if(isShippingAllowed)
				return "ShippingAllowedOverridden";
			else if(isPickupAllowed)
				return "PickupAllowedOverridden";
		}
		return null;
	}

	private String getImagesWhenDeliveryIsShownSeperately(Element orderline)
	{
		// Checks combinations from all three methods down to single ones. For example, pickup and
		// delivery without shipping gives PickupDeliveryAllowed, or
		// PickupDeliveryAllowedOverridden when the marker is present.
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;
		boolean isDeliveryAllowed = true;
		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);
		if(elemPrimaryInfo.hasAttribute("IsPickupAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
				isPickupAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
				}
		}

		if(elemPrimaryInfo.hasAttribute("IsShippingAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))
				isShippingAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isShippingAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isShippingAllowed = YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode);
				}
		}

		if(elemPrimaryInfo.hasAttribute("IsDeliveryAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N"))
				isDeliveryAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
    	if (!userExitImplemented) {
    		if(isDeliveryAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
    			if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
    			{
    				isDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode);
    }
    			}

		if (!elemPrimaryInfo.hasAttribute("DeliveryMethodOverridden")) {
			if(isPickupAllowed&& isShippingAllowed&& isDeliveryAllowed)
				return "AllAllowed";
			if(isPickupAllowed && isShippingAllowed)
				return "ShippingPickupAllowed";
			if(isPickupAllowed && isDeliveryAllowed)
				return "PickupDeliveryAllowed";
			if(isDeliveryAllowed && isShippingAllowed)
				return "ShippingDeliveryAllowed";
			if(isPickupAllowed)
				return "PickupAllowed";
			if(isShippingAllowed)
				return "ShippingAllowed";
			if(isDeliveryAllowed)
				return "DeliveryAllowed";
		}
		else {
			if(isPickupAllowed && isShippingAllowed&& isDeliveryAllowed)
				return "AllAllowedOverridden";
			if(isPickupAllowed && isShippingAllowed)
				return "ShippingPickupAllowedOverridden";
			if(isPickupAllowed && isDeliveryAllowed)
				return "PickupDeliveryAllowedOverridden";
			if(isDeliveryAllowed && isShippingAllowed)
				return "ShippingDeliveryAllowedOverridden";
			if(isPickupAllowed)
				return "PickupAllowedOverridden";
			if(isShippingAllowed)
				return "ShippingAllowedOverridden";
			if(isDeliveryAllowed)
				return "DeliveryAllowedOverridden";
		}
		return null;
	}

	/**
	 * This method selects the specified related line sets related line Checked
	 * value as 'Y' and adds this related line in hselectedlines
	 * @param orderLineElement
	 * @param orderEle Pass the order element from which you want to select the
	 *        related line, if you are not passing this value from where ever
	 *        you are calling this method then get the order element from model
	 *        set with latest changes (getModel("getSalesOrderDetails"))
	 * @param checked
	 * @param cellModifier
	 * @param properties
	 */
	public void selectRelatedItems(Element orderLineElement, Element orderEle,
			String checked, IYRCCellModifier cellModifier, String[] properties) {
		// A related line cannot itself drive selection. Its children are found through
		// ParentOrderLineRelationships, and checked must be the string "true" to select.
		if (YCDRelatedLineController.isRelatedLine(orderLineElement)) {
			return;
		}
		String oParentKey = orderLineElement
				.getAttribute("OrderLineKey");
		Element orderElement = null;
		if (YRCPlatformUI.isVoid(orderEle)) {
			orderElement = getModel("getSalesOrderDetails");
		} else {
			orderElement = orderEle;
		}
		
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		int orderLineSize = nodeList.getLength();

		for (int i = 0; i < orderLineSize; i++) {
			Element oLine = (Element) nodeList.item(i);
			if (YCDRelatedLineController.isRelatedLine(oLine)) {
				Element parentOrderLineRelationships = YRCXmlUtils
						.getChildElement(oLine,"ParentOrderLineRelationships");
				Element orderLineRelationship = YRCXmlUtils.getChildElement(
						parentOrderLineRelationships,
						"OrderLineRelationship");
				String parentOrderLineKey = orderLineRelationship
						.getAttribute("ParentOrderLineKey");

				if (YRCPlatformUI.equals(oParentKey, parentOrderLineKey)) {
					if (YRCPlatformUI.equals(checked, "true")) {
						// Modifiability is judged on the original order's line, not on its edited
						// copy.
						if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
								getOriginalOrderLine(oLine), isPostReleaseModificationsAllowed(),
								isPostReleaseDeliveryLinesModificationsAllowed())){
							oLine.setAttribute("Checked", "Y");
							hSelectedLines.put(
									oLine.getAttribute("OrderLineKey"),
									oLine);
							changesApplied = false;
						}
					} else {
						oLine.setAttribute("Checked", "N");
						hSelectedLines.remove(oLine
								.getAttribute("OrderLineKey"));
						if (hSelectedLines.isEmpty()) {
							changesApplied = true;
						}
					}					
					// The table cell is updated only when working on the live model, not on a
					// caller-supplied order.
					if (YRCPlatformUI.isVoid(orderEle)) {
						cellModifier.update(oLine, properties); // force check the box in the table
					}
				}
			}
		}
	}

	
	/** 
	 *     Selecting component line on selecting parent line which comes as bundle 
	 *
	 * @param orderLineElement
	 * @param checked
	 * @param cellModifier
	 * @param properties
	 */
	public void selectComponentLines(Element orderLineElement, 
				String checked, IYRCCellModifier cellModifier, String[] properties){
		/* fetching orderLineKey for key for hashtable bundleChildList  */
		String selectedOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
		// Toggles the non-PS components of a bundle parent, locking checked components with
		// AllowInUI "N" and unlocking unchecked ones. Checked components are not added to
		// hSelectedLines.
		boolean isParentFound = false;
		isParentFound = bundleChildListMap.containsKey(selectedOrderLineKey);
		if(isParentFound){
			ArrayList childComponent = (ArrayList)bundleChildListMap.get(selectedOrderLineKey);
			Element orderElement = getModel("getSalesOrderDetails");	
			NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
			int orderLineSize = nodeList.getLength();
			for (int i = 0; i < orderLineSize; i++) {
				Element oLine = (Element) nodeList.item(i);
				String orderLineKey = oLine.getAttribute("OrderLineKey");
				if (childComponent.contains(orderLineKey)){
					if (YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"),"PS")){
						continue;
					}
					if (YRCPlatformUI.equals(checked, "true")) {
						if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
								getOriginalOrderLine(oLine), isPostReleaseModificationsAllowed(),
								isPostReleaseDeliveryLinesModificationsAllowed())){
							oLine.setAttribute("Checked", "Y");
							oLine.setAttribute("AllowInUI", "N");
							changesApplied = false;
						}
					} else {
						oLine.setAttribute("Checked", "N");
						oLine.setAttribute("AllowInUI", "Y");
						hSelectedLines.remove(oLine.getAttribute("OrderLineKey"));
						if (hSelectedLines.isEmpty()) {
							changesApplied = true;
						}
					}					
					cellModifier.update(oLine, properties);
				}
			}
			
		}
	}

	/**
	 * Returns the matching line from OriginalOrder, so callers judge modifiability on its state at
	 * load time; null input gives null.
	 */
	private Element getOriginalOrderLine(Element line) {
		if (!YRCPlatformUI.isVoid(line)) {
			String orderLineKey = line.getAttribute("OrderLineKey");
			Element elemOriginalOrder = getModel("OriginalOrder");		
			return YCDChangeDeliveryOptionUtils.getOrderLine(elemOriginalOrder, orderLineKey);
		}
		return null;
	}

	@SuppressWarnings({ "unused", "deprecation" })
	private void callUserExit(Element e) {		
		// The store is added only in the store application. The request is adjusted for open-box
		// items, wrapped as a user-exit call and sent as invokeUE, whose response goes to
		// setOverridingDeliveryMethods.
		String store="";
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");		

		if(YCDApplicationContext.getInstance().isStoreApplication())
				store=YCDApplicationContext.getInstance().getStore();
		
			Document inDoc = YCDInputXMLUtils.getOrderInputForOverrideDeliveryMethodUE(e,store);

			final Document inUEDoc = YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(inDoc,
					YCDApplicationContext.getInstance().isOpenBoxPickOnly(enterpriseCode), enterpriseCode);			
			
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", 
					enterpriseCode , inUEDoc);
			
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			

			callApi(context);
	}

	public void showOptionPanels() {
		// Expands the panel matching a single selected type and enables each panel only when its
		// type is selected. With nothing selected, both panels are enabled.
		Iterator it = hSelectedLines.keySet().iterator();
		boolean hasPS = false;
		boolean hasPROD = false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) hSelectedLines.get(it.next());
			if (!hasPS
					&& YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),
							"PS")) {
				hasPS = true;
			}
			if (!hasPROD
					&& YRCPlatformUI.equals(elemOrderLine
							.getAttribute("ItemGroupCode"), "PROD")) {
				hasPROD = true;
			}
			if (hasPS && hasPROD) {
				break;
			}
		}
		if (hasPS || hasPROD) {
			if (hasPS && !hasPROD) {
				owner.expandServiceOptionsPanel();
			} else if (!hasPS && hasPROD) {
				owner.expandDeliveryOptionsPanel();
			}
			owner.enableComponents((Composite) getControl("pnlServiceOptions"),
					hasPS);
			owner.enableComponents((Composite) getControl("pnlDeliveryOptions"),
					hasPROD);

		} else {
			owner.enableComponents((Composite) getControl("pnlServiceOptions"), true);
			owner.enableComponents((Composite) getControl("pnlDeliveryOptions"), true);

		}

	}	

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	/**
	 * Answers true before loading and when no schedule is loaded, true when the line's work order
	 * is mapped, and true when its PromiseServiceLine has an ApptDate; otherwise false.
	 */
	public boolean isServiceLineAvailable(Element e) {
		if(!isScreenLoaded) {
			return true;
		}
		
		String orderLineKey = e
				.getAttribute("OrderLineKey");
		Element elemPossibleSchedules = getModel("getPossibleSchedule");
		if (!YRCPlatformUI.isVoid(elemPossibleSchedules)) {
			if (hasAppointment(e)) {
				return true;
			}
			Element elemSuggestedOption = YRCXmlUtils.getChildElement(
					elemPossibleSchedules, "SuggestedOption", true);
			Element elemOption = YRCXmlUtils.getChildElement(
					elemSuggestedOption, "Option", true);
			Element elemPSLines = YRCXmlUtils.getChildElement(elemOption,
					"PromiseServiceLines", true);
			NodeList nlPSLines = elemPSLines
					.getElementsByTagName("PromiseServiceLine");
			if (nlPSLines.getLength() > 0) {
				for (int i = 0; i < nlPSLines.getLength(); i++) {
					Element elemPSLine = (Element) nlPSLines.item(i);
					if (YRCPlatformUI.equals(orderLineKey, elemPSLine
							.getAttribute("OrderLineKey"))) {
						Element elemAssignments = YRCXmlUtils
								.getChildElement(elemPSLine,
										"Assignments", true);
						Element elemAssignment = YRCXmlUtils.getChildElement(
								elemAssignments, "Assignment",
								true);
						if (!YRCPlatformUI.isVoid(elemAssignment
								.getAttribute("ApptDate"))) {
							return true;
						}
					}
				}
			}
			return false;
		}
		return true;
	}

	private boolean hasAppointment(Element e) {
		// True only when the line's CurrentWorkOrderKey is non-empty and present in workOrderMap.
		String currentWorkOrderKey = e
				.getAttribute("CurrentWorkOrderKey");

		if (!YRCPlatformUI.isVoid(currentWorkOrderKey)
				&& !YRCPlatformUI.isVoid(workOrderMap.get(currentWorkOrderKey))) {
			return true;
		}
		return false;
	}

	public void setServiceLineUnavailable(Element e, boolean unavailable) {
		// Looks the line up in the live model by key, so a copied line can be passed in.
		String orderLineKey = e
				.getAttribute("OrderLineKey");
		Element elemOrder = getModel("getSalesOrderDetails");
		Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder,
				orderLineKey);
		if (unavailable) {
			elemOrderLine.setAttribute("IsServiceLineUnavailable",
					"Y");
		} else {
			elemOrderLine.setAttribute("IsServiceLineUnavailable",
					"N");
		}
	}

	public boolean hasLocalShipment(Element orderline) {
		// Requires HasLocalShipment true and at least one shipment line with a positive Quantity.
		boolean hasLocalShipment = YRCXmlUtils.getBooleanAttribute(orderline, "HasLocalShipment");
		if (!hasLocalShipment) {
			return false;
		}
		Element elemShipmentLines = YRCXmlUtils.getChildElement(orderline, "ShipmentLines",true);		
		Iterator it = YRCXmlUtils.getChildren(elemShipmentLines);
		while(it.hasNext()) {
			Element elemShipmentLine = (Element)it.next();
			double quantity = YRCXmlUtils.getDoubleAttribute(elemShipmentLine,"Quantity");
			if(quantity>0) return true;
		}
		return false;
	}	

	public boolean isDropShipLine(Element elemOrderLine) {
		// True when any chained line created from this line belongs to an order with ChainType
		// DROP_SHIP.
		Element elemChainedOLList = getModel("ChainedOrderLineList");
		Iterator it = YRCXmlUtils.getChildren(elemChainedOLList);
		String sOrderLineKey = elemOrderLine
				.getAttribute("OrderLineKey");
		while (it.hasNext()) {
			Element elemOL = (Element) it.next();
			if (YRCPlatformUI.equals(elemOL
					.getAttribute("ChainedFromOrderLineKey"),
					sOrderLineKey)) {
				Element elemOrder = YRCXmlUtils.getChildElement(elemOL, "Order");
				if (!YRCPlatformUI.isVoid(elemOrder)) {
					String chainType = elemOrder
							.getAttribute("ChainType");
					if (YRCPlatformUI.equals("DROP_SHIP",
							chainType)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean checkForAvailability() {
		return checkForAvailability;
	}

	public boolean setDummyCheckIfNoLineSelected() {
		// Only queries the target OrderLines model; it changes no state.
		Element eleOrderLines = getTargetModel("OrderLines");
		// Evaluated as a string, the XPath yields the first match's Checked value, and an empty
		// node-set yields "". So the method returns true when no OrderLine has Checked='Y'.
		String checked = (String) YRCXPathUtils.evaluate(eleOrderLines,
				"//OrderLine[@Checked='Y']/@Checked", XPathConstants.STRING);
		if("".equals(checked)){
			return true;
		}
		return false;
	}

	
	private void setBundleMap(Element orderLineElement){
		/* Key Parent orderLine key  */
		Element parentLine = YRCXmlUtils.getChildElement(orderLineElement,
				"BundleParentLine");
		String orderLineKey = parentLine.getAttribute("OrderLineKey");
		ArrayList childList = (ArrayList)
			bundleChildListMap.get(orderLineKey);
		if(YRCPlatformUI.isVoid(childList)){
			childList = new ArrayList();
			/*Value component orderLineKey*/
			childList.add(orderLineElement.getAttribute("OrderLineKey"));
			bundleChildListMap.put(orderLineKey, childList);
		}
		else{
			childList.add(orderLineElement.getAttribute("OrderLineKey"));
		}
	}

	// =============================================
	// AddressObserver Interface

	@Override
	public String getContextOrganizationCode() {
		// The enterprise code also serves as the organization for customer lookups and the address
		// wizard.
		return enterpriseCode;
	}	

	private void setCustomerAddressModel(Element eCustomer) {
		// Customer ship-to addresses are taken for the order's contact when one exists; otherwise
		// for the contact matched to the buyer user id.
		setModel("getCustomerDetails", eCustomer);

		if (!YRCPlatformUI.isVoid(customerContactID)) { // CustomerContactID present
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, customerContactID, "IsShipTo"));
		} else {
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, YCDCustomerUtils.getCustomerContactID(eCustomer, buyerUserId), "IsShipTo"));
		} 
	}


	private void saveAddressesToCustomer(YRCApiContext ctx) {
		// New temporary addresses become a manageCustomer call in the submission context.
		// Afterwards the "t_" prefixes are stripped from both address models.
		Element eAddressList = getNewAddressList();
		if(!YRCPlatformUI.isVoid(eAddressList)) {
			YCDChangeDeliveryOptionUtils.addApiToContext(ctx, "manageCustomer", YCDCustomerUtils.getManageCustomerInput(getModel("getCustomerDetails"), getModel("getSalesOrderDetails").getAttribute("CustomerContactID"), eAddressList));
		}

		clearNewAddressesModels("AddressList");
		clearNewAddressesModels("customerAddressList");
	}

	private void clearNewAddressesModels(String modelName) {
		// Rebuilds the list in a new document with "t_" removed from keys, so "t_17" becomes "17";
		// the model is replaced only if any key changed.
		Element newAddressModel = null;
		Element existingAddressModel = getModel(modelName);				
		if(!YRCPlatformUI.isVoid(existingAddressModel)) {
			boolean found = false; 
			for(Iterator I=YRCXmlUtils.getChildren(existingAddressModel);I.hasNext();) {
				Element ePersonInfo = (Element)I.next();
				String personInfoKey = ePersonInfo.getAttribute("PersonInfoKey");
				if(!YRCPlatformUI.isVoid(personInfoKey) && personInfoKey.startsWith("t_")) {
					personInfoKey = personInfoKey.substring(2);
					ePersonInfo.setAttribute("PersonInfoKey", personInfoKey);
					found = true;
				}
				if(newAddressModel == null)
					newAddressModel = YRCXmlUtils.createDocument(existingAddressModel.getNodeName()).getDocumentElement();
				YRCXmlUtils.importElement(newAddressModel, ePersonInfo);
			}
			
			if(found) {
				setModel(modelName, newAddressModel);
			}
		}
	}

	
	private Element getNewAddressList() {
		// Collects AddressList entries with "t_" keys, or returns null when there are none.
		Element eAddressList = getModel("AddressList");
		
		if(!YRCPlatformUI.isVoid(eAddressList)) {
			Element eNewAddressList = YRCXmlUtils.createDocument("PersonInfoList").getDocumentElement();

			boolean found = false;
			for(Iterator I=YRCXmlUtils.getChildren(eAddressList);I.hasNext();) {
				Element ePersonInfo = (Element)I.next();
				if(!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey")) && ePersonInfo.getAttribute("PersonInfoKey").startsWith("t_")) {
					YRCXmlUtils.importElement(eNewAddressList, ePersonInfo);
					found=true;
				}
			}
			
			if(found) { return eNewAddressList; }
		}
		return null;
	}

	public boolean isBundleParentAllow(Element bundleParentElem) {
		// False when any component is drop ship or cannot be modified; the parent's key must be
		// present in bundleChildElemListMap.
		String parentLineKey = bundleParentElem
		.getAttribute("OrderLineKey");
		ArrayList childElemList = (ArrayList)bundleChildElemListMap.get(parentLineKey);
		Element childElem;
		int size = childElemList.size();
		for(int i=0;i<size;i++){
			childElem = (Element)childElemList.get(i);
			if(isDropShipLine(childElem) || !YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
					childElem, isPostReleaseModificationsAllowed(),
					isPostReleaseDeliveryLinesModificationsAllowed())){
				return false;
			}
		}
		return true;
	}

	/**
	 * Setting getSalesOrderDetails first rebuilds mapProblemDelLines and olErrorMap. Each line
	 * gets flags for modifiability, drop ship, service unavailability, complete fulfillment info
	 * and problem delivery, read later through getOrderLineForError.
	 */
	@Override
	protected void setModel(String namespace, Element inputElem, boolean layout) {
		if(namespace.equals("getSalesOrderDetails")) {
			olErrorMap.clear();
			Element elemOrderLines = YRCXmlUtils.getChildElement(inputElem,
					"OrderLines", true);
			Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
			mapProblemDelLines = YCDChangeDeliveryOptionUtils.getProblemDeliveryLines(inputElem);
			while(it.hasNext()) {
				Element currentElement = (Element)it.next();
				Element elemErrorOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
				boolean isPostRelModAllowedForDel = isPostReleaseDeliveryLinesModificationsAllowed();
				boolean isPostRelModAllowed = isPostReleaseModificationsAllowed();
				boolean canOrderLineBeModified = YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
						currentElement, isPostRelModAllowed,
						isPostRelModAllowedForDel);
				boolean isDropShipLine = isDropShipLine(currentElement);
				boolean isServiceLineUnavailable = isServiceLineUnavailable(currentElement);
				boolean hasCompleteFulfillmentInfo = YCDChangeDeliveryOptionUtils.hasCompleteFulfillmentInformation(currentElement,
						isPostRelModAllowed, isPostRelModAllowedForDel,
						canOrderLineBeModified);

				elemErrorOrderLine.setAttribute("CanOrderLineBeModified", String.valueOf(canOrderLineBeModified));
				elemErrorOrderLine.setAttribute("IsDropShipLine", String.valueOf(isDropShipLine));
				elemErrorOrderLine.setAttribute("IsServiceLineUnavailable", String.valueOf(isServiceLineUnavailable));
				elemErrorOrderLine.setAttribute("HasCompleteFulfillmentInfo", String.valueOf(hasCompleteFulfillmentInfo));

				if(mapProblemDelLines.containsKey(currentElement.getAttribute("OrderLineKey"))){
					elemErrorOrderLine.setAttribute("HasProblemDelLines", "Y");
				}
				olErrorMap.put(currentElement.getAttribute("OrderLineKey"), elemErrorOrderLine);
			}
			
			owner.resetFlags();
		}
		
		super.setModel(namespace, inputElem, layout);
	}

	
	/**
	 * Returns null for a key not present in the last loaded order.
	 */
	public Element getOrderLineForError(String orderLineKey) {
		return (Element)olErrorMap.get(orderLineKey);
	}

	public void setGoToServiceGrouping(boolean val) {
		goToServiceGrouping = val;
	}

	@Override
	public boolean genericCloseTask() {
		if (!(YRCPlatformUI.isVoid(owner)) && !(YRCPlatformUI.isVoid(owner.getWizardPageBehavior()))){
			if (owner.getWizardPageBehavior() instanceof IYCDBehavior){
				return ((IYCDBehavior)owner.getWizardPageBehavior()).genericCloseTask();
			} else{
				YRCPlatformUI.showError("Missing genericCloseTask Code",
						"The genericCloseTask() method must be implemented in "+owner.getWizardPageBehavior().getClass().getName());
			}
		} else {
			YRCPlatformUI.showError("Missing genericCloseTask Code",
					"The genericCloseTask() method must be implemented in "+this.getClass().getName());
		}
		return false;
	}

	public boolean isChangesApplied() {
		return changesApplied;
	}

	public void setChangesApplied(boolean changesApplied) {
		this.changesApplied = changesApplied;
	}
}
