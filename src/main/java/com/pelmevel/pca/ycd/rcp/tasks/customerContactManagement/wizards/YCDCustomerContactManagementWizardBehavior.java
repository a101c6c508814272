/*
 * Holds the state behind the customer contact management wizard: the input XML, stored as model
 * "customerInput", the latest customer and CSR messages, and the address input handed to child
 * wizards. It builds the contacts page and the address or payment child wizards on request. It
 * also supplies input to related tasks and, on completion, reopens the customer editor with the
 * same input element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerContactManagementWizardBehavior extends YCDWizardBehavior implements IYCDMessage, 
		IYCDTaskContributor {

	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;

	// Constructor
	// This method receives the wizard's owner composite, form Id and wizard's input.
	public YCDCustomerContactManagementWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;		
		// The wizard input must be a YRCEditorInput, or this cast throws ClassCastException. The
		// element is kept as a single shared object that is used for task input and for completion
		// handling.
		inputElement = ((YRCEditorInput) this.wizardInput).getXml();
		setModel("customerInput", inputElement);
		init();
	}

	@Override
	public void init() {
		// Write code here to initialize the behavior class.
	}

	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot, YRCWizardContext wizardContext) {		
		// Both child wizards receive the model stored by setCustomerAddressInput. Each is flagged
		// as opened from the contact wizard, and its form id is recorded as the child task id; any
		// other form id returns null.
		if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard")) {
			YCDCustomerAddressManagementWizard temp = new YCDCustomerAddressManagementWizard(
					pnlRoot, SWT.NONE, getModel("getCustomerAddressInput"));
			temp.getBehavior().setContactWizard(true);			
			wizardContext.setChildTaskId(wizardPageFormId);
			return temp;
		} 
		else if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard")) {
			YCDCustomerPaymentManagementWizard temp = new YCDCustomerPaymentManagementWizard(
					pnlRoot, SWT.NONE, getModel("getCustomerAddressInput"));
			temp.getBehavior().setContactWizard(true);			
			wizardContext.setChildTaskId(wizardPageFormId);
			return temp;
		}
		return null;
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// Matching ignores case; any other page id leaves page null, so null is returned.
		if (pageIdToBeShown.equalsIgnoreCase(YCDManageContactsWizardPage.FORM_ID)) {
			YCDManageContactsWizardPage temp = new YCDManageContactsWizardPage(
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
		// Advanced order search gets a new Order element with a blank OrderNo; every other task id
		// gets the shared inputElement itself. taskId must not be null.
		if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
		}
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Both message setters fire PROP_MESSAGES through pageChanged, so listeners can re-read
		// getCustomerMessage and getStatusMessage.
		pageChanged("PROP_MESSAGES");		
	}

	@Override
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

	public void setTaskComplete(boolean isTaskComplete) {
	}

	@Override
	public void handleTaskCompletion() {
		// For customer type "01", drop the contact list before reopening the customer editor
		if ((!YRCPlatformUI.isVoid(inputElement))) {
			if (YRCPlatformUI.equals(
					inputElement
							.getAttribute("CustomerType"),
							"01")) {
				// Removal changes inputElement in place, so later getInputForTask calls also
				// return it without the list. The void checks skip this step when the input or the
				// list is absent.
				if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "CustomerContactList")))) {
					inputElement.removeChild(YRCXmlUtils.getChildElement(inputElement, "CustomerContactList"));
				}
			}
		}	 
		// Reopens the customer editor with the possibly trimmed input, the store's comparison
		// attributes and the customer details task id.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(
				inputElement, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_DETAILS"));		
	} 
	
	public void setCustomerAddressInput(Element eInput)
	{
		// Stored under the model name "getCustomerAddressInput", the same name createChildWizard
		// reads for both child wizards.
		setModel("getCustomerAddressInput",eInput);
	}

	public Element getCustomerAddressInput() {		
		return getModel("getCustomerAddressInput");
	}
}
