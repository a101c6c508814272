/*
 * Drives the wizard: it reads the XML element from the editor input once and shares it between the
 * task input and customer name lookups, builds the one page it recognizes, and holds the customer
 * and status messages, announcing each change through pageChanged. Completing the task closes the
 * web editor for the same input, and both canMoveToNextEditor and canPerformNextTask return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDSBCWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;
	private String currentCustomerMessage, csrMessage;
	private Element inputElement;

	public YCDSBCWizardBehavior(Composite ownerForm, String formId,
			Object inputData) {
		super(ownerForm, formId, inputData);
		wizardInput = inputData;
		// The input must be a YRCEditorInput; any other type fails this cast with a
		// ClassCastException before init runs.
		YRCEditorInput editorInput=(YRCEditorInput)wizardInput;
		 inputElement=editorInput.getXml();
		 
		 init();
	}

	@Override
	public void init() {

	}


	/**
	 * Matches the id case-insensitively against the single known page class name; any other id
	 * yields null, so the caller gets no page.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPage")) {
			YCDSBCWizardPage temp = new YCDSBCWizardPage(pnlRoot,
					SWT.NONE, wizardInput);
			page = temp;

		} 
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/**
	 * Returns the same input element whatever category and task are asked for.
	 */
	public Element getInputForTask(String categoryName, String taskName) {
		return inputElement;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	
	/**
	 * Fires the shared PROP_MESSAGES change so observers can reread both messages; the CSR message
	 * setter fires the same property.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element previousCompletedTask) {
		return false;
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	@Override
    public void handleTaskCompletion() {
        // Closes the editor opened for this wizard's own input, found by the web editor id.
        YRCPlatformUI.closeEditor((YRCEditorInput) wizardInput,
                "com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor", false);
    }
	@Override
    public String getCustomerName(){
        return YCDCustomerUtils.getCustomerName(inputElement);
    }

	public void setTaskComplete(boolean is) {
		
	}


}
