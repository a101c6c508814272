/*
 * Drives the team search page of the customer team wizard. It builds the XML inputs for the team
 * search, team list and organization list APIs, and it handles their completions by storing each
 * output as a named model. The organization code for requests comes from the search input model,
 * falling back to the application's store or enterprise code. The organization list result decides
 * whether the organization label and combo are shown. A chosen team is passed to the next page as
 * wizard data, and a search that returns exactly one team moves on by itself. The search button
 * follows the collapse state of the search criteria panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerTeamSearchWizardPageBehavior extends
		YCDCustomerTeamSearchWizardPageBaseBehavior implements
		IYCDCollapsibleCompositeListener {

	private Object input;

	private YCDCustomerTeamSearchWizardPageHelper helper;
	private String formId;
	private YCDCollapsibleCompositeHelper collapseHelper = null;

	public YCDCustomerTeamSearchWizardPageBehavior(
			YCDCustomerTeamSearchWizardPage parent, String formId, Object input,
			YCDCustomerTeamSearchWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public String getContextOrganizationCode() {
		// Uses the OrganizationCode already in the getTeamSearchList_input target model, but only
		// if both the model and that attribute are non-void.
		if (!YRCPlatformUI.isVoid(getTargetModel("getTeamSearchList_input"))
				&& !YRCPlatformUI.isVoid(getTargetModel(
						"getTeamSearchList_input").getAttribute(
						"OrganizationCode"))) {
			return getTargetModel("getTeamSearchList_input").getAttribute(
					"OrganizationCode");
		}

		// Falls back to the store code when running as a store application, and to the enterprise
		// code otherwise.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			return YCDApplicationContext.getInstance().getStore();
		} else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base completion handling runs first, even when the call failed.
		super.handleBaseApiCompletion(ctx);
		// A status below 1 means the call failed, so the models are left untouched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		}
		// Stops here when the response arrives after the page's widgets are gone, so no disposed
		// control is updated.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}
		// One context can carry several APIs, and each output is matched to its API name by the
		// same index.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i],
					"getTeamSearchList")) {
				Element eTeamList = ctx.getOutputXmls()[i]
						.getDocumentElement();
				int size = YRCXmlUtils.getChildren(eTeamList, "Team")
						.size();
				if (size > 0) {
					setCSRMessage("YCD_CSRM_TEAM_SEARCH_RESULTS_FOUND");
					setModel("getTeamSearchList_output", eTeamList);
					// With exactly one Team child, row 0 is selected so that nextPage finds a
					// selection; a search returning a single team therefore skips straight to the
					// next page.
					if (size == 1) {
						parent.tblResults.setSelection(0);// so that the next
						// action works
						nextPage();
					}
				} else {
					// The empty result is still set as the model so that the rows of an earlier
					// search are cleared.
					setCSRMessage("YCD_CSRM_TEAM_SEARCH_NO_RESULTS_FOUND");
					setModel("getTeamSearchList_output",
							eTeamList);
				}
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
					"getTeamList")) {
				Element eTeamList = ctx.getOutputXmls()[i]
						.getDocumentElement();
				// Teams are ordered by Description before they are bound.
				YRCXmlUtils.sortChildren(eTeamList, new String[] { "Description" }, true, false);
				setModel("getTeamList_output", eTeamList);
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			} else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
					"getOrganizationList")) {
				handleOrgList(ctx.getOutputXmls()[i].getDocumentElement());
			}
		}

	}

	/**
	 * Runs again whenever the helper sees the organization combo move to a different organization
	 * code.
	 */
	public void callTeamList() {
		String[] apis = new String[] { "getTeamList" };
		callApis(apis, getDocuments(apis), null);
	}
	/**
	 * Shows the organization controls only when the list holds at least two distinct
	 * OrganizationCode values. For example, with A, A, B, org1 becomes A and B triggers the show
	 * branch. An empty or single-code list hides them and prefers the application's default org
	 * code.
	 */
	private void handleOrgList(Element eOrgList) {
		String org1 = null;
		setModel("getOrganizationList_output", eOrgList);
		Iterator I = YRCXmlUtils.getChildren(eOrgList);
		while (I.hasNext()) {
			Element eOrg = (Element) I.next();
			// Takes the first non-void code as the reference that every later entry is compared
			// against.
			if (YRCPlatformUI.isVoid(org1)) {
				org1 = eOrg.getAttribute("OrganizationCode");
			}
			if (!YRCPlatformUI.equals(org1, eOrg.getAttribute("OrganizationCode"))) {
				hideOrShowControl(parent.YCDCustomerTeamSearchlblOrganization,true, false);
				hideOrShowControl(parent.YCDCustomerTeamSearchcmbOrganizationCode,true, false);
				Element eInput = YRCXmlUtils.createDocument("Team")
				.getDocumentElement();
				eInput.setAttribute("OrganizationCode", getContextOrganizationCode());
				setModel("input", eInput);
				return;
			}
		}

		hideOrShowControl(parent.YCDCustomerTeamSearchlblOrganization,false, true);
		hideOrShowControl(parent.YCDCustomerTeamSearchcmbOrganizationCode,	false, true);
		Element eInput = YRCXmlUtils.createDocument("Team").getDocumentElement();
		String defaultOrgCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
		if(!YRCPlatformUI.isVoid(defaultOrgCode)){
			eInput.setAttribute("OrganizationCode", defaultOrgCode);
		} else {
			eInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		}
		setModel("input", eInput);
	}

	@Override
	public void searchActionPerformed() {
		callApi("getTeamSearchList", getDocument("getTeamSearchList"));
	}

	/**
	 * Returns null for any API name that is not handled here.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getTeamList")) {
			Element output = YRCXmlUtils.createDocument("Team").getDocumentElement();
			output.setAttribute("OrganizationCode",
					getContextOrganizationCode());
			return output.getOwnerDocument();
		} else if (YRCPlatformUI
				.equals(apiName, "getTeamSearchList")) {
			// Reuses the bound search input, with extra elements removed, and fills in
			// OrganizationCode only when it is blank.
			Element output = getTargetModel("getTeamSearchList_input");
			output = YCDXMLUtils.removeExtraElements(output);
			if (YRCPlatformUI.isVoid(output.getAttribute("OrganizationCode"))) {
				output.setAttribute("OrganizationCode",
						getContextOrganizationCode());
			}
			return output.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName,
				"getOrganizationList")) {
			// Queries organizations that are either enterprises or nodes, limited by a data access
			// filter for the current user.
			Element elemOrg = YRCXmlUtils.createDocument("Organization")
					.getDocumentElement();
			Element complexQuery = YRCXmlUtils.createChild(elemOrg,
					"ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsEnterprise");
			exp.setAttribute("Value", "Y");
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsNode");
			exp.setAttribute("Value", "Y");
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg,
					"DataAccessFilter");
			elemDataAccess.setAttribute("UserId", YRCPlatformUI.getUserId());

			return elemOrg.getOwnerDocument();
		}
		return null;
	}

	@Override
	public void initPage() {
		super.initPage();
		callQueryType();
		setDefaultMessages();
		// Seeds the helper with the current organization so that the first combo selection of that
		// same organization does not fetch the team list again.
		helper.setInitialOrg(getContextOrganizationCode());
		// The collapse helper exists only after initPage, and hideSearchCriteria depends on it.
		collapseHelper = new YCDCollapsibleCompositeHelper(
				parent.pnlSearchCriteria, "pnlSearchCriteria");
		collapseHelper.addCollapsibleCompositeListener(this);
	}

	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Builds one document per API name, in the same order; an entry is null for an unhandled
		// name.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria")){
			// The search button is hidden while the criteria panel is collapsed, and panelExpanded
			// shows it again.
			hideOrShowControl(parent.bttnSearch,false,false);
		}
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria")){
			hideOrShowControl(parent.bttnSearch,true,false);
		}
	}

	public void hideSearchCriteria()
	{
		if(collapseHelper.isCollapsed()) {
			collapseHelper.expand();
		}
		else {
			collapseHelper.collapse();
		}
	}

	public void nextPage() {
		Table table = parent.tblResults;
		// An index of -1 means no row is selected, and then nothing happens.
		if (parent.tblResults.getSelectionIndex() > -1) {
			TableItem ti = table.getItem(table.getSelectionIndex());
			if (!YRCPlatformUI.isVoid(ti)) {
				// Each row's data is the team Element, which is stored as the "selectedTeam"
				// wizard data for the following page.
				Element team = (Element) ti.getData();
				setWizardData("selectedTeam", team);
				showNextPage();
			}
		}
	}

	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_TEAM_MANAGEMENT_ASK_DETAILS");
		setCSRMessage("YCD_CSRM_CUSTOMER_TEAM_MANAGEMENT_ASK_DETAILS");
	}

	public void close() {
		getWizBehavior().handleTaskCompletion();
	}
}
