/*
 * Drives the business customer entry page: it loads code lists, currency and organization data
 * into models, collects shipping, billing and selling addresses, and saves the customer through
 * manageCustomer. nextAction, savePage and confirmAction set closePage and call handleSave, which
 * counts in updateCalls each address settled without verification. Addresses that need
 * verification are counted later in update, the address-observer callback, and when the count
 * reaches 3 manageAddresses builds the target model and calls the API. handleApiCompletion then
 * runs saveCustomerAssignment and showNextPageHandler, which completes the task when closePage is
 * set and otherwise raises a newCustomer event and moves to the next page. The class also keeps
 * its own change listeners and listens for results from the parent-customer search dialog and page
 * panel events.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serves as address observer for the three address wizards, as listener for parent-search and
 * panel events, and as an event source for its own listeners.
 */
public class YCDBusinessCustomerEntryWizardPageBehavior extends
		YCDBusinessCustomerEntryWizardPageBaseBehavior implements
		YCDAddressCaptureWizard.AddressObserver ,IYCDUIChangeListener,IYCDUIChangeSource{
	/**
	 * Reset to 0 by handleSave and raised once per settled address, either there or in update; the
	 * save starts when it equals exactly 3.
	 */
	private int updateCalls = 0;
	/**
	 * Created on the first addChangeListener call; while it is null, raiseEvent and
	 * removeChangeListener do nothing.
	 */
	private ArrayList listeners = null;
	/**
	 * True for savePage and confirmAction and false for nextAction; showNextPageHandler reads it
	 * after a successful save to choose between finishing the task and moving to the next page.
	 */
	private boolean closePage = false;
	private YCDBusinessCustomerEntryWizardPageHelper helper;
	private String formId ;
	/**
	 * Controller Constructor.
	 *
	 * @param ycdBusinessCustomerEntryWizardPage The Wizard Page
	 * @param formId The Wizard Page Id
	 * @param input The Wizards Input Object
	 * @param helper The Wizard Page Helper
	 */
	public YCDBusinessCustomerEntryWizardPageBehavior( YCDBusinessCustomerEntryWizardPage ycdBusinessCustomerEntryWizardPage, String formId, Object input,YCDBusinessCustomerEntryWizardPageHelper helper ) {
		super( ycdBusinessCustomerEntryWizardPage, formId, input );
		this.helper = helper ;
		this.formId = formId;
		// Next starts enabled; the failure and pending-verification paths below enable it again
		// after a save attempt.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
	}

	/**
	 * Method to handle API call completion
	 *
	 * @param ctx The Context Object
	 */
	public void handleApiCompletion( YRCApiContext ctx ) {
		// When the base handler has fully dealt with the context, nothing page-specific is done.
		if ( handleBaseApiCompletion( ctx, false ) ) {
			return;
		}
		// A status below 1 is treated as failure; duplicate-record errors are reported first, and
		// duplicate user IDs are checked only when that did not apply. Next and Confirm are
		// re-enabled so the user can retry.
		if(ctx.getInvokeAPIStatus() < 1){	
			// handleDuplicateRecordError returns true when it handled the error, so the duplicate
			// user ID check runs only when it returned false.
			if(!YCDCustomerUtils.handleDuplicateRecordError(ctx.getOutputXml().getDocumentElement()))
			{
				YCDCustomerUtils.handleDuplicateUserID(ctx.getOutputXml().getDocumentElement(), false);
			}
			YRCPlatformUI.trace("API exception in " +formId+" page, " +
					"ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());

			// Enable next button
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);

		}else{
			// The call can finish after the page is closed; in that case no models or widgets are
			// touched.
			if(parent.isDisposed()){
				YRCPlatformUI.trace(formId+" page is disposed, " +
						"ApiName "+ctx.getApiName()+",Exception : ");
				return;
			}
			// A context can carry several API calls, and each output XML sits at the same index as
			// its API name.
			for (int i=0; i<ctx.getApiNames().length;i++){
				if ( YRCPlatformUI.equals( ctx.getApiNames()[i], "manageCustomer" )) {
					setCSRMessage( "YCD_CSRM_BUSINESS_CREATION_SAVED" );
					// Keeping the saved customer lets getTargetModel send its CustomerKey on a
					// later save instead of Operation Create, and lets showNextPageHandler hand it
					// to the wizard.
					setModel("customer", ctx.getOutputXmls()[i].getDocumentElement());
					/* Creating CustomerAssignment (if required) */
					saveCustomerAssignment(ctx.getOutputXmls()[i].getDocumentElement().getAttribute("CustomerKey"));
					setDirty(false);
					// With closePage set, showNextPageHandler ends the task after the assignment
					// step.
				} 
				else if (YRCPlatformUI.equals( ctx.getApiNames()[i], "getOrganizationHierarchy")){
					setModel("getOrganizationHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
					// The shipping checkbox is set only after the hierarchy output is stored in
					// its model.
					helper.setShippingChkBox();
					parent.setFocus();
				}else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomerAssignment")){
					setDirty(false);
					showNextPageHandler();

				}
			}
		}
	}

	/**
	 * Method to handle Code List API call completion
	 *
	 * @param eCommonCodeList The Common Code List Output
	 * @param sCodeType The Code List Type
	 */
	protected void handleCommonCodeList( Element eCommonCodeList, String sCodeType ) {
		// Only these three code types are stored, each in its own model; any other type is
		// ignored.
		if ( YRCPlatformUI.equals( "RELATIONSHIP_TYPE", sCodeType )) {
			setModel("getRelationshipTypeList", eCommonCodeList);
		} else if ( YRCPlatformUI.equals( "CUSTOMER_LEVEL", sCodeType )) {
			setModel( "getCustomerLevelList", eCommonCodeList);
		} else if ( YRCPlatformUI.equals( "VERTICAL", sCodeType )) {
			setModel( "getVerticalList", eCommonCodeList);
		}
			
	}	

	/**
	 * Method to handle Currency List API call completion
	 *
	 * @param eCurrencyList The Currency List Output
	 */
	protected void handleCurrencyList( Element eCurrencyList ) {
		// Call base handler
		super.handleCurrencyList(eCurrencyList);
		// The default customer_input, with its DefaultCurrency, is built only after the base class
		// has processed the currency list.
		initShippingPreferences();
	}	

	private void saveCustomerAssignment(String sCustomerKey) {
		// Only access modes "02" and "03" create an assignment; for example, mode "01" skips the
		// API and goes straight to showNextPageHandler.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "02") || 
				YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "03"))
		{
			/* Creating CustomerAssignment */
			Element eCustomerAssignment = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
			eCustomerAssignment.setAttribute("CustomerKey", sCustomerKey);
			eCustomerAssignment.setAttribute("TeamKey", YCDApplicationContext.getInstance().getTeamKey());
			// Uses the same customer master organization that getTargetModel put on the customer.
			eCustomerAssignment.setAttribute("OrganizationCode", getCustomerMasterOrg());
			callApi("manageCustomerAssignment", eCustomerAssignment.getOwnerDocument());
		}
		else {
			showNextPageHandler();
		}
	}

	private void showNextPageHandler() {
		if (closePage){
			setDirty(false);
			((YCDBusinessCustomerEntryWizardBehavior)getWizBehavior()).setCustomerElement(getModel("customer"));	
			getWizBehavior().handleTaskCompletion();

		}else{
		// Listeners receive an Event element with Action newCustomer and the saved customer as its
		// child before the page changes.
		raiseEvent(getAction("newCustomer", getModel("customer")));
		showNextPage();
		}
	}

	private void setDefaultMessages() {
		setCustomerMessage( "YCD_CM_BUSINESS_ENTRY_CUSTOMER_QUESTIONS");
		setCSRMessage( "YCD_CSRM_BUSINESS_ENTRY_CUSTOMER_QUESTIONS" );
	}
	
	/**
	 * Resolves the customer master organization in three steps. The first source is the
	 * enterprise-list entry matching the input's OrganizationCode, if that entry has a
	 * CustomerMasterOrganizationCode. Next comes the attribute on the stored organization
	 * hierarchy output, and last the application's enterprise code. Example: input org "A" with
	 * list entry A carrying master "M" gives "M"; if entry A lacks the attribute, the hierarchy
	 * value is used.
	 */
	private String getCustomerMasterOrg() 
	{
		if(!YRCPlatformUI.isVoid(getInputElement()))
		{
			String sOrgCode = getInputElement().getAttribute("OrganizationCode");
			if(!YRCPlatformUI.isVoid(sOrgCode))
			{
				Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
				
				if(!YRCPlatformUI.isVoid(eOrgList))
				{
					Iterator orgIterator = YRCXmlUtils.getChildren(eOrgList);
					while(orgIterator.hasNext())
					{
						Element eOrg = (Element) orgIterator.next();
						if(YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode) 
							&& !YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode")))
						{
							return eOrg.getAttribute("CustomerMasterOrganizationCode");
						}
					}						
				}
			}
		}

		if(!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output")) &&
				!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode")))
		{
			return getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode");
		}		
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Called to initialize the Wizard Page
	 */
	public void initPage() {

		super.initPage();

		// Set default messages
		setDefaultMessages();
		
		// These three code types are exactly the ones handleCommonCodeList stores into models.
		callCommonCodeList( getContextOrganizationCode(), "RELATIONSHIP_TYPE");
		callCommonCodeList( getContextOrganizationCode(), "CUSTOMER_LEVEL" );
		callCommonCodeList( getContextOrganizationCode(), "VERTICAL" );
		callCurrencyList();
		
		// A null model disables the tax exemption label and text until a model with TaxExemptFlag
		// enables them.
		setTaxEnabled(null);
		
		hideOrShowControl(parent.btnNext, true);
		repaint();
	}
	private void initShippingPreferences() {
		// Builds the initial customer_input with a scheduling-preferences child and the enterprise
		// currency; adjustCurrency and cleanOptimizationType later reshape these fields before
		// saving.
		Element eInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		Element eCustomerPref = YRCXmlUtils.createChild(eInput, "CustomerSchedulingPreferences");
		eCustomerPref.setAttribute("OptimizationType","Y");
		eInput.setAttribute("DefaultCurrency", getEnterpriseCurrency(getContextOrganizationCode()));
		setModel("customer_input", eInput);
	}

	
	/**
	 * Method invoked prior to page being displayed
	 */
	public void pageAboutToBeShown() {

		super.pageAboutToBeShown();

		// Set default messages
		setDefaultMessages();
		
		// Enable the Next button regardless of what the last state is
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);

	}

	/**
	 * Resets the scrolled content and sizes its minimum to the holder's preferred size so
	 * scrolling fits after panels are shown or hidden.
	 */
	private void repaint() {
		parent.pnlPanelDivider.setContent(parent.pnlScrollHolder);
		parent.pnlPanelDivider.setMinSize(parent.pnlScrollHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}
	
	/**
	 * pageId is not used; the save runs the same way as confirm, with closePage set.
	 */
	public void savePage(String pageId){
			closePage = true;				
			handleSave();
		
	}

	public void nextAction() {
		this.closePage = false;
		handleSave();
	}

	/**
	 * Starts a save only when the page has no validation errors. Each of the three addresses
	 * either starts verification, whose result later comes through update, or is counted at once.
	 * Example: the shipping address needs verification and the billing and selling addresses are
	 * unused. The count then ends at 2, Next is re-enabled, and the save continues when update
	 * adds the third.
	 */
	private void handleSave() {
		
		if(!hasError()){
			// Call the Address Capture Wizard for processing
			updateCalls = 0;
			// Shipping starts verification whenever its address is in use; billing and selling
			// also require isVerifyAddressCallRequired.
			if(YCDCustomerUtils.useAddress(helper.getShippingAddressWiz().getCurrentAddress())){
				helper.getShippingAddressWiz().verifyAddressFromOrderEntry();				
			}
			else{
				if(!YCDCustomerUtils.isVerifyAddressCallRequired(helper.getShippingAddressWiz().getCurrentAddress()))
				{
					// The model is replaced only when no verification call is needed; otherwise it
					// keeps its earlier value.
					setModel("shippingAddress",helper.getShippingAddressWiz().getCurrentAddress());
				}
				updateCalls++;
			}
			if(YCDCustomerUtils.useAddress(helper.getBillingAddressWiz().getCurrentAddress()) && YCDCustomerUtils.isVerifyAddressCallRequired(helper.getBillingAddressWiz().getCurrentAddress())){
				helper.getBillingAddressWiz().verifyAddressFromOrderEntry();					
			}
			else{
				// Same-as-shipping addresses are not stored in the model; handleAddresses reads
				// that flag from the wizard's current address instead.
				if(!YCDCustomerUtils.isVerifyAddressCallRequired(helper.getBillingAddressWiz().getCurrentAddress()) &&
					!YCDCustomerUtils.isSameAsShipping(helper.getBillingAddressWiz().getCurrentAddress()))
				{
					setModel("billingAddress",helper.getBillingAddressWiz().getCurrentAddress());
				}
				updateCalls++;
			}
			if(YCDCustomerUtils.useAddress(helper.getSellingAddressWiz().getCurrentAddress()) && YCDCustomerUtils.isVerifyAddressCallRequired(helper.getSellingAddressWiz().getCurrentAddress())){
				helper.getSellingAddressWiz().verifyAddressFromOrderEntry();					
			}
			else{
				if(!YCDCustomerUtils.isVerifyAddressCallRequired(helper.getSellingAddressWiz().getCurrentAddress()) &&
						!YCDCustomerUtils.isSameAsShipping(helper.getSellingAddressWiz().getCurrentAddress()))
					{
						setModel("sellingAddress",helper.getSellingAddressWiz().getCurrentAddress());
					}
				updateCalls++;
			}
			
			// All three were settled without verification, so the save proceeds immediately.
			if(updateCalls == 3){
				//If no addresses are required, manage customer as-is
				if(!YCDCustomerUtils.useAddress(helper.getShippingAddressWiz().getCurrentAddress()) &&
						!YCDCustomerUtils.useAddress(helper.getBillingAddressWiz().getCurrentAddress()) &&
						!YCDCustomerUtils.useAddress(helper.getSellingAddressWiz().getCurrentAddress())){
					// With no address in use, Next and Confirm are both enabled again before the
					// save.
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
					
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
					
				}
				manageAddresses();
			}
			else
			{
				// At least one verification is pending, so the save continues from update once the
				// count reaches 3.
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
			}
		}
		else
		{
			// On validation errors no API call is made; the errors are shown and Next is enabled
			// again.
			showError();
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
			
		}
	}

	public void closeAction() {
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Opens the customer search in lookup mode with this object registered as listener, so a
	 * chosen parent comes back through actionPerformed as CustomerSelected.
	 */
	public void parentCustomerSearch() 
	{
		Element customerSearchInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		// Searches the same customer type ("01") that getTargetModel sets on the customer being
		// created.
		customerSearchInput.setAttribute("CustomerType", "01");
		customerSearchInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		customerSearchInput.setAttribute("HideCustomerType", "Y");
		
		YRCEditorInput editorInput = new YRCEditorInput(customerSearchInput,YCDEditorStore.getCustomerEditorComparisonAttrs(),"YCD_TASK_CUSTOMER_SEARCH");
		YCDCustomerSearchWizard temp = new YCDCustomerSearchWizard(YRCPlatformUI.getShell(), 0,editorInput);
		if(!YRCPlatformUI.isVoid(temp) && !temp.isDisposed()){
			temp.getWizardBehavior().setLookupMode(true);
			temp.getWizardBehavior().addChangeListener(this);
			try {
				YRCDialog dialog = new YRCDialog(temp, 750, 500, YRCPlatformUI.getString("Parent_Customer_Search"), "ApplicationTitleImage");
				dialog.open();
			}catch (Exception e) {
			}
		}
	}
	/**
	 * Merges the addresses into CustomerAdditionalAddressList. The shipping address goes into the
	 * default ship-to entry. A billing or sold-to address flagged SameAsShipping only marks that
	 * ship-to entry as its default; any other is imported into its own default entry.
	 */
	private void handleAddresses(Element eRoot) {
		// Shipping Address

		if(!YRCPlatformUI.isVoid(getModel("shippingAddress")) && YCDCustomerUtils.useAddress(getModel("shippingAddress")))
		{
			Element eShipToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo");			
			eShipToCustomerAddress.setAttribute("IsDefaultShipTo", "Y");
			YRCXmlUtils.importElement(eShipToCustomerAddress, getModel("shippingAddress"));
		}		
		// Billing Address

		if(!YRCPlatformUI.isVoid(getModel("billingAddress")) && YCDCustomerUtils.useAddress(getModel("billingAddress")))
		{
			if(YRCXmlUtils.getBooleanAttribute(getModel("billingAddress"), "SameAsShipping"))
			{
				// Default to Shipping
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");
			}
			else
			{
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultBillTo");			
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("billingAddress"));

			}	
		}
		else
		{
			// A same-as-shipping billing address was never stored in the model by handleSave, so
			// its flag is read from the wizard's current address.
			if(!YRCPlatformUI.isVoid(getModel("shippingAddress")) && 
					YRCXmlUtils.getBooleanAttribute(helper.getBillingAddressWiz().getCurrentAddress(), "SameAsShipping"))
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");
			
		}
		
		// Sold To Address
		if(!YRCPlatformUI.isVoid(getModel("sellingAddress")) && YCDCustomerUtils.useAddress(getModel("sellingAddress")))
		{
			if(YRCXmlUtils.getBooleanAttribute(getModel("sellingAddress"), "SameAsShipping"))
			{
				// Default to Shipping
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultSoldTo", "Y");
			}
			else
			{
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultSoldTo");			
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("sellingAddress"));

			}	
		}
		else
		{
			// Mirrors the billing case for sold-to: the flag comes from the selling wizard because
			// the model lacks such addresses.
			if(!YRCPlatformUI.isVoid(getModel("shippingAddress")) && 
					YRCXmlUtils.getBooleanAttribute(helper.getSellingAddressWiz().getCurrentAddress(), "SameAsShipping"))
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultSoldTo", "Y");
			

		}
	}
	/**
	 * Returns the existing address list child or creates one; returns null only when the root is
	 * void.
	 */
	private Element getAdditionalAddressList(Element eRoot) {
		
		if(!YRCPlatformUI.isVoid(eRoot))
		{
			Element eCustomerAdditionalAddress = YRCXmlUtils.getChildElement(eRoot, "CustomerAdditionalAddressList");
			if(!YRCPlatformUI.isVoid(eCustomerAdditionalAddress))
			{
				return eCustomerAdditionalAddress;
			}
			else
			{
				 return YRCXmlUtils.createChild(eRoot, "CustomerAdditionalAddressList");
			}
				
		}
		return null;
	}
	/**
	 * Builds the manageCustomer input from the page's target model. A known CustomerKey makes it
	 * an update, and without one Operation is Create. It returns null when the master organization
	 * has no enterprise suffix and the buyer organization is missing or has no OrganizationCode;
	 * manageAddresses reports that case as an error.
	 */
	private Element getTargetModel() 
	{
		Element eRoot =YCDXMLUtils.removeExtraElements(getTargetModel("manageCustomer_input"));
		if(!YRCPlatformUI.isVoid(eRoot))
		{
			if(!YRCPlatformUI.isVoid(getModel("customer")) && 
					!YRCPlatformUI.isVoid(getModel("customer").getAttribute("CustomerKey")))
			{
				eRoot.setAttribute("CustomerKey", getModel("customer").getAttribute("CustomerKey"));
			}
			else
			{
				eRoot.setAttribute("Operation", "Create");
			}
			
			eRoot.setAttribute("CustomerType", "01");
			eRoot.setAttribute("OrganizationCode", getCustomerMasterOrg());
			eRoot.setAttribute("Status", "10");
			Element eCustomerContactList = YRCXmlUtils.getChildElement(eRoot, "CustomerContactList",true);				
			YCDCustomerUtils.handleCustomerUser(eCustomerContactList);
			
			Element eBusinessOrganization = YRCXmlUtils.getChildElement(eRoot, "BuyerOrganization");
			
			if(!YRCPlatformUI.isVoid(eBusinessOrganization))
			{
				eBusinessOrganization.setAttribute("PrimaryEnterpriseKey",getCustomerMasterOrg());
				eBusinessOrganization.setAttribute("IsBuyer","Y");	
				// Without a tax exemption flag the certificate is blanked, so text left in the
				// disabled field is not saved.
				if(!YRCXmlUtils.getBooleanAttribute(eBusinessOrganization, "TaxExemptFlag"))
				{						
					eBusinessOrganization.setAttribute("TaxExemptionCertificate","");
				}
				eBusinessOrganization.setAttribute("LocaleCode",YCDApplicationContext.getInstance().getLocaleCode(getCustomerMasterOrg()));		
				if(YRCPlatformUI.isVoid(eBusinessOrganization.getAttribute("OrganizationCode")))
				{
					// A suffix is required only when no OrganizationCode was entered for the buyer
					// organization.
					if(YRCPlatformUI.isVoid(getEnterpriseSuffix(getCustomerMasterOrg())))
					{
						return null;
					}
				}		
			}
			else
			{
				if(YRCPlatformUI.isVoid(getEnterpriseSuffix(getCustomerMasterOrg())))
				{
					return null;
				}
			}
			
			// Parent customer handling
			YCDCustomerUtils.handleParentForManageCustomer(eRoot, getCustomerMasterOrg(), getModel("parentCustomer"));
			// Handle defaulting of addresses based on target model and input element attrs
			handleAddresses(eRoot);
			adjustCurrency(eRoot);
			YCDCustomerUtils.cleanOptimizationType(eRoot);
		}

		if ( YRCPlatformUI.isTraceEnabled() ) {
			YRCPlatformUI.trace("YCDBusinessCustomerEntryWizardPageBehavior::getTargetModel::" + YRCXmlUtils.getString(eRoot));
		}


		return eRoot;
		
	}
	
	/**
	 * Turns the DefaultCurrency attribute into a reset currency list with one default entry and
	 * removes the attribute. Example: DefaultCurrency="USD" becomes CustomerCurrencyList Reset="Y"
	 * holding CustomerCurrency IsDefaultCurrency="Y" Currency="USD".
	 */
	private void adjustCurrency(Element eCustomer) {
		if((!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(eCustomer.getAttribute("DefaultCurrency"))))
		{
			Element eCustomerCurrencyList = YRCXmlUtils.getChildElement(eCustomer, "CustomerCurrencyList", true);
			eCustomerCurrencyList.setAttribute("Reset", "Y");
			Element eCustomerCurrency = YRCXmlUtils.createChild(eCustomerCurrencyList, "CustomerCurrency");
			eCustomerCurrency.setAttribute("IsDefaultCurrency" , "Y");
			eCustomerCurrency.setAttribute("Currency" , eCustomer.getAttribute("DefaultCurrency"));
			eCustomer.removeAttribute("DefaultCurrency");			
		}
	
	}

	/**
	 * Method to get any additional input documents that may be required for an
	 * API call
	 *
	 * @param apiName The name of the API
	 */
	public Document getDocument( String apiName ) {
		// Only getOrganizationHierarchy gets an input document, keyed by the context organization;
		// every other API gets null.
		if ( YRCPlatformUI.equals( apiName, "getOrganizationHierarchy")) {
			Element eOrg = YRCXmlUtils.createDocument("Organization").getDocumentElement();
			eOrg.setAttribute("OrganizationCode", getContextOrganizationCode());
			return eOrg.getOwnerDocument();
		}
		return null;
	}

	/**
	 * Method to get any additional input documents that may be required for
	 * some API calls
	 *
	 * @param apiNames The names of the APIs
	 */
	public Document[] getDocuments(String[] apiNames){

		// The result lines up by index with apiNames and holds null for APIs without input.
		Document[] output = new Document[apiNames.length];
		for(int i=0;i<apiNames.length;i++){
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	/**
	 * Method to get context organization code.
	 *
	 * @return The Context Organization Code.
	 */
	public String getContextOrganizationCode() {
		// Return context Org Code
		if(!YRCPlatformUI.isVoid(getInputElement()))
		{
			String sOrgCode = getInputElement().getAttribute("OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode))
			{
				return sOrgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard.AddressObserver#update(org.w3c.dom.Element, com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard)
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// Count the address that has been returned
		updateCalls = ((updateCalls+1));

		// The count rises before the wizard is matched, so a callback from an unmatched wizard
		// still counts toward 3 without setting a model.
		if ( YRCPlatformUI.equals(helper.getShippingAddressWiz(), wizPanel)) {
			setModel("shippingAddress", elemPersonInfo);
		}
		else if ( YRCPlatformUI.equals(helper.getBillingAddressWiz(), wizPanel)) {
			setModel("billingAddress", elemPersonInfo);
		}
		else if ( YRCPlatformUI.equals(helper.getSellingAddressWiz(), wizPanel)) {
			setModel("sellingAddress", elemPersonInfo);
		}
		// Equality means a fourth callback in the same save does not start a second manageCustomer
		// call.
		if ( updateCalls == 3 ) {
			// All three addresses are available, save the customer
			manageAddresses();
		}
	}
	
	public void manageAddresses(){
		// An unchanged page skips saving and goes straight to the next-page handling.
		if(!isDirty())
		{
			showNextPageHandler();
		}
		else
		{
			// Save the customer with its addresses
			YRCApiContext context = new YRCApiContext();
			context.setApiName( "manageCustomer" );
			context.setFormId( WIZARD_ID );
			// Disable error dialog
			context.setShowError(false);

			Element eTarget = getTargetModel();
			if(!YRCPlatformUI.isVoid(eTarget))
			{
				context.setInputXml( eTarget.getOwnerDocument() );
				callApi( context );
			}else
			{
				// A null target means getTargetModel found no enterprise suffix, so no API call is
				// made.
				YRCPlatformUI.showError("TITLE_ENTERPRISE_SUFFIX_UNDEFINED", "The_Organization_You_Are_Attempting_To_Create_This_Customer_For_Is_Missing_An_Enterprise_Suffix");

			}

		}
	}
	
	/**
	 * The shipping actions only refresh the layout. CustomerSelected reads the Event element built
	 * like getAction's output, whose first child is the chosen customer.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element eEvent = (Element)e.getObject();
		if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))&&
				YRCPlatformUI.equals("ShippingSelected", eEvent.getAttribute("Action")))
		{
			repaint();
		}else if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))&&
				YRCPlatformUI.equals("ShippingUnselected", eEvent.getAttribute("Action")))
		{
			repaint();
		} else if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))&&
				YRCPlatformUI.equals("CustomerSelected", eEvent.getAttribute("Action")))
		{
			
			Element eCustomer = YRCXmlUtils.getFirstChildElement(eEvent);
			// Stored parent is used by evaluateDynamicBinding and by getTargetModel when the
			// customer is saved.
			setModel("parentCustomer", eCustomer);
			setModel("customer_input", YCDCustomerUtils.handleParentResponse(eEvent, getTargetModel("manageCustomer_input"), getContextOrganizationCode()));
			parent.pnlParentCustomerBody.layout();		
			
		}
	}


	/**
	 * Duplicates are not checked, so a listener added twice is notified twice per event.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners))
		{
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}


	/**
	 * An argument that is already a change event is passed on unchanged; anything else is wrapped.
	 * Listeners are called in the order they were added.
	 */
	public void raiseEvent(Object obj) {
		if(!YRCPlatformUI.isVoid(listeners))
		{
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if(obj instanceof YCDUIChangeEvent)
			{
				event = (YCDUIChangeEvent)obj;
			}
			while(it.hasNext())
			{
				((IYCDUIChangeListener)it.next()).actionPerformed(event);
			}
		}
	}


	/**
	 * ArrayList.remove drops only the first matching entry.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners))
		{
			listeners.remove(listener);
		}
	}
	

	/**
	 * The tax exemption label and text are enabled only when the model has a BuyerOrganization
	 * whose TaxExemptFlag is true; every other case disables them.
	 */
	public void setTaxEnabled(Element model)
	{
		if(!YRCPlatformUI.isVoid(model))
		{
			Element eOrg = YRCXmlUtils.getChildElement(model, "BuyerOrganization");
			if(!YRCPlatformUI.isVoid(eOrg))
			{
				boolean enable = YRCXmlUtils.getBooleanAttribute(eOrg, "TaxExemptFlag");
				parent.lblTaxExemptionCertificate.setEnabled(enable);
				parent.txtTaxExemptionCertificate.setEnabled(enable);
			}
			else
			{
				parent.lblTaxExemptionCertificate.setEnabled(false);
				parent.txtTaxExemptionCertificate.setEnabled(false);
			}
		}
		else
		{
			parent.lblTaxExemptionCertificate.setEnabled(false);
			parent.txtTaxExemptionCertificate.setEnabled(false);
		}
	}
	public void setTaxEnabled()
	{
		setTaxEnabled(getTargetModel("manageCustomer_input"));
	}
	/**
	 * Builds the Event element shape that actionPerformed unpacks: an Action attribute plus the
	 * input imported as a child.
	 */
	private static Element getAction(String sAction, Element eInput)
	{
		Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eEvent.setAttribute("Action", sAction);
		YRCXmlUtils.importElement(eEvent, eInput);
		return eEvent;
	}
	public String evaluateDynamicBinding(String ctrlName, Element modelElement){
		// Only txtCustomerDisplay is bound, to the parent's buyer organization name; all other
		// controls, or a missing parent, yield null.
		if( YRCPlatformUI.equals(ctrlName, "txtCustomerDisplay") && !YRCPlatformUI.isVoid(getModel("parentCustomer")) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("parentCustomer"), "BuyerOrganization")))
			return YRCXmlUtils.getChildElement(getModel("parentCustomer"), "BuyerOrganization").getAttribute("OrganizationName");
		return null;		
	}

	public  void confirmAction()
	{
		// Confirm stays disabled until a failure path re-enables it, either an API error or a save
		// with no addresses in use.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", false);
		getWizBehavior().setDirty(false);		
		// closePage makes a successful save finish the task instead of moving to the next page.
		closePage = true;				
		handleSave();		

	}

}
