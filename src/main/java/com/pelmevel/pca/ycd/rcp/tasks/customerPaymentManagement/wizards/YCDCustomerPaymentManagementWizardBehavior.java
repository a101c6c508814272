/*
 * Holds the state behind the payment-management wizard and answers its message and related-task
 * interfaces. The constructor takes an editor input's XML or a bare Element and publishes it as
 * the customerInput model. That same element is what related tasks get and what the editor opened
 * at completion shows. createPage builds only the manage-payment-method page. Customer and CSR
 * messages are stored and then announced through PROP_MESSAGES.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerPaymentManagementWizardBehavior extends
YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	
	/**
	 * Chooses the branch in handleTaskCompletion; false unless setContactWizard(true) is called.
	 */
	private boolean isContact = false;
	/**
	 * Set once in the constructor and shared by setModel, getInputForTask and
	 * handleTaskCompletion; it stays null when the input is neither a YRCEditorInput nor an
	 * Element.
	 */
	private Element inputElement;

	public YCDCustomerPaymentManagementWizardBehavior(
			Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		
		if (wizardInput instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) wizardInput).getXml();
		} else if (wizardInput instanceof Element) {
			inputElement = (Element) wizardInput;
		}
		setModel("customerInput", inputElement);

		init();
	}

	public void init() {
	}

	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		IYRCComposite page = null;

		// Any other page id yields null; the page receives the raw wizardInput, not the extracted
		// element.
		if (pageIdToBeShown
				.equals(YCDManagePaymentMethodWizardPage.FORM_ID)) {
			YCDManagePaymentMethodWizardPage temp = new YCDManagePaymentMethodWizardPage(
					pnlRoot, SWT.NONE, wizardInput);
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

	public Element getInputForTask(String categoryId, String taskId) {
		// Advanced order search gets a blank order input; other tasks get the customer input
		if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH"))
		{
			return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
		}
	return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// The field is updated before PROP_MESSAGES is signalled, so the new text is already
		// readable through getCustomerMessage when the change is reported.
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
		return this.currentCustomerMessage;
	}

	public void handleTaskCompletion() {
		// Both the flag and a CustomerContact root are required; for example, isContact true with
		// a Customer root still opens the customer editor.
		if (isContact
				&& inputElement.getNodeName().equals("CustomerContact")) {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor",
					new YRCEditorInput(
							inputElement,
							YCDEditorStore
									.getCustomerContactEditorComparisonAttrs(),
									"YCD_TASK_CUSTOMER_CONTACT_DETAILS"));
			// After the contact editor opens, the customer's details are reopened as well, but
			// only when the contact has a non-empty CustomerKey.
			if (!YRCPlatformUI.isVoid(inputElement
					.getAttribute("CustomerKey"))) {
				YCDCustomerUtils
						.reopenCustomerDetails(inputElement
								.getAttribute("CustomerKey"));
			}

		} else {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
							new YRCEditorInput(
									inputElement,
									YCDEditorStore
											.getCustomerEditorComparisonAttrs(),
											"YCD_TASK_CUSTOMER_DETAILS"));
		}
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	public boolean isContactWizard() {
		return isContact;
	}

	public void setContactWizard(boolean isContact) {
		this.isContact = isContact;
	}
}
