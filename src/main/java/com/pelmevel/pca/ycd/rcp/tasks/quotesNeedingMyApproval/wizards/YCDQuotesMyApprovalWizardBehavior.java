package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages.YCDQuotesMyApprovalWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * 			This wizard behavior backs the wizard that displays
 * 				the quotes pending the current user's approval.
 * 
 */
public class YCDQuotesMyApprovalWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage, IYCDAllowedTransaction {

	private Object inputObject;

	// contains the message to be sent to the Customer
	private String currentCustomerMessage;

	// contains the message that is to be displayed on the status panel
	private String currentCsrMessage;

	public YCDNavigationPanelPainter navigationPanelPainter;
	
	private boolean canCloseEditor;
	
	private boolean isCustomerContextCreated = false;
	
	private Element eAllowedTransactions = null;

	private Element eAllowedStatusModifications = null;
	
	private Element elemOrder;
	
	private Element inputElement;
	
	/**
	 * Calls the super constructor and sets the initial status message.
	 * 
	 * @param ownerComposite
	 *            Composite - On which the Screen/Window is drawn
	 * @param formId
	 *            String - Identifies the layout for the wizard
	 * @param inputObject
	 *            Object - The input of the wizard
	 */
	public YCDQuotesMyApprovalWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The input element is read once here and later used for the allowed-transactions lookups.
		inputElement = YCDBehaviorHelper.getInputElement(inputObject);
		// The status panel starts with the blank message.
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}

	

	public void init(){
	}

	private Element getInputElement() {
		// Read again on each call, so it follows setInputObject, unlike inputElement, which is
		// fixed in the constructor.
		return ((YRCEditorInput)inputObject).getXml();
	}

	/**
	 * Creates the page screen. Creates an instance of
	 * YCDQuotesMyApprovalWizardPage and returns the interface
	 * IYRCComposite for the passed pageIdToBeShown.
	 * 
	 * 
	 * 
	 * @param pageIdToBeShown
	 *            String - The id of the page to be shown
	 * @param pnlRoot
	 *            Composite -The composite to be passed to the instance of
	 *            YCDQuotesMyApprovalWizardPage. On this composite, the page of the
	 *            intance is drawn
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// Only the approval page's form id makes a page; any other id gives null.
		if( pageIdToBeShown.equalsIgnoreCase(YCDQuotesMyApprovalWizardPage.FORM_ID) ){
			YCDQuotesMyApprovalWizardPage temp = new YCDQuotesMyApprovalWizardPage(pnlRoot, SWT.NONE, inputObject);
			temp.setWizBehavior( this );
			page = temp;
			// Reset the customer message for the new page
			setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		return page;
	}

	/**
	 * Sets the current Customer Message
	 * 
	 * 
	 * 
	 * @param customerMessage
	 *            String - Message to displayed to the Customer during the
	 *            execution of the task(transaction)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Updates the Message panel if it has been subscribed to the PROP_MESSAGES change
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Gets the current Customer Message
	 * 
	 * 
	 * 
	 * @return String - The current message to be displayed to the customer
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Sets the current Status Message
	 * 
	 * 
	 * 
	 * @param csrMessage
	 *            String - The current status message
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		// Updates the Status panel if it has been subscribed to the PROP_MESSAGES change
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Gets the current Status Message
	 * 
	 * 
	 * 
	 * @return String - Gets the current Status Message
	 */
	public String getStatusMessage() {
		return currentCsrMessage;
	}

	/**
	 * Returns the associated task categories for this wizard
	 * 
	 * 
	 * 
	 * @return Array of associated Task Categories
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "QUOTE_ENTRY_RELATED" };
	}

	/**
	 * Gets the input document for the selected task
	 * 
	 * 
	 * 
	 * @param categoryId
	 * @param taskId
	 * @return Element 
	 */

	public Element getInputForTask(String categoryId, String taskId) {
		// An editor input gives its XML; any other input is used as the Element itself.
		if (inputObject instanceof YRCEditorInput) {
			return getInputElement();
		}
		return ((Element) inputObject);
	}

	public Object getInputObject() {
		return inputObject;
	}

	/**
	 * Returns whether one can move to the next editor
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/**
	 * Returns whether one can perform this task at any instance
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	public boolean canPerformNextTask(Element elemTask) {

		return true;
	}

	/**
	 * Method to be used for getting the customers name
	 * 
	 * 
	 * 
	 * @return String - The current Customer name
	 */
	public String getCustomerName() {
		// Names on the input are used only when both first and last name are present; after that
		// the wizard's customer model is tried, and the input is the last resort.
		Element eInput = getInputElement();		
		if (!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName")) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName")))
			return YCDCustomerUtils.getCustomerName(eInput);
		if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_wizard"))){
			return  YCDCustomerUtils.getCustomerName(getModel("getCustomerDetails_wizard"));
		}
		return  YCDCustomerUtils.getCustomerName(eInput);
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	public void setInputObject(Object inputObject) {
		this.inputObject=inputObject;
	}

	public boolean canExecuteNewTask() {
		return true;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		
	}

	public void closeEditor() {
		if (inputObject instanceof YRCEditorInput){
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			// Nothing is closed unless the input is a YRCEditorInput.
			YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", false);
		}
	}
	public void canCloseEditor(boolean canCloseEditor) {
		this.canCloseEditor = canCloseEditor;
	}
	public void handleTaskCompletion() {	
		// The editor closes on task completion only once canCloseEditor(true) has been called.
		if(canCloseEditor){
			closeEditor();
		}
	}
	
	public void setCustomerModel(Element eCustomer){
		// Storing the customer model also marks the customer context as created.
		setModel("getCustomerDetails_wizard", eCustomer, false);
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
	
	public Element getModel(String namespace){
	return super.getModel(namespace);
	}
	
	public Element getAllowedTransactions(){
		// When none are held yet, the transactions are fetched; the result is returned only if
		// that call fills the field before it returns.
		if(YRCPlatformUI.isVoid(eAllowedTransactions)){
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedTransactions;
	}

	public Element getAllowedModificationTasks(){
		if(YRCPlatformUI.isVoid(eAllowedStatusModifications)){
			// Uses the same fetch as getAllowedTransactions, so one call can fill both fields.
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedStatusModifications;
	}
	
	public Element getOrderElement(){
		return elemOrder;
	}
	public void setAllowedModificationTasks(Element allowedModifications){
		 eAllowedStatusModifications = allowedModifications;
	}
	public void setAllowedTransactions(Element allowedTransactions){
		 eAllowedTransactions = allowedTransactions;
		 
	}
	public void setOrderElement(Element orderElement){
		elemOrder = orderElement;
	}
}
