/*
 * Drives a wizard page for entering a new customer contact or changing an existing one, together
 * with its optional user login and its spending-limit approvers. initPage decides whether the
 * contact is new and starts the lookup calls, and handleApiCompletion stores each result as a
 * named model and chains further calls. All of that state lives in the page models, which the
 * methods read back by name. Approver picks arrive from a search dialog through actionPerformed.
 * savePage checks the entered data, builds a Customer document and calls manageCustomer; its
 * completion passes the saved contact to the wizard and moves to the next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearch;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerContactEntryWizardPageBehavior extends YCDCustomerContactEntryWizardPageBaseBehavior implements IYCDUIChangeListener {
	/**
	 * Holds the new-contact flag that initPage sets and that later steps read.
	 */
	private YCDCustomerContactEntryWizardPageHelper helper;
	private String formId;
	/**
	 * Contact ID written by the last getTargetModel call; the manageCustomer completion uses it to
	 * find the saved contact in the response.
	 */
	private String sCustomerContactID = null;

	public YCDCustomerContactEntryWizardPageBehavior(YCDCustomerContactEntryWizardPage parent, String formId, Object input, YCDCustomerContactEntryWizardPageHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;
	}
	

	/**
	 * Prefers the loaded customer details and falls back to the page input. Before
	 * getCustomerDetails has returned, for example during initPage, only the input's
	 * OrganizationCode can answer; if neither source has a value, null is returned.
	 */
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))){
			return getModel("getCustomerDetails_output").getAttribute("OrganizationCode");
		}
		else{
			if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrganizationCode"))){
				return getInputElement().getAttribute("OrganizationCode");
			}
			else{
				return null;
			}
		}
	}
	/**
	 * Returns a new Customer Contact input
	 *
	 * @return a new Customer Contact input
	 */
	private Element getNewContactInput() {
		// Status "10" is the status every new contact model starts with.
		Element eContact = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		eContact.setAttribute("Status", "10");
		return eContact;
	}

	/**
	 * Returns a new User input
	 *
	 * @return a new User input
	 */
	private Element getNewUserInput() {
		Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
		// Localecode is set only when an organization is known, so the locale lookup never gets an
		// empty code.
		if(!YRCPlatformUI.isVoid(getContextOrganizationCode()))
			eUser.setAttribute("Localecode",YCDApplicationContext.getInstance().getLocaleCode(getContextOrganizationCode()));
		return eUser;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#initPage()
	 */
	@Override
	public void initPage() {
		super.initPage();
		// For global users the login field's binding gets the "Loginid" data type, and its
		// container is re-bound so the change takes effect.
		if(YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"),"Y")){
			YRCTextBindingData YCDBusinessContacttxtLoginidbd = (YRCTextBindingData) parent.txtLoginid
					.getData("YRCTextBindingDefination");
			YCDBusinessContacttxtLoginidbd.setDataType("Loginid");
			addAndBindNewControl(parent.txtLoginid.getParent());
		}

		// The contact counts as new when the input has no CustomerContactID or carries the "_new"
		// marker.
		helper.setNewContact(YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerContactID")) || YRCPlatformUI.equals(getInputElement().getAttribute("CustomerContactID"), "_new"));
		setDefaultMessages();
		// The list lookups use the input's organization, because customer details have not been
		// loaded yet.
		callCurrencyList();
		callLocaleList();
		callCommonCodeList(getCustomerMasterOrg(), "YCD_TITLE");
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS");
		// getUserGroupList is sent along with getCustomerDetails only for new contacts. For
		// existing contacts it is sent later from handleContactDetails, after the user hierarchy
		// is known.
		if(helper.isNewContact()) {
			String[] apis = new String[] { "getCustomerDetails", "getUserGroupList" };
			callApis(apis, getDocuments(apis), null);
		}
		else {
			String[] apis = new String[] { "getCustomerDetails" };
			callApis(apis, getDocuments(apis), null);
		}
		// When the default rule is "N", the two display-style approver fields get true and the two
		// ID fields false; otherwise the values are swapped. Only one pair is visible at a time.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER","DEFAULT"), "N")) {
			hideOrShowControl(parent.txtApprovalDisplayUserId, true);
			hideOrShowControl(parent.txtBackupApprovalUserId, true);
			hideOrShowControl(parent.txtApproverUserID, false);
			hideOrShowControl(parent.txtProxyApproverUserID, false);
		}
		else {
			hideOrShowControl(parent.txtApprovalDisplayUserId, false);
			hideOrShowControl(parent.txtBackupApprovalUserId, false);
			hideOrShowControl(parent.txtApproverUserID, true);
			hideOrShowControl(parent.txtProxyApproverUserID, true);
		}
		// A re-layout is needed because showing or hiding fields changes the size of the content.
		repaint();
	}

	/**
	 * Sets the default customer and csr messages
	 */
	private void setDefaultMessages() {
		if(helper.isNewContact()) {
			setCustomerMessage("YCD_CM_CUSTOMER_CONTACT_ENTRY");
			setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_ENTRY");
		}
		else {
			setCustomerMessage("YCD_CM_CUSTOMER_CONTACT_MODIFICATION");
			setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_MODIFICATION");
		}
	}

	/**
	 * Refreshes the ui
	 */
	private void repaint() {
		parent.pnlScrollHolder.setContent(parent.pnlScrollContent);
		// The minimum size is the full preferred size of the content, so the scrolled holder
		// scrolls instead of squeezing fields when space is short.
		parent.pnlScrollHolder.setMinSize(parent.pnlScrollContent.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handler gets the first chance at the context; this page does its own handling
		// only when that returns false.
		if (!handleBaseApiCompletion(ctx, true)) {
			// A status below 1 means the call failed. The failure is traced and none of the
			// outputs are read.
			if (ctx.getInvokeAPIStatus() < 1) {
				YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
						ctx.getException());
			} else if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			} else {
				// Outputs are handled in the order of the names in the context. When
				// getUserHierarchy and getUserGroupList are sent together, the hierarchy model is
				// therefore stored before the group list handler reads it.
				for (int i = 0; i < ctx.getApiNames().length; ++i) {
					if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
						Element eCustomerDetails = ctx.getOutputXmls()[i].getDocumentElement();
						setModel("getCustomerDetails_output", eCustomerDetails);
						// A contact that already has a UserID keeps its login ID fixed.
						if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID"))) {
							parent.txtLoginid.setEnabled(false);
						}

						// New contacts get blank contact and user models here, before
						// handleContactDetails runs. The later getUserGroupList output in the same
						// call then has a user model to merge with.
						if(helper.isNewContact()) {
							setModel("getCustomerContactDetails_output", getNewContactInput());
							setModel("getUserHierarchy_output", getNewUserInput());
						}
						handleContactDetails();
						// Filling the page from the models should not count as a user edit.
						setDirty(false);
					} else if (ctx.getApiNames()[i].equals("getUserGroupList")) {
						// Group list output is merged with the current user hierarchy, so
						// getUserHierarchy_output must already be set. Only after that is the root
						// panel shown.
						setModel("getUserGroupList_output", YCDUserUtils.handleUserGroupOutputList(getModel("getUserHierarchy_output"), ctx.getOutputXmls()[i].getDocumentElement()));
						hideOrShowControl(parent.pnlRoot, true);
						// Focus is set asynchronously so it runs after the current event and after
						// the layout change.
						parent.getDisplay().asyncExec(new Runnable(){
							public void run() {
								YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
							}
						});
					} else if (ctx.getApiNames()[i].equals("getUserHierarchy")) {
						setModel("getUserHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
					} else if (ctx.getApiNames()[i].equals("manageCustomer")) {
						setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_RECORD_SAVED");
						// The saved contact is found in the response by the ID that getTargetModel
						// assigned before the call.
						Element eContact = YCDCustomerUtils.getContactElement(ctx.getOutputXmls()[i].getDocumentElement(), sCustomerContactID);
						if(!YRCPlatformUI.isVoid(eContact)) {
							eContact.setAttribute("CustomerKey", ctx.getOutputXmls()[i].getDocumentElement().getAttribute("CustomerKey"));
							eContact.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
							((YCDCustomerContactEntryWizardBehavior) getWizBehavior()).setContactModel(eContact);
						}
						setDirty(false);
						// The page moves on only when the saved contact was found. Otherwise it
						// stays, showing the saved message.
						if(!YRCPlatformUI.isVoid(eContact)) {
							showNextPage();
						}
					}
				}
			}
		}
	}

	/**
	 * Populates the ui using the model
	 */
	private void handleContactDetails() {
		// Looks up the contact that the input's CustomerContactID names in the loaded customer
		// details. When nothing is found, only the focus step below runs.
		Element eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), getInputElement().getAttribute("CustomerContactID"));
		if(!YRCPlatformUI.isVoid(eContact)) {
			setModel("getCustomerContactDetails_output", eContact);
			// A contact with a UserID needs its user hierarchy. It is fetched by Loginid in the
			// same call as the group list, with the hierarchy placed first so it is stored before
			// the group list is merged with it.
			if(!YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))) {
				Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
				eUser.setAttribute("Loginid", eContact.getAttribute("UserID"));
				String[] names = new String[] { "getUserHierarchy", "getUserGroupList" };
				Document[] docs = new Document[] {eUser.getOwnerDocument(),getDocument("getUserGroupList") };
				callApis(names, docs, null);
			}
			else {
				setModel("getUserHierarchy_output", getNewUserInput());
				callApi("getUserGroupList", getDocument("getUserGroupList"));
			}
			if(!YRCPlatformUI.isVoid(eContact.getAttribute("ApproverUserId"))) {
				Element eApprover = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
				eApprover.setAttribute("UserID", eContact.getAttribute("ApproverUserId"));
				// Carry the approver's own User element (the customer's contact with that UserID) over to the approver model
				Element userElem = YRCXmlUtils.getChildElement(YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), eContact.getAttribute("ApproverUserId"), false), "User");
				if (!YRCPlatformUI.isVoid(userElem)) {
					YRCXmlUtils.importElement(eApprover, userElem);
				}
				setModel("approverContact", eApprover);
			}
			// The proxy approver model carries only the UserID, without the User element that the
			// main approver gets.
			if(!YRCPlatformUI.isVoid(eContact.getAttribute("ApproverProxyUserId"))) {
				Element eApprover = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
				eApprover.setAttribute("UserID", eContact.getAttribute("ApproverProxyUserId"));
				setModel("approverProxyContact", eApprover);
			}
			// Key and organization are stamped on the contact before it is handed to the wizard,
			// so later pages see which customer it belongs to.
			eContact.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
			eContact.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
			((YCDCustomerContactEntryWizardBehavior) getWizBehavior()).setContactModel(eContact);
		}
		parent.getDisplay().asyncExec(new Runnable(){
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages.YCDCustomerContactEntryWizardPageBaseBehavior#handleCurrencyList(org.w3c.dom.Element)
	 */
	@Override
	protected void handleCurrencyList(Element eCurrencyList) {
		setModel("getCurrencyList_output", eCurrencyList);
	}

	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		// Status codes and title codes arrive through the same callback and are told apart by code
		// type.
		if(YRCPlatformUI.equals(sCodeType, "CUSTOMER_STATUS"))
		{
			setModel("getCustomerStatusList", eCommonCodeList);
		}else if(YRCPlatformUI.equals(sCodeType, "YCD_TITLE"))
		{
			setModel("getTitleList", eCommonCodeList);
			//Resizing UI based on whether the commoncode list is empty
			hideOrShowControl(parent.lblTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
			hideOrShowControl(parent.cmbTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
		}
	}

	/**
	 * Handles the approver search action
	 */
	public void approverSearchAction() {
		// The search is limited to this customer's contacts. It reads getCustomerDetails_output,
		// so it works only after customer details have loaded.
		Element customerSearchInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		customerSearchInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		if (!YRCPlatformUI.isVoid(getModel("getCustomerContactDetails_output")))
			customerSearchInput.setAttribute("CustomerContactID",getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));

		YCDContactApproverSearch temp = new YCDContactApproverSearch(YRCPlatformUI.getShell(), 0, customerSearchInput);
		// Registering this page as a listener makes the dialog's selection arrive in
		// actionPerformed.
		temp.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(temp, 600, 400, YRCPlatformUI.getString("Spending_Limit_Approver"), "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Handles the proxy approver action
	 */
	public void proxyApproverAction() {
		Element customerSearchInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		customerSearchInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		if (!YRCPlatformUI.isVoid(getModel("getCustomerContactDetails_output")))
			customerSearchInput.setAttribute("CustomerContactID",getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));

		YCDContactApproverSearch temp = new YCDContactApproverSearch(YRCPlatformUI.getShell(), 0, customerSearchInput);
		temp.getBehavior().addChangeListener(this);
		// The proxy flag makes the dialog mark its selection as ProxyApprover, which
		// actionPerformed uses to choose the model to set.
		temp.getBehavior().setProxyApprover(true);
		YRCDialog dialog = new YRCDialog(temp, 600, 400, YRCPlatformUI.getString("Spending_Limit_Proxy_Approver"), "ApplicationTitleImage");
		dialog.open();
	}


	/**
	 * Handles the close action
	 */
	public void closeAction() {
		// Closing finishes the whole wizard task, not just this page.
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Saves the page
	 *
	 * @param sPageId
	 */
	public void savePage(String sPageId) {
		super.savePage(sPageId);
		// Errors found by the base save are shown and nothing is sent.
		if(hasError()) {
			showError();
		}
		else {
			Element eTarget = getTargetModel();
			if (!YRCPlatformUI.isVoid(eTarget)) {

				// Builds user login data from the entered user fields and the contact. The fourth
				// argument is true when the input has no UserID.
				Element userInput = YCDCustomerUtils.getUserHierarchyModel(YRCXmlUtils.getCopy(getTargetModel("user_input")),
						eTarget, getModel("getUserGroupList_output"), YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID")) ,
						getCustomerMasterOrg(),YCDCustomerUtils.getBuyerOrganizationCode(getModel("getCustomerDetails_output")));

				// A login must have both a locale and an email address before manageCustomer is
				// called. With no user data the contact is saved without those checks.
				if (!YRCPlatformUI.isVoid(userInput)) {
					if (!YCDUserUtils.hasLocale(userInput)) {
						YRCPlatformUI.showError("TITLE_LOCALE_MANDATORY_FOR_USER_CREATION", "You_must_provide_a_locale_when_creating_a_user_login");
					} else if (!YCDUserUtils.hasEmailAddress(userInput)) {
						YRCPlatformUI.showError("TITLE_EMAIL_MANDATORY_FOR_USER_CREATION",	"You_must_provide_an_email_address_when_creating_a_user_login");
					} else {
						callApi("manageCustomer", eTarget.getOwnerDocument(), false);
					}
				} else {
					callApi("manageCustomer", eTarget.getOwnerDocument(), false);
				}
			}
		}
	}

	public void confirmAction() {
		savePage(formId);
	}

	/**
	 * Returns the input to the given api.
	 *
	 * @param apiName
	 * @return the input to the given api. <code>null</code> if the api is not called from the behavior class
	 */
	public Document getDocument(String apiName) {
		// getCustomerDetails is called with the page input itself. getUserHierarchy uses the
		// input's UserID as Loginid.
		if(YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			return getInputElement().getOwnerDocument();
		}
		else if (YRCPlatformUI.equals(apiName, "getUserGroupList")) {
			return YCDUserUtils.getExternalUserGroupList(getCustomerMasterOrg());
		}
		else if (YRCPlatformUI.equals(apiName, "getUserHierarchy")) {
			Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
			eUser.setAttribute("Loginid", getInputElement().getAttribute("UserID"));
			return eUser.getOwnerDocument();
		}
		return null;
		}

	private String getCustomerMasterOrg()
	{
		// Look up the customer master organization of the context organization in the application context list of organizations
		if(!YRCPlatformUI.isVoid(getInputElement())){
			String sOrgCode = getContextOrganizationCode();
			if(!YRCPlatformUI.isVoid(sOrgCode)){
				Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
				if(!YRCPlatformUI.isVoid(eOrgList)){
					Iterator I = YRCXmlUtils.getChildren(eOrgList);
					while(I.hasNext()){
						Element eOrg = (Element)I.next();
						if(YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode)){
							if(!YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode"))){
								return (eOrg.getAttribute("CustomerMasterOrganizationCode"));
							}
						}
					}
				}
			}
		}
		//If no values found in the above logic
		String sOrgCode = getContextOrganizationCode();
		// When no master code was found, the context organization is used itself. Only when it is
		// void are the hierarchy model and then the enterprise code tried.
		if(!YRCPlatformUI.isVoid(sOrgCode)){
			return(sOrgCode);
		}
		else {
			if(!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output")))
			{
				if(!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode")))
					return getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode");
			}
			//If still no values found, use Enterprise code
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	/**
	 * Returns the inputs to the given apis.
	 *
	 * @param apiNames
	 * @return the inputs to the given apis. a <code>null</code> in the array if the its not called from the behavior class
	 */
	public Document[] getDocuments(String[] apiNames) {
		// The result array lines up with apiNames. Any name that getDocument does not know gets a
		// null entry.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; ++i) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	/**
	 * Parses the data entered on the ui and returns a Customer model
	 *
	 * @return a Customer model containing the customer contact data
	 */
	private Element getTargetModel() {
		if (hasError()) {
			showError();
			return null;
		}
		// Results are built from getCopy of the "results" target model. If handleDisplayError
		// returns false, no Customer is built.
		Element eResults = YRCXmlUtils.getCopy(getTargetModel("results"));
		Element eInput = getInputElement();
		String sCustomerContactID = YCDCustomerUtils.getCustomerContactID(eInput);
		if (!YCDCustomerUtils.handleDisplayError(eResults, eResults, this)) {
			return null;
		}
		// Without an existing ID, a new one is taken from the current time in milliseconds as a
		// decimal string. Two saves within the same millisecond would get the same ID.
		if(!YRCPlatformUI.isVoid(sCustomerContactID)) {
			eResults.setAttribute("CustomerContactID",sCustomerContactID);
		}
		else{
			eResults.setAttribute("CustomerContactID", "" + System.currentTimeMillis());
		}
		// The ID is kept in the field so the manageCustomer completion can find this contact in
		// the response.
		this.sCustomerContactID = eResults.getAttribute("CustomerContactID");
		// The contact is wrapped as Customer/CustomerContactList/contact, under the input's
		// CustomerKey, which is the shape sent to manageCustomer.
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("CustomerKey", getInputElement().getAttribute("CustomerKey"));
		Element eContactList = YRCXmlUtils.createChild(eCustomer, "CustomerContactList");
		YRCXmlUtils.importElement(eContactList, eResults);
		return eCustomer;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener#actionPerformed(com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent)
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Element eEvent = (Element) e.getObject();
		// Only "ContactSelected" events are acted on. The selected contact is the event element's
		// first child element.
		if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action"))) {
			if (YRCPlatformUI.equals("ContactSelected", eEvent.getAttribute("Action"))) {
				Element eApprover = YRCXmlUtils.getFirstChildElement(eEvent);
				if(YRCXmlUtils.getBooleanAttribute(eEvent, "ProxyApprover")) {
					setModel("approverProxyContact", eApprover);
				}
				else {
					setModel("approverContact", eApprover);
				}
			}
		}
	}

	/**
	 * Invokes a call to the specified API using the input specified.
	 *
	 * @param name
	 * @param inputXml
	 */
	void callApi(String name, Document inputXml, boolean showError) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		// Every call is tagged with the wizard's form ID rather than this page's formId.
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		context.setShowError(showError);
		callApi(context);
	}

	/*
	 * Call multiple api calls for a parent api call
	 */
	void callApis(String[] names, Document[] inputXmls, HashMap userdata, boolean showError) {
		YRCApiContext context = new YRCApiContext();context.setApiNames(names);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		context.setShowError(showError);
		// Each userdata entry is copied into the context. Keys and values must be Strings, because
		// both are cast.
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while(itr.hasNext()) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}
	
	public void clearApprover() {
	
		// Replaces the approver model with a contact whose UserID is empty, so no approver User
		// element remains.
		Element eContact = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		eContact.setAttribute("UserID", "");
		setModel("approverContact", eContact);
	}
	public void clearProxyAction() {
		
		// Same as clearApprover, but for the proxy approver model.
		Element eContact = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		eContact.setAttribute("UserID", "");
		setModel("approverProxyContact",eContact);
	}
}
