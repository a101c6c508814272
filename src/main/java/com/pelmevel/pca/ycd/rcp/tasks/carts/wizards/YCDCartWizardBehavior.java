/*
 * Backs the cart wizard. It keeps the input's XML element, builds the one page id it knows, and
 * holds customer and CSR message strings. Each message setter stores its value and then signals a
 * "PROP_MESSAGES" page change. The task-contributor methods give no categories, refuse to move on
 * and return the same input element for every task. Task completion opens the customer editor on
 * that element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.carts.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages.YCDCartWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCartWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor 
{
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;

	public YCDCartWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// The input must be a YRCEditorInput, or the cast throws. The element is read once here
		// and reused by getInputForTask, handleTaskCompletion and getCustomerName.
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		init();
	}

	public void init() {
		
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// The id is matched ignoring case, and any other id returns null.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages.YCDCartWizardPage")) {
			YCDCartWizardPage temp = new YCDCartWizardPage(pnlRoot, 0,
					wizardInput);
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
	 * categoryId and taskId are ignored, so every task receives the wizard's input element.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	
	public void setCurrentCustomerMessage(String customerMessage) {
		// The message is stored before pageChanged fires, so listeners that read
		// getCustomerMessage see the new value.
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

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


	public void handleTaskCompletion()
	{
		// The editor input pairs the same element with the comparison attributes from
		// YCDEditorStore.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",new YRCEditorInput(inputElement, YCDEditorStore
				.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_DETAILS"));
	}
	
	
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	
	public void setTaskComplete(boolean isTaskComplete) {
		// nothing to do
	}
}
