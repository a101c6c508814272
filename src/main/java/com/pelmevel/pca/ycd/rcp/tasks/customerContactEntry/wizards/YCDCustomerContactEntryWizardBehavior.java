/*
 * Drives the customer contact entry wizard. It stores the editor input XML as the customerInput
 * model, creates the one contact entry page when asked for its id, keeps the customer and CSR
 * messages, and decides what happens when the task finishes. The constructor casts its owner to
 * YCDCustomerContactEntryWizard and its input to YRCEditorInput, so any other owner or input fails
 * at once. setContactModel records the created contact, and handleTaskCompletion later uses it to
 * reopen the customer details and a contact details editor. Both message setters fire
 * PROP_MESSAGES so that listeners refresh.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages.YCDCustomerContactEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerContactEntryWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;

	private String currentCustomerMessage;

	private String csrMessage;

	private Element inputElement;
	
	/**
	 * Null until setContactModel is called; while null, completion only closes the entry editor.
	 */
	private Element eContact = null;
	
	/**
	 * Set by createPage; a Yes answer at completion can only save while this holds the contact
	 * entry page.
	 */
	private IYRCComposite currentPage = null;
	
	private YCDCustomerContactEntryWizard wiz;

	public YCDCustomerContactEntryWizardBehavior(Composite ownerComposite,
			String formId, Object inputXML) {
		super(ownerComposite, formId, inputXML);
		wiz =(YCDCustomerContactEntryWizard)ownerComposite;
		this.wizardInput = inputXML;
		// Used both as the page input and as the input for most related tasks.
		inputElement = ((YRCEditorInput) inputXML).getXml();		
		setModel("customerInput",inputElement);
		init();
	}

	public void init() {

	}

    public IYRCComposite createPage(String pageIdToBeShown,
			Composite composite) {
		// Only the contact entry page id creates a page; any other id returns null and leaves
		// currentPage unchanged.
		if (pageIdToBeShown.equals(YCDCustomerContactEntryWizardPage.FORM_ID)) {
			currentPage = new YCDCustomerContactEntryWizardPage(composite,
					0, inputElement);
			return currentPage;
		}
		return null;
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
    	// The advanced order search task gets a new Order element whose OrderNo is a single space;
    	// every other task gets the wizard's input element.
    	if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
    		return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
    	}
        return inputElement;
    }
	
	public boolean canMoveToNextEditor() {
		return false;
	}
	
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Fires PROP_MESSAGES so the message display picks up the new text.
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
		return currentCustomerMessage;
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	
	public void setContactModel(Element eContact) {
		// The model and the field hold the same element, and completion reads the field.
		setModel("CreatedContact", eContact);
		this.eContact = eContact;
	}
	
	public boolean getPopupMode() {
		return wiz.getPopupMode();		
	}
	/**
	 * When the data is dirty, the user is asked first. Answer 0 saves the page and leaves the
	 * editor open, and does so only if the current page is the contact entry page. Answer 1, or a
	 * clean state, closes the popup shell in popup mode. Otherwise it reopens the customer details
	 * when the contact has a CustomerKey, then closes this editor. Any other answer, such as
	 * cancel, leaves the popup or editor open.
	 */
	public void handleTaskCompletion() {
		// The result is compared with 0 for save and 1 for discard; any other value falls through
		// every branch and does nothing.
		if(this.isDirty()) {
			int saveData=YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), 
					YRCPlatformUI.getString("Save_Title"), YRCPlatformUI.getString("Save_Message"));
			if(saveData==0) {
				// If the current page is null or a different composite, a Yes answer does nothing,
				// and the editor and the dirty state remain.
				if(this.currentPage instanceof YCDCustomerContactEntryWizardPage) {
				YCDCustomerContactEntryWizardPage temp=(YCDCustomerContactEntryWizardPage)currentPage;
				temp.getBehavior().savePage(YCDCustomerContactEntryWizardPage.FORM_ID);
			}	
			}//Code for YES option-ends here
			else if(saveData==1 && wiz.getPopupMode()){
				wiz.getShell().close();
			}
			else if(saveData==1) {
				// Example: if the contact has a CustomerKey, the customer details are reopened,
				// then the entry editor is closed and a contact details editor opens on eContact.
				// With no contact, only the entry editor closes.
				if(!YRCPlatformUI.isVoid(eContact)&& !YRCPlatformUI.isVoid(eContact.getAttribute("CustomerKey"))) {
				YCDCustomerUtils.reopenCustomerDetails(eContact.getAttribute("CustomerKey"));}
				if(!YRCPlatformUI.isVoid(eContact)){
				YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", false);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", new YRCEditorInput(eContact, YCDEditorStore.getCustomerContactEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_DETAILS"));
				}
				else{
					YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", false);
					}
			}
		}
		else if (wiz.getPopupMode()){			
			wiz.getShell().close();
		}
		else{
			// Follows the same path as a No answer, but without asking the user first.
			if(!YRCPlatformUI.isVoid(eContact)&& !YRCPlatformUI.isVoid(eContact.getAttribute("CustomerKey"))) {
				YCDCustomerUtils.reopenCustomerDetails(eContact.getAttribute("CustomerKey"));}
				if(!YRCPlatformUI.isVoid(eContact)){
				YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", false);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", new YRCEditorInput(eContact, YCDEditorStore.getCustomerContactEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_DETAILS"));
				}
				else{
					YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput,"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", false);
					}
			
		}

}
}
