/*
 * Drives the shipment search criteria panel: it builds the getShipmentList input from the bound
 * fields, adjusts it for the owning screen, and hands it to that screen to call the API. When the
 * API reply comes back, it merges the result into the "getShipmentList_output" model through the
 * owner's pagination panel and reports the count to the owner. Because every search, result and
 * pagination step depends on the owner's concrete type, registerOwnerBehavior must run before any
 * search or API reply. The criteria composite is wrapped in a collapsible helper with this object
 * as its listener, so collapsing it also refreshes pagination, while reset clears both models and
 * expands the panel again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.IYCDShipmentSearchCriteria;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchCriteriaPanelBehavior extends
		YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior implements IYCDCollapsibleCompositeListener {

	private Object input;
	private YCDAdvancedShipmentSearchCriteriaPanelHelper helper;
	private String formId;
	private YRCBehavior ownerBehavior;
	/**
	 * Wraps the cmpstShipmentSearch composite; it stays null until initPage runs from the
	 * constructor, so collapse, expand and toggle calls depend on that having happened.
	 */
	private YCDCollapsibleCompositeHelper searchCriteriaCollapsible 
	= null;


	public YCDAdvancedShipmentSearchCriteriaPanelBehavior(
			YCDAdvancedShipmentSearchCriteriaPanel parent, String formId,
			Object input,
			YCDAdvancedShipmentSearchCriteriaPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// Runs only after the superclass constructor, because getControl needs the controls the
		// base behavior has already bound.
		initPage();
	}

	public void initPage() {
		/**
		 * Making the search criteria composite collapsible. 
		 * "searchCriteria" is the binding id of the collapsible type.
		 */
		searchCriteriaCollapsible = 
			new YCDCollapsibleCompositeHelper(
					(Composite) getControl("cmpstShipmentSearch"), 
			"searchCriteria");
		// Registering this object is what routes collapse and expand notifications to
		// panelCollapsed and panelExpanded below.
		searchCriteriaCollapsible.addCollapsibleCompositeListener(this);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as an error or timeout; only a query timeout is passed to the
		// pagination behavior, and every failure is traced.
		if (ctx.getInvokeAPIStatus() < 1) {
			// API ERROR or TIMED OUT.
			if(getPaginationPanel().getBehavior().isQueryTimeoutError(ctx))
			{
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else {
			// A reply that arrives after the panel is disposed is only traced, so no model is set
			// on disposed widgets.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
			} else if (ctx.getApiName().equals("getShipmentList")) {

				// Each owner type has its own pagination panel; mergeElems receives the current
				// output model, the reply's root element and the element name "Shipment".
				Element newModel = null;
				if(ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior){

					newModel = ((YCDCustomerPickSearchScreenBehavior)ownerBehavior).getPaginationPanel().getBehavior().
							mergeElems(getModel("getShipmentList_output"), 
									ctx.getOutputXml().getDocumentElement(), "Shipment");

				} else if (ownerBehavior instanceof YCDPrintPickTicketScreenBehavior){

					newModel = ((YCDPrintPickTicketScreenBehavior)ownerBehavior).getPaginationPanel().getBehavior().
							mergeElems(getModel("getShipmentList_output"), 
									ctx.getOutputXml().getDocumentElement(), "Shipment");

				}else {

					newModel = ((YCDAdvancedShipmentSearchScreenBehavior) ownerBehavior)
					.getPaginationPanel().getBehavior().mergeElems(
							getModel("getShipmentList_output"),
							ctx.getOutputXml().getDocumentElement(), "Shipment");
				}
				setModel("getShipmentList_output", newModel);

				// The count is read from the merged model; if the attribute is missing,
				// getAttribute returns "" and parseInt throws NumberFormatException.
				int noOfResults = Integer.parseInt(newModel
						.getAttribute("TotalNumberOfRecords"));

				// With no results, the output becomes an empty Shipments root, the owner receives
				// the failure message and an empty Shipments element, and focus returns to the
				// criteria.
				if (noOfResults == 0) {
					setNullModel("Shipments","getShipmentList_output");
					if(ownerBehavior instanceof IYCDShipmentSearchCriteria){
						IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria)ownerBehavior;
						searchCriteriaOwner.setCurrentCsrMessage
						(YRCPlatformUI.getString("YCD_CSRM_SEARCH_FAIL"));
						searchCriteriaOwner.performPostSearch
						(YRCXmlUtils.createDocument("Shipments").getDocumentElement());
					}
					YCDUIUtils.setFocusOnFirstEditableField
					(parent.cmpstShipmentSearch);
				} else {
					if(ownerBehavior instanceof IYCDShipmentSearchCriteria){
						IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria)ownerBehavior;
						searchCriteriaOwner.setCurrentCsrMessage
						(YRCPlatformUI.getFormattedString("YCD_CSRM_SEARCH_SUCCESS", 
								new String[] { String.valueOf(noOfResults)  }));
						searchCriteriaOwner.performPostSearch(newModel);
					}
					// Collapsing notifies panelCollapsed, which asks pagination to recalculate for
					// the larger result area.
					searchCriteriaCollapsible.collapse();
					// For example, a TotalNumberOfRecords of 1 on the advanced search screen
					// selects that single row at once; other owners get no automatic selection.
					if (noOfResults == 1 && ownerBehavior 
							instanceof YCDAdvancedShipmentSearchScreenBehavior) {
						((YCDAdvancedShipmentSearchScreenBehavior) ownerBehavior)
						.handleTableRowSelected();
					}

				}
			}
		}
	}

	@Override
	public void shipmentSearchShowHidePanelActionPerformed() {
		toggleSearchCriteria();
	}
	
	/**
	 * Does nothing unless the owner implements IYCDShipmentSearchCriteria.
	 */
	public void setLayoutPanelRefresh(){
		if (ownerBehavior instanceof IYCDShipmentSearchCriteria) {
			IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria) ownerBehavior;
			searchCriteriaOwner.setLayoutRefresh();
		}
	}

	@Override
	public void performSearch() {
		// Validation errors stop the search before any input is built or sent.
		if (hasError()) {
			showError();
		} else {
			Element getShipmentList_input = getTargetModel("getShipmentList_input");
			getShipmentList_input = removePaymentMethodIfRequired(getShipmentList_input);
			/**
			 * Pass the search input to the currently active shipment
			 * editor, obtained through the YRCDesktopUI utility.
			 */
			WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
			// The two checks are independent, so whichever editor is active stores the same input
			// element as its editor input object.
			if (workbenchPart instanceof YCDShipmentEditor){
				YRCEditorInput currentEditorInput = (YRCEditorInput) ((YCDShipmentEditor) workbenchPart).getEditorInput();
				currentEditorInput.setInputObject(getShipmentList_input);
			}
			if(workbenchPart instanceof YCDShipmentSearchEditor){
				YRCEditorInput currentEditorInput = (YRCEditorInput) ((YCDShipmentSearchEditor) workbenchPart).getEditorInput();
				currentEditorInput.setInputObject(getShipmentList_input);
			}
			// Print pick ticket lets its owner rewrite the input; the other two paths reshape it
			// with YCDInputXMLUtils. Any owner that is not one of the first two is cast to the
			// advanced search screen behavior.
			if(ownerBehavior instanceof YCDPrintPickTicketScreenBehavior){
				getShipmentList_input = ((YCDPrintPickTicketScreenBehavior)ownerBehavior).setInput(getShipmentList_input);
				((YCDPrintPickTicketScreenBehavior)ownerBehavior).callShipmentList(getShipmentList_input);
			}
			else if(ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior){
				getShipmentList_input = YCDInputXMLUtils.modifyGetShipmentListInputForStoreTasks(getShipmentList_input,"1100.70.06.30", null);
				((YCDCustomerPickSearchScreenBehavior)ownerBehavior).callShipmentList(getShipmentList_input);
			}
			else{
				getShipmentList_input = YCDInputXMLUtils.modifyGetShipmentListInputForStoreTasks(getShipmentList_input,null,null);
				((YCDAdvancedShipmentSearchScreenBehavior)ownerBehavior).callShipmentList(getShipmentList_input);
			}
			// If the adjusted input comes back null, the input model is reset to an empty Shipment
			// root.
			if (getShipmentList_input == null) {
				setNullModel("Shipment","getShipmentList_input");
			}
		}

	}



	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setInputXml(inputXml);
		// Pagination is requested for every call made through this method.
		context.setPaginationRequired(true);
		callApi(context);
	}
	/**
	 * Removes PaymentMethods under the first matching Order when no display card number is given
	 * or GiftFlag is "Y". For example, card "1234" with GiftFlag "Y" is removed; an empty card
	 * number with GiftFlag "N" is removed; card "1234" with GiftFlag "N" is kept.
	 */
	private Element removePaymentMethodIfRequired(Element getShipmentList_input) {
		String giftFlag = YRCXmlUtils.getAttributeValue(getShipmentList_input,"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		String creditCardNo = YRCXmlUtils.getAttributeValue(getShipmentList_input,"Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod/@DisplayCreditCardNo");
		if (YRCPlatformUI.isVoid(creditCardNo)
				|| (!YRCPlatformUI.isVoid(giftFlag) && giftFlag.equals("Y"))) {
			Element order = YRCXmlUtils.getXPathElement(getShipmentList_input, "Shipment/ShipmentLines/ShipmentLine/Order");
			Element paymentMethods = YRCXmlUtils.getChildElement(order,"PaymentMethods");
			order.removeChild(paymentMethods);
		}
		return getShipmentList_input;
	}

	@Override
	public void performReset() {
		// NOTE: the last statement should forceFocus on the first field of the
		// search panel of the screen.
		setNullModel("Shipment","getShipmentList_input");
		setNullModel("Shipments","getShipmentList_output");
		if(ownerBehavior instanceof IYCDShipmentSearchCriteria){
			IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria)ownerBehavior;
			searchCriteriaOwner.setCurrentCsrMessage
			(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			searchCriteriaOwner.performPostReset();
		}
		if(searchCriteriaCollapsible.isCollapsed()){
			searchCriteriaCollapsible.expand();
		}
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
	}

	public Document getDocument(String apiName) {
		return null;
	}



	/**
	 * Stands for "no data" by giving the named model a fresh document holding only the given root
	 * element.
	 */
	private void setNullModel(String rootElement, String nameSpace) {
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement)
		.getDocumentElement();

		setModel(nameSpace, ModelToSetNull);
	}

	/**
	 * This function sets the create-er (owner) behavior. Makes it
	 * available so data and events can be passed to and fro.
	 * @param ownerBehavior
	 */

	public void registerOwnerBehavior(YRCBehavior ownerBehavior) {
		this.ownerBehavior = ownerBehavior;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		// as soon as the search panel is collapsed
		// recalculate number of records per page and refresh the list.
		// the context is PaginationPanel.
		getPaginationPanel().getBehavior().refreshPaginationPanel(true);
	}
	
	/**
	 * Resolves the pagination panel from the owner's type and returns null for any other owner,
	 * including an unregistered one.
	 */
	@Override
	public YCDPaginationPanel getPaginationPanel() {
		if(ownerBehavior instanceof YCDAdvancedShipmentSearchScreenBehavior )
		{
			return ((YCDAdvancedShipmentSearchScreenBehavior) ownerBehavior)
			.getPaginationPanel();
		}
		else if(ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior )
		{
			return ((YCDCustomerPickSearchScreenBehavior) ownerBehavior)
			.getPaginationPanel();
		}
		else if(ownerBehavior instanceof YCDPrintPickTicketScreenBehavior)
		{
			return ((YCDPrintPickTicketScreenBehavior) ownerBehavior)
			.getPaginationPanel();
		}
		return null;
	}


	public void panelExpanded(String panelId, boolean userDriven) {
	}
	
	public void expandSearchPanel()
	{
		searchCriteriaCollapsible.expand();
	}
	
	/**
	 * Focus moves only when expanding, because collapsed fields cannot take focus.
	 */
	public void toggleSearchCriteria()
	{
		if(searchCriteriaCollapsible.isCollapsed()){
			searchCriteriaCollapsible.expand();
			YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
		}
		else{
			searchCriteriaCollapsible.collapse();
		}
	}
}
