/*
 * Drives the address-selection page of a change-shipping-address or change-return-address wizard:
 * it loads the order with its SHIPTO modification rules, lists the order's ship-to addresses with
 * an editable flag, and lets the user edit one of them. An edit from the address capture dialog
 * gets a temporary PersonInfoKey and is appended to a copy of the address list (tempAddress); the
 * lines it affects are then grouped by carrier service and checked with getShipToFulfillment and
 * findInventory in one multi-API call. handleApiCompletion routes each response by the ApiNumber
 * user data or by API name, writes the results into the getSalesOrderDetails and AddressList
 * models, and repaints the owner page. Lines that cannot be served at the new address are shown in
 * a conflicts dialog, and updateShippingAddress applies an order whose lines carry new ship-to
 * data. On confirm, the changed order is sent only when the page is dirty; otherwise the wizard
 * moves straight to the next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards.YCDChangeReturnAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens.YCDReleasedLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCFieldExtension;
import com.pelmevel.yfc.rcp.internal.YRCUIExtensionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behavior that also passes itself as the observer to the address capture wizard and to the
 * conflicts dialog it opens, so those dialogs report back into this object.
 */
public class YCDChangeShippingAddressSelectionPageBehavior extends
		YCDWizardPageBehavior implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {


	/**
	 * Selection page cast from the owner composite; used to paint addresses, read notes, show the
	 * warning and check the confirm button.
	 */
	private YCDChangeShippingAddressSelectionPage owner;

	/**
	 * Bundle key for the default customer message, used when setCustomerMessage is given null.
	 */
	private String customerMessage = "YCD_CM_CHANGE_SHIPPING_ADDRESS";

	/**
	 * Order element taken from the input; its header attributes seed the fields set in the
	 * constructor.
	 */
	private Element pageModel;

	private String orderHeaderKey;

	private String enterpriseCode;

	private String sellerOrganizationCode;
	
	/**
	 * Order number shown in dialog titles; stays empty when the input has no OrderNo.
	 */
	private String selectedOrderId = "";
	
	/**
	 * Copy of AddressList with the edited address appended, set by update and cleared after
	 * setFulfillment or the header-only path in callAvailabilityApis; null between edits.
	 */
	private Element tempAddress = null;

	/**
	 * Maps each RuleSetFieldName to its RuleSetValue from the getRuleDetails responses; a second
	 * response with the same field name overwrites the first.
	 */
	private HashMap lstRules;
	
	/**
	 * PersonInfoKey the edited address had before update gave it a temporary key;
	 * updateShippingAddress compares the header's key with it.
	 */
	private String tempPersonInfoKey;
	
	/**
	 * Order-level flag set by enableDisableLink; false until the first order response arrives.
	 */
	boolean modificationAllowedFlag;
	
	/**
	 * Line-level counterpart of modificationAllowedFlag, also set by enableDisableLink.
	 */
	boolean modificationAllowedAtLineLevemFlag;
	
	/**
	 * True only when both modification flags are true; passed to the page when painting addresses.
	 */
	boolean enableLink;

	private String documentType;

	/**
	 * Raw input kept so initPage can re-read BillToID and setInitialOrderDetails can reach the
	 * editor's config data.
	 */
	private Object inputObject;
	
	private String exchangeOrderHeaderKey;
	
	/**
	 * Becomes true only when getCustomerDetails returns a non-void CustomerID; controls the
	 * address description fields and painting.
	 */
	private boolean bCustomerContext=false;
	
	private String customerID;

	public YCDChangeShippingAddressSelectionPageBehavior(
			Composite ownerComposite, String formId, Object inputObj) {
		// The form id is ignored; construction is delegated to the two-argument form.
		this(ownerComposite, inputObj);

	}

	/**
	 * Accepts an editor input, whose XML becomes the page model, or a bare Element; any other
	 * input type fails the cast.
	 */
	public YCDChangeShippingAddressSelectionPageBehavior(Composite ownerComposite, Object inputObj) {
		super(ownerComposite);
		lstRules = new HashMap();
		this.inputObject = inputObj;
		if(inputObj instanceof YRCEditorInput){
			pageModel = ((YRCEditorInput) inputObj).getXml();	
		}else{
			pageModel = (Element) inputObj;
		}
		
		// Each header attribute is copied only when non-void, so fields for missing attributes
		// stay null.
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("OrderNo"))) {
			selectedOrderId = pageModel.getAttribute("OrderNo");
		}
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("EnterpriseCode"))) {
			enterpriseCode = pageModel.getAttribute("EnterpriseCode");
		}
		
		
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("OrderHeaderKey"))) {
			orderHeaderKey = pageModel.getAttribute("OrderHeaderKey");
		}
		
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("DocumentType"))) {
			documentType = pageModel.getAttribute("DocumentType");
		}
		
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("ExchangeOrderHeaderKey"))) {
			exchangeOrderHeaderKey = pageModel.getAttribute("ExchangeOrderHeaderKey");
		}
		
		if (!YRCPlatformUI.isVoid(pageModel.getAttribute("SellerOrganizationCode"))) {
			sellerOrganizationCode = pageModel.getAttribute("SellerOrganizationCode");
		}

		// A missing enterprise code falls back to "DEFAULT", which is then used for rule inputs,
		// availability calls and the context organization.
		if (YRCPlatformUI.isVoid(enterpriseCode)) {
			enterpriseCode = "DEFAULT";
		}
		// The owner composite must be the selection page, or this cast fails.
		owner = (YCDChangeShippingAddressSelectionPage) ownerComposite;
	}
	
	/**
	 * A null entry selects the default message key; otherwise the given bundle entry is resolved.
	 * The text reaches the wizard only when its behavior implements IYCDMessage.
	 */
	public void setCustomerMessage(String bundleEntry) {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if (bundleEntry != null) {
			lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
		}

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
		}
	}

	/**
	 * Issues up to three asynchronous calls in this order: customer details when a BillToID
	 * exists, the combined order and rules load tagged ApiNumber "1", then exchange order details
	 * when an exchange key exists. Every result is handled in handleApiCompletion.
	 */
	public void initPage() {
		setCustomerMessage(null);
		callUomList();
		YRCApiContext context = new YRCApiContext();
		ArrayList<String> modTypes = new ArrayList<String>();
		ArrayList<String> modTypeList = new ArrayList<String>();
		// SHIPTO is passed both as the modification type and as the list, so the order comes back
		// with ship-to Modifications for enableDisableLink.
		modTypes.add("SHIPTO");
		modTypeList.add("SHIPTO");
		// BillToID is read by XPath from an editor input, or as a plain attribute when the input
		// is an Element.
		if(inputObject instanceof YRCEditorInput){
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			customerID = editorInput.getAttributeValue("Order/@BillToID");			 
			// With no bill-to customer no lookup is made and the customer context stays false.
			if(YRCPlatformUI.isVoid(customerID)){
				setCustomerContext(false);
			}
			else
			{
				callCustomerDetails(editorInput.getXml(),customerID);
			}
		}else{
			Element pageModel = (Element) inputObject;
			customerID = pageModel.getAttribute("BillToID");			 
			if(YRCPlatformUI.isVoid(customerID)){
				setCustomerContext(false);
			}
			else
			{
				callCustomerDetails(pageModel,customerID);			
			}
		}	
		// getRuleDetails is listed twice because two rule keys are queried; output i matches input
		// i, so both rule responses reach setRuleDetailsModel.
		context.setApiNames(new String[] { "getSalesOrderDetails",
				"getRuleDetails", "getRuleDetails" });
		context.setFormId(getWizBehavior().getFormId());
		context	.setInputXmls(new Document[] {YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderHeaderKey,modTypes,modTypeList),
				    YCDInputXMLUtils.getRulesInputXML("YCD_MODIFY_PICK_POST_REL",enterpriseCode,documentType),
					YCDInputXMLUtils.getRulesInputXML("YCD_MODIFY_DEL_POST_REL",enterpriseCode,documentType)});
		// ApiNumber "1" marks the full initial load, which also stores rules, passes the order to
		// the wizard and saves the original order details.
		context.setUserData("ApiNumber", "1");
		callApi(context);
		if(!YRCPlatformUI.isVoid(exchangeOrderHeaderKey))
		{
			callApiForExchangeDetails();
		}
		// The note text is formatted with the customer name from the wizard, and the CSR message
		// is reset to the blank entry.
		if(getWizBehavior() instanceof IYCDMessage){
			String customerName = ((IYCDMessage)getWizBehavior()).getCustomerName();
			owner.setNoteText(YRCPlatformUI.getFormattedString("SHIPPING_ADDRESS_DEFAULT_NOTE", new String[] {customerName}));
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		
	}
	
	/**
	 * Loads the exchange order so that setInitialOrderDetails can store it under the "Exchange"
	 * label.
	 */
	private void callApiForExchangeDetails()
	{
		YRCApiContext context = new YRCApiContext();					
		context.setApiName("getCompleteExchangeOrderDetails");
		context.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInput(exchangeOrderHeaderKey));
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	/**
	 * Customer details set the context flag first, whatever the call status; the chain below runs
	 * only when the base handler did not consume the context and the status is positive.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if(ctx.getApiName().equals("getCustomerDetails")){
			checkAndSetIfCustomerContextIsCreated(ctx.getOutputXml().getDocumentElement());
		}
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "1")) {
				Document[] outputDocuments = ctx.getOutputXmls();
				// Outputs are matched to API names by index; void outputs are skipped.
				for (int i = 0; i < outputDocuments.length; i++) {
					if (!YRCPlatformUI.isVoid(outputDocuments[i])) {
						Element outElem = outputDocuments[i]
								.getDocumentElement();
						if (ctx.getApiNames()[i]
								.equals("getSalesOrderDetails")) {
							enableDisableLink(outElem);
							setSalesOrderDetails(ctx.getOutputXml()
									.getDocumentElement());
							setOrderDetails(ctx.getOutputXml()
									.getDocumentElement());
							// The "Return" label makes setInitialOrderDetails store this order as
							// OldReturnOrderDetails on the return-address page.
							setInitialOrderDetails(ctx.getOutputXml().getDocumentElement(),"Return");
						} else if (ctx.getApiNames()[i]
								.equals("getRuleDetails")) {
							setRuleDetailsModel(outElem);
						}
					}
				}
			} else if(ctx.getApiName().equals("getCompleteExchangeOrderDetails")){
				setInitialOrderDetails(ctx.getOutputXml().getDocumentElement(),"Exchange");
			}
			else if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "2")) {
				Document[] outputDocuments = ctx.getOutputXmls();
				for (int i = 0; i < outputDocuments.length; i++) {
					if (!YRCPlatformUI.isVoid(outputDocuments[i])) {
						Element outElem = outputDocuments[i]
								.getDocumentElement();
						if (ctx.getApiNames()[i]
								.equals("getSalesOrderDetails")) {
							enableDisableLink(outElem);
							setSalesOrderDetails(ctx.getOutputXml()
									.getDocumentElement());
						}
					}
				}
			}
			else if (ctx.getApiNames()[0] == "getShipToFulfillment"
					|| ctx.getApiNames()[0] == "findInventory") {
				setFulfillment(ctx);
				setDirty(true);
			} else if (ctx.getApiNames().length > 1) {
				setMultiApi(ctx);
			} else if (ctx.getApiName().equals("generateWorkOrder")) {
				checkWorkOrder(ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiName().equals("generateWorkOrder")) {
				checkWorkOrder(ctx.getOutputXml().getDocumentElement());
			}
			else if(ctx.getApiName().equals("getCompleteExchangeOrderDetails")){
			    setInitialOrderDetails(ctx.getOutputXml().getDocumentElement(),"Exchange");
			}else if(ctx.getApiName().equals("getCustomerDetails")){
				checkAndSetIfCustomerContextIsCreated(ctx.getOutputXml().getDocumentElement());
			}
			else {
				YRCPlatformUI.trace("Unhandled API: " + ctx.getApiName());
			}
		} else {
			YRCPlatformUI.trace("API call failed");
		}
	}
	
	/**
	 * A non-void CustomerID in the response sets the customer context; a void one clears it.
	 */
	private void checkAndSetIfCustomerContextIsCreated(Element customerElement) {
		String customerID = YRCXmlUtils.getAttribute(customerElement, "CustomerID");
		if(!YRCPlatformUI.isVoid(customerID)){
			setCustomerContext(true);
		}else{
			setCustomerContext(false);
		}
		
	}
	private void callCustomerDetails(Element eOrderDetails,String billToid){
		YRCApiContext ctx= new YRCApiContext();
		// The customer is looked up under the customer master organization derived from the
		// order's EnterpriseCode.
		ctx.setInputXml(YCDInputXMLUtils.getCustomerDetailsInput(getCustomerMasterOrganizationCode(eOrderDetails.getAttribute("EnterpriseCode")),billToid));
		ctx.setApiName("getCustomerDetails");
		ctx.setFormId(getWizBehavior().getFormId());
		callApi(ctx);
	}
	
	private void setCustomerContext(boolean customerContext){
		this.bCustomerContext = customerContext;	
	}
	
	private boolean getIfCustomerContextIsCreated(){
		return bCustomerContext;		
	}
	
	/**
	 * Acts only for a YCDEditorInput whose PageInfo names the ChangeReturnAddress page; it saves
	 * the pre-change order under a key chosen by the label, and any other label is ignored.
	 */
	private void setInitialOrderDetails(Element documentElement,String documentType) {
		if(inputObject instanceof YCDEditorInput)	{
			HashMap<String,Element> configData = ((YCDEditorInput) inputObject).getConfigData();
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName"); 
			
			if(YRCPlatformUI.equals(pageName,"ChangeReturnAddress")){
			
				if(YRCPlatformUI.equals(documentType,"Return")){
					configData.put("OldReturnOrderDetails",documentElement);
				}else if(YRCPlatformUI.equals(documentType,"Exchange")){
					configData.put("OldExchangeOrderDetails",documentElement);
					
				}
				
			}
		
		}
		
	}

	/**
	 * Order-level scan: each Modifications child sets the flag to true until the first "N" sets it
	 * to false and stops. For example, Y then N gives false. With no children the flag keeps its
	 * previous value, which is false on first load.
	 */
	private void enableDisableLink(Element outElem) {
		Element modifications = YRCXmlUtils.getChildElement(outElem, "Modifications");
		Iterator modificationIterator = YRCXmlUtils.getChildren(modifications);
		while(modificationIterator.hasNext()){
		Element modification = (Element) modificationIterator.next();
		String modificationAllowed = modification.getAttribute("ModificationAllowed");
		if(YRCPlatformUI.equals(modificationAllowed, "N")){
				modificationAllowedFlag = false;
				break;
		}
		else{
			modificationAllowedFlag = true;
			} 
		}
		
		Element orderLines = YRCXmlUtils.getChildElement(outElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		lineLoop:
		while(it.hasNext()){
			Element orderLine = (Element) it.next();
			Element lineModifications = YRCXmlUtils.getChildElement(orderLine, "Modifications", true);
			Iterator lineModificationIterator = YRCXmlUtils.getChildren(lineModifications);
			while(lineModificationIterator.hasNext()){
			Element lineModification = (Element) lineModificationIterator.next();
			String lineModificationAllowed = lineModification.getAttribute("ModificationAllowed");
			if(YRCPlatformUI.equals(lineModificationAllowed, "N")){
				modificationAllowedAtLineLevemFlag = false;
				break lineLoop;
			}
			else{
				modificationAllowedAtLineLevemFlag = true;
			}
			}
		}
		// The link and confirm button are enabled only when both the order-level and line-level
		// flags are true. A line-level "N" stops the scan of all remaining lines.
		enableLink = modificationAllowedFlag && modificationAllowedAtLineLevemFlag;
		// When disabled, both the confirm button and the Next action are turned off; the enabled
		// branch only turns the Next action back on and leaves the button's state unchanged.
		if(!enableLink){
			Control confirm = getControl("buttonConfirm");
			confirm.setEnabled(false);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageNextAction", false);
		}
		else{
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageNextAction", true);
		}
		}

	/**
	 * Records one rule response; the field name is the map key.
	 */
	private void setRuleDetailsModel(Element ruleDetailsOutput) {
		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");

		lstRules.put(ruleSetFieldName, ruleSetValue);

	}

	/**
	 * Always false, so canOrderLineBeModified is never told that general post-release changes are
	 * allowed.
	 */
	public boolean isPostReleaseModificationsAllowed() {
		return false;
	}
	
	/**
	 * Permission for delivery lines after release comes from the application context for the
	 * current enterprise code.
	 */
	public boolean isPostReleaseDeliveryLinesModificationsAllowed(){
		return YCDApplicationContext.getInstance().canChangeDelLinesPostReleased(enterpriseCode);
	}
	

	/**
	 * Handles the combined update response: work orders go to the model, order details go to the
	 * wizard, and a changeOrder output shows the saved message. The page then advances whichever
	 * outputs were present.
	 */
	private void setMultiApi(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();
		for (int i = 0; i < outputDocuments.length; i++) {
			if (!YRCPlatformUI.isVoid(outputDocuments[i])) {
				Element outElem = outputDocuments[i].getDocumentElement();
				if (ctx.getApiNames()[i].equals("generateWorkOrder")) {
					checkWorkOrder(outElem);
				} else if (ctx.getApiNames()[i].equals("getOrderDetails")) {
					setOrderDetails(outElem);
				} else if (ctx.getApiNames()[i].equals("changeOrder")) {
					showCsrMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SAVED_SUCCESSFUL");
				}
			}
		}
		showNextPage();

	}
	
	/**
	 * Shows the CSR message only when the wizard behavior implements IYCDMessage.
	 */
	private void showCsrMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if(owner.getWizardBehavior() instanceof IYCDMessage){
			((IYCDMessage)owner.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}	
	}

	
	/**
	 * Works on a deep clone of the order so that lines which cannot be served leave the model
	 * untouched. linesAvailable is overwritten by each output in turn, so only the last processed
	 * output decides whether the clone is committed. For example, fulfillment true then
	 * findInventory false discards the clone.
	 */
	private void setFulfillment(YRCApiContext ctx) {
		ArrayList problemLines = new ArrayList();
		Element tempOrder = (Element) getModel("getSalesOrderDetails").cloneNode(true);
		boolean linesAvailable = true;
		for(int output = 0; output < ctx.getOutputXmls().length; output++) {
			String apiName = ctx.getApiNames()[output];
			Element outElem = ctx.getOutputXmls()[output].getDocumentElement();
			if("getShipToFulfillment".equals(apiName)) {
				linesAvailable = processGetShipToFulfillmentOutput(outElem, problemLines, tempOrder);
			} else if("findInventory".equals(apiName)) {
				Element inputXML = ctx.getInputXmls()[output].getDocumentElement();
				String personInfoKey = YRCXmlUtils.getAttributeValue(inputXML, "/Promise/ShipToAddress/@PersonInfoKey");
				linesAvailable = processFindInventoryOutput(outElem, problemLines, tempOrder, personInfoKey);
			}
		}
		if(linesAvailable) {
			setModel("getSalesOrderDetails", tempOrder);
		}

		// The conflicts popup opens only when there are problem lines and the order is not a
		// return. It receives an Order that carries the header attributes, bill-to, price info and
		// the problem lines, minus bundle parents that ship independently.
		if ((problemLines.size() > 0) && (!YRCPlatformUI.equals(documentType,YCDApplicationContext
					.getInstance().getReturnOrderDocumentType()))) {
			Element inElem = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(getModel("getSalesOrderDetails"), inElem);
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(
					tempOrder, "PersonInfoBillTo", true));
			YRCXmlUtils.importElement(inElem, YRCXmlUtils.getChildElement(
					tempOrder, "PriceInfo", true));
			Element child = YRCXmlUtils.createChild(inElem, "OrderLines");

			for (int i = 0; i < problemLines.size(); i++) {
				Element orderLineElem = (Element) problemLines.get(i);
				if(!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElem)) {
					YRCXmlUtils.importElement(child, orderLineElem);
				}
				
			}

			YCDChangeDeliveryOptionsConflicts conflicts = new YCDChangeDeliveryOptionsConflicts(
					YRCPlatformUI.getShell(), SWT.NONE, inElem, this);
			YRCDialog dialog = new YRCDialog(conflicts, 600, 300,
					YRCPlatformUI.getFormattedString(
							"TITLE_CHANGE_DELIVERY_OPTIONS_CONFLICT_POPUP",
							new String[] {selectedOrderId}), null);
			dialog.open();

		}
		// The address list is repainted from tempAddress only when the clone was committed;
		// tempAddress is cleared either way, so the next edit starts from a fresh copy.
		if(linesAvailable) {
			setOrderAddresses(tempAddress); 
		}
		tempAddress = null;
	}

	/**
	 * Each PromiseServiceLine's first Assignment decides its line: a void ApptDate adds the
	 * model's order line to problemLines and makes the result false; otherwise the clone is
	 * updated with the new PersonInfoKey and empty delivery method and carrier. A void response
	 * returns true.
	 */
	private boolean processFindInventoryOutput(Element elemFindInv, ArrayList problemLines, Element tempOrder, String personInfoKey) {
		boolean serviceLinesAvailable = true;
		if(!YRCPlatformUI.isVoid(elemFindInv)){
			Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemFindInv, "SuggestedOption");
			Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option");
			Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption, "PromiseServiceLines");
			NodeList nlServiceLines = elemPromiseServiceLines.getElementsByTagName("PromiseServiceLine");
			for(int i=0;i<nlServiceLines.getLength();i++){
				Element elemServiceLine = (Element) nlServiceLines.item(i);
				Element elemAssignments = YRCXmlUtils.getChildElement(elemServiceLine, "Assignments");
				Element elemAssignent = YRCXmlUtils.getChildElement(elemAssignments, "Assignment");
				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(getModel("getSalesOrderDetails"), elemServiceLine.getAttribute("LineId"));
				if(YRCPlatformUI.isVoid(elemAssignent.getAttribute("ApptDate"))){
					problemLines.add(elemOrderLine);
					serviceLinesAvailable = false;
				}
				else{
					YCDChangeDeliveryOptionUtils.updateOrder(tempOrder,elemOrderLine.getAttribute("OrderLineKey"), 
							personInfoKey, "","", YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elemServiceLine, "Assignments",true), "Assignment",true),tempAddress);
				}
			}
		}
		return serviceLinesAvailable;
	}

	/**
	 * For each PromiseLine, takes the first option that has HasAnyUnavailableQty present and false
	 * and whose delivery method fits, then writes it into the clone. The option number maps
	 * through EvaluateOptions to "shipToKey,deliveryMethod[,carrierServiceCode]", as the Option
	 * attributes built below show.
	 */
	private boolean processGetShipToFulfillmentOutput(Element shipToFulfillment,
			ArrayList problemLines, Element tempOrder) {
		boolean found = false;
		Element evalOptions = YRCXmlUtils.getChildElement(shipToFulfillment, "EvaluateOptions", true);
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(shipToFulfillment, "PromiseLines"))) {
			String currentLine = null;
			Element option = null;
			shipToFulfillment = YRCXmlUtils.getChildElement(shipToFulfillment,
					"PromiseLines");
			Iterator promiseLineIterator = YRCXmlUtils.getChildren(shipToFulfillment);
			while (promiseLineIterator.hasNext()) {
				Element promiseLine = (Element) promiseLineIterator.next();
				// A promise line without an OrderLine child reuses the previous line's key.
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(promiseLine, "OrderLine"))) {
					currentLine = YRCXmlUtils.getChildElement(promiseLine, "OrderLine").getAttribute("OrderLineKey");
				}
				// found is reset for each promise line, so the value returned reflects only the
				// last line. For example, a first line not found and a second line found returns
				// true.
				found = false;
				String delMethod = getDeliveryMehtod(tempOrder, currentLine);
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(promiseLine, "Options"))) {
					option = YRCXmlUtils.getChildElement(
							promiseLine, "Options");
					if (YRCXmlUtils.getIntAttribute(option, "TotalNumberOfRecords") > 0) {
						Element opt = null;
						Iterator optionIterator = YRCXmlUtils.getChildren(option);
						while(optionIterator.hasNext()) {
							opt = (Element) optionIterator.next();
							if(!(YRCPlatformUI.isVoid(opt.getAttribute("HasAnyUnavailableQty")))) {
								if(!YRCXmlUtils.getBooleanAttribute(opt, "HasAnyUnavailableQty")) {
									String[] optionParts = 	YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
									// A part list such as "K,SHP" has length 2 and is applied
									// without a carrier; "K,SHP,C" has length 3 and also sets the
									// carrier. The delivery method must match the line's current
									// one.
									if (YRCPlatformUI.equals(optionParts[1], delMethod)) {
										if(optionParts.length == 2) {
											YCDChangeDeliveryOptionUtils.updateOrder(tempOrder, currentLine,
												optionParts[0], optionParts[1], null, YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments",true), "Assignment",true),
												tempAddress);	
										} else if(optionParts.length == 3) {
											YCDChangeDeliveryOptionUtils.updateOrder(tempOrder, currentLine,
													optionParts[0], optionParts[1], optionParts[2], YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments",true), "Assignment",true),
													tempAddress);
										}
										found = true;
										break;
									} else if (YRCPlatformUI.equals(
											documentType,YCDApplicationContext.getInstance()
													.getReturnOrderDocumentType())) {
										Element orderLineElement = YCDChangeDeliveryOptionUtils.getOrderLine(tempOrder,currentLine);
										String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
										if(optionParts.length == 2) {
											YCDChangeDeliveryOptionUtils.updateOrder(tempOrder, currentLine,
													optionParts[0],deliveryMethod , null, YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments",true), "Assignment",true),
													tempAddress);	
										} else if(optionParts.length == 3) {
											YCDChangeDeliveryOptionUtils.updateOrder(tempOrder, currentLine,
													optionParts[0],deliveryMethod , optionParts[2] , YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(opt, "Assignments",true), "Assignment",true),
													tempAddress);
										}
										found = true;
										break;

									}
								}
							}
						}
						// When no option fits, a copy of the line gets an Option child that
						// describes the last option examined and carries the person info for its
						// ship-to key, and the copy becomes a problem line.
						if(!found) {
							Element orderLine = (Element) YCDChangeDeliveryOptionUtils
							.getOrderLine(tempOrder,
									currentLine).cloneNode(true);
							Element options = YRCXmlUtils.createChild(orderLine, "Option");
							String[] optionParts = 	YCDChangeDeliveryOptionUtils.getPersonInfoFromOptions(evalOptions, opt.getAttribute("OptionNo")).split(",");
							if(optionParts.length == 3) {
								options.setAttribute("CarrierServiceCode", optionParts[2]);
							}
							options.setAttribute("DeliveryMethod", optionParts[1]);
							options.setAttribute("ShipToKey", optionParts[0]);
							YRCXmlUtils.importElement(options, YCDChangeDeliveryOptionUtils.getPersonInfo(tempAddress, optionParts[0]));
							problemLines.add(orderLine);
						}
					}
				}
			}
		}
		return found;
	}

	/**
	 * Stores the order, then rebuilds the address list from every address found on it.
	 */
	private void setSalesOrderDetails(Element salesOrder) {

		setModel("getSalesOrderDetails", salesOrder);
		setOrderAddresses(YCDAddressUtils.getAllAddresses(salesOrder, null, true));
	}

	/**
	 * An address stays editable only if some active line ships to it and that line can be
	 * modified. Lines without their own PersonInfoShipTo use the header's. A matching line that
	 * cannot be modified marks the address "N" and stops the scan for that address.
	 */
	private void setOrderAddresses(Element addresses) {
		if(!YRCPlatformUI.isVoid(getModel("getSalesOrderDetails")))
		{
			Element headerPersonInfo = YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"), "PersonInfoShipTo");

			Iterator addressIterator = YRCXmlUtils.getChildren(addresses);
			while (addressIterator.hasNext()) {
				boolean found = false;
				Element orderAddress = (Element) addressIterator.next();
				Element orderLinesElement = YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"),
						"OrderLines");
				Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
				while (orderLineIterator.hasNext()) {
					Element orderline = (Element) orderLineIterator.next();
					String maxLineStatus = YRCXmlUtils.getAttribute(orderline,
							"MaxLineStatus");
					if(maxLineStatus.startsWith("9000")) {
						// Cancelled Orderlines
						continue;
					}
					boolean canModify = YCDChangeDeliveryOptionUtils
							.canOrderLineBeModified(orderline, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed());
					// DS lines are removed from the order model itself, so later steps never see
					// them; PICK lines are skipped without being removed.
					if (orderline.getAttribute("ItemGroupCode").equals("DS")||orderline.getAttribute("DeliveryMethod").equals("PICK")) {
						if (orderline.getAttribute("ItemGroupCode").equals("DS")) {
							orderLinesElement.removeChild(orderline);
						}
						continue;
					}
					Element linePersonInfo = YRCXmlUtils.getChildElement(orderline,
							"PersonInfoShipTo");
					if (YRCPlatformUI.isVoid(linePersonInfo))
						linePersonInfo = headerPersonInfo;
					if (linePersonInfo.getAttribute("PersonInfoKey").equals(
							orderAddress.getAttribute("PersonInfoKey"))) {
						if (!canModify || !modificationAllowedFlag || !modificationAllowedAtLineLevemFlag) {
							orderAddress.setAttribute("IsEditable", "N");
							break;
						} else {
							found = true;
						}
					}
				}
				// For example, an address used only by a modifiable line stays editable, while an
				// address no line ships to is marked "N".
				if (!found) {
					orderAddress.setAttribute("IsEditable", "N");
				}
				// An uneditable address is removed when the previously stored list already holds
				// an editable entry with the same key.
				if(shouldAddressBeHidden(orderAddress)) {
					orderAddress.getParentNode().removeChild(orderAddress);
				}
			}
		}	
		// The list is stored and painted even when no order model exists yet.
		setModel("AddressList", addresses);
		paintAddresses();
	}

	/**
	 * Returns true only for an address marked "N" whose PersonInfoKey appears unmarked in the
	 * current AddressList model. On first load there is no list, so nothing is hidden.
	 */
	private boolean shouldAddressBeHidden(Element orderAddress) {
		if(YRCPlatformUI.isVoid(getModel("AddressList"))) {
			return false;
		}
		if(!YRCPlatformUI.isVoid(orderAddress) && YRCPlatformUI.equals("N", orderAddress.getAttribute("IsEditable"))) {
			String personInfoKey = orderAddress.getAttribute("PersonInfoKey");
			Element elemExistingAddressModel = this.getModel("AddressList");
				Iterator it = YRCXmlUtils.getChildren(elemExistingAddressModel);
				while (it.hasNext()) {
					Element elemAddress = (Element) it.next();
					if(YRCPlatformUI.equals(elemAddress.getAttribute("PersonInfoKey"),personInfoKey) && !YRCPlatformUI.equals("N", elemAddress.getAttribute("IsEditable"))){
						return true;
					}
				}
	}
		return false;
	}


	/**
	 * Painting happens only when an address list exists; the page relayout follows so the
	 * repainted panel takes its new size.
	 */
	private void paintAddresses() {
		if(!YRCPlatformUI.isVoid(getModel("AddressList"))) {
			owner.paintShipToAddress(getModel("AddressList"), enableLink,getIfCustomerContextIsCreated());
		// MinOrderStatus is compared as a string, so it is compared character by character: "3700"
		// shows the warning and "1100" does not.
		owner.showWarningMessage(getModel("getSalesOrderDetails").getAttribute("MinOrderStatus").compareTo("3200")>=0?true:false);
			owner.getRootPanel().layout(true, true);	
		}
	}

	/**
	 * Hands the order to whichever wizard behavior is active; if that behavior already holds an
	 * end order, the page advances at once.
	 */
	private void setOrderDetails(Element orderElement) {
		if(getWizBehavior() instanceof YCDChangeShippingAddressWizardBehavior){
			YCDChangeShippingAddressWizardBehavior temp = (YCDChangeShippingAddressWizardBehavior) owner.getWizardBehavior();
			temp.setOrder(orderElement);
			if(temp.getEndOrder() !=null){
				showNextPage();
			}
		}else if((Object) getWizBehavior() instanceof YCDChangeReturnAddressWizardBehavior){
			YCDChangeReturnAddressWizardBehavior temp = (YCDChangeReturnAddressWizardBehavior) (Object) owner.getWizardBehavior();
			temp.setOrder(orderElement);
			if(temp.getEndOrder() !=null){
				showNextPage();
			}
		}
	}

	public void nextAction() {
		showNextPage();
	}

	public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
	}

	/**
	 * Opens the address capture wizard in modify mode for the chosen record, with the enterprise
	 * code as organization and this object as observer; description fields appear only with a
	 * customer context.
	 */
	public void editAddressListSelected(Element PersonInfoRecord) {
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), SWT.NONE,getContextOrganizationCode(),PersonInfoRecord	,this);
		addressPanel.showAddressDescriptionFields(this.getIfCustomerContextIsCreated());		
		addressPanel.getWizardBehavior().setMode(
				YCDAddressCaptureWizardBehavior.MODIFY_ADDRESS);
		YRCDialog dialog = new YRCDialog(addressPanel, 450, 550,
				YRCPlatformUI.getFormattedString("TITLE_EDIT_ADDRESS_POPUP",
						new String[] {selectedOrderId}), null);
		dialog.open();
	}

	/**
	 * Copies the current list, remembers the old key, and gives the edited record a "t_" key built
	 * from the current milliseconds so it differs from any stored key. A PersonInfo copy is
	 * appended to tempAddress before the affected lines are re-checked.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		tempAddress = YRCXmlUtils.getCopy(getModel("AddressList"));
		tempPersonInfoKey = elemPersonInfo.getAttribute("PersonInfoKey");
		elemPersonInfo.setAttribute("PersonInfoKey", "t_"+System.currentTimeMillis());
		Element personInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
		YRCXmlUtils.mergeElement(elemPersonInfo, personInfo, true);
		YRCXmlUtils.importElement(tempAddress, personInfo);
		applyDeliveryAddress(elemPersonInfo,tempPersonInfoKey);
	}
	
	/**
	 * A null carrier code is treated as "", so lines without a carrier share one group; a group is
	 * created on first use. For example, codes null, "" and "X" yield two groups, "" and "X".
	 */
	private static ArrayList getArrayList(HashMap map, String carrierServiceCode) {
		if(carrierServiceCode == null) {
			 carrierServiceCode = "";
		}
		if(map.get(carrierServiceCode) != null) {
			return (ArrayList) map.get(carrierServiceCode);
		}
		ArrayList temp = new ArrayList();
		map.put(carrierServiceCode, temp);
		return temp;
	}

	/**
	 * Finds the lines that ship to the edited address, either by an explicit key match or through
	 * the header when the old key is the header's. Modifiable PROD non-PICK lines are grouped by
	 * carrier. Non-modifiable ones below "9000" are collected for a released-lines popup.
	 * Modifiable PS lines become service items for findInventory.
	 */
	private void applyDeliveryAddress(Element elemPersonInfo,String oldPersonInfoKey) {
		ArrayList serviceItems = new ArrayList();
		Element unEditable = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		unEditable.setAttribute("EnterpriseCode", enterpriseCode);
		Element eOrderLines = YRCXmlUtils.createChild(unEditable, "OrderLines");
		boolean isHeader = false;
		HashMap map = new HashMap();
				// The header ship-to is copied into the popup order, and isHeader is set when the
				// edited address is the header's.
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"), "PersonInfoShipTo"))){
				YRCXmlUtils
				.importElement(
						unEditable,
						YRCXmlUtils.getChildElement(
								getModel("getSalesOrderDetails"),
								"PersonInfoShipTo"));
					if (YRCXmlUtils
							.getChildElement(getModel("getSalesOrderDetails"),
									"PersonInfoShipTo")
							.getAttribute("PersonInfoKey").equals(oldPersonInfoKey)) {
						isHeader = true;
					}
								
				}
				Iterator orderLineIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"), "OrderLines", true));
			while(orderLineIterator.hasNext()) {
				Element orderLine = (Element) orderLineIterator.next();
				if (orderLine.getAttribute("ItemGroupCode").equals("PROD") && !orderLine.getAttribute("DeliveryMethod").equals("PICK")) {
						if (
								(isHeader && YRCPlatformUI.isVoid(YRCXmlUtils
										.getChildElement(orderLine, "PersonInfoShipTo")))
								||
								(!YRCPlatformUI
										.isVoid(YRCXmlUtils.getChildElement(
												orderLine, "PersonInfoShipTo")) && YRCXmlUtils
										.getChildElement(orderLine,
												"PersonInfoShipTo")
										.getAttribute("PersonInfoKey").equals(
												oldPersonInfoKey))) {
							if (YCDChangeDeliveryOptionUtils
									.canOrderLineBeModified(orderLine, isPostReleaseModificationsAllowed(), 
									isPostReleaseDeliveryLinesModificationsAllowed())) {
								getArrayList(map, orderLine.getAttribute("CarrierServiceCode")).add(
										orderLine.getAttribute("OrderLineKey"));
							} else {
								if(orderLine.getAttribute("MaxLineStatus").compareTo("9000") <0) {
									// Line should not have been closed or cancelled
								YRCXmlUtils.importElement(eOrderLines, orderLine);
								}
							}
						}
				} else if(orderLine.getAttribute("ItemGroupCode").equals("PS")) {
					if ((isHeader
							&& YRCPlatformUI.isVoid(YRCXmlUtils
									.getChildElement(orderLine,
											"PersonInfoShipTo")))
							||
							(!YRCPlatformUI
									.isVoid(YRCXmlUtils.getChildElement(
											orderLine, "PersonInfoShipTo")) && YRCXmlUtils
									.getChildElement(orderLine,
											"PersonInfoShipTo")
									.getAttribute("PersonInfoKey").equals(
											oldPersonInfoKey))) {
						if (YCDChangeDeliveryOptionUtils
								.canOrderLineBeModified(orderLine,
										isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())) {
							serviceItems.add(orderLine.getAttribute("OrderLineKey"));
						}
					}
				}
			}
		

		// The released-lines popup is shown before the availability calls are made.
		if (eOrderLines.hasChildNodes()) {
			YCDReleasedLinesPanel conflict = new YCDReleasedLinesPanel(
					YRCPlatformUI.getShell(), SWT.NONE, unEditable,getModel("getItemUOMMasterList"));

			YRCDialog dialog = new YRCDialog(conflict, 600, 300,
					YRCPlatformUI
							.getFormattedString("TITLE_RELEASED_LINES_POPUP",
									new String[] {selectedOrderId}), null);
			dialog.open();
		}
		callAvailabilityApis(elemPersonInfo, oldPersonInfoKey, map, isHeader,
				serviceItems);
	}

	/**
	 * Allocates one slot per carrier group plus one for findInventory when there are service
	 * items. For example, groups "" and "X" with one service item give three slots:
	 * getShipToFulfillment at 0 and 1, and findInventory at 2.
	 */
	private void callAvailabilityApis(Element elemPersonInfo, String oldPersonInfoKey, 
		HashMap map, boolean isHeader, ArrayList serviceItems) {
		
		int serviceItemsPresent = serviceItems.size() > 0 ? 1: 0;
		String[] apiNames = new String[map.size()+serviceItemsPresent];
		Document[] inputXmls = new Document[map.size()+serviceItemsPresent];
		int i = 0;
		Element findInv = null;
		if(serviceItems.iterator().hasNext()) {
			Element shipToAddress = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(elemPersonInfo, shipToAddress);
			findInv = YCDInputXMLUtils.getFindInventoryInput(enterpriseCode, orderHeaderKey, serviceItems.toArray(), shipToAddress, getModel("getSalesOrderDetails"),sellerOrganizationCode, "");
		}
		for (Iterator carrierServiceIterator = map.keySet().iterator(); carrierServiceIterator.hasNext();) {
			String  carrierService = (String)carrierServiceIterator.next();
		// A group is skipped when no edited record is given; groups built by applyDeliveryAddress
		// are never empty.
		if (elemPersonInfo != null
				&& getArrayList(map,carrierService).size() > 0) {
			Element shipToAddress = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(elemPersonInfo, shipToAddress);
			apiNames[i] = "getShipToFulfillment";
			Document indoc = YCDInputXMLUtils
					.getFulfillmentOptionsForLineShipToAddress(enterpriseCode,
							orderHeaderKey, getArrayList(map,carrierService)
									.toArray(), carrierService, shipToAddress, null, sellerOrganizationCode);
			// Substitution is always allowed; return orders also skip the inventory check.
			indoc.getDocumentElement().setAttribute("IsSubstitutionAllowed","Y");
			if (YRCPlatformUI.equals(documentType,
						YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
					indoc.getDocumentElement().setAttribute("CheckInventory","N");
			}
			inputXmls[i++] = indoc;
		
		}
		}
		// findInventory always occupies the last slot, after every fulfillment slot.
		if(!YRCPlatformUI.isVoid(findInv)) {
			apiNames[apiNames.length-1] = "findInventory";
			inputXmls[inputXmls.length-1] = findInv.getOwnerDocument();
		}
		
		
		// With no lines to check, an edited header address is written straight into the model: the
		// header ship-to is replaced, the order is marked Updated and dirty, and the list is
		// repainted. If neither case applies, nothing is sent and tempAddress keeps its value.
		if(inputXmls.length > 0) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(inputXmls);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
		}
		else if (elemPersonInfo != null && isHeader) {
	
			Element temp = getModel("getSalesOrderDetails");
			temp.setAttribute("Updated", "Y");
			temp.removeChild(YRCXmlUtils.getChildElement(temp, "PersonInfoShipTo"));
			Element personInfoShipTo = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
			YRCXmlUtils.setAttributes(elemPersonInfo, personInfoShipTo);
			YRCXmlUtils.importElement(temp, personInfoShipTo);
			setModel("getSalesOrderDetails", temp);
			setOrderAddresses(tempAddress);
			setDirty(true);
			tempAddress = null;
		} 
	}

	/**
	 * A dirty page sends an update context built from the model with errors suppressed and the
	 * page notes attached; its response is routed by handleApiCompletion. A clean page just
	 * advances.
	 */
	private void nextStepsApi() {

			if (isDirty()) {
				YRCApiContext context = YCDChangeDeliveryOptionUtils.getUpdateContext(getModel("getSalesOrderDetails"), orderHeaderKey,
				null, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed(),enterpriseCode);
				if(!YRCPlatformUI.isVoid(context))
					context.setShowError(false);
				Element elemNotes = owner.getNotes();
				YCDChangeDeliveryOptionUtils.addNotesToContext(context, elemNotes, orderHeaderKey);
				context.setFormId(getWizBehavior().getFormId());
				callApi(context);
			} else {
				showNextPage();
			}
		}

	/**
	 * Acts only while the confirm button is enabled, marking confirm as selected on whichever
	 * wizard behavior is active.
	 */
	public void handleNext() {
		if(owner.getButtonConfirm().isEnabled()){
			if(getWizBehavior() instanceof YCDChangeShippingAddressWizardBehavior){
				((YCDChangeShippingAddressWizardBehavior) getWizBehavior()).setConfirmSelected(true);
			}else if((Object) getWizBehavior() instanceof YCDChangeReturnAddressWizardBehavior){
				((YCDChangeReturnAddressWizardBehavior) (Object) getWizBehavior()).setConfirmSelected(true);
			}
			nextStepsApi();
		}
	}

	/**
	 * Work orders are only stored, under the generateWorkOrder model.
	 */
	private void checkWorkOrder(Element workOrder) {
		setWorkOrders(workOrder);
	}

	private void setWorkOrders(Element workOrder) {
		setModel("generateWorkOrder", workOrder);
	}

	/**
	 * Clears the confirm flag before the wizard completes the task.
	 */
	public void handleCancelButton() {
		if(getWizBehavior() instanceof YCDChangeShippingAddressWizardBehavior){
			((YCDChangeShippingAddressWizardBehavior) getWizBehavior()).setConfirmSelected(false);
		}else if((Object) getWizBehavior() instanceof YCDChangeReturnAddressWizardBehavior){
			((YCDChangeReturnAddressWizardBehavior) (Object) getWizBehavior()).setConfirmSelected(false);
		}
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Applies an order whose lines carry new ship-to data. refreshAddress reflects only the last
	 * line's Modify attribute, and newPersonInfoKey carries over from the last line that had a
	 * PersonInfoShipTo.
	 */
	public void updateShippingAddress(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");

		Element oldOrderElement = getModel("getSalesOrderDetails");
		String newPersonInfoKey = null;
		Element headerPersonInfo = YRCXmlUtils.getChildElement(oldOrderElement,
				"PersonInfoShipTo");
		boolean headerUpdated = false;
		boolean refreshAddress = false;
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLines);
		while (orderLineIterator.hasNext()) {
			Element orderLine = (Element) orderLineIterator.next();
			refreshAddress = YRCPlatformUI.equals("Y", orderLine
					.getAttribute("Modify"));
			String carrierServiceCode = null;
			if (orderLine.hasAttribute("CarrierServiceCode")) {
				carrierServiceCode = orderLine
						.getAttribute("CarrierServiceCode");
			}
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine,
					"PersonInfoShipTo")))
				newPersonInfoKey = YRCXmlUtils.getChildElement(orderLine,
						"PersonInfoShipTo").getAttribute("PersonInfoKey");
			Element oldOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(
					oldOrderElement, orderLine.getAttribute("OrderLineKey"));
			Element orderLineShipTo = YRCXmlUtils.getChildElement(oldOrderLine,
					"PersonInfoShipTo");
			Element personInfoElement =null;
			// For a line without its own ship-to, the header is updated at most once, and only
			// when it is the edited address. The new attributes are found in tempAddress, whose
			// root is PersonInfoList, and copied onto the header.
			if (YRCPlatformUI.isVoid(orderLineShipTo)) {
				if (!headerUpdated && !YRCPlatformUI.isVoid(headerPersonInfo)) {
					String headerPersonInfoKey = headerPersonInfo.getAttribute("PersonInfoKey");
					if (YRCPlatformUI.equals(headerPersonInfoKey, tempPersonInfoKey)) {
							String expr = "/PersonInfoList/PersonInfo[@PersonInfoKey='"+newPersonInfoKey+"']";
							 
							personInfoElement = (Element) YRCXPathUtils.evaluate(tempAddress, expr,
									XPathConstants.NODE);
							YRCXmlUtils.setAttributes(
									personInfoElement,
									headerPersonInfo);
						headerUpdated = true;
						oldOrderElement.setAttribute("Updated", "Y");
					}
				}
			} else {
				
				// A line with its own ship-to gets the new key, delivery method and carrier
				// applied to the model's line.
				YCDChangeDeliveryOptionUtils
						.updateOrderLine(
								getModel("getSalesOrderDetails"),
								orderLine.getAttribute("OrderLineKey"),
								YRCXmlUtils.getChildElement(orderLine,
										"PersonInfoShipTo").getAttribute(
										"PersonInfoKey"),
								orderLine.getAttribute("DeliveryMethod"),
								carrierServiceCode, orderLine, tempAddress,null);
			}
		}
		// When the last line asks for a refresh, addresses are rebuilt from the updated order and
		// the page is marked dirty.
		if (refreshAddress) {
			setOrderAddresses(YCDAddressUtils.getAllAddresses(oldOrderElement,
					null, true));
			setDirty(true);
			setModel("getSalesOrderDetails", oldOrderElement);
		}
	}

	public void updateShipNode(Element shipNode) {

	}

	/**
	 * Each time the page is shown, the order is reloaded with ApiNumber "2".
	 */
	public void pageAboutToBeShown() {
		setCustomerMessage(null);
		getSalesOrderDetails();
	}


	/**
	 * Uses the same SHIPTO input as initPage, but without the rule calls.
	 */
	private void getSalesOrderDetails() {
		YRCApiContext context = new YRCApiContext();
		ArrayList<String> modTypes = new ArrayList<String>();
		ArrayList<String> modTypeList = new ArrayList<String>();
		modTypes.add("SHIPTO");
		modTypeList.add("SHIPTO");

		context.setApiName("getSalesOrderDetails");
		context.setFormId(getWizBehavior().getFormId());	
		context.setInputXml(YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderHeaderKey,modTypes,modTypeList));
		context.setUserData("ApiNumber", "2");
		callApi(context);

	}

	/**
	 * Returns the DeliveryMethod of the line whose key matches, or null when the key is void or no
	 * line matches.
	 */
	private String getDeliveryMehtod(Element order, String orderLineKey) {
		Element elemOrderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(elemOrderLines);
		String delMethod = null;
		while (itr.hasNext()) {
			Element elemOrderLine = (Element) itr.next();
			if (!YRCPlatformUI.isVoid(orderLineKey) && YRCPlatformUI.equals(orderLineKey, YRCXmlUtils.getAttribute(elemOrderLine, "OrderLineKey"))) {
				delMethod = YRCXmlUtils.getAttribute(elemOrderLine,"DeliveryMethod");
				break;
			}

		}
		return delMethod;
	}

	/**
	 * Returns the enterprise code, which may be the "DEFAULT" fallback.
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	/**
	 * Return orders open the return editor; every other document type opens the order editor.
	 */
	public String getEditorID() {
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType())){
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		}
		else{
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
		}
	}
	
	/*
	 * Field validation follows the field extension registered for the change shipping address wizard;
	 * without such an extension it is disabled.
	 */
	public boolean isFieldValidationEnabled(String sControlName){
		YRCFieldExtension fieldExtension = YRCUIExtensionHandler
				.getFieldExtension(
						"com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard",
						sControlName);
		if (!YRCPlatformUI.isVoid(fieldExtension)) {
			return fieldExtension.isValidationRequired();
		}
		return false;
}
}
