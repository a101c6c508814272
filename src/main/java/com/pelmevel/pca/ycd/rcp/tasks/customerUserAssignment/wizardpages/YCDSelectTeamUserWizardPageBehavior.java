/*
 * Drives a wizard page for finding a team user and picking one from a results table. initPage
 * seeds the models, sets up the collapsible search panel and calls the APIs. getDocument and
 * getDocuments build the request XML for each API. handleApiCompletion stores the replies as
 * models and adjusts the layout, and selectedUserAction stores the chosen row as "selectedUser"
 * before moving to the next page. The collapsing helper is shared state: it is null until initPage
 * runs, and it is then read by the API completion, the panel listeners and the toggle.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @formName YCDSelectTeamUserWizardPage
 * 
 */
public class YCDSelectTeamUserWizardPageBehavior extends YCDSelectTeamUserWizardPageBaseBehavior implements IYCDCollapsibleCompositeListener {

	/**
	 * Screen input; getContextOrganizationCode reads it to choose the organization used in the
	 * search.
	 */
	private Object input;
	private YCDSelectTeamUserWizardPageHelper helper;
	private String formId;
	/**
	 * Stays null until initPage; handleApiCompletion and hideSearchCriteria dereference it without
	 * a check.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;

	public YCDSelectTeamUserWizardPageBehavior(YCDSelectTeamUserWizardPage parent,
			String formId, Object input, YCDSelectTeamUserWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_USER_ASSIGNMENT_SELECT_CUSTOMER");
		setCSRMessage("YCD_CSRM_BLANK");
	}
	
	// Overriding API completion method
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status below 1 counts as a failed call, so it is only traced and no model is touched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " +ctx.getApiName() + ",Exception : ", ctx.getException());
		} else {
			
			// The reply can arrive after the page is closed, so disposed widgets are not updated.
			if(parent.isDisposed()){
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " +ctx.getApiName() + ",Exception : ");
				
			}else {
			
			
				// Output XMLs line up with API names by index, so each reply is matched through
				// the same i.
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if (ctx.getApiNames()[i].equals("getUserList")) {
						// Collapses the search criteria only when the result has at least one User
						// child, leaving more room for the results table.
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ctx.getOutputXmls()[i].getDocumentElement(), "User"))) {
							collapseHelper.collapse();
						}
						setModel("getUserList_output", ctx.getOutputXmls()[i].getDocumentElement());
					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationList")){
						setModel("getOrganizationList_output", ctx.getOutputXmls()[i].getDocumentElement());
						//Hide combo box and label if only one organization
						if (getModel("getOrganizationList_output").getElementsByTagName("Organization").getLength() == 1) {							
							this.hideOrShowControl(parent.YCDSelectTeamUserWizardPagecmbOrganizationKey, false);
							this.hideOrShowControl(parent.YCDSelectTeamUserWizardPagelblOrganizationKey, false);
						}
						// The root panel is shown only after the organization list has arrived.
						this.hideOrShowControl(parent.pnlRoot, true);
						// Auto Focus on first editable field
						YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
					}
				}

		}
	}
		
	}

	@Override
	public void pageAboutToBeShown(){
		super.pageAboutToBeShown();
		setDefaultMessages();
	}
	
	public String getContextOrganizationCode() {
		// Falls back to the enterprise code when there is no input or the input has no non-empty
		// OrganizationCode. For example, input <X OrganizationCode="ORG1"/> yields "ORG1", while a
		// null input yields the enterprise code.
		if (!YRCPlatformUI.isVoid(input)) {

			Element temp = getInputElement();
			if (!YRCPlatformUI.isVoid(temp) && !YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode")))
				return temp.getAttribute("OrganizationCode");
		}		
		return  YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void initInput(){
		// Default search criteria are active users in the context organization.
		Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
		eInput.setAttribute("OrganizationKey",getContextOrganizationCode());
		eInput.setAttribute("Activateflag", "Y");
		setModel("input", eInput);

		// An empty UserList is stored so the results model exists before any search runs.
		Element eUserList = YRCXmlUtils.createDocument("UserList").getDocumentElement();
		setModel("getUserList_output",eUserList);
	}

		public void initPage() {
			super.initPage();
			initInput();
			
        	// The helper must exist before any getUserList reply is handled, because
        	// handleApiCompletion calls collapse on it.
        	collapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlSearchCriteria, "pnlSearchCriteria");
        	collapseHelper.addCollapsibleCompositeListener(this);
			// Call API on Page initialization
			callQueryType();
			if (getWizBehavior() instanceof YCDCustomerSelfAssignmentWizardBehavior){
				setModel("selectedUser", getModel("UserNameSpace"));
			}
			setDefaultMessages();
		}

	public void closeAction() {
			getWizBehavior().handleTaskCompletion();
	}
	
	
	public void searchActionPerformed(){
		callApi("getUserList", getDocument("getUserList"));
	}

	public Document getDocument(String apiName) {
		
		if (YRCPlatformUI.equals(apiName, "getUserList")) {
			Element eTarget = getTargetModel("getUserList_input");
			eTarget.setAttribute("DataSecurityGroupId",
					getModel("UserNameSpace").getAttribute(
							"DataSecurityGroupId"));
			eTarget = YCDXMLUtils.removeExtraElements(eTarget);
			// When a login id is entered, the FLIKE query type is attached to it.
			if(!YRCPlatformUI.isVoid(eTarget.getAttribute("Loginid"))){
				eTarget.setAttribute("LoginidQryType", "FLIKE");
			} else if(!YRCPlatformUI.isVoid("LoginidQryType")){
				eTarget.removeAttribute("LoginidQryType");
			}
			return eTarget.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			// Builds an organization query for entries that are an enterprise or a node, limited
			// by a data access filter for the current user.
			Element elemOrg = YRCXmlUtils
					.createDocument("Organization").getDocumentElement();
			Element complexQuery = YRCXmlUtils.createChild(elemOrg,
					"ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsEnterprise");
			exp.setAttribute("Value", "Y");
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsNode");
			exp.setAttribute("Value", "Y");
			// Data Access Filter
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg,
					"DataAccessFilter");
			elemDataAccess.setAttribute("UserId", YRCPlatformUI
					.getUserId());
			return elemOrg.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getQueryTypeList")) {
			return YCDInputXMLUtils
					.getQueueListInput(YRCPlatformUI
							.getUserElement().getAttribute(
									"OrganizationKey"));
		}
			// Unrecognised API names get no input document.
			return null;
	}
	
	
	public void selectedUserAction() {
		Element userElement = null;
		Table table = parent.tblResults;
		// getSelectionIndex returns -1 when no row is selected, which leaves ti null, so nothing
		// happens.
		int selectionIndex = table.getSelectionIndex();
		TableItem ti = selectionIndex < 0 ? null :
			table.getItem(selectionIndex);
		if (!YRCPlatformUI.isVoid(ti))
			userElement =(Element)ti.getData();
		// The page advances only when the selected row carries a data element.
		if (!YRCPlatformUI.isVoid(userElement)){
			setModel("selectedUser", userElement);
			showNextPage();
		}
	}

	// Initializes the input for a Multi-API
	public Document[] getDocuments(String[] apiNames) {

		// The result keeps the order of apiNames, which handleApiCompletion relies on when it
		// reads outputs by index.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria")) {
			// The search button is hidden while the criteria panel is collapsed and is shown again
			// when it is expanded.
			hideOrShowControl(parent.btnSearch, false, false);
		}
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria")) {
			hideOrShowControl(parent.btnSearch, true, false);
		}
	}

	public void hideSearchCriteria() {
		// Toggles the criteria panel in either direction.
		if (collapseHelper.isCollapsed()) {
			collapseHelper.expand();
		} else {
			collapseHelper.collapse();
		}
	}	
}
