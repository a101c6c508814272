/*
 * Drives the customer user assignment wizard. It turns the wizard input into an XML element held
 * as the "customerInput" model, builds the team user or assignment page on demand, and relays
 * customer and status messages to the screen. createPage records the page it built, and both the
 * dirty check and completion handling consult that recorded page. On completion, unsaved changes
 * lead to a yes/no/cancel prompt before confirming or closing the user editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerUserAssignmentWizardBehavior extends YCDWizardBehavior  implements IYCDMessage, IYCDTaskContributor{
		
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;	
	private Element inputElement;
	private IYRCComposite currentPage;
	
	public YCDCustomerUserAssignmentWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		
		this.wizardInput = wizardInput;
		 
		// Editor input carries its XML via getXml, while a bare Element is used as is.
		if(wizardInput instanceof YRCEditorInput){
			inputElement = ((YRCEditorInput)wizardInput).getXml();
		}else if (wizardInput instanceof Element){
			inputElement = (Element)wizardInput;
		}
		
		//inputElement stays null when the input is neither an editor input nor an element
		
		init();
	}

	@Override
	public void init() {
		// Publishes the element under "customerInput" so pages bound to that model name can read
		// it, and the value may be null here.
		setModel("customerInput", inputElement); //$NON-NLS-1$
	}
	
	/**
	 * An id matching neither form id leaves currentPage unchanged and returns the previously built
	 * page, or null if none was built yet.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (YRCPlatformUI.equals(pageIdToBeShown, YCDSelectTeamUserWizardPage.FORM_ID)) {
			currentPage = new YCDSelectTeamUserWizardPage(pnlRoot, SWT.NONE,
				wizardInput);
		} else if (YRCPlatformUI.equals(pageIdToBeShown,YCDCustomerUserAssignmentWizardPage.FORM_ID)) {
			currentPage = new YCDCustomerUserAssignmentWizardPage(pnlRoot, SWT.NONE,
				wizardInput);
		}
		return currentPage;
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
	/**
	 * Every task category and target task get the same input element, which may be null.
	 */
	public Element getInputForTask(String taskCategoryId, String navigateToTaskId) {
		return inputElement;
	}
	public boolean canMoveToNextEditor() {
		return false;
	}	
	
	/**
	 * The field is set before firing "PROP_MESSAGES" so listeners refreshing the message area read
	 * the new text.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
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

	public void handleTaskCompletion() {
		if (isReallyDirty()) {
			// Result 0 confirms through the assignment page's behavior, and 1 closes the user
			// editor without saving. Any other result matches no branch, so the editor stays open.
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(),YRCPlatformUI.getString("Save_Title"),YRCPlatformUI.getString("Save_Message")); //$NON-NLS-2$ //$NON-NLS-1$
			if(saveData==0){
				// Confirming only happens when the assignment page is current; on the team user
				// page a yes answer saves nothing here.
				if(currentPage instanceof YCDCustomerUserAssignmentWizardPage){
		     		YCDCustomerUserAssignmentWizardPage temp =(YCDCustomerUserAssignmentWizardPage) currentPage;
					temp.getBehavior().confirmAction();
				}
				//save data
			}else if (saveData == 1){
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
			}
		}else {
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
		}
	}

	/**
	 * Dirtiness comes from the assignment page's own behavior when that page is current, otherwise
	 * from the wizard behavior's isDirty.
	 */
	private boolean isReallyDirty() {
		if(currentPage instanceof YCDCustomerUserAssignmentWizardPage){
     		return ((YCDCustomerUserAssignmentWizardPage) currentPage).getBehavior().isPageDirty();
		}else{
			return isDirty();
		}
	}

	

}
