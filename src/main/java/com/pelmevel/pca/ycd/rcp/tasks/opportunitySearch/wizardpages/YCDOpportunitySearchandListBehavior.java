/*
 * Runs the opportunity search-and-list page: it builds the getOpportunityList input from the bound
 * search fields, checks the dates and success rate, calls the API, merges paged results into the
 * list model, and opens an opportunity editor for the chosen row. The getOrganizationList result
 * decides whether the enterprise field is shown, then fires the reset action that fills default
 * criteria. The owner and customer lookup dialogs report their picks through actionPerformed,
 * which writes them into the search input. Named models such as "getOpportunityList_output",
 * "SearchCriteria" and "OrderBy" hold the shared state, and performReset reads the "OrderBy" model
 * that initPage builds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages;

import com.ibm.icu.util.Calendar;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOwnerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Page behavior that also listens for collapse and expand events on the search panel and for
 * change events from the lookup dialogs it opens.
 */
public class YCDOpportunitySearchandListBehavior extends
		YCDOpportunitySearchandListBaseBehavior implements
		IYCDCollapsibleCompositeListener, IYCDUIChangeListener {

	/**
	 * Supplies the add-collapse helper, which collapses the search panel when results arrive and
	 * toggles it on request.
	 */
	private YCDOpportunitySearchandListHelper helper;

	private String formId;

	/**
	 * Enterprise code taken from the page input at construction, or empty if the input has none.
	 * It ranks below the search model's own code but above the application enterprise code.
	 */
	private String defaultOrg = "";

	public YCDOpportunitySearchandListBehavior(YCDOpportunitySearchandList parent,
			String formId, Object input,
			YCDOpportunitySearchandListHelper helper) {
		super(parent, formId, input);
		// The input must be set before the next line reads the EnterpriseCode attribute from
		// getInputElement().
		setInputObject(input);
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))) {
			defaultOrg = getInputElement()
					.getAttribute("EnterpriseCode");
		}
		this.helper = helper;
		this.formId = formId;
	}

	public void initPage() {
		super.initPage();
		// The order-by model is built last, so the sort combos have their choices before any reset
		// copies a default from them.
		setCustomerMessage("YCD_CM_OPPORTUNITY_INQUIRY_ASK_DETAILS");
		callQueryType();
		setOrderByModel();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are handled only when the base handler did not consume the context and the
		// status is positive. Every other case is traced with the context's exception.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName " + ctx.getApiName()
						+ ",Exception : ");
			} else {
				// One context can carry several APIs, so each output is dispatched by the API name
				// at the same index.
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if ("getOpportunityList".equals(ctx.getApiNames()[i])) {
						Element newModel = ctx.getOutputXmls()[i]
								.getDocumentElement();
						// On a "more records" call the new page is merged after the rows already
						// shown, so the list grows. Otherwise merging into null keeps only the new
						// page.
						if (getPaginationPanel().getBehavior()
								.getYCDPaginationData().isMoreRecordCall()) {
							newModel = getPaginationPanel().getBehavior()
									.mergeElems(getModel("getOpportunityList_output"),
											ctx.getOutputXmls()[i].getDocumentElement(),
											"Opportunity");
						} else {
							newModel = getPaginationPanel().getBehavior()
									.mergeElems(
											null,
											ctx.getOutputXmls()[i].getDocumentElement(),
											"Opportunity");
						}
						newModel.setAttribute("Currency",
								getEnterpriseCurrency(getContextOrganizationCode()));
						// A result with child nodes collapses the search criteria so the table
						// gets the space.
						if (newModel.hasChildNodes()) {
							helper.getAddCollapseHelper().collapse();
						}
						setModel("getOpportunityList_output", newModel);
						// One match is selected at row 0 and opened at once, with no click needed.
						// More than one match moves focus to the table. Zero matches, or a void
						// model, shows the no-results message.
						if (!YRCPlatformUI.isVoid(newModel)
								&& newModel.getElementsByTagName("Opportunity")
										.getLength() == 1) {
							parent.tblOpportunities.select(0);
							((IYCDMessage) getWizBehavior())
									.setCurrentCsrMessage(YCDShowCustomerMessage
											.showCustomerMessage("YCD_CSRM_BLANK"));
							onSelectAction();
						} else if (!YRCPlatformUI.isVoid(newModel)
								&& newModel.getElementsByTagName("Opportunity")
								.getLength() > 1) {
							parent.tblOpportunities.setFocus();
							((IYCDMessage) getWizBehavior())
									.setCurrentCsrMessage(YCDShowCustomerMessage
											.showCustomerMessage("YCD_CSRM_BLANK"));
						} else {
							((IYCDMessage) getWizBehavior())
									.setCurrentCsrMessage(YCDShowCustomerMessage
											.showCustomerMessage("YCD_CSRM_OPPORTUNITY_SEARCH_NO_RESULTS"));
						}
						// Refreshed after setModel so the pagination panel reflects the merged row
						// count.
						getPaginationPanel().getBehavior()
								.refreshPaginationPanel();
					} else if ("getOrganizationList".equals(ctx.getApiNames()[i])) {
						setModel("getOrganizationList_output", ctx.getOutputXmls()[i]
								.getDocumentElement());
						// With exactly one organization there is nothing to choose, so the
						// enterprise field is hidden.
						if (getModel("getOrganizationList_output")
								.getElementsByTagName("Organization").getLength() == 1) {
							hideOrShowControl(parent.cmpstEnterpriseCode, false);
						}
						// The reset action runs only after the organizations are known, and the
						// root panel is shown only after that.
						YRCPlatformUI
								.fireAction("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchResetAction");
						hideOrShowControl(parent.pnlRoot, true);
						YCDUIUtils.setFocusOnFirstEditableField(parent);
					}
				}

			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		}
		// Layout runs on every path, including the error and disposed cases.
		parent.layout(true, true);
	}

	public void close() {
		// The dirty flag is cleared before the editor is asked to close.
		setDirty(false);
		YRCPlatformUI
		.closeEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunitySearchEditor",
				false);
	}
	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.cmpPaginationPanel;
	}

	/**
	 * Each selected row carries its opportunity element as table item data, and that element is
	 * opened.
	 */
	public void onSelectAction() {
		TableItem[] selection = parent.tblOpportunities.getSelection();
		for (int i = 0; i < selection.length; i++) {
			if (!YRCPlatformUI.isVoid(selection[i])) {
				Element opportunityElem = (Element) selection[i].getData();
				openOpportunityDetails(opportunityElem);
			}
		}

	}

	/**
	 * Scans the active page's editors for an opportunity editor whose input has the same
	 * OpportunityKey. A match is brought back with its existing input, and only if none matches is
	 * a new editor opened. getEditor(false) does not restore editors, so unrestored ones give null
	 * and are skipped. A failure on one reference is traced, and the scan goes on.
	 */
	private void openOpportunityDetails(Element opportunityElem) {
		// Check if this opportunity is already opened in one of the editors
		String ohk = opportunityElem
				.getAttribute("OpportunityKey");
		boolean isOpportunityEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null) {
					if (tEditor instanceof YCDOpportunityEditor) {
						Element opportunityEditorInput = ((YRCEditorInput) tEditorInput)
								.getXml();
						if (!YRCPlatformUI.isVoid(opportunityEditorInput)
								&& YRCPlatformUI.equals(ohk,
										opportunityEditorInput
												.getAttribute("OpportunityKey"))) {
							YRCPlatformUI.openEditor(
									"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
									(YRCEditorInput) tEditorInput);
							// set this flag to true, so that no new
							// opportunity editor is opened
							isOpportunityEditorFound = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception", e);
			}
		}
		// open a new opportunity editor only if there is no editor open for
		// this opportunity
		if (!isOpportunityEditorFound) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
					new YRCEditorInput(opportunityElem,
							YCDEditorStore.getOpportunityEditorComparisonAttributes(),
							"YCD_TASK_CREATE_OPPORTUNITY"));
		}

	}

	/**
	 * The checks run in order: date range, then filter, sort and pagination reset, then success
	 * rate, then the API call. A failed check moves focus to the bad field and stops before the
	 * call.
	 */
	public void performSearch() {
		if(!isToDateAfterFromDate())
		{
			parent.txtFromCloseDate.setFocus();
			return;
		}
		clearTablefilter("tblOpportunities");
		clearSort("tblOpportunities");
		getPaginationPanel().getBehavior().reset();
		// getDocument runs here only to read the success rate. The API call below builds the input
		// again.
		Element model = getDocument("getOpportunityList").getDocumentElement();
		String probableSuccessRate = model
				.getAttribute("ProbableSuccessRate");
		if (!YRCPlatformUI.isVoid(probableSuccessRate)) {
			// Validating the Probable Success Rate field so that it should be in the range between 0 and 100
			Double dProbableSuccessRate;
			try{
				dProbableSuccessRate = Double.parseDouble(probableSuccessRate);
				if (dProbableSuccessRate > 100.00
						|| dProbableSuccessRate < 0.00) {
					YRCPlatformUI.showError("Error",
					"Probability_Of_Success_Error");
					parent.txtProbabilityOfSuccess.setFocus();
					return;
				}
			}catch (NumberFormatException e) {
				YRCPlatformUI.showError("Error",
					"Probability_Of_Success_Error");
				parent.txtProbabilityOfSuccess.setFocus();
				return;
			}
			
		}
		callApi("getOpportunityList", getDocument("getOpportunityList"), true);
	}

	/**
	 * Wraps the API name, the form id, the pagination flag and the input in one context for the
	 * base callApi.
	 */
	private void callApi(String name, Document inputXml,
			boolean isPaginationRequired) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setPaginationRequired(isPaginationRequired);
		context.setInputXml(inputXml);
		callApi(context);
	}
	
	/**
	 * Builds fresh criteria. EnterpriseCode comes from defaultOrg, or else from the application
	 * context.
	 */
	public void performReset() {
		Element eOpp = YRCXmlUtils.createDocument("Opportunity")
				.getDocumentElement();

		if (!YRCPlatformUI.isVoid(defaultOrg)) {
			eOpp.setAttribute("EnterpriseCode", defaultOrg);
		} else {
			eOpp
					.setAttribute(
							"EnterpriseCode",
							YCDApplicationContext.getInstance()
									.getEnterpriseCode());
		}


		// Copies the Attribute and Direction Values from the "OrderBy" model into
		// OrderBy/Attribute as Name and Desc. An empty Value leaves that attribute unset, and with
		// no "OrderBy" model nothing is copied.
		if (!YRCPlatformUI.isVoid(getModel("OrderBy"))) {
			Element eOrderByAttribute = YRCXmlUtils
					.getChildElement(YRCXmlUtils.getChildElement(eOpp,
							"OrderBy", true),
							"Attribute", true);
			Element eAttribute = YRCXmlUtils.getChildElement(YRCXmlUtils
					.getChildElement(getModel("OrderBy"),
							"Attributes", true),
							"Attribute", true);
			if (!YRCPlatformUI.isVoid(eAttribute
					.getAttribute("Value"))) {
				eOrderByAttribute.setAttribute("Name",
						eAttribute.getAttribute("Value"));
			}

			Element eDirection =

				YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(getModel("OrderBy"),
					"Directions", true),
					"Direction", true);
			if (!YRCPlatformUI.isVoid(eDirection
					.getAttribute("Value"))) {
				eOrderByAttribute.setAttribute("Desc",
					eDirection.getAttribute("Value"));
			}
		}
		clearTablefilter("tblOpportunities");
		clearSort("tblOpportunities");
		// Clears the result list to an empty OpportunityList and resets pagination, so no old rows
		// or page counts remain.
		setModel("SearchCriteria", eOpp);
		setModel("getOpportunityList_output",
				YRCXmlUtils.createDocument("OpportunityList")
						.getDocumentElement());
		getPaginationPanel().getBehavior().reset();
		getPaginationPanel().getBehavior().refreshPaginationPanel();
	}

	/**
	 * Opens the owner search dialog at 750x500, scoped to the current organization. The chosen
	 * user comes back later through actionPerformed with Action "Owner".
	 */
	public void ownerLookup() {
		Element customerSearchInput = YRCXmlUtils.createDocument(
				"User").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode",
				getContextOrganizationCode());
		YCDOwnerSearchPage ownerSearch = new YCDOwnerSearchPage(
				YRCPlatformUI.getShell(), SWT.NULL, customerSearchInput);

		if (!YRCPlatformUI.isVoid(ownerSearch) && !ownerSearch.isDisposed()) {

			// Registered before the dialog opens so the selection event reaches this page.
			ownerSearch.getBehavior().addChangeListener(this);
			try {
				YRCDialog dialog = new YRCDialog(ownerSearch, 750, 500,
						YRCPlatformUI.getString("Owner_Search_Criteria"),
						"ApplicationTitleImage");
				dialog.open();
			} catch (Exception e) {
				// A failure while opening the dialog is dropped, with no message shown.
				return;
			}
		}
	}

	/**
	 * Only the top search panel matters. Collapsing it hides the order-by options and the search
	 * button.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId,"pnlSearchTop")) {
			hideOrShowControl(parent.pnlOrderByOptions,false,false);
			hideOrShowControl(parent.btnSearch, false,false);
		}

	}

	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId,"pnlSearchTop")) {
			hideOrShowControl(parent.pnlOrderByOptions, true);
			hideOrShowControl(parent.btnSearch, true);
		}
	}

	/**
	 * Opens the customer search wizard in a 750x500 dialog with customer-type lookup turned on.
	 * The chosen customer comes back through actionPerformed with Action "CustomerSelected".
	 */
	public void customerLookup(){
		Element customerSearchInput = YRCXmlUtils.createDocument(
				"Customer").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode",
				getContextOrganizationCode());
		YRCEditorInput editorInput = new YRCEditorInput(
				customerSearchInput,YCDEditorStore.getCustomerEditorComparisonAttrs(),"YCD_TASK_CUSTOMER_SEARCH");
		YCDCustomerSearchWizard temp = new YCDCustomerSearchWizard
				(YRCPlatformUI.getShell(),SWT.NULL,editorInput);

        if(!YRCPlatformUI.isVoid(temp) && !temp.isDisposed()){
        	temp.getWizardBehavior().setLookupWithCustType(true);
            temp.getWizardBehavior().addChangeListener(this);
            try {
                  YRCDialog dialog = new YRCDialog(temp,
                                  750,
                                  500,
                                  YRCPlatformUI.getString("Customer_Search_Criteria"),
                                  "ApplicationTitleImage");

                  dialog.open();
            } catch (Exception e) {
                  return;
            }

	}
	}




	/**
	 * Builds the choices for the sort combos: three sortable fields and two directions. A
	 * direction Value of "N" or "Y" is what performReset copies into OrderBy Desc.
	 */
	private void setOrderByModel() {
		Element orderBy = YRCXmlUtils.createDocument("OrderBy")
				.getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByOpportunityName");
		attr.setAttribute("Value", "OpportunityName");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByOpportunityNo");
		attr.setAttribute("Value", "OpportunityID");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByOpportunityDate");
		attr.setAttribute("Value", "OpportunityDate");

		Element dirs = YRCXmlUtils
				.createChild(orderBy, "Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Descending");
		dir.setAttribute("Value", "Y");

		setModel("OrderBy", orderBy);
	}

	/**
	 * Returns the API input for a name. It returns null for unknown names, and for
	 * getOpportunityList when trimming leaves a void element.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			return YCDInputXMLUtils.getOrganizationListInput(
			YRCPlatformUI.getUserId()).getOwnerDocument();

		} else if (YRCPlatformUI.equals(apiName, "getOpportunityList")) {
			Element searchInput = getTargetModel("getOpportunityList_input");
			String enterpriseCode = searchInput
							.getAttribute("EnterpriseCode");
			// When the enterprise combo is hidden, for example because only one organization
			// exists, an empty code is filled from the default org code.
			if (!parent.cmbEnterprise.isVisible() && YRCPlatformUI.isVoid(enterpriseCode)) {
				String defaultOrdCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
				searchInput.setAttribute("EnterpriseCode", defaultOrdCode);
			}

			Element eOpp = YCDXMLUtils.removeExtraElements(searchInput);
			if (!YRCPlatformUI.isVoid(eOpp)) {
				// OpportunityID is searched with the FLIKE query type
				if(!YRCPlatformUI.isVoid(eOpp.getAttribute("OpportunityID"))) {
					eOpp.setAttribute("OpportunityIDQryType","FLIKE");
				}
				// With both dates, a BETWEEN range is used, and the To date is passed through
				// addEndOfDay first. Both dates are then written back with setAttribute.
				if(!YRCPlatformUI.isVoid(eOpp.getAttribute("ToExpectedCloseDate")) && !YRCPlatformUI.isVoid(eOpp.getAttribute("FromExpectedCloseDate"))) {
					eOpp.setAttribute("ExpectedCloseDateQryType","BETWEEN");
					Timestamp temp = YRCXmlUtils.getDateTimeAttribute(eOpp, "ToExpectedCloseDate", true);
					addEndOfDay(temp);
					YRCXmlUtils.setAttribute(eOpp, "ToExpectedCloseDate", temp, false);
					YRCXmlUtils.setAttribute(eOpp, "FromExpectedCloseDate", YRCXmlUtils.getDateTimeAttribute(eOpp, "FromExpectedCloseDate", true), false);
				}
				else if (!YRCPlatformUI.isVoid(eOpp.getAttribute("FromExpectedCloseDate"))) {
					eOpp.setAttribute("ExpectedCloseDateQryType","GT");
					YRCXmlUtils.setAttribute(eOpp, "ExpectedCloseDate", YRCXmlUtils.getDateTimeAttribute(eOpp, "FromExpectedCloseDate", true), false);
					eOpp.removeAttribute("FromExpectedCloseDate");
				}
				else if (!YRCPlatformUI.isVoid(eOpp.getAttribute("ToExpectedCloseDate"))) {
					eOpp.setAttribute("ExpectedCloseDateQryType","LT");
					YRCXmlUtils.setAttribute(eOpp, "ExpectedCloseDate", YRCXmlUtils.getDateTimeAttribute(eOpp, "ToExpectedCloseDate", true), false);
					eOpp.removeAttribute("ToExpectedCloseDate");
				}
				return eOpp.getOwnerDocument();
			}
			
		}
		return null;
	}

	/**
	 * Changes the given Timestamp in place. A calendar set to its time adds one unit of one field
	 * and subtracts one unit of another, and the result is written back into the Timestamp.
	 * Callers rely on this change, since nothing is returned.
	 */
	public static void addEndOfDay(Timestamp t1) {
		Calendar c = YRCDateTimeUtils.getCalendar();
		c.setTime(t1);
		c.add(6, 1);
		c.add(13, -1);
		t1.setTime(c.getTime().getTime());
	}
	/**
	 * Precedence: the search model's EnterpriseCode, then defaultOrg, then the application
	 * enterprise code. The currency and both lookups use this value.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getTargetModel("getOpportunityList_input")) && !YRCPlatformUI.isVoid(getTargetModel("getOpportunityList_input").getAttribute("EnterpriseCode"))) {
				return getTargetModel("getOpportunityList_input").getAttribute("EnterpriseCode");
		}else if(!YRCPlatformUI.isVoid(defaultOrg)){
			return defaultOrg;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Builds one input per API name, in the same order. An entry is null where getDocument returns
	 * null.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		int i = 0;
		for (String api : apiNames) {
			output[i++] = getDocument(api);
		}
		return output;
	}
	/**
	 * Handles picks from the lookup dialogs. The first child of the event element is the chosen
	 * customer or user, and objects that are not elements are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object evtObj = e.getObject();

		if (evtObj != null) {
			Element evtElem = null;
			if (evtObj instanceof Element) {
				evtElem = (Element) evtObj;
				if (!YRCPlatformUI.isVoid(evtElem)
						&& YRCPlatformUI.equals(evtElem.getAttribute("Action"),
								"CustomerSelected")) {
					Element eCustomer = YRCXmlUtils.getFirstChildElement(evtElem);
					// Keeps the customer for display, sets BillToID from its CustomerID, and
					// rebinds "SearchCriteria" so the field shows the value.
					setModel("CustomerInfo", eCustomer);
					Element model = getTargetModel("getOpportunityList_input");
					model.setAttribute("BillToID", eCustomer
							.getAttribute("CustomerID"));
					setModel("SearchCriteria", model);
				} else if (!YRCPlatformUI.isVoid(evtElem)
						&& YRCPlatformUI.equals(evtElem.getAttribute("Action"),
								"Owner")) {
					Element eUser = YRCXmlUtils.getFirstChildElement(evtElem);
					// Keeps the user for display and sets OwnerUserID from the user's Loginid.
					setModel("UserInfo", eUser);
					Element model = getTargetModel("getOpportunityList_input");
					model.setAttribute("OwnerUserID", eUser
							.getAttribute("Loginid"));
					setModel("SearchCriteria", model);
				}
			}
		}
	}
	
	public void toggleSearchCriteria(){
		helper.getAddCollapseHelper().togglePanel();
	}
	
	/**
	 * Fails only when both dates are set and the From date is strictly after the To date. Equal
	 * dates pass, and so does a range with either end empty.
	 */
	private boolean isToDateAfterFromDate() {
		Element elemTargetModel = this.getTargetModel("getOpportunityList_input", true);
		String fromDate = elemTargetModel.getAttribute("FromExpectedCloseDate");
		String toDate = elemTargetModel.getAttribute("ToExpectedCloseDate");
		
		if (!YRCPlatformUI.isVoid(fromDate) && !YRCPlatformUI.isVoid(toDate))
		{
			// Both values are parsed from XML date strings before comparing, so the check does not
			// depend on how the strings are formatted.
			if (YCDDateTimeUtils.getDateFromXml(fromDate).after(YCDDateTimeUtils.getDateFromXml(toDate)))
			{
				YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
				return false;
			}		
		}
		
		return true;
	}
}
