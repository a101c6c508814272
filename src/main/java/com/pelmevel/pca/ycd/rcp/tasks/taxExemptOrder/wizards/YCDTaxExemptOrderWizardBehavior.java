/*
 * Drives the tax-exempt order wizard. The constructor takes the order XML from the editor input,
 * and that element is handed to related tasks, read for the customer name and reopened in the
 * order editor when the task completes. The behavior builds the tax-exempt page and gives the page
 * a reference to itself. It stores customer and CSR message text and signals a "PROP_MESSAGES"
 * page change on each update. For the add-payment child form it marks the Order model for
 * confirmation, places the model on the shared editor input and links the child wizard back to
 * itself.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages.YCDTaxExemptOrder;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDTaxExemptOrderWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage {
	
	/**
	 * Starts empty; getCustomerMessage reads it, and each set fires a PROP_MESSAGES page change.
	 */
	private String currentCustomerMessage = "";
	
	private String currentCsrMessage = "";
	
	/**
	 * Captured once in the constructor and not updated later; an input that is not a
	 * YRCEditorInput fails the cast with a ClassCastException.
	 */
	private Element inputElement;

	public YCDTaxExemptOrderWizardBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite, formId, inputObject);
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	public String[] getAssociatedTaskCategories() {
		// Related-task lookup uses this single category, and getInputForTask returns the same
		// order element for any category or task id.
		return new String[]{"TAX_EXEMPT_ORDER_CATEGORY"};
	}
	
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element noMoreNextTasksRepfelem) {
		return true;
	}
	
	public String getStatusMessage(){
		return getCurrentCsrMessage();
	}
	
	public boolean arePaymentDetailsPresent() {
		return false;
	}

	public IYRCComposite createPage(String formId, Composite parent) {
		// Only the tax-exempt page form id builds a page, and the page receives this behavior so
		// it can set the messages; any other id returns null.
		if(formId.equals(YCDTaxExemptOrder.FORM_ID)) {
			YCDTaxExemptOrder composite = new YCDTaxExemptOrder(parent, SWT.NONE, getInputObject());
			composite.setWizBehavior(this);
			return composite;
		}
		
		return null;
	}
	public void pageBeingDisposed(String formId) {
	}
	/**
	 * @return Returns the currentCsrMessage.
	 */
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}
	/**
	 * @param currentMessage The currentCsrMessage to set.
	 */
	@Override
	public void setCurrentCsrMessage(String currentMessage) {
		this.currentCsrMessage = currentMessage;
		// Both setters signal the same PROP_MESSAGES change, and getStatusMessage and
		// getCustomerMessage read the stored values.
		pageChanged("PROP_MESSAGES");
	}
	/**
	 * @return Returns the currentCustomerMessage.
	 */
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	/**
	 * @param currentCustomerMessage The currentCustomerMessage to set.
	 */
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
        this.currentCustomerMessage = currentCustomerMessage;
        pageChanged("PROP_MESSAGES");
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		
	}

	@Override
	public void handleTaskCompletion() {
        
		// Opens the order editor on the element captured at construction, keyed by OrderHeaderKey,
		// under the order summary task.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	public YRCWizard createChildWizard(String childFormId, Composite formPanel, YRCWizardContext wizardContext) {
		if(YRCPlatformUI.equals(childFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// The Order model is changed in place: Action=confirm and TaskName are added, then the
			// element becomes the input object of this wizard's editor input, which the child
			// wizard is built from. The inputElement field keeps the original XML.
			Element oldSalesOrderDetailsElement = getModel("Order");
			
			oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", "YCD_TASK_TAX_EXEMPT_ORDER");
			((YRCEditorInput)getInputObject()).setInputObject(oldSalesOrderDetailsElement);
			YCDAddNewPaymentMethodWizard childWizard = new YCDAddNewPaymentMethodWizard(formPanel, SWT.NONE, (YRCEditorInput)getInputObject());
			// Links the child's behavior back to this one and records the child task id on the
			// wizard context; any other child form id returns null.
			childWizard.getWizardBehavior().setParentWizardBehavior(this);
			wizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			return childWizard;
		}else {
			return null;
		}
	}

}
