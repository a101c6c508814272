/*
 * Drives an inbound shipment search page: it validates the criteria, optionally resolves a chained
 * sales order number through getOrderList, then calls getShipmentList for the current store and
 * shows the results with pagination. Calls complete asynchronously in handleApiCompletion, which
 * branches on the API name and chains the next step. So a chained search runs
 * searchActionPerformed, getChainedOrderHeaderKey, the getOrderList branch,
 * setChainedOrderInformation, callGetShipmentList, and then the getShipmentList branch. Page state
 * lives in named models such as Search_Criteria, getShipmentList_output, Row_Selected,
 * Order_Model, Item_Model and OrderBy, which reset clears and popups or result rows fill.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDStoreDetails;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInboundShipmentSearchBehavior extends
		YCDInboundShipmentSearchBaseBehavior implements
		IYCDCollapsibleCompositeListener {

	/**
	 * Editor input given to the page; the shipment and receive editors copy its input object, so
	 * it must be a YRCEditorInput by the time those actions run.
	 */
	private Object input;
	private YCDInboundShipmentSearchHelper helper;
	/**
	 * Used only to label trace messages in handleApiCompletion.
	 */
	private String formId;
	/**
	 * Set only when the input is a YCDEditorInput; it stays null for any other input type.
	 */
	private Element inputElem;
	/**
	 * Wraps the search criteria composite; created in initPage, so methods that use it must not
	 * run before initPage.
	 */
	private YCDCollapsibleCompositeHelper searchCriteriaCollapsible = null;

	/**
	 * YCDInboundShipmentSearchBehavior class initializes the variables of member
	 * variables with the values passed through constructor.
	 *
	 * @param ycdInboundShipmentSearch
	 * @param formId
	 * @param input
	 * @param helper
	 */

	public YCDInboundShipmentSearchBehavior(
			YCDInboundShipmentSearch ycdInboundShipmentSearch, String formId,
			Object input, YCDInboundShipmentSearchHelper helper) {
		super(ycdInboundShipmentSearch, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// parent is inherited, and every control reference in this class goes through it.
		this.parent = ycdInboundShipmentSearch;
		if (input instanceof YCDEditorInput) {
			inputElem = ((YCDEditorInput) input).getXml();
		}
	}

	@Override
	public void initPage() {
		super.initPage();
		// Registering this object as listener is what routes collapse and expand events to
		// panelCollapsed and panelExpanded.
		searchCriteriaCollapsible= new YCDCollapsibleCompositeHelper(parent.cmpstShipmentSearch, "searchCriteriaCollapsible");
		searchCriteriaCollapsible.addCollapsibleCompositeListener(this);
		// The details panel stays hidden until a search returns at least one shipment.
		hideOrShowControl(parent.pnlShipmentDetails, false);
		// The carrier list arrives later through the getScacList branch of handleApiCompletion,
		// which stores it in the getScacList_output model.
		callScacList();
		setOrderByModel();
		// Pagination is bound to the results table, and this behavior is registered as its owner,
		// so later pages arrive back in the getShipmentList branch flagged as more-record calls.
		getPaginationPanel().getBehavior().initPagination(this, parent.tblSearchResults, "getTotalRecordCount");
		if(getWizBehavior() instanceof IYCDMessage)
		{
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));	
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 is treated as a failed call: the exception is traced and the response
		// is not processed.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if(parent.isDisposed()) {
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			// No Inconsistent status
			if (ctx.getApiName().equals("getScacList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModel("getScacList_output", outXml);
			} else if (ctx.getApiName().equals("getShipmentList")) {
				Element shipmentList = ctx.getOutputXml().getDocumentElement();
				// On a next-page call, the new Shipment elements are merged into the rows already
				// shown; otherwise merging with null starts the list fresh.
				if (getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
					shipmentList = getPaginationPanel().getBehavior().mergeElems(
						getModel("getShipmentList_output"),
						ctx.getOutputXml().getDocumentElement(),"Shipment");
					setModel("getShipmentList_output", shipmentList);

				} else {
					shipmentList = getPaginationPanel().getBehavior().mergeElems(
							null, ctx.getOutputXml().getDocumentElement(),"Shipment");
					setModel("getShipmentList_output", shipmentList);
				}
				getPaginationPanel().getBehavior().refreshPaginationPanel(true);
				// getElementsByTagName counts every Shipment descendant of the merged list, so on
				// paged calls this is the running total, not the size of the latest page.
				int noOfResults = shipmentList.getElementsByTagName(
						"Shipment").getLength();
				if (noOfResults == 0) {
					// With no hits, the results model is replaced by an empty Shipments root so
					// the table clears and the details panel hides.
					setNullModel("Shipments", "getShipmentList_output");
					setCurrentCsrMessage(YRCPlatformUI
							.getString("YCD_CSRM_SEARCH_FAIL"));
					hideOrShowControl(parent.pnlShipmentDetails, false);
				} else {
					searchCriteriaCollapsible.collapse();
					setCurrentCsrMessage(YRCPlatformUI.getFormattedString(
							"YCD_CSRM_SEARCH_SUCCESS",
							new String[] { String.valueOf(noOfResults) }));
					performPostSearch(shipmentList);
					// performPostSearch has already selected row 0, so a single hit opens its
					// shipment editor straight away.
					if (noOfResults == 1) {
						handleTableRowSelected();
					}
				}
			}else if (ctx.getApiName().equals("getOrderList")) {
					Element outXml = ctx.getOutputXml().getDocumentElement();
					int noOfRecords= YRCXmlUtils.getIntAttribute(outXml,"TotalNumberOfRecords");
					// The order number must match exactly one order; zero or several matches stop
					// the search here with an error and return focus to the chained order field.
					if (noOfRecords!=1) {
						YRCPlatformUI
						.showError("Error", "ENTER_VALID_ORDER_NO");
						parent.txtChainedOrderNumber.setFocus();
						return;
					}
					Element orderElement = YRCXmlUtils.getChildElement(
							outXml, "Order");
					String orderHeaderKey = YRCXmlUtils
							.getAttribute(orderElement,
									"OrderHeaderKey");
					// Rebuilds Order_Model in the same shape as the order search popup, then
					// continues the pending search with the resolved key.
					Element order = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
					YRCXmlUtils.setAttribute(order, "ChainedFromOrderHeaderKey",orderHeaderKey);
					YRCXmlUtils.setAttribute(order, "OrderNo",YRCXmlUtils
							.getAttribute(orderElement,
									"OrderNo"));
					setModel("Order_Model", order);
					setChainedOrderInformation();
				}
			}
	}

	/**
	 * Public wrapper over the inherited setter, so outside callers can set the customer service
	 * message.
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		setCSRMessage(csrMessage);
	}
	/**
	 * Invoked when user double clicks on row or user selects a row from the
	 * search results and hits the enter key describes: This method will be
	 * invoked when user double clicks on row or user selects a row from the
	 * search results and hits the enter key
	 */
	public void handleTableRowSelected() {
		// Only the first selected row is used; with nothing selected the method does nothing.
		Table results = parent.tblSearchResults;
		TableItem[] selectedTableItems = results.getSelection();
		if (selectedTableItems.length > 0) {
			TableItem selection = selectedTableItems[0];
			Element selectedShipmentElement = (Element) selection.getData();

			YRCEditorInput newInput = new YRCEditorInput(
					selectedShipmentElement, YCDEditorStore
							.getShipmentEditorComparisonAttrs(),
					"YCD_TASK_SHIPMENT_DETAILS");
			// The new input carries over the page input's input object, so the editor opens in the
			// same context.
			newInput.setInputObject(((YRCEditorInput) input).getInputObject());
			String newShipmentKey = YRCXmlUtils.getAttribute(
					selectedShipmentElement, "ShipmentKey");
			YRCEditorInput editorInputOfOpenShipment = YCDStoreUtils
					.getEditorInputOfOpenShipment(newShipmentKey);
			// When no editor is open for this ShipmentKey, a new shipment editor opens; otherwise
			// the open editor's input is reused, retargeted to the details task and merged with
			// the row's data, so one shipment does not get two editors.
			if (YRCPlatformUI.isVoid(editorInputOfOpenShipment)
					|| !(editorInputOfOpenShipment instanceof YRCEditorInput)) {
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
						newInput);
			} else {
				editorInputOfOpenShipment
						.setTaskName("YCD_TASK_SHIPMENT_DETAILS");
				Element inputXml = editorInputOfOpenShipment.getXml();
				YRCXmlUtils.mergeElement(selectedShipmentElement, inputXml,
						false);
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
								editorInputOfOpenShipment);
			}
		}
	}

	/**
	 * Invoked once the search results have been fetched successfully. describes:
	 * This Method will be invoked once the search results have been fetched
	 * successfully.
	 *
	 * @param searchResults
	 */
	public void performPostSearch(Element searchResults) {
		// Stores the merged list again, then selects and focuses the first row so the preview
		// panel and the single-hit path of handleApiCompletion have a selection to read.
		setModel("getShipmentList_output", searchResults);
		Table tblSearchResults = (Table) getControl("tblSearchResults");
		tblSearchResults.setFocus();
		tblSearchResults.select(0);
	    hideOrShowControl(parent.pnlShipmentDetails,true);
		TableItem[] selectedTableItems = tblSearchResults.getSelection();
		setPreviewPanelModel(selectedTableItems);
	}

	/**
	 * Invoked whenever user selects a row in search results and hits the enter
	 * key/double clicks describes: This Method will be invoked whenever user
	 * selects a row in search results and hits the enter key/double clicks
	 *
	 * @param selectedItems
	 */
	public void setPreviewPanelModel(TableItem[] selectedItems) {
		TableItem tableItemselected = null;
		// The array must not be empty: the first element is read before the null check below.
		tableItemselected = selectedItems[0];
		// The receive button and action start enabled; the status check below may switch them off
		// again.
		parent.bttnReceiveShipment.setEnabled(true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDReceiveShipmentAction",true);
		if (tableItemselected != null) {
			Element selectedTableElement = (Element) tableItemselected
					.getData();
			Element statusEle = YRCXmlUtils.getChildElement(selectedTableElement,"Status");
			double statusValue=YRCXmlUtils.getDoubleAttribute(statusEle, "Status");
			if(!YRCPlatformUI.isVoid(statusValue)){
				// Example: a row whose Status child reads 1400 or more keeps the receive button
				// shown; 1300 disables the action and hides the button. When isVoid reports the
				// status as void, the enabled state set above stays.
				if(statusValue >= 1400){
					hideOrShowControl(parent.bttnReceiveShipment,true);
				}else{
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDReceiveShipmentAction",false);
					parent.bttnReceiveShipment.setVisible(false);
				}
			}
			// Row_Selected is what openStoreDetailsDialog and receiveShipmentActionPerformed read
			// later, so it always tracks the previewed row.
			setModel("Row_Selected", selectedTableElement);
 			parent.pnlShipmentDetails.layout(true, true);
		}
	}

	/**
	 * Invoked when user clicks on Item Search button. describes: This method
	 * will be invoked when user clicks on Item Search button.
	 *
	 */
	public void itemSearchPerformed(){
		HashMap hm = new HashMap();
		String enterpriseCode = getContextOrganizationCode();
		// Builds the Api/Input/Item configuration that puts the item search popup in select and
		// lookup mode for inbound search under the context enterprise.
		Element apiElem = YRCXmlUtils.createDocument("Api").getDocumentElement();
		Element inputElem = YRCXmlUtils.createChild(apiElem, "Input");
		Element itemElem = YRCXmlUtils.createChild(inputElem, "Item");
		YRCXmlUtils.setAttribute(itemElem, "ItemGroupCode","PROD");
		YRCXmlUtils.setAttribute(itemElem, "TypeOfSearch","PROD");
		YRCXmlUtils.setAttribute(itemElem, "CallingOrganizationCode", enterpriseCode);
		YRCXmlUtils.setAttribute(itemElem, "SelectMode", "Y");
		YRCXmlUtils.setAttribute(itemElem, "LookupMode", "Y");
		YRCXmlUtils.setAttribute(itemElem, "InboundSearchMode", "Y");
		hm.put("ConfigInputData",itemElem);
		YCDEditorInput editorInput = new YCDEditorInput(
				apiElem,
				new String[] { "ItemID"},
				"YCD_TASK_ADVANCED_ITEM_SEARCH",hm);
		YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(
				YRCPlatformUI.getShell(), 0, editorInput);
		YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600,
				"ItemSearch", "ApplicationTitleImage");
		dialog.open();
		// The selection is read after the dialog's open call returns; when nothing was chosen,
		// Item_Model is left as it was.
		Element itemDetails = itemSearchWizard.getSelectedItemElement();
		if(!YRCPlatformUI.isVoid(itemDetails))
		{
			String itemId= YRCXmlUtils.getAttribute(itemDetails, "ItemID");
			// Item_Model gets only the ItemID, not the full item details from the popup.
			Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
			YRCXmlUtils.setAttribute(item, "ItemID",itemId);
			setModel("Item_Model", item);
		}
	}

	/**
	 * Returns the context Organization Code describes: This method returns the
	 * context organization Code
	 *
	 * @return String
	 */
	public String getContextOrganizationCode() {
		// Taken from the application context singleton, so every order and item lookup on this
		// page uses the same enterprise.
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Invoked on clicking reset button to reset all the search criteria fields.
	 * describes: This method will be invoked on clicking reset button to reset
	 * all the search criteria fields.
	 */
	@Override
	public void resetActionPerformed() {
		// Each model is replaced by an empty root so its bound fields clear.
		setNullModel("Shipment", "Search_Criteria");
		setNullModel("Shipments", "getShipmentList_output");
		setNullModel("Order","Order_Model");
		setNullModel("Item","Item_Model");
		if (searchCriteriaCollapsible.isCollapsed()) {
			searchCriteriaCollapsible.expand();
		}
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
		hideOrShowControl(parent.pnlShipmentDetails, false);
		YRCPlatformUI.enableAction(
			"com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDReceiveShipmentAction",
			false);

		// to reset the order by element
		if (!YRCPlatformUI.isVoid(getModel("OrderBy"))) {
		Element eOrderByAttribute = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getModel("Search_Criteria"), "OrderBy", true),
				"Attribute", true);
		Element eAttribute = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getModel("OrderBy"), "Attributes", true),
				"Attribute", true);
		if (!YRCPlatformUI.isVoid(eAttribute.getAttribute("Value")))
			eOrderByAttribute.setAttribute("Name", eAttribute
					.getAttribute("Value"));

		Element eDirection = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getModel("OrderBy"), "Directions", true),
				"Direction", true);
		if (!YRCPlatformUI.isVoid(eDirection.getAttribute("Value")))
			eOrderByAttribute.setAttribute("Desc", eDirection
					.getAttribute("Value"));
		}
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		// Pagination is reset before it is refreshed so the panel shows no pages for the cleared
		// results.
		getPaginationPanel().getBehavior().reset();
		getPaginationPanel().getBehavior().refreshPaginationPanel();
		parent.getRootPanel().layout(true,true);
	}
	/**
	 * Invoked on clicking reset button to set null markup elements to different
	 * models.
	 *
	 * @param rootElement
	 * @param nameSpace
	 */
	private void setNullModel(String rootElement, String nameSpace) {
		// Builds a document holding only the named root element and stores it under the given
		// namespace, which empties every control bound to that model.
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement)
				.getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
	}

	public YCDPaginationPanel getPaginationPanel(){
		return (YCDPaginationPanel) parent.cmpPaginationPanel;
	}
	/**
	 * Invoked by User clicking the Search button on the search criteria panel
	 * describes: This method will be invoked by User clicking the Search button
	 * on the search criteria panel
	 */
	@Override
	public void searchActionPerformed() {

		// Stop if the search criteria have errors
		if (hasError()) {
			// Validation errors stop the search before any API call, and so does a bad date range
			// below.
			showError();
			return;
		}
		if (!isToDateAfterFromDate()) {
			helper.setFocus(parent.txtToDate);
			return;
		}
		// Every new search starts from the first page, so the completion handler does not treat it
		// as a more-record call.
		getPaginationPanel().getBehavior().reset();
		Element shipmentDetails = getTargetModel("Search_Criteria", true);
		// When the criteria carry a chained order value, that value is sent as an OrderNo lookup
		// first, and the shipment search only runs from the getOrderList branch of
		// handleApiCompletion.
		String key= YRCXmlUtils.getAttributeValue(shipmentDetails, "/Shipment/ShipmentLines/ShipmentLine/OrderLine/@ChainedFromOrderHeaderKey");
		if (!YRCPlatformUI.isVoid(key)) {
			getChainedOrderHeaderKey(key);
		}
		else
		{
			callGetShipmentList(shipmentDetails);
		}
	}
	/**
	 * Copies the resolved ChainedFromOrderHeaderKey from Order_Model into Search_Criteria under
	 * ShipmentLines/ShipmentLine/OrderLine, then runs the shipment search. It depends on that path
	 * existing in the target model.
	 */
	private void setChainedOrderInformation() {
		Element shipmentDetails = getTargetModel("Search_Criteria", true);
		Element order=  getModel("Order_Model");
		Element shipLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		Element shipLine = YRCXmlUtils.getChildElement(shipLines, "ShipmentLine");
		Element orderLine = YRCXmlUtils.getChildElement(shipLine, "OrderLine");
		String chainedOrderKey=YRCXmlUtils.getAttribute(order, "ChainedFromOrderHeaderKey");
		YRCXmlUtils.setAttribute(orderLine, "ChainedFromOrderHeaderKey",chainedOrderKey);
		callGetShipmentList(shipmentDetails);
	}
	private void callGetShipmentList(Element shipmentDetails) {

		// Limits the search to shipments received at the current store, with expected delivery
		// dates read as a range.
		shipmentDetails.setAttribute("ReceivingNode",YCDApplicationContext.getInstance().getStore());
		shipmentDetails.setAttribute("ExpectedDeliveryDateQryType","DATERANGE");

		// The OR of two DocumentType expressions matches shipments of either the inbound order
		// document type or the transfer order document type.
		Element compQuery = YRCXmlUtils.createChild(shipmentDetails, "ComplexQuery");
		Element query = YRCXmlUtils.createChild(compQuery, "Or");
		Element or = YRCXmlUtils.createChild(query, "Exp");
		or.setAttribute("Name", "DocumentType");
		or.setAttribute("Value", YCDApplicationContext.getInstance().getInboundOrderDocumentType());
		Element or1 = YRCXmlUtils.createChild(query, "Exp");
		or1.setAttribute("Name", "DocumentType");
		or1.setAttribute("Value", YCDApplicationContext.getInstance().getTransferOrderDocumentType());
		
		setDefaultOrderBy(shipmentDetails);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getShipmentList");
		// Tagging the call with the wizard id and enabling pagination lets the pagination panel
		// request further pages of the same query.
		context.setFormId(WIZARD_ID);
		context.setInputXml(shipmentDetails.getOwnerDocument());
		context.setPaginationRequired(true);
		callApi(context);

	}

	/**
	 * Passes unless both dates are filled and the from date is strictly later than the to date.
	 * Equal dates pass, and one blank date skips the check.
	 */
	private boolean isToDateAfterFromDate() {
		Element elemTargetModel = getTargetModel("Search_Criteria", true);
		String fromDate = elemTargetModel.getAttribute("FromExpectedDeliveryDate");
		String toDate = elemTargetModel.getAttribute("ToExpectedDeliveryDate");
		if (!YRCPlatformUI.isVoid(fromDate) && !YRCPlatformUI.isVoid(toDate)) {
			if (YCDDateTimeUtils.getDateFromXml(fromDate).after(YCDDateTimeUtils.getDateFromXml(toDate))) {
				YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
				return false;
			}
		}

		return true;
	}

	/**
	 * Finds the OrderBy/Attribute element in the criteria, creating OrderBy and Attribute when
	 * missing, then sets its Value attribute.
	 */
	private void setDefaultOrderBy(Element elemModel) {
		Element orderByElem=YRCXmlUtils.getChildElement(elemModel, "OrderBy");
		if(YRCPlatformUI.isVoid(orderByElem)) {
			orderByElem= YRCXmlUtils.createChild(elemModel, "OrderBy");
		}
		Element attrElem=YRCXmlUtils.getChildElement(orderByElem, "Attribute");
		if(YRCPlatformUI.isVoid(attrElem)) {
			attrElem= YRCXmlUtils.createChild(orderByElem, "Attribute");
		}
		attrElem.setAttribute("Value", "ShipmentNo");
		attrElem.setAttribute("Value", "N");
	}

	/**
	 * describes: This method always returns null.
	 *
	 * @param apiName
	 * @return Document
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Opens Order Search Popup describes: This method opens Order Search Popup
	 * to select order no.
	 */

	public void orderSearchPerformed() {
		// Opens the order search popup with a getOrderList input built from the chained order
		// number field and an empty OrderList output template.
		openOrderSearch(getOrderListInputXml(),
				YRCXmlUtils.createFromString("<OrderList />")
						.getDocumentElement());

	}

	/**
	 * describes: This method prepares the getOrderList input for the order
	 * search.
	 */

	public Element getOrderListInputXml() {
		Element getOrderList_Input = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		// Whatever is typed in the chained order field is used as the order number filter, and the
		// search is limited to non-draft sales orders of the context enterprise.
		getOrderList_Input.setAttribute("OrderNo", parent.txtChainedOrderNumber
				.getText());
		getOrderList_Input.setAttribute("IgnoreOrdering", "Y");
		getOrderList_Input.setAttribute("DocumentType",YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		getOrderList_Input.setAttribute("DraftOrderFlag", "N");
		getOrderList_Input.setAttribute("EnterpriseCode",
				getContextOrganizationCode());
		return getOrderList_Input;
	}

	/**
	 * describes: This method creates the input Template xml for the nested
	 * wizard.
	 */
	private Element createInputforOrderSearchScreen(Element inputXML,
			Element outputXML) {
		// Wraps the input and output elements as Api Name=getOrderList with Input and Output
		// children, the form the nested order search reads.
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();

		editorInputElement.setAttribute("Name", "getOrderList");
		YRCXmlUtils
				.importElement(YRCXmlUtils.createChild(editorInputElement,
						"Input"), inputXML);
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), outputXML);
		return editorInputXml.getDocumentElement();
	}

	/**
	 * Invoked on clicking order search button describes: This method will be
	 * invoked on clicking order search button
	 *
	 * describes: This method Opens the Order Search Popup
	 *
	 * @param inputXML
	 * @param outputXML
	 */
	private void openOrderSearch(Element inputXML, Element outputXML) {
		Element orderSearchInput = createInputforOrderSearchScreen(inputXML,
				outputXML);
		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();
		Element orderSearchConfigElem = YRCXmlUtils.createDocument(
				"OrderSearch").getDocumentElement();

		orderSearchConfigElem.setAttribute("LookupMode", "Y");
		orderSearchConfigElem.setAttribute("DisplaySelectButton", "Y");
		orderSearchConfigElem.setAttribute("DefaultEnterpriseCode",
				getContextOrganizationCode());

		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);
		// The editor input starts from an Order with an empty OrderNo and carries the lookup
		// configuration under ConfigInputData.
		YCDEditorInput editorInput = new YCDEditorInput(
				YRCXmlUtils.createFromString("<Order OrderNo=\"\"/>")
						.getDocumentElement(), orderSearchInput,
				YCDEditorStore.getOrderEditorComparisonAttrs(),
				"YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData);

		YCDOrderSearchWizard orderSearchWizard = new YCDOrderSearchWizard(
				YRCPlatformUI.getShell(), 0, editorInput);
		YRCDialog dialog = new YRCDialog(orderSearchWizard, 800, 600,
				YRCPlatformUI.getString("Order_Search"), "ApplicationTitleImage");
		dialog.open();
		orderSearchConfigElem.setAttribute("LookupMode", "N");
		Element orderDetails = orderSearchWizard.getSelectedItemElement();
		// On a selection, Order_Model gets the same ChainedFromOrderHeaderKey and OrderNo
		// attributes that the getOrderList branch of handleApiCompletion writes; closing without a
		// selection leaves it unchanged.
		if(!YRCPlatformUI.isVoid(orderDetails))
		{
			String chainedOrderHeaderKey= YRCXmlUtils.getAttribute(orderDetails, "OrderHeaderKey");
			Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttribute(order, "ChainedFromOrderHeaderKey",chainedOrderHeaderKey);
			YRCXmlUtils.setAttribute(order, "OrderNo",YRCXmlUtils.getAttribute(orderDetails, "OrderNo"));
			setModel("Order_Model", order);
		}
	}

	/**
	 * describes: This method prepares the order by element and set it in models
	 * namespace 'OrderBy'
	 */
	private void setOrderByModel() {
		// The OrderBy model supplies the sort choices: three attributes mapped to
		// ExpectedDeliveryDate, ShipmentNo and ShipNode, and two directions where ascending maps
		// to N and descending to Y.
		Element orderBy = YRCXmlUtils.createDocument("OrderBy")
				.getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByExpectedDeliveryDate");
		attr.setAttribute("Value", "ExpectedDeliveryDate");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByShipmentNo");
		attr.setAttribute("Value", "ShipmentNo");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByShipNode");
		attr.setAttribute("Value", "ShipNode");

		Element dirs = YRCXmlUtils.createChild(orderBy, "Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Descending");
		dir.setAttribute("Value", "Y");

		setModel("OrderBy", orderBy);

		// A separate default, ShipmentNo with direction N, is stored under the SearchCriteria
		// namespace.
		Element orderByElement = YRCXmlUtils.createDocument("OrderBy")
				.getDocumentElement();
		orderByElement.setAttribute("Value", "ShipmentNo");
		Element direction = YRCXmlUtils
				.createChild(orderByElement, "Direction");
		direction.setAttribute("Value", "N");
		setModel("SearchCriteria", orderByElement);
	}



	/**
	 * With the criteria folded away, the buttons composite is hidden and focus moves to the
	 * results table.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		parent.showField("cmpstButtons", false);
		helper.setFocus(parent.tblSearchResults);
	}

	/**
	 * Expanding the criteria restores the buttons composite and puts focus on the order number
	 * field.
	 */
	public void panelExpanded(String panelId, boolean userDriven) {
		parent.showField("cmpstButtons", true);
		helper.setFocus(parent.txtOrderNumber);
	}

	public void openStoreDetailsDialog() {
		Element rowDetails= getModel("Row_Selected");
		// The store shown is the ShipNode of the previewed row; when it is empty, no dialog opens.
		String shipFrom=YRCXmlUtils.getAttribute(rowDetails, "ShipNode");
		if(!YRCPlatformUI.isVoid(shipFrom))
		{
			YCDStoreDetails storeDetailsPopup = new YCDStoreDetails(
					YRCPlatformUI.getShell(), 0,
					shipFrom);			
			YRCDialog dialog = new YRCDialog(storeDetailsPopup, 300, 270,
					YRCPlatformUI.getFormattedString("StoreDetails_PopUp_Heading", shipFrom),
					null);
			dialog.open();
		}
	}

	@Override
	public void receiveShipmentActionPerformed() {
		// Builds the ReceiveShipment input from the previewed row's key, document type, enterprise
		// and receiving node. The row must have a Containers child, whose TotalNumberOfRecords is
		// copied as well.
		Element shipmentDetails= getModel("Row_Selected");
		Element containers=YRCXmlUtils.getChildElement(shipmentDetails, "Containers");
		Element receiveShipmentElement = YRCXmlUtils.createDocument(
				"ReceiveShipment").getDocumentElement();
		receiveShipmentElement.setAttribute("ShipmentKey", shipmentDetails
				.getAttribute("ShipmentKey"));
		receiveShipmentElement.setAttribute("DocumentType", shipmentDetails
				.getAttribute("DocumentType"));
		receiveShipmentElement.setAttribute("EnterpriseCode", shipmentDetails
				.getAttribute("EnterpriseCode"));
		receiveShipmentElement.setAttribute("ReceivingNode", shipmentDetails
				.getAttribute("ReceivingNode"));
		receiveShipmentElement.setAttribute("TotalNumberOfRecords", containers
				.getAttribute("TotalNumberOfRecords"));
		
		YRCEditorInput newInput = new YRCEditorInput(receiveShipmentElement, YCDEditorStore
				.getReceiveAtStoreEditorComparisonAttrs(), "YCD_TASK_RECEIVE_SHIPMENT");
		
		// Like the shipment editor, the receive editor inherits the page input's input object.
		newInput.setInputObject(((YRCEditorInput) input).getInputObject());
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor",newInput);
	}

	public void getChainedOrderHeaderKey( String orderNumber) {
		// A void number sends no request; otherwise the getOrderList reply is handled in
		// handleApiCompletion, which either reports an invalid order or continues the shipment
		// search.
		if(!YRCPlatformUI.isVoid(orderNumber)) {
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCXmlUtils.setAttribute(orderElement, "OrderNo", orderNumber);
		YRCXmlUtils.setAttribute(orderElement, "EnterpriseCode", getContextOrganizationCode());
		callApi("getOrderList", orderElement.getOwnerDocument());
		}
	}

}
