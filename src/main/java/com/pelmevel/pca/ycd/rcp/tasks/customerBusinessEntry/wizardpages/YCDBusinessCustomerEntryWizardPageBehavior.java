/*
 * Drives the business-customer entry wizard page: it gathers three address panels (shipping,
 * billing, sold-to), builds a manageCustomer request, and takes the result through an optional
 * customer assignment to either the next wizard page or task completion. A save starts in
 * nextAction, confirmAction or savePage, which set closePage and call handleSave. handleSave and
 * the address callback update share the updateCalls counter, and reaching three runs
 * manageAddresses. handleApiCompletion then handles the manageCustomer, manageCustomerAssignment
 * and getOrganizationHierarchy results, and showNextPageHandler reads closePage to decide where
 * the flow ends. The page is also a change source and listener: it picks a parent customer through
 * a lookup wizard and copies the shipping address into other panels on request.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDOrderEntryBusinessEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class YCDBusinessCustomerEntryWizardPageBehavior
 *
 * It has the methods from which the UI events are handled.
 */


public class YCDBusinessCustomerEntryWizardPageBehavior extends
		YCDBusinessCustomerEntryWizardPageBaseBehavior implements
		YCDAddressCaptureWizard.AddressObserver, IYCDUIChangeListener, IYCDUIChangeSource {

	/**
	 * Supplies the three address panels and the shipping checkbox that this behavior reads and
	 * updates.
	 */
	private YCDBusinessCustomerEntryWizardPageHelper helper;
	private String formId;
	/**
	 * Number of address panels settled in the current save. handleSave resets it to zero and
	 * counts panels that need no verification, update counts each callback, and the value 3 means
	 * all panels are ready and the customer can be saved.
	 */
	private int updateCalls = 0;
	/**
	 * Created on the first addChangeListener call, so raiseEvent and removeChangeListener do
	 * nothing while it is still null.
	 */
	private ArrayList listeners = null;
	/**
	 * Chosen by the action that started the save: true ends the task after saving, false moves to
	 * the next page. Read in handleApiCompletion and showNextPageHandler.
	 */
	private boolean closePage =  false;

	public YCDBusinessCustomerEntryWizardPageBehavior(YCDBusinessCustomerEntryWizardPage parent,
			String formId, Object input, YCDBusinessCustomerEntryWizardPageHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;
		// Both actions start enabled; initPage later disables whichever one the current mode does
		// not offer.
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
				true);
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
				true);

	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failure. The duplicate-user handling only runs when the
		// error was not already handled as a duplicate record. Next and Confirm are re-enabled so
		// the user can retry.
		if (ctx.getInvokeAPIStatus() < 1) {
			if (!YCDCustomerUtils.handleDuplicateRecordError(ctx
					.getOutputXml().getDocumentElement())) {
				YCDCustomerUtils.handleDuplicateUserID(ctx.getOutputXml()
						.getDocumentElement(), false);
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
					true);
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
					true);
		} else if (parent.isDisposed()) {
			// A success that arrives after the page was disposed is only traced, and no model or
			// control is touched.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			helper.setShippingChkBox();

			// One context can carry several APIs. Each output is read at the same index as its API
			// name, so getApiNames and getOutputXmls must stay in matching order.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i],
				"manageCustomer")) {
					setCSRMessage("YCD_CSRM_BUSINESS_CREATION_SAVED");
					setModel("customer", ctx.getOutputXmls()[i].getDocumentElement());
					// closePage is set by savePage(), nextAction() or confirmAction() before the
					// save starts. When it is true, the saved customer is handed to the wizard here,
					// and showNextPageHandler() ends the task after the assignment step.
					if(closePage){
						//hand the saved customer over to the wizard
						((YCDBusinessEntryWizardBehavior) getWizBehavior()).setCustomerElement(ctx.getOutputXmls()[i].getDocumentElement());
					}
					// The CustomerKey comes from the manageCustomer output just stored, so the
					// assignment refers to the record the server returned.
					saveCustomerAssignment(ctx.getOutputXmls()[i].getDocumentElement().getAttribute("CustomerKey")
					);
					setDirty(false);
				} else if(YRCPlatformUI.equals(ctx.getApiNames()[i],"getOrganizationHierarchy")){
					// Stored so getCustomerMasterOrg can fall back to the hierarchy's
					// CustomerMasterOrganizationCode when the enterprise list has no match.
					setModel("getOrganizationHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
					parent.setFocus();
			}
			else if(YRCPlatformUI.equals(ctx.getApiNames()[i],"manageCustomerAssignment")){
				// This result follows the request sent by saveCustomerAssignment, so both the
				// customer save and its assignment have completed. The page then finishes the same
				// way as when no assignment is needed.
				setDirty(false);
				showNextPageHandler();
			}
		}
		}
	}
	
	/**
	 * Runs after each successful manageCustomer. Access modes "02" and "03" send a
	 * manageCustomerAssignment request linking the customer to the current team, and the flow
	 * resumes in handleApiCompletion. Any other mode goes straight to showNextPageHandler, so both
	 * paths end there.
	 */
	private void saveCustomerAssignment(String sCustomerKey){
		if (YRCPlatformUI.equals(YCDApplicationContext.getInstance()
				.getCustomerAccessMode(),"02")
				|| YRCPlatformUI.equals(YCDApplicationContext.getInstance()
						.getCustomerAccessMode(),
						"03")) {
		Element eCustomerAssignment = YRCXmlUtils.createDocument(
		"CustomerAssignment").getDocumentElement();
		eCustomerAssignment.setAttribute("CustomerKey",
		sCustomerKey);
		eCustomerAssignment.setAttribute("TeamKey",
				YCDApplicationContext.getInstance().getTeamKey());
		// The assignment uses the customer master organization, the same code getTargetModel puts
		// on the customer, not the context organization.
		eCustomerAssignment.setAttribute("OrganizationCode", 
				getCustomerMasterOrg());
				
		callApi("manageCustomerAssignment",eCustomerAssignment.getOwnerDocument());
		}else{
		showNextPageHandler();
		}
	}

