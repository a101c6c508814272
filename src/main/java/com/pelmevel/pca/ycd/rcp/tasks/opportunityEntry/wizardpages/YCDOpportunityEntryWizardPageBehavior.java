/*
 * Drives the opportunity entry wizard page. It validates the header fields and the customer and
 * contact data, builds the manageOpportunity input, and updates the screen when the asynchronous
 * API calls return. handleApiCompletion receives the results of manageOpportunity,
 * getOpportunityDetails, getCommonCodeList, copyOrder and createOrder. Much of the screen state
 * depends on whether opportunityKey is set, which switches the page from create mode to details
 * mode. The embedded customer search page supplies the selected customer, the contact and the
 * address models. The quote actions either open the quote editor directly or go through a name
 * popup whose result comes back through actionPerformed. The fields customerType, newCustomer,
 * customerCurrency and currentDate are set during initialization and by UI events, and are read
 * during save and quote creation.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens.YCDAlternateQuotePopup;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDCopyQuoteWithOpportunityAction;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements IYCDUIChangeListener so the quote name popup, once this object is registered on it in
 * openQuoteNamePopup, can hand its result back through actionPerformed.
 */
public class YCDOpportunityEntryWizardPageBehavior  extends YCDOpportunityEntryWizardPageBaseBehavior implements IYCDUIChangeListener{
	/**
	 * Raw constructor input, kept so it can be passed unchanged to the quote name popup.
	 */
	private Object input;

	private YCDOpportunityEntryWizardPageHelper helper;
	private String formId;
	/**
	 * Stays void until an opportunity is loaded in initPage or first saved. Its voidness is what
	 * setCSRMessage, setHeaderTitle, hideCopyButtons and updateScreenAfterChangesAndSetModel test
	 * to tell create mode from details mode.
	 */
	private String opportunityKey = null;
	/**
	 * "01" is set when the business radio is chosen and "02" for consumer. setAddress,
	 * hidePanelsInCustomerScreen and handleNextButtonSelected use it to pick the sold-to or the
	 * ship-to address panel.
	 */
	private String customerType;
	/**
	 * Starts as today for a new opportunity and is replaced by the Createts of a saved or loaded
	 * opportunity. hasInvalidCloseDate uses it as the earliest allowed close date.
	 */
	private Date currentDate;
	/**
	 * Set to true only by showOrHidePanelsInNewCustomerMode. In that mode the address panel used
	 * on save depends on customerType alone, not on the business radio button.
	 */
	private boolean newCustomer = false;
	/**
	 * Default currency picked from the customer's currency list by setCustomerCurrency. When it is
	 * void, getCustomerCurrency falls back to the inner page default.
	 */
	private String customerCurrency = null;
	/**
	 * OrderNo of the primary quote from the last getOpportunityDetails result. markQuoteAsPrimary
	 * compares against it so the current primary is not marked again.
	 */
	private String primaryQuoteOrderNumber;

	/*
	 * Constructor
	 */
	public YCDOpportunityEntryWizardPageBehavior(
			YCDOpportunityEntryWizardPage parent, String formId, Object input,
			YCDOpportunityEntryWizardPageHelper helper) {
		// call to super constructor
		super(parent, formId, input);
		// set Instance Variables
		this.input = input;
		this.helper = helper;
		this.formId = formId;

	}

	
	/**
	 * Called when an asynchronous API call or batch finishes. It applies each returned output to
	 * the screen according to the API name.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// The base behavior gets the first chance at the result. If it reports the context as
		// handled, nothing below runs.
		if(handleBaseApiCompletion(ctx, true)) {
			return;
		}
		
		// A status below 1 means the call did not succeed, so none of the outputs are applied.
		if (ctx.getInvokeAPIStatus() < 1 ) {
			return;
		}

		// When the page was closed while the call was in flight, the result is only traced,
		// because the widgets can no longer be updated.
		if (this.parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		}

		// A batch, such as the one built in markQuoteAsPrimary, returns names and outputs in
		// parallel arrays. Index i pairs each API name with its own output, and the outputs are
		// handled in call order.
		String[] apiNames = ctx.getApiNames();
		int length = apiNames.length;

		for (int i = 0; i < length; i++) {

			String apiName = apiNames[i];
			if (apiName.equals("getCommonCodeList")) {
				Document outXml = ctx.getOutputXmls()[i];
				Element commonCodeOutput = outXml.getDocumentElement();
				setModel("CommonCodeList",commonCodeOutput); 
			} else if (apiName.equals("manageOpportunity")) {
				// The message is chosen before the screen update sets opportunityKey. On a first
				// save the key is still void, so the "created" text is chosen instead of the
				// "saved" text.
				setCSRMessage();
				Element output = ctx.getOutputXmls()[i].getDocumentElement();
				updateScreenAfterChangesAndSetModel(output);
				setCustomerMsg();
				setDirty(false);
			} else if (apiName.equals("getOpportunityDetails")) {
				Element output = ctx.getOutputXmls()[i].getDocumentElement();
				String status = output.getAttribute("Status");
				Element primaryQuote = YRCXmlUtils.getChildElement(output,"PrimaryQuote");
				if(!YRCPlatformUI.isVoid(primaryQuote)){
					String primaryQuoteOrderNo = primaryQuote.getAttribute("OrderNo");
					setPrimaryQuoteOrderNumber(primaryQuoteOrderNo);
				}
				// Status is compared as a string, character by character. For example "1100"
				// against "1000.030" gives '1' > '0' at the second character, so the result is >=
				// 0 and the editor input is refreshed, while "1000.010" sorts below and skips the
				// refresh.
				if(status.compareTo("1000.030") >= 0)
				{
					updateEditorInput(output);
				}
				Element outputxml = ctx.getOutputXmls()[i].getDocumentElement();
				updateScreenAfterChangesAndSetModel(outputxml);
				setOrderDetailsModel(output);
				hideOrShowNewQuoteButton(output);
				showOpportunityIdFields();
				setCustomerMsg();
				setFocusOnFirstControl();
				setDirty(false);
			} else if (apiName.equals("copyOrder") || apiName.equals("createOrder")) {
				Element output = ctx.getOutputXmls()[i].getDocumentElement();
				openQuoteEntryFlow(output);
				handleCloseAction();
			} 
		}
	}

	private void setPrimaryQuoteOrderNumber(String primaryQuoteOrderNo) {
		this.primaryQuoteOrderNumber = primaryQuoteOrderNo;
		
	}


	/**
	 * Walks the children of the Error element, reading their Name and Value attributes. If any
	 * entry is named OwnerUserID, focus goes to the owner combo; otherwise it goes to the co-owner
	 * combo. The invalid user dialog is shown in every case and true is always returned.
	 */
	private boolean handleInvalidUserId(Element element) {

		boolean ownerField = false;
		boolean showError = false;
		
		Element errorElem = YRCXmlUtils.getChildElement(element, "Error");
		Iterator it = YRCXmlUtils.getChildren(errorElem);
		while(it.hasNext()) {

			Element attribute = (Element) it.next();
			String name = YRCXmlUtils.getAttribute(attribute, "Name");
			String value = YRCXmlUtils.getAttribute(attribute, "Value");

			if(YRCPlatformUI.equals(name, "ErrorCode")) {

			 if (YRCPlatformUI.equals(value, "YCP0084") && !showError) {
					showError = true;

				}
			}

			if(YRCPlatformUI.equals(name, "OwnerUserID")) {
				ownerField = true;
			}
		}

		YRCPlatformUI.showError("Invalid_User_Title",
				"Invalid_User_Message");
		setFocusOnField(ownerField);
		return true;
	}


