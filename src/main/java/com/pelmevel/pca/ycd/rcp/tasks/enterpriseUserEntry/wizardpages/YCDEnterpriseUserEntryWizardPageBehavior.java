/*
 * Drives the enterprise user entry wizard page: it starts a new User model or loads an existing
 * one, fetches teams and departments for the selected organization, keeps the contact and billing
 * address panels in step with the user model, and saves. initPage asks for the theme, menu and
 * locale lists and registers this class as a listener on both address panels. pageAboutToBeShown
 * runs defaultCreate, which either builds a blank user or calls getUserHierarchy. Saving sends
 * createUserHierarchy or modifyUserHierarchy together with getUserHierarchy, and
 * handleApiCompletion handles each result by API name. The showPrevious and closePage flags, set
 * before save, decide where the wizard goes once the refreshed user comes back.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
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
 * @see YCDEnterpriseUserEntryWizardPageBaseBehavior
 */
public class YCDEnterpriseUserEntryWizardPageBehavior extends
		YCDEnterpriseUserEntryWizardPageBaseBehavior implements IYCDUIChangeListener {

	/** The input. */
	private Object input;

	/** The helper. */
	private YCDEnterpriseUserEntryWizardPageHelper helper;

	/** The form id. */
	private String formId;
	
	/** The selected organization code. */
	private String sOrgCode = "";
	
	/** User hierarchy output of the last getUserHierarchy call. */
	private Element eUserHierarchy_output = null;

	/** The show previous. */
	private boolean showPrevious = false;
	/**
	 * Set true by savePage and false by next and by the save path of previousAction; after a
	 * successful save, true ends the task instead of showing the next page, unless showPrevious is
	 * also set.
	 */
	private boolean closePage = false;

	/**
	 * The input is kept as given; isModificationTask and the getUserHierarchy request read its
	 * Loginid, and getDocument casts it to Element, so it must be an Element before that request
	 * is built.
	 */
	public YCDEnterpriseUserEntryWizardPageBehavior(
			YCDEnterpriseUserEntryWizardPage parent, String formId, Object input,
			YCDEnterpriseUserEntryWizardPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Inits the page.
	 */
	@Override
	public void initPage() {
		super.initPage();
		// When the IS_GLOBAL_USER hub rule is "Y", the login id binding gets the "Loginid" data
		// type and its parent composite is bound again so the change takes effect.
		if (YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"), "Y")) {
			YRCTextBindingData loginIdBinding = (YRCTextBindingData) parent.txtLoginid
					.getData("YRCTextBindingDefination");
			loginIdBinding.setDataType("Loginid");
			addAndBindNewControl(parent.txtLoginid.getParent());
		}
		callCommonCodeList("DEFAULT", "THEME");
		callCommonCodeList("DEFAULT", "MENU_IDENTIFIER");
		callLocaleList();
		// Registering on both panels routes their address updates to actionPerformed.
		helper.getContactAddressPanel().getBehavior().addChangeListener(this);
		helper.getBillingAddressPanel().getBehavior().addChangeListener(this);
		setDefaultMessages();
	}

	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_ENTERPRISE_USER_ENTRY");
		setCSRMessage("YCD_CSRM_ENTERPRISE_USER_ENTRY");
	}

	/**
	 * Adjust scroll.
	 */
	private void adjustScroll() {
		// The minimum size is taken from the content's preferred size, so the scrolled composite
		// shows scroll bars after the content grows, for example after group lists or addresses
		// change.
		parent.YCDEnterpriseUserEntryWizardPagescrllCmpst
				.setContent(parent.YCDEnterpriseUserEntryWizardPagescrollContent);
		parent.YCDEnterpriseUserEntryWizardPagescrllCmpst
				.setMinSize(parent.YCDEnterpriseUserEntryWizardPagescrollContent
						.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.YCDEnterpriseUserEntryWizardPagescrllCmpst.layout(true, true);
	}

	private void defaultCreate() {
		// Three cases. With no user model and no Loginid on the input, a blank User is seeded with
		// defaults and Previous is hidden. With no model but a user to edit, Previous and the
		// relogin label are shown and the user is fetched. With a model already present, the user
		// is fetched again and the enterprise and login id fields are locked.
		if (YRCPlatformUI.isVoid(getModel("getUserHierarchy_output"))) {
			if (!isModificationTask()) {

				Element eUser = YRCXmlUtils.createDocument(
						"User").getDocumentElement();
				// With no model yet, getContextOrganizationCode falls back to the store code in a
				// store application, otherwise to the enterprise code.
				eUser.setAttribute("OrganizationKey",
						getContextOrganizationCode());
				eUser.setAttribute("Localecode",
						YCDApplicationContext.getInstance().getUserLocale());
				eUser.setAttribute("Activateflag", "Y");
				eUser.setAttribute("MaxCustomerAssignment", "0");
				hideOrShowControl(parent.YCDEnterpriseUserEntryWizardPagebttnPrevious,
						false, false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction", false);
				setModel("getUserHierarchy_output", eUser);
				// This overload sets sOrgCode and fetches the team list for the default
				// organization.
				defineOrganization(getContextOrganizationCode());
			} else {
				hideOrShowControl(parent.YCDEnterpriseUserEntryWizardPagebttnPrevious,
						true, false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction", true);
				hideOrShowControl("YCDEnterpriseUserEntryWizardPagelblRelogin", true);
				String[] api = { "getUserHierarchy" };
				callApis(api, getDocuments(api), null);
			}
		} else {
			hideOrShowControl(parent.YCDEnterpriseUserEntryWizardPagebttnPrevious, true,
					false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction", true);
			String[] api = { "getUserHierarchy" };
			callApis(api, getDocuments(api), null);
			parent.YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode.setEnabled(false);
			parent.txtLoginid.setEnabled(false);
		}
		setFocus();
	}

	public boolean isModificationTask() {
		// Returns false only when there is no user model and the input is an Element whose Loginid
		// is empty; a model, a non-Element input or any Loginid makes it true.
		if (  YRCPlatformUI.isVoid(getModel("getUserHierarchy_output"))
				 && (input instanceof Element)
				 && YRCPlatformUI.isVoid(((Element) input).getAttribute("Loginid"))){
				return false;
		}
		
		return true;
	}

	@Override
	public String getContextOrganizationCode() {
		// The organization comes from the loaded or seeded user first, then from the application
		// context.
		Element eModel = getModel("getUserHierarchy_output");
		if (!YRCPlatformUI.isVoid(eModel)
				&& !YRCPlatformUI.isVoid(eModel.getAttribute("OrganizationKey")))
			return eModel.getAttribute("OrganizationKey");
		if (YCDApplicationContext.getInstance().isStoreApplication())
			return YCDApplicationContext.getInstance().getStore();
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		defaultCreate();
		setDefaultMessages();
	}

	/**
	 * Sets the focus.
	 */
	private void setFocus() {
		// Runs later on the UI thread, after the current event, so focus goes to a field that the
		// pending layout has made editable.
		parent.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			}
		});
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are handled only when the base handler returns false and the status is at least
		// 1; otherwise the exception is traced.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed()) {
				YRCPlatformUI
						.trace(formId + " page is disposed, ApiName "
								+ ctx.getApiName() + ",Exception : ");
			} else {
				// modifiedUser is local, so it is true only when createUserHierarchy or
				// modifyUserHierarchy came earlier in the same batch. save lists the create or
				// modify call before getUserHierarchy, so the getUserHierarchy branch sees the
				// flag.
				boolean modifiedUser = false;
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if (YRCPlatformUI.equals(ctx.getApiNames()[i],
							"getOrganizationList")) {
						// setDepartmentCode and getEnterpriseCode both read this list;
						// defaultCreate then runs again with it in place.
						setModel("getOrganizationList_output", ctx
								.getOutputXmls()[i].getDocumentElement());
						defaultCreate();
					}

					else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
							"getTeamList")) {
						Element eTeamList = ctx.getOutputXmls()[i]
								.getDocumentElement();
						// Teams are sorted by Description. The last fetched user hierarchy is set
						// again after the team model changes, so its values are bound again
						// against the new list.
						YRCXmlUtils.sortChildren(eTeamList,
								new String[] { "Description" }, true,
								false);
						setModel("getTeamList_output", eTeamList);
						if(!YRCPlatformUI.isVoid(eUserHierarchy_output))
							setModel("getUserHierarchy_output", eUserHierarchy_output);
					}

					else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
							"getUserHierarchy")) {
						
						// When a user is returned, its address children (created if absent) go to
						// the two panels, its organization becomes current, which also fetches
						// teams, and the enterprise and login id fields are locked.
						eUserHierarchy_output = ctx.getOutputXmls()[i].getDocumentElement();
						if (!YRCPlatformUI
								.isVoid(eUserHierarchy_output)) {
							helper
									.getContactAddressPanel()
									.getBehavior()
									.setAddressModel(
											YRCXmlUtils
													.getChildElement(
															eUserHierarchy_output,
															"ContactPersonInfo",
															true),
											getContextOrganizationCode());
							helper
									.getBillingAddressPanel()
									.getBehavior()
									.setAddressModel(
											YRCXmlUtils
													.getChildElement(
															eUserHierarchy_output,
															"BillingPersonInfo",
															true),
											getContextOrganizationCode());
							defineOrganization(eUserHierarchy_output
									.getAttribute("OrganizationKey"));
							parent.YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode
									.setEnabled(false);
							parent.txtLoginid.setEnabled(false);
						}
						// Copying the Loginid onto the input makes later getUserHierarchy requests
						// fetch this same user, since that request prefers the input's Loginid.
						getInputElement().setAttribute("Loginid", eUserHierarchy_output.getAttribute("Loginid"));
						setModel(
								"getUserGroupLists_output",
								YCDUserUtils
										.handleUserGroupOutputList(
												eUserHierarchy_output,
												getModel("getUserGroupLists_output")));
						
						setFocus();
						// After a save, move on as requested by the triggering action
						if( modifiedUser ) {
							if(showPrevious) {
								showPreviousPage();
								showPrevious=false;
								closePage=false;
							} else if(closePage) {
								getWizBehavior().handleTaskCompletion();
							} else {
								getWizBehavior().showNextPage();
							}
									
						}
					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
							"createUserHierarchy")
							|| YRCPlatformUI.equals(ctx.getApiNames()[i],
									"modifyUserHierarchy")) {
						// Clears the dirty state and records on the model the enterprise resolved
						// from the saved OrganizationKey.
						setDirty(false);
						setCSRMessage("YCD_CSRM_ENTERPRISE_USER_RECORD_SAVED");
						getModel("getUserHierarchy_output")
								.setAttribute(
										"EnterpriseCode",
										getEnterpriseCode(ctx.getInputXmls()[i]
												.getDocumentElement()
												.getAttribute(
														"OrganizationKey")));
						modifiedUser = true;
					}
					else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
							"getUserGroupLists")) {
						Element eUserGrouplists = YRCXmlUtils.getChildElement(
								ctx.getOutputXmls()[i].getDocumentElement(),
								"UserGroupLists");
						if( isModificationTask())
							setModel("getUserGroupLists_output", eUserGrouplists, false);
						else
							setModel("getUserGroupLists_output", eUserGrouplists);
						// After the group lists load, the layout is recomputed, the dirty state
						// cleared and the root panel shown.
						adjustScroll();
						setDirty(false);
						hideOrShowControl(parent.pnlRoot, true);
						setFocus();
					}
				}
			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}

	}

	@Override
	protected void handleCommonCodeList(Element eCommonCodeList,
			String sCodeType) {
		if (YRCPlatformUI.equals("THEME", sCodeType)) {
			setModel("getThemeList_output", eCommonCodeList);
		} else if (YRCPlatformUI.equals("MENU_IDENTIFIER", sCodeType)) {
			setModel("getMenuList_output", eCommonCodeList);
		}
	}

	@Override
	protected void handleLocaleList(Element eLocaleList) {
		setModel("getLocaleList_output", eLocaleList);

	}

	/**
	 * Takes the organization from the form's current input values rather than the loaded user,
	 * passes it to both address panels, updates the departments and the model's OrganizationKey,
	 * then fetches teams. The String overload skips the panels and the model.
	 */
	public void defineOrganization() {
		sOrgCode = getTargetModel("createUserHierarchy_input")
				.getAttribute("OrganizationKey");
		helper.getContactAddressPanel().getBehavior().setContextOrganizationCode(sOrgCode);
		helper.getBillingAddressPanel().getBehavior().setContextOrganizationCode(sOrgCode);
		setDepartmentCode();
		if( !YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")))
			getModel("getUserHierarchy_output").
				setAttribute("OrganizationKey", sOrgCode);
		callApi("getTeamList", getDocument("getTeamList"));
	}

	public void defineOrganization(String sOrganizationKey) {
		sOrgCode = sOrganizationKey;// set the orgCode as Current Org;
		setDepartmentCode();
		callApi("getTeamList", getDocument("getTeamList"));
	}

	/**
	 * Scans the organization list for sOrgCode; with no match DepartmentList is left unchanged,
	 * and with duplicates the last match wins.
	 */
	private void setDepartmentCode() {
		for (Iterator it = YRCXmlUtils
				.getChildren(getModel("getOrganizationList_output")); it
				.hasNext();) {
			Element eOrganization = (Element) it.next();
			if (YRCPlatformUI.equals(eOrganization
					.getAttribute("OrganizationCode"), sOrgCode))
				setModel("DepartmentList", YRCXmlUtils.getChildElement(
						eOrganization, "DepartmentList"));
		}
	}

	public Document getDocument(String apiName) {
		// Organizations are queried as enterprise OR node, limited by the data access filter of
		// the logged-in user.
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			Element elemOrg = YRCXmlUtils.createDocument(
					"Organization").getDocumentElement();
			Element complexQuery = YRCXmlUtils.createChild(elemOrg,
					"ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery,
					"Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsEnterprise");
			exp.setAttribute("Value", "Y");

			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsNode");
			exp.setAttribute("Value", "Y");
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg,
					"DataAccessFilter");
			elemDataAccess.setAttribute("UserId", YRCPlatformUI
					.getUserId());
			return elemOrg.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getTeamList")) {
			// Teams come from either the current organization or its customer master organization.
			Document dOut = YRCXmlUtils.createDocument("Team");
			Element eOutput = dOut.getDocumentElement();
			Element complexQuery = YRCXmlUtils.createChild(eOutput,
					"ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery,
					"Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OrganizationCode");
			exp.setAttribute("Value", sOrgCode);
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "OrganizationCode");
			exp.setAttribute("Value",
					getCustomerMasterOrganizationCode(sOrgCode));
			return dOut;
		} else if (YRCPlatformUI.equals(apiName, "getUserHierarchy")) {
			Document dOut = YRCXmlUtils.createDocument("User");
			Element eOutput = dOut.getDocumentElement();
			// The input's Loginid wins over the model's; with neither present the User element has
			// no Loginid.
			if(!YRCPlatformUI.isVoid(((Element) input).getAttribute("Loginid")))
				eOutput.setAttribute("Loginid",
					((Element) input).getAttribute("Loginid"));
			else if(!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")))
				eOutput.setAttribute("Loginid",
					getModel("getUserHierarchy_output").getAttribute("Loginid"));
			return dOut;
		} else if (YRCPlatformUI.equals(apiName, "getUserGroupLists")) {
			// Group lists are requested for the logged-in user, not for the user being edited.
			Element eUser = YRCXmlUtils.createDocument("User")
					.getDocumentElement();
			eUser.setAttribute("Loginid", YRCPlatformUI
					.getUserId());
			return eUser.getOwnerDocument();
		}
		// Any other API name yields null.
		return null;
	}

	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Builds one document per name in the same order, so outputs line up with the API names.
		Document[] out = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			out[i] = getDocument(apiNames[i]);
		}
		return out;
	}

	@Override
	public void close() {
		getWizBehavior().handleTaskCompletion();
	}

	@Override
	public void savePage(String pageId) {
		// Sets closePage so the save ends the task once the user has been fetched again.
		super.savePage(pageId);
		closePage = true;
		save();
	}

	private void save() {
		// The first call becomes modifyUserHierarchy when the model carries a UserKey, and that
		// key is copied into the request. The second request looks the user up by DisplayUserID
		// and enterprise.
		if (hasError()) {
			showError();
		} else {
			String[] api = { "createUserHierarchy", "getUserHierarchy" };
			Element createUserInput = getUserInputModel();
			if (!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")
					.getAttribute("UserKey"))) {
				api[0] = "modifyUserHierarchy";
				createUserInput
						.setAttribute("UserKey",
								(getModel("getUserHierarchy_output"))
										.getAttribute("UserKey"));
			}
			Document dOut = YRCXmlUtils.createDocument("User");
			Element eOutput = dOut.getDocumentElement();
			eOutput.setAttribute("DisplayUserID", createUserInput
					.getAttribute("DisplayUserID"));
			// For example, an OrganizationKey "ORG1" whose list entry has PrimaryEnterpriseKey
			// "ENT1" sends "ENT1".
			eOutput.setAttribute("EnterpriseCode",
					getEnterpriseCode(createUserInput.getAttribute(
							"OrganizationKey")));
			Document[] eInput = { createUserInput.getOwnerDocument(), dOut };
			if (!YRCPlatformUI.isVoid(eInput))
				callApis(api, eInput, false);
		}
	}

	void callApi(String name, Document inputXml, boolean showError) {

		// Each call carries the WIZARD_ID form id and an explicit showError flag, and goes through
		// the context-based callApi.
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(WIZARD_ID);
		context.setShowError(showError);
		context.setInputXml(inputXml);
		callApi(context);
	}

	void callApis(String[] name, Document[] inputXml, boolean showError) {

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(name);
		context.setFormId(WIZARD_ID);
		context.setShowError(showError);
		context.setInputXmls(inputXml);
		callApi(context);
	}

	@Override
	public void next() {
		// Clearing both flags makes a successful save move to the next page.
		closePage = false;
		showPrevious=false;
		save();
	}

	private String getLoginid( Element eTarget) {
		// An existing Loginid wins. Otherwise DisplayUserID is used as is under the IS_GLOBAL_USER
		// rule, or gets the enterprise suffix, so "jdoe" with suffix "EU" becomes "jdoe_EU". With
		// neither, it returns null.
		if(!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")) &&
				!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output").getAttribute("Loginid")))
			return getModel("getUserHierarchy_output").getAttribute("Loginid");
		if (!YRCPlatformUI.isVoid(eTarget
				.getAttribute("DisplayUserID"))) {

			// Globalized Login Id changes
			if (YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"),
					"Y")) {
				return eTarget.getAttribute("DisplayUserID");
			} else if (!YRCPlatformUI.isVoid(getEnterpriseSuffix(sOrgCode))) {
				return eTarget.getAttribute("DisplayUserID")
						+ "_" + getEnterpriseSuffix(sOrgCode);
			}
		}
		return null;
	}

	private Element getUserInputModel() {
		Element eTarget = mergePersonInfoRecords();
		// Only a new user, one with no UserKey, that has a blank password gets GeneratePassword
		// "Y".
		if (YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")
				.getAttribute("UserKey"))
				&& YRCPlatformUI.isVoid(eTarget
						.getAttribute("Password")))
			eTarget.setAttribute("GeneratePassword","Y");
		eTarget.setAttribute("Usertype", "INTERNAL");
		if(YRCPlatformUI.isVoid(eTarget.getAttribute("MaxCustomerAssignment"))) {
			eTarget.setAttribute("MaxCustomerAssignment","0");
		}
		YCDUserUtils.handleUserGroupInput(eTarget, getModel("getUserGroupLists_output"));
		// Keep the user's existing groups that are not among the listed user groups
		if (!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output")) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils
						.getChildElement(getModel("getUserHierarchy_output"), "UserGroupLists"))) {
			// For each group the user already has, the listed groups are searched by UsergroupKey;
			// groups not found there are appended to the request so the save does not drop them.
			for (Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getUserHierarchy_output"), "UserGroupLists")); it.hasNext();) {
				Element eMyUserGroup = (Element) it.next();
				boolean found = false;
				for (Iterator innerIt = YRCXmlUtils.getChildren(getModel("getUserGroupLists_output")); innerIt
						.hasNext();) {
					Element eExistingUsergroup = (Element) innerIt.next();
					if (YRCPlatformUI.equals(eExistingUsergroup
							.getAttribute("UsergroupKey"), eMyUserGroup
							.getAttribute("UsergroupKey"))){
						found = true;
						break;
					}
				}
				if (!found) {
					Element eUserGroupList = YRCXmlUtils.getChildElement(eTarget, "UserGroupLists", true);
					YRCXmlUtils.importElement(eUserGroupList, eMyUserGroup);
				}
			}
		}
		// DataSecurityGroupId is written as an empty attribute when blank, so the request always
		// carries it.
		eTarget = YCDXMLUtils.removeExtraElements(eTarget);
		if(YRCPlatformUI.isVoid(eTarget.getAttribute("DataSecurityGroupId")))
			eTarget.setAttribute("DataSecurityGroupId", "");
		return eTarget;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			// Only "UpdatedAddress" events are handled; each panel's values are merged into the
			// matching child of the user model, creating the child if needed.
			if (YRCPlatformUI.equals(eAction
					.getAttribute("Action"), "UpdatedAddress")) {
				Element eTarget = getModel("getUserHierarchy_output");
				if (!YRCPlatformUI.isVoid(eTarget)) {
					Element eContactPersonInfo = helper
							.getContactAddressPanel().getBehavior()
							.getTargetModel(false);
					Element eContactAddress = YRCXmlUtils.getChildElement(
							eTarget, "ContactPersonInfo", true);
					if(!YRCPlatformUI.isVoid(eContactPersonInfo)) {
						YRCXmlUtils.mergeElement(eContactPersonInfo,
								eContactAddress, false);
						Element eModel = getTargetModel("createUserHierarchy_input");
						if(!YRCPlatformUI.isVoid(eModel)) {
							// The contact email is copied into the email text field only when the
							// form's input model exists and the email is non-empty.
							String sEmail = YRCXmlUtils.getChildElement(eTarget, "ContactPersonInfo", true).getAttribute("EMailID");
							if(!YRCPlatformUI.isVoid(sEmail))  
								parent.YCDEnterpriseUserEntryWizardPagetxtEmailID.setText(sEmail);
						}
					}
					Element eBillingPersonInfo = helper
							.getBillingAddressPanel().getBehavior()
							.getTargetModel(false);
					Element eBillingAddress = YRCXmlUtils.getChildElement(
							eTarget, "BillingPersonInfo", true);
					if(!YRCPlatformUI.isVoid(eBillingPersonInfo))
						YRCXmlUtils.mergeElement(eBillingPersonInfo,
								eBillingAddress, false);
				}
				// The layout is recomputed even when there is no user model.
				adjustScroll();
			}
		}
	}

	/**
	 * Merge person info records.
	 * 
	 * @return the element
	 */
	private Element mergePersonInfoRecords() {

		// Copies the loaded user's contact and billing children into the form's input model,
		// creating the target children, and returns that model even when nothing was merged.
		Element eTarget = getTargetModel("createUserHierarchy_input");

		Element eSource = getModel("getUserHierarchy_output");
		if (!YRCPlatformUI.isVoid(eSource) && !YRCPlatformUI.isVoid(eTarget)) {

			Element eSourceContact = YRCXmlUtils
					.getChildElement(eSource, "ContactPersonInfo");
			Element eTargetContact = YRCXmlUtils
					.getChildElement(eTarget, "ContactPersonInfo",
							true);
			if (!YRCPlatformUI.isVoid(eSourceContact))
				YRCXmlUtils.mergeElement(eSourceContact, eTargetContact, false);

			Element eSourceBilling = YRCXmlUtils
					.getChildElement(eSource, "BillingPersonInfo");
			Element eTargetBilling = YRCXmlUtils
					.getChildElement(eTarget, "BillingPersonInfo",
							true);
			if (!YRCPlatformUI.isVoid(eSourceBilling))
				YRCXmlUtils.mergeElement(eSourceBilling, eTargetBilling, false);
		}
		return eTarget;
	}

	public void mergeEmail() {
		// Works the other way to actionPerformed: a non-empty email typed in the form is pushed to
		// the contact panel, either on the model's contact child or on a new ContactPersonInfo.
		Element eTarget = getTargetModel("createUserHierarchy_input");
		if (!YRCPlatformUI.isVoid(eTarget)) {
			String sEmail = YRCXmlUtils.getChildElement(eTarget, "ContactPersonInfo", true).getAttribute("EMailID");
			if(!YRCPlatformUI.isVoid(sEmail)) {
				if (!YRCPlatformUI.isVoid(getModel("getUserHierarchy_output"))) {
					Element eContact = YRCXmlUtils.getChildElement(getModel("getUserHierarchy_output"), "ContactPersonInfo", true);
					eContact.setAttribute("EMailID", sEmail);
					helper.getContactAddressPanel().getBehavior().setAddressModel(eContact, getContextOrganizationCode());
				} else {
					Element eContact = YRCXmlUtils.createDocument("ContactPersonInfo").getDocumentElement();
					eContact.setAttribute("EMailID", sEmail);
					helper.getContactAddressPanel().getBehavior().setAddressModel(eContact, getContextOrganizationCode());
				}
			}
		}			
	}

	@Override
	public void previousAction() {
		// With unsaved changes the dialog result decides: 0 saves and sets showPrevious so
		// navigation waits for the refreshed user, 1 clears the message and goes back without
		// saving, and any other value stays on the page.
		setWizardData("Previous", "Y");
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(
					YRCPlatformUI.getShell(), YRCPlatformUI
							.getString("Save_Title"), YRCPlatformUI
							.getString("Save_Message"));
			if (saveData == 0) {
				closePage = false;
				showPrevious = true;
				save();
			} else if (saveData == 1) {
				setCSRMessage("YCD_CSRM_BLANK");
				showPreviousPage();
			}
		} else {
			showPreviousPage();
		}

	}

	private String getEnterpriseCode(String sOrganizationKey) {
		// Returns the PrimaryEnterpriseKey of the matching organization; an unknown key, or an
		// empty list, returns the key itself.
		for (Iterator it = YRCXmlUtils
				.getChildren(getModel("getOrganizationList_output")); it
				.hasNext();) {
			Element eOrg = (Element) it.next();
			if (YRCPlatformUI.equals(eOrg
					.getAttribute("OrganizationCode"),
					sOrganizationKey))
				return eOrg.getAttribute("PrimaryEnterpriseKey");
		}
		return sOrganizationKey;
	}
}