/**
 * Final step of a save. When closePage is true, the wizard is marked clean and told the task is
 * done. Otherwise listeners receive a "newCustomer" event carrying the saved customer model and
 * the wizard shows its next page. Both actions are re-enabled at the end because nextAction and
 * confirmAction disabled them before the save began.
 */
private void showNextPageHandler(){
	if(closePage) {
		setDirty(false);
		getWizBehavior().handleTaskCompletion();
	}
	else{
		// The event is built by getAction, so listeners find the customer as the first child of an
		// Event element whose Action is "newCustomer".
		raiseEvent(getAction("newCustomer", getModel("customer")));
		showNextPage();
	}
	YRCPlatformUI
	.enableAction(
			"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
			true);
	YRCPlatformUI
	.enableAction(
			"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
			true);
	
	
}

	/***
	 * displays the default messages in the page
	 */
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_BUSINESS_CREATION_QUESTIONS");
		setCSRMessage("YCD_CSRM_BUSINESS_CREATION_QUESTIONS");
	}
	
	/**
	 * Resolves the organization that owns customer records, trying three sources in order. First
	 * is the CustomerMasterOrganizationCode of the enterprise-list entry matching the input's
	 * OrganizationCode. Next is the one in the stored getOrganizationHierarchy output, and last
	 * the application's enterprise code. Example: input OrganizationCode "A" and an enterprise
	 * entry A with master "M" gives "M". If entry A has an empty master code, the loop skips it
	 * and the later sources decide.
	 */
	private String getCustomerMasterOrg(){
		if(!YRCPlatformUI.isVoid(getInputElement())){
		String sOrgCode = getInputElement().getAttribute("OrganizationCode");
		if(!YRCPlatformUI.isVoid(sOrgCode)){
		Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
		if(!YRCPlatformUI.isVoid(eOrgList)){
			for(Iterator iterator = YRCXmlUtils.getChildren(eOrgList);iterator.hasNext();){
				Element eOrg = (Element)iterator.next();
				if(YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode) && !YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode"))){
					return eOrg.getAttribute("CustomerMasterOrganizationCode");
				}
			}
		}
		}
		}
		if(!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output")) && !YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode"))){
		return getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}
	

	/**
	 * Chooses between the Next and Confirm buttons; the second argument of hideOrShowControl is
	 * true for the button shown. Order-entry wizards get only Confirm. Other wizards get Next,
	 * unless rule YCD_USE_CUSTOMER_PAYMENT_METHODS is "N", in which case they get Confirm and the
	 * Next action is disabled. Otherwise the Confirm action is disabled, so outside order entry
	 * exactly one of the two actions stays enabled.
	 */
	@Override
	public void initPage() {
	super.initPage();
		/***
		 * display the default messages
		 */
		setDefaultMessages();
		
		//In order-Entry View we will only allow the user to Confirm the Address Book Entry
		if(getWizBehavior() instanceof YCDOrderEntryBusinessEntryWizardBehavior){
			hideOrShowControl(parent.btnConfirm, true);
			hideOrShowControl(parent.btnNext, false);
		}else{
			hideOrShowControl(parent.btnConfirm, false);
			hideOrShowControl(parent.btnNext, true);
			if(YRCPlatformUI.equals("N",getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))){
				hideOrShowControl(parent.btnConfirm, true);
				hideOrShowControl(parent.btnNext, false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",false);
			}else{
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",false);
			}
		}
		// Layout is recomputed because hiding and showing buttons changes the size of the scroll
		// content.
		repaint();
	}

	/**
	 * Reapplies the default messages each time the page is shown, since handleApiCompletion
	 * replaces the CSR message after a save.
	 */
	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		/***
		 * display the default messages
		 */
		setDefaultMessages();
	}
	
	/**
	 * Sets the scroll holder as the divider's content again and makes its minimum size the
	 * holder's preferred size, so scroll bars appear when the page grows. layout(true, true) then
	 * recalculates every nested composite.
	 */
	private void repaint() {
		parent.pnlPanelDivider.setContent(parent.pnlScrollHolder);
		parent.pnlPanelDivider.setMinSize(parent.pnlScrollHolder
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}
	

	/**
	 * Unlike nextAction and confirmAction, this leaves the actions as they are, and it always ends
	 * the task after a successful save.
	 */
	public void savePage(String pageId) {
		//set to true means that the task is completed instead of showing the next page
		closePage = true;
		handleSave();

	}
	
	/**
	 * Both actions are disabled first so a second click cannot start another save while addresses
	 * and APIs are still in flight. handleSave, handleApiCompletion and showNextPageHandler
	 * re-enable them later.
	 */
	public void nextAction() {
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
				false);
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
				false);
		//set to false means that the next page in the wizard is shown
		closePage = false;
		handleSave();
}
	
	/**
	 * Validates the page, then settles each address panel. A panel that is in use and needs
	 * verification starts verifyAddressFromOrderEntry and is counted later by update. Any other
	 * panel is counted at once, and its current address is stored as the model when no
	 * verification is needed. Billing and sold-to addresses marked same as shipping are not stored
	 * here; handleAddresses links them to the ship-to entry instead.
	 */
	private void handleSave() {
		if (!hasError()) {
			// Counting restarts for every save, so a count left over from an earlier attempt
			// cannot reach 3 early.
			updateCalls = 0;

			/** Verify the shipping address */
			if (YCDCustomerUtils.useAddress(helper.getShippingAddressWiz().getCurrentAddress())
					&& YCDCustomerUtils
							.isVerifyAddressCallRequired(helper.getShippingAddressWiz().getCurrentAddress())) {
				helper.getShippingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				if (!YCDCustomerUtils
						.isVerifyAddressCallRequired(helper.getShippingAddressWiz().getCurrentAddress())) {
					setModel("shippingAddress",
							helper.getShippingAddressWiz().getCurrentAddress());
				}

				updateCalls++;
			}

			if (YCDCustomerUtils.useAddress(helper.getBillingAddressWiz().getCurrentAddress())
					&& YCDCustomerUtils
							.isVerifyAddressCallRequired(helper.getBillingAddressWiz().getCurrentAddress())) {
				helper.getBillingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				if (!YCDCustomerUtils
						.isVerifyAddressCallRequired(helper.getBillingAddressWiz()
								.getCurrentAddress())
						&& !YCDCustomerUtils.isSameAsShipping(helper.getBillingAddressWiz()
								.getCurrentAddress())) {
					setModel("billingAddress",
							helper.getBillingAddressWiz().getCurrentAddress());
				}

				updateCalls++;
			}

			if (YCDCustomerUtils.useAddress(helper.getSellingAddressWiz().getCurrentAddress())
					&& YCDCustomerUtils
							.isVerifyAddressCallRequired(helper.getSellingAddressWiz().getCurrentAddress())) {
				helper.getSellingAddressWiz().verifyAddressFromOrderEntry();
			} else {
				if (!YCDCustomerUtils
						.isVerifyAddressCallRequired(helper.getSellingAddressWiz()
								.getCurrentAddress())
						&& !YCDCustomerUtils.isSameAsShipping(helper.getSellingAddressWiz()
								.getCurrentAddress())) {
					setModel("sellingAddress",
							helper.getSellingAddressWiz().getCurrentAddress());
				}

				updateCalls++;
			}

			// Example: shipping needs verification while billing and sold-to do not. The count
			// stops at 2 here, and the shipping panel's later update call brings it to 3 and
			// starts the save.
			if (updateCalls == 3) {
				//Re-enable the actions when none of the addresses is in use
				if (!YCDCustomerUtils.useAddress(helper.getShippingAddressWiz()
						.getCurrentAddress())
						&& !YCDCustomerUtils.useAddress(helper.getBillingAddressWiz()
								.getCurrentAddress())
						&& !YCDCustomerUtils.useAddress(helper.getSellingAddressWiz()
								.getCurrentAddress())) {
					YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
							true);
					YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
							true);
				}
				manageAddresses();
			}else{
				//Some address verification is still pending; re-enable the actions
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
						true);
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
						true);	
			}
		} else {
			// Validation failed: the errors are shown and both actions are re-enabled so the user
			// can correct the page and retry.
			showError();
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryNextAction",
					true);
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
					true);
		}
}

	

