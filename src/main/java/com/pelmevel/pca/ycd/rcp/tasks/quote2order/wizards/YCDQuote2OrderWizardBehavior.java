package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuotePaymentCollectionWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior class for YCDQuote2OrderWizard
 *
 */
public class YCDQuote2OrderWizardBehavior extends
		YCDBreadCrumbWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Holds the input for the wizard
	 */
	private Object inputObject;
	
	/**
	 * Holds the current Customer Message.
	 */
	private String currentCustomerMessage;
	
	/**
	 * Holds the current CSR Message.
	 */
	private String currentCsrMessage;
	
	/**
	 * flag to indicate whether the editor can be closed or not
	 */
	private boolean canCloseEditor;
	
	/**
	 * Flag to tell whether appropriate Customer context has been created
	 */
	private boolean isCustomerContextCreated = false;

	/**
	 * Constructor.
	 *
	 * @param panel the parent
	 */
	
	public YCDQuote2OrderWizardBehavior(Composite panel,String formId, Object inputObject) {
		super(panel,formId,inputObject);
		
		this.inputObject = inputObject;
		// Sets a blank CSR message at construction, which also fires PROP_MESSAGES once.
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}


	/**
	 * Initialize the form behavior.
	 */
	@Override
	public void init() {

	}

	/**
	 * Gets the registered navigation panel metadata, falling back to the
	 * bundled Quote to Order metadata when none is registered.
	 */
	protected Document getRegisteredNavigationPanelMetaData() {
			// Uses the registered navigation metadata if any, else loads the bundled Quote to
			// Order XML from the classpath.
			Element registeredNavigationPanelMetaData = YCDOrderEntryUtils
					.getRegisteredNavigationPanelMetaData();
			if (YRCPlatformUI.isVoid(registeredNavigationPanelMetaData)) {
				// If the resource is not on the classpath, the stream is null and parsing it
				// fails.
				InputStream iStream = getClass()
						.getResourceAsStream("/com/pelmevel/pca/ycd/rcp/tasks/quote2order/ycd_Quote2Order.xml");
				registeredNavigationPanelMetaData = YRCXmlUtils.createFromStream(
						iStream).getDocumentElement();
			}
			// Returns the owning document, so the caller gets the whole document and not just the
			// element.
			return registeredNavigationPanelMetaData.getOwnerDocument();
		}

	
	/**
	 * Get the input for this wizard.
	 *
	 * @return the input to this wizard as an Element
	 */
	private Element getInputElement() {
		// Assumes the input is a YRCEditorInput; any other type throws ClassCastException.
		return ((YRCEditorInput) inputObject).getXml();
	}

	/**
	 * Creates and returns the specified wizard page
	 *
	 * @param pageIdToBeShown the form id of the wizard page to be shown
	 * @param pnlRoot the parent composite
	 * @return the wizard page
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		 // Only the payment collection page is known; any other page ID returns null.
		 IYRCComposite page = null;
		// Page IDs are matched ignoring case.
		if(pageIdToBeShown.equalsIgnoreCase(YCDQuotePaymentCollectionWizardPage.FORM_ID)){
			YCDQuotePaymentCollectionWizardPage temp=  new YCDQuotePaymentCollectionWizardPage(pnlRoot,SWT.NONE,inputObject);
			// The page is given this behavior so it can reach wizard-level state.
			temp.setWizBehavior(this);
			page = temp;
		}
		
		return page;
	}

	/**
	 * Sets the current Customer Level Message to the specified Customer Message.
	 *
	 * @param customerMessage the customer message to set
	 * @category IYCDMessage Methods
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Firing PROP_MESSAGES tells listeners to refresh the shown messages.
		pageChanged("PROP_MESSAGES");
	}


	/**
	 * Gets the customer message for the panel.
	 *
	 * @return the customer message
	 * @category IYCDMessage Methods
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Sets the current CSR Level Message to the specified Status Bar Message.
	 *
	 * @param csrMessage the status message to set
	 * @category IYCDMessage Methods
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Gets the status bar message for the panel.
	 *
	 * @return the status message
	 * @category IYCDMessage Methods
	 */
	public String getStatusMessage() {
		return this.currentCsrMessage;
	}

	/**
	 * Gets a string array containing the ids of the task categories associated
	 * with this panel, in the order in which they should be shown. If this
	 * method returns null then no categories are displayed.
	 *
	 * @return array of task category ids
	 * @category IYCDTaskContributor Methods
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[]{"QUOTE_2_ORDER_RELATED"};
	}

	/**
	 * Gets the input object for performing the task with the specified ID.
	 *
	 * @param categoryId the id of the task category
	 * @param taskId the id of the task
	 *
	 * @return the <code>input object</code>
	 * @category IYCDTaskContributor Methods
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// Returns the input as an Element whatever the category or task; an editor-input object
		// yields its XML.
		return inputObject instanceof YRCEditorInput ? getInputElement() : (Element)inputObject;
	}

	/**
	 * Gets the current input object of this panel.
	 *
	 * @return the <code>input object</code>
	 * @category IYCDTaskContributor Methods
	 */
	@Override
	public Object getInputObject() {
		return inputObject;
	}

	/**
	 * Returns true if the panel can open next editor.
	 *
	 * @return true if the next editor can be open
	 * @category IYCDTaskContributor Methods
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/**
	 * Returns true if the panel can perform the task with the specified ID.
	 *
	 * @param elemTask the ID of the task
	 *
	 * @return true if the panel can perform the specified task
	 * @category IYCDTaskContributor Methods
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/**
	 * Returns the name of Customer from the input document.
	 *
	 * @return name of customer
	 * @category IYCDTaskContributor Methods
	 */
	@Override
	public String getCustomerName() {
		Element eInput = getInputElement();
		// Falls back to the cached customer details model when the input lacks a first or last
		// name.
		if (YRCPlatformUI.isVoid(eInput) ||
				YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName"))||
						YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName"))){
			if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_wizard"))) {
				return YCDCustomerUtils.getCustomerName(getModel("getCustomerDetails_wizard"));
			}
		}
		// Reached with the input element even when it lacks names, if no customer model is cached.
		return YCDCustomerUtils.getCustomerName(eInput);
	}

	/**
	 * Sets the flag to indicate whether Task is complete.
	 *
	 * @param isTaskComplete flag to indicate whether Task is complete
	 * @category IYCDTaskContributor Methods
	 */
	@Override
	public void setTaskComplete(boolean isTaskComplete) {

	}
	
	/**
	 * Sets the current input object of this panel.
	 *
	 * @param object the <code>input object</code>
	 */
	public void setInputObject(Object object) {
		inputObject = object;
	}


	/**
	 * Query the panel whether to execute task in new editor or not.
	 *
	 * @return true if the panel should execute task in new editor
	 * @category IYCDTaskContributor Methods
	 */
	public boolean canExecuteNewTask() {
		return true;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

	}
	

	/**
	 * Closes the current Editor with the specified Editor Id and returns to parent editor.
	 */
	public void closeEditor() {
		// Does nothing unless the input is an editor input.
		if(inputObject instanceof YRCEditorInput){
			YRCEditorInput editorInput = (YRCEditorInput)inputObject; 
			// Closes the quote editor, then reopens it on a fresh input from the same XML, shown
			// as the quote summary task.
			YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",false);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", new YRCEditorInput(editorInput.getXml(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),"YCD_TASK_QUOTE_SUMMARY"));
		}
	}

	/**
	 * This method sets the flag for closing the Editor
	 * 
	 * @param canCloseEditor
	 *            boolean to indicate whether the editor can be closed or not.
	 */
	public void canCloseEditor(boolean canCloseEditor) {
		this.canCloseEditor = canCloseEditor;
	}

	@Override
	public void handleTaskCompletion() {
		// If an order was created from the quote, closes the quote editor and opens the order
		// editor on the created order; otherwise falls back to the default completion.
		if(!YRCPlatformUI.isVoid(getModel("createOrderFromQuote_output"))){
				YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",false);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(getModel("createOrderFromQuote_output"),YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}else{
			super.handleTaskCompletion();
		}
	}

	/**
	 * This method sets the Customer Model to the Customer Panel.
	 * @param eCustomer
	 */
	public void setCustomerModel(Element eCustomer){
		// Storing a customer model always marks the customer context as created.
		setModel("getCustomerDetails_wizard", eCustomer, false);
		setCustomerContextCreated();
	}
	
	/**
	 * Sets isCustomerContextCreated variable to true to indicate that appropriate Customer is selected 
	 */
	public void setCustomerContextCreated(){
		// Set only to true; nothing shown here resets it.
		this.isCustomerContextCreated=true;
	}
	
	/**
	 * Checks whether Customer Panel has specific Customer Details Selected
	 * @return 
	 */
	public boolean isCustomerContextCreated(){
		return isCustomerContextCreated;
	}

	public void pageBeingDisposed (String wizardPageFormId) {
	}
	
	/**
	 * Gets the model for the specified namespace.
	 */
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);

	}

	
}
