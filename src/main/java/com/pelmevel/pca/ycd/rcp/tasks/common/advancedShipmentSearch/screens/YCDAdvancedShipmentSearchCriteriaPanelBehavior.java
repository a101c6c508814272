/*
 * Drives a collapsible shipment search criteria panel that sits inside one of three owner screens:
 * advanced shipment search, customer pick search or print pick ticket. On construction it wires
 * the collapse helper, selects pick mode, requests the carrier list and builds the sort-order
 * models. performSearch validates the getShipmentList_input model, adjusts it and hands it to the
 * owner's callShipmentList. When a getShipmentList completion reaches handleApiCompletion, the
 * page is merged through the owner's pagination panel and the count is reported back to the owner.
 * registerOwnerBehavior must be called before searching, because almost every path dispatches on
 * the owner's type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDShipmentSearchCriteria;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchCriteriaPanelBehavior
		extends
			YCDAdvancedShipmentSearchCriteriaPanelBaseBehavior
		implements
			IYCDCollapsibleCompositeListener {

	/**
	 * Constructor input, kept here in addition to what the base class receives.
	 */
	private Object input;
	/**
	 * Used to move focus after validation failures and to apply the print-pick-ticket
	 * customisation.
	 */
	private YCDAdvancedShipmentSearchCriteriaPanelHelper helper;
	private String formId;
	/**
	 * Screen behavior set through registerOwnerBehavior and null until then; every instanceof
	 * check on it is false while it is null.
	 */
	private YRCBehavior ownerBehavior;
	
	// Search Criteria Panel collapsible helper
		private YCDCollapsibleCompositeHelper searchCriteriaCollapsible = null;

	/**
	 * initPage runs at the end, before any owner can be registered, so the owner-directed steps of
	 * the first reset are skipped.
	 */
	public YCDAdvancedShipmentSearchCriteriaPanelBehavior(
			YCDAdvancedShipmentSearchCriteriaPanel parent, String formId,
			Object input,
			YCDAdvancedShipmentSearchCriteriaPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		initPage();

	}

	/**
	 * Init the search criteria panel
	 */
	public void initPage() {		
		// Wraps the cmpstShipmentSearch composite; registering this behavior as listener makes
		// each collapse refresh the owner's pagination panel.
		searchCriteriaCollapsible = new YCDCollapsibleCompositeHelper(
				(Composite) getControl("cmpstShipmentSearch"), "searchCriteria");
		searchCriteriaCollapsible.addCollapsibleCompositeListener(this);
		
		// Pick mode is selected first so the radio matches the showOrHideFieldsForPick(true)
		// layout applied below.
		parent.bttnPick.setSelection(true);
		// The carrier list comes back asynchronously through handleApiCompletion, which stores it
		// as carrierServiceForCombo.
		callSCAClist();
		setOrderByModel();
		showOrHideFieldsForPick(true);
		
	}
	
	/**
	 * Sends a Scac element carrying the enterprise code as CallingOrganizationCode through the
	 * local callApi override, which marks the call as paginated.
	 */
	private void callSCAClist(){
		Element eCarrierservice = YRCXmlUtils.createDocument("Scac").getDocumentElement();
		eCarrierservice.setAttribute("CallingOrganizationCode", YCDApplicationContext.getInstance().getEnterpriseCode());
		callApi("getScacList",eCarrierservice.getOwnerDocument());
	}
	
	
	/**
	 * To handle API completion
	 * 
	 * @param ctx
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure; if the owner's pagination panel recognises a query
		// timeout it handles it, and the exception is traced either way.
		if (ctx.getInvokeAPIStatus() < 1) {
			// Code for handling pagination query timeout
			if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
			
		} else if (parent.isDisposed()) {
			// Results that arrive after the panel is disposed are only traced and never written to
			// models.
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");

		} else {
			
			// The getScacList output root becomes the carrier combo model unchanged.
			if(ctx.getApiName().equals("getScacList")){
				Element outXml = ctx.getOutputXml().getDocumentElement();
				   setModel("carrierServiceForCombo",outXml);
			}
			
			// The new page is merged with the existing getShipmentList_output on Shipment elements
			// using the owner's pagination panel; any owner that is not one of the two pick
			// screens is cast to the advanced search behavior.
			if (ctx.getApiName().equals("getShipmentList")) {
				Element newModel ; 
				if(ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior){
				 newModel = ((YCDCustomerPickSearchScreenBehavior)ownerBehavior).getPaginationPanel().getBehavior().mergeElems(
							getModel("getShipmentList_output"),
							ctx.getOutputXml().getDocumentElement(), "Shipment");
				}else if(ownerBehavior instanceof YCDPrintPickTicketScreenBehavior){
					 newModel = ((YCDPrintPickTicketScreenBehavior)ownerBehavior).getPaginationPanel().getBehavior().mergeElems(
								getModel("getShipmentList_output"),
								ctx.getOutputXml().getDocumentElement(), "Shipment");
					}
				else{
				
				 newModel = ((YCDAdvancedShipmentSearchScreenBehavior)ownerBehavior).getPaginationPanel().getBehavior()
						.mergeElems(getModel("getShipmentList_output"),
								ctx.getOutputXml().getDocumentElement(), "Shipment");
				}
				Element outXml = ctx.getOutputXml().getDocumentElement();
				YRCXmlUtils.getChildren(outXml);
				//  Set the merged model as the shipment list output
				setModel("getShipmentList_output", newModel);
				// Read from the merged model; Integer.parseInt throws if TotalNumberOfRecords is
				// missing or empty.
				int noOfResults = Integer
				.parseInt(newModel.getAttribute("TotalNumberOfRecords"));	

				// An instanceof check is made for the owner behavior which actually performs the search.
				// This behavior can either be an instance of YCDAdvancedShipmentSearchScreenBehavior impl, 
				// YCDCustomerPickSearchScreenBehavior impl, or a YCDPrintPickTicketScreenBehavior impl
				// In all these cases, the currentCSRMessage will get set on the action panel 
			 	
				if (noOfResults == 0) {					
					// Zero results: the output model becomes an empty Shipments root, the owner
					// gets the failure message and an empty Shipments element, and focus returns
					// to the first field.
					setNullModel("Shipments",
							"getShipmentList_output");
					if (ownerBehavior instanceof IYCDShipmentSearchCriteria) {
						IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria) ownerBehavior;
						searchCriteriaOwner
								.setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSRM_SEARCH_FAIL"));
						searchCriteriaOwner.performPostSearch(YRCXmlUtils
								.createDocument("Shipments")
								.getDocumentElement());

					}
					YCDUIUtils
							.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
				} else {
					// With results, the owner gets a formatted success message (for 25 records the
					// count argument is "25") plus the merged model, and the criteria panel
					// collapses.
					if (ownerBehavior instanceof IYCDShipmentSearchCriteria) {
						IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria) ownerBehavior;
						searchCriteriaOwner.setCurrentCsrMessage(YRCPlatformUI.getFormattedString("YCD_CSRM_SEARCH_SUCCESS", new String[] { String.valueOf(noOfResults)}));
						searchCriteriaOwner.performPostSearch(newModel);						
					} 
					searchCriteriaCollapsible.collapse();
					
					// If only one record is found with current search criteria, then select the table row and
					// show the detail page for it
					if (noOfResults == 1) {
						// Automatic row selection for a single hit happens only on the advanced
						// search screen.
						if (ownerBehavior instanceof YCDAdvancedShipmentSearchScreenBehavior) {
							((YCDAdvancedShipmentSearchScreenBehavior)ownerBehavior).handleTableRowSelected();
						}
					}						
				}
			}
		}
	}

	@Override
	public void shipmentSearchShowHidePanelActionPerformed(){
		toggleSearchCriteria();
	}

	/**
	 * Layout refresh is delegated to the owner; with no registered owner nothing happens.
	 */
	public void setLayoutPanelRefresh() {		
		if (ownerBehavior instanceof IYCDShipmentSearchCriteria) {
			IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria) ownerBehavior;
			searchCriteriaOwner.setLayoutRefresh();
		} 
	}

	/**
	 * Compares only when both dates are present; for example a from date later than the to date
	 * shows an error and returns false, while equal dates pass because after is strict.
	 */
	private boolean isToDateAfterFromDate() {
		Element getShipmentList_input = getTargetModel("getShipmentList_input");
		String fromDate = getShipmentList_input.getAttribute("FromExpectedShipmentDate");
		String toDate = getShipmentList_input.getAttribute("ToExpectedShipmentDate");
		
		if(!YRCPlatformUI.isVoid(fromDate) && !YRCPlatformUI.isVoid(toDate)){
			if (YCDDateTimeUtils.getDateFromXml(fromDate)
					.after(YCDDateTimeUtils.getDateFromXml(toDate))) {
			YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date"); 
			return false;
			}
			
		}
		return true;
	}
	/**
	 * To perform the shipment search
	 */
	@Override
	public void performSearch() {
		// Field validation errors stop the search before any model is modified.
		if (hasError()) {
			showError();
			return;
		} 
		Element getShipmentList_input = getTargetModel("getShipmentList_input");
		String fromDate = getShipmentList_input.getAttribute("FromExpectedShipmentDate");
		String toDate = getShipmentList_input.getAttribute("ToExpectedShipmentDate");
		// Either bound alone is enough to mark the query as a date range, so one-sided ranges are
		// sent.
		if(!YRCPlatformUI.isVoid(fromDate) || !YRCPlatformUI.isVoid(toDate)){
			getShipmentList_input.setAttribute("ExpectedShipmentDateQryType", "DATERANGE");
			
		}
		// On a reversed range, focus moves to the to-date field and no API is called.
		if (!isToDateAfterFromDate()){
			helper.setFocus(parent.txtToDate);		
			return;
		}
		// Payment method criteria are pruned in place before the sort order is applied.
		getShipmentList_input = removePaymentMethodIfRequired(getShipmentList_input);		
		setDefaultOrderBy(getShipmentList_input);
		
		// If the current part is a shipment editor, update its editor input with the search input
		WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
		// The active editor's input object is replaced with the search input, so the editor
		// carries the latest criteria.
		if (workbenchPart instanceof YCDShipmentEditor) {
			YRCEditorInput currentEditorInput = (YRCEditorInput) ((YCDShipmentEditor)workbenchPart).getEditorInput();
			currentEditorInput.setInputObject(getShipmentList_input);
		}		
		if (workbenchPart instanceof YCDShipmentSearchEditor) {
			YRCEditorInput currentEditorInput = (YRCEditorInput) ((YCDShipmentSearchEditor)workbenchPart).getEditorInput();
			currentEditorInput.setInputObject(getShipmentList_input);
		}	
		
		// Each owner builds its own input: print pick ticket applies its setInput, customer pick
		// passes a fixed code to the store-task modifier, and the advanced search passes nulls.
		if (ownerBehavior instanceof YCDPrintPickTicketScreenBehavior) {
		 getShipmentList_input = ((YCDPrintPickTicketScreenBehavior) ownerBehavior).setInput(getShipmentList_input);
		 ((YCDPrintPickTicketScreenBehavior) ownerBehavior).callShipmentList(getShipmentList_input);
		}
		else if(ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior){
			
			 getShipmentList_input = YCDInputXMLUtils.modifyGetShipmentListInputForStoreTasks(getShipmentList_input,"1100.70.06.30",null);
			 ((YCDCustomerPickSearchScreenBehavior)ownerBehavior).callShipmentList(getShipmentList_input);
		}
	 else{
	
		 getShipmentList_input = YCDInputXMLUtils.modifyGetShipmentListInputForStoreTasks(getShipmentList_input, null, null);	 
		 ((YCDAdvancedShipmentSearchScreenBehavior) ownerBehavior).callShipmentList(getShipmentList_input);
	 }
		
		// If the owner's processing produced null, the input model is reset to an empty Shipment
		// root.
		if (getShipmentList_input == null) {
			setNullModel("Shipment", "getShipmentList_input");
		}
	}
	
	/**
	 * This method sets the order by attributes in the model maintained in this panel.
	 */
	private void setOrderByModel() {
		// Builds the sort options: order number and shipment number always, plus
		// ExpectedShipmentDate for SHP or Createts for PICK; any other delivery method yields only
		// the two base entries.
		Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy,"Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name","OrderByOrderNo");
		attr.setAttribute("Value", "OrderNo");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name","OrderByShipmentNo");
		attr.setAttribute("Value", "ShipmentNo");
		Element getShipmentList_input = getTargetModel("getShipmentList_input");
		String delMethod = YRCXmlUtils.getAttributeValue(getShipmentList_input, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		if(YRCPlatformUI.equals(delMethod,"SHP")) {
			attr = YRCXmlUtils.createChild(attrs, "Attribute");
			attr.setAttribute("Name","OrderByExpectedShipmentDate");
			attr.setAttribute("Value", "ExpectedShipmentDate");
		} else if (YRCPlatformUI.equals(delMethod,"PICK")) {
			attr = YRCXmlUtils.createChild(attrs, "Attribute");
			attr.setAttribute("Name","OrderByStoreNotifiedOn");
			attr.setAttribute("Value", "Createts");
		}
		
		
		// Ascending maps to the value N and descending to Y, matching the N direction used for the
		// default selection below.
		Element dirs = YRCXmlUtils.createChild(orderBy,"Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name","_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name","_Descending");
		dir.setAttribute("Value", "Y");
		setModel("OrderBy",orderBy);		
		
		//Create a model for the combo box
		Element orderByElement = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();	
		orderByElement.setAttribute("Value", "ShipmentNo");			
		Element direction = YRCXmlUtils.createChild(orderByElement, "Direction");
		direction.setAttribute("Value", "N");	
		setModel("SearchCriteria",orderByElement);					
	}
	
	/**
	 * Setting default order by attribute value in input element.
	 * @param elemModel
	 */
	private void setDefaultOrderBy(Element elemModel) {		
		// Creates the OrderBy and Attribute children only when missing, so existing sort elements
		// in the input are reused.
		Element orderByElem = YRCXmlUtils.getChildElement(elemModel, "OrderBy" );		
		if(YRCPlatformUI.isVoid(orderByElem)) {
			orderByElem = YRCXmlUtils.createChild(elemModel, "OrderBy" );
		}
		Element attrElem = YRCXmlUtils.getChildElement(orderByElem, "Attribute" );
		if(YRCPlatformUI.isVoid(attrElem)) {
			attrElem = YRCXmlUtils.createChild(orderByElem, "Attribute" );
		}
		attrElem.setAttribute("Value", "ShipmentNo");		
		attrElem.setAttribute("Value", "N");						
	}
	
	/**
	 * Every call through this override is marked as needing pagination and is tagged with this
	 * panel's form id.
	 */
	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setInputXml(inputXml);
		context.setPaginationRequired(true);
		callApi(context);
	}
	
	
	/**
	 * Removes the payment methods from the input if no credit card number is given
	 * or the gift flag is 'Y'
	 * @param getShipmentList_input
	 * @return
	 */
	private Element removePaymentMethodIfRequired(Element getShipmentList_input) {		
		// PaymentMethods is removed from the Order element when no card number is given or the
		// gift flag is Y; the same element is modified and returned.
		String giftFlag = YRCXmlUtils.getAttributeValue(getShipmentList_input,"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		String creditCardNo = YRCXmlUtils.getAttributeValue(getShipmentList_input,"Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod/@DisplayCreditCardNo");
		if (YRCPlatformUI.isVoid(creditCardNo) ||( !YRCPlatformUI.isVoid(giftFlag) && giftFlag.equals("Y"))) { 
			Element order = YRCXmlUtils.getXPathElement(getShipmentList_input, "Shipment/ShipmentLines/ShipmentLine/Order");
			Element paymentMethods = YRCXmlUtils.getChildElement(order, "PaymentMethods");
			order.removeChild(paymentMethods);
		}
		return getShipmentList_input;
	}	
	
	/**
	 * Resets the search criteria and notifies the owner behavior.
	 */
	@Override
	public void performReset() {		
		// Input and output models are replaced with empty Shipment and Shipments roots, clearing
		// all criteria and results.
		setNullModel("Shipment", "getShipmentList_input");
		setNullModel("Shipments", "getShipmentList_output");
		
		if (ownerBehavior instanceof IYCDShipmentSearchCriteria) {
			IYCDShipmentSearchCriteria searchCriteriaOwner = (IYCDShipmentSearchCriteria) ownerBehavior;
			searchCriteriaOwner.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			searchCriteriaOwner.performPostReset();
		}
		
		// A collapsed panel is reopened so the cleared fields are visible.
		if (searchCriteriaCollapsible.isCollapsed()) {
			searchCriteriaCollapsible.expand();
		}
		Element getShipmentList_input = getTargetModel("getShipmentList_input");
		String delMethod = YRCXmlUtils.getAttributeValue(getShipmentList_input, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		// In pick mode without the gift recipient box checked, the credit card field and label are
		// shown again and the owner is asked to re-layout.
		if(YRCPlatformUI.equals(delMethod,"PICK")&& !parent.chkIfGiftRecipient.getSelection()) {
			hideOrShowControl(parent.txtCreditCardNo, true);
			hideOrShowControl(parent.lblCreditCardNo, true);
			setLayoutPanelRefresh();
			
		}
		YCDUIUtils
		.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
		
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * To set an empty model object on the given namespace
	 * 
	 * @param rootElement
	 *            new rootelement to be added
	 * @param nameSpace
	 *            nameaspace where rootElement has to be set
	 */
	private void setNullModel(String rootElement, String nameSpace) {
		// For example, setNullModel("Shipments", "getShipmentList_output") leaves that namespace
		// holding a childless Shipments element.
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement)
				.getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
	}
	
	/**
	 * Setting OwnerBehavior
	 * 
	 * @param ownerBehavior
	 */
	public void registerOwnerBehavior(YRCBehavior ownerBehavior) {
		// Must be called before performSearch or any result handling, since those cast or dispatch
		// on this value.
		this.ownerBehavior = ownerBehavior;
	}

	/**
	 * To handle on panel collapsing
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		// Collapsing changes the available height, so pagination is recalculated.
		getPaginationPanel().getBehavior().refreshPaginationPanel(true);
	}
	
	/**
	 * @return the ownerBehavior's pagination panel instance
	 */
	@Override
	public YCDPaginationPanel getPaginationPanel() {
		// Returns null when no owner is registered or the owner is none of the three known
		// screens.
		if (ownerBehavior instanceof YCDAdvancedShipmentSearchScreenBehavior) {
			return ((YCDAdvancedShipmentSearchScreenBehavior)ownerBehavior).getPaginationPanel();
		}
		if (ownerBehavior instanceof YCDCustomerPickSearchScreenBehavior) {
			return ((YCDCustomerPickSearchScreenBehavior)ownerBehavior).getPaginationPanel();
		}
		if (ownerBehavior instanceof YCDPrintPickTicketScreenBehavior) {
			return ((YCDPrintPickTicketScreenBehavior)ownerBehavior).getPaginationPanel();
		}
		return null;
	}

	/**
	 * To handle on panel expanding
	 */
	public void panelExpanded(String panelId, boolean userDriven) {
	}
	
	/**
	 * To expand Search Panel.
	 * Called from Search Panel Header.
	 */
	public void expandSearchPanel() {
		searchCriteriaCollapsible.expand();		
	}
	
	/**
	 * To toggle the state of shipment Search Panel
	 */
	public void toggleSearchCriteria() {
		// Focus moves to the first editable field only when expanding.
		if (searchCriteriaCollapsible.isCollapsed()) {	
			searchCriteriaCollapsible.expand();
			YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
		} else {			
			searchCriteriaCollapsible.collapse();						
		}	
	}
	
	/**
	 * Show or hide controls on the search panel for a pick/ship type
	 * 
	 */
	public void showOrHideFieldsForPick(boolean showCriteria) {
		
		// A reset runs first, then the sort options are rebuilt, because the delivery method read
		// by setOrderByModel may have changed.
		performReset();
		setOrderByModel();

		// The carrier and ship-date controls receive the flag pair in the opposite order from the
		// checkbox, credit card, phone and not-picked-for controls, so the two groups switch
		// against each other.
		hideOrShowControl(parent.cmbCarrier, !showCriteria, showCriteria);
		hideOrShowControl(parent.pnlShipDate, !showCriteria, showCriteria);
		hideOrShowControl(parent.lblCarrier, !showCriteria, showCriteria);
		hideOrShowControl(parent.lblExpectedShipDate, !showCriteria, showCriteria);		
		hideOrShowControl(parent.pnlCheckBoxes, showCriteria, !showCriteria);
		hideOrShowControl(parent.lblCreditCardNo, showCriteria, !showCriteria); 
		hideOrShowControl(parent.lblCustomerPhoneNo, showCriteria, !showCriteria);
		hideOrShowControl(parent.lblOrderNotPickedFor, showCriteria, !showCriteria);
		hideOrShowControl(parent.lblDays, showCriteria, !showCriteria);
		hideOrShowControl(parent.txtCreditCardNo, showCriteria, !showCriteria);
		hideOrShowControl(parent.txtPhoneNo, showCriteria, !showCriteria);
		hideOrShowControl(parent.txtOrderNotPickedFor, showCriteria, !showCriteria);
		
		// Both composites are re-laid out recursively so the changed visibility takes effect.
		parent.cmpstSearchCriteria.layout(true, true);
		parent.layout(true, true);
	}
	
	public void customizeForPrintPickTicket(boolean enable) {

		// The not-picked-for, days and gift recipient controls are hidden regardless of the
		// argument.
		hideOrShowControl(parent.lblOrderNotPickedFor, false);
		hideOrShowControl(parent.txtOrderNotPickedFor, false);
		hideOrShowControl(parent.lblDays, false);
		hideOrShowControl(parent.chkIfGiftRecipient, false);		
		parent.layout(true, true);	
	
	}
	
	/**
	 * To check if panel belongs to print pick ticket screen
	 */
	public void checkIfPrintPickTicketScreen() {
		
		// The page to check is the wizard's current page when the desktop page is a wizard,
		// otherwise the page itself when it is a composite.
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			
			currentPage = (IYRCComposite)comp;
			
		}
		if (currentPage instanceof YCDPrintPickTicketScreen) {
			helper.customizeForPrintPickTicket(true);	
		}
		
	}
	
	public void hideDelMethods() {
		
		// Hides the delivery method selector composite.
		hideOrShowControl(parent.cmpstDelMethods, false);
		
	}
}