/**
 * Ends the wizard task without saving anything on this page.
 */
public void closeAction() {
	getWizBehavior().handleTaskCompletion();
}



/**
 * This method is used to launch the parent customer lookup.
 */

public void parentCustomerSearch() {
	// Launch Customer Search wizard for Parent Customer picking
	Element customerSearchInput = YRCXmlUtils.createDocument("Customer")
			.getDocumentElement();
	// The lookup is limited to type "01" customers, the same type getTargetModel gives the
	// customer being created, and HideCustomerType "Y" is passed along with it.
	customerSearchInput.setAttribute("CustomerType", "01");
	customerSearchInput.setAttribute("OrganizationCode", 
			getContextOrganizationCode());
	customerSearchInput.setAttribute("HideCustomerType","Y");
	YRCEditorInput editorInput = new YRCEditorInput(customerSearchInput,
			YCDEditorStore.getCustomerEditorComparisonAttrs(),
			"YCD_TASK_CUSTOMER_SEARCH");
	YCDCustomerSearchWizard temp = new YCDCustomerSearchWizard(
			YRCPlatformUI.getShell(), SWT.NONE, editorInput);

	if (!YRCPlatformUI.isVoid(temp) && !temp.isDisposed()) {
		temp.getWizardBehavior().setLookupMode(true);
		// With this page registered as a listener, the chosen customer comes back through
		// actionPerformed as a "CustomerSelected" event.
		temp.getWizardBehavior().addChangeListener(this);

		YRCDialog dialog;
		// Any exception while building or opening the dialog is caught here and not reported.
		try {
			dialog = new YRCDialog(temp, 750, 500, YRCPlatformUI
					.getString("Parent_Customer_Search"),
					"ApplicationTitleImage");
			dialog.open();
		} catch (Exception e) {
			// do nothing
		}
	}
}



	
/**
 * Fills the request's CustomerAdditionalAddressList from the stored address models. The shipping
 * address goes into the default ship-to entry. A billing or sold-to address flagged SameAsShipping
 * gets no entry of its own and marks the ship-to entry with IsDefaultBillTo or IsDefaultSoldTo.
 * Otherwise it is imported into its own default entry.
 */
