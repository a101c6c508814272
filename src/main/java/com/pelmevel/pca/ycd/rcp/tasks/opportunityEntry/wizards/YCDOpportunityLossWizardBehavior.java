/*
 * Drives the opportunity-loss wizard: it builds the loss page, holds the customer and CSR
 * messages, applies a customer model, and carries a return order and a draft-order flag for its
 * pages. Task input and the customer name both come from the XML read once at construction. Each
 * message setter raises a PROP_MESSAGES page change so that the getters are read again.
 * handleClose follows the same confirm-before-discard flow as the entry wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityLoss;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOpportunityLossWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage 
{
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	// Set once the customer model has been applied to the wizard
	private boolean isCustomerContextCreated = false;
	private boolean isConfirmSelected;
	private Element eReturnOrder;
	private Object inputObject;

	public YCDOpportunityLossWizardBehavior(Composite ownerComposite, String formId, Object inputObject)
	{
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		inputElement = ((YRCEditorInput)inputObject).getXml();


	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
	
	public String[] getAssociatedTaskCategories() {
		// Reports a single empty category name, not an empty array.
		return new String[] {""};
	}
	public Element getInputForTask(String taskCategoryId, String taskId) {
		
		return inputElement;
	}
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
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
	{
		// Only the loss page's form id yields a page, which gets a back-reference to this
		// behavior; any other id returns null.
		if (pageIdToBeShown.equals(YCDOpportunityLoss.FORM_ID))
		{
			YCDOpportunityLoss page = new YCDOpportunityLoss(pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
		return null;
	}

	public String getCustomerName() {
		// Delegates the name lookup to YCDCustomerUtils, using the XML captured at construction.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	public void handleTaskCompletion() {
	}
	
	public void setConfirmSelected(boolean confirmSelected)
	{
		this.isConfirmSelected = confirmSelected;
	}


	public void setTaskComplete(boolean isTaskComplete) {
		
	}


	public void handleChildTaskCompletion() {
	}
	public void setModel(String namespace, Element inputElem)
	{

		super.setModel(namespace, inputElem);
	}
	
	/**
	 * With unsaved data, only the dialog's first button (index 0, Ok_Button) closes the editor;
	 * any other choice leaves it open. Without changes it closes at once.
	 */
	public void handleClose(){
		if(this.isDirty())
		{
			// 0 = keep the editor open, 1 = discard the entered data and close
			int selectedDialogOption = 0;
			String[] buttonTextKeys ={"Ok_Button","Cancel_Button"};
        	YCDOptionDialog dialog= new YCDOptionDialog("Data_lose","Should_Loose_Entered_Data",buttonTextKeys, 4, "Ok_Button");
        	int result = dialog.getSelectedIndex();
    		if(result == 0){
    			selectedDialogOption = 1;
    		}
			if (selectedDialogOption == 1) {
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", false);
			}
		}else
		{
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", false);
		}
		
	}
	/**
	 * Applies the customer under the getCustomerDetails_wizard namespace before setting the flag,
	 * so isCustomerContextCreated becomes true only after the model is in place; no code here ever
	 * clears it.
	 */
	public void setCustomerModel(Element eCustomer) 
	{
		setModel("getCustomerDetails_wizard", eCustomer);
		setCustomerContextCreated();
	}
	private void setCustomerContextCreated() {
		this.isCustomerContextCreated = true;
	}
	public boolean isCustomerContextCreated() {
		return isCustomerContextCreated;
	}
	/**
	 * Holds the return order for the pages to read back; it stays null until set.
	 */
	public void setReturnOrder(Element eReturnOrder) {
		this.eReturnOrder = eReturnOrder;
	}
	public Element getReturnOrder() {
		return eReturnOrder;
	}

	/**
	 * Writes DraftOrderFlag on the element wrapped by the editor input; if the wrapped object is
	 * not an Element, the call does nothing.
	 */
	public void setDraftOrderFlag(boolean isDraftOrder) {
		Object obj = ((YRCEditorInput)inputObject).getInputObject();
		if(obj instanceof Element )
			YRCXmlUtils.setAttribute((Element)obj, "DraftOrderFlag", isDraftOrder);
	}
}
