/*
 * Gives the customer account management wizard its behavior. It extracts an XML element from the
 * wizard input, publishes it as the customerInput model, builds the team-assignment page when
 * asked and stores the customer and CSR messages. Setting either message signals PROP_MESSAGES
 * through pageChanged, and task completion opens the customer editor on the same element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages.YCDAssignCustomerTeams;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerAccountManagementWizardBehavior extends
		YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {

	/**
	 * Kept in raw form so that createPage hands the original input, not the extracted element, to
	 * the team-assignment page.
	 */
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;

	/**
	 * Constructor
	 * @param ownerComposite Composite
	 * @param formId String
	 * @param wizardInput Object
	 */
	public YCDCustomerAccountManagementWizardBehavior(
			Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// An editor input contributes its XML and a bare Element is used as it is; any other
		// input, including null, leaves inputElement null.
		if (wizardInput instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput)wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement = (Element) wizardInput;
		}
		// Called after inputElement is assigned, so the model that init sets carries the extracted
		// element.
		init();
	}

	@Override
	public void init() {
		setModel("customerInput", (inputElement));
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		// Only the team-assignment page id yields a page; any other id returns null.
		IYRCComposite page = null;
		if (YRCPlatformUI.equals(pageIdToBeShown,
				YCDAssignCustomerTeams.FORM_ID)) {
			page = new YCDAssignCustomerTeams(pnlRoot, SWT.NONE, wizardInput);
		}

		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}
	
	@Override
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	@Override
	public Element getInputForTask(String taskCategory, String taskId) {
		// The same input element is returned for every task category and task id.
		return inputElement;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public void setCurrentCustomerMessage(String custMessage) {
		currentCustomerMessage = custMessage;
		// Signals PROP_MESSAGES so that listeners for message changes pick up the new text;
		// setCurrentCsrMessage does the same for the CSR message.
		pageChanged("PROP_MESSAGES");
	}

	
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public boolean canPerformNextTask(Element taskElement) {
		return false;
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {		
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void handleTaskCompletion() {
		// Opens the customer editor on a new editor input that wraps the wizard's element, using
		// the comparison attributes from YCDEditorStore and the customer-details task id.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(inputElement, YCDEditorStore.getCustomerEditorComparisonAttrs(), 
				"YCD_TASK_CUSTOMER_DETAILS"));
	}
	
	

}
