/*
 * Runs the page's four quick searches (orders, items, customers and quotes) and routes each result
 * to an editor. Each search method reads a target model, builds API input and calls the API;
 * handleApiCompletion then dispatches on the API name. A single hit opens a detail, summary or
 * entry editor; any other count opens a search-and-list editor, and an editor that is already open
 * with an equal input gets the new input. The order and quote request documents are kept in fields
 * when the search starts and are read again when the list editor input is built, so a search must
 * start before its completion is handled. Item search shares three flags (translateInProcess,
 * apiInvokingMethod, performSearch) across barcode translation and hotkey or tab triggers, and
 * announcement panels are tracked in a tree map keyed by InboxKey.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.announcementJob.YCDAnnouncementUtility;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * A class to handle all the behavior of the Quick Access Wizard
 */
public class YCDQuickAccessBehavior extends YCDWizardPageBehavior {

	/**
	 * Codes passed to owner.setPagination before a search starts: ORDER 0, ITEM 1, CUSTOMER 2 and
	 * QUOTE 3, one for each of the four searches.
	 */
	private final static int ORDER = 0;

	private final static int ITEM = 1;

	private final static int CUSTOMER = 2;
	
	private final static int QUOTE = 3;

	/**
	 * The owning composite, cast in the constructor. It supplies the scrolled composites, panels
	 * and pagination data used when editors are opened or the layout is recomputed.
	 */
	private YCDQuickAccess owner;

	/**
	 * Request document for the order search. It is set by go or openAdvancedOrderSearch and read
	 * later by createInputforOrderSearch as the list editor's Input, so it is null until one of
	 * those has run.
	 */
	private Document getOrderListInputXML;

	/**
	 * Item query element, replaced by getItemInput with the page's Item target model and by
	 * openItemDetailsForbarCode with a new alias query.
	 */
	private Element eItemInput = null;

	/**
	 * How the current item search was triggered: an empty string when nothing is recorded,
	 * otherwise the method given to setInvokingMethod, such as HOTKEY or TAB. It is reset to an
	 * empty string after a barcode result is handled and at the end of callCompleteItemList.
	 */
	private String apiInvokingMethod = "";

	/**
	 * True while an item lookup started by handleItemSearchAction is running. While it is true,
	 * handleItemSearchAction starts no new lookup. It is cleared when translateBarCode or an item
	 * list API completes or fails.
	 */
	private boolean translateInProcess = false;

	/**
	 * Set by setInvokingMethod for any method other than TAB. It is read when translateBarCode
	 * finds no item: if it is set, a plain item list query runs instead, and the flag is then
	 * cleared.
	 */
	private boolean performSearch = false;
	/**
	 * Announcements whose panels are shown, keyed by InboxKey, so that a later update can tell new
	 * OPEN entries from CLOSED entries that are already known.
	 */
	private TreeMap<String,Element> announcementsTreeMap; 
	/**
	 * The various types in which item search needs to happen.
	 * <ul>
	 * <li>DB : Just the basic database search. (default)
	 * <li>INDEX: Item search with index search.
	 * </ul>
	 */
	private String itemSearchType = "DB";
	
	/**
	 * The getOrderList API Input for Quote Stored.
	 */
	private Document getQuoteSearchAndListInput;

