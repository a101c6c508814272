/*
 * Runs a return-order search page. It loads organizations and query types, builds getOrderList
 * requests from the search criteria model, and shows the results in one table that switches
 * between a recent list and a history list. Each list has its own model ("RecentOrderList" or
 * "HistoryOrderList") and its own pagination data, and the list on display is copied into the
 * "OrderList" model that the table shows. searchActionPerformed clears both lists, resets both
 * pagination sets and calls getOrderList; handleApiCompletion passes the response through
 * setOrderList and setListModels, which merge the new rows into the right list. initPage must run
 * before any search, because it creates the pagination copies and the collapsible search-criteria
 * helper that later methods use.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationData;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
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
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements the collapsible-composite listener so that panelCollapsed and panelExpanded can hide
 * or show the search button and the order-by options when the search criteria panel folds or
 * unfolds.
 */
public class YCDReturnSearchBehavior extends YCDReturnSearchBaseBehavior
    implements
      IYCDCollapsibleCompositeListener {

  /**
   * Attribute names read from the ConfigInputData element of the editor's config data in
   * evaluateUIConfigData.
   */
  public static final String ATTR_LOOKUP_MODE = "LookupMode";
  public static final String ATTR_DEFAULT_ENT_CODE = "DefaultEnterpriseCode";

  /**
   * Editor input object, replaced by updateEditorInput. handleCall casts it to YRCEditorInput
   * whenever it is non-void.
   */
  private Object input;

  private Element inputOrderList;
  private YCDReturnSearchHelper helper;
  private String formId;

  /**
   * Timer values used only by trace output. They are set when tracing is enabled and give the
   * elapsed milliseconds since the search started and since the last checkpoint.
   */
  private long starttime = 0;
  private long currenttime = 0;
  /**
   * Root of the last non-empty getOrderList response. It is cleared at the start of each search.
   */
  private Element elemOrderList = null;
  private YCDCollapsibleCompositeHelper searchCriteria = null;

  /**
   * Set from config data. When true, a single search result is not opened automatically,
   * setEnterpriseCode hides the organization fields once a default organization is known, and
   * openOrder() closes the shell instead of opening the helper's selected element.
   */
  private boolean lookupMode = false;
  /**
   * Default enterprise code, taken from config data or from the only organization returned. When
   * it is empty, setEnterpriseCode uses the application context's enterprise code instead.
   */
  private String defaultOrgCode = "";
  
  /**
   * Mode values compared through YRCPlatformUI.equals for both searchDisplayMode and
   * orderListCallMode.
   */
  public final static String HISTORY = "HISTORY";
  public final static String RECENT = "RECENT";
  
  /**
   * Keys into the HashMap that a YCDEditorInput may carry as config data.
   */
  public static final String DATA_INPUT_ELEM = "ConfigInputData";
  public static final String DATA_PAGINATION_DATA = "PaginationData";
  
  /**
   * searchDisplayMode names the list the table shows. orderListCallMode names the list targeted by
   * the last outgoing getOrderList call; callApi sets it and setOrderList resets it to "" once the
   * response is handled.
   */
  private String searchDisplayMode = RECENT;  
  private String orderListCallMode = RECENT;
  /**
   * Read from a rule in initPage. When true, the first recent-search response also triggers a
   * history fetch in the background.
   */
  private boolean autoLoadHistoryOrders ;
  
  /**
   * Per-list pagination state. The recent set is the panel's own object and the history set is a
   * copy of it; whichever list is on display is put into the pagination panel.
   */
  private YCDPaginationData historyYcdPaginationData = null;
  private YCDPaginationData recentYcdPaginationData = null;
  
  /**
   * Table selections saved for each list, so that switching back to a list restores its selected
   * rows.
   */
  private TableItem[] lastSelectedHistoryRecords = null;
  private TableItem[] lastSelectedRecentRecords = null;

  /**
   * helper is assigned before evaluateUIConfigData runs, because that method passes pagination
   * data to the helper. Config values such as lookupMode and defaultOrgCode are therefore set
   * before initPage runs.
   */
  public YCDReturnSearchBehavior(YCDReturnSearch parent, String formId, Object input,
      YCDReturnSearchHelper helper) {
    super(parent, formId, input);
    this.input = input;
    this.helper = helper;
    this.formId = formId;
    
    // Only a YCDEditorInput carries config data; any other input, including null, gets the default
    // config.
    if(input instanceof YCDEditorInput) {
      evaluateUIConfigData((YCDEditorInput)input);
    }
    else {
      setDefaultConfigData();
    }
  }

  public void initPage() {

    // The organization list request is built by getDocuments. setOrganizationList handles its
    // response, fills in the default enterprise code and expands the criteria panel.
    String[] api = new String[]{"getOrganizationList"};
    callApis(api, getDocuments(api), null);

    YCDPaginationPanelBehavior pageinationbehavior = ((YCDPaginationPanel) parent
        .getCmpPaginationPanel()).getBehavior();
    pageinationbehavior.initPagination(this, (Table) getControl("tblSearchResults"),
        "getTotalRecordCount");
    // The history pagination data is a copy, so the two lists keep separate record counts and
    // positions; the panel starts out holding the recent set.
    recentYcdPaginationData = pageinationbehavior.getYCDPaginationData();
    historyYcdPaginationData = recentYcdPaginationData.getCopy();
    YRCPlatformUI
    .enableAction(
        "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
        true);

    // Applies any criteria or results passed in the editor input before the criteria helper and
    // the defaults are set up.
    handleCall();
    hideFieldsBasedOnApplication();
    // setOrganizationList, resetActionPerformed, setOrderList and toggleSearchCriteria all use
    // this helper to fold or unfold the criteria panel.
    searchCriteria = new YCDCollapsibleCompositeHelper((Composite) getControl("pnlSearchTop"),
        "searchCriteria");
    searchCriteria.addCollapsibleCompositeListener(this);
    YCDApplicationContext.getInstance().getCacheManager().getQueryTypes(this);

    setDefaultMessages();
    setOrderByModel();
    setAutoLoadHistoryOrders();
  }

  private void setAutoLoadHistoryOrders() {
    // Reads the rule value as a boolean, using the user's enterprise code to look it up.
    autoLoadHistoryOrders = YRCXmlUtils.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ORDER_SEARCH_AUTO_CHECK_HISTORY"));
  }

  /**
   * Builds the "OrderBy" option model. Each Attribute entry maps a display key to an order
   * attribute name, and each Direction maps a key to its Desc value: Ascending to "N", Descending
   * to "Y".
   */
  private void setOrderByModel() {
    Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();
    
    Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
    Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
    attr.setAttribute("Name", "OrderByReturnOrderNo");
    attr.setAttribute("Value", "OrderNo");
    attr = YRCXmlUtils.createChild(attrs, "Attribute");
    attr.setAttribute("Name", "OrderByReturnOrderDate");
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
   * Used when there is no usable config data: lookup mode is off and the input order list is an
   * empty Order element.
   */
  private void setDefaultConfigData() {
    lookupMode = false;
    inputOrderList = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
  }

  /**
   * Expects a HashMap holding a ConfigInputData element and PaginationData. The helper gets
   * searchDisplayMode, which is still RECENT at this point because the field initializer has
   * already run. Any other config object falls back to the defaults.
   */
  private void evaluateUIConfigData(YCDEditorInput inputEditor) {
    Object configData = inputEditor.getConfigData();
    if(configData instanceof HashMap){
      HashMap configDataHM = (HashMap) configData;
      Element configDataElem = (Element) configDataHM.get(DATA_INPUT_ELEM);
      lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem, ATTR_LOOKUP_MODE);
      defaultOrgCode = YRCXmlUtils.getAttribute(configDataElem, ATTR_DEFAULT_ENT_CODE);
      helper.setPaginationData((YRCPaginationData)configDataHM.get(DATA_PAGINATION_DATA),searchDisplayMode);
    }
    else{
      setDefaultConfigData();
    }
  }
  
  /**
   * For non-store applications, the store-orders checkbox is hidden and left out of the layout,
   * and the enterprise code composite is shown and included. Store applications keep their layout
   * unchanged.
   */
  private void hideFieldsBasedOnApplication() {
    if (!YCDApplicationContext.getInstance().isStoreApplication()) {
      parent.showField("cbxStoreOrders", false);
      parent.excludeField("cbxStoreOrders", true);
      parent.showField("cmpstEnterpriseCode", true);
      parent.excludeField("cmpstEnterpriseCode", false);
    }
    
    // hide the link initially
    parent.showField("lnkHistoryRecentSwitch", true);
  }
  
  /**
   * The input element is either an "Api" wrapper, whose Input and Output children each hold a
   * criteria element and a result element as first child, or a bare criteria element that is
   * paired with an empty OrderList. The isHistory flag on the first Order in the result decides
   * which list is filled. For example, an Output holding Order isHistory="Y" sets HISTORY mode and
   * fills HistoryOrderList.
   */
  private void handleCall() {
    if (!YRCPlatformUI.isVoid(input)) {
      YRCEditorInput input = (YRCEditorInput) this.input;
      Element elemInput = (Element) input.getInputObject();
      if (!YRCPlatformUI.isVoid(elemInput)) {
        Element inputXML = null;
        Element outputXML = null;
        // For an "Api" wrapper, only the first child of Input and of Output is used.
        if (elemInput.getNodeName().equals("Api")) {
          inputXML = (Element) YRCXmlUtils.getChildElement(elemInput, "Input").getFirstChild();
          outputXML = (Element) YRCXmlUtils.getChildElement(elemInput, "Output").getFirstChild();
        } else {
          inputXML = elemInput;
          outputXML = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
        }
        if (!YRCPlatformUI.isVoid(inputXML)) {
          // The default order-by is set before the criteria become the SearchCriteria model, so
          // the first Attribute under OrderBy always sorts by OrderNo ascending.
          setDefaultOrderBy(inputXML);
          setModel("SearchCriteria", inputXML);
        }
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace(YRCXmlUtils.getString(inputXML));
        }
        // When the result has no Order element, it is still placed in the recent list, and the
        // display mode keeps its previous value.
        if (!YRCPlatformUI.isVoid(outputXML)) {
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
          }
          else{
            setModel("RecentOrderList", outputXML);            
          }
          parent.showField("lnkHistoryRecentSwitch", true);
          
          setModel("OrderList", outputXML);
          helper.enableMenuOptions(false);
          ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
          .refreshPaginationPanel(false);
        }
      } else {
        // An input object that is void or null enables the switch action but hides the
        // history/recent link.
        YRCPlatformUI
        .enableAction(
            "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
            true);
        parent.showField("lnkHistoryRecentSwitch", false);
      }
    }
  }

  public void handleApiCompletion(YRCApiContext ctx) {
    // A status below 1 counts as a failure. A query timeout is passed to the pagination panel, and
    // other errors are only traced.
    if (ctx.getInvokeAPIStatus() < 1) { // exception while querying data
      if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
        getPaginationPanel().getBehavior().handleQueryTimeOut();
      }

      YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
          + ctx.getApiName() + ",Exception : ", ctx.getException());

    } else if (parent.isDisposed()) { // screen disposed
      YRCPlatformUI.trace(formId + " page is disposed, ApiName "
          + ctx.getApiName() + ",Exception : ");
    } else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderList")) {
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("TIMER TRACE:: HANDLE_API_COMPLETION BEFORE SET_ORDER_LIST::"
            + (System.currentTimeMillis() - starttime)
            + " MS :: DIFFERNCE FROM LAST CHECK: "
            + (System.currentTimeMillis() - currenttime) + " MS");
        currenttime = System.currentTimeMillis();
      }
      // The user data comes from callApi as "Y"/"N" strings and is parsed back to booleans here.
      boolean isHasHistoryOrdersCall = YRCXmlUtils.getBoolean((String) ctx.getUserData("HashHistoryOrdersCall"));
      boolean isInitialSearch = YRCXmlUtils.getBoolean((String) ctx.getUserData("IsInitialSearch"));
      setOrderList(ctx,isHasHistoryOrdersCall);
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("TIMER TRACE:: HANDLE_API_COMPLETION AFTER SET_ORDER_LIST::"
            + (System.currentTimeMillis() - starttime)
            + " MS :: DIFFERNCE FROM LAST CHECK: "
            + (System.currentTimeMillis() - currenttime) + " MS");
        currenttime = System.currentTimeMillis();
      }
      YRCPlatformUI
      .enableAction(
          "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
          true);
      parent.showField("lnkHistoryRecentSwitch", true);
      ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
      .refreshPaginationPanel();
      // The background history fetch runs only when the rule is on, the recent list is on display,
      // this response was not itself the history call, and the history list is still empty. The
      // history call's own response carries "Y", which keeps it from triggering another fetch.
      if(autoLoadHistoryOrders && isInitialSearch && YRCPlatformUI.equals(getSearchDisplayMode(), RECENT) &&
          !isHasHistoryOrdersCall && !hasOrdersLoaded(HISTORY)){
        callOrderList("Y"); //initial search. lets also trigger get history orders.
      }
    } else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrganizationList")) {
      setOrganizationList(ctx);
    } else if (YRCPlatformUI.equals(ctx.getApiName(), "getQueryTypeList")) {
      setQueryTypeList(ctx);
    }

    // Runs after every branch, including errors, and re-enables the search action that
    // searchActionPerformed disabled before calling the API.
    YRCPlatformUI.enableAction(
        "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction", true);
    parent.layout(true, true);
  }
  
  private void setQueryTypeList(YRCApiContext ctx) {
    // The query type list is adjusted by the utility before it becomes the model.
    Element eQueryTypeList = ctx.getOutputXml().getDocumentElement();
    YCDXMLUtils.manipulateQueryTypeList(eQueryTypeList);
    setModel("QueryTypeList", eQueryTypeList);
  }

  private void setOrganizationList(YRCApiContext ctx) {
    Element eOrgList = ctx.getOutputXml().getDocumentElement();
    setModel("OrgList", eOrgList);
    NodeList nl = eOrgList.getElementsByTagName("Organization");
    // With zero or one organization the organization fields are hidden. With exactly one, its code
    // becomes the default, which setEnterpriseCode then writes into the criteria.
    if (nl.getLength() <= 1) {
      helper.hideOrgCodeFields();
      if (!YRCPlatformUI.isVoid(nl.item(0))) {
        Element defOrg = (Element) nl.item(0);
        defaultOrgCode  = defOrg.getAttribute("OrganizationCode");
      }
    }
    setEnterpriseCode();

    // expand by default.
    searchCriteria.expand();
  }

  private void setOrderList(YRCApiContext ctx, boolean isHasHistoryOrdersCall) {
    
    // Counts every Order element under the response root, at any depth, to decide between the
    // results path and the no-results path.
    int noOfNewNotes = ctx.getOutputXml().getDocumentElement().getElementsByTagName("Order")
    .getLength();
    if (noOfNewNotes > 0) {
      String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
      elemOrderList = ctx.getOutputXml().getDocumentElement();
      NodeList orderlist = elemOrderList.getElementsByTagName("Order");
      int sizeOfList = orderlist.getLength();
      
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("TIMER TRACE:: SET_ORDER_LIST ORDERS MERGED::"
            + (System.currentTimeMillis() - starttime)
            + " MS :: DIFFERNCE FROM LAST CHECK: "
            + (System.currentTimeMillis() - currenttime) + " MS");
        currenttime = System.currentTimeMillis();
      }
      // Merges the rows into the target list before the criteria panel collapses, so the table is
      // filled when it comes into view.
      setListModels(elemOrderList,isHasHistoryOrdersCall);
      searchCriteria.collapse();
      // Auto-open and focus changes apply only to primary searches. A background history response
      // only fills its list.
      if (!isHasHistoryOrdersCall) {
        // The order opens directly only when there is exactly one result, lookup mode is off, this
        // is not a "more records" page, and the other list has retrieved nothing. For example, a
        // recent search returns 1 order while the history count is 0, so the return editor opens.
        // If the history list already holds rows, the table stays on screen instead.
        if (sizeOfList == 1 && !lookupMode 
            && !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()
            && (YRCPlatformUI.equals(this.searchDisplayMode,HISTORY) &&
                recentYcdPaginationData.getRetrievedRecordCount() == 0 || 
                YRCPlatformUI.equals(this.searchDisplayMode,RECENT) &&
                    historyYcdPaginationData.getRetrievedRecordCount() == 0)) {
          Element elemOrder = (Element) orderlist.item(0);        
          helper.setFocus(getControl("tblSearchResults"));        
          if (getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
          }
          openOrder(elemOrder);
        }
        if (getWizBehavior() instanceof IYCDMessage) {
          ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
        }
        helper.setFocus(getControl("tblSearchResults"));
        helper.enableMenuOptions(true);
        
      }
    } else 
    {
      // When no rows come back, the message depends on the list on display. A background history
      // call that finds nothing while the recent list is shown disables the switch link and
      // action, so an empty history cannot be opened.
      if(YRCPlatformUI.equals(this.searchDisplayMode,HISTORY)){
       String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS_HISTORY");
       if (getWizBehavior() instanceof IYCDMessage) {
        ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
       }
      }
      else{
        if(isHasHistoryOrdersCall){
          parent.lnkHistoryRecentSwitch.setEnabled(false);      
          YRCPlatformUI
          .enableAction(
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
              false);          
        }
        else{
          String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS");
          parent.txtOrderNo.setFocus();
          if (getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
          }
        }
      }
      // An empty Order element is merged in, so the list models are still set and refreshed even
      // when nothing was found.
      setListModels(YRCXmlUtils.createFromString("<Order/>").getDocumentElement(),isHasHistoryOrdersCall);      
    }
    // Marks that no getOrderList call is outstanding.
    this.orderListCallMode = "";
  }
  
  /**
   * The target list is the recent list only when it is on display and the response is not the
   * background history call; every other case goes to the history list. The panel's pagination
   * data is switched to the target list's data while mergeElems runs, then set back to the object
   * it held before.
   */
  private void setListModels(Element newRecords, boolean isHasHistoryRecordsResult){
    
    Element newModel = null;
    YCDPaginationPanelBehavior paginationBehavior = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior();
    
    YCDPaginationData currentData = paginationBehavior.getYCDPaginationData();
    
    if(YRCPlatformUI.equals(this.getSearchDisplayMode(),RECENT) 
        && !isHasHistoryRecordsResult){
        paginationBehavior.setYCDPaginationData(recentYcdPaginationData);      
        newModel = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().mergeElems(getModel("RecentOrderList"), newRecords, "Order");
        setModel("RecentOrderList", newModel);
    }

    else{        
        paginationBehavior.setYCDPaginationData(historyYcdPaginationData);
        newModel = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().mergeElems(getModel("HistoryOrderList"), newRecords, "Order");   
        setModel("HistoryOrderList", newModel);
    }     
    paginationBehavior.setYCDPaginationData(currentData);
    
    // OrderList, and so the table, changes for primary calls, and for history results while the
    // history list is on display. A background history result that arrives while the recent list
    // is shown only fills HistoryOrderList.
    if(!isHasHistoryRecordsResult || (isHasHistoryRecordsResult && YRCPlatformUI.equals(this.getSearchDisplayMode(),HISTORY))){
        setModel("OrderList", newModel);
        helper.enableMenuOptions(false);
    }
  }
  
  /**
   * Writes the chosen mode into the criteria, updates the link text with its key binding and the
   * results title, and saves the selection of the list being left. It then shows the target list
   * if it has orders. If it has none and the flag is true, it points the panel at that list's
   * pagination data and fetches it. searchActionPerformed passes false because it makes the call
   * itself.
   */
  void synchronizeHistoryLinkAndRadioButtons(String searchHistory, boolean makeCallToGetMoreRecordsIfNonExist ) {
    Element searchCriteria = getModel("SearchCriteria");
    searchCriteria.setAttribute("ReadFromHistory", searchHistory);
    if (YRCPlatformUI.equals(searchHistory, "Y")) {
      String key = YRCPlatformUI
          .getKey(
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard");
      String[] array = new String[]{YRCPlatformUI.getString("View_Recent_Orders"), key};
      String btnString = YRCPlatformUI.getFormattedString(
          "Key_Display_Format_For_Button_Text", array);
      ((Link) getControl("lnkHistoryRecentSwitch")).setText("<a>" + btnString + "</a>");
      this.searchDisplayMode = HISTORY;
      parent.lblResultsTitle.setText(YRCPlatformUI.getString("History_Return_Order_List"));   
      
      // The selection is read before OrderList is replaced, so it holds the rows of the list being
      // left.
      lastSelectedRecentRecords = parent.tblSearchResults.getSelection();
      
      if (hasOrdersLoaded(HISTORY)) {        
        setModel("OrderList", getModel("HistoryOrderList"));  
        helper.enableMenuOptions(false);        
        if(!YRCPlatformUI.isVoid(lastSelectedHistoryRecords))
          parent.tblSearchResults.setSelection(lastSelectedHistoryRecords); 
        
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(historyYcdPaginationData);
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(); 
        parent.layout(true, true);
      }
      else if (makeCallToGetMoreRecordsIfNonExist){        
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(historyYcdPaginationData);
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).layout(true, true);
        callOrderList("N");
      }
    } else {
      String key = YRCPlatformUI
          .getKey(
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard");
      String[] array = new String[]{YRCPlatformUI.getString("View_History_Orders"), key};
      String btnString = YRCPlatformUI.getFormattedString(
          "Key_Display_Format_For_Button_Text", array);
      ((Link) getControl("lnkHistoryRecentSwitch")).setText("<a>" + btnString + "</a>");

      this.searchDisplayMode = RECENT;
      parent.lblResultsTitle.setText(YRCPlatformUI.getString("Recent_Return_Order_List"));   

      lastSelectedHistoryRecords = parent.tblSearchResults.getSelection();
      
      if (hasOrdersLoaded(RECENT)){
        setModel("OrderList", getModel("RecentOrderList")); 
        helper.enableMenuOptions(false);   
        if(!YRCPlatformUI.isVoid(lastSelectedRecentRecords))
          parent.tblSearchResults.setSelection(lastSelectedRecentRecords);
        
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(recentYcdPaginationData);
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();
        parent.layout(true, true);
      }
      else if (makeCallToGetMoreRecordsIfNonExist){
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(recentYcdPaginationData);
        ((YCDPaginationPanel) parent.getCmpPaginationPanel()).layout(true, true);
        callOrderList("N");
      }
    }
  }
   
  /**
   * Returns true only when the chosen list model exists and contains at least one Order element at
   * any depth. Any mode other than HISTORY is treated as recent.
   */
  private boolean hasOrdersLoaded(String mode){
    
    Element orderList = null;
    if(YRCPlatformUI.equals(mode, HISTORY)){
      orderList = getModel("HistoryOrderList");
    }
    else{
      orderList = getModel("RecentOrderList");
    }
    if(!YRCPlatformUI.isVoid(orderList) && orderList.getElementsByTagName("Order").getLength() >= 1)
      return true;
    
    return false;
  }
  
  String getSearchDisplayMode(){    
    return this.searchDisplayMode;
  }

  /**
   * Switches to the other list, fetching it when it has no orders yet. The literal "HISTORY"
   * matches the HISTORY constant.
   */
  public void switchHistoryRecentActionPerformed() {
    if(YRCPlatformUI.equals(getSearchDisplayMode(), "HISTORY")) {      
      synchronizeHistoryLinkAndRadioButtons("N",true);
      return;
    }
    synchronizeHistoryLinkAndRadioButtons("Y",true);
  }

  /*
   * Panel show/hide action.
   */
  public void orderSearchShowHidePanelActionPerformed() {

    toggleSearchCriteria();
  }

  /*
   * This method is called when reset button is clicked.
   */
  public void resetActionPerformed() {

    // The criteria panel is expanded first, so the reset fields are visible.
    if (searchCriteria.isCollapsed()) {
      toggleSearchCriteria();
    }

    // Fresh criteria are made from an empty Order with the default order-by. setEnterpriseCode
    // then adds ReadFromHistory, DraftOrderFlag and the enterprise code, and checks the
    // store-orders box again.
    Element eDummy = YRCXmlUtils.createDocument("Order").getDocumentElement();
    setDefaultOrderBy(eDummy);
    setModel("SearchCriteria", eDummy);
    setModel("OrderList", YRCXmlUtils.createFromString("<Order/>").getDocumentElement());
    helper.enableMenuOptions(false);

    setEnterpriseCode();
    ((Button) getControl("cbxStoreOrders")).setSelection(true);
    ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
    .refreshPaginationPanel(false);
    parent.getRootPanel().layout(true, true);
  }

  /*
   * This method is called when search button is clicked.
   */
  public void searchActionPerformed() {

    // Both lists are emptied before validation, so an invalid date range leaves an empty table
    // rather than stale rows.
    elemOrderList = null;

    if (YRCPlatformUI.isTraceEnabled()) {
      starttime = System.currentTimeMillis();
      YRCPlatformUI.trace("TIMER TRACE:: BEFORE BLANK SET_MODEL::"
          + (System.currentTimeMillis() - starttime) + " MS");
      currenttime = System.currentTimeMillis();
    }

    Element newOrderListElem = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();      
    setModel("RecentOrderList", YRCXmlUtils.getCopy(newOrderListElem));      
    setModel("HistoryOrderList",  YRCXmlUtils.getCopy(newOrderListElem));
    clearTablefilter("tblSearchResults");
    clearSort("tblSearchResults");

    parent.lnkHistoryRecentSwitch.setEnabled(true);
    YRCPlatformUI.enableAction(
        "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction",
        true);
    setModel("OrderList", newOrderListElem);
    helper.enableMenuOptions(false);

    // When the date range is invalid, the search action is enabled again and focus moves to the
    // to-date field, because no API call will run and so handleApiCompletion will not re-enable
    // it.
    if (!isToDateAfterFromDate()) {
      YRCPlatformUI.enableAction(
          "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction",
          true);
      helper.setFocus(getControl("txtToDate"));
      return;
    } 

    super.clearTablefilter("tblSearchResults");

    // Disabled until handleApiCompletion runs for the getOrderList response.
    YRCPlatformUI.enableAction(
        "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction",
        false);
    // The criteria's ReadFromHistory value picks the list. The sync is called with false, so it
    // only sets the mode and link without fetching.
    String searchHistory = getModel("SearchCriteria").getAttribute("ReadFromHistory");
    
    synchronizeHistoryLinkAndRadioButtons(searchHistory,false);
    
    if (YRCPlatformUI.isTraceEnabled()) {
      YRCPlatformUI.trace("TIMER TRACE:: AFTER BLANK SET_MODEL::"
          + (System.currentTimeMillis() - starttime)
          + " MS :: DIFFERNCE FROM LAST CHECK: "
          + (System.currentTimeMillis() - currenttime) + " MS");
      currenttime = System.currentTimeMillis();
    }
    
    // Both sets are reset and the set matching the display mode chosen by the criteria is made
    // current.
    historyYcdPaginationData.reset();
    recentYcdPaginationData.reset();
    boolean isHistorySearch = YRCPlatformUI.equals(this.searchDisplayMode, HISTORY);
    ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().setYCDPaginationData(isHistorySearch ? historyYcdPaginationData : recentYcdPaginationData);

    parent.lblResultsTitle.setText(YRCPlatformUI.getString(isHistorySearch ? "History_Return_Order_List" : "Recent_Return_Order_List"));   
    // "N" marks a primary call, so the response can auto-open a single order and can trigger the
    // background history fetch.
    callOrderList("N");
  }

  /**
   * Fails only when both dates are present and the from-date is strictly later than the to-date.
   * Equal dates, or a missing date, pass.
   */
  private boolean isToDateAfterFromDate() {
    Element elemTargetModel = getTargetModel("Order", true);
    String fromDate = elemTargetModel.getAttribute("FromOrderDate");
    String toDate = elemTargetModel.getAttribute("ToOrderDate");
    if (!YRCPlatformUI.isVoid(fromDate) && !YRCPlatformUI.isVoid(toDate)) {
      if (YCDDateTimeUtils.getDateFromXml(fromDate).after(YCDDateTimeUtils.getDateFromXml(toDate))) {
        YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
        return false;
      }
    }
    return true;
  }
  
  /**
   * The string "Y" marks a background history fetch and "N" a primary one. It travels as user data
   * and is read back in handleApiCompletion.
   */
  private void callOrderList(String isHasHistoryOrdersCall){
    if (YRCPlatformUI.isTraceEnabled()) {
      YRCPlatformUI
      .trace("TIMER TRACE:: BEFORE callApi::" + (System.currentTimeMillis() - starttime)
          + " MS :: DIFFERNCE FROM LAST CHECK: "
          + (System.currentTimeMillis() - currenttime) + " MS");
      currenttime = System.currentTimeMillis();
    }
    ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(
        false);
    callApi("getOrderList", getOrderListInputDoc(isHasHistoryOrdersCall),isHasHistoryOrdersCall);
    if (YRCPlatformUI.isTraceEnabled()) {
      YRCPlatformUI.trace("TIMER TRACE:: AFTER callApi::"
          + (System.currentTimeMillis() - starttime)
          + " MS :: DIFFERNCE FROM LAST CHECK: "
          + (System.currentTimeMillis() - currenttime) + " MS");
      currenttime = System.currentTimeMillis();
    }    
  }

  /**
   * ReadFromHistory is forced to "Y" when the history list is on display but the criteria say
   * otherwise, or when this is a background history call. For example, recent display, criteria
   * "N" and call "Y" give "Y". In a store application with ShowOnlyStoreOrders "Y", the store id
   * is passed to the input utility. The returned document belongs to the element the utility
   * returns.
   */
  private Document getOrderListInputDoc(String isHasHistoryOrdersCall) {
    Element elemOrder = getTargetModel("Order", true);
    if ((YRCPlatformUI.equals(this.searchDisplayMode, HISTORY) && (!YRCPlatformUI.equals(elemOrder.getAttribute("ReadFromHistory"),"Y"))) ||
        (YRCPlatformUI.equals(isHasHistoryOrdersCall,"Y"))){
      elemOrder.setAttribute("ReadFromHistory", "Y");
    }
    if (YCDApplicationContext.getInstance().isStoreApplication()
        && (elemOrder.getAttribute("ShowOnlyStoreOrders").equalsIgnoreCase("Y"))) {
      String storeId = YCDApplicationContext.getInstance().getStore();
      elemOrder = YCDInputXMLUtils.getInputXmlForOrderList(elemOrder, storeId, YCDApplicationContext
          .getInstance().getReturnOrderDocumentType());
    } else {
      elemOrder = YCDInputXMLUtils.getInputXmlForOrderList(elemOrder, null, YCDApplicationContext
          .getInstance().getReturnOrderDocumentType());
    }
    YRCXmlUtils.setAttribute(elemOrder, "QueryTimeout", getPaginationPanel().getBehavior()
        .getQueryTimeoutValue());
    return elemOrder.getOwnerDocument();
  }

  /**
   * orderListCallMode is taken from the final ReadFromHistory value of the request. The flags go
   * into the context for handleApiCompletion, and pagination is turned on for the call. Any other
   * API name goes to the superclass's two-argument callApi.
   */
  void callApi(String name, Document inputXml, String isHasHistoryOrdersCall) {
    if (YRCPlatformUI.equals(name, "getOrderList")) {
      Element orderInput = inputXml.getDocumentElement();
      if (YRCPlatformUI.equals(orderInput.getAttribute("ReadFromHistory"), "Y")) {
        this.orderListCallMode = HISTORY;
      } else {
        this.orderListCallMode = RECENT;
      }
      YRCApiContext context = new YRCApiContext();
      context.setApiName(name);
      context
          .setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard");
      context.setInputXml(inputXml);
      context.setUserData("HashHistoryOrdersCall", isHasHistoryOrdersCall);
      context.setUserData("IsInitialSearch", "Y");
      context.setPaginationRequired(true);
      callApi(context);
    } else {
      super.callApi(name, inputXml);
    }
  }

  /*
   * Opens the given order in the return editor.
   */
  public void openOrder(Element selectedTableElement) {
    // A non-draft order is converted into an editor input and opens on the return summary task. A
    // draft (DraftOrderFlag true) opens unconverted on the return entry task and is also passed in
    // a map under "ReturnOrder".
    if (!isDraftOrder(selectedTableElement)) {
      selectedTableElement = YCDEditorInputUtils
          .makeOrderEditorInputForReturnAndExchange(selectedTableElement);
      YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
          new YCDEditorInput(selectedTableElement, YCDEditorStore
              .getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_SUMMARY"));
    }
    else {
      HashMap inputData = new HashMap();      
      inputData.put("ReturnOrder", selectedTableElement);
      YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
          new YCDEditorInput(selectedTableElement, YCDEditorStore
              .getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_ENTRY", inputData));
    }
  }

  private boolean isDraftOrder(Element selectedTableElement) {
    return YRCXmlUtils.getBooleanAttribute(selectedTableElement, "DraftOrderFlag");
  }

  /**
   * Outside lookup mode, a selected element from the helper is opened and the method returns. In
   * every other case the shell is closed, and then each selected table row is opened if the table
   * still exists and is not disposed.
   */
  public void openOrder() {
    TableItem[] selection = null;
    Element order = helper.getSelectedTableElement();    
    if (!YRCPlatformUI.isVoid(order) && !isLookupMode()) {
       openOrder(order);
       return;
    } else {
      parent.getParent().getShell().close();
    }
    
    Table selectionTable= (Table) getControl("tblSearchResults");
    if (!YRCPlatformUI.isVoid(selectionTable) && !selectionTable.isDisposed()) {    
     
      selection =  ((Table) getControl("tblSearchResults")).getSelection();
      openOrder(selection);
    }   
  }
 
  /**
   * The data of each row must be an Element; each one is opened in turn.
   */
  public void openOrder(TableItem[] tableItems) {    
    for (int i = 0; i < tableItems.length; i++) {
      Element orderElement= (Element) tableItems[i].getData();
     openOrder(orderElement);
    }
  }
  
  /**
   * Outside lookup mode, disables the close action until the page is disposed. The dispose
   * listener then enables it again and removes itself.
   */
  private void disableClose() {
    if (!lookupMode) {
      YRCPlatformUI
          .enableAction(
              "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchCloseAction",
              false);
      addDisposeListener();
    }
  }

  private void addDisposeListener() {
    // The listener passes itself so that closeTaskAction removes exactly this registration.
    DisposeListener disposeListener = new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        closeTaskAction(this);
      }
    };
    parent.addDisposeListener(disposeListener);
  }

  private void closeTaskAction(DisposeListener listener) {
    YRCPlatformUI.enableAction(
        "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchCloseAction", true);
    parent.removeDisposeListener(listener);
  }

  /**
   * Sets the initial customer message when the wizard behavior supports messages.
   */
  private void setDefaultMessages() {
    String custMessage = YCDShowCustomerMessage
        .showCustomerMessage("YCD_CM_ORDER_INQUIRY_ASK_DETAILS");
    // update message in message editor
    if (getWizBehavior() instanceof IYCDMessage) {
      ((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(custMessage);
    }
  }

  /**
   * Works on the existing criteria, or on a new Order element when there are none. It resets
   * ReadFromHistory and DraftOrderFlag to "N", and uses defaultOrgCode over the application
   * context's enterprise code when it is set.
   */
  public void setEnterpriseCode() {
    Element elemModel = getModel("SearchCriteria");
    if (YRCPlatformUI.isVoid(elemModel)) {
      elemModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
    }
    elemModel.setAttribute("ReadFromHistory", "N");
    elemModel.setAttribute("DraftOrderFlag", "N");
    setDefaultOrderBy(elemModel);
    if (!YRCPlatformUI.isVoid(defaultOrgCode)) {
      elemModel.setAttribute("EnterpriseCode", defaultOrgCode);
      if (lookupMode)
        helper.hideOrgCodeFields();
    } else {
      elemModel.setAttribute("EnterpriseCode", YCDApplicationContext.getInstance()
          .getEnterpriseCode());
    }
    setModel("SearchCriteria", elemModel);
    ((Button) getControl("cbxStoreOrders")).setSelection(true);
  }

  /**
   * Creates OrderBy and its first Attribute if missing, and overwrites that Attribute's values.
   * For example, Attribute Name="OrderDate" Desc="Y" becomes Name="OrderNo" Desc="N".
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
   * Reads the three status attributes, returns the display text built by the UI utility, and
   * writes nothing back to the element.
   */
  public String setLocalizedStatus(Element elem) {

    String displayStatusDescription = elem.getAttribute("DisplayStatusDescription");
    String maxOrderStatusName = elem.getAttribute("MaxOrderStatusDesc");
    String multipleStatusesExist = elem.getAttribute("MultipleStatusesExist");
    return YCDUIUtils.displayOrderStatus(multipleStatusesExist,
        maxOrderStatusName, displayStatusDescription);
  }

  public void close() {
    parent.getShell().close();
  }

  /**
   * Applies the new input the same way as at start-up, setting the criteria and result models from
   * it.
   */
  public void updateEditorInput(YRCEditorInput editorInput) {
    input = editorInput;
    handleCall();
  }

  /**
   * A void date returns "". Otherwise the string is parsed with the Date(String) constructor and
   * formatted as the date with a fixed midnight time in the default time zone.
   */
  private String formatdate(String date) {
    SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
    ISO_DATE_FORMATTER1.setTimeZone(TimeZone.getDefault());

    if (YRCPlatformUI.isVoid(date))
      return "";

    Date dDate = new Date(date);
    return ISO_DATE_FORMATTER1.format(dDate);
  }

  /**
   * Returns an array that runs parallel to the names. Only getOrganizationList gets an input,
   * built for the current user; every other entry is null.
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
   * When collapsed, the search button and order-by options are hidden, and focus moves to the
   * first editable field.
   */
  public void panelCollapsed(String panelId, boolean userDriven) {

    parent.showField("btnSearch", false);

    parent.showField("pnlOrderByOptions", false);

    YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);

  }

  public void panelExpanded(String panelId, boolean userDriven) {

    parent.showField("btnSearch", true);

    parent.showField("pnlOrderByOptions", true);

    YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
  }

  public YCDPaginationPanel getPaginationPanel() {

    return (YCDPaginationPanel) parent.getCmpPaginationPanel();
  }

  /**
   * Expanding focuses the order number field; collapsing focuses the results table.
   */
  public void toggleSearchCriteria() {

    if (searchCriteria.isCollapsed()) {

      searchCriteria.expand();
      parent.txtOrderNo.setFocus();
    } else {

      searchCriteria.collapse();
      helper.setFocus(parent.tblSearchResults);
    }
  }

	/**
	 * HISTORY or RECENT while a getOrderList call is outstanding, "" after its response is
	 * handled, and RECENT before any call.
	 */
	public String getOrderListCallMode() {
		return orderListCallMode;
	}

    /**
     * Collects the distinct, non-void DerivedFromOrder OrderNo values across the order lines. It
     * returns null when there are none, the number itself when there is one, and the localized
     * "Multiple" text when there are more. For example, lines from orders 100, 100 and 200 give a
     * count of 2 and so "Multiple".
     */
    public String getOriginalSalesOrderNo(Element eOrder) {
      int i = 0;
      String sOrderNo = null;
      HashSet<String> derivedFromOrderNumberList = new HashSet<String>();
      Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
      for (Iterator itr = YRCXmlUtils.getChildren(eOrderLines); itr
          .hasNext();) {
        Element eOrderLine = (Element) itr.next();
        Element eDerivedFromOrder = YRCXmlUtils.getChildElement(eOrderLine,
        "DerivedFromOrder");
        sOrderNo = YRCXmlUtils.getAttribute(eDerivedFromOrder, "OrderNo");
        
        if (!derivedFromOrderNumberList.contains(sOrderNo)
        && !YRCPlatformUI.isVoid(sOrderNo)) {
          derivedFromOrderNumberList.add(sOrderNo);
          i++;
        }
      }
      if (i == 0)
        return null;
      if (i == 1)
        return derivedFromOrderNumberList.iterator().next();
      if (i > 1)
        return YRCPlatformUI.getString("Multiple");
      return null;
    }
    
    /**
     * Updates the order result table model with the given order.
     * 
     * @param orderElement
     */
    public void updateOrderResultsModel(Element orderElement) {
       
      // Looks for a direct child of the OrderList model with the same OrderHeaderKey and merges
      // the given element into it, stopping at the first match. The table is refreshed even when
      // nothing matches.
      String orderHeaderKey =  orderElement.getAttribute("OrderHeaderKey");
      Element actualOrderElemList = getModel("OrderList");
      
      Iterator it = YRCXmlUtils.getChildren(actualOrderElemList);
      
      while(it.hasNext()){
        Element orderElem = (Element) it.next();
        String orderHeaderKeyToCompare = orderElem.getAttribute("OrderHeaderKey");
        
        if(YRCPlatformUI.equals(orderHeaderKey, orderHeaderKeyToCompare)){
          YRCXmlUtils.mergeElement(orderElement, orderElem,false);
          break;
        }
      }
      
      refreshTable("tblSearchResults");
    }
 
}
