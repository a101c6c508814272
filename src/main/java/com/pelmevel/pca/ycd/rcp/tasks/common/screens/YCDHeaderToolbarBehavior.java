package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The behavior class of the Header Toolbar
 * The class defines the business logic for the header toolbar, in particular
 * the go() method, which is defined for obtaining and displaying the user
 * defined order numbers, Item IDs and Quote names.
 */
public class YCDHeaderToolbarBehavior extends YCDBehavior {
	private YCDHeaderToolbar ownerPage=null;
	// Input doc for getOrderList api called, in order to prepare the editor
	// input
	private Document getOrderListInputXML;
	private Document getQuoteListInputXML;
	private YRCPaginationData paginationData;

	/**
	 * The Default Constructor
	 * @param parentComposite - The parent composite
	 * @param formID - Actual form id
	 */
	public YCDHeaderToolbarBehavior(Composite parentComposite,
			String formID) {
		super(parentComposite, formID);
		// The cast assumes this behavior is only ever built by a YCDHeaderToolbar; any other
		// parent composite throws ClassCastException here, and go() reads the search criteria
		// combo through this reference.
		this.ownerPage = (YCDHeaderToolbar) parentComposite;
	}

	/**
	 * This method performs what is done when the go button in the header
	 * toolbar is pressed.
	 * The go button provides a normal and a quick access to jump to any
	 * screens like the order summary screen or a item summary screen or a quote
	 * summary depending on the user's choice.
	 */
	public void go() {
		// This is for the Go button which performs a Normal and Quick search
		// to the appropriate screens
		// Stop if there is an error in the fields while performing a
		// normal/quick search
		
		if (hasError()) {
			showError();
			return;
		}
		// Get boxes from the form
		Element targetModel = getTargetModel("SearchCriteria");
		//This is the search criteria for a quick access
		String OrderItemString = ownerPage.cmbSearchCriteria.getText();
		//This is the typed value for the order/ item id
		String OrderItemNo = targetModel.getAttribute("SearchCriteria");
		// Checks if the required screen type to be opened is an order
		// summary screen
		if (OrderItemString.equalsIgnoreCase(YRCPlatformUI
				.getString("Toolbar_Order_#"))) {
			// This is a quick search which searches on the order number
			// entered by the user
			getOrderListInputXML = YCDHeaderConstants
					.getGetOrderListQuickAccessInputXML(OrderItemNo, "", "");
			// The input XML is built and stored even when the order number is blank, but no API is
			// called then, so a blank entry leaves the screen unchanged.
			if (!YRCPlatformUI.isVoid(OrderItemNo)) {
				// Make an API call to get the order List
				YRCApiContext ctxGetOrderListApi = new YRCApiContext();
				ctxGetOrderListApi.setApiName("getOrderList");
				ctxGetOrderListApi.setInputXml(getOrderListInputXML);
				// This form id is passed with the call, so the call runs under the quick access
				// wizard's form id rather than this toolbar's.
				ctxGetOrderListApi
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard");
				callApi(ctxGetOrderListApi);
			}
			// Checks if the required screen type to be opened is an item
			// summary screen
		} else if (OrderItemString.equalsIgnoreCase(YRCPlatformUI
				.getString("Toolbar_Item_ID"))) {
			// This is a quick search which searches on the Item Id typed by the
			// user
			String sOrganizationCode = YCDApplicationContext.getInstance()
					.getEnterpriseCode();
			Element eItem = YRCXmlUtils.createDocument("Item")
					.getDocumentElement();
			eItem.setAttribute("ItemID", OrderItemNo);
			// The typed item is kept as the "Item" model because createInputforItemSearch reads it
			// back later, once the item list arrives, to build the advanced search input.
			setModel("Item", eItem);
			// Define the inputs required for the different apis to be called
			Document doc = YCDInputXMLUtils.getInputItemSearch(
					sOrganizationCode, eItem);
			// Set the input to the api and call it for getting required data
			this.goForItemList(doc);
			// Checks if the required screen type to be opened is a quote
		} else if (YRCPlatformUI.getString("Toolbar_Quote_Name").equalsIgnoreCase(
				OrderItemString)) {
			// This is a quick search which searches on the Quote Name typed
			// by the user
			getQuoteListInputXML = YCDHeaderConstants.getGetQuoteListInputXML(OrderItemNo,
					"", "");
			// As with orders, a blank quote name skips the call, while getQuoteListInputXML is
			// still overwritten for the later quote search input.
			if (!YRCPlatformUI.isVoid(OrderItemNo)) {
				// Make an API call to get the Quote List
				YRCApiContext ctxGetOrderListApi = new YRCApiContext();
				ctxGetOrderListApi.setApiName("getQuoteList");
				ctxGetOrderListApi.setInputXml(getQuoteListInputXML);
				ctxGetOrderListApi
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards.YCDQuoteSearchWizard");
				callApi(ctxGetOrderListApi);
			}
		}
	}

