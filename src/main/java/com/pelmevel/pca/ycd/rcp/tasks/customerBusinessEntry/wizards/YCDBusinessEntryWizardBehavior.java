package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

/**
 * Implements the logic on creating a customer for task 'Enter Customer Details'and 'Edit Customer Details'
 */
public class YCDBusinessEntryWizardBehavior
		extends YCDWizardBehavior
		implements IYCDMessage,IYCDTaskContributor {

	private Object wizardInput=null;
	private String currentCustomerMessage=null;
	private String csrMessage = null;
	private Element eCustomer=null;

	
	/*
	 * For the wizard we maintain the reference of the page that is
	 * currently being rendered. This is needed for handling the task completion event (Save the page currently being rendered.)    
	 */
	private IYRCComposite currentPage=null;
	private Element inputElement;

	/**
	 * Accepts either a YRCEditorInput, whose XML becomes the input element, or a bare Element; any
	 * other input leaves inputElement null, and then getInputForTask and getCustomerName work on
	 * null.
	 */
	public YCDBusinessEntryWizardBehavior(final Composite ownerComposite,
			String ownerFormID, Object wizardInput) {
		super(ownerComposite, ownerFormID, wizardInput);
		this.wizardInput = wizardInput;
		if(wizardInput instanceof YRCEditorInput) {
			inputElement=((YRCEditorInput)wizardInput).getXml();
		} else if(wizardInput instanceof Element) {
			inputElement=(Element)wizardInput;
		}
		init();
	}

	public void init() {

	}

	/**
	 * @see YCDWizardBehavior#createPage(String, Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		// Reset first so that an unknown page id returns null and currentPage never keeps a page
		// that is no longer shown.
		currentPage=null;
		// Page ids match without regard to case; a null page id throws here.
		if (pageIdToBeShown
				.equalsIgnoreCase(YCDBusinessCustomerEntryWizardPage.FORM_ID)) {

			YCDBusinessCustomerEntryWizardPage temp = new YCDBusinessCustomerEntryWizardPage(pnlRoot, 0, wizardInput);
			currentPage= temp;
		}
		else   if (pageIdToBeShown
				.equalsIgnoreCase(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID)) {

			YCDCustomerPaymentMethodEntryWizardPage temp = new YCDCustomerPaymentMethodEntryWizardPage(pnlRoot, 0, wizardInput);

			currentPage= temp;
		}
		return currentPage;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * 
	 * 
	 * Method is used to get the Customer messages associated with the
	 * current UI displayed by the customer 360 composite
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {

		return currentCustomerMessage;
	}

	/**
	 * Method is used to get the CSR messages associated with the current UI
	 * displayed by the customer 360 composite
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/**
	 * Returning null contributes no task categories from other contexts.
	 */
	public String[] getAssociatedTaskCategories() {
		// We do not want to show any task from any other context.
		return null;
	}

	/**
	 * Every task except advanced order search gets the customer input element; taskId must not be
	 * null.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			// For order search, pass a placeholder order input instead of
			// the customer details.
			return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
		}
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Method is used to set the current customer message for this form, to be
	 * used while sharing across editor
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(String)
	 */
	public void setCurrentCustomerMessage(String customerMessage) {

		// Both message setters fire PROP_MESSAGES so listeners refresh the shown messages.
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Method is used to set the current CSR message for this form, to be used while
	 * sharing across editor that implements cross-channel capabilities
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(String)
	 */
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
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	/**
	 * The customer set here decides whether handleTaskCompletion opens the Customer Details editor
	 * afterwards.
	 */
	public void setCustomerElement(Element eCustomer) {
		this.eCustomer=eCustomer;
		
	}

	/**
	 * Method is used to handle task completion from the timeline in 'Edit
	 * Customer Details'. Whenever the editor is not dirty, we close the current
	 * 'Edit Customer Details' editor, and open the 'Customer Details' editor
	 * for the customer, if one is set.
	 * 
	 * When dirty, the behavior asks the user if he wants to save the data.
	 * Yes: Saves the page currently being displayed.
	 * No: Closes the current 'Edit Customer Details' editor and opens the
	 * 'Customer Details' editor for the customer, if one is set.
	 * Cancel: Does nothing and comes back to the current Edit Customer details Editor.
	 */
	public void handleTaskCompletion() {

		int saveData;
		WorkbenchPart workbenchPart;
		YCDBusinessCustomerEntryWizardPage temp;
		YCDCustomerPaymentMethodEntryWizardPage temp1;

		if (isDirty()) {
			saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(),YRCPlatformUI
					.getString("Save_Title"), YRCPlatformUI
					.getString("Save_Message"));
			// 0 is taken as Yes and 1 as No; any other result, such as Cancel, falls through and
			// leaves the editor open.
			if (saveData == 0){
				if(currentPage instanceof YCDBusinessCustomerEntryWizardPage){
					temp=(YCDBusinessCustomerEntryWizardPage)currentPage;
					temp
							.getBehavior().savePage(
									YCDBusinessCustomerEntryWizardPage.FORM_ID);
				}else{
					temp1=(YCDCustomerPaymentMethodEntryWizardPage)currentPage;
					temp1
					.getBehavior().savePage(
							YCDCustomerPaymentMethodEntryWizardPage.FORM_ID);
					
				}
			}

			else if (saveData == 1) {

				workbenchPart = YRCDesktopUI.getCurrentPart();

				// The current part is closed only when it is a YRCEditorPart; its input is cast to
				// YRCEditorInput.
				if (workbenchPart instanceof YRCEditorPart) {
					
					YRCEditorInput editorInput  = (YRCEditorInput)((YRCEditorPart) workbenchPart).getEditorInput();

					YRCPlatformUI.closeEditor(editorInput,
							"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", false);
				}
				// With no customer set, the entry editor only closes and no details editor opens.
				if (!YRCPlatformUI.isVoid(eCustomer)) {
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(eCustomer, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_DETAILS"));
				}

			}
		} else {

			workbenchPart = YRCDesktopUI.getCurrentPart();
			if (workbenchPart instanceof YRCEditorPart) {

				YRCEditorInput editorInput  = (YRCEditorInput)((YRCEditorPart) workbenchPart).getEditorInput();
				YRCPlatformUI.closeEditor(editorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor", false);
			}
			if (!YRCPlatformUI.isVoid(eCustomer)) {

				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(eCustomer, YCDEditorStore.getCustomerEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_DETAILS") );

			}
		}

	}

	public void setTaskComplete(boolean isTaskComplete) {

	}

}
