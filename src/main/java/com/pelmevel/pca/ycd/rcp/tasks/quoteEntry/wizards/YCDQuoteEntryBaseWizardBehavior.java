/*
 * Drives the quote entry wizard. It builds one of three wizard pages by form id and records the
 * current or breadcrumb-clicked page in an "ActionModel". Saves, added items and close handling
 * are passed on to the current page's behavior. On close, when the quote is dirty, a yes/no/cancel
 * dialog leads to one of four outcomes: a save through the page, a rename via changeOrder, a
 * delete via deleteOrder, or a reopen of the quote editor on its summary task. Those API results
 * return through handleApiCompletion. Allowed transactions, status modifications and the order
 * element are cached lazily, fetched only for a quote that has an OrderHeaderKey, and filled
 * through their setters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumb;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Behavior class for the quote entry wizards
 */
public class YCDQuoteEntryBaseWizardBehavior extends
		YCDBreadCrumbWizardBehavior implements IYCDTaskContributor,IYCDMessage, IYCDAllowedTransaction {

	/**
	 * The wizard input; getInputElement casts it to YRCEditorInput, so every method reading the
	 * input XML requires an editor input, while getInputForTask and closeEditor check the type
	 * first.
	 */
	private Object inputObject;

	/**
	 * Customer-facing and CSR status texts; each setter fires "PROP_MESSAGES" so the display is
	 * refreshed after a change.
	 */
	private String currentCustomerMessage;
	private String currentCsrMessage;

	public YCDNavigationPanelPainter navigationPanelPainter;

	// Set once a customer model has been created in the wizard
	private boolean isCustomerContextCreated = false;
	
	// Cached allowed transactions, status modifications and order details of the quote
	private Element eAllowedTransactions = null;
	/**
	 * Lazily filled caches returned by getAllowedModificationTasks, getAllowedTransactions and
	 * getOrderElement; only their setters write them.
	 */
	private Element eAllowedStatusModifications = null;
	private Element elemOrder;
	/**
	 * Last argument given to handleClose; "close" makes handleTaskCompletion close the editor
	 * instead of reopening it, and "CANCEL" keeps the editor open even after a successful save.
	 */
	private String closeAction;
	/**
	 * Name known before the close dialog, set through setOrderName; a dialog-entered name equal to
	 * it is neither staged nor saved.
	 */
	private String orderName = "";
	/**
	 * Captured from the input in handleClose just before deleteOrder, which builds its API input
	 * from this field.
	 */
	private String orderHeaderKey = "";
	


	public YCDQuoteEntryBaseWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// Starting the CSR message with the "YCD_CSRM_BLANK" text already fires a "PROP_MESSAGES"
		// page change during construction.
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}

	/**
	 * Intentionally empty.
	 */
	public void init() {

	}

	private Element getInputElement() {
		// Throws ClassCastException if the input is not a YRCEditorInput; callers rely on an
		// editor input here.
		return ((YRCEditorInput) inputObject).getXml();
	}

	/**
	 * Create a new Wizard page based on the pageId.
	 * 
	 * @param pageIdToBeShown - page id to be shown
	 * @param pnlRoot - Parent Composite for the page
	 * @return The page to which the control needs to be changed
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Stays null for an id matching none of the three pages, so the caller receives null.
		IYRCComposite page = null;
		// lets enable this form when we create it.
		super.enablePage(pageIdToBeShown);
		// An empty BreadCrumbClickedPageId with a CurrentPageId marks normal navigation;
		// handleBreadCrumbClicked sets the reverse pair so pages can tell the two apart.
		Element model = YRCXmlUtils.createDocument("Model")
				.getDocumentElement();
		model.setAttribute("BreadCrumbClickedPageId",
				"");
		model.setAttribute("CurrentPageId", pageIdToBeShown);

		setModel("ActionModel", model);

		// Form ids are matched ignoring case, and each new page gets this behavior through
		// setWizBehavior so it can call back into the wizard.
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDQuoteEntryHeaderInfoWizardPage.FORM_ID)) {
			YCDQuoteEntryHeaderInfoWizardPage temp = new YCDQuoteEntryHeaderInfoWizardPage(
					pnlRoot, SWT.NONE, this.inputObject);
			temp.setWizBehavior(this);
			page = temp;

		} else if (YCDQuoteEntryAddLinesWizardPage.FORM_ID
				.equalsIgnoreCase(pageIdToBeShown)) {
			YCDQuoteEntryAddLinesWizardPage temp = new YCDQuoteEntryAddLinesWizardPage(
					pnlRoot, SWT.NONE, this.inputObject);
			temp.setWizBehavior(this);
			page = temp;

		}  else if (YCDQuoteEntryTermsAndNotesWizardPage.FORM_ID
				.equalsIgnoreCase(pageIdToBeShown)) {
			YCDQuoteEntryTermsAndNotesWizardPage temp = new YCDQuoteEntryTermsAndNotesWizardPage(
					pnlRoot, SWT.NONE, this.inputObject);
			temp.setWizBehavior(this);
			page = temp;

		} 

		return page;

	}

	/**
	 * Builds the same ActionModel shape as createPage, for callers that need to set both ids
	 * explicitly.
	 */
	public void setActionModel(String sBreadCrumbPage, String sCurrentPage) {
		Element model = YRCXmlUtils.createDocument("Model")
				.getDocumentElement();
		model.setAttribute("BreadCrumbClickedPageId",
				sBreadCrumbPage);
		model.setAttribute("CurrentPageId", sCurrentPage);
		setModel("ActionModel", model);
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		
		pageChanged("PROP_MESSAGES");
		
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCsrMessage(String csrMessage) {

		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}
	
	/**
	 * Only the "QUOTE_ENTRY_RELATED" category of related tasks is offered for quotes.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] {"QUOTE_ENTRY_RELATED"};
	}
	

	public Element getInputForTask(String categoryId,String taskId) {
		// An editor input supplies its XML; any other input object is used as the Element itself.
		if (inputObject instanceof YRCEditorInput) {
			return getInputElement();
		}
		return (Element)inputObject;
	}

	public Object getInputObject() {
		return inputObject;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getCustomerName() {
		// Name source order: the input XML when it has both first and last name, else the
		// "getCustomerDetails_wizard" model stored by setCustomerModel, else the input XML anyway.
		Element eInput = getInputElement();
		if (!YRCPlatformUI.isVoid(eInput) && 
				!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName")) &&
			!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName"))) {			
			return YCDCustomerUtils.getCustomerName(eInput);		
		} else if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_wizard"))) {
			return (YCDCustomerUtils.getCustomerName(
					getModel("getCustomerDetails_wizard")));
		} else {
			return YCDCustomerUtils.getCustomerName(eInput);
		}
	}

	public void setTaskComplete(boolean isTaskComplete) {
	
	}
	
	public void setInputObject(Object inputObject) {
		this.inputObject = inputObject;
		
	}

	public boolean canExecuteNewTask() {
		return true;
	}  
	
	public void handleApiCompletion(YRCApiContext ctx) {
	    // If the context did not ask for errors to be shown and the status is zero or less, the
	    // output goes to handleExceptions; both API calls made in this class set showError false,
	    // so their failures take this branch. Otherwise a deleteOrder result closes the editor and
	    // a changeOrder tagged ForOrderName "Y" by saveOrderName continues to
	    // handleTaskCompletion.
	    if (!ctx.isShowError() && ctx.getInvokeAPIStatus() <= 0) {
		    YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, null);
	    } 
	    else if (ctx.getApiName().equals("deleteOrder"))
	    {
				closeEditor();
	    }
	    else if ((ctx.getApiName().equals("changeOrder")) && (YRCPlatformUI.equals("Y", ctx.getUserData("ForOrderName")))) {
	    	handleTaskCompletion();
	    }
	}

	public void closeEditor() {
		// Does nothing when the input is a bare Element, since there is no editor input to close.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput)inputObject;
			YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",false);
		}
	}

	public void handleTaskCompletion () {

		// Closes when closeAction is "close" or the quote has no OrderHeaderKey. Otherwise it
		// reopens the quote editor on YCD_TASK_QUOTE_SUMMARY, reusing the editor input or wrapping
		// the input XML in a new one named "Quote".
		if (YRCPlatformUI.equals ("close", closeAction) || YRCPlatformUI.isVoid(getInputElement()) || YRCPlatformUI.isVoid(getInputElement().getAttribute ("OrderHeaderKey"))) {
			closeEditor();
		}
		else {
			if (getInputObject() instanceof YRCEditorInput) {
				((YRCEditorInput)getInputObject()).setTaskName("YCD_TASK_QUOTE_SUMMARY");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", (YRCEditorInput)getInputObject());
			}	
			else {
				YRCEditorInput temp = new YRCEditorInput(getInputElement(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),"YCD_TASK_QUOTE_SUMMARY" );
				temp.setName("Quote");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
			}
		}	
	}

	
	
	public void setCustomerModel(Element eCustomer) {

		// Stored under the namespace that getCustomerName falls back to, then the flag is raised
		// so isCustomerContextCreated reports true.
		setModel("getCustomerDetails_wizard", eCustomer, false);
		setCustomerContextCreated();

	}

	public void setCustomerContextCreated() {
		isCustomerContextCreated = true;
	}

	public boolean isCustomerContextCreated() {
		return isCustomerContextCreated;
	}
		
	public void pageBeingDisposed(String wizardPageFormId) 
	{
		
	}

    public Element getModel ( String namespace ) {
        return super.getModel(namespace);
    }

    protected Document getRegisteredNavigationPanelMetaData()
	{
		// Registered navigation metadata from YCDOrderEntryUtils wins; only when it is void is the
		// bundled ycd_QuoteEntry.xml loaded from the classpath.
		Element registeredNavigationPanelMetaData = YCDOrderEntryUtils.getRegisteredNavigationPanelMetaData();
		if(YRCPlatformUI.isVoid(registeredNavigationPanelMetaData))
		{
			InputStream iStream = this
			.getClass()
			.getResourceAsStream(
			"/com/pelmevel/pca/ycd/rcp/tasks/quoteEntry/ycd_QuoteEntry.xml");
			registeredNavigationPanelMetaData = YRCXmlUtils.createFromStream(iStream).getDocumentElement();
		}
		return registeredNavigationPanelMetaData.getOwnerDocument();
	}

	public void handleBreadCrumbClicked(String pageId)
    {
		// The ActionModel is set before super.handleBreadCrumbClicked so the clicked page id and
		// empty CurrentPageId are already in place while the wizard navigates.
		Element model = YRCXmlUtils.createDocument("Model")
				.getDocumentElement();
		model.setAttribute("BreadCrumbClickedPageId",
				pageId);
		model.setAttribute("CurrentPageId", "");
		setModel("ActionModel", model);
    	super.handleBreadCrumbClicked(pageId);
    }

	public void repaintNavigationPanelOnMovingToPreviousPage(String pageId)
    {
		// The navigation panel is fetched on first use; the page is marked incomplete before the
		// active breadcrumb is refreshed so the breadcrumb shows it as not finished.
		if(YRCPlatformUI.isVoid(navigationPanel))
			navigationPanel = getNavigationPanel();
		navigationPanel.setPageComplete(pageId, false);
		super.refreshActiveBreadCrumb(pageId);
    }
    
	public boolean setFocus() {
		if (!YRCPlatformUI.isVoid(getCurrentPage())){
			// Assumes the current page is an SWT Composite; with no current page, focus is
			// reported as not taken.
			return ((Composite)getCurrentPage()).setFocus();
		}
		return false;
	}
	
	public void addItemToOrderEntryWizard(Element itemListElement,
			boolean isStartup) {

		// A null item list is ignored with no error.
		if (null == itemListElement) {
			return;
		}

		// Outside the store application, reject items whose catalog organization differs from the quote's enterprise
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			// Items whose CallingOrganizationCode fails hasSameCatalogOrg against the quote's
			// EnterpriseCode are rejected with an error before anything is merged.
			if (!YCDOrderEntryUtils.hasSameCatalogOrg(itemListElement
					.getAttribute("CallingOrganizationCode"),getInputElement()
					.getAttribute("EnterpriseCode"),this)) 
			{
				YRCPlatformUI.showError("Error","Enterprise_Not_Same");
				return;

			}
		}

		// Items are merged into NewItem on every call, but only a non-startup call forwards the
		// change event to a page.
		mergeItemModel(itemListElement);
		
		YCDDebugUtils.clearTrace();

		YCDUIChangeEvent event = new YCDUIChangeEvent(itemListElement);
		if (!isStartup) {
			getLineEntryPage(event);
			itemListElement = null;
		}
	}
	
	/**
	 * Appends the items of the given list to the existing NewItem model, or
	 * uses the list as the model if none exists yet.
	 * @param itemListElement
	 */
	private void mergeItemModel(Element itemListElement){
		// With no NewItem model yet, the incoming list becomes the model as is. Otherwise each
		// Item element is imported into the existing model; for example, a model holding 2 items
		// plus a list of 3 imports all 3 into the original model.
		Element originalModel = getModel("NewItem");
		if(YRCPlatformUI.isVoid(originalModel)){
					setModel("NewItem", itemListElement);
					return;
		}
		NodeList itemsTobeAppended = itemListElement.getElementsByTagName("Item");
		if (!YRCPlatformUI.isVoid(originalModel)
				&& itemsTobeAppended.getLength() > 0) {
			
			for (int i = 0; i < itemsTobeAppended.getLength(); i++) {
				Element addItem = (Element) itemsTobeAppended.item(i);
				YRCXmlUtils.importElement(originalModel, addItem);
			}
		}
		setModel("NewItem", originalModel, false);
	}
	
	
	private void getLineEntryPage(YCDUIChangeEvent event) 
	{
		// Add-lines page handles the event directly. Terms-and-notes page runs its previous-button
		// handling. Any other page moves to add-lines only if that page is already complete.
		// Without a current page, the quote editor is opened instead.
		IYRCComposite currentPage = getCurrentPage();
		if (null != currentPage) {

			if (currentPage instanceof YCDQuoteEntryAddLinesWizardPage) {
				((YCDQuoteEntryAddLinesWizardPage) currentPage).getBehavior()
						.actionPerformed(event);
			} else if (currentPage instanceof YCDQuoteEntryTermsAndNotesWizardPage) {
				((YCDQuoteEntryTermsAndNotesWizardPage) currentPage)
						.getBehavior().handlePreviousButtonSelected();
			} else if (getPageComplete(YCDQuoteEntryAddLinesWizardPage.FORM_ID)) {
				showPreviousPage(YCDQuoteEntryAddLinesWizardPage.FORM_ID);
			}
		} else {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", (YRCEditorInput)inputObject);
		}
	}

	public void initializeBreadcrumb(YCDBreadCrumb breadCrumbCategory) {
		// Every breadcrumb of the quote wizard is enabled, so any page can be jumped to.
		breadCrumbCategory.setAreAllEnabled(true);
		}


	public Element getAllowedTransactions() {
		// Fetches only for a saved quote with an empty cache, passing this behavior to
		// callForTransactions. The field itself is returned, so it stays null for an unsaved quote
		// until a setter fills it.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey"))) {
			if (YRCPlatformUI.isVoid(eAllowedTransactions)) {
				YCDQuoteTransactionUtils.callForTransactions(this,getInputElement());
			}
		}
		return eAllowedTransactions;
	}

	public Element getAllowedModificationTasks() {
		// Same lazy fetch as getAllowedTransactions, returning the status modification cache.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey"))) {
			if (YRCPlatformUI.isVoid(eAllowedStatusModifications)) {
				YCDQuoteTransactionUtils.callForTransactions(this,getInputElement());
			}
		}
		return eAllowedStatusModifications;
	}

	public Element getOrderElement() {
		// Same lazy fetch, returning the cached order element.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey"))) {
			if (YRCPlatformUI.isVoid(elemOrder)) {
				YCDQuoteTransactionUtils.callForTransactions(this,getInputElement());
			}
		}
		return elemOrder;
	}


	public static void handleCloseAction(YRCWizard wizard) {
		// Ignores null and other wizard types; a quote entry wizard is closed with an empty
		// closeAction.
		if (wizard != null && wizard instanceof YCDQuoteEntryBaseWizard) {
			YCDQuoteEntryBaseWizardBehavior orderEntryWizBeh = ((YCDQuoteEntryBaseWizard) wizard)
					.getWizardBehavior();
			orderEntryWizBeh.handleClose();
		}
		
	}
	/**
	 * Returns 2 when the editor must stay open and 1 when closing may go ahead;
	 * checkDirtyBeforeClose relies on this.
	 */
	public int handleClose(String closeAction) {
		this.closeAction = closeAction;

		Element input = YRCXmlUtils.createDocument("OptionDialog").getDocumentElement();
		String selectedOption = "";
		boolean showOrderName = false;
		
		String message = "Confirm_Message";

		message = "Confirm_Message_Quote_Name";

		YCDOptionDialog opt = null;
		
		// A clean quote shows no dialog and goes straight to handleTaskCompletion; selectedOption
		// stays "", so none of the branches below match and 1 is returned.
		if (isDirty()) {

		    opt = new YCDOptionDialog(YRCPlatformUI
					.getString("Title_Confirm"), YRCPlatformUI
					.getString(message),
					YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL,
					"Save_Changes", false, null, 4, showOrderName, input);
		} else {
			handleTaskCompletion();
		}
		String newOrderName = null;

	if (!YRCPlatformUI.isVoid(opt)) {
			selectedOption = opt.getActualSelectedOption();

			// Dismissing the dialog without a choice is treated as cancel.
			if (YRCPlatformUI.isVoid(selectedOption)) {
				selectedOption = "Cancel_Button";
			}

			Element elemTarget = opt.getTargetModel();
			// TextToShow holds the name entered in the dialog; it is staged in "OrderToSave" only
			// when it differs from orderName.
			if (!YRCPlatformUI.isVoid(elemTarget) && !YRCPlatformUI.isVoid(elemTarget.getAttribute("TextToShow"))) {
				Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				
	   newOrderName = elemTarget.getAttribute("TextToShow");
				elemOrder.setAttribute("OrderName", newOrderName);

				if (!YRCPlatformUI.isVoid(newOrderName) && (!YRCPlatformUI.equals(orderName, newOrderName))) {
					setModel("OrderToSave", elemOrder);
				}
			}
		}

		// Save is blocked, returning 2, when the page's extraValidation returns true or the wizard
		// has errors. Otherwise the current page saves and closes, and a "CANCEL" closeAction
		// still returns 2 afterward.
		if (YRCPlatformUI.equals(selectedOption, "Save_Changes")) {
			if (((YCDWizardPageBehavior) getCurrentPageBehavior())
					.extraValidation()) {
				return 2;
			}
			if (hasError()) {
				showError();
				return 2;
			}
			saveAndClosePage();
			if("CANCEL".equals(closeAction)) {
				return 2;
			}
		} else if (YRCPlatformUI.equals(selectedOption, "Discard_Changes") || YRCPlatformUI.equals(selectedOption, "Confirm_Optional_Dialog")) {

			// On discard, a changed name is still saved alone through changeOrder, and completion
			// then continues in handleApiCompletion instead of here.
			if (!YRCPlatformUI.isVoid(newOrderName) && !YRCPlatformUI.equals(orderName, newOrderName)) {
				saveOrderName(newOrderName);
			}
			else {
			handleTaskCompletion ();
			}
			
		} else if (YRCPlatformUI.equals(selectedOption, "Cancel_Button")) {
			return 2;
		} else if (YRCPlatformUI.equals(selectedOption,"Delete_Draft_Order")) {
			
			Element orderDetailsModel = getInputElement();
			// Kept in the field because deleteOrder reads it; an unsaved quote has nothing to
			// delete and simply closes.
			orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
			if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
				deleteOrder();
			}
			else {
				closeEditor();
			}
		}

		return 1;
	}
	
		public int handleClose() {
			return handleClose("");
		}
		
		/**
		 * Renames through changeOrder with only OrderHeaderKey and OrderName; a quote without a
		 * key has nothing to rename, so the editor is closed.
		 */
		private void saveOrderName(String newOrderName) {

			Element orderElem = getInputElement();
			String orderHeaderKey = orderElem.getAttribute("OrderHeaderKey");

			if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
				Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

				elemOrder.setAttribute("OrderName", newOrderName);

				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("changeOrder");
				// The ForOrderName tag routes the result to handleTaskCompletion in
				// handleApiCompletion, and showError false sends any failure through
				// handleExceptions there.
				ctx.setUserData("ForOrderName", "Y");
				ctx.setInputXml(elemOrder.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				callApi(ctx);
			}
			else {
				closeEditor();
			}
		}
		
		public void setOrderName(String name) {
			orderName = name;
		}

		private void saveAndClosePage() {
			// Passes save-and-close to the current page's own behavior; any other page type saves
			// nothing.
			IYRCComposite composite = getCurrentPage();
			if(composite instanceof	YCDQuoteEntryAddLinesWizardPage)
			{
				((YCDQuoteEntryAddLinesWizardPage)composite).getBehavior().saveAndClosePage();
			}
			else if(composite instanceof	YCDQuoteEntryHeaderInfoWizardPage)
			{
			   ((YCDQuoteEntryHeaderInfoWizardPage)composite).getBehavior().saveAndClosePage();
			}
			else if(composite instanceof    YCDQuoteEntryTermsAndNotesWizardPage)
		    {
			    ((YCDQuoteEntryTermsAndNotesWizardPage)composite).getBehavior().saveAndClosePage();	
		    }
			
		}
		
		public void savePage(boolean synch) {
			// Same dispatch for a plain save with the synch flag passed through; the add-lines
			// behavior gets setCurrentAction(2) before saving.
			IYRCComposite composite = getCurrentPage();
			if(composite instanceof	YCDQuoteEntryAddLinesWizardPage)
			{
				((YCDQuoteEntryAddLinesWizardPage)composite).getBehavior().setCurrentAction(2);
				((YCDQuoteEntryAddLinesWizardPage)composite).getBehavior().savePage(synch);
			}
			else if(composite instanceof	YCDQuoteEntryHeaderInfoWizardPage)
			{
			   ((YCDQuoteEntryHeaderInfoWizardPage)composite).getBehavior().savePage(synch);
			}
			else if(composite instanceof    YCDQuoteEntryTermsAndNotesWizardPage)
		    {
				((YCDQuoteEntryTermsAndNotesWizardPage)composite).getBehavior().savePage(synch);
			}
			
		}


		public boolean checkDirtyBeforeClose() {
			// -1 marks that no dialog was shown because nothing was dirty; only a result of 2 from
			// handleClose blocks the close.
			int handleClose = -1;
			if (isDirty()) {
				handleClose = handleClose();
			}

			if(handleClose == 2)
			{
				return false;
			}
			else if(handleClose == -1)
			{
				return true;
			}
			return true;
		}
		

		private void deleteOrder () {
			YRCApiContext context = new YRCApiContext();
			// Uses the orderHeaderKey field that handleClose set just before calling.
			context.setInputXml(YCDInputXMLUtils.getInputForDeleteOrderWithAction(orderHeaderKey));
			context.setApiName("deleteOrder");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setShowError(false);
			callApi(context);
		}

		public void setAllowedModificationTasks(Element allowedModifications) {
			eAllowedStatusModifications = allowedModifications;		
		}

		public void setAllowedTransactions(Element allowedTransactions) {
			eAllowedTransactions = allowedTransactions;
		}
		
		public void setOrderElement(Element orderElement) {
			elemOrder = orderElement;
		}
		
		public boolean handleSave() {
			// Returns true only when the quote is dirty and the user cancels; choosing save runs a
			// synchronous savePage, and discard returns false without saving.
			boolean cancelOption = false;
		    if(isDirty())
		    { 
		    	Element input = YRCXmlUtils.createDocument("OptionDialog").getDocumentElement();
				YCDOptionDialog  opt = new YCDOptionDialog(YRCPlatformUI
				.getString("Title_Confirm"), YRCPlatformUI
				.getString("Confirm_Message_Quote_Name"),
				YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL,
				"Save_Changes", false, null, 4, false, input);
			
		    String selectedOption = opt.getActualSelectedOption();
		    
		    if (YRCPlatformUI.isVoid(selectedOption)) 
		    {
		    	selectedOption = "Cancel_Button";
		    }
		    
			if (YRCPlatformUI.equals(selectedOption, "Save_Changes")) // Save 
			{
				savePage(true);
			}
			else if (YRCPlatformUI.equals(selectedOption, "Cancel_Button")) // Cancel 
			{
				cancelOption = true;
			}
		    }
		    return cancelOption;
		}
}
