/*
 * Drives the contact page of the business customer creation wizard. On init it requests locale and
 * title lists, prefills the shipping, billing and selling address panels from any existing
 * customer model, and decides whether Next or Confirm ends the page. Next, Confirm, Save and
 * Previous all go through handleSave, which sends used addresses for verification and counts
 * resolved addresses in updateCalls; update receives the verification callbacks. Once three
 * addresses are resolved, manageAddresses builds the manageCustomer input from getTargetModel and
 * calls the API. handleApiCompletion stores the saved customer and then finishes the task, goes
 * back or moves on according to the closePage and showPrevious flags that the triggering action
 * set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class YCDBusinessCustomerContactWizardPageBehavior.
 */
public class YCDBusinessCustomerContactWizardPageBehavior extends
		YCDBusinessCustomerContactWizardPageBaseBehavior implements
		YCDAddressCaptureWizard.AddressObserver, IYCDUIChangeListener {

	/**
	 * Page input as passed to the constructor; the superclass receives the same object.
	 */
	private Object input = null;
	
	/**
	 * Supplies the shipping, billing and selling address capture wizards and the shipping checkbox
	 * setup.
	 */
	private YCDBusinessCustomerContactWizardPageHelper helper = null;
	
	/**
	 * Form id, used only to label trace messages here.
	 */
	private String formId;
	
	/**
	 * Set true by savePage and confirmAction and false by nextAction and previousAction; when
	 * true, a successful manageCustomer completes the wizard task instead of changing page.
	 */
	private boolean closePage = false;
	
	/**
	 * Set true only when the user chooses to save from previousAction's dialog, and reset by
	 * nextAction; closePage is checked first, so it wins if both are set.
	 */
	private boolean showPrevious = false;
	
	/**
	 * Number of the three addresses resolved for the current save: handleSave counts those not
	 * sent for verification, update counts each verification callback, and the save proceeds at
	 * exactly three.
	 */
	private int updateCalls = 0;
	
	/**
	 * Instantiates a new yCD business customer contact wizard page behavior.
	 * 
	 * @param parent the parent
	 * @param formId the form id
	 * @param input the input
	 * @param helper the helper
	 */
	public YCDBusinessCustomerContactWizardPageBehavior(
			YCDBusinessCustomerContactWizardPage parent, String formId,
			Object input, YCDBusinessCustomerContactWizardPageHelper helper) {
		// Keeps its own references to input, helper and formId alongside what the superclass
		// stores.
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Handle api completion.
	 * 
	 * @param ctx the ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs first for every result, including failures.
		super.handleBaseApiCompletion(ctx);
		// A status below 1 is a failure: the duplicate-user-ID check runs only when the
		// duplicate-record check did not handle the error, and both actions are re-enabled so the
		// user can retry after nextAction or confirmAction disabled them.
		if (ctx.getInvokeAPIStatus() < 1) {
			if (!YCDCustomerUtils.handleDuplicateRecordError(ctx.getOutputXml().getDocumentElement())) {
				YCDCustomerUtils.handleDuplicateUserID(ctx.getOutputXml().getDocumentElement(), false);
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
			YRCPlatformUI.enableAction(
					 "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
			YRCPlatformUI.enableAction(
					 "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
		} else if(parent.isDisposed()) {
			// Results that arrive after the page is disposed are only traced, so no widget is
			// touched.
			YRCPlatformUI.trace(formId
					+ " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else {
			// A context can carry several APIs; each name is matched to the output at the same
			// index.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
					setCSRMessage("YCD_CSRM_BUSINESS_CREATION_SAVED");
					// Storing the saved customer lets a later save carry its CustomerKey and
					// contact ID through getTargetModel.
					setModel("customer", ctx.getOutputXmls()[i].getDocumentElement());
					// Clearing dirty keeps previousAction from prompting to save again.
					setDirty(false);
					if(closePage) {
						((YCDBusinessCustomerEntryWizardBehavior)getWizBehavior()).setCustomerElement(ctx.getOutputXmls()[i].getDocumentElement());
						(getWizBehavior()).handleTaskCompletion();
					} else if(showPrevious) {
						// Reached only from previousAction's save choice, after the save
						// succeeded.
						showPreviousPage();
					} else {
						// Neither flag is set here, so showNextPageHandler advances to the next
						// page and re-enables the actions.
						showNextPageHandler();
					}
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserGroupList")) {
					(this.helper).setShippingChkBox();
					// Kept for manageAddresses, which passes it to getUserHierarchyModel when
					// building user creation input.
					setModel("getUserGroupList_output", ctx.getOutputXmls()[i].getDocumentElement());					
					YCDUIUtils.setFocusOnFirstEditableField(parent.YCDBusinessContactpnlRoot);
				}
			}
		}
	}
	
	/**
	 * Completes the task when closePage is set, otherwise advances; either way it re-enables Next
	 * and Confirm, which nextAction disabled.
	 */
	private void showNextPageHandler() {
		if(closePage) {
			setDirty(false);
			getWizBehavior().handleTaskCompletion();
		} else {
			showNextPage();
		}
		YRCPlatformUI.enableAction(
				 "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
		YRCPlatformUI.enableAction(
				 "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
	}
	
	
	/**
	 * Re-sets the scrolled content and recomputes its minimum size from the holder's preferred
	 * size, so the scroll area fits controls that were just shown or hidden, then lays out the
	 * whole page recursively.
	 */
	private void repaint() {
		parent.YCDBusinessContactpnlPanelDivider.setContent(parent.YCDBusinessContactpnlScrollHolder);
		parent.YCDBusinessContactpnlPanelDivider.setMinSize(parent.YCDBusinessContactpnlScrollHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}
	
	/**
	 * Handle locale list.
	 * 
	 * @param eLocaleList the e locale list
	 */
	public void handleLocaleList(Element eLocaleList) {
		// After the base handling, builds a one-element Locale document holding the user's locale
		// and stores it as the defaultLocale model.
		super.handleLocaleList(eLocaleList);
		Element eLocale = (Element) YRCXmlUtils
		.createDocument("Locale").getDocumentElement();
		eLocale.setAttribute("Localecode", YCDApplicationContext
				.getInstance().getUserLocale());
		setModel("defaultLocale", eLocale);
	}
	
	/**
	 * Handle common code list.
	 *
	 * @param eCommonCodeList the e common code list
	 * @param sCodeType the s code type
	 */
	protected void handleCommonCodeList(Element eCommonCodeList,
			String sCodeType){
		// Only YCD_TITLE lists are handled; the title label and combo are hidden when the list has
		// no CommonCode child, so an empty title list removes the field.
		if(YRCPlatformUI.equals(sCodeType,"YCD_TITLE")){
			setModel("getTitleList", eCommonCodeList);
			hideOrShowControl(parent.YCDBusinessContactlblTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
			hideOrShowControl(parent.YCDBusinessContactcmbTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
		}
	}

	
	/**
	 * Inits the page.
	 */
	public void initPage() {
		super.initPage();
		// Global users get the login id field re-typed as Loginid and re-bound with its parent.
		if(YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"), "Y")) {
			YRCTextBindingData YCDBusinessContacttxtLoginidbd = (YRCTextBindingData) parent.YCDBusinessContacttxtLoginid.getData("YRCTextBindingDefination");
			YCDBusinessContacttxtLoginidbd.setDataType("Loginid");
			addAndBindNewControl(parent.YCDBusinessContacttxtLoginid.getParent());
		}
		// Sets the customer and CSR prompts for this page before the list requests go out.
		setDefaultMessages();
		callLocaleList();
		// Title codes are requested for the resolved customer master organization, not the raw
		// input organization.
		callCommonCodeList(getCustomerMasterOrg(), "YCD_TITLE");
		// Default layout shows Next and hides Confirm; the payment-method rule below may swap
		// them.
		hideOrShowControl(parent.YCDBusinessContactbtnConfirm, false);
		hideOrShowControl(parent.YCDBusinessContactbtnNext, true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
		(this.helper).getSellingAddressWiz().setAddressObserver(this);
		(this.helper).getBillingAddressWiz().setAddressObserver(this);
		(this.helper).getShippingAddressWiz().setAddressObserver(this);
		// For an existing customer, the first contact's default ship-to, bill-to and sold-to
		// addresses prefill the three panels.
		if(!YRCPlatformUI.isVoid(getModel("customer"))) {
			Element eContact = null;
			Element eCustomerContactList = YRCXmlUtils.getChildElement(getModel("customer"), "CustomerContactList");
			if(!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils.getFirstChildElement(eCustomerContactList);
				if(!YRCPlatformUI.isVoid(eCustomerContact)) {
					eContact = eCustomerContact;
				}
			}
			if(!YRCPlatformUI.isVoid(eContact)) {
				Element eShippingAddress = YCDCustomerUtils.getDefaultAddress(getModel("customer"), eContact.getAttribute("CustomerContactID"), "IsDefaultShipTo");
				(this.helper).getShippingAddressWiz().resetAddressModel(eShippingAddress);
				Element eBillingAddress = YCDCustomerUtils.getDefaultAddress(getModel("customer"), eContact.getAttribute("CustomerContactID"), "IsDefaultBillTo");
				(this.helper).getBillingAddressWiz().resetAddressModel(eBillingAddress);
				(this.helper).getBillingAddressWiz().setDefaultToShipping(YRCPlatformUI.isVoid(eBillingAddress) || YCDAddressUtils.isDuplicatePersonInfo(eBillingAddress, eShippingAddress));
				Element eSellingAddress = YCDCustomerUtils.getDefaultAddress(getModel("customer"), eContact.getAttribute("CustomerContactID"), "IsDefaultSoldTo");
				(this.helper).getSellingAddressWiz().resetAddressModel(eSellingAddress);
				(this.helper).getSellingAddressWiz().setDefaultToShipping(YRCPlatformUI.isVoid(eSellingAddress) || YCDAddressUtils.isDuplicatePersonInfo(eSellingAddress, eShippingAddress));
				
			}
			setModel("customer", getModel("customer"));
		}
		
		// Unless the rule is exactly N, and unless the wizard is a popup, Confirm stays disabled
		// so the flow continues past this page; otherwise Confirm replaces Next and this page ends
		// the wizard.
		if(!YRCPlatformUI.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS")) && 
				!((YCDBusinessCustomerEntryWizardBehavior)getWizBehavior()).isPopup()) {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", false);
		} else {
			hideOrShowControl(parent.YCDBusinessContactbtnConfirm, true);
			hideOrShowControl(parent.YCDBusinessContactbtnNext, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", false);
		}
		
		// Applies the button visibility changes to the scroll layout.
		repaint();
		
	}

	
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_BUSINESS_ENTRY_CONTACT_QUESTIONS");
		setCSRMessage("YCD_CSRM_BUSINESS_ENTRY_CONTACT_QUESTIONS");
	}

	/**
	 * Save page.
	 * 
	 * @param pageId the page id
	 */
	public void savePage(String pageId) {
		// Marks the save as final so a successful manageCustomer completes the task.
		closePage = true;
		handleSave();
	}
	
	
	/**
	 * Next action.
	 */
	public void nextAction() {
		// Both actions are disabled so a second click cannot start another save while this one is
		// in flight.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", false);
		// Clearing both flags makes a successful save move forward.
		closePage = false;
		showPrevious = false;
		handleSave();
	}
	
	private void handleSave() {
		// Validation errors stop the save; the error is shown and both actions are re-enabled.
		if(!hasError()) {
			// Each save starts its count from zero.
			updateCalls = 0;
			// A used shipping address is always sent for verification without checking whether
			// verification is required; its count comes later through update.
			if(YCDCustomerUtils.useAddress((this.helper).getShippingAddressWiz().getCurrentAddress())) {
				(this.helper).getShippingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				// Not sent: counted now, and stored only when no verification call is required.
				if(!YCDCustomerUtils.isVerifyAddressCallRequired((this.helper).getShippingAddressWiz().getCurrentAddress())) {
					setModel("contactShippingAddress", (this.helper).getShippingAddressWiz().getCurrentAddress());
				}
				updateCalls++;
			}
			// Billing is verified only when it is both used and requires verification; otherwise
			// it is counted now and stored unless it is marked same as shipping.
			if(YCDCustomerUtils.useAddress((this.helper).getBillingAddressWiz().getCurrentAddress()) &&
				YCDCustomerUtils.isVerifyAddressCallRequired((this.helper).getBillingAddressWiz().getCurrentAddress())) {
				(this.helper).getBillingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				if(!YCDCustomerUtils.isVerifyAddressCallRequired((this.helper).getBillingAddressWiz().getCurrentAddress()) && 
					!YCDCustomerUtils.isSameAsShipping((this.helper).getBillingAddressWiz().getCurrentAddress())) {
					setModel("contactBillingAddress", (this.helper).getBillingAddressWiz().getCurrentAddress());
				}
				updateCalls++;
			}
			// Selling address follows exactly the billing rules.
			if(YCDCustomerUtils.useAddress((this.helper).getSellingAddressWiz().getCurrentAddress()) &&
				YCDCustomerUtils.isVerifyAddressCallRequired((this.helper).getSellingAddressWiz().getCurrentAddress())) {
				(this.helper).getSellingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				if(!YCDCustomerUtils.isVerifyAddressCallRequired((this.helper).getSellingAddressWiz().getCurrentAddress()) && 
					!YCDCustomerUtils.isSameAsShipping((this.helper).getSellingAddressWiz().getCurrentAddress())) {
					setModel("contactSellingAddress", (this.helper).getSellingAddressWiz().getCurrentAddress());
				}
				updateCalls++;
			}
			// Example: shipping verified, billing and selling not gives 2 here, so the else branch
			// runs and update's callback brings the count to 3 and saves. With nothing verified
			// the count is already 3.
			if(updateCalls == 3) {
				// Actions are re-enabled before saving only when no panel uses an address;
				// otherwise they stay disabled until handleApiCompletion.
				if(!YCDCustomerUtils.useAddress((this.helper).getShippingAddressWiz().getCurrentAddress()) &&
					!YCDCustomerUtils.useAddress((this.helper).getBillingAddressWiz().getCurrentAddress()) &&
					!YCDCustomerUtils.useAddress((this.helper).getSellingAddressWiz().getCurrentAddress())) {
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
				}
				manageAddresses();
			} else {
				// Verifications are pending, so both actions are re-enabled while the callbacks
				// are awaited.
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
			}
		} else {
			showError();
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
		}
	}
	
	/**
	 * Close action.
	 */
	public void closeAction() {
		// Completes the task without saving.
		getWizBehavior().handleTaskCompletion();
	}
	
	/**
	 * Writes the used addresses into the contact's CustomerAdditionalAddressList; shipping is
	 * handled first because a billing or selling address marked SameAsShipping only adds
	 * IsDefaultBillTo or IsDefaultSoldTo to the shipping entry instead of importing its own.
	 */
	private void handleAddresses(Element eRoot) {
		// The entry returned for IsDefaultShipTo is flagged Y and filled from the stored shipping
		// address.
		if(!YRCPlatformUI.isVoid(getModel("contactShippingAddress")) && YCDCustomerUtils.useAddress(getModel("contactShippingAddress"))) {
			Element eShipToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo");
			eShipToCustomerAddress.setAttribute("IsDefaultShipTo", "Y");
			YRCXmlUtils.importElement(eShipToCustomerAddress, getModel("contactShippingAddress"));
		}
		if(!YRCPlatformUI.isVoid(getModel("contactBillingAddress")) && YCDCustomerUtils.useAddress(getModel("contactBillingAddress"))) {
			if(YRCXmlUtils.getBooleanAttribute(getModel("contactBillingAddress"), "SameAsShipping")) {
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");
			} else {
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultBillTo");
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("contactBillingAddress"));
			}			
		} else if(!YRCPlatformUI.isVoid(getModel("contactShippingAddress")) && 
				YRCXmlUtils.getBooleanAttribute((this.helper).getBillingAddressWiz().getCurrentAddress(), "SameAsShipping")) {
			YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");			
		}
		// Selling mirrors billing with IsDefaultSoldTo.
		if(!YRCPlatformUI.isVoid(getModel("contactSellingAddress")) && YCDCustomerUtils.useAddress(getModel("contactSellingAddress"))) {
			if(YRCXmlUtils.getBooleanAttribute(getModel("contactSellingAddress"), "SameAsShipping")) {
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultSoldTo", "Y");
			} else {
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultSoldTo");
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("contactSellingAddress"));
			}			
		} else if(!YRCPlatformUI.isVoid(getModel("contactShippingAddress")) && 
				YRCXmlUtils.getBooleanAttribute((this.helper).getSellingAddressWiz().getCurrentAddress(), "SameAsShipping")) {
			YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultSoldTo", "Y");			
		}
	}
	
	/**
	 * Returns the existing address list under eRoot or creates one; a void eRoot gives null.
	 */
	private Element getAdditionalAddressList(Element eRoot) {
		if (!YRCPlatformUI.isVoid(eRoot)) {
			Element eCustomerAdditionalAddress = YRCXmlUtils.getChildElement(eRoot, "CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eCustomerAdditionalAddress)) {
				return eCustomerAdditionalAddress;
			}
			return YRCXmlUtils.createChild(eRoot, "CustomerAdditionalAddressList");
		}
		return null;
	}
	
	/**
	 * Gets the target model.
	 * 
	 * @return the target model
	 */
	public Element getTargetModel() {
		// Starts from the manageCustomer input binding with extra elements removed; any
		// ParentCustomer child is dropped from the input.
		Element eRoot = YCDXMLUtils
				.removeExtraElements((Element) getTargetModel("manageCustomer_input"));
		if (!YRCPlatformUI.isVoid(eRoot)) {
			String sCustomerContactId = null;
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eRoot,
					"ParentCustomer"))) {
				eRoot.removeChild(YRCXmlUtils.getChildElement(eRoot,
						"ParentCustomer"));
			}
			// With a saved or existing customer, its CustomerKey and the first contact's
			// CustomerContactID are copied into the input.
			if(!YRCPlatformUI.isVoid(getModel("customer")) && !YRCPlatformUI.isVoid(getModel("customer").getAttribute("CustomerKey"))) {
				eRoot.setAttribute("CustomerKey", getModel("customer").getAttribute("CustomerKey"));
				Element eCustomerContactList = YRCXmlUtils.getChildElement(getModel("customer"), "CustomerContactList");
				if(!YRCPlatformUI.isVoid(eCustomerContactList)) {
					Element eCustomerContact = YRCXmlUtils.getChildElement(eCustomerContactList, "CustomerContact");
					if(!YRCPlatformUI.isVoid(eCustomerContact) && !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("CustomerContactID"))) {
						sCustomerContactId = eCustomerContact.getAttribute("CustomerContactID");
					}
				}
			}
			Element eCustomerContactList = YRCXmlUtils.getChildElement(eRoot,
					"CustomerContactList", true);			
			Element eCustomerContact = YRCXmlUtils.getChildElement(
					eCustomerContactList, "CustomerContact", true);
			// Only a non-empty contact ID is copied, so a new customer's contact gets none.
			if(!YRCPlatformUI.isVoid(sCustomerContactId)) {
				eCustomerContact.setAttribute("CustomerContactID", sCustomerContactId);
			}
			if (!YRCPlatformUI.isVoid(eCustomerContact)) {
				// Runs the display error handling with the contact element as both arguments.
				YCDCustomerUtils.handleDisplayError(eCustomerContact, eCustomerContact, this);
			}
			// User login handling runs on the whole contact list before the addresses are added.
			YCDCustomerUtils.handleCustomerUser(eCustomerContactList);
			// Addresses go under the contact element, not the customer root.
			handleAddresses(eCustomerContact);
			// Status is set to 10 on the contact for each save that reaches this point.
			eCustomerContact.setAttribute("Status", "10");
			YCDCustomerUtils.cleanOptimizationType(eRoot);
		}
		// Dumps the final input only when tracing is on.
		if(YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI
					.trace("YCDBusinessCustomerEntryWizardPageBehavior::getTargetModel::"
							+ YRCXmlUtils.getString(eRoot));
		}
		return eRoot;
	}

	/**
	 * Called once per verified address panel; the count rises before the panel is matched, so a
	 * callback from an unmatched panel still counts. Example: shipping and billing verified,
	 * selling not gives 1 after handleSave, 2 after the first callback, 3 after the second, which
	 * triggers the save.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		updateCalls++;
		if(YRCPlatformUI.equals((this.helper).getShippingAddressWiz(), wizPanel)) {
			setModel("contactShippingAddress", elemPersonInfo);	
		} else if(YRCPlatformUI.equals((this.helper).getBillingAddressWiz(), wizPanel)) {
			setModel("contactBillingAddress", elemPersonInfo);	
		} else if(YRCPlatformUI.equals((this.helper).getSellingAddressWiz(), wizPanel)) {
			setModel("contactSellingAddress", elemPersonInfo);	
		} 
		if(updateCalls == 3) {
			// Reset at three so a later callback starts a fresh count.
			updateCalls = 0;
			if(!YCDCustomerUtils.useAddress((this.helper).getShippingAddressWiz().getCurrentAddress()) &&
				!YCDCustomerUtils.useAddress((this.helper).getBillingAddressWiz().getCurrentAddress()) &&
				!YCDCustomerUtils.useAddress((this.helper).getSellingAddressWiz().getCurrentAddress())) {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
			}
			manageAddresses();	
		}
	}

	/**
	 * Builds the manageCustomer input and the user hierarchy input from it; when a user login is
	 * being created, a missing locale or email shows an error, re-enables the actions and leaves
	 * the API name unset, so the check below skips callApi.
	 */
	public void manageAddresses() {
		YRCApiContext context = new YRCApiContext();
		Element targetModel = getTargetModel();
		Element createUser = YCDCustomerUtils.getUserHierarchyModel((Element) getTargetModel("createUserHierarchy_input"), targetModel, getModel("getUserGroupList_output"), true, getCustomerMasterOrg(), YCDCustomerUtils.getBuyerOrganizationCode(getModel("customer")));
		if (!YRCPlatformUI.isVoid(createUser)) {
			if (!YCDUserUtils.hasLocale(createUser)) {
				YRCPlatformUI.showError("TITLE_LOCALE_MANDATORY_FOR_USER_CREATION",
						"You_must_provide_a_locale_when_creating_a_user_login");
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
			} else if (!YCDUserUtils.hasEmailAddress(createUser)) {
				YRCPlatformUI
				.showError(
						"TITLE_EMAIL_MANDATORY_FOR_USER_CREATION",
						"You_must_provide_an_email_address_when_creating_a_user_login");
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
			} else {
				context.setApiName("manageCustomer");
				context.setInputXml(targetModel.getOwnerDocument());
			}
		} else {
			context.setApiName("manageCustomer");
			context.setInputXml(targetModel.getOwnerDocument());
		}
		// Errors are not shown by the call itself; handleApiCompletion handles failed statuses.
		context.setFormId(WIZARD_ID);
		context.setShowError(false);
		if(!YRCPlatformUI.isVoid(context.getApiNames()) &&  context.getApiNames().length > 0) {
			callApi(context);
		}
	}
	
	/**
	 * Confirm action.
	 */
	public void confirmAction() {
		// Disables only Confirm, clears the wizard's dirty flag and marks the save as final.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", false);
		getWizBehavior().setDirty(false);
		closePage = true;
		handleSave();
	}
	
	/**
	 * Gets the context organization code.
	 * 
	 * @return the context organization code
	 */
	public String getContextOrganizationCode() {
		// Uses the input's OrganizationCode when present, otherwise the application's enterprise
		// code.
		if (!YRCPlatformUI.isVoid(this.getInputElement())) {
			String sOrgCode = getInputElement().getAttribute("OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode)) {
				return sOrgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * Page about to be shown.
	 */
	public void pageAboutToBeShown() {
		// Re-enables both actions, re-sets the customer model, and locks the login id field once
		// the first contact already has a UserID.
		super.pageAboutToBeShown();
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction", true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryConfirmAction", true);
		setModel("customer", getModel("customer"));
		parent.YCDBusinessContacttxtLoginid.setEnabled(!userExists());
	}
	
	/**
	 * Gets the document.
	 * 
	 * @param apiName the api name
	 * 
	 * @return the document
	 */
	public Document getDocument(String apiName) {
		// Only getUserGroupList gets an input document, the external user group list for the
		// customer master organization; any other name gives null.
		if (YRCPlatformUI.equals(apiName, "getUserGroupList")) {
			return YCDUserUtils.getExternalUserGroupList(getCustomerMasterOrg());
		}
		return null;
	}
	
	/**
	 * Resolution order: the CustomerMasterOrganizationCode of the enterprise list entry matching
	 * the input's OrganizationCode, then that OrganizationCode itself, then the organization
	 * hierarchy model's master code, then the enterprise code. Example: input org X with an entry
	 * X whose master is M gives M; with no matching entry it gives X.
	 */
	private String getCustomerMasterOrg() {
		if (!YRCPlatformUI.isVoid(this.getInputElement())) {
			String sOrgCode = getInputElement().getAttribute("OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode)) {
				Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
				if(!YRCPlatformUI.isVoid(eOrgList)) {
					for(Iterator I = YRCXmlUtils.getChildren(eOrgList); I.hasNext();) {
						Element eOrg = (Element) I.next();
						if(YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode) && 
								!YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode"))) {
							return eOrg.getAttribute("CustomerMasterOrganizationCode") ;
						}
					}
				}				
			}
		}
		String sOrgCode = getInputElement().getAttribute("OrganizationCode");
		if (!YRCPlatformUI.isVoid(sOrgCode)) {
			return sOrgCode;
		} else if(!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output")) && !YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode"))) {
			return getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode");
		} else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}
	
	/**
	 * Gets the documents.
	 * 
	 * @param apiNames the api names
	 * 
	 * @return the documents
	 */
	public Document[] getDocuments(String[] apiNames) {
		// Builds one document per API name, in the same order, through getDocument.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}
	
	
	/**
	 * Previous action.
	 */
	public void previousAction() {
		// Records Previous in the wizard data; with unsaved changes, a dialog result of 1 goes
		// back without saving, 0 saves first and goes back only after manageCustomer succeeds, and
		// any other result stays on the page.
		closePage = false;
		setWizardData("Previous", "Y");
		if(isDirty()) {
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), 
					YRCPlatformUI.getString("Save_Title"), 
					YRCPlatformUI.getString("Save_Message"));
			if(saveData == 1) {
				setCSRMessage("YCD_CSRM_BLANK");		
				showPreviousPage();
			} else if (saveData == 0) {
				showPrevious = true;
				handleSave();
			}
		} else {
			showPreviousPage();
		}
	}
	
	/**
	 * True only when the customer's first CustomerContact has a non-empty UserID.
	 */
	private boolean userExists() {
		if(!YRCPlatformUI.isVoid(getModel("customer"))) {
			Element eCustomer = getModel("customer");
			Element eCustomerContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList", true), "CustomerContact");
			if(!YRCPlatformUI.isVoid(eCustomerContact)) {
				return !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID"));
			}
		}
		return false;
	}

	/**
	 * Toggling the shipping checkbox changes which controls are shown, so both ShippingSelected
	 * and ShippingUnselected repaint the scroll area; other actions are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element eEvent = (Element) e.getObject();
		if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action")) && 
				YRCPlatformUI.equals("ShippingSelected", eEvent.getAttribute("Action"))) {
			(this).repaint();
		} else if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action")) && 
				YRCPlatformUI.equals("ShippingUnselected", eEvent.getAttribute("Action"))) {
			(this).repaint();
		}
	}
}
