/*
 * Drives the undo-pick wizard: it reads the order XML from the editor input once in the
 * constructor and builds the one undo-pick page. It also answers the task and message callbacks.
 * The page gets this behavior through setWizBehavior and can push customer and CSR messages back
 * through the setters. getCustomerMessage and getStatusMessage then report those messages. The
 * same input element feeds related tasks and the customer-name lookup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages.YCDUndoPick;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDUndoPickWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private String currentCustomerMessage = "";   //$NON-NLS-1$

	private String currentCsrMessage = "";   //$NON-NLS-1$

	private Element inputElement;

	private boolean isConfirmSelected;
	private String sEnterpriseCode = "";  //$NON-NLS-1$

	/**
	 * The input object must be a YRCEditorInput, or the cast throws ClassCastException; a missing
	 * EnterpriseCode attribute yields an empty string under the DOM rules rather than null.
	 */
	public YCDUndoPickWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		inputElement =
				((YRCEditorInput)inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");   //$NON-NLS-1$
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/**
	 * Offers related tasks from a single category only.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] {"CANCEL_ORDER_RELATED"};    //$NON-NLS-1$
	}

	/**
	 * Ignores both IDs and hands every related task the same order element this wizard was opened
	 * with.
	 */
	public Element getInputForTask(String taskCategoryId, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element outXml) {
		return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public boolean arePaymentDetailsPresent() {
		return false;
	}

	/**
	 * Builds a page only for the YCDUndoPick form ID and returns null for any other ID; a null ID
	 * throws NullPointerException at equals.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (pageIdToBeShown.equals(YCDUndoPick.FORM_ID)) {
			YCDUndoPick page = new YCDUndoPick(pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		else {
			return null;
		}
	}

	public void pageBeingDisposed(String formId) {	
		
	}

	private String getCurrentCsrMessage() {		
		return currentCsrMessage;
	}

	/**
	 * Unlike the customer-message setter, this one calls pageChanged with PROP_MESSAGES, so a new
	 * status message is announced to listeners.
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");   //$NON-NLS-1$
	}

	private String getCurrentCustomerMessage() {		
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
	}


	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void handleTaskCompletion() {
		//nothing as of now
	}

	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}

	public void setTaskComplete(boolean isTaskCompleted) {

	}
	
	/**
	 * Takes the enterprise code from the application context, not the EnterpriseCode attribute
	 * read from the input.
	 */
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
}