	/**
	 * true focuses the owner combo and false focuses the co-owner combo; no other field is chosen
	 * here.
	 */
	private void setFocusOnField(boolean ownerField) {


		if(ownerField) {
			this.parent.cmbOwner.setFocus();

		} else {
			this.parent.cmbCowner.setFocus();
		}
	}

	/**
	 * Makes the opportunity ID label and value visible once an opportunity exists, then relayouts
	 * the page so the newly shown controls get space.
	 */
	private void showOpportunityIdFields(){

		hideOrShowControl(this.parent.lblOpportunityId,true);
		hideOrShowControl(this.parent.lblOpportunityIdValue,true);
		this.parent.layout(true,true);
	}

	/*Refreshes the Add Related task Panel*/
	private void refreshRelatedTask(){
		pageChanged("PROP_TASK");
	}

	/**
	 * Applies two rules in sequence. A status at or above "1000.030" hides the New button and
	 * disables the new-quote action, and any existing Order in the OrderList does the same. Only
	 * when there are no orders and the status is below that value is the action enabled. With no
	 * orders the copy buttons are hidden as well.
	 */
	private void hideOrShowNewQuoteButton(Element output){
					
		String status = output.getAttribute("Status");
		if ( status.compareTo("1000.030") >= 0 ) {
			hideOrShowControl(parent.bttnNew,false);
			parent.bttnNew.getParent().layout(true, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler", false);
		} else {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler", true);
		}
		
		Element orderList = YRCXmlUtils.getChildElement(output,
		"OrderList");
		// getElementsByTagName counts Order elements at any depth under OrderList, so the output
		// must carry an OrderList child for this count to run.
		NodeList orderElem = orderList.getElementsByTagName("Order");
		int length = orderElem.getLength();
		if (!YRCPlatformUI.equals(length, 0)) {

			hideOrShowControl(parent.bttnNew,false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler", false);
			parent.bttnNew.getParent().layout(true, true);

		} else if (YRCPlatformUI.equals(length, 0)) {
			hideCopyButtons();
			if (status.compareTo("1000.030") < 0 ) {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDNewQuoteHandler", true);
			}
		}
	}


	/**
	 * Opens the quote that copyOrder or createOrder just returned. If a quote editor for the same
	 * OrderHeaderKey already exists it is brought forward instead; otherwise a new editor starts
	 * on the YCD_TASK_QUOTE_ENTRY task.
	 */
	private void openQuoteEntryFlow(Element output){
		
		// getting the OHK from order 
		String ohk = output.getAttribute("OrderHeaderKey");

		// call Method to check if a Quote entry Editor is already Opened for the same order
		// if yes , then bring Focus to the Already Opened Editor Else Open New Quote Entry Editor.
		boolean isQuoteEntryEditorFound = isQuoteEditorFound(ohk);
		if(!isQuoteEntryEditorFound){
			// creating new YRC Editor Input
			YRCEditorInput temp = new YRCEditorInput(output,YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_ENTRY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);
		}	
			
	}
	/**
	 * Publishes the OrderList under the OrderList_Output model so bindings on that model receive
	 * the opportunity's quotes. A void output leaves the model untouched.
	 */
	private void setOrderDetailsModel(Element output) {
		
			 if (!YRCPlatformUI.isVoid(output)) {
			Element orderElem = YRCXmlUtils.getChildElement(output,"OrderList");
			setModel("OrderList_Output", orderElem);
			
        }
	}
	
	/**
	 * Shared refresh after a save or a load. The block guarded by a void opportunityKey runs only
	 * on the first save. That block switches the page out of create mode: it rebuilds the editor
	 * input, passes the customer name to the wizard, stores the new key and shows the ID fields.
	 */
	private void updateScreenAfterChangesAndSetModel(Element output){
		
		setModel("getOpportunityDetails_output",output);
		hideOrShowControl(parent.lblStatusValue,true);
		hidePanelsInCustomerScreen();
		hideAndShowNotesPanels(output);
		((YCDOpportunityEditor) YRCDesktopUI.getCurrentPart()).updateEditorTitleAfterSavingChanges(output.getAttribute("OpportunityName"),true);
		if(YRCPlatformUI.isVoid(opportunityKey))
		{
			currentDate=YRCDateTimeUtils.newDate();
			setCSRMessage();
			YRCWizard wiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
			updateEditorInput(output);
			if(wiz instanceof YCDOpportunityEntryWizard){
				YCDOpportunityEntryWizardBehavior wizBeh = ((YCDOpportunityEntryWizard)wiz).getWizardBehavior();
				wizBeh.setInputForCustomerName(output);
			}
			setOpportunityKey(output.getAttribute("OpportunityKey"));
			showOpportunityIdFields();
			hideCopyButtons();
			this.parent.layout(true,true);

		}
		// Replaces today with the record's creation time. From here on, close date validation
		// measures against the creation date.
		currentDate=YCDDateTimeUtils.getDateFromXml(output.getAttribute("Createts"), true);
		setImportantNotes(output);
		setAddress(output);
		setHeaderTitle();
		
		// At this point the key is set on both the load path and the first-save path, so the
		// customer panel and the quotes composite become visible.
		if(!YRCPlatformUI.isVoid(opportunityKey)){
			hideOrShowControl(this.parent.cstmCustomerSearchPnl,true);
			
			// Quote Panel is enabled
			hideOrShowControl(this.parent.cmpstQuotes, true);
			this.parent.layout(true,true);
		}
		
		refreshRelatedTask();
		
		// enable add a note action
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction", true);
		this.parent.layout(true,true);
		
		
	}
	
	/**
	 * The customer message is shown only once an opportunity exists.
	 */
	private void setCustomerMsg() {
		if(!YRCPlatformUI.isVoid(opportunityKey)){
			setCustomerMessage(YRCPlatformUI.getString("YCD_OPPORTUNITY_CUSTOMER_MSG")); 
		}
		
	}


	/**
	 * Chooses the created text while no key exists and the saved text afterwards. It overloads the
	 * base setCSRMessage(String).
	 */
	private void setCSRMessage() {
		if(YRCPlatformUI.isVoid(opportunityKey)){
			setCSRMessage(YRCPlatformUI.getString("YCD_OPPORTUNITY_CREATED_SUCCESSFULY"));
		}else{
			setCSRMessage(YRCPlatformUI.getString("YCD_OPPORTUNITY_SAVED_SUCCESSFULY"));
		}
		
	}


	/**
	 * Wraps the output as a new editor input and keeps the task name of the current input. The
	 * same input is given to the editor, the wizard behavior and this page so all three stay in
	 * step.
	 */
	private void updateEditorInput(Element output){
		
		YRCEditorInput edIn = new YRCEditorInput(output,output,YCDEditorStore.getOpportunityEditorComparisonAttributes(),((YRCEditorInput)getInputObject()).getTaskName());
		((YCDOpportunityEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
		getWizBehavior().setInputObject(edIn);
		setInputObject(edIn);
	}
	/**
	 * Copies the BuyerContactAddress attributes into a fresh PersonInfo element. The result goes
	 * to the sold-to panel for a business customer ("01") and to the ship-to panel otherwise.
	 */
	private void setAddress(Element output) {
		
		Element buyerContactAddress = YRCXmlUtils.getChildElement(output, "BuyerContactAddress");
		Element personInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
		
		YCDXMLUtils.setAttributes(buyerContactAddress, personInfo);
		
		if(YRCPlatformUI.equals(customerType, "01"))
			getSoldToAddressPnlBehavior().setAddressModel(personInfo, getContextOrganizationCode());
		else 
			getShipToAddressPnlBehavior().setAddressModel(personInfo,getContextOrganizationCode());
		
		
	}


	private YCDAddressPanelBehavior getSoldToAddressPnlBehavior() {
		return ((YCDAddressPanel) getInnerPageBehavior().pnlSoldToAddress()).getBehavior();
	}
	
	private YCDAddressPanelBehavior getShipToAddressPnlBehavior() {
		return ((YCDAddressPanel) getInnerPageBehavior().pnlShipToAddress()).getBehavior();
	}

	/**
	 * Drops the customer search part and hides the address panel the customer type does not use.
	 * The bill-to panel is always hidden. customerType must already be set, because equals is
	 * called on it directly.
	 */
	private void hidePanelsInCustomerScreen() {
		
		getInnerPageBehavior().removeCustomerSearch(true);
		if(customerType.equals("01")){
			getInnerPageBehavior().hideOrShowControl(getInnerPageBehavior().pnlShipTo(), false);
			getInnerPageBehavior().pnlShipTo().isVisible();
		} else{
			getInnerPageBehavior().hideOrShowControl(getInnerPageBehavior().pnlSoldTo(), false);
		}
		getInnerPageBehavior().hideOrShowControl(getInnerPageBehavior().pnlBillTo(), false);
		
		
	}


	/**
	 * Swaps the note entry composite for the important notes composite after the opportunity is
	 * saved or loaded.
	 */
	private void hideAndShowNotesPanels(Element output) {
		
		hideOrShowControl(parent.cstmNotes,false);
		hideOrShowControl(this.parent.cmpstImportantNotes,true);
		
	}


	private void setOpportunityKey(String attribute) {
		this.opportunityKey = attribute;		
	}
	
	protected String getOpportunityKey(){
		return this.opportunityKey;
	}

	/**
	 * Validates in a fixed order and stops at the first failure, showing an error and focusing the
	 * offending field. The order is: close date, success rate, value, name, customer, then
	 * contact. Only when every check passes is the manageOpportunity input completed and sent.
	 */
	public void handleNextButtonSelected() {
		
		
		Element inputModel = getTargetModel("manageOpportunity_input");
		String probableSuccessRate = inputModel.getAttribute("ProbableSuccessRate");
		String anticipatedCloseDate = inputModel.getAttribute("ExpectedCloseDate");
		String currencyValue =inputModel.getAttribute("CurrencyValue");
		
		// A close date before currentDate fails. A date on the same day passes because
		// hasInvalidCloseDate drops the time part.
		if(hasInvalidCloseDate(anticipatedCloseDate)){
			YRCPlatformUI.showError("Error", "Anticipated_Close_Date_Error");
			parent.txtDate.setFocus();
			return;
		}
		// validations
		if(!YRCPlatformUI.isVoid(probableSuccessRate)){
			try{
				Double dProbableSuccessRate =  Double.parseDouble(probableSuccessRate);
				if(dProbableSuccessRate > 100 || dProbableSuccessRate < 0)
				{
					YRCPlatformUI.showError("Error", "Probability_Of_Success_Error");
					parent.txtSuccess.setFocus();
					return;
				}
			}
			catch(NumberFormatException e){
				YRCPlatformUI.showError("Error", "Probability_Of_Success_Error");
				parent.txtSuccess.setFocus();
				return;
			}
		}
			
		// The opportunity value must be numeric and not negative. "-5" gives the negative error
		// and "abc" gives the string error.
		if(!YRCPlatformUI.isVoid(currencyValue)){
			try{
				Double dCurrencyValue = Double.parseDouble(currencyValue);
				if(dCurrencyValue < 0) {
					YRCPlatformUI.showError("Error", "Opportunity_Value_Negative_Error");
					parent.txtOpportunityValue.setFocus();
					return;
				}
			}
			catch(NumberFormatException e){
				YRCPlatformUI.showError("Error", "Opportunity_Value_String_Error");
				parent.txtOpportunityValue.setFocus();
				return;
			}
		}
		
		// Puts the stored key on the input so the save refers to the same opportunity. On a first
		// save no key exists yet and none is added.
		if(!YRCPlatformUI.isVoid(getOpportunityKey()))
		{
			inputModel.setAttribute("OpportunityKey", getOpportunityKey());
		}

		if(YRCPlatformUI.isVoid(inputModel.getAttribute("OpportunityName"))){
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			parent.txOpportunityName.setFocus();
			return;
		}
																	 
		// The buyer address element is created here and filled only after the contact check
		// passes.
		Element buyerContactAddress = YRCXmlUtils.createChild(inputModel, "BuyerContactAddress");
		inputModel.setAttribute("EnterpriseCode", getContextOrganizationCode());
		inputModel.setAttribute("DocumentType", YCDApplicationContext.getInstance().getOpportunityDocumentType());
		Element addressModel = null;
		// For an existing customer, the business radio or customer type "01" selects the sold-to
		// panel; otherwise the ship-to panel is used. For a new customer, the type alone decides.
		if(newCustomer==false)
		{
			//check for rad business button or soldtopnl
			if(getInnerPageBehavior().getBusinessRadioBttn().getSelection()|| YRCPlatformUI.equals(customerType, "01"))
			{
				//get soldto panl
				YCDAddressPanel soldToAddress =((YCDAddressPanel) ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).getBehavior().getPnlSoldToAddress());
				addressModel = soldToAddress.getBehavior().getTargetModel(false);

			} else {
				//else get ship to panel
				YCDAddressPanel shipToAddress= (YCDAddressPanel) ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).getBehavior().getPnlShipToAddress();
				addressModel = shipToAddress.getBehavior().getTargetModel(false);
			}

			
		} else if(YRCPlatformUI.equals(customerType,"01")){
			YCDAddressPanel soldToAddress =((YCDAddressPanel) ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).getBehavior().getPnlSoldToAddress());
			addressModel = soldToAddress.getBehavior().getTargetModel(false);
			
		} else{
			YCDAddressPanel shipToAddress= (YCDAddressPanel) ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).getBehavior().getPnlShipToAddress();
			addressModel = shipToAddress.getBehavior().getTargetModel(false);
		}
		
		
		Element currentContact = getInnerPageBehavior().getModel("CurrentContact");
		Element customerModel = getInnerPageBehavior().getModel("selectedCustomer");
		// A customer must be selected; its CustomerID is sent as BillToID.
		if(YRCPlatformUI.isVoid(customerModel)) {
			YRCPlatformUI.showError("TITLE_MISSING_CUSTOMER", "You_Must_Define_A_Customer_Before_Continuing_With_This_Opportunity");
			return;
		}
		else{
			String customerId = customerModel.getAttribute("CustomerID");
			inputModel.setAttribute("BillToID", customerId);
		}
		
		// A contact is mandatory. The CurrentContact model must exist for this lookup to work.
		String contactId = currentContact.getAttribute("CustomerContactID");
		if(YRCPlatformUI.isVoid(contactId)){
			YRCPlatformUI.showError("Contact_Required", "Contact_Required_To_Continue");
			return;
		}
		else{

			// Blank names on the address are filled from the contact. For example, an empty
			// address FirstName and a contact FirstName of "X" send "X".
			String firstName = addressModel.getAttribute("FirstName");
			if (YRCPlatformUI.isVoid(firstName))
			{
				firstName = currentContact.getAttribute("FirstName");
			}
			String lastName = addressModel.getAttribute("LastName");
			if (YRCPlatformUI.isVoid(lastName))
			{
				lastName = currentContact.getAttribute("LastName");
			}
			addressModel.setAttribute("LastName", lastName);
			addressModel.setAttribute("FirstName", firstName);

			YCDXMLUtils.setAttributes(addressModel, buyerContactAddress);	
		}

		inputModel.setAttribute("CustomerContactID", contactId);
		
		YCDNoteComposite noteComposite = (YCDNoteComposite) parent.cstmNotes;
		Element notesModel = noteComposite.getNoteElement();

		// Only on the first save is the first entered note attached. It is tagged with a creation
		// reason code and imported only if its NoteText is not void.
		if(YRCPlatformUI.isVoid(opportunityKey)){
			Element noteElement = YRCXmlUtils.getFirstChildElement(notesModel);
			String notesText = YRCXmlUtils.getAttribute(noteElement,"NoteText");
			if(!YRCPlatformUI.isVoid(notesText)){
				noteElement.setAttribute("ReasonCode","SAA_OPPORTUNTIY_CREATED");
				YRCXmlUtils.importElement(inputModel, notesModel);
			}

		}


		// Sends the whole document that owns the target model, so everything added to inputModel
		// above travels with the call.
		callManageOpportunityApi(inputModel.getOwnerDocument());

	}


