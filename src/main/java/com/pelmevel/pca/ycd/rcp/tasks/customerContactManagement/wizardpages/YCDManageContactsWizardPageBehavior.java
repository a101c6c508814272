/*
 * Drives the contact-management wizard page. When shown, it requests the customer details and
 * splits the UI by customer type: a single consumer-contact form for type "02", and a contact
 * table with a detail panel for other types. Contact edits from the panel and the add-contact
 * popup arrive in actionPerformed, which merges or appends them into the cached
 * "getCustomerDetails_output" model and marks the page dirty. Saving sends manageCustomer with
 * either a rebuilt single-contact input or the whole cached model. handleApiCompletion then either
 * moves on to an address or payment-method step or calls handleTaskCompletion, depending on the
 * flags set before the save.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDManageContactPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards.YCDCustomerContactManagementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDManageContactsWizardPageBehavior extends YCDManageContactsWizardPageBaseBehavior implements IYCDUIChangeListener {

	/**
	 * Editor input of the page, cast to YRCEditorInput in getDocument and
	 * getContextOrganizationCode, so it must be one.
	 */
	private Object input;
	private YCDManageContactsWizardPageHelper helper;
	private String formId;
	/**
	 * Set by manageAddresses and managePaymentMethods before the save starts, and read and cleared
	 * when the manageCustomer result arrives, so the user's choice survives the asynchronous call.
	 */
	private boolean manageAddress = false;
	private boolean managePaymentMethod = false;
	/**
	 * Passed to YCDCustomerUtils.handleDuplicateUserID on each failed call and set when that
	 * returns true; actionPerformed resets it when a new contact edit arrives.
	 */
	private boolean userIdFailed = false;

	/**
	 * Creates the behavior for the manage contacts wizard page.
	 * 
	 * @param parent
	 *            Parent page
	 * @param formId
	 *            ID of the parent composite
	 * @param input
	 *            Editor input of the page
	 * @param helper
	 *            {@link YCDManageContactsWizardPageHelper} object
	 */
	public YCDManageContactsWizardPageBehavior(YCDManageContactsWizardPage parent, String formId, Object input,
			YCDManageContactsWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		userIdFailed = false;
	}
	
	/**
	 * Customer type "02" selects the singular message keys; any other type, including an empty
	 * one, gets the plural keys.
	 */
	private void setDefaultMessages(String sCustomerType) {
		if (YRCPlatformUI.equals(sCustomerType, "02")) {
			// Consumer customers have a single contact being managed.
			this.setCustomerMessage("YCD_CM_MANAGE_CUSTOMER_CONTACT");
			this.setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_CONTACT");
		} else {
			this.setCustomerMessage("YCD_CM_MANAGE_CUSTOMER_CONTACTS");
			this.setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_CONTACTS");
		}		
	}

	/**
	 * A status below 1 is handled as a failure. Otherwise every API name in the context is
	 * processed, because a context can carry several batched calls with outputs at matching
	 * indexes.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		
		if (ctx.getInvokeAPIStatus() < 1) {
			    if(YCDCustomerUtils.handleDuplicateUserID(ctx.getOutputXml().getDocumentElement(), userIdFailed))
				{
				       userIdFailed = true;
				}
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		} else {
			// Stops before touching any widget once the page is gone, since the result can arrive
			// after the wizard closed.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
				return;
			}
			
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
					// Caches the details before anything else reads them; the status list passed
					// to the panel is whatever handleCommonCodeList has cached under
					// "getCustomerStatusList".
					setModel("getCustomerDetails_output", ctx.getOutputXmls()[i].getDocumentElement());					
					((YCDContactPanel)parent.getPnlCustomerContactDisplay()).getBehavior().setCustomerStatus(getModel("getCustomerStatusList"));
					setCustomerType(getModel("getCustomerDetails_output").getAttribute("CustomerType"));

					if (YRCPlatformUI.equals(getModel("getCustomerDetails_output").getAttribute("CustomerType"), "02")) {
						// A consumer has one contact, so the contact nested under
						// CustomerContactList is cached on its own; userExists and
						// getDocument("getUserHierarchy") both read it.
						setModel("getCustomerContactDetails_output",
								YRCXmlUtils.getChildElement(
										YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"),	"CustomerContactList", true), "CustomerContact", true));
						
						// Once the cached contact has a UserID, the login-id field is locked so an
						// existing login is not edited.
						if(userExists())
							parent.YCDManageContactWizardttxtLoginid.setEnabled(false);

						// getDocument returns null here unless the contact has a UserID, so the
						// hierarchy is only requested for an existing user.
						if (!YRCPlatformUI.isVoid(getDocument("getUserHierarchy"))) {
							callApi("getUserHierarchy", getDocument("getUserHierarchy"));
						}
					} else {
						// Non-consumer types show the selected table row, or the first row, in the
						// detail panel.
						this.updateContactPanel();
					}
					setDefaultMessages(getModel("getCustomerDetails_output").getAttribute("CustomerType"));
					// Controls were hidden or shown above, so the root panel is shown and a deep
					// layout is forced before focus is set.
					hideOrShowControl(parent.pnlRoot, true);
					parent.layout(true, true);
					helper.setFocus();
				} else if (ctx.getApiNames()[i].equals("getUserHierarchy")) {
					setModel("getUserHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
				} else if (ctx.getApiNames()[i].equals("manageCustomer")) {
					if(manageAddress || managePaymentMethod)
					{
						// The base input element is re-tagged with the follow-up Action before it
						// is handed to the wizard.
						Element eInputElement = getInputElement();
						if(manageAddress)
						{
							// When both flags are set, the address step wins and only its flag is
							// cleared, so the payment flag stays set for the next save.
							eInputElement.setAttribute("Action", "UpdateAddress");
							manageAddress = false;
						}
						else
						{
							eInputElement.setAttribute("Action", "UpdatePaymentMethods");
							managePaymentMethod = false;
						}
						
						// Not checking if managing contact is success, 
						// assuming that a successful return is a success.
						setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_CONTACTS_SAVED");
						// Handle everything as single new record.
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eInputElement, "CustomerContactList")))
							eInputElement.removeChild(YRCXmlUtils.getChildElement(eInputElement, "CustomerContactList"));
						// The rebuilt list holds at most one contact: the selected table row, or
						// the first row when nothing is selected. With an empty table, the list
						// stays empty.
						Element eCustomerContactList = YRCXmlUtils.createChild(eInputElement, "CustomerContactList");
						
						Table table = (Table)getControl("tblCustomerContact");
						TableItem ti = null;
						// get last selected item
						if (table.getSelectionIndex() > -1)
							ti = table.getItem(table.getSelectionIndex());
						else if (table.getItemCount() > 0)
							ti = table.getItem(0);
						if (ti != null)
							YRCXmlUtils.importElement(eCustomerContactList, (Element) ti.getData());
						
						((YCDCustomerContactManagementWizardBehavior)getWizBehavior()).setCustomerAddressInput(eInputElement);
						// Moves on to the address or payment-method page with the prepared input.
						showNextPage();
					}
					else
					{
						// A plain save with neither flag set ends the task.
						this.getWizBehavior().handleTaskCompletion();
					}
				}
			}
		}
	}

	/**
	 * Type "02" shows the consumer container and the filler and hides the table container; every
	 * other type does the reverse. The consumer container's visibility later decides which input
	 * saveContactInformation sends.
	 */
	private void setCustomerType(String sCustomerType) {
		hideOrShowControl(parent.pnlConsumerContactContainer, YRCPlatformUI.equals(sCustomerType, "02"));
		hideOrShowControl(parent.pnlContactContainer, !YRCPlatformUI.equals(sCustomerType, "02"));
		hideOrShowControl(parent.pnlFiller, YRCPlatformUI.equals(sCustomerType, "02"));
	}	
	
	/**
	 * Caches common-code lists by type. The title label and combo are hidden when the YCD_TITLE
	 * list has no CommonCode child.
	 */
	protected void handleCommonCodeList(org.w3c.dom.Element eCommonCodeList, String sCodeType) {
		if (YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType)) {
			setModel("getCustomerStatusList", eCommonCodeList);
		} else if (YRCPlatformUI.equals(sCodeType, "YCD_TITLE")) {
			setModel("getTitleList", eCommonCodeList);
			hideOrShowControl(this.parent.lblTitle,!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
			hideOrShowControl(this.parent.cmbTitle,!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
		}
	}
	
	/**
	 * getCustomerDetails runs asynchronously, so the userExists check here sees only a contact
	 * model cached earlier; the lock after the result is handled in handleApiCompletion.
	 */
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		String[] api = { "getCustomerDetails" };
		callApis(api, getDocuments(api), null);
		if(userExists())
		{
			parent.YCDManageContactWizardttxtLoginid.setEnabled(false);
		}
	}

	/**
	 * Requests the code and locale lists and registers this object as a listener on the contact
	 * panel, so panel edits reach actionPerformed.
	 */
	public void initPage() {
		super.initPage();
		
		// For global users, the login-id binding switches to the "Loginid" data type and the
		// control's parent is rebound.
		if (YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"),"Y")) {
			YRCTextBindingData YCDBusinessContacttxtLoginidbd = (YRCTextBindingData) parent.YCDManageContactWizardttxtLoginid.getData("YRCTextBindingDefination");
			YCDBusinessContacttxtLoginidbd.setDataType("Loginid");
			addAndBindNewControl(parent.YCDManageContactWizardttxtLoginid.getParent());
		}
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS");
		callCommonCodeList(getContextOrganizationCode(), "YCD_TITLE");
		callLocaleList();
		
		((YCDContactPanel)this.parent.getPnlCustomerContactDisplay()).getBehavior().addChangeListener(this);
		// When the YCD_USE_CUSTOMER_PAYMENT_METHODS rule is "N", the payment-method link is hidden
		// and its action disabled.
		if (YRCPlatformUI.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS")) &&
				parent.pnlCustomerContactDisplay instanceof YCDContactPanel) {
			YCDContactPanelBehavior behavior = ((YCDContactPanel)parent.pnlCustomerContactDisplay).getBehavior();
			behavior.setlnkManageContactPaymentMethodsVisible(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDContactPanelManagePaymentMethodAction", false);
		}
	}
	
	/**
	 * Action to be performed - add contact button is selected.
	 */
	public void addContact() {
		// Create an input needed for the display contact popup.
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		// The customer key comes from the request document and the organization code from the
		// cached details, so the details call must already have completed.
		eCustomer.setAttribute("CustomerKey", this.getDocument("getCustomerDetails").getDocumentElement().getAttribute("CustomerKey"));
		eCustomer.setAttribute("OrganizationCode", this.getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
		
		YCDManageContactPopup createContact = new YCDManageContactPopup(YRCPlatformUI.getShell(),0,eCustomer);
		// The popup's saved contact comes back through actionPerformed.
		createContact.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(createContact, 550, 550,
				YRCPlatformUI.getString("Add_A_Contact"),
				"ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * After confirmation, the first contact with a matching CustomerContactID is flagged with
	 * Operation="Delete" and stays in the list, so the delete only takes effect when the whole
	 * model is sent by manageCustomer.
	 */
	public void removeContact(Element eContact) {
		if(YRCPlatformUI.getConfirmation(
				"MESSAGE_CONFIRM_CONTACT_DELETION",
				YRCPlatformUI.getFormattedString("Confirm_Contact_Deletion_Dialog", 
						new String[]{eContact.getAttribute("FirstName"), eContact.getAttribute("LastName")}))) {
			
			Element eCustomer = getModel("getCustomerDetails_output");
			Element eCustomerContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			Iterator iterator = YRCXmlUtils.getChildren(eCustomerContactList);
			while(iterator.hasNext()) {
				Element eCustomerContact = (Element)iterator.next();
				if (YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"), eCustomerContact.getAttribute("CustomerContactID"))) {
					eCustomerContact.setAttribute("Operation", "Delete");
					break;
				}
			}
			setModel("getCustomerDetails_output", eCustomer);
			setDirty(true);
		}
	}

	
	/**
	 * Button index 0 saves and index 1 discards and ends the task; any other index, such as
	 * cancel, leaves the page open.
	 */
	public void closeWizard() {
		if (!this.isDirty()) {
			this.getWizBehavior().handleTaskCompletion();
		} else {
			int index = YCDOrderEntryUtils.openYesNoCancelDialog(
					YRCPlatformUI.getShell(),
					YRCPlatformUI.getString("Save_Title"),
					YRCPlatformUI.getString("Save_Message"));

			if (index == 0) {
				this.confirmAction();
			} else if (index == 1) {
					this.setCSRMessage("YCD_CSRM_BLANK");
					getWizBehavior().handleTaskCompletion();
			}
		}

	}



	/**
	 * The details request is the document that owns the editor input's XML. The hierarchy request
	 * is a User element whose Loginid is the cached contact's UserID. Every other case, including
	 * a contact without a UserID, returns null.
	 */
	public Document getDocument(String apiName){
		if (YRCPlatformUI.equals(apiName,"getCustomerDetails"))
		{
			return ((YRCEditorInput)input).getXml().getOwnerDocument();
		}
		else if (YRCPlatformUI.equals(apiName,"getUserHierarchy") && 
				!YRCPlatformUI.isVoid(getModel("getCustomerContactDetails_output"))) {
			Element eContact = getModel("getCustomerContactDetails_output");
			
			if(!YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))) {
				Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
				eUser.setAttribute("Loginid", eContact.getAttribute("UserID"));
				return eUser.getOwnerDocument();
			}
		}
		return null;
	}
	
	/**
	 * Builds the documents position by position, so entry i matches apiNames[i] and may be null.
	 */
	public Document[] getDocuments(String apiNames[]){
		Document output[] = new Document[apiNames.length];
		for(int i = 0; i < apiNames.length; i++){
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}
	
	/**
	 * Uses the selected row, or the first row when none is selected; an empty table leaves the
	 * panel unchanged. The row's own data element is stamped with the organization code and
	 * customer key before the panel receives it.
	 */
	public void updateContactPanel() {
		Table table = this.parent.tblCustomerContact;
		TableItem ti = null;
		
		// get last selected item
		if (table.getSelectionIndex() > -1)
			ti = table.getItem(table.getSelectionIndex());
		else if (table.getItemCount() > 0)
			ti = table.getItem(0);
		
		if (!YRCPlatformUI.isVoid(ti)) {
			Element customerElement = (Element)ti.getData();
			customerElement.setAttribute("OrganizationCode", this.getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
			customerElement.setAttribute("CustomerKey", this.getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		
			((YCDContactPanel)this.parent.getPnlCustomerContactDisplay()).getBehavior()
				.setContactModel(customerElement, 
					YRCXmlUtils.getChildElement(this.getModel("getCustomerDetails_output"), "CustomerAdditionalAddressList", true));
		}
	}
	
	public YCDContactPanel getContactPanel() {
		return (YCDContactPanel)this.parent.getPnlCustomerContactDisplay();
	}
	
	public void modifyContact() {
		((YCDContactPanel)this.parent.getPnlCustomerContactDisplay()).getBehavior().modifyContact();
	}
	
	/**
	 * With row 3 selected, the contact is flagged for delete and the selection moves up to row 2;
	 * with row 0 selected, it stays at 0.
	 */
	public void deleteContact() {
		Table table = this.parent.tblCustomerContact;
		TableItem ti = null;
		
		int i = 0;
		
		// get last selected item
		if (table.getSelectionIndex() > -1) {
			i = table.getSelectionIndex();
			ti = table.getItem(table.getSelectionIndex());
		} else if (table.getItemCount() > 0) {
			i = table.getSelectionIndex();
			ti = table.getItem(0);
		}
		
		if (!YRCPlatformUI.isVoid(ti)) {
			Element customerElement = (Element)ti.getData();
			removeContact(customerElement);
			
			if (table.getItemCount() > 0) {
				i = i > 0 ? --i : i;
				table.setSelection(i);
			}
			
			this.updateContactPanel();
		}
		
	}
	
	/**
	 * Only events whose element has Action="customer" are handled; its first child element is the
	 * edited contact.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element output = (Element)e.getObject();
		if (!YRCPlatformUI.isVoid(output) &&
				!YRCPlatformUI.isVoid(output.getAttribute("Action")) &&
				YRCPlatformUI.equals(output.getAttribute("Action"), "customer")) {
			
			this.setDirty(true);userIdFailed = false;
			Element eCustomerContact = YRCXmlUtils.getFirstChildElement(output);
			Element eCustomerContactList = YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"), "CustomerContactList", true);
			
			String sCustomerContactID = eCustomerContact.getAttribute("CustomerContactID"); 
			// A contact with an ID is matched against the cached list. If it is flagged NewRecord,
			// the user is asked whether to overwrite, and any choice other than index 0 drops the
			// edit.
			if(!YRCPlatformUI.isVoid(sCustomerContactID)) {
				Iterator iterator = YRCXmlUtils.getChildren(eCustomerContactList);
				
				while(iterator.hasNext()) {
					Element eContact = (Element)iterator.next();
					
					if (YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"), sCustomerContactID)) {
						if (YRCXmlUtils.getBooleanAttribute(eCustomerContact, "NewRecord")) {
							// A new contact clashes with an existing one; ask whether to overwrite it.
							String[] buttonTextKeys = { "Save_Changes",
									"Discard_Changes" };

							YCDOptionDialog dialog = new YCDOptionDialog(
									"Duplicate_Contact_Exists", "A_Contact_With_The_Same_Email_Address_Already_Exists",
									buttonTextKeys, 4,
									"Save_Changes");
							
							int result = dialog.getSelectedIndex();

							if (result != 0)
								return;
						}
												
						// Copies the edited values into the cached contact, stores the model again
						// and refreshes the panel, so no second entry is appended.
						YRCXmlUtils.mergeElement(eCustomerContact, eContact, false);
						this.setModel("getCustomerDetails_output", this.getModel("getCustomerDetails_output"));
						updateContactPanel();
						return;
					}
					
				}
			}
			
			// A new contact takes its UserID as its CustomerContactID, or else the list's current
			// child-node count; with two child nodes the ID is "2".
			if (!YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID")))
				eCustomerContact.setAttribute("CustomerContactID", eCustomerContact.getAttribute("UserID"));
			else 
				YRCXmlUtils.setAttribute(eCustomerContact, "CustomerContactID", eCustomerContactList.getChildNodes().getLength());
			YRCXmlUtils.importElement(eCustomerContactList, eCustomerContact);
						
			this.setModel("getCustomerDetails_output", this.getModel("getCustomerDetails_output"));
			updateContactPanel();
			
		}	
	}
	
	/**
	 * Builds a Customer with the cached key, an optional Status from "customerResults" and a
	 * CustomerContactList holding one contact. That contact is the input element, or the
	 * CustomerContact nested in it, merged with the "results" target model. Returns null when
	 * handleDisplayError rejects the result, which stops the save.
	 */
	private Element getTargetModel() {
		Element eResults = getTargetModel("results");

		Element eInput = getInputElement();
		Element eRoot = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eRoot.setAttribute("CustomerKey", this.getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		if (!YRCPlatformUI.isVoid(getTargetModel("customerResults")) &&
				!YRCPlatformUI.isVoid(getTargetModel("customerResults").getAttribute("Status")))
			eRoot.setAttribute("Status", getTargetModel("customerResults").getAttribute("Status"));
		Element eCustomerContactList = YRCXmlUtils.createChild(eRoot, "CustomerContactList");

		if(!YRCPlatformUI.equals(eInput.getNodeName(), "CustomerContact"))
			eInput = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eInput, "CustomerContactList", true), "CustomerContact", true);
		YRCXmlUtils.mergeElement(eResults, eInput, false);
		
		if(!YCDCustomerUtils.handleDisplayError(eResults, eInput, this)) return null;
		
		YRCXmlUtils.importElement(eCustomerContactList, eInput);
		
		return eRoot;
	}

	/**
	 * Saves with both flags clear, so a successful result ends the task.
	 */
	public void confirmAction() {
		saveContactInformation();
	}
	
	/**
	 * Setting the flag before saving makes the completion handler open the address step instead of
	 * ending the task.
	 */
	public void manageAddresses() {
		manageAddress = true;
		saveContactInformation();
	}
	
	public void managePaymentMethods() {
		managePaymentMethod = true;
		saveContactInformation();
	}
	
	/**
	 * A consumer page with validation errors only shows them and sends nothing. Otherwise the
	 * wizard's address input is set to a new empty element named "Dummy", which
	 * handleApiCompletion replaces when an address or payment step follows.
	 */
	private void saveContactInformation() {
		if (YRCPlatformUI.equals(getModel("getCustomerDetails_output").getAttribute("CustomerType"), "02") &&
				hasError())	{
			showError();
		} else {
			((YCDCustomerContactManagementWizardBehavior)getWizBehavior()).setCustomerAddressInput(YRCXmlUtils.createDocument("Dummy").getDocumentElement());
				
			YRCApiContext context = new YRCApiContext();
			context.setFormId(WIZARD_ID);
			context.setShowError(false);
			// A visible consumer container sends the rebuilt single-contact input; otherwise the
			// whole cached model, including contacts flagged for delete, is sent.
			if (parent.pnlConsumerContactContainer.isVisible()) {
				Element targetModel = getTargetModel();
				// A null target model means validation failed, so the confirm action is re-enabled
				// for another try.
				if(YRCPlatformUI.isVoid(targetModel)) {YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactsWizardPageConfirmAction", true);return;}
				// When a user-hierarchy model comes back, it needs both a locale and an email
				// address; a missing one shows an error, re-enables the confirm action and stops
				// without calling the API.
				Element createUser = YCDCustomerUtils.getUserHierarchyModel(getTargetModel("createUserHierarchy_input"), targetModel, null, !userExists(), getContextOrganizationCode(), getContextOrganizationCode());
				
				if (!YRCPlatformUI.isVoid(createUser)) {
					if (!YCDUserUtils.hasLocale(createUser)) {
						YRCPlatformUI.showError("TITLE_LOCALE_MANDATORY_FOR_USER_CREATION", "You_must_provide_a_locale_when_creating_a_user_login");
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactsWizardPageConfirmAction", true);
						return;
					} else if (!YCDUserUtils.hasEmailAddress(createUser)) {
						YRCPlatformUI.showError("TITLE_EMAIL_MANDATORY_FOR_USER_CREATION", "You_must_provide_an_email_address_when_creating_a_user_login");
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactsWizardPageConfirmAction", true);
						return;
					} else {
						// Both paths send the same customer input; only a new user first gets the
						// consumer user group named by the YCD_DEFAULT_CONSUMER_USER_ROLE rule.
						if (userExists()) {
							context.setApiName("manageCustomer");
							context.setInputXml(targetModel.getOwnerDocument());
						} else {
							YCDCustomerUtils.addConsumerUserGroup(createUser, this.getRule("YCD_DEFAULT_CONSUMER_USER_ROLE"));
							context.setApiName("manageCustomer");
							context.setInputXml(targetModel.getOwnerDocument());
						}
					}
				} else {
					context.setApiName("manageCustomer");
					context.setInputXml(targetModel.getOwnerDocument());
				}
			} else {
				context.setApiName("manageCustomer");
				context.setInputXml(getModel("getCustomerDetails_output").getOwnerDocument());
			}
			callApi(context);
		}
	}
	
	/**
	 * True only when a contact model is cached and its UserID is not empty, so it stays false
	 * until the consumer details have loaded.
	 */
	private boolean userExists(){
		if(!YRCPlatformUI.isVoid(getModel("getCustomerContactDetails_output"))) {
			Element eCustomerContact = getModel("getCustomerContactDetails_output");
			
			if (!YRCPlatformUI.isVoid(eCustomerContact)) {
				return !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID"));
			}
		}
		return false;
	}
	
	/**
	 * Read from the editor input's root element; used for the title code list and the
	 * user-hierarchy model.
	 */
	@Override
	public String getContextOrganizationCode() {		
		return ((YRCEditorInput)input).getXml().getAttribute("OrganizationCode");
		
	}
}
