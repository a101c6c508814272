/*
 * Drives the advanced shipment search results page: it sends getShipmentList through a paginated
 * API context, merges each returned page into the getShipmentList_output model, and updates the
 * CSR message, table selection and context menu from the result count. The constructor binds the
 * pagination panel to this behavior before anything else runs. initPage asks the helper to build
 * the table menu and the PICK column layout, and searches at once only when the current desktop
 * page is a backroom pick wizard and the input has a ShipmentNo. callShipmentList clears the
 * previous search before each new one, handleApiCompletion handles the results, and row selection
 * opens the shipment editor, reusing one already open for that shipment.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.IYCDShipmentSearchCriteria;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards.YCDAdvancedShipmentSearchWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchScreenBehavior extends
		YCDAdvancedShipmentSearchScreenBaseBehavior implements
		IYCDShipmentSearchCriteria {
	
	private Object input;
	private YCDAdvancedShipmentSearchScreenHelper helper;
	private String formId;
	private YRCBehavior ownerBehavior;
	/**
	 * Key under which the helper looks up saved pagination data in a YCDEditorInput's config map.
	 */
	public static final String DATA_PAGINATION_DATA = "PaginationData";
	private YCDCollapsibleCompositeHelper searchCriteriaCollapsible = null;
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */

	public YCDAdvancedShipmentSearchScreenBehavior(
			YCDAdvancedShipmentSearchScreen parent, String formId,
			Object input, YCDAdvancedShipmentSearchScreenHelper helper) {
		// After the fields are set, the pagination panel is bound to this behavior, the results
		// table and the getTotalRecordCount method name, so that later page requests route back
		// through this behavior.
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		((YCDPaginationPanel) parent.getCstmPaginationPanel())
					.getBehavior().initPagination(this,
							parent.tblSearchResults, "getTotalRecordCount");
	}

	/**
	 * Initialize the page
	 */
	@Override
	public void initPage() {


		helper.setFocus();
		// The menu must exist before enableTableMenu runs, because that method finds the details
		// item by its position in this menu.
		helper.createTableMenu();
		// The page starts with the PICK column layout; callShipmentList switches it by the
		// delivery method of each new search.
		helper.showOrHideColmns("PICK");
		
		Composite compositeShipmentShell = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		Element shipmentElement = ((YRCEditorInput) input).getXml();
		String strShipmentNo = shipmentElement
				.getAttribute("ShipmentNo");
		// A search runs right away only when the current page is a backroom pick wizard and
		// ShipmentNo is not void; otherwise both wizard messages are set to the blank message and
		// the table stays empty.
		if ((Object) compositeShipmentShell instanceof YCDBackroompickWizard
				&& !YRCPlatformUI.isVoid(strShipmentNo)) {
			currentPage = (IYRCComposite) compositeShipmentShell;
			// The pagination panel's timeout is written onto the input XML, so the request carries
			// it and a timeout can be recognised in handleApiCompletion.
			shipmentElement.setAttribute("QueryTimeout",
				getPaginationPanel().getBehavior().getQueryTimeoutValue());
			callApi("getShipmentList", shipmentElement
					.getOwnerDocument());
		} else {
			((YCDAdvancedShipmentSearchWizardBehavior) getWizBehavior())
			.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			((YCDAdvancedShipmentSearchWizardBehavior) getWizBehavior())
			.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}

		
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Handles the result of an API call
	 * 
	 * @param ctx
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A status below 1 means the call failed: a query timeout is handed to the pagination
		// panel, the exception is traced, and the model is left unchanged.
		if (ctx.getInvokeAPIStatus() < 1) {
			/** Handling the time out exception */
			if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());

		} else if (parent.isDisposed()) {

			// A response that arrives after the page is disposed is only traced, so no disposed
			// widget is touched.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		}else if(ctx.getApiName().equals("getShipmentList")){
			
			// The stored model is the pagination panel's merge of the current output model with
			// this response's Shipment elements, and the result count below is taken from that
			// merged model.
			Element newModel = ((YCDPaginationPanel) parent.getCstmPaginationPanel())
					.getBehavior().mergeElems(getModel("getShipmentList_output"),ctx.getOutputXml().getDocumentElement(), 
							"Shipment");
			setModel("getShipmentList_output", newModel);
			
			int noOfResults = newModel
					.getElementsByTagName("Shipment").getLength();

			// With no shipments, the table is emptied with a bare Shipments root, the search-fail
			// message is shown and focus returns to the page.
			if (noOfResults == 0) {
				setNullModel("Shipments",
						"getShipmentList_output");

				setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_SEARCH_FAIL"));
				performPostSearch(YRCXmlUtils.createDocument(
						"Shipments").getDocumentElement());
						parent.setFocus();
			} else {
				((YCDPaginationPanel) parent.getCstmPaginationPanel())
						.getBehavior().refreshPaginationPanel();
				// For example, 25 merged shipments produce the success message formatted with
				// "25".
				setCurrentCsrMessage(YRCPlatformUI
						.getFormattedString(
								"YCD_CSRM_SEARCH_SUCCESS",
								new String[] { String.valueOf(noOfResults) }));

				performPostSearch(newModel);
				
				// a single result opens the shipment details directly
				if(noOfResults==1){
					// This reads the table selection that performPostSearch has just set to row 0.
					handleTableRowSelected();
				}
				}
		}
	}
	
	/**
	 * @param visibility
	 */
	private void enableTableMenu(boolean visibility) {
		// The details item is taken by position 8, so adding or removing earlier menu items
		// changes which item this toggles.
		Table tblSearchResults = (Table) getControl("tblSearchResults");
		Menu tableMenu = tblSearchResults.getMenu();
		// the shipment details menu item
		MenuItem chooseShipment = tableMenu.getItem(8);
		chooseShipment.setEnabled(visibility);
		tblSearchResults.setMenu(tableMenu);
	}

	/** On selection of the shipment no */
	public void handleTableRowSelected() {
		Table tblSearchResults = (Table) getControl("tblSearchResults");
		TableItem[] selectedTableItems = tblSearchResults.getSelection();
		// Only the first selected row is used; with no selection nothing opens.
		if (selectedTableItems.length > 0) {
			TableItem selection = selectedTableItems[0];
			Element selectedShipmentElement = (Element) selection.getData();
			//reuse the editor of the shipment if already open, else launch a new one
			YRCEditorInput newInput = new YRCEditorInput(
					selectedShipmentElement,
					YCDEditorStore.getShipmentEditorComparisonAttrs(),
					"YCD_TASK_SHIPMENT_DETAILS");
			// The new editor input keeps the input object of the current page.
			newInput.setInputObject(((YRCEditorInput) input)
					.getInputObject());
			String newShipmentKey = YRCXmlUtils.getAttribute(
					selectedShipmentElement,"ShipmentKey");
			YRCEditorInput editorInputOfOpenShipment = YCDStoreUtils.getEditorInputOfOpenShipment(newShipmentKey);
			// If an editor is already open for the same ShipmentKey, it is reused: its task is
			// switched to shipment details and the selected row's attributes are merged into its
			// XML before it is reopened. Otherwise the freshly built input is opened.
			if(!YRCPlatformUI.isVoid(editorInputOfOpenShipment) && editorInputOfOpenShipment instanceof YRCEditorInput){
				editorInputOfOpenShipment.setTaskName("YCD_TASK_SHIPMENT_DETAILS");
				Element inputXml = editorInputOfOpenShipment.getXml();
				//merge the selected shipment's attributes into the open editor's input
				YRCXmlUtils.mergeElement(selectedShipmentElement, inputXml, false);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
						editorInputOfOpenShipment );				
			}
			else{
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							newInput);
			}
		}
	}

	/**
	 * Performs post reset to clear the table
	 */
	public void performPostReset() {

		// Disables the details menu item and replaces the output model with an empty Shipments
		// root, which clears the table.
		enableTableMenu(false);
		setNullModel("Shipments", "getShipmentList_output");
	}

	/**
	 * Method is responsible for invoking calls to YRC server
	 * 
	 * @param name
	 * @param inputXml
	 */
	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setInputXml(inputXml);
		// Every call made through here asks for pagination, and its result comes back through
		// handleApiCompletion.
		context.setPaginationRequired(true);
		callApi(context);
	}

	/**
	 * Method is responsible for refreshing the result table after search
	 * 
	 * @param searchResults
	 */
	public void performPostSearch(Element searchResults) {
		setModel("getShipmentList_output", searchResults);
		Table tblSearchResults = (Table) getControl("tblSearchResults");
		tblSearchResults.setFocus();
		// Row 0 is selected and the details item enabled after the model is set, so a single
		// result can be opened at once by handleTableRowSelected.
		tblSearchResults.select(0);
		enableTableMenu(true);
	}

	/** To set the table with no results,remove the results if any */
	private void setNullModel(String rootElement, String nameSpace) {
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement)
				.getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
	}

	/**
	 * To Display CSR Message above the panel
	 * 
	 * @param csrMessage
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		((YCDAdvancedShipmentSearchWizardBehavior) getWizBehavior())
				.setCurrentCsrMessage(csrMessage);
	}

	/**
	 * Layout refresh of the page
	 */
	public void setLayoutRefresh() {
		// Both arguments are true, so the parent and all of its descendants are laid out again
		// instead of using cached sizes.
		parent.layout(true, true);
	}

	/**
	 * Nothing to do on close
	 */
	public void closeActionPerformed() {
	}

	/**
	 * Helper method to get the custom pagination panel object
	 * 
	 * @return
	 */
	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCstmPaginationPanel();
	}

    @Override
    public boolean resetSearchCriteria() {
        // The criteria interface's reset, search and hide are not acted on here; each returns
        // false.
        return false;
    }

    @Override
    public boolean search() {
        return false;
    }

    @Override
    public boolean hide() {
        return false;
    }
    
	/**
	 * Starts a fresh search. The pagination state and the table are reset first, so the merge in
	 * handleApiCompletion starts from an empty model. The criteria element then gets the query
	 * timeout and an ascending ShipmentKey OrderBy, and the column layout is chosen from the
	 * DeliveryMethod read at the given path.
	 */
	public void callShipmentList(Element shipmentElem) {
		((YCDPaginationPanel) parent.getCstmPaginationPanel())
		.getBehavior().reset(); 
		performPostReset();
		shipmentElem.setAttribute("QueryTimeout", getPaginationPanel()
				.getBehavior().getQueryTimeoutValue());
		Element orderBy = YRCXmlUtils.createChild(shipmentElem, "OrderBy");
		Element attribute= YRCXmlUtils.createChild(orderBy, "Attribute");
		attribute.setAttribute("Desc", "N");
		attribute.setAttribute("Name", "ShipmentKey");
		String delMethod= YRCXmlUtils.getAttributeValue(shipmentElem, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		helper.showOrHideColmns(delMethod);
		
		callApi("getShipmentList", shipmentElem
				.getOwnerDocument());
		
	}

}