private void handleAddresses(Element eRoot){
		if (!YRCPlatformUI.isVoid(getModel("shippingAddress"))
				&& YCDCustomerUtils.useAddress(getModel("shippingAddress"))) {
			Element eShipToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot),
					"IsDefaultShipTo");
			eShipToCustomerAddress.setAttribute("IsDefaultShipTo", "Y");
			YRCXmlUtils.importElement(eShipToCustomerAddress, getModel("shippingAddress"));
		}

		if (!YRCPlatformUI.isVoid(getModel("billingAddress"))
				&& YCDCustomerUtils.useAddress(getModel("billingAddress"))) {
			if (YRCXmlUtils.getBooleanAttribute(getModel("billingAddress"),
					"SameAsShipping")) {
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo")
						.setAttribute("IsDefaultBillTo", "Y");
			} else {
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot),
						"IsDefaultBillTo");
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("billingAddress"));
			}
		} else if (!YRCPlatformUI.isVoid(getModel("shippingAddress"))
				&& YRCXmlUtils.getBooleanAttribute(helper.getBillingAddressWiz()
						.getCurrentAddress(), "SameAsShipping")) {
			// Reached when no billing model is in use. SameAsShipping is then read from the
			// billing panel itself, which covers the case where handleSave stored no billing model
			// because it matched shipping.
			YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo")
					.setAttribute("IsDefaultBillTo", "Y");
		}

		if (!YRCPlatformUI.isVoid(getModel("sellingAddress"))
				&& YCDCustomerUtils.useAddress(getModel("sellingAddress"))) {
			if (YRCXmlUtils.getBooleanAttribute(getModel("sellingAddress"),
					"SameAsShipping")) {
				YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo")
						.setAttribute("IsDefaultSoldTo", "Y");
			} else {
				Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot),
						"IsDefaultSoldTo");
				YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("sellingAddress"));
			}
		} else if (!YRCPlatformUI.isVoid(getModel("shippingAddress"))
				&& YRCXmlUtils.getBooleanAttribute(helper.getSellingAddressWiz()
						.getCurrentAddress(), "SameAsShipping")) {
			// Same fallback as for billing, reading the flag from the sold-to panel.
			YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo")
					.setAttribute("IsDefaultSoldTo", "Y");
		}
	}
	
	

