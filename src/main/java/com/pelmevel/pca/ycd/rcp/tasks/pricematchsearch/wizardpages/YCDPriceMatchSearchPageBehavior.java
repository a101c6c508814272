/*
 * Runs the price match search page: it sets up the search panel, the paginated results table and
 * the organization and status lists, sends the search, and shows the results. initPage starts
 * things off. It loads the query types and either calls getOrganizationList (call center) or
 * builds a one-organization model from the enterprise code, and both paths end by requesting the
 * price match status codes. Each API reply comes back through handleApiCompletion, which picks the
 * handler by API name. The status list ends up in the commonCode field, which
 * getCommonCodeDescription reads later. searchActionPerformed builds the query, clears the
 * previous results and resets pagination before calling getPriceMatchList. Each page of results is
 * merged with the earlier pages, and a lone first-page result opens its details editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers itself as a collapse listener on the search criteria panel, so panelCollapsed and
 * panelExpanded switch the search button off and on.
 */
public class YCDPriceMatchSearchPageBehavior extends
		YCDPriceMatchSearchPageBaseBehavior implements IYCDCollapsibleCompositeListener {

	/**
	 * Stays null until initPage runs, and setPriceMatchListModel calls collapse() on it, so
	 * results must not arrive before initPage has finished.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	private Object input;
	private YCDPriceMatchSearchPageHelper helper;
	/**
	 * Used only in the trace messages written by handleApiCompletion.
	 */
	private String formId = null;
	public static final String DATA_PAGINATION_DATA = "PaginationData";
	/**
	 * Holds the root element of the latest getCommonCodeList reply; it is null until the first
	 * reply arrives and is replaced each time the enterprise changes.
	 */
	Element commonCode = null;

	public YCDPriceMatchSearchPageBehavior(YCDPriceMatchSearchPage parent,
			String FORMID, Object input, YCDPriceMatchSearchPageHelper helper) {
		super(parent, FORMID, input);
		this.input = input;
		this.helper = helper;
		this.formId = FORMID;
	}

	/**
	 * super.initPage() runs first so that getControl can find the panel, table and button controls
	 * used below.
	 */
	public void initPage() {
		super.initPage();
		callUomList();
		// The panel id given here is the one panelCollapsed and panelExpanded compare against, so
		// the two must match.
		collapseHelper = new YCDCollapsibleCompositeHelper((Composite) getControl("pnlSearchCriteria"), "pnlSearchCriteria");
		collapseHelper.addCollapsibleCompositeListener(this);

		// Pagination is tied to tblResults here; later searches call reset() and
		// refreshPaginationPanel() on this same behavior.
		YCDApplicationContext.getInstance().getCacheManager()
				.getQueryTypes(this);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
				.initPagination(
						this,
						(Table) getControl("tblResults"),
						"getTotalRecordCount");
		setDefaultMessages();
		disableAddButton();
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call center users get their organizations from an API call that finishes in
		// setEnterpriseModel. Other users get a built list containing only the context enterprise,
		// plus the same input model and status-code request, done right away.
		if (appContext.isCallCenterApplication()) {
			final Document input = getDocument("getOrganizationList");
			callApi("getOrganizationList", input);
		} else {
			// In case of non call center, make input using app context ent code
			String enterpriseCode = appContext.getEnterpriseCode();
			Control ctrl = getControl("PriceMatchSearch");
			hideOrShowControl(ctrl, false);
		    Document orgOut = YRCXmlUtils.createDocument("OrganizationList");
		    Element orgOutElem = orgOut.getDocumentElement();
		    Element org1 = YRCXmlUtils.createChild((orgOutElem),"Organization");
		    YRCXmlUtils.setAttribute(org1, "OrganizationCode",enterpriseCode);
		    // The model is shaped like a real getOrganizationList reply, so controls bound to that
		    // output work the same way in both branches.
		    setModel("getOrganizationList_output", orgOutElem);
		    Document priceMatchDoc = YRCXmlUtils.createDocument("PriceMatch");
		    Element priceMatchElem = priceMatchDoc.getDocumentElement();
		    YRCXmlUtils.setAttribute(priceMatchElem, "EnterpriseCode", enterpriseCode);
		    setModel("input", priceMatchElem);
		    Element input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode, "YCD_PRICE_MATCH_STS").getDocumentElement();
		    // The input is built as an element and sent as its owning document, which is what
		    // callApi expects.
		    callApi("getCommonCodeList",input.getOwnerDocument());
			}

		setDirty(false);
	}
	
	/**
	 * Either of the two permissions is enough to show the add button and enable the add action.
	 * Without both, the button is hidden, the action is disabled and cmpstButton is excluded from
	 * the parent.
	 */
	private void disableAddButton() {
		if(!(YRCPlatformUI.hasPermission("ycdRCP0255") || YRCPlatformUI.hasPermission("SOPSOM0254")))
		{
			hideOrShowControl((getControl("bttnAdd")), false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions.YCDPriceMatchSearchAddAction",false);
			parent.excludeField("cmpstButton",true);
		}
		else
		{
			hideOrShowControl((getControl("bttnAdd")), true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions.YCDPriceMatchSearchAddAction",true);
		}
	}

	/**
	 * Shows the opening customer prompt, but only when the wizard behavior can display messages.
	 */
	private void setDefaultMessages() {
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_PRICE_MATCH_SEARCH_ASK_DETAILS");
		if( getWizBehavior() instanceof IYCDMessage) 
		((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(custMessage);
		
	}

	/**
	 * The base handler runs first. A status below 1 counts as a failure: it is traced, and a query
	 * timeout is passed to the pagination panel. A disposed parent returns early, before the
	 * layout call at the end.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName "
					+ ctx.getApiName() + ",Exception : ",
					ctx.getException());
			if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId
					+ " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		} else {
			// The reply is routed by API name; any other name only gets the relayout.
			if (ctx.getApiName().equals("getQueryTypeList")) {
				setQueryList(ctx);
			} else if ((ctx.getApiName().equals("getOrganizationList"))) {
				setEnterpriseModel(ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiName().equals("getPriceMatchList") ) {
					setPriceMatchListModel(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getCommonCodeList")){
					commonCode = ctx.getOutputXml().getDocumentElement();
					setModel("getCommonCodeList_output", commonCode);
					setDirty(false);
					YCDUIUtils.setFocusOnFirstEditableField(parent);
			}
		}

		// Runs on every completion while the page is not disposed, including failures, so the
		// page relayouts whatever the outcome.
		parent.layout(true,true);
	}

	/**
	 * Merges the rows already shown with the new page under the PriceMatch element name, so paging
	 * adds rows instead of replacing them. With no rows at all, only the no-results CSR message is
	 * set: the model, focus and panel are left as they were.
	 */
	private void setPriceMatchListModel(YRCApiContext ctx) {
		String csrMessage = "";
		Element newModel = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().mergeElems(
						getModel("getPriceMatchList_output"),
						ctx.getOutputXml().getDocumentElement(),
						"PriceMatch");
		// getElementsByTagName counts PriceMatch elements at any depth, not just direct children.
		NodeList priceMatchList = newModel
				.getElementsByTagName("PriceMatch");
		int sizeOfList = priceMatchList.getLength();
		if (sizeOfList == 0)
		  {
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_PRICE_MATCH_NO_RESULTS");
			if( getWizBehavior() instanceof IYCDMessage) 
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		  } else 
			{
				setModel("getPriceMatchList_output", newModel);
				// A single result on the first page opens its details directly
				if (sizeOfList == 1
						&& !getPaginationPanel().getBehavior()
								.getYCDPaginationData().isMoreRecordCall()) {
					Element priceMatch = YRCXmlUtils
							.getFirstChildElement(newModel);
					open(priceMatch);
				}

				helper.setFocus(getControl("tblResults"));
				((YCDPaginationPanel) parent.getCmpPaginationPanel())
						.getBehavior().refreshPaginationPanel();
				setCSRMessageAfterSearch(newModel);
				// Collapsing the criteria panel after results arrive hides the search button
				// through panelCollapsed.
				collapseHelper.collapse();
				setDirty(false);
			}
	}
	
	/**
	 * Chooses between the results and no-results CSR messages by looking for a direct PriceMatch
	 * child of the merged list.
	 */
	private void setCSRMessageAfterSearch(Element newModel) {
		Element priceMatchElem =  YRCXmlUtils.getChildElement(newModel, "PriceMatch");
		String csrMessage = "";
		if(YRCPlatformUI.isVoid(priceMatchElem))
		{
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_PRICE_MATCH_NO_RESULTS");
			if( getWizBehavior() instanceof IYCDMessage) 
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
		else
		{
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_PRICE_MATCH_RESULTS");
			if( getWizBehavior() instanceof IYCDMessage) 
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}
	
	/**
	 * With exactly one organization the organization field is hidden. The input model's
	 * EnterpriseCode comes from the application context, not from the returned list.
	 */
	private void setEnterpriseModel(Element documentElement) {
		setModel("getOrganizationList_output", documentElement);
		if ((documentElement
				.getElementsByTagName("Organization")
				.getLength() == 1)) {
			helper.hideOrganizationField();
		}
		String initialEnterpriseCode;
	     initialEnterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();

		Document priceMatch = YRCXmlUtils.createDocument("PriceMatch");
		priceMatch.getDocumentElement().setAttribute("EnterpriseCode", initialEnterpriseCode);
		setModel("input",priceMatch.getDocumentElement());
		setDirty(false);
		Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(initialEnterpriseCode,"YCD_PRICE_MATCH_STS");
		// Status codes are loaded for the starting enterprise; picking another enterprise reloads
		// them in enterpriseCodeSelected.
		callApi("getCommonCodeList",commonCodeDoc);
	}

	/**
	 * Supplies request documents for the query type and organization list APIs, and null for any
	 * other name.
	 */
	public Document getDocument(String apiName) {

		if (YRCPlatformUI.equals(apiName,"getQueryTypeList"))
			return YRCXmlUtils
					.createDocument("QueryType");

		else if ((YRCPlatformUI.equals(apiName, "getOrganizationList")))

		{
			return YCDInputXMLUtils.getOrganizationListInput(
					YRCPlatformUI.getUserId()).getOwnerDocument();
		}

		return null;
	}

	private void setQueryList(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("Query", e);
		setDirty(false);
	}

	/**
	 * Reads the bound Target model, forces a date-range query on expiration and rewrites both
	 * dates into the XML date form. It stops with focus on the from-date field when the range is
	 * reversed.
	 */
	@SuppressWarnings("deprecation")
	public void searchActionPerformed() {
		Element priceMatch = getTargetModel("Target");
		priceMatch.setAttribute("ExpirationDateQryType", "DATERANGE");
		String fromExpirationDate = YRCXmlUtils.getAttribute(priceMatch,"FromExpirationDate");
		String toExpirationDate = YRCXmlUtils.getAttribute(priceMatch,"ToExpirationDate");
		String formattedfromExpiryDate = null;
		String formattedToExpiryDate = null;
		// An empty date stays null rather than going through formatdate.
		if(!YRCPlatformUI.isVoid(fromExpirationDate)) {
			formattedfromExpiryDate = this.formatdate(fromExpirationDate);
		}
		if(!YRCPlatformUI.isVoid(toExpirationDate)) {
			formattedToExpiryDate = this.formatdate(toExpirationDate);
		}
		if (!isToDateAfterFromDate(formattedfromExpiryDate,formattedToExpiryDate)) {
			helper.setFocus(parent.txtCstmDateFrm);
			return;
		}
		priceMatch.setAttribute("FromExpirationDate", formattedfromExpiryDate);
		priceMatch.setAttribute("ToExpirationDate", formattedToExpiryDate);
		// Results are ordered by PriceMatchKey, which gives a stable order from page to page.
		Element orderBy = YRCXmlUtils.createChild(priceMatch,"OrderBy");
		Element attribute = YRCXmlUtils.createChild(orderBy,"Attribute");
		attribute.setAttribute("Name", "PriceMatchKey");
		// The timeout value comes from the pagination behavior, which also detects the timeout
		// error in handleApiCompletion.
		YRCXmlUtils
				.setAttribute(priceMatch, "QueryTimeout",
						getPaginationPanel().getBehavior().getQueryTimeoutValue());
		// The previous result model is replaced with an empty PriceMatchList, the element the table and
		// the merge in setPriceMatchListModel read, so a new search starts from no rows.
		setModel("getPriceMatchList_output",
				YRCXmlUtils.createDocument("PriceMatchList").getDocumentElement(),
				false);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
				.reset();
		callApi("getPriceMatchList",
				priceMatch.getOwnerDocument());
	}
	
	/**
	 * Checks only when both dates are present, and after() is strict, so the same day for both
	 * limits passes. A reversed range shows an error and returns false.
	 */
	private boolean isToDateAfterFromDate(String formattedfromExpiryDate,
			String formattedToExpiryDate) {
		if (!YRCPlatformUI.isVoid(formattedfromExpiryDate)
				&& !YRCPlatformUI.isVoid(formattedToExpiryDate)) {
			if (YCDDateTimeUtils.getDateFromXml(formattedfromExpiryDate).after(
					YCDDateTimeUtils.getDateFromXml(formattedToExpiryDate))) {
				YRCPlatformUI.showError("Error",
						"To_Date_should_be_after_From_Date");
				return false;
			}
		}

		return true;
	}

	private void chkAlternateItemDisplay() {

	}

	/**
	 * The pattern writes the time as the literal text 00:00:00, so any time in the input is
	 * dropped and the value always marks the start of the day.
	 */
	private String formatdate(String date) {
		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat(
				"yyyy-MM-dd'T'00:00:00");
		ISO_DATE_FORMATTER1.setTimeZone(TimeZone.getDefault());
		if (YRCPlatformUI.isVoid(date)) {
			return "";
		}
		// Parsing relies on the Date(String) constructor, so only the text formats it accepts can
		// be used.
		Date dDate = new Date(date);
		return ISO_DATE_FORMATTER1.format(dDate);
	}

	/**
	 * Store applications use the store code; all other applications use the enterprise code.
	 */
	public String getContextOrganizationCode() {
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			return YCDApplicationContext.getInstance().getStore();
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Only getPriceMatchList is sent through a context built here, with pagination turned on and
	 * the wizard's form id. Every other API goes through the base callApi.
	 */
	void callApi(String name, Document inputXml) {
		if (YRCPlatformUI.equals(name,"getPriceMatchList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards.YCDPriceMatchSearchWizard");
			context.setInputXml(inputXml);
			context.setPaginationRequired(true);
			callApi(context);
		} else {
			super.callApi(name, inputXml);
		}
	}

	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCmpPaginationPanel();
		}

	
	/**
	 * Opens the details editor on an empty PriceMatchAdd element under the add task, keyed by
	 * PriceMatchKey.
	 */
	public void addButtonActionPerformed() {
		Document editorInputXml = YRCXmlUtils.createFromString("<PriceMatchAdd/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor",
				new YRCEditorInput(editorInputElement, new String[] { "PriceMatchKey" },
						"YCD_TASK_PRICE_MATCH_ADD"));		
	}
	
	/**
	 * Expects at least one selected row and opens the element stored as the data of the first
	 * selected row.
	 */
	public void openpriceMatch() {
		TableItem[] selection = ((Table) (getControl("tblResults"))).getSelection();
		Element priceMatchElement = (Element) selection[0].getData();
		open(priceMatchElement);

	}

	// Reuses an already open details editor for the same price match, else opens a new one
	private void open(Element priceMatchElement) {
		String ohk = priceMatchElement
				.getAttribute("PriceMatchKey");
		boolean ispriceMatchEditorFound = false;

		// Each open editor reference is checked. getEditor(false) does not restore editors, so
		// editors that are not yet restored return null and are skipped.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null
						&& tEditor instanceof YCDPriceMatchDetailsEditor) {
					Element priceMatchEditorInput = ((YRCEditorInput) tEditorInput)
							.getXml();
					if (!YRCPlatformUI.isVoid(priceMatchEditorInput)) {
						// Matching is on PriceMatchKey; reopening with the existing input brings
						// that editor forward instead of opening a copy.
						if (YRCPlatformUI.equals(
								ohk,
								priceMatchEditorInput
										.getAttribute("PriceMatchKey"))) {
							YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor",
									(YRCEditorInput) tEditorInput);
							ispriceMatchEditorFound = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				YRCPlatformUI.trace(
						"Exception in openPriceMatchDetails : ", e);
			}
		}
		if (!ispriceMatchEditorFound) {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor",
					new YRCEditorInput(priceMatchElement, new String[] { "PriceMatchKey" },
							"YCD_TASK_PRICE_MATCH_VIEW"));
		}
	}

	public void closeActionPerformed() {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchSearchEditor",
				false);
	}

	/**
	 * Hides the search button only for the criteria panel, but moves focus to the results table
	 * whichever panel collapsed.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria"))
		{
			hideOrShowControl((getControl("bttnSearch")), false);
		}
		helper.setFocus(getControl("tblResults"));

	}

	/**
	 * Relayouts after showing the search button, then puts focus on the first editable criteria
	 * field.
	 */
	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlSearchCriteria"))
		{
			hideOrShowControl((getControl("bttnSearch")), true);
		}
		parent.layout(true, true);
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlSearchCriteria);

	}
	
	/**
	 * Takes the enterprise code from the combo's text, enables the status combo and requests that
	 * enterprise's status codes, which replace commonCode when they arrive.
	 */
	public void enterpriseCodeSelected(TypedEvent e) {
		Combo tempSource = (Combo) e.getSource();
		String enterpriseCode = tempSource.getText();
		Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_PRICE_MATCH_STS");
		getControl("cmbStatus").setEnabled(true);
		callApi("getCommonCodeList",commonCodeDoc);
	}
	
	public String getQtyAndUOM(Element element){
		return YCDUnitOfMeasureUtils.getQuantityUom(YRCFormatUtils.getFormattedValue("@Quantity", element.getAttribute("MinimumQuantity")),element.getAttribute("UnitOfMeasure"), getModel("getItemUOMMasterList"));
	}
	
	/**
	 * Scans every cached status code, so the last CodeValue that matches wins. With no match the
	 * result is null.
	 */
	public String getCommonCodeDescription(Element element) {
		String statusValue = YRCXmlUtils.getAttribute(element, "Status");
		String statusDesc = null;
		for (Iterator it = YRCXmlUtils.getChildren(commonCode); it.hasNext();) {
			Element commonCodeElem = (Element) it.next();
			if (YRCPlatformUI.equals(statusValue,YRCXmlUtils.getAttribute(commonCodeElem, "CodeValue")))
			{
				statusDesc = YRCXmlUtils.getAttribute(commonCodeElem, "CodeShortDescription");
			}	
		}
		return statusDesc;
	}
	
	/**
	 * Prefers the DISPLAY alias of the row's Item child and falls back to the row's own ItemID
	 * attribute when that alias is empty.
	 */
	public String getItemDisplay(Element element)
	{
		 Element itemElem = YRCXmlUtils.getChildElement(element, "Item");
		 String itemAlias = YCDItemUtils.getItemDisplay(itemElem, "DISPLAY");
		 if(YRCPlatformUI.isVoid(itemAlias))
		 {
			 return YRCXmlUtils.getAttribute(element, "ItemID");
		 }
		 else
			 return itemAlias;
	}
	
	}