	/**
	 * Compares dates with the time part removed, so only a day before currentDate counts as
	 * invalid. Any exception, such as an empty or unparseable date, leaves the result false.
	 */
	private boolean hasInvalidCloseDate(String anticipatedCloseDate) {
		boolean invalid = false;
		try{
			Date closeDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.getDate(anticipatedCloseDate));
			Date dateToCompare = YRCDateTimeUtils.getDateWithoutTime(currentDate);
			if(closeDate.before(dateToCompare)) {
				invalid = true;	
			}
		}catch(Exception e) {

		}
		return invalid;
	}


	/**
	 * Uses WIZARD_ID rather than this page's formId as the form id, and turns off the default
	 * error display for the call.
	 */
	private void callManageOpportunityApi(Document ownerDocument) {
		YRCApiContext context=new YRCApiContext();
		context.setApiName("manageOpportunity");
		context.setFormId(WIZARD_ID);
		context.setInputXml(ownerDocument);
		context.setShowError(false);
		callApi(context);
		
		
	}


	/**
	 * A dirty page asks OK/Cancel first. Index 0 (Ok) closes the opportunity editor with false
	 * passed for saving, and Cancel leaves it open. A clean page closes straight away.
	 */
	public void handleCloseButtonSelected() {
		
		
		if(isDirty()){
			int selectedDialogOption = 0;
			String[] buttonTextKeys = {"Ok_Button","Cancel_Button"};
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", buttonTextKeys, 4, "Ok_Button");	
			int result = dialog.getSelectedIndex();
			if(result ==0){
				selectedDialogOption = 1;
			}
			if(selectedDialogOption==1)
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",false);
		}else
	
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",false);
		
	}


	/**
	 * Builds the minimal <Opportunity OpportunityKey="..."/> input for getOpportunityDetails.
	 */
	public Document inputForLoadingOpportunityDetails(String key){	
		
		Element opportunityElem = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		opportunityElem.setAttribute("OpportunityKey", key);
		return opportunityElem.getOwnerDocument();

	}
	
	public YCDCustomerSearchPageBehavior getInnerPageBehavior() {
		return (((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl)
                .getBehavior());
}
	

	/**
	 * Sets the currency labels and registers this page with the inner customer page before the
	 * base initialization. An input that carries an OpportunityKey loads the existing
	 * opportunity's customer and enables the quote buttons. Otherwise the page is prepared for a
	 * new opportunity. Both paths end by requesting the LEAD_ORIGIN codes and defaulting the
	 * owner.
	 */
	@Override
	public void initPage() {
		
		setCurrencyValues();
		getInnerPageBehavior().setWizardPageBehavior(this);
		super.initPage();
		
		if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("OpportunityKey"))){
			// enable add a note action for an existing opportunity
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction", true);
			getInnerPageBehavior().callCustomerDetails(getCustomerInput(getInputElement()), getInputElement().getAttribute("CustomerContactID"), getInputElement().getAttribute("OpportunityKey"));
			setOpportunityKey(getInputElement().getAttribute("OpportunityKey"));
			setHeightForCustomerPanel();
			enableOrDisableButtons();
			setCSRMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}else{
			String customerType = getInputElement().getAttribute("CustomerType");
			if (!YRCPlatformUI.isVoid(customerType)) {
				setCustomerType(customerType);

			}
			getInnerPageBehavior().initPage(getInputElement());


			// In this branch the key is already void, so the test reduces to whether the input
			// supplied a customer type. With a type, the new-customer panels are used; without
			// one, the inner page's default panels and title apply.
			if(YRCPlatformUI.isVoid(getInputElement()
					.getAttribute("OpportunityKey")) && !YRCPlatformUI.isVoid(customerType)){

				showOrHidePanelsInNewCustomerMode(customerType);

			} else { 

				getInnerPageBehavior().hidePanelsAndSetTitle();

			}	
			hideOrShowControl(this.parent.cstmCustomerSearchPnl,true);	
			hideOrShowControl(this.parent.cmpstQuotes, false);
			hideCopyButtons();
			this.parent.layout(true,true);
			// A new opportunity validates its close date against today.
			currentDate=YRCDateTimeUtils.newDate();
		}
		
		setHeaderTitle();
		// Requests the LEAD_ORIGIN common codes. The reply lands in handleApiCompletion and is
		// stored as the CommonCodeList model.
		callDocumentCommonCodeList(getContextOrganizationCode(),
				YCDApplicationContext.getInstance().getOpportunityDocumentType(), "LEAD_ORIGIN");
		/*Populating the login user in owner field*/
		setModelForOwner();
		setFocusOnFirstControl();


	}

	/**
	 * The reply is handled by the getOpportunityDetails branch of handleApiCompletion.
	 */
	public void callOpportunityDetailsAPI() {
		callApi("getOpportunityDetails",
				inputForLoadingOpportunityDetails(
						getInputElement().getAttribute("OpportunityKey")));
	}

	
	/**
	 * A currency with a prefix symbol shows only the prefix label. When there is no prefix symbol,
	 * the postfix symbol is shown and the prefix label is hidden.
	 */
	private void setCurrencyValues() {
		String currency = YCDApplicationContext.getInstance().getUserCurrency();
		String currencyPostfixSymbol = YRCPlatformUI.getCurrency(currency).getPostfixSymbol();
		String currencyPrefixSymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
		
		if(YRCPlatformUI.isVoid(currencyPrefixSymbol)){
			parent.lblPostfix.setText(currencyPostfixSymbol);
			hideOrShowControl(parent.lblPrefix, false);
		}else{
			hideOrShowControl(parent.lblPostfix,false);
			parent.lblPrefix.setText(currencyPrefixSymbol);
		}
		
		parent.layout(true, true);
	}


	/**
	 * The copy and mark-primary buttons are always hidden. Their toolbar actions are disabled only
	 * while no opportunity key exists.
	 */
	private void hideCopyButtons() {
		
			hideOrShowControl(parent.bttnCopyNew, false);
			hideOrShowControl(parent.bttnCopyAlternate, false);
			hideOrShowControl(parent.bttnMarkAsPrimary, false);
			if(YRCPlatformUI.isVoid(opportunityKey))
			{
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsAlternate", false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsNewAction", false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDMarkQuoteAsPrimaryAction", false);
				
			}
		
	}

	/*Sets the height of the container having the customer panel*/
	private void setHeightForCustomerPanel(){

			// Gives the customer panel a fixed height hint of 190 while letting it fill and grab
			// extra space in both directions.
			GridData gridData = new GridData();
			gridData.heightHint = 190;
			gridData.grabExcessHorizontalSpace = true;
			gridData.horizontalAlignment = SWT.FILL;
			gridData.grabExcessVerticalSpace = true;
			gridData.verticalAlignment = SWT.FILL;
			parent.cstmCustomerSearchPnl.setLayoutData(gridData);
			parent.layout(true, true);

	}


	/*Returns Customer Search Input Element*/
	private Element getCustomerInput(Element input) {
		// Builds the customer lookup input from the opportunity's BillToID and EnterpriseCode.
		Element customer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		customer.setAttribute("CustomerID", input.getAttribute("BillToID"));
		customer.setAttribute("OrganizationCode",
				input.getAttribute("EnterpriseCode"));
		return customer;
	}


	/**
	 * Replaces the getOpportunityDetails_output model with a stub holding only the login user as
	 * OwnerUserID, so the owner combo defaults to the current user.
	 */
	private void setModelForOwner() {
		// Setting the login userid of the application by default in owner combo.
		String loginUser=YCDApplicationContext.getInstance().getLoginId();
		Element opportunityElem = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		opportunityElem.setAttribute("OwnerUserID",loginUser);
		setModel("getOpportunityDetails_output",opportunityElem);
		setFocusOnFirstControl();
					
	}

	/**
	 * The title reflects the mode: create while no key exists, details once it does.
	 */
	protected void setHeaderTitle() {
		if (YRCPlatformUI.isVoid(opportunityKey)) {

			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Create_Opportunity"));
		} else {
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Opportunity_Details"));
		}
	}

	public void viewNotes() {
		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction");
	}

	/**
	 * Receives results from popups. An Element named Event carries a picked user; the helper's
	 * selected field decides whether its Loginid goes to the owner combo or to the co-owner combo.
	 * Any other Element is treated as notes. A String is a quote name from the quote name popup.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		
		Object obj = e.getObject();
		//If object is Element for user events
		if(obj instanceof Element){
			Element elemOpportunity = (Element)obj;
			//Used to reuse the UI component to send and receive both user and Notes.
			//Hence checking if notes or event is raised for adding in to notes
			if(elemOpportunity.getNodeName().equals("Event")){
				Element userElem = YRCXmlUtils.getFirstChildElement(elemOpportunity);
				String selectedField = helper.getSelectedField();

				if(YRCPlatformUI.equals(selectedField,"Owner")){
					parent.cmbOwner.setText(userElem.getAttribute("Loginid"));

				} else {
					parent.cmbCowner.setText(userElem.getAttribute("Loginid"));
				}
			}
			else
				setImportantNotes(elemOpportunity);
			//If object is string,then callManageOrder later will decide order or alternate quote scenarios
		}
		else if(obj instanceof String){
			String quoteName = (String) obj;
			callManageOrder(quoteName);
		}
		
		

	}

	/**
	 * When a quote row is selected, copyOrder copies it as an alternate under the row's
	 * opportunity key, falling back to this page's key. When no row is selected, createOrder makes
	 * a new quote. In both cases the entered name is used.
	 */
	private void callManageOrder(String quoteName) {
		Element input = null;
		TableItem[] selectedItems = parent.tblQuotes.getSelection();
		int len = selectedItems.length;
		if(len > 0){
			/*If a quote is selected,
			 * this is not a new quote scenario,
			 * hence calling copyOrder API to create an alternate quote.
			 */
			Element selectedItem = (Element) selectedItems[0].getData();
			String sOpportunityKey = selectedItem.getAttribute("OpportunityKey");
			if(YRCPlatformUI.isVoid(sOpportunityKey))
			{
				sOpportunityKey = opportunityKey;
			}
			input = YCDCopyQuoteWithOpportunityAction.getInputForCopyOrder(selectedItem.getAttribute("OrderHeaderKey"),sOpportunityKey,quoteName);
			callApi("copyOrder",input.getOwnerDocument());
			
			
		}else{
			/*If no quote is selected,
			 * this is a new quote scenario,
			 * hence calling createOrder API to create a new quote.
			 */
			input = getInputForCreateOrder();
			input.setAttribute("OrderName",quoteName);
			callApi("createOrder",input.getOwnerDocument());
		}		
	}


	/*Sets the opportunity name and owner in the order input.*/
	private void setOpportunityAttributesInOrder(Element input) {
		
		Element opportunityElem = YRCXmlUtils.createChild(input, "Opportunity");
		opportunityElem.setAttribute("OpportunityName",input.getAttribute("OrderName") );
		opportunityElem.setAttribute("OwnerUserID", YCDApplicationContext.getInstance().getLoginId() );
		
	}


	/*Returns Input Xml for new quote scenario*/
	private Element getInputForCreateOrder() {


		Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		orderElem.setAttribute("EnterpriseCode", getContextOrganizationCode());
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			orderElem.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}

		YCDAddressPanel shipToAddress= (YCDAddressPanel) ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).getBehavior().getPnlShipToAddress();
		Element currentContact = getInnerPageBehavior().getModel("CurrentContact");
		Element addressModel = shipToAddress.getBehavior().getTargetModel(false);

		Element personInfoBillTo= YRCXmlUtils.createChild(orderElem,"PersonInfoBillTo");
		Element personInfoShipTo= YRCXmlUtils.createChild(orderElem,"PersonInfoShipTo");

		String currency = getCustomerCurrency();
		if (!YRCPlatformUI.isVoid(currency))
		{
			Element priceInfo= YRCXmlUtils.createChild(orderElem,"PriceInfo");
			priceInfo.setAttribute("Currency", currency);

		}
		Element customerModel= getInnerPageBehavior().getModel("selectedCustomer");
		// Expects a selected customer model to exist, since its attributes are read directly.
		if(YRCPlatformUI.equals(customerModel.getAttribute("CustomerType"),"01")){
			Element personInfoSoldTo = YRCXmlUtils.createChild(orderElem,"PersonInfoSoldTo");
			YCDXMLUtils.setAttributes(addressModel, personInfoSoldTo);
		}
		orderElem.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

		orderElem.setAttribute("BillToID",customerModel.getAttribute("CustomerID"));
		orderElem.setAttribute("CustomerContactID",currentContact.getAttribute("CustomerContactID"));

		orderElem.setAttribute("OpportunityKey", getOpportunityKey());
		orderElem.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		orderElem.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());
		orderElem.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
		
		Element eInnerPanel = getInnerPageBehavior().getOrderInputElement();
		Element ePriceInfo = YRCXmlUtils.getChildElement(eInnerPanel,
        "PriceInfo", true);
		if(YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency"))){
			ePriceInfo.setAttribute("Currency", getInnerPageBehavior().getDefaultCurrency());
		}
		
		Element eNewPrice = YRCXmlUtils.getChildElement(orderElem,
        "PriceInfo", true);
		if(YRCPlatformUI.isVoid(eNewPrice.getAttribute("Currency"))){
			eNewPrice.setAttribute("Currency", ePriceInfo.getAttribute("Currency"));
		}
	
		YCDXMLUtils.setAttributes(addressModel, personInfoBillTo);
		YCDXMLUtils.setAttributes(addressModel, personInfoShipTo);
		
	
		return orderElem;
	}

	/*This method sets the important notes panel*/
	private void setImportantNotes(Element elemOpportunity) {

		Element notesElement = YRCXmlUtils.getChildElement(elemOpportunity,"Notes");
		if(YRCPlatformUI.equals(elemOpportunity.getNodeName(), "Notes"))
			notesElement = elemOpportunity;
		if(YRCPlatformUI.isVoid(notesElement)){
			notesElement = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		}
		YRCXmlUtils.sortChildren(notesElement,
				new String[] {"ContactTime"},false,false);
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']", XPathConstants.NODESET);
		helper.addOrderNoteList(notesList, getContextOrganizationCode());


	}

	/**
	 * Reads EnterpriseCode from the screen input. When it is missing, an error is shown and null
	 * is returned.
	 */
	@Override
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))){
			return getInputElement().getAttribute("EnterpriseCode");
		} else {
			YRCPlatformUI.showError("Input Missing Organization", "Organization is missing from input to screen"); 
			return null;
		}
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		return null;
	}
	
	/**
	 * This method is called when selection of table item changes in the table
	 * control cmpstQuotes
	 */
	public void onSelectAction() {
		TableItem[] selectedItems = parent.tblQuotes.getSelection();
		int selectionLen = selectedItems.length;
		if (selectionLen > 0) {
			for (int i=0;i<selectionLen;i++) {
				Element selectedItem = (Element)selectedItems[i].getData();
				openSelectedQuote(selectedItem);
			}
		}
	}
	
	/** This method is used to open the selected quote in quote editor for further action to be performed on the quote. 
	 * @param selectedItem
	 */
	private void openSelectedQuote(Element selectedItem) {
		
		openQuoteDetails(selectedItem);
	}
	
	/**<br>This method called when a quote is selected in the quotes panel to display the associated quote details in the quote editor for further action to be performed on the quote
	 * 
	 * @param selectedItem is a element containing Order Header Key
	 */
	private void openQuoteDetails(Element selectedItem) {
		
		// getting the OHK
		String ohk = selectedItem.getAttribute("OrderHeaderKey");

		// call Method to check if a Quote entry Editor is already Opened for the same order
		// if yes , then bring Focus to the Already Opened Editor Else Open New Quote Entry Editor.
		boolean isQuoteEntryEditorFound = isQuoteEditorFound(ohk);
		if(!isQuoteEntryEditorFound){
			// creating new YRC Editor Input
			YRCEditorInput temp = new YRCEditorInput(selectedItem,YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),  "YCD_TASK_QUOTE_SUMMARY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);
		}
		
	}
	
	/** This method is called when new quote is opened to check if already a quote editor is found for the same quote.
	 * @param ohk Order Header Key from Order Details Page
	 * @return boolean value 'true' if Quote editor found for the same Order else 'false'.
	 */
	private boolean isQuoteEditorFound(String ohk) {
		boolean isQuoteEntryEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if ((tEditor != null) && (tEditor instanceof YCDQuoteEditor)) {
					Element orderEntryEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
					if(!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk,orderEntryEditorInput.getAttribute("OrderHeaderKey"))){
						YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)tEditorInput);
						isQuoteEntryEditorFound = true;
						break;
					}	
				} 
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}
		return isQuoteEntryEditorFound;	}
	
	/**Called on selection of toolbar item for copy as alternate, to view alternate name popup
	 * 
	 */
	public void copyAsAlternate() {
		
		openQuoteNamePopup("Copy_As_Alternate");
		
	}
	/**This method displays the quote name popup when copying as alternate quote or new quote and receives the quote name as input for these actions
	 * @param title Quote Name Popup contains Alternate Quote or New Quote Label, which is load dynamically based on action selected
	 */
	
	private void openQuoteNamePopup(String title) {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		
		YCDAlternateQuotePopup alternateQuotePopup = new YCDAlternateQuotePopup(YRCPlatformUI.getShell(), SWT.NULL,input);
		if(YRCPlatformUI.equals(title, "Copy_As_Alternate")){
			if(appContext.isCallCenterApplication()){
				alternateQuotePopup.getHelper().setHelpId("ycdRCP0512");
			} else {
				alternateQuotePopup.getHelper().setHelpId("SOPSOM0512");
			}
			
		}else if(YRCPlatformUI.equals(title,"New_Quote_Title")){
			if(appContext.isCallCenterApplication()){
				alternateQuotePopup.getHelper().setHelpId("ycdRCP0501");
			} else {
				alternateQuotePopup.getHelper().setHelpId("SOPSOM0501");
			}
		}
		alternateQuotePopup.getBehavior().addChangeListener(this);
            YRCDialog dialog = new YRCDialog(
                    alternateQuotePopup,
                    300,
                    105, 
                    YRCPlatformUI.getString(title),
                    "ApplicationTitleImage");
            dialog.open();
            alternateQuotePopup.getBehavior().removeChangeListener(this);
		
	}

	/**This method opens a quote in Copy Quote Entry for entering a new quote in copy as new quote scenario
	 * 
	 */
	public void copyAsNew() {
		TableItem[] selectedItems = parent.tblQuotes.getSelection();
		Element selectedItem = (Element)selectedItems[0].getData();
		YRCEditorInput temp = new YRCEditorInput(selectedItem,YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),  "YCD_TASK_COPY_QUOTE");
		temp.setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);
	
		
	}

	
	/**
	 * Counts direct Order children whose Checked is "Y". Exactly one enables copy as new. Copy as
	 * alternate and mark as primary need the status to be below both "1000.020" and "1000.030", so
	 * the lower value decides. For example, status "1000.010" with one checked row enables all
	 * three. Zero checked rows, or two or more, disable everything.
	 */
	public void enableOrDisableButtons(){
		
		
		int count = 0;
		String status = null;
		Element orderElem = getTargetModel("Order");
		if(!YRCPlatformUI.isVoid(orderElem)){
			Iterator orderIterator = YRCXmlUtils.getChildren(orderElem);
			while(orderIterator.hasNext()){
	
				Element orderElement = (Element) orderIterator.next();
				if(!YRCPlatformUI.isVoid(orderElement)){
					String checked = orderElement.getAttribute("Checked");
					if (YRCPlatformUI.equals(checked, "Y"))
						count += 1;
				}
			}
		}
		Element model = getModel("getOpportunityDetails_output");
		if (!YRCPlatformUI.isVoid(model)) {
			status = model.getAttribute("Status");
		}
		if(count==1){
			if (status.compareTo("1000.030") < 0 && status.compareTo("1000.020") < 0) {
				parent.bttnCopyAlternate.setEnabled(true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsAlternate", true);
				parent.bttnMarkAsPrimary.setEnabled(true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDMarkQuoteAsPrimaryAction",true);
			}
			parent.bttnCopyNew.setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsNewAction", true);
		}
		else{
			parent.bttnCopyAlternate.setEnabled(false);
			parent.bttnCopyNew.setEnabled(false);
			parent.bttnMarkAsPrimary.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsAlternate", false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDCopyAsNewAction", false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDMarkQuoteAsPrimaryAction",false);
		}
	}

	/**
	 * This method opens a popup for to enter the Quote Name and receive it as input for that scenario
	 */
	public void newQuoteHandler() {
		
		openQuoteNamePopup("New_Quote_Title");
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor";
	}
	
	public void setFocusOnFirstControl() {
		YCDUIUtils.setFocusOnFirstEditableField(this.parent.pnlQuoteHeaderBody);
	}

	/**
	 * Called for the customer type radios. Selecting consumer sets "02" and shows ship-to;
	 * selecting business sets "01" and shows sold-to with its address. A deselect event changes no
	 * panel but still refreshes the titles for the current type.
	 */
	public void hideOrShowAddressPanels(String ctrlName, boolean selected) {


		if (YRCPlatformUI.equals(ctrlName, "radConsumer") && selected)
        {
			
			hideOrShowControl(getInnerPageBehavior().pnlShipTo(), selected);
			hideOrShowControl(getInnerPageBehavior().pnlSoldTo(), !selected);
			hideOrShowControl(getInnerPageBehavior().pnlSoldToAddress(), !selected);
			customerType = "02";
        }

        if (YRCPlatformUI.equals(ctrlName, "radBusiness") && selected)
        {
			hideOrShowControl(getInnerPageBehavior().pnlSoldTo(), selected);
			hideOrShowControl(getInnerPageBehavior().pnlSoldToAddress(), selected);
			hideOrShowControl(getInnerPageBehavior().pnlShipTo(), !selected);
			customerType = "01";
        }

        getInnerPageBehavior().setTitleForAddressPanels(customerType);
        ((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).layout(true, true);
	}


	public void setCustomerType(String customerType) {
		this.customerType = customerType;

	}
	
	/**
	 * Returns today in create mode, or the Createts of the loaded or saved record.
	 */
	public Date getCreateTimeStamp(){
		
		return currentDate;
	}

	/**
	 * Error code YCP0084 is routed to handleInvalidUserId and reported as handled by returning
	 * true. Every other error returns false.
	 */
	@Override
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if(YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YCP0084"))
        {
			handleInvalidUserId(ctx.getOutputXml().getDocumentElement());
            return true;
        }
		return false;
	}
	
	/**
	 * This method hides or shows appropriate panels based on the customer type input
	 * 
	 * @param customerType Customer's type
	 */
	public void showOrHidePanelsInNewCustomerMode(String customerType) {
		newCustomer = true;
		this.customerType = customerType;
		if (YRCPlatformUI.equals(customerType, "02")) {
			hideOrShowControl(getInnerPageBehavior().pnlShipTo(), true);
			hideOrShowControl(getInnerPageBehavior().pnlSoldTo(), false);
			getInnerPageBehavior().setTitleForAddressPanels(customerType);
		} else {
			hideOrShowControl(getInnerPageBehavior().pnlSoldTo(), true);
			hideOrShowControl(getInnerPageBehavior().pnlShipTo(), false);
			getInnerPageBehavior().setTitleForAddressPanels(customerType);
		}
		((YCDCustomerSearchPage) parent.cstmCustomerSearchPnl).layout(true,
				true);
		parent.layout(true, true);
	}

	/**
	 * This method sets Default Customer Currency which is used when creating an order.
	 * @param currrencyElem Element containing list of currencies applicable to the Customer.
	 */
	public void setCustomerCurrency(Element currrencyElem) {
			if(!YRCPlatformUI.isVoid(currrencyElem)){
			Iterator it = YRCXmlUtils.getChildren(currrencyElem);
			while (it.hasNext()) {
				Element customerCurrencyElem = (Element)it.next();
				String isDefaultCurrency = customerCurrencyElem.getAttribute("IsDefaultCurrency");
				if (YRCPlatformUI.equals(isDefaultCurrency, "Y"))
		        {
					customerCurrency = customerCurrencyElem
	                    .getAttribute("Currency");
					break;
	                    
		        }
				
			}
		}
	}
	
	/**
	 * This method returns the Default Currency for the selected Customer
	 */
	private String getCustomerCurrency() {
	
		if(YRCPlatformUI.isVoid(customerCurrency))
			return getInnerPageBehavior().getDefaultCurrency();
		else
			return customerCurrency;
	}




	
	/**
	 * Finds the first checked quote and refuses it if it is already the primary. Otherwise it
	 * sends one batch: manageOpportunity with the new PrimaryQuote, then getOpportunityDetails.
	 * Because handleApiCompletion processes them in that order, the reload shows the saved change
	 * and updates primaryQuoteOrderNumber.
	 */
	public void markQuoteAsPrimary() {
		String[] apiNames = new String[2];
		Document[] docs = new Document[2];
	
		Element orderListElem = getTargetModel("Order");
		Element orderElem = null;
		Iterator it = YRCXmlUtils.getChildren(orderListElem);
		while (it.hasNext()) {
			Element orderElement = (Element) it.next();
			String checked = orderElement.getAttribute("Checked");
			if (YRCPlatformUI.equals(checked, "Y"))
	        {
				orderElem = orderElement;
				break;
	                    
	        }
		}
		String orderNo = YRCXmlUtils.getAttribute(orderElem, "OrderNo");

		if(YRCPlatformUI.equals(orderNo,primaryQuoteOrderNumber)){
			YRCPlatformUI.showError("Error", "Primary_Quote_Error");
			return;
		}
		Element opportunityElem = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		opportunityElem.setAttribute("OpportunityKey", getOpportunityKey());
		Element primaryInfo = YRCXmlUtils.createChild(opportunityElem, "PrimaryQuote");
		primaryInfo.setAttribute("EnterpriseCode", getContextOrganizationCode());
		primaryInfo.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		primaryInfo.setAttribute("OrderNo", orderNo);
		apiNames[0] = "manageOpportunity";
		docs[0] = opportunityElem.getOwnerDocument();
		Element opportunityElement =YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
		opportunityElement.setAttribute("OpportunityKey", getOpportunityKey());
		apiNames[1] = "getOpportunityDetails";
		docs[1] = opportunityElement.getOwnerDocument();
		callApis(apiNames,docs,null);
		
	}

	protected String getPrimaryQuoteOrderNumber(){
		return primaryQuoteOrderNumber;
	}
}