/**
 * This method is used to get the additional addresses
 */
private Element getAdditionalAddressList(Element eRoot){
	// Returns the existing list child or creates one, so callers always get a list to add to. A
	// void root yields null, but handleAddresses is only called after getTargetModel has checked
	// its root.
	if(!YRCPlatformUI.isVoid(eRoot)){
		Element eCustomerAdditionalAddress = YRCXmlUtils.getChildElement(eRoot,
				"CustomerAdditionalAddressList");
		if (!YRCPlatformUI.isVoid(eCustomerAdditionalAddress)) {
			return eCustomerAdditionalAddress;
		} else {
			return YRCXmlUtils.createChild(eRoot,
					"CustomerAdditionalAddressList");
		}
	}
	return null;
}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#getTargetModel()
	 */
	public Element getTargetModel() {
		// Builds the manageCustomer request from the page's bound input model, then enriches it
		// before manageAddresses sends it.
		Element eRoot = getTargetModel("manageCustomer_input");

		if (!YRCPlatformUI.isVoid(eRoot)) {

			String sCustomerContactId = null;
			// After a first successful save, the stored customer has a CustomerKey. Copying it and
			// the first contact's CustomerContactID into the request makes a repeat save carry the
			// identifiers the server returned. When a key is present, the stored customer is
			// expected to hold a CustomerContactList with a CustomerContact.
			if (!YRCPlatformUI.isVoid(getModel("customer"))
					&& !YRCPlatformUI.isVoid(getModel("customer")
							.getAttribute("CustomerKey"))) {
				eRoot.setAttribute("CustomerKey", getModel("customer")
						.getAttribute("CustomerKey"));
				sCustomerContactId = YRCXmlUtils.getChildElement(
						YRCXmlUtils.getChildElement(getModel("customer"),
								"CustomerContactList"), "CustomerContact")
						.getAttribute("CustomerContactID");
			}


			eRoot.setAttribute("CustomerType", "01");
			// The customer is filed under the master organization, while PrimaryEnterpriseKey
			// below uses the context organization; the two differ when the enterprise list maps
			// one to the other.
			eRoot.setAttribute("OrganizationCode", 
					getCustomerMasterOrg()
							);

			Element eCustomerContactList = YRCXmlUtils.getChildElement(eRoot,
					"CustomerContactList", true);
			if (!YRCPlatformUI.isVoid(sCustomerContactId)) {
				YRCXmlUtils.getChildElement(eCustomerContactList,
						"CustomerContact").setAttribute("CustomerContactID",
						sCustomerContactId);
			}

			YCDCustomerUtils.handleCustomerUser(eCustomerContactList);

			Element eBusinessOrganization = YRCXmlUtils.getChildElement(eRoot,
					"BuyerOrganization");
			if (!YRCPlatformUI.isVoid(eBusinessOrganization)) {
				eBusinessOrganization.setAttribute("PrimaryEnterpriseKey", getContextOrganizationCode());
				eBusinessOrganization.setAttribute("IsBuyer", "Y");
				// Marks the buyer organization as a buyer and gives it the BUYER role.
				Element eOrgRole = YRCXmlUtils.createChild(YRCXmlUtils
						.createChild(eBusinessOrganization, "OrgRoleList"),
						"OrgRole");
				eOrgRole.setAttribute("RoleKey", "BUYER");
			}

			Element eParentCustomer = YRCXmlUtils.getChildElement(eRoot,
					"ParentCustomer");
			// A parent chosen through the lookup gets the master organization. A ParentCustomer
			// element without a CustomerID is removed, so the request carries no empty parent
			// reference.
			if (!YRCPlatformUI.isVoid(eParentCustomer) && !YRCPlatformUI.isVoid(eParentCustomer.getAttribute("CustomerID"))) {
				eParentCustomer.setAttribute("OrganizationCode",getCustomerMasterOrg());
			}else if (eParentCustomer != null){
				eRoot.removeChild(eParentCustomer);
			}
			
			
			handleAddresses(eRoot);
		}
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI
					.trace("YCDBusinessCustomerEntryWizardPageBehavior::getTargetModel::"
							+ YRCXmlUtils.getString(eRoot));
		return eRoot;
	}

