package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Assign alert to user wizard behavior.
 *
 */
public class SOPAssignAlertToUserWizardBehavior extends YRCWizardBehavior
		implements ISOPTaskContributor, ISOPMessage {


	Element inputElem = null;
	/**
	 * SOPAssignAlertToUserWizardBehavior() constructor.
	 *
	 * @param ownerComposite the owning wizard composite
	 * @param formId the wizard's form id
	 * @param wizardInput the wizard input element
	 */
	public SOPAssignAlertToUserWizardBehavior (Composite ownerComposite, String formId, Object wizardInput) {

		super(ownerComposite, formId);
		// The cast requires wizardInput to be an Element or null; any other type throws
		// ClassCastException.
		this.inputElem=(Element)wizardInput;
	}


	/**
	 * Uses the Page ID supplied by the wizard hosting this page behavior to create
	 * a particular page. The wizard hosting this behavior should call this method
	 * when it first shows a page and when the wizard is asked to show the next page.
	 *
	 * @param pageIdToBeShown
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerComposite){

		SOPAssignAlertToUserPage1 page=null;
		
		// Only this exact page id yields a page; any other id returns null.
		if(YRCPlatformUI.equals(pageIdToBeShown,"com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1"))
		{
			page = new SOPAssignAlertToUserPage1(ownerComposite, SWT.NONE, inputElem);
			// The page keeps a reference back to this behavior so it can report status through it.
			page.setWizBehavior(this);
			
		}
		return page;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	@Override
	public void pageBeingDisposed(String pageIdBeingDisposed){
		
}

	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public String[] getAssociatedTaskCategories() {
		// Ties this wizard to the global related-tasks category.
		return new String[]{"GLOBAL_RELATED"};
	}

	public Element getInputForTask(String strTargetCategoryId, String strTaskKey) {
		// Supplies no input to related tasks.
		return null;
	}
	
    public boolean canPerformNextTask(Element elemTask) {
        return true;
    }
    
	public String getCustomerMessage() {
		// Sets the header title as a side effect each time the message is requested.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Assign_Alert_ToUser");
		// Throws NullPointerException if no current page id is set yet.
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1"))
			return "Instruction_Assign_Alert_ToUser";
		
		return null;
	}
	
	public String getStatusMessage() {
		return statusMessage;
	}

	private String customerMessage;

	private String csrMessage;

	private String statusMessage;

	

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		// Signals a page change so the new status message is shown.
		super.pageChanged();
	}
	

	
	public void setStatusMessageKey(String statusMessageKey) {
	}
}
