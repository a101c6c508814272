/*
 * Drives an order search page: it builds getOrderList requests from the entered criteria and shows
 * the orders in one results table, switching that table between a recent list and a history list.
 * Each list has its own model (RecentOrderList, HistoryOrderList) and its own pagination data
 * object. The pagination panel is pointed at the active one, and the active list is copied into
 * the OrderList model that the table displays. API responses arrive in handleApiCompletion, which
 * dispatches by API name to store hold types, organizations and query types, or to merge fetched
 * orders; a first recent search can trigger a follow-up history fetch in the background. initPage
 * must run before the search and switch actions, because it creates the pagination data and the
 * collapsible-criteria helper those methods use. Opening a result either closes the shell in
 * lookup mode or opens an order editor, reusing an open order entry editor that has the same order
 * header key.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationData;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Listens to its own search-criteria collapsible panel so it can relabel the show/hide button,
 * show or hide the search controls and move focus when that panel collapses or expands.
 */
public class YCDOrderSearchandListBehavior extends YCDOrderSearchandListBaseBehavior
		implements IYCDCollapsibleCompositeListener {

	/**
	 * Attribute read from the ConfigInputData element of the editor config map; a true value puts
	 * the page into lookup mode, where opening a result closes the shell instead of opening an
	 * editor.
	 */
	public static final String ATTR_LOOKUP_MODE = "LookupMode";

	/**
	 * Attribute whose value is copied into defaultOrgCode; setEnterpriseCode prefers that value
	 * over the application's enterprise code when filling the criteria.
	 */
	public static final String ATTR_DEFAULT_ENT_CODE = "DefaultEnterpriseCode";

	/**
	 * Editor input read by handleCall to prefill criteria and results; updateEditorInput replaces
	 * it and runs handleCall again.
	 */
	private Object input;

	private YCDOrderSearchandListHelper helper;

	private String formId;

	/**
	 * Root element of the last getOrderList response that had orders; searchActionPerformed sets
	 * it back to null at the start of every new search.
	 */
	private Element elemOrderList = null;

	/**
	 * Created in initPage, so it is null until then; handleCall, setOrderList, setEnterpriseCode
	 * and the toggle actions all dereference it.
	 */
	private YCDCollapsibleCompositeHelper searchCriteria = null;

	private boolean lookupMode = false;

	/**
	 * Set from the config data, or from the single organization returned by getOrganizationList;
	 * an empty value lets setEnterpriseCode fall back to the application's enterprise code.
	 */
	private String defaultOrgCode = "";

	public static final String HISTORY = "HISTORY";

	public static final String RECENT = "RECENT";

	public static final String DATA_INPUT_ELEM = "ConfigInputData";

	public static final String DATA_PAGINATION_DATA = "PaginationData";

	public static final String ATTR_DISPLAY_SELECT_BUTTON = "DisplaySelectButton";

	/**
	 * Which list the table currently shows, RECENT or HISTORY; it decides which list model and
	 * which pagination data are treated as active.
	 */
	private String searchDisplayMode = RECENT;

	/**
	 * Set by callApi to the mode of each outgoing getOrderList request, and reset to an empty
	 * string once setOrderList has handled a response.
	 */
	private String orderListCallMode = RECENT;

	//Determines whether history orders have to be loaded by default
	private boolean autoLoadHistoryOrders;

	//Pagination data for when history orders are loaded by default
	private YCDPaginationData historyYcdPaginationData = null;

	//Pagination data when only recent orders are loaded by default
	private YCDPaginationData recentYcdPaginationData = null;

	//holds the last selected history record
	private TableItem[] lastSelectedHistoryRecords = null;

	//holds the last selected recent record
	private TableItem[] lastSelectedRecentRecords = null;

	//determines whether 'select' button need to be enabled or not
	private boolean displaySelectButton = false;

	/**
	 * Reads the lookup mode, the select-button flag and the default enterprise code only when the
	 * input is a YCDEditorInput; any other input, including null, leaves lookup mode off and the
	 * other fields at their initial values.
	 */
	public YCDOrderSearchandListBehavior(YCDOrderSearchandList parent, String formId, Object input,
			YCDOrderSearchandListHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		if (input instanceof YCDEditorInput) {
			evaluateUIConfigData((YCDEditorInput) input);
		} else {
			setDefaultConfigData();
		}
	}

	/**
	 * The steps run in a fixed order. Pagination is initialized before its data object is copied
	 * into the history slot, and the collapsible helper is created before handleCall, which may
	 * collapse it.
	 */
	public void initPage() {

		super.initPage();

		enableOrDisableControlsOnLoad();

		YCDPaginationPanelBehavior pageinationbehavior = ((YCDPaginationPanel) parent.getCmpPaginationPanel())
				.getBehavior();
		pageinationbehavior.initPagination(this, parent.tblSearchResults, "getTotalRecordCount");
		// The recent list uses the panel's own data object, and the history list gets a copy, so
		// the two lists keep separate record counts and page positions.
		recentYcdPaginationData = pageinationbehavior.getYCDPaginationData();
		historyYcdPaginationData = recentYcdPaginationData.getCopy();
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction", true);
		hideFieldsBasedOnApplication();
		hideFieldsBasedOnMode();
		searchCriteria = new YCDCollapsibleCompositeHelper(parent.pnlSearchTop, "searchCriteria");
		searchCriteria.addCollapsibleCompositeListener(this);
		handleCall();
		// Load the query types
		YCDApplicationContext.getInstance().getCacheManager().getQueryTypes(this);
		setDefaultMessages();
		setOrderByModel();
		// Has to be set before any getOrderList response arrives, because handleApiCompletion
		// reads it to decide whether to fetch history orders right after the first recent search.
		setAutoLoadHistoryOrders();
		showHideForLookupMode();
		// Lays the page out again after fields were shown or excluded, so that included or
		// excluded controls take or give back their space.
		parent.layout(true, true);

	}

	private void enableOrDisableControlsOnLoad() {
		//Hold type combo is disabled on load
		parent.YCDcmbHoldtype.setEnabled(false);

	}

	private void hideFieldsBasedOnMode() {
	}

	/**
	 * In lookup mode the button holder is put back into the layout, and so is the Select button
	 * when the config asked for it. The select option starts disabled; setOrderList enables it
	 * once a search returns orders.
	 */
	private void showHideForLookupMode() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction", true);
		if (lookupMode) {
			parent.excludeField("cmpstButtonHolder", false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction", true);
			if (displaySelectButton) {
				parent.excludeField("bttnSelect", false);
				helper.enableSelectOption(false);
			}
		}
	}

	private void setAutoLoadHistoryOrders() {
		// The rule value is read for the user's enterprise and parsed as a boolean; a false value
		// means history is fetched only when the user switches to it.
		autoLoadHistoryOrders = YRCXmlUtils
				.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ORDER_SEARCH_AUTO_CHECK_HISTORY"));
	}

	/**
	 * Builds the OrderBy model of sort choices: order number, order date and customer last name.
	 * Ascending maps to N and descending to Y, the same N/Y values that setDefaultOrderBy writes
	 * into the Desc attribute.
	 */
	private void setOrderByModel() {
		Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();

		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByOrderNo");
		attr.setAttribute("Value", "OrderNo");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByOrderDate");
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

	/**
	 * Only lookup mode is reset; displaySelectButton and defaultOrgCode keep whatever values they
	 * already hold.
	 */
	private void setDefaultConfigData() {
		lookupMode = false;

	}

	/**
	 * Method to check if the page should be in Lookup mode. The input editor
	 * is checked for config data. If the config data contains Lookup mode
	 * attribute as Y, the page is in Lookup mode else the page is not a
	 * lookup page
	 * @param inputEditor
	 */
	private void evaluateUIConfigData(YCDEditorInput inputEditor) {
		Object configData = inputEditor.getConfigData();
		// Config data that is not a HashMap falls back to the defaults; the three settings are
		// read only from the element stored under ConfigInputData.
		if (configData instanceof HashMap) {
			HashMap configDataHM = (HashMap) configData;
			Element configDataElem = (Element) configDataHM.get(DATA_INPUT_ELEM);
			lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem, ATTR_LOOKUP_MODE);
			displaySelectButton = YRCXmlUtils.getBooleanAttribute(configDataElem, ATTR_DISPLAY_SELECT_BUTTON);
			defaultOrgCode = YRCXmlUtils.getAttribute(configDataElem, ATTR_DEFAULT_ENT_CODE);

		} else {
			setDefaultConfigData();
		}
	}

	/**
	 * Outside the store application, the store-orders checkbox is hidden and excluded and the
	 * enterprise code composite is shown. The history/recent link is hidden in every case until a
	 * result list arrives.
	 */
	private void hideFieldsBasedOnApplication() {
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.showField("cbxStoreOrders", false);
			parent.excludeField("cbxStoreOrders", true);

			parent.showField("cmpstEnterpriseCode", true);
			parent.excludeField("cmpstEnterpriseCode", false);
		}
		parent.showField("lnkHistoryRecentSwitch", false);
	}

	/**
	 * Accepts either an element with Input and Output children, each wrapping one criteria or
	 * result element, or a bare criteria element, which gets an empty OrderList as its results.
	 * With no input object, the history/recent switch is disabled and its link stays hidden.
	 */
	private void handleCall() {
		// Populate the search criteria and results from the editor input
		if (!YRCPlatformUI.isVoid(input)) {
			YRCEditorInput input = (YRCEditorInput) this.input;

			Element elemInput = (Element) input.getInputObject();

			if (YRCPlatformUI.isVoid(elemInput)) {
				// Disable "History/Recent" Link and pinned menu entry

				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction",
						false);
				// Do not show the history link option

				parent.showField("lnkHistoryRecentSwitch", false);
			} else {

				Element inputXML = null;
				Element outputXML = null;

				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemInput, "Input"))
						&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemInput, "Output"))) {
					// Takes the first child of Input and of Output and casts each to Element, so
					// each wrapper must start with an element node.
					inputXML = (Element) YRCXmlUtils.getChildElement(elemInput, "Input").getFirstChild();
					outputXML = (Element) YRCXmlUtils.getChildElement(elemInput, "Output").getFirstChild();
					// The hold column is shown or hidden from the supplied results before they are
					// placed in any model.
					checkIfOrderIsOnHold(outputXML);
				} else {
					inputXML = elemInput;
					outputXML = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
				}

				if (!YRCPlatformUI.isVoid(inputXML)) {
					// Overwrites the sort in the supplied criteria to order number ascending
					// before the criteria become the SearchCriteria model.
					setDefaultOrderBy(inputXML);
				}
				setModel("SearchCriteria", inputXML);

				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace(YRCXmlUtils.getString(inputXML));
				}

				if (!YRCPlatformUI.isVoid(outputXML)) {
					// Only the first Order's isHistory flag decides whether the whole output is
					// filed as history or as recent; output with no Order element goes to the
					// recent list.
					Element order = (Element) outputXML.getElementsByTagName("Order").item(0);
					if (!YRCPlatformUI.isVoid(order)) {
						String isHistory = order.getAttribute("isHistory");
						if (YRCPlatformUI.equals(isHistory, "Y")) {
							searchDisplayMode = HISTORY;
							setModel("HistoryOrderList", outputXML);
						} else {
							searchDisplayMode = RECENT;
							setModel("RecentOrderList", outputXML);
						}
					} else {
						setModel("RecentOrderList", outputXML);
					}
					parent.showField("lnkHistoryRecentSwitch", true);
					// OrderList is the merged list
					outputXML = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
							.mergeElems(YRCXmlUtils.createDocument("OrderList").getDocumentElement(), outputXML,
									"Order");
					// The table model is built by merging the output into a freshly created
					// OrderList root, in place of the element stored under the recent or history
					// key.
					setModel("OrderList", outputXML);
					// More than one order collapses the criteria to give the results room. For
					// example, two orders collapse the panel, while one or zero orders leave it
					// open.
					if (outputXML.getElementsByTagName("Order").getLength() > 1) {
						searchCriteria.collapse();
					}

					((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(false);
					helper.enableMenuOptions(false);		
				}

			}

		}
	}

	/**
	 * Every path ends by re-enabling the Search action, which undoes the disable in
	 * searchActionPerformed whether the call failed, the page was disposed, or the response was
	 * processed.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		//Check if Exception happened.
		if (ctx.getInvokeAPIStatus() < 1) {
			// A query timeout gets its own handling from the pagination panel before the exception
			// is traced; other failures are only traced.
			if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
			YRCPlatformUI.trace("API exception in " + formId + " page" + ", ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		}// Check if parent disposed
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed" + ", ApiName " + ctx.getApiName() + ",Exception : ");
		}
		//Pick output for each of the call based on the api name.
		else {
			//API completes successfully and resposne object is available.
			if (YRCPlatformUI.equals(ctx.getApiName(), "getHoldTypeList")) {
				Element holdTypeList = ctx.getOutputXml().getDocumentElement();
				setModel("getHoldTypeListoutput", holdTypeList);
				// The hold type list is also cached under a key built from the enterprise code
				// selected when the response arrives, so callGetHoldTypeListAPI can reuse it
				// without calling again.
				setModel("getHoldTypeListFor" + getSelectedEnterpriseCode(), holdTypeList);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderList")) {
				// Both user-data values are strings set in callApi and parsed back into booleans
				// here.
				boolean isHasHistoryOrdersCall = YRCXmlUtils
						.getBoolean((String) ctx.getUserData("HashHistoryOrdersCall"));
				boolean isInitialSearch = YRCXmlUtils.getBoolean((String) ctx.getUserData("IsInitialSearch"));
				Element outputXml = ctx.getOutputXml().getDocumentElement();
				checkIfOrderIsOnHold(outputXml);
				setOrderList(ctx, isHasHistoryOrdersCall);
				parent.showField("lnkHistoryRecentSwitch", true);
				//Manually set the pagination data after the api is successfully completed
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();
				// A background history fetch follows only when the rule is on, the shown list is
				// recent, this response is not itself a history fetch and no history is loaded
				// yet. For example, with the rule on, a recent search returning 3 orders triggers
				// callOrderList("Y"). The check on isHasHistoryOrdersCall stops that history
				// response from triggering another fetch.
				if (autoLoadHistoryOrders && isInitialSearch
						&& YRCPlatformUI.equals(getSearchDisplayMode(), RECENT)
						&& !isHasHistoryOrdersCall && !hasOrdersLoaded(HISTORY)) {
					callOrderList("Y");
				}
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrganizationList")) {
				setOrganizationList(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getQueryTypeList")) {
				setQueryTypeList(ctx);
			}
		}
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction", true);
		parent.layout(true, true);
	}

	/**
	 * If any of the order in the list has hold flag as Y, then 
	 * show the hold flag column. If no order has hold flag as Y
	 * hide the hold flag column
	 * @param orderListElem
	 */
	private void checkIfOrderIsOnHold(Element orderListElem) {
		// Scans only the direct children of the list and stops at the first HoldFlag of Y; an
		// empty list hides the column.
		boolean hasHoldFlag = false;
		Iterator it = YRCXmlUtils.getChildren(orderListElem);

		while (it.hasNext()) {
			Element orderElem = (Element) it.next();
			String holdFlag = YRCXmlUtils.getAttribute(orderElem, "HoldFlag");
			if (YRCPlatformUI.equals(holdFlag, "Y")) {
				hasHoldFlag = true;
				break;
			}

		}
		//Show or hide the hold column based on hold flag
		if (hasHoldFlag) {
			helper.showHoldFlagColumn();
		} else {
			helper.hideholdFlagColumn();
		}
	}

	private void setQueryTypeList(YRCApiContext ctx) {
		Element eQueryTypeList = ctx.getOutputXml().getDocumentElement();
		// The utility adjusts the query type list in place before it is stored as the
		// QueryTypeList model.
		YCDXMLUtils.manipulateQueryTypeList(eQueryTypeList);
		setModel("QueryTypeList", eQueryTypeList);
	}

	/**
	 * When at most one organization comes back, the org code fields are hidden, and that
	 * organization, if one exists, becomes the default enterprise. setEnterpriseCode then writes
	 * it into the criteria. For example, a single organization with code A makes A the enterprise
	 * code.
	 */
	private void setOrganizationList(YRCApiContext ctx) {
		Element eOrgList = ctx.getOutputXml().getDocumentElement();
		setModel("OrgList", eOrgList);
		NodeList nl = eOrgList.getElementsByTagName("Organization");
		if (nl.getLength() <= 1) {
			helper.hideOrgCodeFields();
			if (!YRCPlatformUI.isVoid(nl.item(0))) {
				Element defOrg = (Element) nl.item(0);
				defaultOrgCode = defOrg.getAttribute("OrganizationCode");
			}
		}
		setEnterpriseCode();

	}

	/**
	 * Method to set the List models based on what is the requested mode and what was the response mode
	 * @param ctx
	 * @param isHasHistoryOrdersCall
	 */
	private void setOrderList(YRCApiContext ctx, boolean isHasHistoryOrdersCall) {
		// Handles a response with orders by storing it, merging it into the list for its mode and
		// collapsing the criteria. Empty responses take the other branch, which posts
		// mode-specific messages and merges an empty Order so that the list models stay set.
		int noOfNewNotes = ctx.getOutputXml().getDocumentElement().getElementsByTagName("Order").getLength();
		if (noOfNewNotes > 0) {

			YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
			elemOrderList = ctx.getOutputXml().getDocumentElement();
			NodeList orderlist = elemOrderList.getElementsByTagName("Order");
			final int sizeOfList = orderlist.getLength();
			//Set Models
			setListModels(elemOrderList, isHasHistoryOrdersCall);

			// Open the order directly only if a single record was fetched on the first page in either mode
			searchCriteria.collapse();
			// A background history fetch skips messages, focus changes and auto-open, so the
			// recent list on screen is left undisturbed.
			if (!isHasHistoryOrdersCall) {
				// Opens the order directly when exactly one order came back outside lookup mode,
				// on a first page rather than a more-records page, and the other list has
				// retrieved nothing. For example, a recent search returning 1 order while the
				// history count is 0 opens that order's editor.
				if (sizeOfList == 1
						&& !lookupMode
						&& !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()
						&& ((YRCPlatformUI.equals(searchDisplayMode, HISTORY) && recentYcdPaginationData
								.getRetrievedRecordCount() == 0) || (YRCPlatformUI.equals(searchDisplayMode, RECENT) && historyYcdPaginationData
								.getRetrievedRecordCount() == 0))) {
					Element elemOrder = (Element) orderlist.item(0);
					helper.setFocus(parent.tblSearchResults);
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getFormattedString(
								"YCD_CSRM_SEARCH_SUCCESS", new String[] { String.valueOf(sizeOfList) }));
					}
					openOrder(elemOrder);

				} 

				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getFormattedString(
							"YCD_CSRM_SEARCH_SUCCESS", new String[] { String.valueOf(sizeOfList) }));
				}

				helper.setFocus(parent.tblSearchResults);
				helper.enableMenuOptions(true);

			}

			helper.enableSelectOption(true);

		} else {
			//If there are no order records available in the call
			if (YRCPlatformUI.equals(searchDisplayMode, HISTORY)) {
				String csrMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS_HISTORY");
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
				}
			} else if (isHasHistoryOrdersCall) {
				// A background history fetch that found nothing disables the switch link and
				// action, since there is no history list to switch to.
				parent.lnkHistoryRecentSwitch.setEnabled(false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction",
						false);
			} else {
				String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS");
				parent.txtOrderNo.setFocus();
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
				}
				helper.enableSelectOption(false);
			}

			// Merging an empty Order element keeps the list models and the table model set even
			// when nothing was found.
			setListModels(YRCXmlUtils.createFromString("<Order/>").getDocumentElement(), isHasHistoryOrdersCall);
		}
		orderListCallMode = "";

	}

	/**
	 * Swaps the pagination panel's data to that of the list being updated, merges the new records
	 * into that list, then restores the previous data so the visible list's paging stays
	 * unchanged.
	 */
	private void setListModels(Element newRecords, boolean isHasHistoryRecordsResult) {

		Element newModel = null;

		YCDPaginationPanelBehavior paginationBehavior = ((YCDPaginationPanel) parent.getCmpPaginationPanel())
				.getBehavior();

		YCDPaginationData currentData = paginationBehavior.getYCDPaginationData();
		//If the call response is the recent orders
		if (YRCPlatformUI.equals(getSearchDisplayMode(), RECENT) && !isHasHistoryRecordsResult) {
			//set the recent pagination data
			paginationBehavior.setYCDPaginationData(recentYcdPaginationData);
			// A response to a non-background call while recent is shown goes to the recent list;
			// every other response, including a background history fetch made while recent is
			// shown, goes to the history list.
			newModel = paginationBehavior.mergeElems(getModel("RecentOrderList"), newRecords, "Order");
			setModel("RecentOrderList", newModel);
		} else {
			//set the history pagination data
			paginationBehavior.setYCDPaginationData(historyYcdPaginationData);
			newModel = paginationBehavior.mergeElems(getModel("HistoryOrderList"), newRecords, "Order");
			setModel("HistoryOrderList", newModel);
		}
		//Revert to the current pagination data
		paginationBehavior.setYCDPaginationData(currentData);
		// The table model changes only when the result belongs to the visible list. For example,
		// with recent shown, a background history response updates HistoryOrderList only and
		// leaves the table as it was.
		if (!isHasHistoryRecordsResult
				|| (isHasHistoryRecordsResult && YRCPlatformUI.equals(getSearchDisplayMode(), HISTORY))) {
			setModel("OrderList", newModel);
			helper.enableMenuOptions(false);
		}
	}

	/**
	 * Based on the search criteria (history or recent), sets the radio buttons and the link
	 * and changes the title.
	 * 
	 * @param searchHistory
	 */
	void synchronizeHistoryLinkAndRadioButtons(String searchHistory, boolean makeCallToGetMoreRecordsIfNonExist) {
		// Writes the requested mode into the target Order criteria; any value other than Y, such
		// as NO from the switch action, takes the recent branch.
		Element searchCriteria = getTargetModel("Order");
		searchCriteria.setAttribute("ReadFromHistory", searchHistory);
		setModel("Order", searchCriteria);

		if (YRCPlatformUI.equals(searchHistory, "Y")) {
			String key = YRCPlatformUI
					.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction",
							YCDItemSearchPage.FORM_ID);
			String[] array = { YRCPlatformUI.getString("View_Recent_Orders"), key };
			String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
			parent.lnkHistoryRecentSwitch.setText("<a>" + btnString + "</a>");
			searchDisplayMode = HISTORY;
			parent.lblResultsTitle.setText(YRCPlatformUI.getString("History_Order_List"));
			// Saves the table selection of the list being left, so it can be restored if the user
			// switches back while that list still has orders loaded.
			lastSelectedRecentRecords = parent.tblSearchResults.getSelection();
			// A list that already holds orders is shown from memory with its own pagination data.
			// Otherwise a fetch is made only when the caller asks for one: the switch action asks,
			// while searchActionPerformed does not because it issues its own call.
			if (hasOrdersLoaded(HISTORY)) {
				setModel("OrderList", getModel("HistoryOrderList"));
				helper.enableMenuOptions(false);
				if (!YRCPlatformUI.isVoid(lastSelectedHistoryRecords)) {
					parent.tblSearchResults.setSelection(lastSelectedHistoryRecords);
				}
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
						historyYcdPaginationData);
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();
			} else if (makeCallToGetMoreRecordsIfNonExist) {
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
						historyYcdPaginationData);
				callOrderList("N");
			}

		} else {

			String key = YRCPlatformUI
					.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction",
							YCDItemSearchPage.FORM_ID);
			String[] array = { YRCPlatformUI.getString("View_History_Orders"), key };
			String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);

			parent.lnkHistoryRecentSwitch.setText("<a>" + btnString + "</a>");
			searchDisplayMode = RECENT;
			parent.lblResultsTitle.setText(YRCPlatformUI.getString("Recent_Order_List"));
			lastSelectedHistoryRecords = parent.tblSearchResults.getSelection();

			if (hasOrdersLoaded(RECENT)) {
				setModel("OrderList", getModel("RecentOrderList"));
				helper.enableMenuOptions(false);
				if (!YRCPlatformUI.isVoid(lastSelectedRecentRecords)) {
					parent.tblSearchResults.setSelection(lastSelectedRecentRecords);
				}
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
						recentYcdPaginationData);
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();

			} else if (makeCallToGetMoreRecordsIfNonExist) {
				((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
						recentYcdPaginationData);
				callOrderList("N");
			}
		}

		parent.layout(true, true);

	}

	/**
	 * Returns false when the model for the mode is missing or contains no Order element at any
	 * depth.
	 */
	private boolean hasOrdersLoaded(String mode) {
		Element orderList = null;
		if (YRCPlatformUI.equals(mode, HISTORY)) {
			orderList = getModel("HistoryOrderList");

		} else {
			orderList = getModel("RecentOrderList");
		}

		if (YRCPlatformUI.isVoid(orderList) || orderList.getElementsByTagName("Order").getLength() < 1) {
			return false;
		} else {
			return true;
		}
	}

	String getSearchDisplayMode() {
		return searchDisplayMode;
	}

	/**
	 * Toggles the mode and asks for a fetch when the target list is empty; NO is passed for
	 * recent, which synchronizeHistoryLinkAndRadioButtons treats like any non-Y value.
	 */
	public void switchHistoryRecentActionPerformed() {

		// if it is currently in recent mode, we have call which will fetch history orders and vice-versa
		if (YRCPlatformUI.equals(getSearchDisplayMode(), HISTORY)) {
			synchronizeHistoryLinkAndRadioButtons("NO", true);
		} else {
			synchronizeHistoryLinkAndRadioButtons("Y", true);
		}
	}

	public void orderSearchShowHidePanelActionPerformed() {
		toggleSearchCriteria();
	}

	/**
	 * Reopens the criteria, replaces them with a blank Order that has the default sort, and
	 * empties the table. It then reapplies the enterprise defaults, which also set ReadFromHistory
	 * to NO and DraftOrderFlag to N, and selects the store-orders checkbox again.
	 */
	public void resetActionPerformed() {
		if (searchCriteria.isCollapsed()) {
			toggleSearchCriteria();
		}
		helper.hideholdFlagColumn();
		Element eDummy = YRCXmlUtils.createDocument("Order").getDocumentElement();
		setDefaultOrderBy(eDummy);
		setModel("SearchCriteria", eDummy);
		setModel("OrderList", YRCXmlUtils.createFromString("<Order/>").getDocumentElement());
		helper.enableMenuOptions(false);
		setEnterpriseCode();
		parent.cbxStoreOrders.setSelection(true);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(false);
		parent.getRootPanel().layout(true, true);
	}

	/**
	 * Action to be performed when clicking on Search.
	 */
	public void searchActionPerformed() {


		//Make the elemOrderList null as it should not be used any more from here
		elemOrderList = null;

		// Before the date check, both list models are replaced with empty copies, both pagination
		// data objects are reset, the recent data is installed, and the filter and sort are
		// cleared. So a search rejected for its dates still leaves an empty table.
		Element newOrderListElem = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();

		//reset history and recent models
		setModel("RecentOrderList", YRCXmlUtils.getCopy(newOrderListElem));
		setModel("HistoryOrderList", YRCXmlUtils.getCopy(newOrderListElem));

		//reset pagination data
		historyYcdPaginationData.reset();
		recentYcdPaginationData.reset();

		//set the recent pagination data as default
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
				recentYcdPaginationData);

		// If order list table has filter then clear it first.
		clearTablefilter("tblSearchResults");

		//Clear the table sort
		clearSort("tblSearchResults");

		parent.lnkHistoryRecentSwitch.setEnabled(true);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction", true);

		setModel("OrderList", newOrderListElem);
		helper.enableMenuOptions(false);

		// An invalid date range aborts the search: the Search action is re-enabled and focus moves
		// to the to-date field.
		if (!isToDateAfterFromDate()) {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction", true);
			helper.setFocus(parent.txtToDate);
			return;

		}
		super.clearTablefilter("tblSearchResults");


		// Search stays disabled until handleApiCompletion re-enables it on any outcome, which
		// keeps a second request from being fired while one is pending.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction", false);

		//reset the search mode based on the mode in the search criteria
		synchronizeHistoryLinkAndRadioButtons(getModel("SearchCriteria").getAttribute("ReadFromHistory"), false);

		// The pagination data and title follow the display mode chosen by the criteria.
		boolean isHistorySearch = YRCPlatformUI.equals(searchDisplayMode, HISTORY);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(
				isHistorySearch ? historyYcdPaginationData : recentYcdPaginationData);
		parent.lblResultsTitle.setText(YRCPlatformUI.getString(isHistorySearch ? "History_Order_List" : "Recent_Order_List"));
		// N marks this as a normal search and not a background history fetch; ReadFromHistory
		// still follows the display mode in getOrderListInputDoc.
		callOrderList("N");

	}

	/**
	 * Compares the dates only when both are set, and after is strict, so equal dates pass. A from
	 * date one day later than the to date shows an error and returns false.
	 */
	private boolean isToDateAfterFromDate() {
		Element elemTargetModel = getTargetModel("Order", true);
		String fromDate = elemTargetModel.getAttribute("FromOrderDate");
		String toDate = elemTargetModel.getAttribute("ToOrderDate");
		if (!YRCPlatformUI.isVoid(fromDate)
				&& !YRCPlatformUI.isVoid(toDate)
				&& YCDDateTimeUtils.getDateFromXml(fromDate).after(YCDDateTimeUtils.getDateFromXml(toDate))) {
			YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
			return false;
		}
		return true;
	}

	/**
	 * Method to fire the order list call
	 * @param isHasHistoryOrdersCall
	 */
	private void callOrderList(String isHasHistoryOrdersCall) {
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(false);
		// Refreshes the panel before the request is built; the history-call flag travels as user
		// data and comes back in handleApiCompletion.
		callApi("getOrderList", getOrderListInputDoc(isHasHistoryOrdersCall), isHasHistoryOrdersCall);

	}

	/**
	 * Builds the request from the target Order model. A hold flag of N removes both the flag and
	 * the hold type child, so no hold filtering is requested.
	 */
	private Document getOrderListInputDoc(String isHasHistoryOrdersCall) {
		Element elemOrder = getTargetModel("Order", true);
		String holdLevel = null;
		Element eorderLine = null;

		String holdFlag = elemOrder.getAttribute("HoldFlag");

		Element eOrderHoldType = YRCXmlUtils.getChildElement(elemOrder, "OrderHoldType");
		String holdTypeFromTarget = YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");

		if (!YRCPlatformUI.isVoid(holdFlag) && holdFlag.equals("N")) {
			elemOrder.removeAttribute("HoldFlag");
			if (!YRCPlatformUI.isVoid(eOrderHoldType)) {
				elemOrder.removeChild(eOrderHoldType);
			}
		}

		// The request reads from history when history is shown or when this is a background
		// history fetch; otherwise the criteria value is left as it is.
		if ((YRCPlatformUI.equals(searchDisplayMode, HISTORY) 
				&& !YRCPlatformUI.equals(elemOrder.getAttribute("ReadFromHistory"), "Y")) 
				|| YRCPlatformUI.equals(isHasHistoryOrdersCall, "Y")) {
			elemOrder.setAttribute("ReadFromHistory", "Y");

		}

		// Hold type criteria
		if (YRCPlatformUI.equals(holdFlag, "Y")) {

			// Looks up the hold level of the chosen hold type in the cached list; if several
			// entries match, the last one wins because the loop does not stop.
			if (!YRCPlatformUI.isVoid(holdTypeFromTarget)) {

				Element holdTypeElement = getModel("getHoldTypeListoutput");

				Iterator holdTypeItr = YRCXmlUtils.getChildren(holdTypeElement);
				while (holdTypeItr.hasNext()) {
					Element holdtype = (Element) holdTypeItr.next();
					String holdType = YRCXmlUtils.getAttribute(holdtype, "HoldType");
					if (YRCPlatformUI.equals(holdType, holdTypeFromTarget)) {
						holdLevel = YRCXmlUtils.getAttribute(holdtype, "HoldLevel");
					}
				}
			}

			if (!YRCPlatformUI.isVoid(eOrderHoldType)) {
				// Adds Status and StatusQryType attributes to the hold type criteria, so they go
				// into the OrderLine copy as well when the hold is at line level.
				eOrderHoldType.setAttribute("Status", "1300");
				eOrderHoldType.setAttribute("StatusQryType", "NE");
			}

			// For a line-level hold, the hold type criteria are copied under a new OrderLine child
			// and removed from the order, so they are applied to order lines instead.
			if (YRCPlatformUI.equals(holdLevel, "ORDER_LINE") && YRCPlatformUI.equals(holdFlag, "Y")) {
				eorderLine = YRCXmlUtils.createChild(elemOrder, "OrderLine");

				YRCXmlUtils.importElement(eorderLine, eOrderHoldType);

				elemOrder.removeChild(eOrderHoldType);
			}

		}

		// A store id is passed only in the store application when ShowOnlyStoreOrders is Y,
		// compared case-insensitively; otherwise the utility gets null.
		if (YCDApplicationContext.getInstance().isStoreApplication()
				&& elemOrder.getAttribute("ShowOnlyStoreOrders").equalsIgnoreCase("Y")) {
			String storeId = YCDApplicationContext.getInstance().getStore();
			elemOrder = YCDInputXMLUtils.getInputXmlForOrderList(elemOrder, storeId, YCDApplicationContext
					.getInstance().getSalesOrderDocumentType());
		} else {
			elemOrder = YCDInputXMLUtils.getInputXmlForOrderList(elemOrder, null, YCDApplicationContext
					.getInstance().getSalesOrderDocumentType());
		}

		// The timeout value comes from the pagination panel, which handleApiCompletion also asks
		// when checking failed calls for a timeout.
		YRCXmlUtils.setAttribute(elemOrder, "QueryTimeout", getPaginationPanel().getBehavior()
				.getQueryTimeoutValue());

		// Returns the owner document of the element the utility returned, not necessarily that of
		// the original target model.
		return elemOrder.getOwnerDocument();
	}

	/**
	 * API Call
	 * 
	 * @param name
	 * @param inputXml
	 * @param isHasHistoryOrdersCall
	 */
	void callApi(String name, Document inputXml, String isHasHistoryOrdersCall) {
		// Only getOrderList records its call mode and gets a paginated context carrying the user
		// data read back in handleApiCompletion; every other API name goes through the plain
		// two-argument call.
		if (YRCPlatformUI.equals(name, "getOrderList")) {
			Element orderInput = inputXml.getDocumentElement();
			if (YRCPlatformUI.equals(orderInput.getAttribute("ReadFromHistory"), "Y")) {
				orderListCallMode = HISTORY;
			} else {
				orderListCallMode = RECENT;
			}
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard");
			context.setInputXml(inputXml);
			context.setUserData("HashHistoryOrdersCall", isHasHistoryOrdersCall);
			context.setUserData("IsInitialSearch", "Y");
			context.setPaginationRequired(true);
			callApi(context);
		} else {
			callApi(name, inputXml);
		}

	}

	/**
	 * Method to open orders on double click or (Enter)
	 */
	public void openOrder() {
		// In lookup mode the enclosing shell is closed; otherwise each selected row's order
		// element is opened in turn.
		if (isLookupMode()) {
			parent.getParent().getShell().close();
		} else {
			TableItem[] selection = parent.tblSearchResults.getSelection();
			for (int i = 0; i < selection.length; i++) {
				if (!YRCPlatformUI.isVoid(selection[i])) {
					Element order = (Element) selection[i].getData();
					openOrder(order);
				}
			}
		}

	}

	/**
	 * Method to open the Order Entry or Order Editor based on the draft flag
	 * @param orderElement --> model element of the order
	 */
	public void openOrder(Element orderElement) {

		//It is a non-draft order
		if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("N")) {

			// For a non-draft order, the active page's editors are searched for an order entry
			// editor with the same header key. If one is found, the order editor is opened with
			// that editor's input; otherwise a fresh order editor input is built with the store's
			// comparison attributes.
			String ohk = orderElement.getAttribute("OrderHeaderKey");
			boolean isOrderEntryEditorFound = false;

			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getEditorReferences();

			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					// Passing false returns null for editors that have not been instantiated, so
					// only loaded editors are matched.
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor != null && tEditor instanceof YCDOrderEntryEditor) {
						Element orderEntryEditorInput = ((YRCEditorInput) tEditorInput).getXml();
						if (!YRCPlatformUI.isVoid(orderEntryEditorInput)
								&& YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
							YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
									(YRCEditorInput) tEditorInput);
							isOrderEntryEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {

					// A failing editor reference is traced and skipped, so one bad reference does
					// not stop the search through the remaining editors.
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
				}
			}

			if (!isOrderEntryEditorFound) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
						orderElement, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}
		//it is Draft order
		else if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("Y")) {
			// A draft order opens order entry keyed only by OrderHeaderKey; a DraftOrderFlag that
			// is neither N nor Y opens nothing.
			YRCEditorInput in = new YRCEditorInput(orderElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
		}

	}

	/**
	 * call getHoldTypeList call based on enterprise code
	 * @param enterpriseCode
	 */
	protected void callGetHoldTypeListAPI(String enterpriseCode) {
		// Covers three cases. With no cached list and a non-empty code, the API is called and
		// handleApiCompletion stores the result. With no code and no cache, an empty HoldTypeList
		// is set so the combo has a model. Otherwise the cached list is reused.
		Element holdTypeListModel = getModel("getHoldTypeListFor" + enterpriseCode);
		if (YRCPlatformUI.isVoid(holdTypeListModel) && !YRCPlatformUI.isVoid(enterpriseCode)) {
			Element eHoldType = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
			eHoldType.setAttribute("CallingOrganizationCode", enterpriseCode);
			eHoldType.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
			callApi("getHoldTypeList", eHoldType.getOwnerDocument());
		} else if (YRCPlatformUI.isVoid(holdTypeListModel)) {
			Element emptymodel = YRCXmlUtils.createDocument("HoldTypeList").getDocumentElement();
			setModel("getHoldTypeListoutput", emptymodel);
		} else {
			setModel("getHoldTypeListoutput", holdTypeListModel);
		}

	}

	/**
	 * Method to close task
	 * @param listener
	 */
	private void closeTaskAction(DisposeListener listener) {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction", true);
		parent.removeDisposeListener(listener);
	}

	/**
	 * Method to set default messages
	 */
	private void setDefaultMessages() {
		// Shows the opening customer message and, when the wizard behavior supports messages,
		// makes it the current one.
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_ORDER_INQUIRY_ASK_DETAILS");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(custMessage);
		}

	}

	/**
	 * Resets the criteria to the recent list, non-draft orders and order-number sort. The
	 * enterprise becomes defaultOrgCode when it is set; otherwise the application's code fills the
	 * enterprise only when it is blank, which keeps the user's choice. Hold types are then
	 * refreshed for the selected enterprise.
	 */
	public void setEnterpriseCode() {
		Element elemModel = getModel("SearchCriteria");
		if (YRCPlatformUI.isVoid(elemModel)) {
			elemModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
		}
		elemModel.setAttribute("ReadFromHistory", "NO");
		elemModel.setAttribute("DraftOrderFlag", "N");
		setDefaultOrderBy(elemModel);

		if (!YRCPlatformUI.isVoid(defaultOrgCode)) {
			elemModel.setAttribute("EnterpriseCode", defaultOrgCode);
			if (lookupMode) {
				helper.hideOrgCodeFields();
			}
		} else if (YRCPlatformUI.isVoid(elemModel.getAttribute("EnterpriseCode"))) {
			elemModel.setAttribute("EnterpriseCode", YCDApplicationContext.getInstance().getEnterpriseCode());
		}

		setModel("SearchCriteria", elemModel);

		parent.cbxStoreOrders.setSelection(true);

		if (!searchCriteria.isCollapsed()) {
			YCDUIUtils.setFocusOnFirstEditableField(parent);
		}
		//Based on change call the getHoldTypeList call here
		callGetHoldTypeListAPI(getSelectedEnterpriseCode());

	}

	/**
	 * Reuses the first existing Attribute child under OrderBy, or creates the missing elements,
	 * and then forces the sort to order number ascending.
	 */
	private void setDefaultOrderBy(Element elemModel) {

		Element orderByElem = YRCXmlUtils.getChildElement(elemModel, "OrderBy");
		if (YRCPlatformUI.isVoid(orderByElem)) {
			orderByElem = YRCXmlUtils.createChild(elemModel, "OrderBy");
		}

		Element attrElem = YRCXmlUtils.getChildElement(orderByElem, "Attribute");
		if (YRCPlatformUI.isVoid(attrElem)) {
			attrElem = YRCXmlUtils.createChild(orderByElem, "Attribute");
		}

		attrElem.setAttribute("Name", "OrderNo");
		attrElem.setAttribute("Desc", "N");

	}

	/**
	 * Method to retrieve the display order status description
	 * @param elem
	 * @return
	 */
	public String setLocalizedStatus(Element elem) {
		/**
		 * The following attributes structure gives the order status 
		 *<Order DisplayStatusDescription="Released" MaxOrderStatus="1300" MaxOrderStatusDesc="Released" MinOrderStatus="1300" MinOrderStatusDesc="Released" MultipleStatusesExist="N" />
		 *or
		 *<Order DisplayStatusDescription="" MaxOrderStatus="1100" MaxOrderStatusDesc="Entered" MinOrderStatus="8000" MinOrderStatusDesc="Being Appeased" MultipleStatusesExist="Y" />
		 */
		String displayStatusDescription = elem.getAttribute("DisplayStatusDescription");
		// The displayed text is chosen by the utility from these three attributes, so orders with
		// mixed statuses can show a different text from orders with a single status.
		String maxOrderStatusName = elem.getAttribute("MaxOrderStatusDesc");
		String multipleStatusesExist = elem.getAttribute("MultipleStatusesExist");

		return YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName,
				displayStatusDescription);
	}

	public void close() {
		parent.getShell().close();
	}

	/**
	 * Method to set the new editor input
	 * 
	 * @param editorInput
	 */
	public void updateEditorInput(YRCEditorInput editorInput) {
		input = editorInput;
		handleCall();
	}

	/**
	 * Parses with the legacy Date(String) constructor and prints the date with a literal midnight
	 * time in the default time zone; empty input returns an empty string.
	 */
	private String formatdate(String date) {
		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
		ISO_DATE_FORMATTER1.setTimeZone(TimeZone.getDefault());
		if (YRCPlatformUI.isVoid(date)) {
			return "";
		}
		Date dDate = new Date(date);
		return ISO_DATE_FORMATTER1.format(dDate);
	}

	/**
	 * The returned array has one slot per requested name; only getOrganizationList gets an input
	 * built for the current user, and every other slot stays null.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] inDocs = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			String apiName = apiNames[i];
			if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
				inDocs[i] = YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId())
						.getOwnerDocument();
			}
		}
		return inDocs;
	}

	public boolean isLookupMode() {
		return lookupMode;
	}

	/**
	 * Expands/Collapse notification listener
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {

		// On collapse, the button reads Show plus its shortcut key, the search button and order-by
		// panel are hidden, and focus moves to the results table.
		String actionID = YRCPlatformUI
				.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchShowHidePaneAction",
						"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard");
		String buttonText = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", new String[] {
				YRCPlatformUI.getString("Order_Inquiry_Show"), actionID });
		parent.btnShowOrHideCriteria.setText(buttonText);

		parent.showField("btnSearch", false);
		parent.showField("pnlOrderByOptions", false);

		helper.setFocus(parent.tblSearchResults);

	}

	public void panelExpanded(String panelId, boolean userDriven) {
		String actionID = YRCPlatformUI
				.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchShowHidePaneAction",
						"com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard");
		String buttonText = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", new String[] {
				YRCPlatformUI.getString("Order_Inquiry_Hide"), actionID });
		parent.btnShowOrHideCriteria.setText(buttonText);

		parent.showField("btnSearch", true);
		parent.showField("pnlOrderByOptions", true);

		helper.setFocus(parent.cmbOrderNo);
	}

	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCmpPaginationPanel();
	}

	public void toggleSearchCriteria() {
		if (searchCriteria.isCollapsed()) {
			searchCriteria.expand();
		} else {
			searchCriteria.collapse();
		}
	}

	/**
	 * Method to get the Search mode which was used for last successful call
	 * @return
	 */
	public String getOrderListCallMode() {
		// Holds the mode of the pending getOrderList request, and is empty after setOrderList has
		// handled a response.
		return orderListCallMode;
	}

	/**
	 * Method to select the orders when the user clicks 'Select' button
	 */
	public void onSelectAction() {
		// Stores the selected rows through the helper, then closes the shell asynchronously so the
		// close runs after the current event has been handled.
		helper.setMultipleSelectedItemElement();
		YRCDesktopUI.getCurrentPage().getDisplay().asyncExec(new Runnable() {
			public void run() {
				parent.getShell().close();
			}
		});
	}

	/**
	 * Method to update the 'OrderList' model based on the order summary call response
	 * @param orderElement
	 * 
	 */
	public void updateOrderResultsModel(Element orderElement) {

		// Finds the first direct child of OrderList with the same header key. REMOVE deletes that
		// child, any other value merges the new attributes into it, and no match leaves the model
		// unchanged; the table is refreshed in every case.
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		Element actualOrderElemList = getModel("OrderList");
		Iterator it = YRCXmlUtils.getChildren(actualOrderElemList);

		while (it.hasNext()) {
			Element orderElem = (Element) it.next();
			String orderHeaderKeyToCompare = orderElem.getAttribute("OrderHeaderKey");
			if (!YRCPlatformUI.equals(orderHeaderKey, orderHeaderKeyToCompare)) {
				continue;
			}

			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderElement, "UpdateOrderSummary"), "REMOVE")) {
				actualOrderElemList.removeChild(orderElem);
			} else {
				YRCXmlUtils.mergeElement(orderElement, orderElem, false);
			}
			break;
		}
		refreshTable("tblSearchResults");

	}

	protected String getSelectedEnterpriseCode() {

		// With the enterprise combo hidden, the application's enterprise code is used; otherwise
		// the criteria value is returned, or an empty string when there is no target model.
		if (!parent.cmbEnterprise.isVisible()) {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}

		String enterpriseCode = "";

		Element targetModel = getTargetModel("Order");
		if (!YRCPlatformUI.isVoid(targetModel)) {
			enterpriseCode = targetModel.getAttribute("EnterpriseCode");
		}

		return enterpriseCode;
	}
}