/**
 * This method is used to get document which will be used to call the API.
 */
public Document getDocument(String apiName) {
	// Only getOrganizationHierarchy gets an input, an Organization keyed by the context
	// organization; every other API name yields null.
	if (YRCPlatformUI.equals(apiName,"getOrganizationHierarchy")) {
		Element eOrg = YRCXmlUtils.createDocument("Organization").getDocumentElement();
		eOrg.setAttribute("OrganizationCode", getContextOrganizationCode());
		return eOrg.getOwnerDocument();
	} 

	return null;
}

public Document[] getDocuments(String apiNames[])
{
// One document per name in the same order, so index i of the result belongs to apiNames[i].
Document output[] = new Document[apiNames.length];
for(int i = 0; i < apiNames.length; i++){
	output[i] = getDocument(apiNames[i]);
	}
return output;
}

/**
 * Unlike getCustomerMasterOrg, returns the input's OrganizationCode unchanged and falls back to
 * the application's enterprise code when the input or its code is empty. Used for the parent
 * search, the hierarchy lookup and PrimaryEnterpriseKey.
 */
public String getContextOrganizationCode(){
	if(!YRCPlatformUI.isVoid(getInputElement())){
		String sOrgCode = getInputElement().getAttribute("OrganizationCode");
		if(!YRCPlatformUI.isVoid(sOrgCode)){
		return sOrgCode;
		}
	}
	return YCDApplicationContext.getInstance().getEnterpriseCode();
}
	/**
	 * Receives a verified address from a panel and stores it under the model matching that panel.
	 * The counter rises even when the panel matches none of the three. The save starts only at
	 * exactly 3, so it runs once per handleSave as long as each pending panel calls back once.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		updateCalls++;
		if (YRCPlatformUI.equals(helper.getShippingAddressWiz(), wizPanel)) {
			setModel("shippingAddress", elemPersonInfo);
		} else if (YRCPlatformUI.equals(helper.getBillingAddressWiz(),  wizPanel)) {
			setModel("billingAddress", elemPersonInfo);
		}else if (YRCPlatformUI.equals(helper.getSellingAddressWiz(), wizPanel)) {
			setModel("sellingAddress", elemPersonInfo);
		}
		
		if (updateCalls == 3) {
			manageAddresses();
		}
	}

	/**
	 * Sends manageCustomer with the request from getTargetModel. The call is told not to show
	 * errors, and handleApiCompletion checks the status and handles duplicate record or user ID
	 * errors itself.
	 */
	public void manageAddresses() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("manageCustomer");
		context.setFormId(WIZARD_ID);
		context.setShowError(false);
		context.setInputXml(getTargetModel().getOwnerDocument());
		callApi(context);
	}

	
	// listener implementation
	public void actionPerformed(final YCDUIChangeEvent e) {
		Element eEvent = (Element) e.getObject();
		if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))
				&& (YRCPlatformUI.equals("ShippingSelected", eEvent.getAttribute("Action")))) {

			// On ShippingSelected, the Title names the panel that sent the event, and that panel's
			// model is reset to the shipping panel's current address.
			if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Title"))
					&& (YRCPlatformUI.equals(eEvent.getAttribute("Title"),"Pn_Bill_To_Address"))) {
				helper.getBillingAddressWiz().resetAddressModel(
						helper.getShippingAddressWiz().getCurrentAddress());
			} else if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Title"))
					&& (YRCPlatformUI.equals(eEvent.getAttribute("Title"),"Pn_Sold_To_Address"))) {
				helper.getSellingAddressWiz().resetAddressModel(
						helper.getShippingAddressWiz().getCurrentAddress());
			}
			repaint();
		} else if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))
				&& (YRCPlatformUI.equals("ShippingUnselected", eEvent.getAttribute("Action")))) {

			if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Title"))
					&& (YRCPlatformUI.equals(eEvent.getAttribute("Title"),"Pn_Bill_To_Address"))) {
				
			} else if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Title"))
					&& (YRCPlatformUI.equals(eEvent.getAttribute("Title"),"Pn_Sold_To_Address"))) {
				
			}
			repaint();
			}
		else if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))
				&& (YRCPlatformUI.equals("CustomerSelected", eEvent.getAttribute("Action")))) {
			// The lookup sends the chosen customer as the first child of the event. Its CustomerID
			// is written into a ParentCustomer element of the manageCustomer input, and the full
			// customer is kept as parentCustomer for the txtCustomerDisplay binding.
			Element eCustomer = YRCXmlUtils.getFirstChildElement(eEvent);
			Element eRoot = getTargetModel("manageCustomer_input");

			Element eParent = YRCXmlUtils.getChildElement(eRoot,
					"ParentCustomer", true);
			eParent.setAttribute("CustomerID", eCustomer
					.getAttribute("CustomerID"));

			setModel("parentCustomer", eCustomer);
			// Stored back so the bound input, and getTargetModel later, see the new parent.
			setModel("manageCustomer_input", eRoot);

		}
	}

	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * An object that is already a YCDUIChangeEvent is passed on unchanged; anything else is
	 * wrapped in a new event. Listeners are called in the order they were added.
	 */
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);

			if (obj instanceof YCDUIChangeEvent) {
				event = (YCDUIChangeEvent) obj;
				

			}
			while (it.hasNext()) {
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
			}
		}
	}

	/**
	 * Removes one registration of the listener; a null list is left alone.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}

	}	
	
/**
 * Builds an Event element with the given Action and copies eInput under it. showNextPageHandler
 * uses it for "newCustomer", matching how actionPerformed reads a customer as the event's first
 * child.
 */
