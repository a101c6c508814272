/*
 * Holds the self-assignment wizard's model, messages and completion handling. The constructor
 * turns the input into an Element, which is stored as the "customerInput" model and returned for
 * related tasks. Only the user assignment page is ever created. On completion, that page's dirty
 * state decides whether to ask about saving or to close the user editor straight away.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard Behavior for the wizard: YCD Customer Self Assignment Wizard
 */
public class YCDCustomerSelfAssignmentWizardBehavior extends YCDWizardBehavior 
				implements IYCDMessage, IYCDTaskContributor{
	
	private Object wizardInput;	
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	private IYRCComposite currentPage;
	
	public YCDCustomerSelfAssignmentWizardBehavior (Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId,wizardInput);
		this.wizardInput = wizardInput;

		// Editor input contributes its XML and a bare Element is used as is; any other input
		// leaves inputElement null, so the model and getInputForTask both get null.
		if(wizardInput instanceof YRCEditorInput){
			inputElement = ((YRCEditorInput)wizardInput).getXml();
		}else if(wizardInput instanceof Element){
			inputElement = (Element)wizardInput;
		}

		// Runs after inputElement is resolved, because init publishes it as the model.
		init();
	}
	
	public void init() {
		setModel("customerInput", inputElement); 
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Any other page id creates nothing and returns the last page built, or null if none
		// exists yet.
		if (YRCPlatformUI.equals(pageIdToBeShown, YCDCustomerUserAssignmentWizardPage.FORM_ID)) {
			 currentPage = new YCDCustomerUserAssignmentWizardPage(pnlRoot,
					0, wizardInput);
		}
		return currentPage;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
		//do nothing
	}
	
	public String getCustomerMessage() {
		return this.currentCustomerMessage;
	}

	public String getStatusMessage() {
		return this.csrMessage;
	}
	
	public String[] getAssociatedTaskCategories() {		
		return null;
	}
	
	public Element getInputForTask(String categoryId, String taskId) {		
			return inputElement;
	}
	
	public boolean canMoveToNextEditor() {		
		return false;		
	}

	public void setCurrentCustomerMessage(String customerMessage) {

		this.currentCustomerMessage = customerMessage;
		// Signals a messages change so the wizard can refresh the shown customer and status
		// messages; setCurrentCsrMessage does the same.
		this.pageChanged("PROP_MESSAGES");
	}
	
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		this.pageChanged("PROP_MESSAGES");
	}

	public boolean canPerformNextTask(Element elemTask) {

		return false;
	}

	public String getCurrentCustomerMessage() {
		return this.currentCustomerMessage;
	}

	public void setTaskComplete(boolean isTaskComplete) {}
	public void handleTaskCompletion(){
		// If the dialog returns 0, the page's confirmAction runs and the editor is not closed
		// here. If it returns 1, the user editor is closed. Any other result leaves the editor
		// open. A clean page closes the editor without asking.
		if(isReallyDirty()){
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), 
					YRCPlatformUI.getString("Save_Title"), YRCPlatformUI.getString("Save_Message"));
			if (saveData == 0){
				if(currentPage instanceof YCDCustomerUserAssignmentWizardPage){
					YCDCustomerUserAssignmentWizardPage temp = 
						(YCDCustomerUserAssignmentWizardPage)currentPage;
					temp.getBehavior().confirmAction();
				}						
			}else if (saveData == 1) {
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
			} 
        }else{
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", false);
        }

	}

	
	private boolean isReallyDirty(){
		// Prefers the assignment page's own dirty flag; before that page exists, it falls back to
		// the wizard's isDirty.
		if(currentPage instanceof YCDCustomerUserAssignmentWizardPage){
			YCDCustomerUserAssignmentWizardPage temp = 
				(YCDCustomerUserAssignmentWizardPage)currentPage;
			return temp.getBehavior().isPageDirty();
		}	
		return isDirty();			
	}

	

}
