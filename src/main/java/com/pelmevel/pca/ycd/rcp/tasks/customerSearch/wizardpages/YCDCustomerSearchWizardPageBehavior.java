/*
 * Drives the customer search wizard page: it builds the getCustomerList input from the screen
 * model, runs a paginated search, merges each page of results into the getCustomerList_output
 * model and shows them in either the business or the consumer table. initPage wires both
 * pagination panels and the collapsible criteria panel, and can preload results from editor config
 * data. handleApiCompletion sends each returned API output to its model: customer list, query
 * types or organizations. The customer type picks the table and pagination panel throughout, with
 * "01" choosing the business ones and any other value the consumer ones. In lookup mode, opening a
 * row raises a CustomerSelected event to registered listeners and closes the shell; otherwise it
 * opens or reuses a customer editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerSearchWizardPageBehavior extends YCDCustomerSearchWizardPageBaseBehavior implements IYCDCollapsibleCompositeListener,IYCDUIChangeSource{

	/**
	 * Key in the editor input's config data under which initPage looks for a preloaded customer
	 * list element.
	 */
	public static final String DATA_LIST_ELEM ="CustomerList";
	public static final String DATA_PAGINATION_DATA =  "PaginationData";

	/**
	 * Created in initPage, so collapse, expand and hideSearchCriteria need initPage to have run
	 * first.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;

	private String formId = null;

	/**
	 * Created on the first addChangeListener call; raiseEvent iterates it without a null check, so
	 * a listener must be added before any event is raised.
	 */
	private ArrayList listeners = null;		

	/**
	 * In lookup mode the page suppresses CSR messages and never auto-opens an editor. Opening a
	 * row raises a selection event and closes the shell instead.
	 */
	private boolean isLookupMode = false;
	
	private Object input;
	/**
	 * Set only when the organization list holds one entry. It then replaces the enterprise code as
	 * the OrganizationCode fallback in getScreenInput and is passed to getCustomerListInput.
	 */
	private String defaultOrgCode = null;
	/**
	 * The parent is cast to YCDCustomerSearchWizardPage before being passed up, so any other
	 * Composite fails here.
	 */
	public YCDCustomerSearchWizardPageBehavior(Composite parent, String FORM_ID,Object input,Object helper) {
		super((YCDCustomerSearchWizardPage)parent, FORM_ID,input);
		this.input = input;
		formId = FORM_ID;
	}

	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Prefers the CustomerType the user picked in the getCustomerList_input target model and falls
	 * back to the YCD_DEFAULT_CUST_SRCH rule for the sales order document type. It is re-read on
	 * every call, so the chosen table follows edits to the model.
	 */
	public String getCustomerType() {
		if( !YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input")) &&
				!YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input").getAttribute("CustomerType"))){
			return getTargetModel("getCustomerList_input").getAttribute("CustomerType");
		}else{
			return getDocRule("YCD_DEFAULT_CUST_SRCH",YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		}
	}

	public void initPage() {
		super.initPage();

		// The page starts by asking for search details.
		setDefaultMessages();

		//Init Pagination for Consumers and Businesses
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().initPagination(this, parent.tblConsumerCustomer,"getCustomerRecordCount");
		((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().initPagination(this, parent.tblBusinessCustomer,"getCustomerRecordCount");

		// Registering this class as listener makes panelCollapsed and panelExpanded hide and show
		// the search button as the criteria panel folds.
		collapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlCustomerSearchHolder,"pnlCustomerSearchHolder");
		collapseHelper.addCollapsibleCompositeListener(this);
		
		// If the editor input is defined then populate the customer lists
		if( input instanceof YCDEditorInput){
			
			// A preloaded list is merged into the current output model by the pagination behavior
			// of the panel that matches the customer type. For example, type "01" merges through
			// the business panel.
			HashMap configData = ((YCDEditorInput)input).getConfigData();
			Element customerList = (Element) configData.get(DATA_LIST_ELEM);
			
			Element newModel;
			if( YRCPlatformUI.equals(getCustomerType(), "01") ){
				newModel = ((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), customerList,"Customer" );
			}else{
				newModel = ((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), customerList,"Customer" );
			}
			setModel("getCustomerList_output", newModel);
			
			// In search mode, a list that is present but has no Customer child shows the
			// no-results message, and anything else clears the message. In lookup mode the message
			// is left unchanged.
			if(!getLookupMode() && !YRCPlatformUI.isVoid(customerList) && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(customerList, "Customer")))
			{
				setCSRMessage("YCD_CSRM_CUSTOMER_SEARCH_NO_RESULTS");
			}
			else if(!getLookupMode())
			{
				setCSRMessage("YCD_CSRM_BLANK");
			}
			
			// If we have at least one customer then close the search criteria
			if( !YRCPlatformUI.isVoid(customerList) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(customerList, "Customer"))){
				// Folding the criteria away and selecting row 0 puts the preloaded results in
				// view.
				collapseHelper.collapse();
				
				// Select the first row
				if( !YRCPlatformUI.equals(getCustomerType(), "01") ){
					parent.tblConsumerCustomer.setFocus();
					parent.tblConsumerCustomer.select(0);
				}else{
					parent.tblBusinessCustomer.setFocus();
					parent.tblBusinessCustomer.select(0);
				}
			}
			
			// Refresh the pagination records
			((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
			((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
			
			
		}
	
		// The root panel is shown only after the models and tables are filled.
		hideOrShowControl(parent.pnlRoot, true);

		// Marks the page not dirty after initialisation, including any preloaded model.
		setDirty(false);
		
	}

	
	private void setDefaultMessages() {
			setCustomerMessage("YCD_CM_CUSTOMER_SEARCH_ASK_DETAILS");
	}

	public String getFormId() {
		return this.formId;
	}

	/**
	 * An ErrorCode of "None" is answered with a refine-criteria error and reported as handled by
	 * returning true. Every other error returns false.
	 */
	public boolean customApiHandler(Element eError,YRCApiContext ctx) {
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),"None")) {
			YRCPlatformUI.showError("Please_Refine_Search_Criteria","Unable_To_Complete_Search_Refine_Criteria_Before_Continuing");
			return true;
			
		} else {
			return false;
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// The output is processed only when the base handler did not consume the completion and
		// the status is 1 or more. Everything else goes to the timeout and trace branch below.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed()) {
				// A result that arrives after the page is disposed is only traced, because its
				// widgets can no longer be updated.
				YRCPlatformUI.trace(YCDCustomerSearchWizardPage.FORM_ID+ " page is disposed, ApiName " + ctx.getApiName()+ ",Exception : ");
			} else {
				// One context can carry several APIs; each API name's output XML sits at the same
				// index i.
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if (ctx.getApiNames()[i].equals("getCustomerList")) {
						Element eCustomerList = ctx.getOutputXmls()[i].getDocumentElement();
						// size counts only the Customer children in this page of results, not the
						// total number of matches.
						int size = YRCXmlUtils.getChildren(eCustomerList,"Customer").size();
						
						if( size > 0 ){
							collapseHelper.collapse();	
							
							if(!getLookupMode())
							{
								setCSRMessage("YCD_CSRM_BLANK");
							}
						}else if(!getLookupMode() && size == 0){
							setCSRMessage("YCD_CSRM_CUSTOMER_SEARCH_NO_RESULTS");
						}

						// If this is search mode and only one customer found then open detail
						if( !getLookupMode() && size == 1 && !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall() ){
							// Exactly one match opens the detail editor directly. The more-records
							// check stops this from firing when a later page happens to hold one
							// row.
							openDetailEditor(YRCXmlUtils.getChildElement(eCustomerList, "Customer"));
						}

						// A more-records call appends to the existing model through mergeElems. A
						// new search starts from an empty list because searchAction resets
						// getCustomerList_output before calling the API.
						Element newModel = ctx.getOutputXmls()[i].getDocumentElement();
						if( YRCPlatformUI.equals(getCustomerType(), "01") ){
							newModel = ((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), ctx.getOutputXmls()[i].getDocumentElement(),"Customer" );
						}else{
							newModel = ((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), ctx.getOutputXmls()[i].getDocumentElement(),"Customer" );
						}
						
						setModel("getCustomerList_output",newModel );

						// The first row is selected only for a fresh search, so paging does not
						// move the user's selection.
						if( size >= 1 && !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall() ){
							// Select the first row
							if( !YRCPlatformUI.equals(getCustomerType(), "01") ){
								parent.tblConsumerCustomer.setFocus();
								parent.tblConsumerCustomer.select(0);
							}else{
								parent.tblBusinessCustomer.setFocus();
								parent.tblBusinessCustomer.select(0);
							}								
						}
						
						// Refresh the pagination records
						((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
						((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();

					} else if (ctx.getApiNames()[i].equals("getQueryTypeList")) {
						setModel("getQueryTypeList_output",
								ctx.getOutputXmls()[i].getDocumentElement());
					} else if (ctx.getApiNames()[i]
							.equals("getOrganizationList")) {
						// The organization list decides defaultOrgCode and the screen input, after
						// which focus moves to the first editable search field.
						getOrganizationListOutput(ctx.getOutputXmls()[i]
								.getDocumentElement());
						YCDUIUtils.setFocusOnFirstEditableField(parent.pnlCustomerSearchBody);
					}
				}
			}
			
		}else {
			// Check for query time out error
			if( getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)){
				// A query timeout is handed to the active pagination panel before the exception is
				// traced.
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
			
			YRCPlatformUI.trace("API exception in "+ YCDCustomerSearchWizardPage.FORM_ID+ " page, ApiName " + ctx.getApiName()+ ",Exception : ", ctx.getException());
		}
		// The layout is refreshed on every path while the page is open, because controls may have
		// been shown, hidden or resized.
		if (!parent.isDisposed()) {
			parent.layout(true, true);
		}
	}

	public void callApi(String name, Document inputXml) {
		// Only getCustomerList gets its own context, with this form's id and pagination on. Every
		// other API name goes to the base implementation.
		if( YRCPlatformUI.equals(name, "getCustomerList")){
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(formId);
			context.setInputXml(inputXml);
			
			context.setPaginationRequired(true);
			
			// Suppress the default error dialog
			context.setShowError(false);
			callApi(context);
		}else{
			super.callApi(name, inputXml);
		}
	}

	public Document getDocument(String apiName) {
		// Builds the input document for the three APIs this page calls; any other name yields
		// null.
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			return YCDInputXMLUtils.getOrganizationListInput(
					YRCPlatformUI.getUserId()).getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getQueryTypeList")) {
			return YRCXmlUtils.createDocument("QueryType");
		} else if (YRCPlatformUI.equals(apiName, "getCustomerList")) {
			return getCustomerListInput().getOwnerDocument();
		}

		return null;
	}

	public Document[] getDocuments(String[] apiNames) {
		// Returns one document per name, in the same order, holding null for names getDocument
		// does not know.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		
		return output;
	}

	private Element getScreenInput() {
		// Starts from an empty Customer element. It switches to the editor input XML only when
		// that XML's root node is named Customer.
		Element eCustomerInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
	 
		if (getInputObject() instanceof YRCEditorInput) {
			Element eCustomer = ((YRCEditorInput) getInputObject()).getXml();
			if (YRCPlatformUI.equals(eCustomer.getNodeName(),"Customer") ) {
				eCustomerInput = eCustomer;
			}
		} 
		
		//If the input has HideCustomerType attribute set, hide the customer drop down
		if (YRCXmlUtils.getBooleanAttribute(eCustomerInput,"HideCustomerType")) {
			hideCustomerType(true);
		} else {
			//Use the YCD Rule to determine if the Customer Type drop down can be displayed
			hideCustomerType(YRCPlatformUI.equals(getDocRule("YCD_DISP_CUST_SRCH_TYPE",YCDApplicationContext.getInstance().getSalesOrderDocumentType()), "N"));
		}

		// OrganizationCode falls back to defaultOrgCode, or to the enterprise code when no single
		// organization was found. For example, a one-entry organization list makes that entry's
		// code win over the enterprise code.
		if (YRCPlatformUI.isVoid(eCustomerInput.getAttribute("OrganizationCode"))) {
			if(YRCPlatformUI.isVoid(defaultOrgCode)){
				eCustomerInput.setAttribute("OrganizationCode", YCDApplicationContext.getInstance().getEnterpriseCode());
			}else{
				eCustomerInput.setAttribute("OrganizationCode", defaultOrgCode);
			}
		}
		
		if (YRCPlatformUI.isVoid(eCustomerInput.getAttribute("CustomerType"))) {
			eCustomerInput.setAttribute("CustomerType", getCustomerType());
		}		
		// Business criteria are shown only for type "01". hideBusinessCriteria also calls
		// resetSearch, which replaces the input model, but the caller then sets this returned
		// element as the input.
		hideBusinessCriteria(!YRCPlatformUI.equals(eCustomerInput.getAttribute("CustomerType"), "01"));
		
		return eCustomerInput;
	}

	public void setLookupMode(boolean isLookupMode) {
		// The button panel appears only in lookup mode, and the organization code panel is dropped
		// in lookup mode.
		this.isLookupMode = isLookupMode;
		parent.excludeField("pnlButtons", !isLookupMode);
		parent.excludeField("pnlOrganizationCode", isLookupMode);
	}

	public void setLookupWithCustType(boolean isLookupMode) { 
		// Unlike setLookupMode, this keeps the organization combo visible but disabled. It then
		// re-applies the current input model, when one exists, after the control state changes.
		this.isLookupMode = isLookupMode;
		parent.excludeField("pnlButtons", !isLookupMode); 
		parent.cmbOrganizationCode.setEnabled(!isLookupMode);
		if(!YRCPlatformUI.isVoid(getModel("input"))) {
			setModel("input", getModel(
					"input"));
			}
	}	
	
	public boolean getLookupMode() {
		return isLookupMode;
	}
	
	private void getOrganizationListOutput(Element eOrganizationList) {
		setModel("getOrganizationList_output", eOrganizationList);
		// When the first and last child are the same element there is a single organization: the
		// organization control is hidden and that organization's code becomes defaultOrgCode. The
		// isVoid check guards against having no child.
		if (YRCPlatformUI.equals(YRCXmlUtils.getFirstChildElement(eOrganizationList),YRCXmlUtils.getLastChildElement(eOrganizationList))) {
			hideOrganizationCode(true);
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(eOrganizationList))) {
				Element defOrg = YRCXmlUtils.getFirstChildElement(eOrganizationList);
				defaultOrgCode = defOrg.getAttribute("OrganizationCode");
			}
		}

		// This must follow the defaultOrgCode assignment, because getScreenInput reads that value
		// for its OrganizationCode fallback.
		setModel("input", getScreenInput());
	}

	public Element getCustomerListInput(){
		// An empty string is passed when no single default organization was found.
		if(YRCPlatformUI.isVoid(defaultOrgCode)){
			return YCDCustomerUtils.getCustomerListInput(getTargetModel("getCustomerList_input"),getCustomerType(),"");
		}else{
			return YCDCustomerUtils.getCustomerListInput(getTargetModel("getCustomerList_input"),getCustomerType(),defaultOrgCode);
		}
	}
	
	public void resetSearch() {
		// Replacing the input model with a Customer element that holds only the current
		// CustomerType clears every other criterion the user entered.
		Element newInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		newInput.setAttribute("CustomerType", getCustomerListInput().getAttribute("CustomerType"));
		
		// Carry the calling organization code over as the OrganizationCode of the new input
		if((!YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input"))) && 
				!YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input").getAttribute("CallingOrganizationCode"))){
			newInput.setAttribute("OrganizationCode",
				getTargetModel("getCustomerList_input").getAttribute("CallingOrganizationCode"));
		}
		
		setModel("input", newInput);
		
	}
	
	public void searchAction()	{
		// Searches only when YCDCustomerUtils.validateCustomerSearch accepts the criteria;
		// otherwise it shows a type-specific error.
		Element inputXml = getCustomerListInput();

		if (YCDCustomerUtils.validateCustomerSearch(inputXml)) {
			
			// Reset the pagination records
			setModel("getCustomerList_output", YRCXmlUtils.createDocument("CustomerList").getDocumentElement(),false);
			((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().reset();
			((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().reset();
			super.clearTablefilter("tblBusinessCustomer");
			super.clearTablefilter("tblConsumerCustomer");
			
			callApi("getCustomerList", getCustomerListInput().getOwnerDocument());
		}
		else{
			// Type "02" gets the consumer error text, and any other type gets the business text.
			if( YRCPlatformUI.equals(getCustomerListInput().getAttribute("CustomerType"), "02") ){
				YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"), 
				YRCPlatformUI.getString("Consumer_Search_Error_Message"));
			}else{
				YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"), 
				YRCPlatformUI.getString("Business_Search_Error_Message"));
					
			}
		}
		
	}
	
	public void close(){
		// A lookup closes the shell that hosts the wizard, while a search completes the wizard
		// task.
		if(getLookupMode()){
			parent.getParent().getShell().close();
		}
		else
		{
			getWizBehavior().handleTaskCompletion();
		}
	}
	
	/**
	 * Works on the table for the current customer type. Each row's data is the customer Element,
	 * and a selection index of -1 means nothing is selected, so the method does nothing.
	 */
	public void openCustomer(){   
		Element customerElement = null;
		Table table = null;
		if( YRCPlatformUI.equals("01", getCustomerType()) ){
			table = parent.tblBusinessCustomer;
		}else{
			table = parent.tblConsumerCustomer;
		}	
	
		if( table.getSelectionIndex() > -1 ){
			TableItem ti = table.getItem(table.getSelectionIndex());
			if( !YRCPlatformUI.isVoid(ti) ){
				customerElement = (Element) ti.getData();
				
				if(getLookupMode()){
					// The selected customer is imported under an Action element marked
					// CustomerSelected. It is sent to every listener before the shell closes.
					Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
					eAction.setAttribute("Action", "CustomerSelected");
					YRCXmlUtils.importElement(eAction,customerElement);
					raiseEvent(eAction);
					close();			
				}else{
					openDetailEditor(customerElement);
				}
			}
		}
	}

	private void openDetailEditor(Element customerElement){
		
		// The prepared input is used only when no open editor already shows this customer.
		Element newCustomerElement = YCDCustomerUtils.prepareEditorInput( customerElement );
		
		boolean isCustomerEditorFound = false;
		// Scans the active page's editors for a YCDCustomerEditor whose input has the same
		// CustomerKey; that editor is reopened with its own input instead of creating a new one.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		
		// Reuse an already open customer editor for the same customer
		for(int i = 0; i < editorReferences.length; i++ )
		{
			try
			{
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				// getEditor(false) does not restore editors that have not been created yet; those
				// return null and are skipped.
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				
				if( tEditor!= null && tEditor instanceof YCDCustomerEditor)
				{
					Element customerEditorInput = null;
					customerEditorInput = ((YRCEditorInput)tEditorInput).getXml();
					
					// If the customer editor is already opened and the same customer is selected again
					if( !(YRCPlatformUI.isVoid(customerEditorInput)) && ( YRCPlatformUI.equals(customerElement.getAttribute("CustomerKey"), customerEditorInput.getAttribute("CustomerKey")))) 
					{
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", (YRCEditorInput)tEditorInput);
						isCustomerEditorFound = true;
						break;
					}
				}
			}
			catch( Exception e )
			{
				// An exception for one editor reference is traced and the scan moves on to the
				// next one.
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}

		if( !isCustomerEditorFound )
		{
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",new YRCEditorInput(newCustomerElement, 
						YCDEditorStore.getCustomerEditorComparisonAttrs(),"YCD_TASK_CUSTOMER_DETAILS" ));
			
		}		
		
		
	}
	
	private void hideCustomerType(boolean hideCustomerType) {
		// areAllControlsHidden stays true only when an extension hides pnlCustomerType. In that
		// case the flag is not applied to the type controls.
		boolean areAllControlsHidden = true;
		if (!isExtendedControlHidden("pnlCustomerType")) {
			areAllControlsHidden = false;
			parent.excludeField("pnlCustomerType", hideCustomerType);
			if (!isExtendedControlHidden("lblCustomerType")) {
				parent.excludeField("lblCustomerType", hideCustomerType);	
			}
			if (!isExtendedControlHidden("pnlRadioButtons")) {
				parent.excludeField("pnlRadioButtons", hideCustomerType);
			}
		}
		// The organization panel spans two columns when the type panel is hidden, whether by the
		// flag or by an extension, and the organization panel is visible. Otherwise it spans one.
		if ((hideCustomerType && parent.pnlOrganizationCode.isVisible()) || 
				(areAllControlsHidden && parent.pnlOrganizationCode.isVisible())) {
			((GridData)parent.pnlOrganizationCode.getLayoutData()).horizontalSpan = 2;
		} else {
			((GridData)parent.pnlOrganizationCode.getLayoutData()).horizontalSpan = 1;
		}
	}
	
	/**
	 * Mirrors hideCustomerType: the customer type panel widens to two columns when the
	 * organization panel is hidden, whether by this flag or by an extension, and the type panel is
	 * visible.
	 */
	private void hideOrganizationCode(boolean hideCustomerOrganization){
		boolean isHidden = true;
		if (!isExtendedControlHidden("pnlOrganizationCode")) {
			isHidden = false;
			parent.excludeField("pnlOrganizationCode", hideCustomerOrganization);
		}
		if ((hideCustomerOrganization && parent.pnlCustomerType.isVisible())
				|| (isHidden && parent.pnlCustomerType.isVisible())) {
			((GridData)parent.pnlCustomerType.getLayoutData()).horizontalSpan = 2;
		} else {
			((GridData)parent.pnlCustomerType.getLayoutData()).horizontalSpan = 1;
		}
	}	
	

	public void hideSearchCriteria() {
		// Toggles the criteria panel between collapsed and expanded.
		if( collapseHelper.isCollapsed() ){
			collapseHelper.expand();
		}else{
			collapseHelper.collapse();
		}
	}
	
	public void hideBusinessCriteria(boolean hideCriteria) {
		// The business holder is toggled only when no extension hides it. The consumer holder
		// spans both columns whenever business criteria are hidden by either route.
		boolean isHidden = true;
		if (!isExtendedControlHidden("pnlBusinessSearchCriteriaHolder")) {
			isHidden = false;
			hideOrShowControl(parent.pnlBusinessSearchCriteriaHolder,
				!hideCriteria);
		}

		Composite consumer = parent.pnlContactSearchCriteriaHolder;
		if (hideCriteria || isHidden) {
			((GridData) consumer.getLayoutData()).horizontalSpan = 2;
		} else {
			((GridData) consumer.getLayoutData()).horizontalSpan = 1;
		}

		// Hiding business criteria shows the consumer table and pagination panel, and showing them
		// shows the business ones. The search input is then reset and the whole page is laid out
		// again.
		showConsumerInfo(hideCriteria);
		resetSearch();
		parent.pnlRoot.layout(true, true);
	}
	
	public void showConsumerInfo(boolean showConsumer) {
		// true shows the consumer table and its pagination panel and hides the business pair;
		// false does the reverse. Controls hidden by an extension are left alone.
		if (!isExtendedControlHidden("tblConsumerCustomer")) {
			hideOrShowControl(parent.tblConsumerCustomer, showConsumer);
		}
		
		if (!isExtendedControlHidden("tblBusinessCustomer")) {
			hideOrShowControl(parent.tblBusinessCustomer, !showConsumer);
		}

		if (!isExtendedControlHidden("pnlConsumerCustomerPaginationPanel")) {
			hideOrShowControl(parent.getPnlConsumerCustomerPaginationPanel(), showConsumer);			
		}
		
		if (!isExtendedControlHidden("pnlBusinessCustomerPaginationPanel")) {
			hideOrShowControl(parent.getPnlBusinessCustomerPaginationPanel(), !showConsumer);			
		}
	}
	
	public void panelCollapsed(String panelId, boolean userDriven) {
		// Only the search criteria holder controls the search button; other panel ids are ignored.
		if( YRCPlatformUI.equals(panelId, "pnlCustomerSearchHolder")){
			hideOrShowControl(parent.btnSearch, false, false);
		}		
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		if( YRCPlatformUI.equals(panelId, "pnlCustomerSearchHolder")){
			hideOrShowControl(parent.btnSearch, true);
		}		
	}

	public YCDPaginationPanel getPaginationPanel(){
		// Chosen by the current customer type, so it matches the table used by openCustomer and
		// handleApiCompletion.
		if( YRCPlatformUI.equals(getCustomerType(), "01") ){
			return (YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel();
		}else{
			return (YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel();
		}		
		
	}


	public void addChangeListener(IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}


	public void raiseEvent(Object obj) {
		// An object that is already a YCDUIChangeEvent is passed on as it is; anything else is
		// wrapped. Every listener receives the same event object, in registration order.
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);

		if(obj instanceof YCDUIChangeEvent){
			event = (YCDUIChangeEvent)obj;
		}
		while(it.hasNext()){
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
	}


	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Removing a listener before any listener was added does nothing.
		if(!YRCPlatformUI.isVoid(listeners))
		{
			listeners.remove(listener);
		}
	}
}
