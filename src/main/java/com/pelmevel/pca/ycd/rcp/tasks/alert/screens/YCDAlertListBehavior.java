/*
 * Runs an alert list screen: it requests alerts through getExceptionList and the exception types
 * through getExceptionTypeList, and all results come back through handleApiCompletion. The alert
 * output and the "getExceptionTypeList" model are shared state, so whichever of the two responses
 * arrives second starts the apply step. That step merges the alerts into the "ExceptionList"
 * model, refreshes pagination and hides the search criteria when there are rows. Opening details
 * by double-click, the context menu or a single search hit builds a small Inbox element and opens
 * the alert editor, in a separate mode for announcement alerts. Customer and CSR messages are
 * stored here, and each change calls pageChanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAlertListBehavior extends YCDAlertListBaseBehavior implements
		IYCDAlertConstants,IYCDTaskContributor, IYCDMessage {

	/**
	 * Set only when the screen input is an Element; when it is null the constructor loads nothing
	 * and viewAlertDetailsForSingleAlert closes no editor.
	 */
	private Element inputElem;

	private YCDAlertListHelper helper;

	private String formId;

	private String customerMessage;

	private String csrMessage;

	/**
	 * The criteria document from the most recent callGetExceptionList; it is only written in this
	 * class.
	 */
	private Document getExceptionListInputXml;

	/**
	 * Root of the latest getExceptionList output, null until the first response; a later type-list
	 * response uses its presence to decide whether to apply the list.
	 */
	private Element alertsListElem;

	/**
	 * When true, a search that returns exactly one record on a call that is not a more-records
	 * call opens that alert at once.
	 */
	private boolean isAlertSearch = false;

	private static final String  ANNOUNCEMENT_TRANSLATION_TABLE="YCD_ANNOUNCEMENT_EXCEPTION_TYPE";

	private YRCWizardBehavior wizBehavior;

	/**
	 * User data stored under "HashMap" on the organization list output and read as EnterpriseKey
	 * to organization code; while it is not a HashMap, the application's enterprise code is used
	 * instead.
	 */
	private Object   orgListHashMap;

	/**
	 * Chooses what performClose closes: the current alert editor when false, the parent's shell
	 * when true.
	 */
	private boolean isSharedTask=false;

	static final int VIEW_DETAIL_ACTION=1;

	/**
	 * Sets up in this order: keep the input, optionally scope it to the store, start the alert
	 * request, attach menu and listeners, then bind the pagination panel to the alert table for
	 * the total record count call.
	 */
	public YCDAlertListBehavior(YCDAlertList parent, String formId,
			Object input, YCDAlertListHelper helper) {
		super(parent, formId, input);
		if (input instanceof Element)
			this.inputElem = (Element) input;
		this.helper = helper;
		this.formId = formId;
		if (inputElem != null) {
			// For store-based alert search in the store application, the request is limited to the
			// current store through ShipnodeKey.
			if( YCDApplicationContext.getInstance().isStoreApplication() && YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
				inputElem.setAttribute("ShipnodeKey",YCDApplicationContext.getInstance().getStore());
			}
			loadResults(inputElem);
		}
		setRightClickActions();
		 ((YCDPaginationPanel)parent.getCstmPaginationPanel()).getBehavior().
		   initPagination(this,parent.alertList,"getExceptionListTotalRecordCount");
	}
	/**
	 * Called from the helper's setBehavior; it starts the exception type request and asks the
	 * cache manager for the organization list, which handleApiCompletion stores when it completes
	 * as getOrganizationList.
	 */
	public void initList() {
		callExceptionTypeList();
		YCDApplicationContext.getInstance()
				.getCacheManager().getOrganizationList(this);
	}

	public void setAlertSearch(boolean value) {
		isAlertSearch = value;
	}

	public void loadResults(Element inputElem) {
		callApi("getExceptionList",
				createInputForGetExceptionTypeList(inputElem));
	}

	/**
	 * Builds a new document rooted at Inbox and merges the given element into it, so the request
	 * root is always Inbox whatever the caller's element is named.
	 */
	private Document createInputForGetExceptionTypeList(Element oldInboxElement) {
		Document inboxDoc = YRCXmlUtils.createDocument("Inbox");
		Element inboxElement = inboxDoc.getDocumentElement();
		YRCXmlUtils.mergeElement(oldInboxElement, inboxElement, false);
		return inboxDoc;
	}

	private Document getExceptionTypeList() {
		return YCDInputXMLUtils.getExceptionTypeList();
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 is treated as failure; a query timeout is handed to the pagination
		// panel, and the failure is only traced.
		if (ctx.getInvokeAPIStatus() < 1) {			
			if(getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)){
				getPaginationPanel().getBehavior().handleQueryTimeOut();		
			}
			YRCPlatformUI.trace( "API exception in " + formId + " page, ApiName " + ctx.getApiName() +",Exception : "
					,ctx.getException());
		} else if (!YRCPlatformUI.isVoid(parent) && parent.isDisposed()) {
			YRCPlatformUI.trace( formId + " page is disposed, ApiName "	+ ctx.getApiName()+",Exception : " );
		} else {
			boolean exceptionListNeedsToBeApplied = false;	
			// Alerts and types can arrive in either order, so each branch checks for the other's
			// result before the list is applied; for example, alerts first keep alertsListElem and
			// wait, and the type list then triggers applyExceptionList.
			if (YRCPlatformUI.equals("getExceptionList", ctx.getApiName())) {
				alertsListElem = ctx.getOutputXml().getDocumentElement();
				if (!YRCPlatformUI.isVoid(getModel("getExceptionTypeList"))) {
					exceptionListNeedsToBeApplied = true;
					setSearchResultsCsrMessage();
				}
			} else if (ctx.getApiName().equals("getExceptionTypeList")) {
				updateInitialData(ctx);
				if (!YRCPlatformUI.isVoid(alertsListElem )) {
					exceptionListNeedsToBeApplied = true;
					setSearchResultsCsrMessage();
				}
			} else if (ctx.getApiName().equals("getOrganizationList")) {
				// Organization data changes no rows, so it never triggers the apply step.
				orgListHashMap =  ctx.getOutputXml().getUserData("HashMap");
				setModel("OrganizationList", ctx.getOutputXml().getDocumentElement(), false);
			} 
			if(exceptionListNeedsToBeApplied){
				applyExceptionList();
			}
		}
		// This runs for failures too, so focus and layout are refreshed on every completion while
		// the screen is still alive.
		if (!YRCPlatformUI.isVoid(parent) && !parent.isDisposed()) {
			if(!YRCPlatformUI.isVoid(getControl("alertList")) )
				helper.setFocus(getControl("alertList"));
			parent.layout(true,true);
		}
	}

	private void setSearchResultsCsrMessage() {
		// Counts Inbox elements anywhere under the output root, so zero means the search found
		// nothing.
		int noOfAlerts = alertsListElem.getElementsByTagName("Inbox").getLength();
		if (noOfAlerts == 0) {
			String csrMessage = "";
			// With no results, a screen launched from the alert tree with LAUNCHED_FROM_ALERT_TREE
			// "Y" reports inaccessible alerts and shows that composite; other screens report a
			// failed search.
			if(!YRCPlatformUI.isVoid(inputElem) 
					&& YRCPlatformUI.equals("Y", inputElem.getAttribute("LAUNCHED_FROM_ALERT_TREE"))) {
				csrMessage = YRCPlatformUI.getString("YCD_CSRM_INACCESSIBLE_ALERTS");
				parent.excludeField("cmpstUnaccessibleAlerts",false);
			} else {
				csrMessage = YRCPlatformUI.getString("YCD_CSRM_SEARCH_FAIL");
			}
			// Messages go only to a wizard behavior that implements IYCDMessage; with no wizard
			// set, instanceof is false and nothing is sent.
			if(wizBehavior instanceof IYCDMessage)
				((IYCDMessage) wizBehavior).setCurrentCsrMessage(csrMessage);
		}
		else{
			if(wizBehavior instanceof IYCDMessage) 
				((IYCDMessage) wizBehavior).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(
						"YCD_CSRM_BLANK"));
		}
	}

	private void applyExceptionList() {

		// Hides the search criteria first, then fills the table, then refreshes the paging
		// controls so they match the new rows.
		hideSearchCompositeIfApplicable();
		updateAlertListView();
		((YCDPaginationPanel) parent.getCstmPaginationPanel()).getBehavior()
				.refreshPaginationPanel();
	}

	/**
	 * Resets both the stored output and the model to an empty InboxList, so the merge yields no
	 * rows and the no-results messages appear.
	 */
	public void clearTableResults(){				
		alertsListElem = YRCXmlUtils.createDocument("InboxList").getDocumentElement();
		setModel("ExceptionList", YRCXmlUtils.createDocument("InboxList").getDocumentElement());
		updateAlertListView();
	}

	private void hideSearchCompositeIfApplicable(){
		// Hides the criteria only when at least one direct Inbox child exists and the current
		// wizard page is the alert search page.
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(alertsListElem,"Inbox"))){
			Composite wizard =YRCDesktopUI.getCurrentPage();
			if (wizard instanceof YRCWizard) {				
				Composite currentPage1=((YRCWizard) wizard).getCurrentPage();
				if(currentPage1 instanceof YCDAlertSearchWizardPage1){										
					((YCDAlertSearchWizardPage1) currentPage1).getBehavior().hideSearchCriteria();
				}
			}
		}
	}

	private void updateInitialData(YRCApiContext ctx) {
		Element getExceptionTypeList = ctx.getOutputXml().getDocumentElement();
		// The type list is stored as a model only while the screen is alive.
		if (!YRCPlatformUI.isVoid(parent) && !parent.isDisposed()) {
			setModel("getExceptionTypeList", getExceptionTypeList);
		}
	}

	public void updateAlertListView() {

		// The pagination behavior combines the current model with the new output on Inbox
		// elements, and the result becomes the bound "ExceptionList" model.
		Element newModel = ((YCDPaginationPanel) parent
				.getCstmPaginationPanel()).getBehavior()
				.mergeElems(getModel("ExceptionList"),
						alertsListElem, "Inbox");
		setModel("ExceptionList", newModel);
		((YCDPaginationPanel) parent.getCstmPaginationPanel()).getBehavior()
				.refreshPaginationPanel(true);
		NodeList inboxList = newModel.getElementsByTagName("Inbox");
		int numberofRecords = inboxList.getLength();
		if (numberofRecords == 0) {
			String csrMessage = YCDShowCustomerMessage.showCustomerMessage( "YCD_CSRM_ALERT_INQUIRY_NO_RESULTS");
			String customerMessage = YCDShowCustomerMessage.showCustomerMessage( "YCD_CM_ALERT_INQUIRY_NO_RESULTS");
			setCurrentCustomerMessage(customerMessage);
			setCurrentCsrMessage(csrMessage);
		} else {
			// Opens the one alert only for a first search call; a more-records call returning one
			// row just shows it in the table.
			if (numberofRecords == 1 && isAlertSearch && getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall() == false) {
				 Element alertDetailsInput =  getInboxElementWithInboxKey((Element) inboxList
						.item(0)); 
				viewAlertDetails(alertDetailsInput, isAnnouncementException((Element) inboxList
						.item(0)));
				setDefaultMessagesforAlertDetails(); 
			}
			setDefaultMessagesforAlertDetails();
		}
	}

	private boolean isAnnouncementException(Element selectedAlertElement) {
		String orgCode = null;
		// Resolves the organization through the alert's EnterpriseKey; a key not in the map gives
		// a null code to getRule.
		if(orgListHashMap instanceof HashMap)
			orgCode =  (String)((HashMap)orgListHashMap).get(selectedAlertElement.getAttribute("EnterpriseKey"));
		else
			orgCode = YCDApplicationContext.getInstance().getEnterpriseCode() ;
		
		// The alert counts as an announcement only when its ExceptionType equals the rule value
		// from YCD_ANNOUNCEMENT_EXCEPTION_TYPE for that organization.
		String exceptionType =  getRule(ANNOUNCEMENT_TRANSLATION_TABLE,orgCode) ;
		if(exceptionType.equals(selectedAlertElement.getAttribute("ExceptionType"))){
			return true;
		}
		return false;
	}

	private void callExceptionTypeList() {
		callApi("getExceptionTypeList", getExceptionTypeList());
	}

	/**
	 * Starts a new search: it stamps the pagination QueryTimeout onto the criteria, empties the
	 * model and resets pagination before calling, so the new rows are not merged with the previous
	 * search.
	 */
	public void callGetExceptionList(Document exceptionCriteria) {
		getExceptionListInputXml = exceptionCriteria;
		Element getExceptionListInputElem = getExceptionListInputXml
				.getDocumentElement();
		getExceptionListInputElem
				.setAttribute("QueryTimeout",
						getPaginationPanel().getBehavior()
								.getQueryTimeoutValue());
		Element emptyInboxList = YRCXmlUtils.createDocument("InboxList").getDocumentElement(); 
		setModel("ExceptionList", emptyInboxList);
		getPaginationPanel().getBehavior().reset();
		callApi("getExceptionList", exceptionCriteria);
	}

	void callApi(String name, Document inputXml) {
		// Only getExceptionList goes out with a pagination-enabled context; every other call uses
		// the base behavior.
		if (YRCPlatformUI.equals(name, "getExceptionList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(formId);
			context.setInputXml(inputXml);
			context.setPaginationRequired(true);
			callApi(context);
		} else
			super.callApi(name, inputXml);
	}

	/**
	 * Runs during construction; when the table already holds exactly one row it opens that alert,
	 * and when the screen had an input element it closes the editor matching getAlertEditorInput.
	 */
	private void viewAlertDetailsForSingleAlert() {
		if (parent.alertList
				.getItemCount() == 1) {
			viewAlertDetails(getInboxElementWithInboxKey((Element) parent.alertList.getItem(0).getData()), 
					                   isAnnouncementException((Element) parent.alertList.getItem(0).getData()));
			if (!YRCPlatformUI.isVoid(inputElem))
				YRCPlatformUI.closeEditor(getAlertEditorInput(),
						"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
		}
	}
	
	/**
	 * Identifies the editor to close by the input element, mode 2 and the localized exception
	 * type.
	 */
	private YCDAlertEditorInput getAlertEditorInput(){
		return new YCDAlertEditorInput(
				inputElem, 2,
				YRCPlatformUI.getDBString(inputElem.getAttribute("ExceptionType")));
	}

	/**
	 * Creates & attaches the menu item to the control table/tree etc
	 */
	private void addActionMenu(Table alertTable) {
		// Adds the item to the table's existing context menu instead of creating a new one.
		Menu menu = alertTable.getMenu();
		addMenuItem(menu);
		alertTable.setMenu(menu);
	}

	/**
	 * Creates the MenuItem & add it to the menu
	 * @param menu
	 */
	private void addMenuItem(Menu menu) {
		addViewDetailsItem(menu);	
	}

	private void addViewDetailsItem(Menu menu) {
		MenuItem item = new MenuItem(menu, 64);
		item.setText(YRCPlatformUI.getString("View_Details_Alerts"));
		addListenersForAction(item,VIEW_DETAIL_ACTION);
	}


	/**
	 * The action is captured as a final value so the listener can run it later through execute.
	 */
	private void addListenersForAction(MenuItem item,final int action) {
		item.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {			
				execute(action);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Single selection does nothing; only default selection (double-click or Enter) clears the
	 * messages and opens details.
	 */
	private void addTableListener() {
		parent.alertList.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				setDefaultMessagesforAlertDetails();
				execute(VIEW_DETAIL_ACTION);
			}
		});		
	}


	private Element getInboxElementWithInboxKey(){
		Element selectedAlertElem = getSelectedAlert();
		return selectedAlertElem != null ? getInboxElementWithInboxKey(selectedAlertElem) : null ;
	}

	private void execute(int action) {
		switch (action) {
		case VIEW_DETAIL_ACTION:
			// With no selection, the key lookup returns null and nothing is opened.
			Element selectedInboxElem = getInboxElementWithInboxKey();
			// With no selection, the key lookup returns null and nothing is opened.
			if (selectedInboxElem != null)
				viewAlertDetails(selectedInboxElem, 
					                  isAnnouncementException(selectedInboxElem));
			break;
		}
	}

	/**
	 * Copies InboxKey, EnterpriseKey and ExceptionType into a new, separate Inbox element; a
	 * missing attribute becomes an empty string, and viewAlertDetails then opens nothing when
	 * InboxKey is empty.
	 */
	private Element getInboxElementWithInboxKey(Element selectedAlertElem) {
		Element inboxElem = YRCXmlUtils.createDocument(
				"Inbox").getDocumentElement();
		inboxElem.setAttribute("InboxKey",
				selectedAlertElem.getAttribute("InboxKey"));

		inboxElem
				.setAttribute(
						"EnterpriseKey",
						selectedAlertElem.getAttribute("EnterpriseKey"));
		inboxElem.setAttribute("ExceptionType",selectedAlertElem
				.getAttribute("ExceptionType"));
		return inboxElem;
	}

	Element getSelectedAlert() {
		Table table = parent.alertList;
		// With no selection the index is -1, and no alert is returned.
		if (table.getSelectionIndex() < 0)
			return null;
		TableItem item = table.getItem(table.getSelectionIndex());
		return (Element) item.getData();
	}

	/**
	 * Entry point for callers outside this screen; it always uses the non-announcement editor
	 * mode.
	 */
	public static void viewAlertDetails(Element getExceptionDetailsInputElem) {
		 viewAlertDetails( getExceptionDetailsInputElem, false);
	}

	static void viewAlertDetails(Element exceptionDetailsInputElem, boolean announcementException) {
		// Does nothing when the element is null or has no InboxKey; otherwise both branches open
		// the same editor id keyed by InboxKey and differ only in mode.
		if (exceptionDetailsInputElem != null && !YRCPlatformUI.isVoid(exceptionDetailsInputElem.getAttribute("InboxKey"))) {
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(YRCXmlUtils.getString(exceptionDetailsInputElem));
			YCDAlertEditorInput alertEditorInput = null;
			if(!announcementException){
				alertEditorInput = 	new YCDAlertEditorInput(exceptionDetailsInputElem, 
						4,
						exceptionDetailsInputElem.getAttribute("InboxKey"));
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",alertEditorInput);
			}else{
				alertEditorInput = 	new YCDAlertEditorInput(exceptionDetailsInputElem, 
						13,
						exceptionDetailsInputElem.getAttribute("InboxKey"));
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",alertEditorInput);
			}
		} 
	}

	/**
	 * Both messages are set from the same blank CSR message key.
	 */
	private void setDefaultMessagesforAlertDetails(){
		String csrMessage  = YCDShowCustomerMessage
				.showCustomerMessage(
						"YCD_CSRM_BLANK") ;
		String customerMessage  = YCDShowCustomerMessage
				.showCustomerMessage(
						"YCD_CSRM_BLANK") ;
		setCurrentCustomerMessage(customerMessage);
		setCurrentCsrMessage(csrMessage);	
	}
	//IYCDTaskContributor
	public String[] getAssociatedTaskCategories() {
		// Adds this screen's related tasks to the global related category.
		return new String[] { "GLOBAL_RELATED" };
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element cpcSelInputElem) {
		return true;
	}
	/**
	 * Gives the advanced item and order search tasks a seed element holding a single-space value;
	 * any other task gets null.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return (Element)YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		}
		if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return (Element)YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}
		return null;
	}
	// Implementation of IYCDMessage
	public String getCustomerName() {
		return null;
	}

	public String getCustomerMessage() {
		return customerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}
	/**
	 * Each message setter calls pageChanged after storing its value, so getCustomerMessage and
	 * getStatusMessage return the new text.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
		pageChanged();
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged();
	}

	/**
	 * Attaches the context menu and the double-click listener and sets focus, then opens the alert
	 * if the table already holds one row.
	 */
	public void setRightClickActions() {
		addActionMenu(parent.alertList);
		helper.addActionMenu(alertsListElem);
		addTableListener();	
		parent.setFocus();
		viewAlertDetailsForSingleAlert();
	}

	public Document getDocument(String apiName){
		return null;
	}

	public YCDPaginationPanel getPaginationPanel(){
		return (YCDPaginationPanel)parent.getCstmPaginationPanel();
	}
	public void setWizardBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * A shared task lives in its own shell and closes that shell; otherwise the current part is
	 * cast to an editor part and its alert editor is closed.
	 */
	public void performClose() {
		if(!this.isSharedTask){
			YRCPlatformUI.closeEditor((YRCEditorInput)((YRCEditorPart)YRCDesktopUI.getCurrentPart()).getEditorInput(),
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
		}else{
			parent.getParent().getShell().close();
		}	
	}
	
	public void setSharedTask(boolean isSharedTask){
		this.isSharedTask=isSharedTask;
	}
}
