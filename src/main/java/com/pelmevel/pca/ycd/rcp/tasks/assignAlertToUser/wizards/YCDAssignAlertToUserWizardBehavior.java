/*
 * Supplies the page, the related-task input and the status texts for the assign-alert-to-user
 * wizard. The wizard input is taken as the alert element and handed unchanged to the page, to
 * related tasks and to the customer name lookup. The page behaviour updates the customer and CSR
 * texts through the IYCDMessage setters. Each setter stores the value and raises a PROP_MESSAGES
 * change so that the shown messages refresh.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAssignAlertToUserWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {

	Element inputElem = null;

	private String customerMessage;
	private String csrMessage;

	public YCDAssignAlertToUserWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// A wizard input that is not a DOM Element fails here with ClassCastException.
		inputElem = (Element) wizardInput;
		setCurrentCustomerMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CM_ALERT_ASSIGN_TO_USER"));
		setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only the first page's fully qualified id is recognized, and any other id yields null.
		// The page is linked back to this behaviour so that its code can reach the message
		// setters.
		if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1")) {
			YCDAssignAlertToUserPage1 page = new YCDAssignAlertToUserPage1(
					pnlRoot, 0, inputElem);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		return new String[] { "GLOBAL_RELATED" };
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElem;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElem);
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		// Not Required
	}

	@Override
	public String getCustomerMessage() {
		return customerMessage;
	}

	@Override
	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
		// Raising the change lets listeners read getCustomerMessage again; the CSR setter raises
		// the same event.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	

}
