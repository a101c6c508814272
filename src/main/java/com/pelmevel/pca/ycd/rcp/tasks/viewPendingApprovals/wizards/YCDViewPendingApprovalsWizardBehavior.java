/*
 * Holds the state and logic behind the View Pending Approvals wizard. The constructor keeps the
 * raw input and derives inputElement once, and createPage builds the one page it knows, links
 * itself into that page and resets the customer message. Customer and CSR messages live in two
 * fields whose setters fire the PROP_MESSAGES page change. Allowed transactions and status
 * modifications are fetched on first request through YCDQuoteTransactionUtils and stored by their
 * setters. canCloseEditor and handleTaskCompletion together decide whether finishing the task
 * closes the quote editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDViewPendingApprovalsWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage, IYCDAllowedTransaction{

	private Object inputObject;
	/**
	 * Derived once in the constructor; setInputObject does not refresh it, so the transaction
	 * lookups keep using the element from the original input.
	 */
	private Element inputElement;
	
	private String currentCustomerMessage;
	private String currentCsrMessage;
	public YCDNavigationPanelPainter navigationPanelPainter;
	private boolean isCustomerContextCreated = false; 

	private boolean canCloseEditor;

	/**
	 * Both start null and are filled through setAllowedTransactions and
	 * setAllowedModificationTasks; the getters below treat a void value as not yet loaded.
	 */
	private Element eAllowedTransactions = null;
	private Element eAllowedStatusModifications = null;
	private Element elemOrder;

	
	
	/**
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDViewPendingApprovalsWizardBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		inputElement = YCDBehaviorHelper.getInputElement(inputObject);
		// Starts the status line on the blank CSR message; this setter also fires PROP_MESSAGES.
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#init()
	 */
	@Override
	public void init() {
	}
		
	private Element getInputElement()
	{
		// Casts without a type check, so the input must be a YRCEditorInput whenever this is
		// called.
		return ((YRCEditorInput)inputObject).getXml();
	}
	

	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		// Ids are matched ignoring case, and any id other than the page's FORM_ID yields null.
		if(pageIdToBeShown.equalsIgnoreCase(YCDViewPendingApprovalsPage.FORM_ID))
		{
			YCDViewPendingApprovalsPage temp = new YCDViewPendingApprovalsPage(pnlRoot, SWT.NONE, inputObject);
			// Gives the page a reference back to this behavior before the page is returned to the
			// wizard.
			temp.setWizBehavior(this);
			page = temp;
			setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		return page;
	}
	
	

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Tells the wizard the messages changed so the shown messages can refresh;
		// setCurrentCsrMessage fires the same property.
		pageChanged("PROP_MESSAGES");

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
	 */
	public String getStatusMessage() {
		return currentCsrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] {"QUOTE_ENTRY_RELATED"};
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// An editor input supplies its XML; any other input is taken to be the Element itself.
		if (inputObject instanceof YRCEditorInput)
			return getInputElement();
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
		Element eInput = getInputElement();
		// Uses the input XML when it carries both a first and a last name, otherwise the customer
		// details model stored by setCustomerModel, and if neither applies still formats whatever
		// the input XML holds.
		if(!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName")) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName")))
		{
			return YCDCustomerUtils.getCustomerName(eInput);
		}
		else if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_wizard")))
			return YCDCustomerUtils.getCustomerName(getModel("getCustomerDetails_wizard"));
		
		return YCDCustomerUtils.getCustomerName(eInput);
	}
	
	public void setTaskComplete(boolean isTaskComplete) {
	}
	
	/**
	 * @param inputObject the inputObject to set
	 */
	@Override
	public void setInputObject(Object inputObject) {
		this.inputObject = inputObject;
	}
	
	/**
	 * @return Returns the canExecuteNewTask.
	 */
	public boolean canExecuteNewTask() {
		return true;
	}
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public void closeEditor()
	{
		if (inputObject instanceof YRCEditorInput)
		{
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			// Only an editor input can be closed this way; for any other input the call does
			// nothing.
			YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", false);
		}
	}
	
	public void canCloseEditor(boolean canCloseEditor){
		this.canCloseEditor = canCloseEditor;
	}
	
	public void handleTaskCompletion()
	{
		// The editor closes only if canCloseEditor(true) was called earlier; the flag defaults to
		// false.
		if(canCloseEditor)
			closeEditor();
	}
	
	
	public void setCustomerModel (Element eCustomer){
		// Stores the customer under the same namespace that getCustomerName reads, then marks the
		// customer context as created; nothing in this class clears that flag.
		setModel("getCustomerDetails_wizard", eCustomer,false);
		setCustomerContextCreated();
	}
	
	public void setCustomerContextCreated(){
		isCustomerContextCreated = true;
	}
	
	public boolean isCustomerContextCreated(){
		return isCustomerContextCreated;
	}
	
	public void pageBeingDisposed(String wizardPageFormId) {
		
	}
		
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
		
	
	/*
	 * Factory method implementations for IYCDAllowedTransaction
	 */
	public Element getAllowedTransactions() {
		if (YRCPlatformUI.isVoid(eAllowedTransactions)) {
			// Loads on first request only; the method then returns whatever the field holds, and
			// the field is filled through setAllowedTransactions.
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedTransactions;
	}

	public Element getAllowedModificationTasks() {
		if (YRCPlatformUI.isVoid(eAllowedStatusModifications)) {
			// Makes the same call, with the same element, as getAllowedTransactions.
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedStatusModifications;
	}

	public Element getOrderElement() {
		return elemOrder;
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
}