	/**
	 * This method returns the enterprise code of the application context as
	 * the organization for the order/ item/ quote typed by the user
	 */
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * This method makes an api call to get the Item List, for the Item Id
	 * typed in by the user
	 * @param doc
	 */
	private void goForItemList(Document doc) {
		// Make an api call to get the Item List
		YRCApiContext ctxGetItemListApi = new YRCApiContext();
		ctxGetItemListApi.setApiName("getItemListForOrdering");
		ctxGetItemListApi.setInputXml(doc);
		ctxGetItemListApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard");
		callApi(ctxGetItemListApi);
	}

	/**
	 * Api Completion of the respective apis called in the go() method
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below is only traced, so a failed lookup shows the user nothing.
		if (ctx.getInvokeAPIStatus() > 0) {
			// The branches are matched on API name because go() sends all three calls through this
			// one completion handler.
			if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderList"))
				// Decide which screen to open from the Order List received
				// as result of API call
				determineAction(ctx);
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering"))
				// Decide which screen to open from the Item List received
				// as result of API call
				determineActionItem(ctx);
			if (YRCPlatformUI.equals(ctx.getApiName(), "getQuoteList"))
				// Decide which screen to open from the Quote List received as
				// result of API call
				determineQuoteAction(ctx);
		} else {
			YRCPlatformUI.trace("API failed");
		}
	}
	
	/**
	 * This method determines which screen has to be opened based on the result
	 * obtained from the getQuoteList API
	 * @param ctx
	 */
	private void determineQuoteAction(YRCApiContext ctx) {
		// Get the Order List from the context object
		Element orderList = ctx.getOutputXml().getDocumentElement();
		YRCPlatformUI.trace("The order list is "
				+ YRCXmlUtils.getString(orderList));
		// The count comes from the TotalOrderList attribute, not from counting child elements;
		// zero or several matches both lead to the search and list screen.
		int totalNoOfOrders = YRCXmlUtils.getIntAttribute(orderList,
				"TotalOrderList");
		// If the total number of orders in the Order List is 1 then open quote
		// summary screen else open quote search and list
		if (totalNoOfOrders == 1) {
			// This lookup's result is never read; openQuoteSummary takes the first child itself.
			Element orderElement = YRCXmlUtils.getChildElement(orderList,
					"Order");
			openQuoteSummary(orderList);
		} else
			openQuoteSearchAndList(orderList);

	}
	
