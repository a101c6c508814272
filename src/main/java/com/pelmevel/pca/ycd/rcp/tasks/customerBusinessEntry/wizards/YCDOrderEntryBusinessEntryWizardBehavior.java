package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Implements the business logic on creating a customer from the order
 * entry flow. Completing the task closes the owning shell.
 */
public class YCDOrderEntryBusinessEntryWizardBehavior
		extends YCDWizardBehavior
		implements IYCDMessage,IYCDTaskContributor {

	private Object wizardInput=null;
	private String currentCustomerMessage=null;
	private String csrMessage = null;

	private Element inputElement;
	
	/**
	 * inputElement comes from a YRCEditorInput or an Element; otherwise it stays null.
	 */
	public YCDOrderEntryBusinessEntryWizardBehavior(final Composite ownerComposite,
			String ownerFormID, Object wizardInput) {
		super(ownerComposite, ownerFormID, wizardInput);
		this.wizardInput = wizardInput;
		if(wizardInput instanceof YRCEditorInput) {
			inputElement=((YRCEditorInput)wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement=(Element)wizardInput;
		}
		init();
	}

	public void init() {
		
	}

	/**
	 * @see YCDWizardBehavior#createPage(String, Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDBusinessCustomerEntryWizardPage.FORM_ID)) {

			YCDBusinessCustomerEntryWizardPage temp = new YCDBusinessCustomerEntryWizardPage(pnlRoot, 0, wizardInput);
			page = temp;
		}
		
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * 
	 * 
	 * Method is used to get the Customer messages associated with the
	 * current UI displayed by the customer 360 composite
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {

		return currentCustomerMessage;
	}

	/**
	 * Method is used to get the CSR messages associated with the current UI
	 * displayed by the customer 360 composite
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		// We do not want to show any task from any other context.
		return null;
	}

	/**
	 * Every task, whatever its id, receives the same customer input element.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Method is used to set the current customer message for this form, to be
	 * used while sharing across editor
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(String)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {

		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Method is used to set the current CSR message for this form, to be used while
	 * sharing across editor that implements cross-channel capabilities
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(String)
	 */
	public void setCurrentCsrMessage(String csrMessage) {
			
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");

	}


	
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Closing the shell of the owner form's parent ends the flow, with no dirty check or save
	 * prompt.
	 */
	public void handleTaskCompletion() {
		getOwnerForm().getParent().getShell().close();
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}

}
