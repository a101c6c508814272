/*
 * Drives the customer-pick shipment search page. It either loads one shipment straight from the
 * editor input or runs a paginated shipment search, then fetches item details for the chosen
 * shipment and moves the wizard on. initPage, performNext and callShipmentList issue API calls
 * through the callApi and callApis wrappers. handleApiCompletion receives every result, stores it
 * in named models, and chains getShipmentDetails into a batch of getItemDetails calls whose
 * completion calls showNextPage. The editor input supplies both the search criteria element and
 * the shipment XML, and performPostSearch moves on by itself when a search returns exactly one
 * shipment.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.IYCDShipmentSearchCriteria;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class YCDCustomerPickSearchScreenBehavior extends
		YCDCustomerPickSearchScreenBaseBehavior implements
		IYCDShipmentSearchCriteria {

	/**
	 * Cast to YRCEditorInput in several methods, so the page needs that type; its input object is
	 * the search criteria element and its XML is the shipment passed in.
	 */
	private Object input;
	private YCDCustomerPickSearchScreenHelper helper;
	private String formId;
	/**
	 * Written as "true" or "false" into the Verification attribute of each getShipmentDetails
	 * result; nothing in this class changes it.
	 */
	private boolean isValidationReqd = true;
	/**
	 * Key under which the helper looks for pagination data in the editor input's config data.
	 */
	public final static String DATA_PAGINATION_DATA = "PaginationData";

	public YCDCustomerPickSearchScreenBehavior(
			YCDCustomerPickSearchScreen parent, String formId, Object input,
			YCDCustomerPickSearchScreenHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		// Registers this behavior and the results table with the pagination panel, naming
		// getTotalRecordCount as the count method, so pagination is wired before any search is
		// issued.
		this.formId = formId;
		((YCDPaginationPanel) parent.getCstmPaginationPanel()).getBehavior()
				.initPagination(this, parent.tblSearchResults,
						"getTotalRecordCount");

	}

	/**
	 * This method is invoked when the page should be initialized
	 */
	public void initPage() {
		// Creates the Choose Shipment menu item disabled; it must exist before enableTableMenu
		// reads menu item 0.
		helper.createTableMenu();
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(YRCPlatformUI
							.getString("YCD_CM_CUSTOMER_PICK_SEARCH"));
		}
		Element shipmentSearchInput = (Element) ((YRCEditorInput) input)
				.getInputObject();
		Element inputXml = ((YRCEditorInput) input).getXml();

		// Direct-load path: only when the editor carries a criteria element and a Shipment XML
		// with a ShipmentKey does the page skip the search and fetch details at once.
		if (!YRCPlatformUI.isVoid(shipmentSearchInput)
				&& YRCPlatformUI.equals(inputXml.getTagName(), "Shipment")
				&& !YRCPlatformUI
						.isVoid(inputXml.getAttribute("ShipmentKey"))) {
			// Marks the criteria so performClose later reopens shipment details instead of just
			// closing the editor.
			shipmentSearchInput.setAttribute("FromShipmentDetails", "Y");
			setModel("getShipmentList_input", shipmentSearchInput);
			callApi("getShipmentDetails", YCDInputXMLUtils.getShipmentDetailsInput(inputXml
					.getAttribute("ShipmentKey")));
		}

	}

	/**
	 * This method handles the callback of API.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 means the call failed; the error is traced and no model is touched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		}
		// Results that arrive after the page is disposed are dropped, because the handlers below
		// update widgets.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}

		if (ctx.getApiName().equals("getShipmentDetails")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			outXml.setAttribute("Verification",
					String.valueOf(isValidationReqd));
			// Only shipments that are ready for customer pick can be processed
			if (YRCXmlUtils.getAttributeValue(outXml,
					"Shipment/Status/@Status").startsWith(
					"1100.70.06.30")) {
				// Same status prefix test as performNext; on a match the input XML is merged in,
				// and a copy from getCopy is kept under originalShipmentDetails while outXml
				// itself becomes getShipmentDetails_output.
				modifyEditorTitle(outXml.getAttribute("ShipmentNo"));
				Element inputXml = ((YRCEditorInput) input).getXml();
				YRCXmlUtils.mergeElement(outXml, inputXml, false);
				setModel("originalShipmentDetails", YRCXmlUtils.getCopy(outXml));
				setModel("getShipmentDetails_output", outXml);
				// Starts the item-details batch, whose completion is handled in the final else
				// branch.
				callGetItemDetails(outXml);
			} else {
				helper.showErrorComposite();
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI
							.getString("Shipment_Not_Ready_For_Customer_Pick"));
				}
			}

		} else if (ctx.getApiName().equals("getShipmentList")) {
			// Appends the new page of shipments to the existing output instead of replacing it, so
			// noOfResults counts every page loaded so far, e.g. 20 earlier plus 5 new gives 25.
			Element newModel = ((YCDPaginationPanel) parent
					.getCstmPaginationPanel()).getBehavior().mergeElems(
					getModel("getShipmentList_output"), ctx
							.getOutputXml().getDocumentElement(), "Shipment");
			setModel("getShipmentList_output", newModel);
			int noOfResults = newModel.getElementsByTagName(
					"Shipment").getLength();

			if (noOfResults == 0) {
				// An empty search resets the model to a bare Shipments root and passes an empty
				// Shipments element on, which clears the table.
				setNullModel("Shipments", "getShipmentList_output");
				setCurrentCsrMessage(YRCPlatformUI
						.getString("YCD_CSRM_SEARCH_FAIL"));
				performPostSearch(YRCXmlUtils.createDocument("Shipments")
						.getDocumentElement());
				parent.setFocus();
			} else {
				((YCDPaginationPanel) parent.getCstmPaginationPanel())
						.getBehavior().refreshPaginationPanel();
				setCurrentCsrMessage(YRCPlatformUI.getFormattedString(
						"YCD_CSRM_SEARCH_SUCCESS", new String[] { String
								.valueOf(noOfResults) }));
				performPostSearch(newModel);
			}

		} else {
			// Any other completion is treated as a multi-API call; only the getItemDetails batch,
			// recognised by its first API name, is handled.
			String[] apiNames = ctx.getApiNames();
			if (YRCPlatformUI.equals(apiNames[0], "getItemDetails")) {
				Element itemDetailsList = YRCXmlUtils.createDocument(
						"ItemDetailsList").getDocumentElement();
				// Output i belongs to input i; all outputs are gathered under one ItemDetailsList
				// root before the wizard advances.
				for (int i = 0; i < apiNames.length; i++) {
					YRCXmlUtils.importElement(itemDetailsList, ctx
							.getOutputXmls()[i].getDocumentElement());
				}
				setModel("ItemDetailsList", itemDetailsList);

				showNextPage();
			}
		}
	}

	private void callGetItemDetails(Element outXml) {
		// One getItemDetails call is made per document returned, so three documents give three
		// calls in a single batch context.
		Document[] getItemDetailsInput = YCDStoreUtils
				.createGetItemDetailsInput(outXml, null);
		int noOfItems = getItemDetailsInput.length;
		String[] apiNames = new String[noOfItems];
		for (int i = 0; i < noOfItems; i++) {
			apiNames[i] = "getItemDetails";
		}
		callApis(apiNames, getItemDetailsInput, null);

	}

	public void performPostReset() {
		// Clears the results and disables Choose Shipment until the next search fills the table.
		setNullModel("Shipments", "getShipmentList_output");
		enableTableMenu(false);
	}

	public void performNext() {
		Table tblSearchResults = parent.tblSearchResults;
		TableItem[] selection = tblSearchResults.getSelection();
		if (selection.length == 0) {
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_NO_SHIPMENT_SELECTED"));
			}
			return;
		}
		// Only the first selected row is used; its data is the shipment element bound to that row.
		Element selectedShipment = (Element) selection[0].getData();
		String selectedShipmentKey = selectedShipment
				.getAttribute("ShipmentKey");
		if (YRCXmlUtils.getAttributeValue(selectedShipment,
				"Shipment/Status/@Status").startsWith(
				"1100.70.06.30")) {
			
			YRCEditorInput editorInputOfOpenShipment = YCDStoreUtils.getEditorInputOfOpenShipment(selectedShipmentKey);
			// A shipment already open in an editor is reopened under the customer-pick task
			// instead of fetching its details again.
			if(YRCPlatformUI.isVoid(editorInputOfOpenShipment) || !(editorInputOfOpenShipment instanceof YRCEditorInput)){
				modifyEditorTitle(selectedShipment
					.getAttribute("ShipmentNo"));
				callApi("getShipmentDetails", YCDInputXMLUtils.getShipmentDetailsInput(selectedShipment.getAttribute(
						"ShipmentKey")));
			} else {
				editorInputOfOpenShipment.setTaskName("YCD_TASK_CUSTOMER_PICK");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", editorInputOfOpenShipment);
			}
		} else {
			YRCPlatformUI.showError("Invalid_Shipment_Error",
					"Shipment_Not_Ready_For_Customer_Pick");
		}
	}

	// Set the editor title to YCDShipmentEditor
	public void modifyEditorTitle(String shipmentNo) {
		String editorTitle = YRCPlatformUI.getFormattedString(
				"YCDShipmentEditor_title",shipmentNo);
		// The title is applied only when the active part is a YCDShipmentEditor; otherwise it is
		// computed and dropped.
		if (YRCDesktopUI.getCurrentPart() instanceof YCDShipmentEditor) {
			((YCDShipmentEditor) YRCDesktopUI.getCurrentPart())
					.setEditorTitle(editorTitle);
		}
	}

	private void enableTableMenu(boolean value) {
		Menu tableMenu = parent.tblSearchResults.getMenu();
		// Relies on createTableMenu having put Choose Shipment at index 0.
		MenuItem chooseShipment = tableMenu.getItem(0);
		chooseShipment.setEnabled(value);
		parent.tblSearchResults.setMenu(tableMenu);
	}

	/**
	 * No early fetch is done for this page.
	 */
	public Document getDocument(String apiName) {
		// Returning null means no API input is supplied by this page.
		return null;

	}

	public void pageAboutToBeShown() {
	
		if (YRCDesktopUI.getCurrentPart() instanceof YCDShipmentEditor) {
			((YCDShipmentEditor) YRCDesktopUI.getCurrentPart())
					.setEditorTitle("YCDShipmentEditor_title_CustomerPick");
		}
		helper.setFocus();
	}

	// Wrapper method for API
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);

		/**
		 * This indicates whether the API supports pagination.
		 * This ensures the model is appended and not replaced
		 * */

		if (YRCPlatformUI.equals(name, "getShipmentList")) {
			context.setPaginationRequired(true);
		}

		callApi(context, parent);

	}

	// Wrapper method for APIs
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				// Keys and values must be Strings, or the casts fail.
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context, parent);

	}

	public String getName(Element element) {
		String giftFlag = YRCXmlUtils.getAttributeValue(element,
				"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		// true is passed to getPickedByName only when the GiftFlag read at that path equals "Y".
		return YCDStoreUtils.getPickedByName(element, giftFlag.equals("Y"));
	}

	public void performPostSearch(Element searchResults) {
		Element inputModel = null;
		int noOfResults = searchResults.getElementsByTagName(
				"Shipment").getLength();

		// The criteria model is restored from the editor input each time, not read from the
		// criteria panel.
		inputModel = (Element) ((YRCEditorInput) input).getInputObject();
		setModel("getShipmentList_input", inputModel);
		setModel("getShipmentList_output", searchResults);

		parent.tblSearchResults.setFocus();
		// Selects the first row so that performNext finds a selection when exactly one result came
		// back.
		parent.tblSearchResults.setSelection(0);
		enableTableMenu(true);

		// Exactly one result is opened at once; zero or several results wait for the user.
		if (noOfResults == 1) {
			performNext();
		}
	}

	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCstmPaginationPanel();
	}

	public void setCurrentCsrMessage(String csrMessage) {
		((YCDCustomerPickWizardBehavior) getWizBehavior())
				.setCurrentCsrMessage(csrMessage);
	}

	private void setNullModel(String rootElement, String nameSpace) {
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement)
				.getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
	}
	
	
	public void performClose(){
		Element inputObjectElement =(Element)((YRCEditorInput) input).getInputObject();
		String isPreviousShpmntDetails = YRCXmlUtils.getAttribute(inputObjectElement, "FromShipmentDetails");
		// A criteria element with FromShipmentDetails="Y", set by initPage, sends the user back to
		// shipment details; otherwise the editor is closed.
		if(!YRCPlatformUI.isVoid(inputObjectElement)&& !YRCPlatformUI.isVoid(isPreviousShpmntDetails) && YRCPlatformUI.equals(isPreviousShpmntDetails, "Y")){
			YRCEditorInput newInput = new YRCEditorInput(inputObjectElement,YCDEditorStore.getShipmentEditorComparisonAttrs(),"YCD_TASK_SHIPMENT_DETAILS") ;
			newInput.setInputObject(((YRCEditorInput) input).getInputObject());		
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);	
		}else{
			YRCPlatformUI.closeEditor((YRCEditorInput)input, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
		}
		
	}
	
	public void setLayoutRefresh() {
		parent.layout(true, true);
	}
	
	public void callShipmentList(Element shipmentElem){
		((YCDPaginationPanel) parent.getCstmPaginationPanel()).getBehavior()
		.reset();
		performPostReset();	
		shipmentElem.setAttribute(
				"QueryTimeout",
				getPaginationPanel().getBehavior()
				.getQueryTimeoutValue());
		callApi("getShipmentList", shipmentElem.getOwnerDocument());
	}
	
	
}