	/**
	 *  This method will open a quote summary screen for the quote selected by the user
	 * @param orderList
	 */
	private void openQuoteSummary(Element orderList) {
		// Get the order element
		Element orderElement = YRCXmlUtils.getFirstChildElement(orderList);
		// Open quote summary screen for the first order in the order list
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
				new YRCEditorInput(orderElement, YCDEditorStore
						.getQuoteEntryEditorComparisonAttrs(), 
						"YCD_TASK_QUOTE_SUMMARY"));
		
	}
	
	/**
	 * This method opens a quote search and list screen if there are multiple
	 * quotes for the quote name typed by the user
	 * @param orderList
	 */
	private void openQuoteSearchAndList(Element orderList) {
		// Create input XML for the advanced quote search
		Element orderSearchInput = createInputforQuoteSearch(orderList);

		//Create the Look up Configuration for the XML.
		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();

		//Create the element "Order" with LookupMode='N'
		Element orderSearchConfigElem = YRCXmlUtils.createFromString(
				"<Order LookupMode=\"N\" />").getDocumentElement();

		//Put into the data map
		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);

		//Get pagination data and set it in configData map
		orderSearchConfigData.put("PaginationData", createPaginationData());

		// The blank OrderHeaderKey and OrderName form the key element, so every quick access quote
		// search builds an input that equals the others. That is what lets the loop below find an
		// editor already open.
		YRCEditorInput editorInput = new YCDEditorInput(YRCXmlUtils
				.createFromString(
						"<Order OrderHeaderKey='' OrderName='' />")
				.getDocumentElement(), orderSearchInput, YCDEditorStore
				.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_QUOTE_SEARCH", orderSearchConfigData);
		// Open the editor for the advanced quote search
		YCDEditorInputUtils
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor",
						editorInput);
		// If openEditor brings an already open quote search editor forward instead of reloading
		// it, that editor would keep its old results. This loop pushes the new input into any open
		// editor whose input equals this one.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editorReferences.length; i++) {
			// Errors from a single editor reference are swallowed so that one failing editor does
			// not stop the rest from being checked.
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();
				if ((tEditorInput instanceof YRCEditorInput)
						&& editorInput.equals(tEditorInput)) {
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor != null) {
						if (tEditor instanceof YCDQuoteSearchEditor) {
							((YCDQuoteSearchEditor) tEditor)
									.updateEditorInput(editorInput);
						}
					}
				}
			} catch (Exception e) {/* Ignore */
			}
		}

	}
	
	/**
	 * This method creates an editor input, for the advanced quote search
	 * @param orderList
	 * @return
	 */
	private Element createInputforQuoteSearch(Element orderList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Order/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		// The root is named "Order" but still carries Name="getOrderList", unlike the order search
		// input, whose root is "Api".
		editorInputElement.setAttribute("Name", "getOrderList");
		// Get input XML and set as "Input"
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), getQuoteListInputXML.getDocumentElement());
		// Output of associated API as result of API Call
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), orderList);
		return editorInputXml.getDocumentElement();

	}

	/**
	 * This method determines which screen has to be opened based on the result
	 * obtained from the getItemListForOrdering API
	 * @param ctx
	 */
	private void determineActionItem(YRCApiContext ctx) {
		// Get the Item List from the context object
		Element itemList = ctx.getOutputXml().getDocumentElement();
		int totalNoOfItems = YRCXmlUtils.getIntAttribute(itemList,
				"TotalItemList");
		// If the total number of items in the Item List is 1 then open item
		// summary screen else open item search and list
		if (totalNoOfItems == 1) {
			// The XPath reads only the first Item's IsStandaloneService flag. Since the count is
			// 1, that is the only item.
			String isStandAloneService = YRCXmlUtils
					.getAttributeValue(
							itemList,
							"/ItemList/Item/PrimaryInformation/@IsStandaloneService");
			// Anything but a non-standalone item opens the item details
			// directly
			if (!YRCPlatformUI.equals(isStandAloneService, "N")) {
				// If the flag is "N", the item goes through the search and list path, which
				// filters out non-product items and may still open details when exactly one item
				// is left.
				openItemDetails(itemList);
			} else
				openItemSearchAndList(itemList);
		} else
			openItemSearchAndList(itemList);

	}

	/**
	 *This method determines which screen has to be opened based on the result
	 * obtained from the getOrderList API
	 * @param ctx
	 */
	private void determineAction(YRCApiContext ctx) {
		// Get the Order List from the context object
		Element orderList = ctx.getOutputXml().getDocumentElement();
		// The trace is guarded here because building the full XML string costs something;
		// determineQuoteAction builds it unguarded.
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace("The order list is "
					+ YRCXmlUtils.getString(orderList));
		int totalNoOfOrders = YRCXmlUtils.getIntAttribute(orderList,
				"TotalOrderList");
		// If the total number of orders in the Order List is 1 then open order
		// summary screen else open order search and list
		if (totalNoOfOrders == 1)
			openOrderSummary(orderList);
		else
			openOrderSearchAndList(orderList);
	}

	/**
	 * This method opens a particular item selected by a particular user
	 * @param itemList
	 */
	private void openItemDetails(Element itemList) {
		// Get the currency code from the item list doc
		String currency = itemList.getAttribute("Currency");
		// Get the item from item list and open item details screen
		Element itemElement = YRCXmlUtils.getFirstChildElement(itemList);
		// Get the call organization code
		String callingOrganizationCode = itemList
				.getAttribute("CallingOrganizationCode");
		//Set the currency and the CallingOrganizationCode as attributes to the element
		itemElement.setAttribute("Currency", currency);
		//Setting the CallingOrganizationCode attribute
		itemElement.setAttribute("CallingOrganizationCode",callingOrganizationCode);
		String selectedItemID = itemElement.getAttribute("ItemID");
		String itemGroupCode = itemElement.getAttribute("ItemGroupCode");
		String uom = itemElement.getAttribute("UnitOfMeasure");
		// The key holds only ItemID, UnitOfMeasure and ItemGroupCode, and equality compares ItemID
		// only. So the same item ID reopens the same details editor even when the UOM differs.
		Element itemKey = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		itemKey.setAttribute("ItemID", selectedItemID);
		itemKey.setAttribute("UnitOfMeasure", uom);
		itemKey.setAttribute("ItemGroupCode", itemGroupCode);
		YRCEditorInput edIn = new YRCEditorInput(itemElement, itemKey,
				new String[] { "ItemID" }, "ItemDetails");
		edIn.setName("ItemDetails");

		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn);
	}
	
	/**
	 * This method creates the pagination data for the quote search and list screen, which is being
	 * opened from the quick access flow
	 * @return
	 */
	private YRCPaginationData createPaginationData() {

		// The pagination data is created once and reused by every later quote search from this
		// toolbar.
		if (YRCPlatformUI.isVoid(paginationData))
			paginationData = new YRCPaginationData(3, null);
		return paginationData;
	}


	/**
	 * This method opens an item search and list screen if there are is more
	 * than one item for a particular Item Id
	 * @param itemList
	 */
	private void openItemSearchAndList(Element itemList) {
		// Remove all the service items from the Item list
		itemList = YCDItemUtils.removeNonProductItemsFromList(itemList);
		// Get all the item elements in the item list
		Iterator childIterator = YRCXmlUtils.getChildren(itemList);
		int noOfChildren = 0; // no of children in the list after non-product
		// items are removed
		while (childIterator.hasNext()) {
			// With 0 items, or 2 or more after filtering, the advanced search opens. So an empty
			// result still shows the search screen, not an error.
			if (noOfChildren == 2)
				break;
			childIterator.next();
			noOfChildren++;
		}
		if (noOfChildren == 1)
			openItemDetails(itemList);
		else {
			// Create input XML for the advanced item search
			Element itemSearchInput = createInputforItemSearch(itemList);
			// Any open item search editor is closed before opening, presumably so the new list
			// replaces the old one rather than a stale editor being brought forward.
			YRCPlatformUI.closeEditor(YCDEditorStore.getItemSearchEditorId(),
					false);
			YCDEditorInputUtils
					.openEditor(YCDEditorStore.getItemSearchEditorId(),
							new YRCEditorInput(itemSearchInput,
									new String[] { "ItemID" },
									"YCD_TASK_ADVANCED_ITEM_SEARCH"));
		}

	}


	/**
	 * This method creates an editor input, for the advanced item search
	 * @param itemList
	 * @return
	 */
	private Element createInputforItemSearch(Element itemList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();

		// This depends on the "Item" model set in go(), and it changes that model element in place
		// by adding ItemIDDescription.
		Element itemElement = getModel("Item");
		// ItemIDDescription is copied from the typed ItemID, presumably so the search input also
		// matches on the description field with the same text.
		itemElement.setAttribute("ItemIDDescription", itemElement
				.getAttribute("ItemID"));
	
		// Get input XML and set as "Input"
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), YCDInputXMLUtils.getItemListInputXMLforHeaderToolbar(
				YCDApplicationContext.getInstance().getEnterpriseCode(),
				itemElement).getDocumentElement());
		// Output of associated API as result of API Call
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), itemList);

		return editorInputXml.getDocumentElement();
	}

	/**
	 * This method opens the summary screen for the order
	 * @param orderList
	 */
	private void openOrderSummary(Element orderList) {

		// Get the order element
		Element orderElement = YRCXmlUtils.getFirstChildElement(orderList);

		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(orderElement,
						new String[] { "OrderNo" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * This method opens an order search and list screen if there are multiple
	 * orders for the order number typed by the user
	 * @param orderList
	 */
	private void openOrderSearchAndList(Element orderList) {
		// Create input XML for the advanced order search
		Element orderSearchInput = createInputforOrderSearch(orderList);

		// IsOrderEntry="N" and a blank OrderNo make up the shared key for the advanced order
		// search. As with quotes, equal inputs let the loop below update an editor already open.
		YRCEditorInput editorInput = new YRCEditorInput(YRCXmlUtils
				.createFromString(
						"<Order OrderHeaderKey='' IsOrderEntry=\"N\" OrderNo=\"\"/>")
				.getDocumentElement(), orderSearchInput, YCDEditorStore
				.getOrderEntryEditorComparisonAttrs(),
				"YCD_TASK_ADVANCED_ORDER_SEARCH");
		// Open the editor for the advanced order search
		YCDEditorInputUtils.openEditor(YCDEditorStore.getOrderSearchEditorId(),
				editorInput);

		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i]
						.getEditorInput();
				if ((tEditorInput instanceof YRCEditorInput)
						&& editorInput.equals(tEditorInput)) {
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor != null) {
						if (tEditor instanceof YCDOrderSearchEditor) {
							((YCDOrderSearchEditor) tEditor)
									.updateEditorInput(editorInput);
						}
					}
				}
			} catch (Exception e) {/* Ignore */
			}
		}

	}
	
	/**
	 * This method creates an editor input, for the advanced order search
	 * @param orderList
	 * @return
	 */
	private Element createInputforOrderSearch(Element orderList) {

		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();

		// The stored getOrderListInputXML from the last go() call becomes the "Input" child. It
		// has to come from the same search as orderList, or Input and Output will not match.
		editorInputElement.setAttribute("Name", "getOrderList");
		// Get input XML and set as "Input"
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), getOrderListInputXML.getDocumentElement());
		// Output of associated API as result of API Call
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), orderList);

		return editorInputXml.getDocumentElement();

	}
}