private static Element getAction(String sAction, Element eInput) {
	Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
	eEvent.setAttribute("Action", sAction);
	YRCXmlUtils.importElement(eEvent, eInput);
	return eEvent;
}
	public String evaluateDynamicBinding(final String ctrlName,
			final Element modelElement) {

		// Supplies the text of txtCustomerDisplay: the OrganizationName from the chosen parent
		// customer's BuyerOrganization. Any other control, or a missing parent or buyer
		// organization, returns null.
		if (YRCPlatformUI.equals(ctrlName,"txtCustomerDisplay")) {
			if(!YRCPlatformUI.isVoid(getModel("parentCustomer")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("parentCustomer"), "BuyerOrganization"))){
				return YRCXmlUtils
						.getChildElement(getModel("parentCustomer"),
								"BuyerOrganization").getAttribute("OrganizationName");
			}
		}

		return null;
	}

	/**
	 * Only the Confirm action is disabled here, and the wizard is marked clean before saving. In
	 * order entry a successful save moves on to the next page; elsewhere it ends the task, like
	 * savePage.
	 */
	public void confirmAction() {
		// handle save event
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryConfirmAction",
						false);
		getWizBehavior().setDirty(false);
		if(getWizBehavior() instanceof YCDOrderEntryBusinessEntryWizardBehavior){
			//set to false means that the next page in the wizard is shown
			closePage = false;
		}
		else{
			//set to true means that the task is completed instead of showing the next page
			closePage = true;
		}
		handleSave();

	}

}
