/*
 * Backs the assign-to-queue wizard, holding the input alert element, building its one page and
 * keeping the customer and CSR message strings. The page behavior updates these messages through
 * the IYCDMessage setters. Each setter signals PROP_MESSAGES so the messages get redrawn. For
 * related tasks, every category and task receives the same input element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard behavior class for assigning an exception to a queue.
 *
 */
public class YCDAssignAlertToQueueWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {

	Element inputElem = null;

	public YCDAssignAlertToQueueWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// wizardInput must be an Element; any other type throws ClassCastException here.
		inputElem = (Element) wizardInput;

		// The message fields have no initializers, so the values set here are not overwritten once
		// construction finishes.
		setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CM_ALERT_ASSIGN_TO_QUEUE"));
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"));
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (YRCPlatformUI
				.equals(pageIdToBeShown, "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1")) {

			// The page receives the same input element, from which its behavior reads the
			// InboxKey.
			YCDAssignAlertToQueuePage1 page = new YCDAssignAlertToQueuePage1(
					pnlRoot, 0, inputElem);
			page.setWizBehavior(this);
			return page;
		}

		// Any page id other than the one above yields no page.
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	// In this case, let us add all global tasks as related tasks.
	public String[] getAssociatedTaskCategories() {
		// Only the GLOBAL_RELATED category is offered as related tasks.
		return new String[] { "GLOBAL_RELATED"};
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return inputElem;
	}

	/**
	 * Moving to the next editor is never blocked by this wizard.
	 */
	public boolean canMoveToNextEditor() {

		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {

		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerName()
	 */
	public String getCustomerName() {
		// Populate customer name.
		return YCDCustomerUtils.getCustomerName(inputElem);
	}

	/* Message support. */
	private String customerMessage;
	private String csrMessage;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		// Holds whatever setCurrentCustomerMessage stored last.
		return customerMessage;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage()
	 */
	public String getStatusMessage() {
		// The status message is the CSR message.
		return csrMessage;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
		// Each setter fires its own change, so setting both messages signals PROP_MESSAGES twice.
		pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setTaskComplete(boolean)
	 */
	public void setTaskComplete(boolean isTaskComplete) {

	}
}
