package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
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

/**
 * The main behavior class for the wizard.
 * 
 * 
 */
public class YCDCancelOrderWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {

	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	private boolean isConfirmSelected;
	private YCDCancelOrderWizard owner = null;
	private boolean sharedTask = false;

	/**
	 * Creates the behavior for the given wizard.
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDCancelOrderWizardBehavior(final Composite ownerComposite,
			final String formId, final Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The input object must be a YRCEditorInput; its XML becomes the input element shared with
		// related tasks and the order summary.
		inputElement = ((YRCEditorInput)inputObject).getXml();
		owner = (YCDCancelOrderWizard) ownerComposite;
	}

	/**
	 * Only the add new payment method wizard is built here; any other form id gives null.
	 */
	public YRCWizard createChildWizard(final String wizardPageFormId,
			final Composite pnlRoot,
			final YRCWizardContext yrcWizardContext) {
			
		if (YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")) {
			// The pre-change order details are marked for confirm and tagged with the cancel task,
			// then set as the editor input handed to the payment wizard. This alters the shared
			// model element in place.
			Element oldSalesOrderDetailsElement = getModel("BeforeChangeOrderDetails");
			oldSalesOrderDetailsElement.setAttribute("Action","confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName","YCD_TASK_ORDER_CANCEL");
			((YRCEditorInput)getInputObject()).setInputObject(oldSalesOrderDetailsElement);
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(pnlRoot, SWT.NONE, (YRCEditorInput)getInputObject());
			yrcWizardContext.setChildTaskId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			// Links the payment wizard back to this behavior so it can report back to it.
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			return wizard;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor
	 * #getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		
		// Related tasks are looked up under this single category.
		return new String[] {"CANCEL_ORDER_RELATED"};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor
	 * #getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(final String catId, final String taskId) {
		// The same input element is returned whatever category or task is asked for.
		return inputElement;
	}

	/**
	 * Can always move to next task
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor
	 * #canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public boolean arePaymentDetailsPresent() {
		return false;
	}

	@Override
	public IYRCComposite createPage(final String pageIdToBeShown,final Composite pnlRoot) {
			
		// Only the select quantity page is created here; any other page id gives null.
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage"))
		{
			final YCDCancelOrderSelectQuantityPage page= new YCDCancelOrderSelectQuantityPage(pnlRoot,
					SWT.NONE, getInputObject());
			// The page gets this behavior so it can reach the wizard's models and messages.
			page.setWizBehavior(this);
			
			return page;
		}
		return null;
	}

	@Override
	public void pageBeingDisposed(final String pageToBeDisposed) {

	}
	
	/**
	 * Retrieves the current message for the CSR.
	 * 
	 * @return a <code>String</code> representing the
	 *         current message for the CSR.
	 */
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * Sets the current message for the CSR.
	 * 
	 * @param currentCsrMessage
	 *            an <code>String</code> representing
	 *            the current message for the CSR.
	 */
	public void setCurrentCsrMessage(final String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// Each message setter fires PROP_MESSAGES so listeners refresh the message display.
		pageChanged("PROP_MESSAGES");
	}
	
	/**
	 * Retrieves the current message for the customer.
	 * 
	 * @return a <code>String</code> representing the
	 *         current message for the customer.
	 */
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Sets the current message for the customer.
	 * 
	 * @param currentCustomerMessage
	 *            an <code>String</code> representing
	 *            the current message for the customer.
	 */
	public void setCurrentCustomerMessage(final String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Function to get customer name from the input element
	 */
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Opens the order summary; when confirm was selected, the order details
	 * from before the change are passed along.
	 */
	public void handleTaskCompletion() {
		// With confirm selected, the summary also gets the pre-change order details marked for
		// confirm, with the task name taken from the localized Cancel_Order string.
		if(isConfirmSelected) {
			Element oldSalesOrderDetailsElement = getModel("BeforeChangeOrderDetails");
			oldSalesOrderDetailsElement.setAttribute("Action", "confirm");
			oldSalesOrderDetailsElement.setAttribute("TaskName", YRCPlatformUI.getString("Cancel_Order"));
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement,
											oldSalesOrderDetailsElement, 
											new String [] {"OrderHeaderKey"}, 
							 				"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		else {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElement, new String [] {"OrderHeaderKey"}, 
						 				"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
		// A shared task runs in its own shell, and that shell is closed once the summary has been
		// opened.
		if(sharedTask){
			owner.getParent().getShell().close();
		}
		
	}
	
	 public void setConfirmSelected(boolean confirmSelected) {
		isConfirmSelected = confirmSelected;
	}


	/**
	 * Does nothing for this task.
	 * 
	 * @param isTaskComplete
	 */
	public void setTaskComplete(boolean isTaskComplete) {
	
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#handleChildTaskCompletion()
	 */
	public void handleChildTaskCompletion() {
		// After a child task finishes, the plain order summary is opened without the pre-change
		// details.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElement, new String [] {"OrderHeaderKey"}, 
						 				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	public void setSharedTask(boolean isShared) {
		sharedTask = isShared;
	}

}
