/*
 * Runs a quote search page that turns the search criteria model into getQuoteList input, calls the
 * APIs and shows paged results, whose rows open in quote editors. initPage sets the customer
 * message, calls callQueryType and builds the OrderBy options model. When getOrganizationList
 * completes, the enterprise combo is shown or hidden, the reset action fires, criteria and results
 * from the editor input are loaded and the root panel is shown. performSearch checks the dates,
 * resets the table and pagination and calls getQuoteList, whose completion merges results into the
 * getQuoteList_output model. The orderPendingApproval map is reset for each new search and then
 * filled through the IYCDQuoteApproval methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages;

import com.ibm.icu.util.Calendar;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDQuoteApproval;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDQuoteUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.HashMap;

import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Acts as the paging list behavior, the collapsible search panel listener, the customer selection
 * listener and the store of orders pending approval, all on the same YCDQuoteSearchandList parent.
 */
public class YCDQuoteSearchandListBehavior extends YCDQuoteSearchandListBaseBehavior implements
		IYCDCollapsibleCompositeListener, IYCDUIChangeListener, IYCDQuoteApproval {

	/**
	 * Gives the collapse helper used to collapse the search panel when results arrive and to
	 * toggle it on request.
	 */
	private YCDQuoteSearchandListHelper helper;
	/**
	 * Used only to build trace messages that name this page.
	 */
	private String formId;
	/**
	 * Created lazily by getApprovalOrders and replaced on each new search. Its keys are
	 * OrderHeaderKey values, since isApprovalRequired only checks containsKey.
	 */
	private HashMap<String, String> orderPendingApproval;
	/**
	 * Holds the EnterpriseCode from the input element, or null when that attribute is blank.
	 * performReset falls back to the application enterprise code when it is null.
	 */
	private String defaultOrg;

	public YCDQuoteSearchandListBehavior(YCDQuoteSearchandList parent, String formId, Object input,
			YCDQuoteSearchandListHelper helper) {
		super(parent, formId, input);
		// Sets the input again after the super constructor so that getInputElement below reads
		// this input when defaultOrg is captured.
		setInputObject(input);
		if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode")))
		{
			defaultOrg = getInputElement().getAttribute("EnterpriseCode");
		}

		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		super.initPage();
		this.setCustomerMessage("YCD_CM_QUOTE_INQUIRY_ASK_DETAILS");
		callQueryType();
		setOrderByModel();
	}

	/**
	 * Loads criteria and results only from a YRCEditorInput whose input element has Input/Order
	 * and Output/OrderList children. Any other input object leaves the models unchanged.
	 */
	private void setInitialModel(Object inputObject) {

		if (inputObject instanceof YRCEditorInput) {
			// Retrieve input and set model
			Element inputElem = (Element) ((YRCEditorInput) inputObject).getInputObject();

			if (!YRCPlatformUI.isVoid(inputElem)) {
				// set Input object as model
				Element input = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(inputElem, "Input"), "Order");

				// always default first & last name QryType as FLIKE
				if (YRCPlatformUI.isVoid(input.getAttribute("EnterpriseCode"))) {
					// getContextOrganizationCode reads the getQuoteList_input target model first,
					// so a blank code here takes whatever enterprise the screen already holds, or
					// else the application enterprise code.
					input.setAttribute("EnterpriseCode", this.getContextOrganizationCode());
				}
				input.setAttribute("CustomerFirstNameQryType", "FLIKE");
				input.setAttribute("CustomerLastNameQryType", "FLIKE");

				// This copies the sort order only once the OrderBy model exists, which
				// setOrderByModel creates in initPage.
				importOrderByElem(input);
				setModel("SearchCriteria", input);

				// The pagination is reset before the merge so that rows from an earlier load do
				// not stay in the list.
				getPaginationPanel().getBehavior().reset();

				Element output = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(inputElem, "Output"),
						"OrderList");

				// The panel is collapsed and the CSR message cleared only when Order rows exist.
				// getQuoteList_output is still set when there are none, which empties the table.
				if (output.getElementsByTagName("Order").getLength() > 0) {
					helper.getAddCollapseHelper().collapse();
					// merge elements into rcp list
					getPaginationPanel().getBehavior().mergeElems(null, output, "Order");
					setCSRMessage("YCD_CSRM_BLANK");
				}

				setModel("getQuoteList_output", output);
				getPaginationPanel().getBehavior().refreshPaginationPanel();
			}
		}
	}

	/**
	 * Builds the choices shown for sorting. Each Attribute maps a label key to the API attribute
	 * to sort on, and each Direction maps to the Desc flag, N for ascending and Y for descending.
	 * importOrderByElem copies the values it finds here into the search input.
	 */
	private void setOrderByModel() {

		// create order by element
		Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "Quote_Name");
		attr.setAttribute("Value", "OrderName");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByQuoteDate");
		attr.setAttribute("Value", "OrderDate");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByCustomerLastName");
		attr.setAttribute("Value", "CustomerLastName");

		Element dirs = YRCXmlUtils.createChild(orderBy, "Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Descending");
		dir.setAttribute("Value", "Y");

		setModel("OrderBy", orderBy);

	}

	// overriding base class code to do specific action when getOrganizationList
	// or getQuoteList API is returned
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Call the super class. If true is returned then some special handling
		// has been done.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// A page disposed before the reply arrives is only traced, so no model or control is
			// touched after disposal.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			}
			else {
				// One context can carry several APIs. getApiNames and getOutputXmls are parallel
				// arrays, so index i pairs each name with its output.
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if ("getOrganizationList".equals(ctx.getApiNames()[i])) {
						setModel("getOrganizationList_output", ctx.getOutputXmls()[i].getDocumentElement());
						// show enterprise combo only when there is more than one organization
						hideOrShowControl(parent.cmpstEnterpriseCode,
								getModel("getOrganizationList_output").getElementsByTagName("Organization")
										.getLength() > 1);
						// The reset action fires before setInitialModel, so criteria from the
						// editor input are applied over whatever the reset sets.
						YRCPlatformUI
								.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchResetAction");
						setInitialModel(this.getInputObject());
						// The root panel is shown only after the organization list has arrived.
						hideOrShowControl(parent.pnlRoot, true);
						// set focus on the first editable field on screen
						YCDUIUtils.setFocusOnFirstEditableField(parent);
					} else if ("getQuoteList".equals(ctx.getApiNames()[i])) {
						Element newModel = ctx.getOutputXmls()[i].getDocumentElement();
						// A more-records call appends the new page to the existing
						// getQuoteList_output. A new search merges into null, which replaces the
						// list.
						if (getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
							newModel = getPaginationPanel().getBehavior().mergeElems(getModel("getQuoteList_output"),
									ctx.getOutputXmls()[i].getDocumentElement(), "Order");
						} else {
							// reset approval order only on new search request
							resetApprovalOrder();
							newModel = getPaginationPanel().getBehavior()
									.mergeElems(null, ctx.getOutputXmls()[i].getDocumentElement(), "Order");
							// csr message in case of no results
							if (newModel.getElementsByTagName("Order").getLength() == 0) {
								setCSRMessage("YCD_CSRM_QUOTE_INQUIRY_NO_RESULTS");
							} else {
								setCSRMessage("YCD_CSRM_BLANK");
							}
						}
						// This receives the raw API output, not the merged model, with this
						// behavior as the approval store. Because the map is reset only on a new
						// search, entries from later pages add to it.
						YCDQuoteUtils.handlePendingApproval(ctx.getOutputXmls()[i].getDocumentElement(), this);
						// method sets the value of currency from enterprise
						// data
						newModel.setAttribute("Currency", this.getEnterpriseCurrency(this.getContextOrganizationCode()));
							// if search results exist, collapse search
								// panel
							if (newModel.hasChildNodes()) {
								helper.getAddCollapseHelper().collapse();
							}
							// The model is set before the row selection below, so the table
							// already holds the merged rows when row 0 is selected.
							setModel("getQuoteList_output", newModel);
							getPaginationPanel().getBehavior().refreshPaginationPanel();

						// A single result is selected and opened through the view details action.
						// asyncExec runs that action later on the UI thread, after this handler
						// returns. Two or more results only move focus to the table.
						if(!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("Order").getLength() == 1)
						{
							parent.tblSearchResults.select(0);
							parent.getDisplay().asyncExec(new Runnable() {
								@Override
								public void run() {
									YRCPlatformUI
									.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDViewQuoteDetailsSelectAction");
								}
							});
						}
						else if(!YRCPlatformUI.isVoid(newModel) 
								&& newModel.getElementsByTagName("Order").getLength() >1)
						{
							parent.tblSearchResults.setFocus();
						}
					}
				}
			}
		} else {
			// Reached when the base handling returns true or the invoke status is not positive.
			// Both cases are traced with the context's exception.
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}
		// Runs on every path, including errors, while the page is not disposed, so the layout
		// always reflects hidden or shown controls.
		if (!parent.isDisposed()) {
			parent.layout(true, true);
		}
	}

	@Override
	public void close() {
		// The dirty flag is cleared before the search editor closes.
		super.setDirty(false);
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor", false);
	}

	@Override
	public YCDPaginationPanel getPaginationPanel() {
		// The pagination panel is the parent's cmpPaginationPanel, so this cast fails if that
		// control is another type.
		return (YCDPaginationPanel) parent.cmpPaginationPanel;
	}

	@Override
	public void onSelectAction() {
		TableItem[] selectedItems = parent.tblSearchResults.getSelection();
		int selectionLen = selectedItems.length;
		// Each selected row opens its own quote, so a multiple selection opens several editors.
		// Each row's data must be the Order Element that was merged into the list.
		if (selectionLen > 0) {
			for (int i = 0; i < selectionLen; i++) {
				Element selectedItem = (Element) selectedItems[i].getData();
				openSelectedQuote(selectedItem);
			}
		}

	}

	/**
	 * Looks for an open quote editor with the same OrderHeaderKey and activates it. If none is
	 * found, it opens a new quote editor on the selected row.
	 */
	private void openSelectedQuote(Element selectedItem) {
		String ohk = selectedItem.getAttribute("OrderHeaderKey");
		Element orderEntryEditorInput;
		boolean isOrderEntryEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				// getEditor(false) does not restore editors that have not been created yet, so
				// those return null and are skipped here.
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null && tEditor instanceof YCDQuoteEditor) {
					orderEntryEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
					if (!YRCPlatformUI.isVoid(orderEntryEditorInput)
							&& YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
								(YRCEditorInput) tEditorInput);
						isOrderEntryEditorFound = true;
						break;
					}
				}
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}
		if (!isOrderEntryEditorFound) {
			// The new input uses the editor store's comparison attributes, which are used to match
			// it against inputs that are already open.
			YRCEditorInput temp = new YRCEditorInput(selectedItem,
					YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_SUMMARY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
		}

	}

	@Override
	public void performSearch() {

		// validate order of From and To expiration dates
		if (!isToDateAfterFromDate()) {
			parent.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					parent.txtFromDate.setFocus();
				}
			});
			return;
		}

		// The filter and sort are cleared so that a new result set is not shown through the
		// previous table state.
		clearTablefilter("tblSearchResults");
		clearSort("tblSearchResults");

		// reset pagination fields
		getPaginationPanel().getBehavior().reset();

		callApi("getQuoteList", getDocument("getQuoteList"), true);

	}

	private void callApi(String name, Document inputXml, boolean isPaginationRequired) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(this.getFormId());
		// Pagination is requested for every call made through this helper.
		context.setPaginationRequired(isPaginationRequired);
		context.setInputXml(inputXml);
		this.callApi(context);
	}

	@Override
	public void performReset() {
		// Builds fresh default criteria: the enterprise from the input or the application,
		// completed quotes only, FLIKE name matching and the current sort choice. It also clears
		// the results and the pagination.
		Element eOpp = YRCXmlUtils.createDocument("Order").getDocumentElement();

		if(!YRCPlatformUI.isVoid(defaultOrg))
		{
			eOpp.setAttribute("EnterpriseCode", defaultOrg);
		}
		else{
			eOpp.setAttribute("EnterpriseCode", YCDApplicationContext.getInstance().getEnterpriseCode());
		}
		// getDocument turns OrderComplete Y into OrderCompleteQryType NE.
		eOpp.setAttribute("OrderComplete", "Y"); 
		eOpp.setAttribute("CustomerFirstNameQryType", "FLIKE");
		eOpp.setAttribute("CustomerLastNameQryType", "FLIKE");
		importOrderByElem(eOpp);
		clearTablefilter("tblSearchResults");
		clearSort("tblSearchResults");

		setModel("SearchCriteria", eOpp);
		setModel("getQuoteList_output", YRCXmlUtils.createDocument("OrderList").getDocumentElement());
		getPaginationPanel().getBehavior().reset();
		getPaginationPanel().getBehavior().refreshPaginationPanel();

	}

	/**
	 * Writes OrderBy/Attribute into the criteria element. The Attribute gets Name from the Value
	 * of the first sort attribute it finds, and Desc from the Value of the first direction. With
	 * the model built in setOrderByModel, that gives Name OrderName and Desc N, an ascending sort
	 * by quote name. It does nothing while the OrderBy model is void.
	 */
	private void importOrderByElem(Element eOpp) {
		if (!YRCPlatformUI.isVoid(getModel("OrderBy"))) {
			Element eOrderByAttribute = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(eOpp, "OrderBy", true), "Attribute", true);
			Element eAttribute = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(getModel("OrderBy"), "Attributes", true), "Attribute", true);
			if (!YRCPlatformUI.isVoid(eAttribute.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Name", eAttribute.getAttribute("Value"));
			Element eDirection = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(getModel("OrderBy"), "Directions", true), "Direction", true);
			if (!YRCPlatformUI.isVoid(eDirection.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Desc", eDirection.getAttribute("Value"));
		}
	}

	/**
	 * Returns null for any API name other than these two, or when removing the extra elements
	 * leaves nothing.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			return YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId()).getOwnerDocument();
		}

		if (YRCPlatformUI.equals(apiName, "getQuoteList")) {
			// The enterprise default below is written into this target model element, so it
			// changes the screen's criteria as well as the API input.
			Element searchInput = this.getTargetModel("getQuoteList_input");

			String enterpriseCode = searchInput.getAttribute("EnterpriseCode");

			// if enterprise combo is invisible due to single org/ mon-org
			// name, default org value is set in input
			if (!parent.cmbEnterprise.isVisible() && YRCPlatformUI.isVoid(enterpriseCode)) {
				String defaultOrgCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
				searchInput.setAttribute("EnterpriseCode", defaultOrgCode);
			}

			// remove extra attributes
			Element eOpp = YCDXMLUtils.removeExtraElements(searchInput);

			if (!YRCPlatformUI.isVoid(eOpp)) {
				eOpp.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

				// Default organization to context org
				if (YRCPlatformUI.isVoid(eOpp.getAttribute("EnterpriseCode"))
						&& getModel("getOrganizationList_output").getElementsByTagName("Organization").getLength() == 1) {
					eOpp.setAttribute("EnterpriseCode", this.getContextOrganizationCode());
				}

				// match email id with FLIKE
				if (!YRCPlatformUI.isVoid(eOpp.getAttribute("CustomerEMailID"))) {
					eOpp.setAttribute("CustomerEMailIDQryType", "FLIKE");
				}

				// if OrderComplete is Y, OrderCompleteQryType is set to NE;
				// any other value of OrderComplete is dropped
				if (!YRCPlatformUI.isVoid(eOpp.getAttribute("OrderComplete"))
						&& YRCPlatformUI.equals(eOpp.getAttribute("OrderComplete"), "Y")) {
					eOpp.setAttribute("OrderCompleteQryType", "NE");
				} else if (!YRCPlatformUI.isVoid(eOpp.getAttribute("OrderComplete")))
					eOpp.removeAttribute("OrderComplete");

				// both dates give a BETWEEN range up to the end of the to date,
				// a single date gives a GT or LT query on ExpirationDate
				if (!YRCPlatformUI.isVoid(eOpp.getAttribute("ToExpirationDate"))
						&& !YRCPlatformUI.isVoid(eOpp.getAttribute("FromExpirationDate"))) {
					eOpp.setAttribute("ExpirationDateQryType", "BETWEEN");
					// When both dates are set, the From date is reformatted with the @OrderDate
					// format. The To date is moved to the last second of its day, so quotes that
					// expire later that day still match.
					eOpp.setAttribute("FromExpirationDate", YRCFormatUtils.getFormattedValue("@OrderDate",
							eOpp.getAttribute("FromExpirationDate")));
					Timestamp temp = YRCXmlUtils.getDateTimeAttribute(eOpp, "ToExpirationDate", true);
					addEndOfDay(temp);
					YRCXmlUtils.setAttribute(eOpp, "ToExpirationDate", temp, false);
				} else if (!YRCPlatformUI.isVoid(eOpp.getAttribute("FromExpirationDate"))) {
					// With only a From date, the query becomes ExpirationDate GT that value, and
					// the From attribute is removed. A To date alone gives LT in the same way.
					eOpp.setAttribute("ExpirationDateQryType", "GT");
					eOpp.setAttribute("ExpirationDate", eOpp.getAttribute("FromExpirationDate"));
					eOpp.removeAttribute("FromExpirationDate");
				} else if (!YRCPlatformUI.isVoid(eOpp.getAttribute("ToExpirationDate"))) {
					eOpp.setAttribute("ExpirationDateQryType", "LT");
					eOpp.setAttribute("ExpirationDate", eOpp.getAttribute("ToExpirationDate"));
					eOpp.removeAttribute("ToExpirationDate");
				}
				return eOpp.getOwnerDocument();
			}
		}
		return null;
	}

	/**
	 * Changes the given Timestamp in place by adding one day and subtracting one second through
	 * the calendar. For example, midnight becomes 23:59:59 of the same day. Any other time moves
	 * forward by a day less one second.
	 */
	public static void addEndOfDay(Timestamp t1) {
		Calendar c = YRCDateTimeUtils.getCalendar();
		c.setTime(t1);
		c.add(Calendar.DAY_OF_YEAR, 1);
		c.add(Calendar.SECOND, -1);
		t1.setTime(c.getTime().getTime());
	}

	@Override
	public String getContextOrganizationCode() {
		// The EnterpriseCode in the search input takes priority. The application enterprise code
		// is used when the input is void or has a blank code.
		if (!YRCPlatformUI.isVoid(this.getTargetModel("getQuoteList_input"))
				&& !YRCPlatformUI.isVoid(this.getTargetModel("getQuoteList_input").getAttribute("EnterpriseCode")))
			return this.getTargetModel("getQuoteList_input").getAttribute("EnterpriseCode");
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	@Override
	public Document[] getDocuments(String[] apiNames) {
		// The output keeps the order of apiNames, and an entry is null wherever getDocument
		// returns null.
		Document output[] = new Document[apiNames.length];
		int i = 0;
		for (String api : apiNames) {
			output[i++] = this.getDocument(api);
		}
		return output;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {

		Object evtObj = e.getObject();
		if (evtObj != null) {
			Element evtElem = null;
			if (evtObj instanceof Element) {
				evtElem = (Element) evtObj;
				// customer was searched and selected, customer id is set as
				// BillToID in search criteria
				if (!YRCPlatformUI.isVoid(evtElem)
						&& YRCPlatformUI.equals(evtElem.getAttribute("Action"), "CustomerSelected")) {
					Element eCustomer = YRCXmlUtils.getFirstChildElement(evtElem);
					// The whole customer element is kept in the CustomerInfo model.
					this.setModel("CustomerInfo", eCustomer);
					Element model = this.getTargetModel("getQuoteList_input");
					model.setAttribute("BillToID", eCustomer.getAttribute("CustomerID"));
					// The target model is written back as SearchCriteria so that the screen shows
					// the new BillToID.
					this.setModel("SearchCriteria", model);
				}
			}
		}

	}

	@Override
	public void panelCollapsed(String panelId, boolean userDriven) {
		// Only the top search panel matters here. Collapsing it hides the sort options and the
		// Search button, and panelExpanded shows them again.
		if (YRCPlatformUI.equals(panelId, "pnlSearchTop")) {
			hideOrShowControl(parent.pnlOrderByOptions, false, false);
			hideOrShowControl(parent.btnSearch, false, false);
		}

	}

	@Override
	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchTop")) {
			hideOrShowControl(parent.pnlOrderByOptions, true);
			hideOrShowControl(parent.btnSearch, true);
		}

	}

	// toggles the search criteria panel
	public void toggleSearchCriteria() {
		this.helper.getAddCollapseHelper().togglePanel();
	}

	@Override
	public boolean isApprovalRequired(Element eOrder) {
		// The lookup is by OrderHeaderKey, so a quote counts only if handlePendingApproval stored
		// its key.
		return isApprovalRequired(eOrder.getAttribute("OrderHeaderKey"));
	}

	@Override
	public boolean isApprovalRequired(String sOrderHeaderKey) {
		return getApprovalOrders().containsKey(sOrderHeaderKey);
	}

	@Override
	public HashMap<String, String> getApprovalOrders() {
		// getApprovalOrders never returns null, even before the first search.
		if (orderPendingApproval == null)
			resetApprovalOrder();
		return orderPendingApproval;
	}

	@Override
	public void resetApprovalOrder() {
		orderPendingApproval = new HashMap<String, String>();
	}

	public void updateEditorInput(YRCEditorInput editorInput) {
		// The new input replaces the old one, and its criteria and results are reloaded onto the
		// page.
		this.setInputObject(editorInput);
		setInitialModel(this.getInputObject());
	}

	// method checks From and To expiration dates for validity
	private boolean isToDateAfterFromDate() {
		// A blank From or To date passes, and equal dates pass too. The check fails only when From
		// is strictly after To.
		Element elemTargetModel = getTargetModel("getQuoteList_input", true);
		String fromDate = elemTargetModel.getAttribute("FromExpirationDate");
		String toDate = elemTargetModel.getAttribute("ToExpirationDate");
		if (!YRCPlatformUI.isVoid(fromDate) && !YRCPlatformUI.isVoid(toDate)
				&& YCDDateTimeUtils.getDateFromXml(fromDate).after(YCDDateTimeUtils.getDateFromXml(toDate))) {
			YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
			return false;
		}
		return true;
	}
}
