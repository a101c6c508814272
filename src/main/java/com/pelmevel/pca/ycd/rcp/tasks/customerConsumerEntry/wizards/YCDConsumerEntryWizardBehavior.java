/*
 * Drives the consumer customer entry wizard: it builds either the customer entry page or the
 * payment method page on request, relays customer and CSR messages to listeners, and decides what
 * happens when the task completes. createPage records the page it builds in currentPage, and
 * handleTaskCompletion later saves through that page's behavior when the user chooses to save
 * unsaved changes. The element handed in through setCustomerElement decides whether a customer
 * details editor opens after the entry editor closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDConsumerEntryWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor
{
	private Object wizardInput;
	private String currentCustomerMessage;
    private String csrMessage;
	/**
	 * Set only through setCustomerElement; while it is null, completing the task closes the entry
	 * editor without opening the customer details editor.
	 */
	private Element eCustomer = null;
	/**
	 * Last page built by createPage, or null if the requested id matched neither known page;
	 * handleTaskCompletion saves through it.
	 */
	private IYRCComposite currentPage = null;
	private Element inputElement;

	public YCDConsumerEntryWizardBehavior(Composite ownerComposite, String formId, Object wizardInput)
	{
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// The input must be a YRCEditorInput: any other type makes this cast throw
		// ClassCastException during construction, and a null input fails on getXml.
		this.inputElement = ((YRCEditorInput)(wizardInput)).getXml();
		init();
	}

	@Override
	public void init()
	{
		// You may specify default values for various controls and update UI.
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
	{ 
		// Reset first so that an unknown page id leaves no earlier page behind for
		// handleTaskCompletion to save through.
		currentPage = null;
		// Page ids are compared to each page's FORM_ID ignoring case.
		if (pageIdToBeShown.equalsIgnoreCase(YCDConsumerCustomerEntryWizardPage.FORM_ID)){
			YCDConsumerCustomerEntryWizardPage temp = new YCDConsumerCustomerEntryWizardPage(pnlRoot, SWT.NONE,wizardInput);
			currentPage= temp;
		}
		else if (pageIdToBeShown.equalsIgnoreCase(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID)){
			YCDCustomerPaymentMethodEntryWizardPage temp = new YCDCustomerPaymentMethodEntryWizardPage(pnlRoot, SWT.NONE,wizardInput);
			currentPage =  temp;
		}
		return currentPage;
	}

	public void pageBeingDisposed(String pageToBeDisposed) 
	{
	}
	

	/**
	 * Returns the customerMessage.
	 * @return String
	 */
	public String getCustomerMessage()
	{
		return this.currentCustomerMessage;
	}

	/**
	 * Returns the csrMessage.
	 * @return String
	 */
	public String getStatusMessage()
	{
		return this.csrMessage;
	}

	/*
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() 
	{
		return null;
	}


	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(String, String)
	 */
	public Element getInputForTask(String categoryId, String taskId) 
	{
		// Every category and task receives the same wizard input XML.
		return inputElement;
	}


	public boolean canMoveToNextEditor() 
	{
		return false;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) 
	{
		currentCustomerMessage = customerMessage;
		// Both message setters fire the same PROP_MESSAGES change after storing the new text, so
		// listeners learn that the messages changed.
		this.pageChanged("PROP_MESSAGES");
	}


	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) 
	{
		this.csrMessage = csrMessage;
	      this.pageChanged("PROP_MESSAGES");	
	}


	/***
	 * Returns false; no next task can be performed from this editor.
	 */
	public boolean canPerformNextTask(Element elemTask) 
	{
		return false;
	}

	/**
	 * Returns the customerMessage.
	 * @return String
	 */
	public String getCurrentCustomerMessage()
	{
		return currentCustomerMessage;
	}
	
	
	/***
	 * Returns the Customer name
	 */
	@Override
	public String getCustomerName(){
		// The name is read from the wizard input XML, not from the element set through
		// setCustomerElement.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	/***
	 * Set the current customer Element
	 */
	public void setCustomerElement(Element eCustomer){
		this.eCustomer = eCustomer;
	}
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#handleTaskCompletion()
	 */
	@Override
	public void handleTaskCompletion(){

		// With unsaved changes the user chooses first; without them the task ends at once by
		// closing the entry editor.
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(),
					YRCPlatformUI.getString("Save_Title"), YRCPlatformUI
							.getString("Save_Message"));
			// Result 0 saves through the behavior of the current page; any current page other than
			// the customer entry page is treated as the payment method page.
			if (saveData == 0) {
				// Save
				if (currentPage instanceof YCDConsumerCustomerEntryWizardPage){
					YCDConsumerCustomerEntryWizardPage temp = (YCDConsumerCustomerEntryWizardPage)currentPage;
					temp.getBehavior().savePage(YCDConsumerCustomerEntryWizardPage.FORM_ID);
				}
				else
				{
					YCDCustomerPaymentMethodEntryWizardPage temp = (YCDCustomerPaymentMethodEntryWizardPage)currentPage;
					temp.getBehavior().savePage(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID);
				}
								   
			} else if (saveData == 1){
				
				// Result 1 discards the changes: the current part is closed if it is a
				// YRCEditorPart, then the customer details editor opens for eCustomer when one is
				// set. Any other dialog result leaves everything open.
				WorkbenchPart workbenchPart = YRCDesktopUI
				.getCurrentPart();
				if (workbenchPart instanceof YRCEditorPart) {
					YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart)
							.getEditorInput();
					YRCPlatformUI.closeEditor(editorInput,
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", false);
				}
				if(!YRCPlatformUI.isVoid(eCustomer)){
					// The customer editor input is built from eCustomer, the comparison attributes
					// from YCDEditorStore and the customer details task id.
					YCDEditorInputUtils.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
							new YRCEditorInput(
									eCustomer,
									YCDEditorStore
											.getCustomerEditorComparisonAttrs(),
									"YCD_TASK_CUSTOMER_DETAILS"));
				}
			}
		} else {
			// The same close-then-open sequence as the discard choice, run without asking the
			// user.
			WorkbenchPart workbenchPart = YRCDesktopUI
			.getCurrentPart();
			if (workbenchPart instanceof YRCEditorPart) {
				YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart)
						.getEditorInput();
				YRCPlatformUI.closeEditor(editorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", false);
			}
			if(!YRCPlatformUI.isVoid(eCustomer)){
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
						new YRCEditorInput(
								eCustomer,
								YCDEditorStore
										.getCustomerEditorComparisonAttrs(),
										"YCD_TASK_CUSTOMER_DETAILS"));
			}
		}
	
		
	}
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete(boolean)
	 */
	public void setTaskComplete(boolean isTaskComplete){
		
	}
}