	/**
	 * The composite must be a YCDQuickAccess; any other type makes this cast throw
	 * ClassCastException.
	 */
	public YCDQuickAccessBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		owner = (YCDQuickAccess) ownerComposite;
	}

	public void init() {

	}

	/*
	 * Gets the organization code to be used by a user defined wizard tag.
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior
	 */
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * API completion handling code.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// Dispatch by API name happens only when the base handling returns false.
		if (!handleBaseApiCompletion(ctx, true)) {
			// If api execution successful do actions based on api
			// name
			// If the api has failed then no action to be done.

			if (ctx.getInvokeAPIStatus() < 0) {
				if ("translateBarCode".equalsIgnoreCase(ctx.getApiName())
						|| YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering")
						|| YRCPlatformUI.equals(ctx.getApiName(), "GetItemListForOrderingNoAvail")) {
					translateInProcess = false;
				}
				return;
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderList")) {
				// Order search result: one order opens a summary or entry editor, and any other
				// count opens the order list.
				determineAction(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getItemListForOrdering")
					|| YRCPlatformUI.equals(ctx.getApiName(),
							"GetItemListForOrderingNoAvail")
					|| YRCPlatformUI.equals(ctx.getApiName(),
							"searchCatalogIndex")
					|| YRCPlatformUI
							.equals(ctx.getApiName(), "searchCatalogIndexNoAvail")) {

				// Covers the database and catalog index item searches, each with and without
				// availability.
				determineActionItem(ctx);
				translateInProcess = false;
			} else if ("translateBarCode".equalsIgnoreCase(ctx.getApiName())) {
				// The translateBarCode output decides between an alias search, an exact item
				// search and a fallback query.
				Element outElement = ctx.getOutputXml().getDocumentElement();
				openItemDetailsForbarCode(outElement);
				translateInProcess = false;
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCustomerList")) {

				// Customer result: exactly one customer opens its details, and any other count
				// opens the customer search editor.
				openCustomerSearch(ctx.getOutputXml().getDocumentElement());
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getQuoteList")) {
				determineQuoteAction(ctx);
			}

		}
	}

	/**
	 * Shows a message asking to refine the search criteria when an API fails
	 * with the error code "None" or with an SQL exception.
	 * 
	 * @param eError
	 * 
	 * @param ctx
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior
	 */
	
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {		

		// Both error codes produce the same refine-criteria message, and returning true reports
		// the error as handled. Every other error code returns false.
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "None") || YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "com.ibm.db2.jcc.a.SqlException")) {
			
			YRCPlatformUI.showError("Please_Refine_Search_Criteria" , "Unable_To_Complete_Search_Refine_Criteria_Before_Continuing");
           return true;

		} else {
			return false;
		}

	}

	/**
	 * A TotalOrderList of exactly 1 opens that quote's summary. Any other count, including 0 or
	 * 25, opens the quote list with these results.
	 */
	private void determineQuoteAction(YRCApiContext ctx) {
		Element orderList = ctx.getOutputXml().getDocumentElement();
		YRCPlatformUI.trace("The order list is "
				+ YRCXmlUtils.getString(orderList));
		int totalNoOfOrders = YRCXmlUtils.getIntAttribute(orderList,
				"TotalOrderList");

		if (totalNoOfOrders == 1) {
			openQuoteSummary(orderList);
		} else {
			openQuoteSearchAndList(orderList);
		}
	}

	/**
	 * Opens the "Quote Entry View Mode" for the given orderList element
	 */
	private void openQuoteSummary(Element orderList) {
		// The first child element of the list is taken as the single quote.
		Element orderElement = YRCXmlUtils.getFirstChildElement(orderList);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor" , new YRCEditorInput(orderElement, YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_SUMMARY"));

	}

	/*
	 * Method to initialize the page
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	public void initPage() {
		// The call center application and the store application each check their own permission.
		// Any other application type keeps the customer panel available.
		boolean isAvailable = true;
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			isAvailable = YRCPlatformUI.hasPermission("ycdRCP0200");
		} else if (YCDApplicationContext.getInstance().isStoreApplication()) {
			isAvailable = YRCPlatformUI.hasPermission("SOPSOM0200");
		}
		if (isAvailable) {
			// The element is newly created and so has no CustomerType, which means the check below
			// fills it from the YCD_DEFAULT_CUST_SRCH rule.
			Element eCustomerInput = YRCXmlUtils
					.createDocument("Customer").getDocumentElement();
			// A rule value of N hides the customer type label and radio buttons. Any other value
			// shows them.
			String hideCustomerType = getDocRule(
					"YCD_DISP_CUST_SRCH_TYPE", YCDApplicationContext
							.getInstance().getSalesOrderDocumentType());
			hideCustomerType(YRCPlatformUI.equals(hideCustomerType, "N"));

			if (YRCPlatformUI.isVoid(eCustomerInput
					.getAttribute("CustomerType"))) {
				eCustomerInput
						.setAttribute(
								"CustomerType",
								getDocRule(
										"YCD_DEFAULT_CUST_SRCH",
										YCDApplicationContext
												.getInstance()
												.getSalesOrderDocumentType()));
			}
			// Organization name fields stay visible only for customer type 01.
			// hideBusinessCriteria also resets customer_input, so the setModel that follows must
			// stay after it, or the default type set above would be lost.
			hideBusinessCriteria(!YRCPlatformUI.equals(eCustomerInput
					.getAttribute("CustomerType"), "01"));
			setModel("customer_input", eCustomerInput);
		} else {
			hideCustomerPanel();
		}
		// Announcements, panel choice and enterprise visibility are applied first, and the minimum
		// size of the scrolled area is computed last, so that it reflects the panels that are
		// hidden.
		repaintExistingAnnouncements();
		showEntitlementPanel();
		determineVisibilityOfEnterpriseCode();
		owner.scrolledComposite.setMinSize((getControl("mainComposite")
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true)));
		owner.scrolledComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
	}	
	
	
	
	

		/**
		 * The store application always hides the enterprise selector. Otherwise the selector is
		 * shown and filled only when the user has more than one enterprise.
		 */
		private void determineVisibilityOfEnterpriseCode() {
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				hideOrShowControl(owner.pnlEnterpriseContainer,false); 
			}
			else{
				if(YCDApplicationContext.getInstance().userHasMultipleEnterprises()){
					setModelForEnterpriseCode();
				}
				else{
					hideOrShowControl(owner.pnlEnterpriseContainer,false); 
				}
			}

		}

		/**
		 * Binds the user's enterprise list to OrgList for the enterprise selection control.
		 */
		private void setModelForEnterpriseCode() {
			Element enterpriseList =YCDApplicationContext.getInstance().getEnterpriseList();
			setModel("OrgList", enterpriseList);
			
		}

	/**
	 * Draws panels from the map held by YCDAnnouncementUtility, which goes through the TreeMap
	 * branch of createAnnouncementPanels, then keeps the same map for later updates.
	 */
	private void repaintExistingAnnouncements() {
		 createAnnouncementPanels(YCDAnnouncementUtility.getAnnouncementMap());
		 /**
		  * The tree map is kept so that panels can be removed or closed
		  * on later announcement updates.
		  */
		 announcementsTreeMap = YCDAnnouncementUtility.getAnnouncementMap();
	}

	/**
	 * Handles Item Search
	 * 
	 */
	public void handleItemSearchAction() {

		// Records the item slot before any item call, because goForItemList and the list editor
		// rely on the owner's item pagination data.
		owner.setPagination(ITEM);

		Element input = null;

		// An INDEX search reads the itemBrowser model. Any other type reads the Item model.
		if (YRCPlatformUI.equals(itemSearchType, "INDEX")) {
			input = getTargetModel("itemBrowser", true);
		} else {
			input = getTargetModel("Item", true);
		}

		// CallingOrganizationCode is removed from a clone, so that a model with only that
		// attribute counts as blank without changing the real model.
		Element cloneInputElem = (Element) input.cloneNode(true);
		cloneInputElem.removeAttribute("CallingOrganizationCode");

		if (!YCDXMLUtils.isBlankElement(cloneInputElem)) {
			if (YRCPlatformUI.equals(itemSearchType, "INDEX")) {
				callSearchCatalogIndex(getItemIndexInput(input));
			} else {
				// With no trigger recorded, the search is treated as a hotkey search, which also
				// sets performSearch.
				if (YRCPlatformUI.isVoid(apiInvokingMethod)) {
					setInvokingMethod("HOTKEY");
				}
				// No new lookup starts while one is running. If the running lookup was started by
				// TAB, it is switched to HOTKEY, so that its completion can run the fallback
				// query.
				if (!translateInProcess) {

					// An empty item ID field means a plain item list query. Otherwise the flag is
					// raised and either translateBarCode or a complete item list lookup runs,
					// depending on the YCD_CALL_TRANSLATE_BAR_CODE_API rule.
					if (YRCPlatformUI.isVoid(getFieldValue("txtItemIDDescription"))) {
						goForItemList(getItemInput("getItemListForOrdering"));
					} else {

						translateInProcess = true;
						if (isBarCodeTranlationAllowed()) {
							callTranslateBarCodeApi(getItemInput(
									"translateBarCode").getDocumentElement());
						} else {
							callCompleteItemList(getItemInput(
									"translateBarCode").getDocumentElement());
						}

					}

				} else if (YRCPlatformUI.equals(apiInvokingMethod, "TAB")) {
					setInvokingMethod("HOTKEY");
				}
			}
		} else {
			// With blank criteria, the item search editor opens with no result unless the trigger
			// was TAB.
			if (!YRCPlatformUI.equals(apiInvokingMethod, "TAB")) {
				Element itemList = null;
				openItemSearchAndList(itemList);
			}
		}

	}

	/**
	 * Invoked when the API completes. Determines whether to open an editor or
	 * not.
	 * 
	 * @param ctx
	 * 
	 * 
	 */
	private void determineAction(YRCApiContext ctx) {
		// TotalOrderList decides the editor: a count of 1 opens the single order, and 0 or several
		// results open the list with SearchPerformed set.
		Element orderList = ctx.getOutputXml().getDocumentElement();
		YRCPlatformUI.trace("The order list is "
				+ YRCXmlUtils.getString(orderList));
		int totalNoOfOrders = YRCXmlUtils.getIntAttribute(orderList,
				"TotalOrderList");		

		if (totalNoOfOrders == 1) {			

			/**
			 * 
			 * If the Total number of Orders is equal to 1, Find out whether the
			 * Order returned is a Draft Order or not.
			 * 
			 * If it is a DraftOrder, send the order to Order Entry, else send
			 * the order to Order Summary.
			 * 
			 */
			Element orderElement = YRCXmlUtils.getChildElement(orderList,
					"Order");
			// DraftOrderFlag N opens the order summary and Y opens order entry. Any other value
			// opens no editor.
			if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase(
					"N")) {
				openOrderSummary(orderList);
			}else if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase(
					"Y")) {

				
				
				openOrderEntry(orderList);
			}
			
		} else {
			openOrderSearchAndList(orderList, true);
		}
	}

	/**
	 * Determines whether to open the single Item Details or the ItemSearch .
	 * 
	 * @param ctx
	 * 
	 * 
	 */
	private void determineActionItem(YRCApiContext ctx) {
		// For INDEX output the items sit in a nested ItemList and the count is TotalHits on the
		// outer element. CallingOrganizationCode is copied down because openItemDetails reads it
		// from the list element. For database output the element itself is the list, and the count
		// is TotalItemList.
		Element output = ctx.getOutputXml().getDocumentElement();
		Element itemList = output;

		int totalNoOfItems = 0;
		if (YRCPlatformUI.equals(itemSearchType, "INDEX")) {
			itemList = YRCXmlUtils.getChildElement(output, "ItemList");
			itemList.setAttribute("CallingOrganizationCode", output
					.getAttribute("CallingOrganizationCode"));
			totalNoOfItems = YRCXmlUtils.getIntAttribute(output, "TotalHits");
		} else {
			totalNoOfItems = YRCXmlUtils.getIntAttribute(itemList,
					"TotalItemList");
		}

		// A single hit opens item details. Otherwise the whole output goes to
		// openItemSearchAndList, which unwraps ItemList again for INDEX.
		if (totalNoOfItems == 1) {
			openItemDetails(itemList);
		} else {
			openItemSearchAndList(output);
		}
	}

	/**
	 * Function to handle Orders in case item id/Description is left blank and
	 * the other fields are not empty.
	 * 
	 * 
	 */
	public void go() {
		// Validation errors stop the search before any input is built.
		if (hasError()) {
			showError();
		} else {
			// Every quick order search asks for non-draft orders by stamping DraftOrderFlag N on
			// the request.
			String draftOrderFlag = "N";
			Element elemOrderInput = getTargetModel("Order", true);
			// EnterpriseCode is removed from a clone to test for real criteria. If only the
			// enterprise is set, no API call is made and the advanced order search opens empty.
			Element cloneOrderInput = (Element) elemOrderInput.cloneNode(true);
			cloneOrderInput.removeAttribute("EnterpriseCode");
			if (cloneOrderInput.hasAttributes()) {
				// Stored in the field, because the getOrderList completion builds the list editor
				// input from this request.
				getOrderListInputXML = YCDInputXMLUtils
						.getGetOrderListQuickAccessInputXML(elemOrderInput,
								YCDApplicationContext.getInstance()
										.getSalesOrderDocumentType());
				getOrderListInputXML.getDocumentElement().setAttribute(
						"DraftOrderFlag", draftOrderFlag);
				owner.setPagination(ORDER);
				YRCApiContext ctxGetOrderListApi = new YRCApiContext();
				ctxGetOrderListApi.setApiName("getOrderList");
				ctxGetOrderListApi.setInputXml(getOrderListInputXML);
				// The call uses the order search wizard's form id and requests pagination.
				ctxGetOrderListApi
						.setFormId(YCDOrderSearchandListBehavior.WIZARD_ID);
				ctxGetOrderListApi.setPaginationRequired(true);
				callApi(ctxGetOrderListApi);
			} else {
				owner.setPagination(ORDER);
				openAdvancedOrderSearch();
			}
		}
	}

	/**
	 * Inner method to open Advanced Order Search
	 */
	public void openAdvancedOrderSearch() {
		// Builds the same request shape as go, passing the flag to the three-argument helper
		// instead of setting it afterwards.
		String draftOrderFlag = "N";
		Element elemOrderInput = getTargetModel("Order", true);
		getOrderListInputXML = YCDInputXMLUtils
				.getGetOrderListQuickAccessInputXML(elemOrderInput,
						draftOrderFlag, YCDApplicationContext.getInstance()
								.getSalesOrderDocumentType());
		/**
		 * If user has multiple enterprises, the selected org/enterprise code
		 * would be set on the document.
		 */
		
		String enterpriseCode = getSelectedEnterpriseCode();		
		// When an enterprise is selected, it replaces the request's EnterpriseCode. Otherwise the
		// code from the model stays.
		if(!YRCPlatformUI.isVoid(enterpriseCode)){
			getOrderListInputXML.getDocumentElement().setAttribute("EnterpriseCode",
					enterpriseCode);	
		} 
		
		// An empty OrderList with SearchPerformed left unset opens the editor without results.
		Document temp = YRCXmlUtils.createFromString("<OrderList/>");
		openOrderSearchAndList(temp.getDocumentElement(), false);
	}

	/**
	 * Opens the editor for the Order Search and List with the given orderList
	 * Element.
	 * 
	 * @param orderList
	 */
	private void openOrderSearchAndList(Element orderList,
			boolean bSearchPerformed) {

		// Reads getOrderListInputXML, so go or openAdvancedOrderSearch must have set it first.
		Element orderSearchInput = createInputforOrderSearch(orderList);
		// Open editor method
		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();
		// creating ConfigInputData
		Element orderSearchConfigElem = YRCXmlUtils
				.createFromString("<Order LookupMode='N'/>").getDocumentElement();
		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);

		// creating PaginationData
		orderSearchConfigData.put("PaginationData", owner.getPaginationData());
		// The key element has empty OrderHeaderKey and OrderNo values, with the Input and Output
		// document as the editor's data.
		YRCEditorInput editorInput = new YCDEditorInput(
				YRCXmlUtils
						.createFromString(
								"<Order OrderHeaderKey='' IsOrderEntry='N' OrderNo=\"\"/>").getDocumentElement(),
				orderSearchInput, YCDEditorStore
						.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData);
		// SearchPerformed Y is set only on the path from an API result, not on the empty advanced
		// search.
		if (bSearchPerformed) {
			editorInput.getXml().setAttribute(
					"SearchPerformed", "Y");

		}
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor",
				editorInput);

		// After opening, each open editor is checked. One whose input equals the new input and
		// that is an order search editor gets updateEditorInput, so an editor that was already
		// open shows the new results.
		IWorkbenchPage activePage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		// Get all the editors that are already open

		IEditorReference[] editorReferences = activePage.getEditorReferences();

		// An exception from one editor reference skips that reference, and the loop goes on with
		// the next.
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();

				if ((tEditorInput instanceof YRCEditorInput)
						&& editorInput.equals(tEditorInput)) {
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);
					if ((tEditor != null) && (tEditor instanceof YCDOrderSearchEditor)) {
						((YCDOrderSearchEditor) tEditor)
								.updateEditorInput(editorInput);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Opens the editor for the Quote Search and List with the given orderList
	 * Element.
	 * 
	 * @param orderList
	 */
	private void openQuoteSearchAndList(Element orderList) {

		// Reads getQuoteSearchAndListInput, so handleQuoteSearchAction must have set it first.
		// Pagination comes from the owner's quote pagination data.
		Element orderSearchInput = createInputforQuoteSearch(orderList);
		// Open editor method
		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();
		// creating ConfigInputData
		Element orderSearchConfigElem = YRCXmlUtils.createFromString(
				"<Order LookupMode='N'/>").getDocumentElement();
		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);

		// creating PaginationData
		orderSearchConfigData.put("PaginationData", owner.getQuotePaginationData());
		YRCEditorInput editorInput = new YCDEditorInput(
				YRCXmlUtils
						.createFromString(
								"<Order OrderHeaderKey='' OrderName='' />").getDocumentElement(),
				orderSearchInput, YCDEditorStore
						.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_QUOTE_SEARCH", orderSearchConfigData);
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor",
				editorInput);

		// Same refresh pass as for orders: an open quote search editor with an equal input gets
		// updateEditorInput.
		IWorkbenchPage activePage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		// Get all the editors that are already open
		IEditorReference[] editorReferences = activePage.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();
				if ((tEditorInput instanceof YRCEditorInput)
						&& editorInput.equals(tEditorInput)) {
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);
					if ((tEditor != null)
							&& (tEditor instanceof YCDQuoteSearchEditor)) {
						((YCDQuoteSearchEditor) tEditor)
								.updateEditorInput(editorInput);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	
	/**
	 * Builds an Order element named getOrderList, with an Input child holding the stored request
	 * and an Output child holding the result list.
	 */
	private Element createInputforOrderSearch(Element orderList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Order/>");

		Element editorInputElement = editorInputXml.getDocumentElement();

		editorInputElement.setAttribute("Name", "getOrderList");

		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), getOrderListInputXML.getDocumentElement());

		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), orderList);

		return editorInputXml.getDocumentElement();
	}
	
	/**
	 * Same shape as createInputforOrderSearch, with the stored quote request as Input.
	 */
	private Element createInputforQuoteSearch(Element orderList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Order/>");

		Element editorInputElement = editorInputXml.getDocumentElement();

		editorInputElement.setAttribute("Name", "getOrderList");

		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), getQuoteSearchAndListInput.getDocumentElement());

		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), orderList);

		return editorInputXml.getDocumentElement();
	}

	/**
	 * Opens the "Order Entry View Mode" for the given orderList element
	 */
	private void openOrderSummary(Element orderList) {
		// Opens the order editor on the list's first child element, in view mode.
		Element orderElement = YRCXmlUtils.getFirstChildElement(orderList);
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(orderElement, YCDEditorStore
						.getOrderEditorComparisonAttrs(),
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * Open the order entry for the Order Element passed as parameter
	 * 
	 * @param orderList
	 */
	private void openOrderEntry(Element orderList) {
		// The order entry editor input is keyed on OrderHeaderKey only.
		Element orderElement = YRCXmlUtils.getFirstChildElement(orderList);

		YRCEditorInput in = new YRCEditorInput(orderElement, new String[] {
				"OrderHeaderKey", }, "YCD_TASK_ORDER_ENTRY");

		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
	}

	/**
	 * Method to open item search and list
	 * 
	 * 
	 * @param input
	 */

	private void openItemSearchAndList(Element input) {
		// INDEX input wraps its items in ItemList, which is taken out first. Style items are
		// filtered before counting, so the count reflects what would be shown.
		Element itemList = input;
		if (YRCPlatformUI.equals(itemSearchType, "INDEX")) {
			itemList = YRCXmlUtils.getChildElement(input, "ItemList");
		}
		/**
		 * Style Items should not be displayed on Item List Page.
		 */
		if (itemList != null) {
			handleStyleItemsSearched(itemList);
		}
		Iterator childIterator = YRCXmlUtils.getChildren(itemList);
		int noOfChildren = 0;
		// Counting stops at two, because only "exactly one" matters. For example, five items stop
		// the loop at 2 and open the list, while a list reduced to one item by the style filter
		// opens item details.
		while (childIterator.hasNext() && noOfChildren != 2) {
			noOfChildren++;
			childIterator.next();
		}
		if (noOfChildren == 1) {
			openItemDetails(itemList);
		} else {
			// The list editor gets the unfiltered input element, including the INDEX wrapper.
			Element itemSearchInput = createInputforItemSearch(input);

			// Open editor method
			HashMap<String, Object> itemSearchConfigData = new HashMap<String, Object>();
			// creating ConfigInputData

			Element itemSearchConfigElem;

			// SearchType is passed so the editor knows whether these results came from INDEX or
			// the database.
			itemSearchConfigElem = YRCXmlUtils
					.createFromString(
							"<Item LookupMode='N' SearchType='"
									+ itemSearchType + "' />").getDocumentElement();

			itemSearchConfigData.put("ConfigInputData", itemSearchConfigElem);

			// creating PaginationData
			itemSearchConfigData.put("PaginationData", owner.getPaginationData());

			// Any open item search editor is closed first, so that the new input opens in a new
			// editor.
			YRCPlatformUI.closeEditor(YCDEditorStore
					.getItemSearchEditorId(), false);

			YCDEditorInput temp = new YCDEditorInput(itemSearchInput,
					new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH",
					itemSearchConfigData);

			temp.setName("Item");

			YCDEditorInputUtils
					.openEditor(
							YCDEditorStore
									.getItemSearchEditorId(),
							temp);
		}

	}

	/**
	 * 
	 * This method is responsible to modify the output getItemListForOrdering
	 * API. This took care of excluding the Style Item from Item List
	 * 
	 * @param itemList
	 * 
	 */
	private void handleStyleItemsSearched(Element itemList) {
		// Collects the ItemIDs of items whose PrimaryInformation, at any depth, has IsModelItem
		// set.
		ArrayList<String> alModelItems = new ArrayList<String>();
		NodeList nodeList = itemList.getElementsByTagName("PrimaryInformation");
		boolean isModelItem;
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element nodeElement = (Element) nodeList.item(i);
			isModelItem = YRCXmlUtils.getBooleanAttribute(nodeElement,
					"IsModelItem");
			if (isModelItem) {
				String itemId = ((Element) nodeElement.getParentNode())
						.getAttribute("ItemID");
				alModelItems.add(itemId);
			}
		}
		// With no model items, each item is removed when its ID differs from the typed text and
		// one of its attribute group types has ClassificationPurposeCode DISTINCT_ATTRIBUTES. An
		// exact match to the typed text is always kept.
		if (alModelItems.isEmpty()) {
			String itemID;
			Iterator iter = YRCXmlUtils.getChildren(itemList);
			while (iter.hasNext()) {
				Element itemElement = (Element) iter.next();
				itemID = itemElement.getAttribute("ItemID");
				if (!itemID.equals(((Text) getControl("txtItemIDDescription"))
						.getText())) {
					Element itemAttributeGroupTypeList = YRCXmlUtils
							.getChildElement(itemElement,
									"ItemAttributeGroupTypeList");
					Iterator iterAttributeGroup = YRCXmlUtils
							.getChildren(itemAttributeGroupTypeList);
					while (iterAttributeGroup.hasNext()) {
						Element itemAttributeGroup = (Element) iterAttributeGroup
								.next();
						String classificationCode = itemAttributeGroup
								.getAttribute("ClassificationPurposeCode");
						if ("DISTINCT_ATTRIBUTES"
								.equalsIgnoreCase(classificationCode)) {
							// Once an item is removed, its remaining attribute groups need no
							// check.
							itemList.removeChild(itemElement);
							break;
						}
					}
				}
			}

		} else {
			// With model items present, each item whose ClassificationCodes Model names one of
			// them is removed. For example, if M1 is a model, an item with Model M1 is removed and
			// M1 itself stays.
			Iterator iter = YRCXmlUtils.getChildren(itemList);
			while (iter.hasNext()) {
				Element itemElement = (Element) iter.next();
				Element classificationCodeElement = YRCXmlUtils
						.getChildElement(itemElement, "ClassificationCodes");
				String modelItem = classificationCodeElement
						.getAttribute("Model");
				if (alModelItems.contains(modelItem)) {
					itemList.removeChild(itemElement);
				}
			}
		}
	}

	/**
	 * The Input child is rebuilt from the page models: the catalog index request from the
	 * itemBrowser model, or the getItemListForOrdering request from getItemInput, which also
	 * updates eItemInput. The Output child holds the result.
	 */
	private Element createInputforItemSearch(Element itemList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Item/>");

		Element editorInputElement = editorInputXml.getDocumentElement();

		if (YRCPlatformUI.equals(itemSearchType, "INDEX")) {
			editorInputElement.setAttribute("Name", "searchCatalogIndex");
			YRCXmlUtils.importElement(YRCXmlUtils.createChild(
					editorInputElement, "Input"), getItemIndexInput(null)
					.getDocumentElement());
		} else {
			editorInputElement.setAttribute("Name", "getItemListForOrdering");
			YRCXmlUtils.importElement(YRCXmlUtils.createChild(
					editorInputElement, "Input"), getItemInput("")
					.getDocumentElement());
		}
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), itemList);

		return editorInputXml.getDocumentElement();

	}

	/**
	 * Opens the item details in Item editor
	 * 
	 * @param itemList
	 */
	private void openItemDetails(Element itemList) {
		// Currency and CallingOrganizationCode are copied from the list onto the first item, so
		// that the item editor has them. The editor key holds only ItemID.
		String currency = itemList.getAttribute("Currency");
		String callingOrganizationCode = itemList.getAttribute("CallingOrganizationCode");
		Element itemElement = YRCXmlUtils.getFirstChildElement(itemList);
		itemElement.setAttribute("Currency", currency);
		itemElement.setAttribute("CallingOrganizationCode",
				callingOrganizationCode);
		// set it in editor input key comparison attribute
		String selectedItemID = itemElement.getAttribute("ItemID");
		Element itemKey = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		itemKey.setAttribute("ItemID", selectedItemID);
		YRCEditorInput edIn = new YRCEditorInput(itemElement, itemKey,
				new String[] { "ItemID" }, "ItemDetails");
		edIn.setName("ItemDetails");
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn);
	}

	/**
	 * The main method that calls the API searchCatalogIndex
	 * 
	 * @param doc
	 */
	private void callSearchCatalogIndex(Document doc) {
		// When the YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY rule is false, searchCatalogIndex is
		// called, with cached availability if YCD_ITEM_SRCH_CACHED_AVAIL is true. When the rule is
		// true, searchCatalogIndexNoAvail is called.
		YRCApiContext context = new YRCApiContext();
		// call the appropriate API
		if (!YRCXmlUtils
				.getBoolean(getRuleWithUsersEnterpriseCode("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"))) {
			context.setApiName("searchCatalogIndex");
			if (YRCXmlUtils
					.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ITEM_SRCH_CACHED_AVAIL"))) {
				// getItemIndexInput always creates the nested Item element, so it is present here.
				Element itemElem = YRCXmlUtils.getChildElement(doc
						.getDocumentElement(), "Item");
				itemElem.setAttribute("GetAvailabilityFromCache", "Y");
			}

		} else {
			context.setApiName("searchCatalogIndexNoAvail");
		}
		context.setInputXml(doc);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		callApi(context);
	}

	/**
	 * This method calls the getItemListForOrdering API
	 * 
	 * 
	 * @param doc
	 */
	private void goForItemList(Document doc) {
		// The same rules choose between getItemListForOrdering, with an optional
		// GetAvailabilityFromCache flag on the root, and GetItemListForOrderingNoAvail.
		YRCApiContext ctxGetItemListApi = new YRCApiContext();

		if (!YRCXmlUtils
				.getBoolean(getRuleWithUsersEnterpriseCode("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"))) {
			ctxGetItemListApi.setApiName("getItemListForOrdering");
			if (YRCXmlUtils
					.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ITEM_SRCH_CACHED_AVAIL"))) {
				doc.getDocumentElement().setAttribute(
						"GetAvailabilityFromCache", "Y");
			}
		} else {
			ctxGetItemListApi.setApiName("GetItemListForOrderingNoAvail");
		}
		owner.setPagination(ITEM);
		ctxGetItemListApi.setInputXml(doc);
		ctxGetItemListApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		ctxGetItemListApi.setPaginationRequired(true);
		ctxGetItemListApi.setShowError(false);
		callApi(ctxGetItemListApi);
	}

	public void callTranslateBarCodeApi(Element e) {

		// The typed ItemID is sent as barcode data, and the enterprise code fills both
		// organization arguments.
		String tBarCodeData = e.getAttribute("ItemID");
		String tOrganizationCode = "";

		tOrganizationCode = YCDApplicationContext.getInstance()
				.getEnterpriseCode();

		Document translateBarCodeInput = YCDInputXMLUtils
				.getInputForTranslateBarCodeApi(tBarCodeData,
						tOrganizationCode, tOrganizationCode);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("translateBarCode");
		context.setInputXml(translateBarCodeInput);
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard");
		callApi(context);

	}

	private void callCompleteItemList(Element documentElement) {

		// The organization is the store in the store application and the enterprise in the call
		// center application. Otherwise it stays an empty string.
		String tBarCodeData = documentElement.getAttribute("ItemID");
		String tOrganizationCode = "";
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			tOrganizationCode = YCDApplicationContext.getInstance().getStore();
		} else if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			tOrganizationCode = YCDApplicationContext.getInstance()
					.getEnterpriseCode();
		}
		// A TAB trigger makes no call. Either way, both flags are reset before returning.
		if (!"TAB".equals(apiInvokingMethod)) {
			Document itemElem = YCDInputXMLUtils.getCompleteList(
					tOrganizationCode, tBarCodeData);
			YRCApiContext context = new YRCApiContext();
			if (!YRCXmlUtils
					.getBoolean(getRuleWithUsersEnterpriseCode("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"))) {
				context.setApiName("getItemListForOrdering");
			} else {
				context.setApiName("GetItemListForOrderingNoAvail");
			}
			context.setInputXml(itemElem);
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard");
			context.setShowError(false);
			callApi(context);

			translateInProcess = true;
		}

		apiInvokingMethod = "";
		translateInProcess = false;

	}

	/**
	 * This method determines whether to call complete and translate
	 * translateBarCode API
	 * 
	 * @return
	 */
	private boolean isBarCodeTranlationAllowed() {

		// Translation runs only when the rule value is exactly Y. A missing rule or any other
		// value uses the complete item list lookup.
		return "Y".equals(getRule("YCD_CALL_TRANSLATE_BAR_CODE_API")) ? true
				: false;

	}

	/**
	 * This method opens the Item Details view or search list from the
	 * output of the translateBarCode API
	 * 
	 * @param outElement
	 */
	private void openItemDetailsForbarCode(Element outElement) {
		// More than one ItemContextualInfo means the barcode matched several items. An alias query
		// is then built from the enterprise's alias name and the ItemID in the Item model, and
		// sent as an item list search.
		if (outElement.getElementsByTagName("ItemContextualInfo").getLength() > 1) {
			String tOrganizationCode = "";
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				tOrganizationCode = YCDApplicationContext.getInstance()
						.getStore();
			} else if (YCDApplicationContext.getInstance()
					.isCallCenterApplication()) {
				tOrganizationCode = YCDApplicationContext.getInstance()
						.getEnterpriseCode();
			}
			String itemAlias = YCDApplicationContext.getInstance()
					.getItemAlias(
							YCDApplicationContext.getInstance()
									.getEnterpriseCode());
			eItemInput = YRCXmlUtils.createDocument("Item")
					.getDocumentElement();
			Element itemAliasList = YRCXmlUtils.createChild(eItemInput,
					"ItemAliasList");
			Element itemAliasElement = YRCXmlUtils.createChild(itemAliasList,
					"ItemAlias");
			itemAliasElement.setAttribute("AliasName", itemAlias);
			itemAliasElement.setAttribute("AliasValue", getTargetModel("Item",
					true).getAttribute("ItemID"));

			eItemInput.setAttribute("CallingOrganizationCode", tOrganizationCode);
			Document doc = eItemInput.getOwnerDocument();
			goForItemList(doc);

		} else if (!(YRCPlatformUI.isVoid((Element) outElement
				.getElementsByTagName("ItemContextualInfo").item(0)))) {
			Element tItem = (Element) outElement.getElementsByTagName(
					"ItemContextualInfo").item(0);
			String tItemId = tItem.getAttribute("ItemID");
			Element eItem = getTargetModel("Item", true);
			eItem.setAttribute("ItemIDDescription", tItemId);
			eItem.setAttribute("ItemID", tItemId);

			String tOrganizationCode = "";
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				tOrganizationCode = YCDApplicationContext.getInstance()
						.getStore();
			} else if (YCDApplicationContext.getInstance()
					.isCallCenterApplication()) {
				tOrganizationCode = YCDApplicationContext.getInstance()
						.getEnterpriseCode();
			}

			if (eItem.hasAttributes()) {
				Document doc = getExactItemSearchInput(tOrganizationCode,
						tItem);
				YCDInputXMLUtils.addDeliveryServiceAndServiceOptionsToExcludeList(doc.getDocumentElement());
				goForItemList(doc);
			} else {
				Element itemList = YRCXmlUtils.createDocument("ItemList")
						.getDocumentElement();
				openItemSearchAndList(itemList);
			}

		} else {
			// No match: a TAB trigger only clears performSearch. Otherwise, when performSearch is
			// set, a plain item list query runs once and the flag is cleared.
			if ("TAB".equals(apiInvokingMethod)) {
				performSearch = false;
			} else if (performSearch) {
				Document doc = getItemInput("getItemListForOrdering");
				goForItemList(doc);
				performSearch = false;
			}
		}
		// The trigger is cleared after every barcode result, so the next search starts unset.
		apiInvokingMethod = "";

	}

	/**
	 * Returns a document with ItemID, UnitOfMeasure and
	 * CallingOrganizationCode. This is used when the translateBarCode API
	 * retrieves exactly one barcode.
	 * 
	 * @return
	 */
	private Document getExactItemSearchInput(String organizationCode,
			Element item) {
		// Builds an Item request with ItemID, the item's InventoryUOM as UnitOfMeasure, and the
		// calling organization.
		Element toReturn = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		toReturn.setAttribute("ItemID", item.getAttribute("ItemID"));
		toReturn.setAttribute("UnitOfMeasure", item
				.getAttribute("InventoryUOM"));
		toReturn.setAttribute("UnitOfMeasure", item
				.getAttribute("InventoryUOM"));
		toReturn.setAttribute("CallingOrganizationCode", organizationCode);

		return toReturn.getOwnerDocument();
	}

	/**
	 * The store application uses the store. Every other application uses the enterprise code.
	 */
	private String getCallingOrganizationCode() {
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			return YCDApplicationContext.getInstance().getStore();
		} else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	/**
	 * A null input falls back to the itemBrowser model. The model element is changed in place and
	 * its owner document is returned, so the request is the bound model itself.
	 */
	private Document getItemIndexInput(Element input) {
		if (YRCPlatformUI.isVoid(input)) {
			input = getTargetModel("itemBrowser", true);
		}
		Element inputItem = YRCXmlUtils.getChildElement(input, "Item");
		// The nested Item is created when it is missing, which lets later code set flags on it
		// without a check.
		if (YRCPlatformUI.isVoid(inputItem)) {
			inputItem = YRCXmlUtils.createChild(input, "Item");
		}

		if (!YRCXmlUtils
				.getBoolean(getRuleWithUsersEnterpriseCode("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"))
				&& YRCXmlUtils
						.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ITEM_SRCH_CACHED_AVAIL"))) {
			inputItem.setAttribute("GetAvailabilityFromCache", "Y");
		}

		inputItem.setAttribute("IsForOrdering", "N");
		inputItem.setAttribute("IgnoreInvalidItems", "N");
		// Outside the call center application, the store becomes the calling organization and is
		// added as the only ShipNode.
		if (!YCDApplicationContext.getInstance().isCallCenterApplication()) {
			inputItem.setAttribute("CallingOrganizationCode",
					YCDApplicationContext.getInstance().getStore());

			Element eleShipNodes = YRCXmlUtils.createChild(inputItem,
					"ShipNodes");
			Element eleShipNode = YRCXmlUtils
					.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext
					.getInstance().getStore());
		}
		// A CallingOrganizationCode that is already set on the root is kept. It is added only when
		// absent.
		if (!input.hasAttribute("CallingOrganizationCode")) {
			input.setAttribute("CallingOrganizationCode",
					getCallingOrganizationCode());
		}
		return input.getOwnerDocument();
	}

	/**
	 * Creates and returns the Input element required to call
	 * getItemListForOrdering api.
	 * 
	 * @return
	 */
	private Document getItemInput(String sApiName) {
		// eItemInput becomes the Item target model, so every attribute set below also changes that
		// model.
		String tOrganizationCode = getCallingOrganizationCode();
		// get the target model
		eItemInput = getTargetModel("Item", true);
		eItemInput.setAttribute("IgnoreInvalidItems", "N");
		if (!eItemInput.hasAttribute("CallingOrganizationCode")) {
			eItemInput.setAttribute("CallingOrganizationCode",
					tOrganizationCode);
		}
		// The translateBarCode input needs only the typed ItemID plus the calling organization, so
		// it returns before the search filters are added.
		if (YRCPlatformUI.equals(sApiName, "translateBarCode")) {
			eItemInput
					.setAttribute("ItemID", getFieldValue("txtItemIDDescription"));
			return eItemInput.getOwnerDocument();
		}
		/**
		 * Delivery services are excluded from the getItemListForOrdering
		 * input unless an item group code is given.
		 */
		if (YRCPlatformUI.isVoid(eItemInput.getAttribute("ItemGroupCode"))) {

			YCDInputXMLUtils
					.addDeliveryServiceAndServiceOptionsToExcludeList(eItemInput); 
		} else {
			eItemInput.setAttribute("ItemGroupCode", eItemInput
					.getAttribute("ItemGroupCode"));
		}

		eItemInput.setAttribute("PurposeForDisplayClassification",
				YCDItemUtils.PurposeForDisplayClassification); 
		// ItemID uses FLIKE, and manufacturer name and description use LIKE, on a
		// PrimaryInformation child that is created if missing. For example, typing ABC sends
		// ItemID ABC with FLIKE.
		eItemInput.setAttribute("ItemID", getFieldValue("txtItemIDDescription"));
		eItemInput.setAttribute("ItemIDQryType", "FLIKE");
		Element ePrimary = YRCXmlUtils.getChildElement(eItemInput,
				"PrimaryInformation", true);
		ePrimary.setAttribute("ManufacturerName",
				getFieldValue("txtManufacturerName"));
		ePrimary.setAttribute("ManufacturerNameQryType", "LIKE");
		ePrimary.setAttribute("Description",
				getFieldValue("txtItemDescription"));
		ePrimary.setAttribute("DescriptionQryType", "LIKE");
		YCDInputXMLUtils.addItemAttributeGroupTypeFilter(eItemInput);
		return eItemInput.getOwnerDocument();

	}

	/**
	 * Method to set the search type
	 * 
	 * 
	 * @param type -
	 *            The type of the search.
	 */
	public void setItemSearchType(String type) {
		// Only INDEX changes behaviour, because every check compares against INDEX. Any other
		// value acts as a database search.
		itemSearchType = type;
	}

	/*
	 * Sets the invoking method for item search.
	 */
	public void setInvokingMethod(String method) {
		// Any trigger other than TAB sets performSearch. TAB is recorded only when nothing is
		// recorded yet, so HOTKEY followed by TAB stays HOTKEY, while TAB followed by HOTKEY
		// becomes HOTKEY.
		if (!YRCPlatformUI.equals(method, "TAB")) {
			performSearch = true;
		}

		if (YRCPlatformUI.isVoid(apiInvokingMethod)) {
			apiInvokingMethod = method;
		} else if (!YRCPlatformUI.equals(method, "TAB")) {
			apiInvokingMethod = method;
		}
	}

	public String getInvokingMethod() {
		return apiInvokingMethod;
	}

	/**
	 * Method that handles the customer search
	 */
	public void handleCustomerSearchAction() {
		owner.setPagination(CUSTOMER);
		// A clone without CallingOrganizationCode is tested for criteria, so that an organization
		// alone does not start a search.
		Element eCustomer = YCDXMLUtils
				.removeExtraElements(getTargetModel("getCustomerList"));
		Element cloneCustomerElement = (Element) eCustomer.cloneNode(true);
		if (cloneCustomerElement.hasAttribute("CallingOrganizationCode"))
			cloneCustomerElement.removeAttribute("CallingOrganizationCode");
		// With criteria, the enterprise is the default organization, and non-empty email, user ID,
		// display user ID and organization name fields get FLIKE query types.
		if (performSearch(cloneCustomerElement)) {
			if (!eCustomer.hasAttribute("CallingOrganizationCode")) {
				eCustomer.setAttribute("CallingOrganizationCode",
						YCDApplicationContext.getInstance().getEnterpriseCode());
			}

			Element eCustomerContactList = YRCXmlUtils.getChildElement(
					eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils.getChildElement(
						eCustomerContactList, "CustomerContact");
				if (!YRCPlatformUI.isVoid(eCustomerContact)
						&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("EmailID"))) {
					eCustomerContact.setAttribute("EmailIDQryType", "FLIKE");
				}
				if (!YRCPlatformUI.isVoid(eCustomerContact)
						&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID"))) {
					eCustomerContact.setAttribute("UserIDQryType", "FLIKE");
				}
				Element userElem = YRCXmlUtils.getChildElement(eCustomerContact,
						"User");
				if (!YRCPlatformUI.isVoid(userElem)
						&& !YRCPlatformUI.isVoid(userElem
								.getAttribute("DisplayUserID"))) {
					userElem.setAttribute("DisplayUserIDQryType", "FLIKE");
				}
			}
			Element eOrg = YRCXmlUtils
					.getChildElement(eCustomer, "BuyerOrganization");
			if (!YRCPlatformUI.isVoid(eOrg)
					&& !YRCPlatformUI.isVoid(eOrg.getAttribute("OrganizationName"))) {
				eOrg.setAttribute("OrganizationNameQryType", "FLIKE");
			}
			// Sends the owner document of eCustomer, so the query types set above are part of the
			// request.
			callGetCustomerList(eCustomer);
		} else {

			// With no criteria, the customer search editor opens with no list.
			openCustomerSearch(null);
		}
	}

	/**
	 * An element with no attributes and no children yields false. An element with any child yields
	 * true. An element with only attributes yields true only if one of them is neither
	 * CustomerType nor OrganizationCode, so CustomerType 01 alone gives false, and adding
	 * FirstName gives true.
	 */
	private boolean performSearch(Element eCustomerInput) {
		if (!YRCPlatformUI.isVoid(eCustomerInput)
				&& !eCustomerInput.hasAttributes()
				&& !eCustomerInput.hasChildNodes()) {
			return false;
		}
		if (eCustomerInput.hasAttributes()
				&& !eCustomerInput.hasChildNodes()) {
			NamedNodeMap temp = eCustomerInput.getAttributes();

			for ( int i = 0; i < temp.getLength(); i++ ) {
				if (!YRCPlatformUI.equals(temp.item(i).getNodeName(),
						"CustomerType")
						&& !YRCPlatformUI.equals(temp.item(i).getNodeName(),
								"OrganizationCode")) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private void openCustomerSearch(Element eCustomerList) {
		// Exactly one Customer opens the customer details editor. Any other count, or no list,
		// reopens the customer search editor.
		if (!YRCPlatformUI.isVoid(eCustomerList)
				&& (YRCXmlUtils.getChildren(eCustomerList, "Customer").size()) == 1) {
			Element eCustomer = createEditorInputForCustomer(eCustomerList);
			YCDXMLUtils.setAttributes(YRCXmlUtils.getChildElement(
					eCustomerList, "Customer"), eCustomer);
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
					new YRCEditorInput(eCustomer, YCDEditorStore
							.getCustomerEditorComparisonAttrs(),
							"YCD_TASK_CUSTOMER_DETAILS"));
		} else {
			YRCPlatformUI.closeEditor(YCDEditorStore
					.getCustomerSearchEditorId(), false);
			// StartSearch Y is set only when a result list exists. The CallingOrganizationCode of
			// the model is copied to OrganizationCode.
			Element input = getTargetModel("getCustomerList");
			if (!YRCPlatformUI.isVoid(eCustomerList))
				input.setAttribute("StartSearch", "Y");

			Element customerModel = getTargetModel("getCustomerList");
			if (customerModel.hasAttribute("CallingOrganizationCode")) {
				input.setAttribute("OrganizationCode", customerModel
						.getAttribute("CallingOrganizationCode"));
			}
			// The constant customerSearch attribute is the editor's comparison key, next to the
			// list and the owner's pagination data.
			input.setAttribute("customerSearch", "Search");

			HashMap<String, Object> customerSearchConfigData = new HashMap<String, Object>();
			customerSearchConfigData.put("CustomerList", eCustomerList);
			customerSearchConfigData.put("PaginationData", owner
					.getPaginationData());

			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor",
							new YCDEditorInput(input,
									new String[] { "customerSearch" },
									"YCD_TASK_CUSTOMER_SEARCH",
									customerSearchConfigData));
		}

	}

	/**
	 * Method to create all the input required for the customer Editor
	 * 
	 * @param eCustomerList
	 * @return
	 */
	private Element createEditorInputForCustomer(Element eCustomerList) {

		// Builds a new Customer from the first Customer element. Attributes of its first
		// BuyerOrganization, its CustomerContactList and that list's first CustomerContact are
		// copied onto matching new children through YCDXMLUtils.setAttributes.
		Element businessOrg = null;

		Element custContactList = null;

		Element custContact = null;

		Element eCustomer = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();

		Element elemCustomer = YRCXmlUtils.getChildElement(eCustomerList,
				"Customer");

		YCDXMLUtils.setAttributes(elemCustomer, eCustomer);

		businessOrg = YRCXmlUtils.getChildElement(elemCustomer,
				"BuyerOrganization");

		custContactList = YRCXmlUtils.getChildElement(elemCustomer,
				"CustomerContactList");

		custContact = YRCXmlUtils.getChildElement(custContactList,
				"CustomerContact");
		Element elemBusinessOrg = YRCXmlUtils.createChild(eCustomer,
				"BuyerOrganization");

		Element elemCustContactList = YRCXmlUtils.createChild(eCustomer,
				"CustomerContactList");

		Element elemCustContact = YRCXmlUtils.createChild(elemCustContactList,
				"CustomerContact");

		YCDXMLUtils.setAttributes(businessOrg, elemBusinessOrg);

		YCDXMLUtils.setAttributes(custContactList, elemCustContactList);

		YCDXMLUtils.setAttributes(custContact, elemCustContact);
		return eCustomer;

	}

	/**
	 * To make a call to getCustomerList API
	 * 
	 * @param eCustomer
	 */
	private void callGetCustomerList(Element eCustomer) {
		// Calls getCustomerList through the quick access wizard's form id with pagination.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCustomerList");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard");
		context.setPaginationRequired(true);
		context.setInputXml(eCustomer.getOwnerDocument());
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Method to Hide Customer Search Panel on the Screen
	 */
	private void hideCustomerPanel() {
		hideOrShowControl("pnlSearchCustomerContainer", false, true);
	}

	/**
	 * Method to hide the customer type field.
	 * 
	 * @param hideCustomerType
	 */
	private void hideCustomerType(boolean hideCustomerType) {
		// Passing true hides both the customer type label and its radio buttons. Passing false
		// shows them.
		hideOrShowControl("lblCustomerType", !hideCustomerType,
				hideCustomerType);
		hideOrShowControl("pnlRadioButtons", !hideCustomerType,
				hideCustomerType);
	}

	/**
	 * Hides the organization name search fields.
	 * 
	 * @param hideCriteria
	 */
	public void hideBusinessCriteria(boolean hideCriteria) {
		// Besides toggling the organization name fields, the customer_input model is replaced with
		// one that keeps only CustomerType from the getCustomerList model, so other typed criteria
		// are dropped.
		hideOrShowControl("lblOrganizationName", !hideCriteria, hideCriteria);
		hideOrShowControl("txtOrganizationName", !hideCriteria, hideCriteria);

		// Reset the model, keeping only the customer type

		Element eCustomer = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();
		eCustomer.setAttribute("CustomerType", getTargetModel(
				"getCustomerList").getAttribute("CustomerType"));
		setModel("customer_input", eCustomer);
		((Composite) getControl("pnlMain")).layout(true, true);
	}

	private void showEntitlementPanel() {
		// A rule value of DB hides the entitlement panel. Any other value hides the item search
		// panel, so exactly one of the two stays visible.
		String value = getRule("YCD_ITEM_SEARCH_SCREEN");
		if (YRCPlatformUI.equals(value, "DB")) {
			hideOrShowControl("pnlItemEntitlementContainer", false, true);
		} else {
			hideOrShowControl("pnlSearchItemContainer", false, true);
		}
		((Composite) getControl("pnlRoot")).layout(true, true);

	}

	public void createAnnouncementPanels(Object docAnnouncementList) {
		// Nothing is done until the announcement composite exists.
		if (YRCPlatformUI.isVoid(owner.scrolledComposite1)){
			return;
		}

		Object announcementList = docAnnouncementList;
		if (announcementList instanceof Document) {

			Object userData = (((Document) announcementList)
					.getUserData("initialcall"));
			Element elemAnnouncementList = ((Document) announcementList)
					.getDocumentElement();

			ArrayList<Element> announcements = YRCXmlUtils.getChildren(
					elemAnnouncementList, "Inbox");

			// An Inbox whose key is known and whose status is CLOSED has its panel removed. A new
			// key with status OPEN is added to the map and gets a panel. Any other combination,
			// such as a repeated OPEN, is ignored.
			for (final Element object : announcements) {

				if(YRCPlatformUI.isVoid(announcementsTreeMap)){
					announcementsTreeMap = new TreeMap<String,Element>();
				}
				String inboxKey = object.getAttribute("InboxKey");
				String exceptionStatus = object.getAttribute("Status");
			if(announcementsTreeMap.containsKey(inboxKey) && YRCPlatformUI.equals(exceptionStatus, "CLOSED")){
				owner.removeAnnouncementPanel(object);				
			}else if(!announcementsTreeMap.containsKey(inboxKey) && YRCPlatformUI.equals(exceptionStatus, "OPEN")){
				announcementsTreeMap.put(inboxKey, object);
				owner.createAnnouncementPanel(object);
			}

			}
			// An empty update hides the announcement area only when the document's initialcall
			// user data is true. This return skips the rebinding and relayout below.
			if (0 == announcements.size()
					&& YRCPlatformUI.equals("true", userData)) {
				hideOrShowControl(owner.scrolledComposite1.getParent(),
						false);
				return;
			}		
			
			// The area is shown when the map holds any entries, and the updated map is stored back
			// in YCDAnnouncementUtility.
			if (!YRCPlatformUI.isVoid(announcementsTreeMap) && 0<announcementsTreeMap.size()){
				hideOrShowControl(owner.scrolledComposite1.getParent(),
						true);
			}
			YCDAnnouncementUtility.setAnnouncementList(announcementsTreeMap);
		} else if (announcementList instanceof TreeMap) {
			// Repaint path: a panel is created for each stored announcement, and an empty map
			// hides the area and returns early.
			if (!YRCPlatformUI.isVoid(announcementList)) {

				Collection collection = ((TreeMap) announcementList).values();
				for (Object object : collection) {

					owner.createAnnouncementPanel((Element) object);
				}
				if (0 == collection.size()) {
					hideOrShowControl(owner.scrolledComposite1.getParent(),
							false);
					return;
				}
				hideOrShowControl(owner.scrolledComposite1.getParent(),
						true);
			}

		} else if (YRCPlatformUI.isVoid(announcementList)) {
			hideOrShowControl(owner.scrolledComposite1.getParent(),
					false);
		}

		// The composite is rebound, then the minimum size and layout are recomputed for the panels
		// that were added or removed.
		addAndBindNewControl(owner.scrolledComposite1);

		owner.scrolledComposite.setMinSize(owner.mainComposite
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		owner.layout(true, true);

	}

	/**
	 * Pushes this page's current announcement map into YCDAnnouncementUtility.
	 */
	public void setAnnouncementList() {
		YCDAnnouncementUtility.setAnnouncementList(announcementsTreeMap);
	}

	public void handleQuoteSearchAction() {
		String draftOrderFlag = "N";		
			// Works like go for quotes, with no error check. EnterpriseCode is removed from a
			// clone to test for other criteria, and the request uses the quote document type.
			Element elemOrderInput = getTargetModel("getQuoteList_input", true);
			Element cloneInput = (Element) elemOrderInput.cloneNode(true);
			cloneInput.removeAttribute("EnterpriseCode");
			if (cloneInput.hasAttributes()) {
				getQuoteSearchAndListInput = YCDInputXMLUtils
						.getGetOrderListQuickAccessInputXML(elemOrderInput,
								draftOrderFlag, YCDApplicationContext.getInstance()
										.getQuoteOrderDocumentType());
				
				owner.setPagination(QUOTE);
				YRCApiContext ctxGetOrderListApi = new YRCApiContext();
				ctxGetOrderListApi.setApiName("getQuoteList");
				ctxGetOrderListApi.setInputXml(getQuoteSearchAndListInput);
				ctxGetOrderListApi
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards.YCDQuoteSearchWizard");
				ctxGetOrderListApi.setPaginationRequired(true);
				callApi(ctxGetOrderListApi);
			} else {
				owner.setPagination(QUOTE);
				getQuoteSearchAndListInput = YCDInputXMLUtils
				.getGetOrderListQuickAccessInputXML(elemOrderInput,
						draftOrderFlag, YCDApplicationContext.getInstance()
								.getQuoteOrderDocumentType());			
				// With no criteria, the selected enterprise replaces EnterpriseCode in the stored
				// request, and the quote list opens with an empty OrderList.
				String selectedEnterpriseCode= getSelectedEnterpriseCode();		
				if(!YRCPlatformUI.isVoid(selectedEnterpriseCode)){
					getQuoteSearchAndListInput.getDocumentElement().setAttribute("EnterpriseCode", selectedEnterpriseCode);	
				}
				Document temp = YRCXmlUtils.createFromString("<OrderList/>");
				openQuoteSearchAndList(temp.getDocumentElement());
			}
	
	}

	/**
	 * Returns the EnterpriseCode of the EnterpriseModel model, or null when there is no model.
	 * Callers skip a void result.
	 */
	private String getSelectedEnterpriseCode() {
		Element enterpriseModel=getTargetModel("EnterpriseModel");
		/**
		 * If user has multiple enterprises, the selected org/enterprise code
		 * would be set on the document.
		 */
		if(!YRCPlatformUI.isVoid(enterpriseModel)){
			return enterpriseModel.getAttribute("EnterpriseCode");			
		}
		return null;
	}
}
