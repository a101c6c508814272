package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards.YCDCompetitorWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class	YCDCompetitorSearchWizardPageBehavior
extends		YCDCompetitorSearchWizardPageBaseBehavior
implements	IYCDCollapsibleCompositeListener, IYCDUIChangeListener {

	// Input object passed to the page.
	private	Object								input;

	// Helper instance.
	private	YCDCompetitorSearchWizardPageHelper	helper;

	// Holds the Form ID
	private	String formId;
	
	// Will be set to true in case the page displayed is for lookup mode
	// else it will be false;
	private	boolean	isLookupMode = false;

	// Composite helper used to handle collapse/expand of the
	// search criteria composite. 
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	
	// The Editor Input pass to the Page
	private	YRCEditorInput	edinput;

	// Enterprisecode passed to pop-up editor
	String	enterpriseCodePopUp = null;
	
	// CompetitorModel passed to PopUp
	Element	competitorModel = null;
	
	//Element containing the information about Common Code List for Status
	Element	commonCode = null;
	
	
	/**
	 * Behavior class for YCDCompetitorSearchWizardPage
	 * 
	 * @param	parent
	 * 		The parent Composite for which this is created.
	 * 
	 * @param	formId
	 * 		The form ID used to open the this composite
	 * 
	 * @param	input
	 * 		The input object for the composite.
	 * 
	 * @param	helper
	 * 		The heler object which will aid in controlling composite
	 * 		dynamic behavior.
	 */
	public	YCDCompetitorSearchWizardPageBehavior(YCDCompetitorSearchWizardPage parent,
			String	formId, Object	input, YCDCompetitorSearchWizardPageHelper helper) {
		super(parent, formId, input);

		this.input	= input;
		this.helper	= helper;
		this.formId = formId;
		edinput = (YRCEditorInput)input;
	}

	public 	String	getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#initPage()
	 */
	
	public	void initPage() {
		super.initPage();

		// Sets the default messages
		setDefaultMessages();

		// Register with the Pagination Helper for handling pagination
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().initPagination(this, parent.tblResults, "getTotalRecordCount");

		// Handle initializations for the composite collapsibility
		collapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlSearchCriteria, "pnlSearchCriteria");
		collapseHelper.addCollapsibleCompositeListener(this);

		//API call to get list of user permitted query types.
		YCDApplicationContext.getInstance().getCacheManager().getQueryTypes(this);
		
		//Set the Enterprise Code
		YCDApplicationContext	appContext = YCDApplicationContext.getInstance();

		// Disable Select Button on initialization. would be enabled when 
		// list would be displayed after searching on criterion. 
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorSelectAction", false);

		// To find out whether the page is called from lookup or not
		if(edinput instanceof YCDEditorInput){
			// Config data is only available on YCDEditorInput; for a plain YRCEditorInput the page
			// stays in normal, non-lookup mode.
			HashMap	hm = ((YCDEditorInput)edinput).getConfigData();
			if(!YRCPlatformUI.isVoid(hm)){
				String	strLookupMode = (String)hm.get("LOOKUPMODE");
				enterpriseCodePopUp = (String)hm.get("EnterpriseCode");
				competitorModel	= (Element)hm.get("CompetitorModel");
				// Lookup mode is on only for the exact value "Y"; any other value or a missing key
				// leaves it off.
				isLookupMode = YRCPlatformUI.equals(strLookupMode,"Y");
			}
		}
		// A non-empty EnterpriseCode in the config data means the page was opened as a pop-up for
		// a fixed enterprise: the enterprise field is hidden and the status codes are loaded for
		// that enterprise rather than the logged-in one.
		if(!YRCPlatformUI.isVoid(enterpriseCodePopUp)){
			
			Document orgOut = YRCXmlUtils.createDocument("OrganizationList");
			Element orgOutElem = orgOut.getDocumentElement();
			Element	org1 = YRCXmlUtils.createChild(orgOutElem, "Organization");
			YRCXmlUtils.setAttribute(org1, "OrganizationCode", enterpriseCodePopUp);
			// Sets the information in the Enterprise Code UI Element
			this.setModel("getOrganizationList_output", orgOutElem);
			
			this.setModel("input",competitorModel);
			
			Element	competitorElem = YRCXmlUtils.createDocument("Competitor").getDocumentElement();
			YRCXmlUtils.setAttribute(competitorElem, "EnterpriseCode",enterpriseCodePopUp);
			this.setModel("Target", competitorElem);
			
			Control	ctrl = this.getControl("cmpstEnterpriseCode");
			hideOrShowControl(ctrl,false);
			
			// Call for common code list
			Element	input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCodePopUp,"YCD_COMPETITOR_STS").getDocumentElement();
			this.callApi("getCommonCodeList", input.getOwnerDocument());
			
		}
		// If the current logged-in organization is a callcenter organization get all the
		// enterprises configured in the organization.
		else if(appContext.isCallCenterApplication()){
			// A call center user may act for several enterprises, so the list is fetched and
			// setEnterpriseModel later defaults the target to the logged-in enterprise and loads
			// its status codes.
			Document input = getDocument("getOrganizationList");
			callApi("getOrganizationList", input);
			
			//Set the focus on the first editable field in the page.
			YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
		}else{
			//auto-populate the current logged-in organization to the enterprise UI element.
			String	enterpriseCode = appContext.getEnterpriseCode();

			Document orgOut = YRCXmlUtils.createDocument("OrganizationList");
			Element orgOutElem = orgOut.getDocumentElement();
			Element	org1 = YRCXmlUtils.createChild(orgOutElem, "Organization");
			YRCXmlUtils.setAttribute(org1, "OrganizationCode", enterpriseCode);
			// Sets the information in the Enterprise Code UI Element
			this.setModel("getOrganizationList_output", orgOutElem);
			
			// Create Target Model for input
			Document	competitorDoc = YRCXmlUtils.createDocument("Competitor");
			Element	competitorElem = competitorDoc.getDocumentElement();
			YRCXmlUtils.setAttribute(competitorElem, "EnterpriseCode",enterpriseCode);
			this.setModel("Target", competitorElem);
			
			// Hide the Organization code Element.
			Control	ctrl = this.getControl("cmpstEnterpriseCode");
			hideOrShowControl(ctrl,false);
			
			// Call for common code list
			YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			Element	input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_COMPETITOR_STS").getDocumentElement();
			this.callApi("getCommonCodeList", input.getOwnerDocument());
			
		}

		//Disable the AddButton if the logged in organization doesn't have add
		//permission.
		disableAddButton();

		// Model setup above marks the page dirty; resetting here keeps an untouched page from
		// counting as edited.
		this.setDirty(false);
	}

	/*
	 * Method to disable the add button if the logged in organization does
	 * not have add permission.
	 */
	private void disableAddButton(){
		Button	bttnAdd = (Button) this.getControl("bttnAdd");
		// Either permission is enough to keep adding; with neither, the button and action are
		// disabled, and outside lookup mode the add panel is also excluded.
		if(!(YRCPlatformUI.hasPermission("ycdRCP0257")||YRCPlatformUI.hasPermission("SOPSOM0256"))){
			hideOrShowControl(bttnAdd,false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorAddPerformed", false);
			if(!isLookupMode)
				parent.excludeField("cmpstAddPanel", true);			
		}else{
			hideOrShowControl(bttnAdd, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorAddPerformed", true);
		}
	}

	
	
    void callApi(String name, Document inputXml) {
		if (YRCPlatformUI.equals(name, "getCompetitorList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard");
			context.setInputXml(inputXml);
			// Only the competitor list is paged; every other API goes through the base class
			// unchanged.
			context.setPaginationRequired(true);
			callApi(context);
		} else
			super.callApi(name, inputXml);

    }    

	/**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public 	void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 means the call failed; only the query timeout case gets special
		// handling, and no model is updated for the failed call.
		if (ctx.getInvokeAPIStatus() < 1){
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
			if(getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)){
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			}
		}
		else if (parent.isDisposed())
			YRCPlatformUI.trace( formId + " page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ApiNames")) {
			Document[] outPutArray = ctx.getOutputXmls();
			
			// Get the names of apis batched together.
			String[] apiNames	= ctx.getApiNames();
			
			Element priceMatchDetails = null;
			
			// Loop through all batched apis to find one which is of interest.
			for(int i = 0; i < apiNames.length ; i++) {
				String	apiName = apiNames[i];
				
				if(YRCPlatformUI.equals(apiName, "getOrganizationList")) {
					Element outXML = ctx.getOutputXmls()[i].getDocumentElement();
					setModel("getOrganizationList_output", outXML);
					
					// Hide the organization field if the list has only one
					// element.
					if (outXML.getElementsByTagName("Organization").getLength() == 1 ) {
						helper.hideOrganizationField();
					}

					// Make the page un-dirty now.
					this.setDirty(false);
				} else
					if(YRCPlatformUI.equals(apiName, "getCommonCodeList")) {
						commonCode = ctx.getOutputXmls()[i].getDocumentElement();
						setModel("getCommonCodeList_output", commonCode);
						
						// Make the page un-dirty now.
						this.setDirty(false);
					}

			}
		}else if (ctx.getApiName().equals("getQueryTypeList")) {
			setQueryList(ctx);

			// Make the page un-dirty now.
			this.setDirty(false);
		} else if(YRCPlatformUI.equals(ctx.getApiName(), "getOrganizationList")) {
			// Call set Enterprise function to set the model.
			this.setEnterpriseModel(ctx.getOutputXml().getDocumentElement());
			// Make the page un-dirty right away.
			this.setDirty(false);
			// if there is just one entry in Organization list then hide
			// the organization code field
			if ( ctx.getOutputXml().getDocumentElement().getElementsByTagName("Organization").getLength() == 1 ) {
				helper.hideOrganizationField();				
			}
			
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
			commonCode = ctx.getOutputXml().getDocumentElement();
			setModel("getCommonCodeList_output", commonCode);
			
			// Make the page un-dirty now.
			this.setDirty(false);
			
			//Set the focus on the first editable field in the page.
			YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			
		} else if(ctx.getApiName().equals("getCompetitorList")) {			
			setGetCompetitorList(ctx);
		} 

		// Layout the parent dialog so that everything looks Ok.
		if (!parent.isDisposed())
			parent.layout(true, true);
	}
    private void setGetCompetitorList(YRCApiContext ctx) {
    	// Merges the new page of results into what is already shown, so a "more records" call
    	// appends rows instead of replacing them; the model reset in searchActionPerformed makes a
    	// fresh search start from an empty list.
    	Element	newModel = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior()
		.mergeElems(getModel("getCompetitorList_output"), (Element) ctx.getOutputXml().getDocumentElement(), "Competitor");
		
    	//Display the Customer Message if there are no results for the search
    	String	csrMessage = "";
    	
		NodeList	competitorList = newModel.getElementsByTagName("Competitor");
		int sizeOfList = competitorList.getLength();
		// With an empty result the existing table model is left untouched and the criteria panel
		// stays expanded, so the user can refine the search.
		if( sizeOfList == 0 ){
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_COMPETITOR_NO_RESULTS");
			if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
		} else {
			collapseHelper.collapse();
			this.setModel("getCompetitorList_output", newModel);
			
			// A single hit on the first page opens straight away outside lookup mode; it is
			// skipped on a more-records call so paging to a page with one row never opens an
			// editor unexpectedly.
			if (sizeOfList == 1 && !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
				Element	competitor = (Element)YRCXmlUtils.getFirstChildElement(newModel);
				if(!isLookupMode)
					open(competitor);
			}
			
			helper.setFocus(this.getControl("tblResults"));
			
			((YCDPaginationPanel)parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();
			
			// The Select action was disabled in initPage and only becomes usable once a lookup
			// search has returned rows.
			if( isLookupMode ){			
				hideOrShowControl(this.getControl("bttnSelect"),true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorSelectAction", true);
			}
			
			setCSRMessageAfterSearch( newModel );
			this.setDirty(false);
		}
		
	}
    
    private	void setCSRMessageAfterSearch( Element newModel ){
    	Element	competitorElem = YRCXmlUtils.getChildElement(newModel,"Competitor");
    	String csrMessage = "";
    	
    	if (YRCPlatformUI.isVoid(competitorElem))	{
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_COMPETITOR_NO_RESULTS");
			if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
    	}else{
    		csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_COMPETITOR_RESULTS");
			if(getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage); 
    	}
    }
    
    	/*
		 * This sets the Enterprise UI Element with the Organization list returned
		 * by the API. After setting the list it defaults the list to the
		 * current logged in organization. Later this will also call the getCommonCodeList
		 * API to obtain the Status Details 
		 */
		private void setEnterpriseModel (Element documentElement) {
			//Set the model.
			setModel("getOrganizationList_output", documentElement);

			// Get the current Organization of user
			String	initialEnterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();

			// Create target model for the UI.
			Document	competitor = YRCXmlUtils.createDocument("Competitor");
			competitor.getDocumentElement().setAttribute("EnterpriseCode", initialEnterpriseCode);
			setModel("Target", competitor.getDocumentElement());
			this.setDirty(false);

			Document	commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(initialEnterpriseCode, "YCD_COMPETITOR_STS");
			this.callApi("getCommonCodeList", commonCodeDoc);
		}












	/*
	 * Set the Queries list for the search query types.
	 */
	private	void setQueryList(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("Query", e);
		
		// Set the page to dirty == false as the page has been updated.
		setDirty(false);
	}

	/*
	 * Sets the default messages on the page when it is loaded.
	 */
	private	void setDefaultMessages() {
		String	custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_COMPETITOR_SEARCH_ASK_DETAILS");
		if(getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(custMessage);
	}
	
	public 	void	searchActionPerformed() {
		
		Element	competitor = getTargetModel("Target");
				
		// Add sort order by to the competitor element so that the list are fetched in the order
		// of the Competitor Key.

		Element orderBy = YRCXmlUtils.createChild(competitor, "OrderBy");
		Element attribute = YRCXmlUtils.createChild(orderBy, "Attribute");
		attribute.setAttribute("Name", "CompetitorKey");

		YRCXmlUtils.setAttribute(competitor, "QueryTimeout", getPaginationPanel().getBehavior().getQueryTimeoutValue());
		// Clear the table of any previous elements
		setModel("getCompetitorList_output", YRCXmlUtils.createDocument("CompetitorList").getDocumentElement(), false);
		((YCDPaginationPanel)parent.getCmpPaginationPanel()).getBehavior().reset();
		super.clearTablefilter("tblResults");
		// The OrderBy and QueryTimeout children stay on the Target document, so repeated searches
		// add them again to the same element.
		callApi("getCompetitorList", competitor.getOwnerDocument());
	 }
	
	
	/**
	 * Returns the input document for the given API, or null if none is built here.
	 */
	public	Document	getDocument(String apiName) {
		// The APIs called from this page.
		if (YRCPlatformUI.equals(apiName,"getOrganizationList")) 
			return YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId()).getOwnerDocument();

		
		return null;
	}

	public 	YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCmpPaginationPanel();
	}
	
	public 	void	closeActionPerformed() {
		
		//Send the event notification for the dialog close.
		if(this.getWizBehavior() instanceof IYCDUIChangeSource){
			Element	event = YRCXmlUtils.createDocument("Event").getDocumentElement();
			((IYCDUIChangeSource)this.getWizBehavior()).raiseEvent(event);
		}

		// Lookup mode runs in a dialog shell, so the shell is closed; otherwise the search runs as
		// an editor, which is closed without a save prompt.
		if( isLookupMode )
			parent.getShell().close();
		else
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorSearchEditor", false);
	}

	/**
	 * Handle the panel collapsed events (for the search panel)
	 */
	public 	void	panelCollapsed(String	panelId, boolean	userDriven) {
		if (YRCPlatformUI.equals(panelId,"pnlSearchCriteria")) {
			// The Search button is hidden while the criteria are collapsed and shown again when
			// they are expanded.
			hideOrShowControl(this.getControl("bttnSearch"), false);
		}
		helper.setFocus(this.getControl("tblResults") );
	}

	/**
	 * Handle the panel expanded events (for the search panel)
	 */
	public 	void	panelExpanded(String	panelId, boolean	userDriven) {
		if (YRCPlatformUI.equals(panelId,"pnlSearchCriteria")) {
			hideOrShowControl(getControl("bttnSearch"), true);
		}

		parent.layout(true, true);
		//Set the focus on the first editable field in the page.
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
	
	public	void	enterpriseCodeSelected(TypedEvent e) {
		//The source combo from which the event has been raised.
		Combo tempSource = (Combo)e.getSource();
		
		//Get the Text present in the combo as it is editable Combo
		String	enterpriseCode = tempSource.getText();
		
		
		Document 	commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode, "YCD_COMPETITOR_STS");
		// The status combo is re-enabled and reloaded with the codes of whatever text is in the
		// editable combo, even if that text is not a listed enterprise.
		getControl("cmbStatus").setEnabled(true);
		this.setDirty(false);
		//Get the code long description for the selected code type for that particular selected 
		//Enterprise Code in the Organization dropdown
		callApi("getCommonCodeList", commonCodeDoc);
		
	}
	
	public	boolean	isLookupMode() {
		return isLookupMode;
	}
	
	/*
	 * Method which handles the action of opening the Competitor 
	 * selected by the user from the resultset.
	 */
	public	void	openCompetitor() {
		TableItem [] selection =((Table)this.getControl("tblResults")).getSelection();
		// Assumes a row is selected; unlike selectActionPerformed there is no empty-selection
		// guard here.
		Element	competitorElement = (Element)selection[0].getData();
		if( isLookupMode ){
			Element	event = YRCXmlUtils.createDocument("Event").getDocumentElement();
			YRCXmlUtils.setAttribute(event, "Action", "CompetitorSearch");
			// In lookup mode the chosen competitor goes back to the caller inside an Event with
			// Action "CompetitorSearch", and then the dialog closes.
			YRCXmlUtils.importElement(event, competitorElement);
			
			//Send the event notification for the dialog close.
		if(this.getWizBehavior() instanceof IYCDUIChangeSource)
			((IYCDUIChangeSource)this.getWizBehavior()).raiseEvent(event);
			parent.getShell().close();
		}else{
			open(competitorElement);
		}
	}
	
	/*
	 * This function is called if the competitor search editor is not opened in the lookup mode
	 */
	private	void	open(Element competitorElement) {

		String	ohk = competitorElement.getAttribute("CompetitorKey");
		
		boolean iscompetitorEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editorReferences.length; i++) {

			try {

				// getEditor(false) does not restore an editor that has not been instantiated yet,
				// so such editors yield null and are skipped by the type check below.
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);

				if (tEditor != null && tEditor instanceof YCDCompetitorEditor) {

					// The cast assumes every YCDCompetitorEditor was opened with a YRCEditorInput;
					// if not, the ClassCastException is caught below and that editor is skipped.
					Element competitorEditorInput = ((YRCEditorInput) tEditorInput).getXml();

					if (!YRCPlatformUI.isVoid(competitorEditorInput) && YRCPlatformUI.equals(ohk,competitorEditorInput.getAttribute("CompetitorKey"))) {

						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor",(YRCEditorInput) tEditorInput);
						iscompetitorEditorFound = true;
						break;

					}
				}
			}

			catch (Exception e) {
				YRCPlatformUI.trace("Exception in openPriceMatchDetails : ", e);
			}
		}
		// When no open editor matches the key, a new competitor editor is opened keyed on
		// CompetitorKey, so opening the same competitor twice focuses the existing editor instead.
		if (!iscompetitorEditorFound){
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor", new YRCEditorInput(competitorElement, new String[] { "CompetitorKey" }, "YCD_TASK_COMPETITOR_VIEW"));			
		}

	}
	
	// Opening add wizard for addPerformed
	public void addPerformed() {

		if(isLookupMode ){
			
			YCDCompetitorWizard	compWizard = null;
			HashMap	hm = new HashMap();
			hm.put("LOOKUPMODE", "Y");
			hm.put("EnterpriseCode", enterpriseCodePopUp);										
			Document	editorInputXml = YRCXmlUtils.createDocument("Competitor");
			YCDEditorInput	editorInput = new YCDEditorInput(editorInputXml
			.getDocumentElement(), new String[] { "CompetitorKey" },
			"YCD_TASK_COMPETITOR_ADD", hm);
			compWizard = new YCDCompetitorWizard(YRCPlatformUI.getShell(), SWT.NONE, editorInput);
			compWizard.getBehavior().addChangeListener(this);
			YRCDialog dialog = new YRCDialog(compWizard,650, 350, YRCPlatformUI.getString("TITLE_Add_Competitor"),"ApplicationTitleImage");
			dialog.open();
			// The search pop-up closes once the add dialog returns; the result reaches the caller
			// through actionPerformed, which this page registered as listener for.
			parent.getShell().close();
			 
		}else{
			// Outside lookup mode the editor opens with an empty CompetitorAdd element, which the
			// add task fills in.
			Document	editorInputXml = YRCXmlUtils.createFromString("<CompetitorAdd/>");
			Element	editorInputElement = editorInputXml.getDocumentElement();
			
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor", new YRCEditorInput(
					editorInputElement, new String[] { "CompetitorKey" },
					"YCD_TASK_COMPETITOR_ADD"));	
		}	
	}
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener#actionPerformed(com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent)
	 */
	public 	void	actionPerformed(YCDUIChangeEvent e) {
		Object	obj = e.getObject();
		if (obj instanceof Element) {
			Element	root = (Element) obj;
			// Every Element event from the add wizard is forwarded to the wizard behavior before
			// any checks, so the caller sees even a cancelled add.
			if (this.getWizBehavior()	instanceof	 IYCDUIChangeSource)
				((IYCDUIChangeSource) this.getWizBehavior()).raiseEvent(root);
			
			boolean check = YRCXmlUtils.hasAttribute(root, "Action");
			if (check) {
				String action = root.getAttribute("Action");
				if (YRCPlatformUI.equals(action, "CompetitorAdd")) {
					Element competitor = YRCXmlUtils.getChildElement(root, "Competitor");
					// A CompetitorAdd event whose Competitor child has no attributes means nothing
					// was created. getChildElement returning null here would throw.
					if (!competitor.hasAttributes()){					
						return;	
					}
				}
			}
		}			
	}

	public	void selectActionPerformed() {
		TableItem [] selection =((Table)this.getControl("tblResults")).getSelection();
		if (selection.length == 0) {
			return;
		}
		Element	competitorElement = (Element)selection[0].getData();
	
		if (YRCPlatformUI.isVoid(competitorElement)) {
			return;
		}
		if( isLookupMode ){
			Element	event = YRCXmlUtils.createDocument("Event").getDocumentElement();
			YRCXmlUtils.setAttribute(event, "Action", "CompetitorSearch");
			YRCXmlUtils.importElement(event, competitorElement);
			
			//Send the event notification for the dialog close.
		if(this.getWizBehavior() instanceof IYCDUIChangeSource)
			((IYCDUIChangeSource)this.getWizBehavior()).raiseEvent(event);
			parent.getShell().close();
		}
	}
	
	public	String	getCommonCodeDescription(Element	element) {
		String	statusValue = YRCXmlUtils.getAttribute(element, "Status");
		String	statusDesc = null;
		
		// If several common codes share a value, the last match wins; a status with no match gives
		// null.
		Iterator	it = YRCXmlUtils.getChildren(commonCode);
		while(it.hasNext()) {
			Element	commonCodeElem = (Element)it.next();
			if(YRCPlatformUI.equals(statusValue, YRCXmlUtils.getAttribute(commonCodeElem,"CodeValue"))) {
				statusDesc = YRCXmlUtils.getAttribute(commonCodeElem,"CodeShortDescription");
			}
		}
		
		return statusDesc;
	}
	
	public	void	setPageTargetModel(Element	ele) {
		setModel("Target", ele);
		// Set the value of Competitor Name
		((Text)getControl("txtCompetitorName")).setText(ele.getAttribute("CompetitorName"));
	}
}
