/*
 * Page and task logic for the cancel-return-order wizard. It holds the order XML from the editor
 * input and builds the one select-quantity page it recognises. It also supplies task input and CSR
 * and customer messages to the related-task and message panels. Before it creates the add-payment
 * child wizard, it switches the shared PageInfo config element to the return/exchange payment page
 * in modification mode. On completion it opens the return editor on the same order XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * 
 * This class is used to create the rcp page for the wizard.
 * 
 */

public class YCDCancelReturnOrderWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage{
	
	/**
	 * Both messages start empty rather than null. Their setters store the new text and then signal
	 * PROP_MESSAGES.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	/**
	 * Stays null until setExchangeOrderDetails is called, and only the exchange-order view task
	 * receives it.
	 */
	private Element exchangeOrderElement;
	
	
	public YCDCancelReturnOrderWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The input object must be a YRCEditorInput, or this cast throws ClassCastException. The
		// XML is read once here and reused for tasks, the customer name and completion.
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}
	
	@Override
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	
	@Override
	public String[] getAssociatedTaskCategories() {
		return new String[]{"CANCEL_RETURN_ORDER_RELATED"};
	}
	
	@Override
	public Element getInputForTask(String sTaskCategory, String sTaskName) {
		// Only YCD_VIEW_EXCHANGE_ORDER gets the exchange order element, which may still be null.
		// Every other task name, including null, gets the order XML.
		if(YRCPlatformUI.equals(sTaskName, "YCD_VIEW_EXCHANGE_ORDER")){
			return exchangeOrderElement;
		}
		return inputElement;
	}
	
	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	/**
     * Tasks from the related task panel can always be performed.
     * 
     * @param elemTask details of selected task
     * @return always true
     */
    @Override
    public boolean canPerformNextTask(Element elemTask) {
    	return true;
    }    


    /**
     * 
     * Returns the CSR status message to be displayed on the related task panel.
     */
    @Override
    public String getStatusMessage() {
    	return getCurrentCsrMessage();
    }


    public boolean arePaymentDetailsPresent() {
    	return false;
    }

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// An exact, case-sensitive match on the page id. Any other id yields null.
		if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage")) {
			YCDCancelOrderSelectQuantityPage selectQuantityPage = new YCDCancelOrderSelectQuantityPage(pnlRoot,
					SWT.NONE, getInputObject());
			// Gives the page a back reference, so it can call this behavior's setters such as the
			// message and task methods.
			selectQuantityPage.setWizBehavior(this);
			return selectQuantityPage;
		} else {
			return null;
		}
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
		//empty by default
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// The field is assigned before the change is signalled, so a getStatusMessage call made in
		// response already returns the new text.
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
   
	
	public void setTaskComplete(boolean isTaskComplete){
		
		
	}
	
	@Override
	public void handleTaskCompletion() {
			// Opens the return editor keyed on OrderHeaderKey, for the same order element this
			// wizard was given.
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey"}, "YCD_TASK_RETURN_SUMMARY"));
	}
	
	@Override
	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
		if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard")){
			// The shared PageInfo is changed before the child is constructed, so the payment
			// wizard receives an input that already names the ReturnExchangePayment page in
			// Modifications mode. getInputObject must be a YCDEditorInput for these casts to
			// succeed.
			modifyEditorInput((YCDEditorInput)getInputObject());
			YCDAddNewPaymentMethodWizard wizard = new YCDAddNewPaymentMethodWizard(pnlRoot, SWT.NONE,
					(YCDEditorInput)getInputObject());
			// Links the child's behavior back to this one.
			wizard.getWizardBehavior().setParentWizardBehavior(this);
			// Records the child's form id as the current child task.
			wizardContext.setChildTaskId(wizardPageFormId);
			return wizard;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Edits the PageInfo element in place inside the editor input's config map, so every holder of
	 * that input sees the change. It does nothing when PageInfo is absent or void.
	 */
	private void modifyEditorInput(YCDEditorInput editorInput){
		HashMap<String, Element> configData = editorInput.getConfigData();
		Element pageInfo = configData
				.get("PageInfo");

		if (!YRCPlatformUI.isVoid(pageInfo)) {
			// Switch to the return/exchange payment page in modification mode
			pageInfo.setAttribute("PageName", "ReturnExchangePayment");
			pageInfo.setAttribute("Mode", "Modifications");
		}
	}
	
	public void setExchangeOrderDetails(Element exchangeOrderElement){
		this.exchangeOrderElement = exchangeOrderElement;
	}
}
