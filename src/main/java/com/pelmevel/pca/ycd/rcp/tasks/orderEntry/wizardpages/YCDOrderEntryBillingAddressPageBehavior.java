/*
 * Collects the bill-to address for an order or return wizard page and saves it to the order
 * through a backend call. The sequence starts when the Next, Previous or save-and-close handler
 * records the requested navigation in lastAction and asks the embedded address capture wizard to
 * verify the address. The wizard then calls update, which copies the address into the OrderDetails
 * model and calls either createOrderWithAddresses or changeOrderWithAddresses. handleApiCompletion
 * updates the editor input, performs the navigation stored in lastAction, and resets it.
 * previousPageToGoTo carries a requested back target through this round trip.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("restriction")
public class YCDOrderEntryBillingAddressPageBehavior extends YCDWizardPageBehavior implements YCDAddressCaptureWizard.AddressObserver{

	// --------------------------------------------------------------------------------------
	// Variable Declarations
	// --------------------------------------------------------------------------------------
	private YCDOrderEntryBillingAddressPage ownerComposite;
	/**
	 * Pending navigation that runs after the save completes: -1 none, 0 previous page, 1 next
	 * page, 2 close the task. It must be set before saveData, because update and
	 * handleApiCompletion read it once the asynchronous round trip returns.
	 */
	private int lastAction = -1;
	/**
	 * Target page for the previous action. An empty value means the plain previous page, so it is
	 * cleared back to empty after each back navigation.
	 */
	private String previousPageToGoTo = "";
	/**
	 * Taken from the input element in the constructor. It is used for the context organization and
	 * for creating a new draft order.
	 */
	private String enterpriseCode;
	/**
	 * Fixed at construction and never updated, so the page has to be built while its return wizard
	 * is the current desktop page.
	 */
	private boolean isReturnEntry =false;

	public YCDOrderEntryBillingAddressPageBehavior(YCDOrderEntryBillingAddressPage ownerComposite, String formId,Object inputObject) {
		super(ownerComposite);	
		setInputObject(inputObject);
		init();
		this.ownerComposite = ownerComposite;
		// setInputObject must run first so that getInputElement has an element to read the
		// enterprise from.
		enterpriseCode=getInputElement().getAttribute("EnterpriseCode");
		// Decides between the return flow and the order flow by checking the desktop page that is
		// current when the behavior is created.
		Composite comp =YRCDesktopUI.getCurrentPage();
		if((comp instanceof YCDReturnEntryWizard))
			isReturnEntry=true;
		
	}

		
	boolean isReturnEntry(){
		return isReturnEntry;
	}
	// --------------------------------------------------------------------------------------
	// Initialize the Instance level variables. Do Not access any UI controls
	// here.
	// --------------------------------------------------------------------------------------
	@Override
	public void init() {

	}
	/**
	 * Falls back to the application-wide enterprise when the input element had no EnterpriseCode.
	 */
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(enterpriseCode))
			return  enterpriseCode;
		else
			return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	// --------------------------------------------------------------------------------------
	// Common method to initialize the screen controls and bind the page data to
	// UI controls.
	// --------------------------------------------------------------------------------------
	@Override
	public void initPage() {
		Element orderDetailsModel = getOrderDetailsModel();
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo");
		Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
		// The default country comes from the ship-to address. If that is empty, it uses the
		// default country of the order's enterprise, or of the application enterprise when the
		// order has none.
		String country = YRCXmlUtils.getChildElement(getModel("OrderDetails"), "PersonInfoShipTo", true).getAttribute("Country");
		if(YRCPlatformUI.isVoid(country)){
			String orderEnterprise = getModel("OrderDetails").getAttribute("EnterpriseCode");
			if (YRCPlatformUI.isVoid(orderEnterprise)) {
			orderEnterprise = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
			country = YCDApplicationContext.getInstance().getDefaultCountryCode(orderEnterprise);
		}
		// The country is set before the existing bill-to attributes are copied over it. For
		// example, if the ship-to has no country and the stored bill-to has Country CA, the page
		// opens with CA rather than the enterprise default.
		personInfoElement.setAttribute("Country", country);
		YRCXmlUtils.setAttributes(personInfoBillToElement, personInfoElement);

		// The address form is built from a copy, so edits do not touch the order model until
		// update saves them.
		ownerComposite.createAddressPage(personInfoElement, this);

		// Building the form should not count as a user change. Otherwise isDirty would prompt to
		// save when the user goes back.
		setDirty(false);
		if (ownerComposite.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) ownerComposite.getWizBehavior()).getNavigationPanelPainter(ownerComposite
					.getCompositeBreadCrumbs());
			// In the return flow, the return navigation panel is shown and the return wizard's
			// breadcrumbs are refreshed before the layout pass.
			if(isReturnEntry()){
				ownerComposite.displayReturnNavigationPanel();
				((YCDReturnEntryWizardBehavior) ((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
			}
			ownerComposite.layout(true, true);
		}
		else {
			ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		super.initPage();
	}

	/**
	 * Callback from the Address Capture wizard once the address has been
	 * captured.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// A filled address is always saved. A blank address is accepted only for a back
		// navigation, which leaves without saving. Next or close with a blank address shows an
		// error and keeps the page.
		if (!(YCDOrderEntryUtils.isPersonInfoBlank(elemPersonInfo)))
			addBillToAddressToOrder(elemPersonInfo);
		else if (lastAction == 0)
			showPreviousPageBasedOnSelection();
		else
			YRCPlatformUI.showError(YRCPlatformUI.getString("Address_To_Cannot_Be_Empty"),
					YRCPlatformUI.getString("Please_Enter_A_Valid_Address"));
	}

	/**
	 * A plain Previous has no target page, so the stored previous page is used.
	 */
	public void handlePreviousButtonSelected() {
		handlePreviousButtonSelected("");
	}

	private void addBillToAddressToOrder(Element elemPersonInfo) {

		// Adding Personal Info
		Element orderDetailsModel = getOrderDetailsModel();
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo", true);
		// Copies the captured address onto the order's bill-to element. The bill-to name, phone,
		// zip and email are then copied onto the order header's customer attributes.
		YRCXmlUtils.setAttributes(elemPersonInfo, personInfoBillToElement);
		
		String firstName  = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@FirstName");
		String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@LastName");
		orderDetailsModel.setAttribute("CustomerFirstName",firstName);
		orderDetailsModel.setAttribute("CustomerLastName", lastName);
		String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@EMailID");
		String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@DayPhone");
		String zipCode  = YRCXmlUtils.getAttributeValue(orderDetailsModel,"/Order/PersonInfoBillTo/@ZipCode");
		orderDetailsModel.setAttribute("CustomerPhoneNo", phNumber);
		orderDetailsModel.setAttribute("CustomerZipCode", zipCode);
		orderDetailsModel.setAttribute("CustomerEMailID", emailid);
		// Only the order entry wizard carries an OrderToSave model whose OrderName is applied to
		// the order.
		if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			
			Element elemOrderToSave = getModel("OrderToSave");
			if( !YRCPlatformUI.isVoid(elemOrderToSave))
					orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
		}

		// An existing OrderHeaderKey means the order is already persisted, so it is changed.
		// Without one, a new order is created.
		if (orderDetailsModel.hasAttribute("OrderHeaderKey")) {

			// means you are trying to modify order.
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("changeOrderWithAddresses");
			// Empty attributes are stripped from both addresses before the call, in both the
			// change and the create branch.
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel,
					"PersonInfoBillTo"));
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel,
					"PersonInfoShipTo"));
			// Creating a document out of draft order element and setting to
			// input to do a service call
			if(getWizBehavior() instanceof YCDReturnEntryWizardBehavior){
				// When the return wizard is editing a non-return document, such as the sales side
				// of an exchange, only the addresses are sent on a new Order. That Order has the
				// return document type and points at ReturnOrderHeaderKeyForExchange.
				String docType = orderDetailsModel.getAttribute("DocumentType");
				if(YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getReturnOrderDocumentType()))
				    ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				else{
					Document inputDoc = YRCXmlUtils.createDocument("Order");
					Element inputElem = inputDoc.getDocumentElement();
					inputElem.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
					inputElem.setAttribute("OrderHeaderKey", orderDetailsModel.getAttribute("ReturnOrderHeaderKeyForExchange"));
					YRCXmlUtils.importElement(inputDoc.getDocumentElement(),
							YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo")); 
					YRCXmlUtils.importElement(inputDoc.getDocumentElement(),
							YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo")); 
					ctx.setInputXml(inputDoc);
				}
			}else{
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
			}
			
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			// Errors are not shown automatically; handleBaseApiCompletion deals with failed calls
			// in handleApiCompletion.
			ctx.setShowError(false);
			callApi(ctx, this);
		} else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("createOrderWithAddresses");
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel,
					"PersonInfoBillTo"));
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel,
					"PersonInfoShipTo"));
			// The create call also stamps the entry type, the current user as EnteredBy, and
			// AuthorizedClient, which is set to the entry type as well.
			orderDetailsModel.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
			orderDetailsModel.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
			orderDetailsModel.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());

			// Creating a document out of draft order element and setting to
			// input to do a service call
			ctx.setInputXml(orderDetailsModel.getOwnerDocument());

			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			ctx.setShowError(false);
			callApi(ctx, this);
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// Returns early when the base class reports that it has already handled the response.
		if (super.handleBaseApiCompletion(ctx, true))
			return;
		// Only calls with a positive invoke status are processed further.
		if (ctx.getInvokeAPIStatus() > 0 ) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "createOrderWithAddresses") ||YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithAddresses")) {
			
				// Saving the address in the order entry wizard also marks the customer
				// identification, customer search and customer pages as complete in the navigation
				// panel.
				if (ownerComposite.getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
					((YCDOrderEntryWizardBehavior) ownerComposite.getWizBehavior()).getNavigationPanel().setPageComplete(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage", true);
					((YCDOrderEntryWizardBehavior) ownerComposite.getWizBehavior()).getNavigationPanel().setPageComplete(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage", true);
					((YCDOrderEntryWizardBehavior) ownerComposite.getWizBehavior()).getNavigationPanel().setPageComplete(
							YCDOrderEntryCustomerPage.FORM_ID, true);

				}
				
				
				if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BILLING_ADDRESS_SAVED"));
				}
				// Customer names are taken from the saved order's bill-to so the editor input
				// reflects the stored values.
				Element outputXML = ctx.getOutputXml().getDocumentElement();
				String firstName = YRCXmlUtils.getAttributeValue(outputXML,"/Order/PersonInfoBillTo/@FirstName");
				String lastName = YRCXmlUtils.getAttributeValue(outputXML,"/Order/PersonInfoBillTo/@LastName");
				outputXML.setAttribute("CustomerFirstName", firstName);
				outputXML.setAttribute("CustomerLastName", lastName);
				if(YRCDesktopUI.getCurrentPart() instanceof YCDOrderEntryEditor){
					// The editor input is rebuilt from the API output. It is set on the editor,
					// the wizard behavior and this page so that all three share the same input.
					YRCEditorInput edIn = new YRCEditorInput(outputXML, outputXML,
							YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_ORDER_ENTRY");
					((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					this.getWizBehavior().setInputObject(edIn);
					setInputObject(edIn);
				}else if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor){
					Element inputElem=null;
					Element inputObj=null;
					// For a return editor the existing input is updated in place. The wrapped
					// input object falls back to the input element when it is empty.
					if(getInputObject() instanceof YRCEditorInput){
						inputElem=getInputElement();
						inputObj=(Element)((YRCEditorInput)getInputObject()).getInputObject();
						if(YRCPlatformUI.isVoid(inputObj))
							inputObj = inputElem;
					}
					else if(getInputObject() instanceof Element){
						inputElem=getInputElement();
						inputObj = inputElem;
					}
					if(!YRCPlatformUI.isVoid(inputElem)){
						inputElem.setAttribute("CustomerFirstName", firstName);
						inputElem.setAttribute("CustomerLastName", lastName);
						inputObj.setAttribute("CustomerFirstName", firstName);
						inputObj.setAttribute("CustomerLastName", lastName);
						YRCEditorInput edIn = new YRCEditorInput(inputElem, inputObj,
								YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY");
							((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
							this.getWizBehavior().setInputObject(edIn);
							setInputObject(edIn);
					}
				}
				
				// Runs the navigation requested before the save, then clears lastAction so a later
				// unrelated save does not navigate again.
				if (lastAction == 1)
					showNextPage();
				else if (lastAction == 0)
					showPreviousPageBasedOnSelection();
				else if (lastAction == 2) {
					// Closing is skipped while the workbench window is already shutting down.
					if (!YRCPlatformUI.isWorkbenchWindowBeingClosed())
						genericCloseTask();
				}
				lastAction = -1;
			}
			else if((ctx.getApiNames())[0].equals("changeOrderForReturnCancel") && (ctx.getApiNames())[1].equals("deleteOrderForReturn")){
				// Cancelling a return with a change followed by a delete closes the task and
				// reopens nothing.
				genericCloseTask();
			}
			else if (((ctx.getApiNames())[0].equals("changeOrderForExchangeCancel")) || ((ctx.getApiNames())[0].equals("changeOrderForReturnCancel"))) {
				genericCloseTask();
				// After an exchange or return cancel, the task is closed and an order summary
				// editor is opened. The editor is keyed by OrderHeaderKey from the element wrapped
				// in the current editor input.
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
						new YRCEditorInput((Element)((YRCEditorInput)getInputObject()).getInputObject(),
								new String[] {"OrderHeaderKey" },"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}
	}

	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
		if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
			// Show the message for the page
			((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_BILLING_ADDRESS"));
		}
		// Reset the exchange flow flags for return entry
		if(isReturnEntry()){
			((YCDReturnEntryWizardBehavior) ((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
			// Re-entering this page in the return flow resets the exchange flags. The customer
			// screen is no longer treated as part of the exchange flow, and the CFO step will be
			// shown again.
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			YRCXmlUtils.setAttribute(rulesNamespaceElement,"CustomerScreenShownAsExchangeFlow","N");
			Element cfoShownBefore = getModel("CFOShownBefore");
			YRCXmlUtils.setAttribute(cfoShownBefore,"CFOToBeShown","true");
		}
	}

	/**
	 * Creates a draft order element when no OrderDetails model exists yet. Otherwise the existing
	 * element is also registered under the orderDetailModel name. The result is always re-read
	 * from OrderDetails.
	 */
	private Element getOrderDetailsModel() {

		Element orderDetailsModel = getModel("OrderDetails");

		if (YRCPlatformUI.isVoid(orderDetailsModel)) {
			// Not having the order element. would need to create a draft order
			Element orderDetails = YCDOrderEntryUtils.createNewDraftOrderElement(enterpriseCode);
			setModel("OrderDetails", orderDetails);
		} else
			setModel("orderDetailModel", orderDetailsModel);

		return getModel("OrderDetails");
	}

	public void handleNextButtonSelected() {

		Element model = getModel("OrderDetails");
		Element model1 = getModel("personInfoModel");

		// BuyerUserId is carried from the person info model onto the order header before the save.
		// A missing OrderDetails model is not created here.
		model.setAttribute("BuyerUserId", YRCXmlUtils.getAttribute(model1, "BuyerUserId"));

		setModel("OrderDetails", model);

		lastAction = 1;

		// Saving is asynchronous. The next page is shown only after a successful API completion,
		// because lastAction is 1.
		saveData();
	}
	private void saveData(){
		YCDAddressCaptureWizard addressPage = ownerComposite.getAddressPage();
		// Starts address verification in the capture wizard. Its result comes back through update.
		addressPage.getWizardBehavior().callVerifyAddress();
	}

	public void handleCheckBoxSelected() {

		// When the box is checked, the form is rebuilt from a copy of the ship-to address. If the
		// order has no ship-to element, the current form is left unchanged.
		if (ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()) {

			Element orderDetailsModel = getOrderDetailsModel();

			Element personInfoShipToElement = YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo");
			if (!YRCPlatformUI.isVoid(personInfoShipToElement)) {
				// Copy the ship to address into a new PersonInfo element
				Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
				YRCXmlUtils.setAttributes(personInfoShipToElement, personInfoElement);
				
				ownerComposite.createAddressPage(personInfoElement, this);
			}

		} else {
			// Start with an empty PersonInfo element defaulted to the ship to
			// or enterprise country
			Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
			// When the box is unchecked, the form restarts empty, with only the same ship-to,
			// order-enterprise and application-enterprise country default used in initPage.
			String country = YRCXmlUtils.getChildElement(getModel("OrderDetails"), "PersonInfoShipTo", true).getAttribute("Country");
			if(YRCPlatformUI.isVoid(country)){
				String orderEnterprise = getModel("OrderDetails").getAttribute("EnterpriseCode");
				if (YRCPlatformUI.isVoid(orderEnterprise)) {
				orderEnterprise = YCDApplicationContext.getInstance().getEnterpriseCode();
					}
				country = YCDApplicationContext.getInstance().getDefaultCountryCode(orderEnterprise);
			}
			personInfoElement.setAttribute("Country", country);
			ownerComposite.createAddressPage(personInfoElement, this);
		}
	}

	public void handleCloseButtonSelected(int selectedDialogOption) {
		// Dialog options 0 and 1 both close the task without saving. Any other option leaves the
		// page open.
		if (selectedDialogOption == 0)
			genericCloseTask();
		else if (selectedDialogOption == 1)
			genericCloseTask();
	}

	/**
	 * Saves the page before moving to the given page.
	 * 
	 * @param pageId
	 */
	public void savePage(String pageId) {
		// Reuses the previous-page flow, so moving to another page also asks to save changes
		// first.
		handlePreviousButtonSelected(pageId);
	}

	private void handlePreviousButtonSelected(String pageId) {
		previousPageToGoTo = pageId;
		lastAction = 0;
		if (isDirty()) {
			// If the user chooses 0, the data is saved and navigation waits for update or
			// handleApiCompletion. If the user chooses 1, changes are discarded and the page
			// leaves now. Any other answer neither saves nor navigates.
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0)
				saveData();
			else if (saveData == 1) {
				if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		} else
			showPreviousPageBasedOnSelection();

	}

	private void showPreviousPageBasedOnSelection() {
		// The page is marked incomplete when leaving backwards, so it has to be completed again
		// later.
		setPageComplete(ownerComposite.getFormId(), false);
		if (YRCPlatformUI.isVoid(previousPageToGoTo))
			showPreviousPage();
		else
			showPreviousPage(previousPageToGoTo);

		// Both fields are reset so the next Previous or save starts without a target page or
		// pending action.
		previousPageToGoTo = "";
		lastAction = -1;
	}

	@Override
	public void saveAndClosePage() {
		// The task closes in handleApiCompletion only after the save succeeds.
		lastAction = 2;
		saveData();
	}

	public void setFocusOnNextButton() {
		ownerComposite.setFocusOnNextButton();
		
	}

	public void setFocusOnPreviousButton() {
		ownerComposite.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}
	public String getEditorID() {
		// Any current part other than the order entry editor is reported as the return editor.
		if(YRCDesktopUI.getCurrentPart() instanceof YCDOrderEntryEditor)
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		else
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}
	
}
