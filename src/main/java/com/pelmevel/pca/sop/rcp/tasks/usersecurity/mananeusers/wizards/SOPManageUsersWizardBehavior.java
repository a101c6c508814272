package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The wizard Behavior class for the manage users search wizard. It creates the wizard page and supplies
 * the instruction and status messages.
 */

public class SOPManageUsersWizardBehavior extends YRCWizardBehavior implements
		ISOPTaskContributor,ISOPMessage {
	
	
	/**
	 * This is the constructor for the SOPManageUsersWizardBehavior
	 * @param ownerComposite
	 * @param formId
	 */
	
	
	public SOPManageUsersWizardBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);
    }
	
	public SOPManageUsersWizardBehavior(Composite parent, String formId, Object inputObject) {
        super(parent, formId, inputObject);
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
        // Returns null for any page id other than SOPManageUserSearch; the id match ignores case.
        IYRCComposite page = null;
        Object sInputObject = getInputObject();
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")) {
            SOPManageUserSearch page1 = null;
            // The search page is built without input when there is none, otherwise with it.
            if(YRCPlatformUI.isVoid(sInputObject)){
            	page1 = new SOPManageUserSearch(pnlRoot, SWT.NONE);	     
            } else{
            	page1 = new SOPManageUserSearch(pnlRoot, SWT.NONE ,sInputObject);	    
            }
            page1.setWizBehavior(this);
            page = page1;
        }         
        return page;
    }

	

	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	/**
	 * 	Returns the task categories associated with this wizard.
	 */
	public String[] getAssociatedTaskCategories() {
		// A single empty category, so no related task categories are offered.
		return new String[]{""};
	}
	
	/**
	 * 	Returns the modify user input as the input for the given task.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		
		// Returns the live target model itself, not a copy, unlike the detail wizard.
		return (Element)getTargetModel("InputToModifyUser");
	}
	
	
	/**
	 * Returns the instruction message, with the proceed action key, for the user search page,
	 * or null for any other page.
	 */
	public String getCustomerMessage() {
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("USRSEC_Menu_Manage_User");
			String key = YRCPlatformUI.getKey(SOPManageUsersProceedAction.ACTION_ID, SOPManageUsersWizard.wizardId);
			return YRCPlatformUI.getFormattedString("USRSEC_Manage_User_Search_Instruction_Message",new String[]{key});					
		}
		return null;
	}
	
	/**
	 * The implementation of this method will specify the Current Status Message relevant to the each of the 
	 * wizard pages.
	 */
	public String getStatusMessage() {
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("USRSEC_Menu_Manage_User");
			// Empty until setStatusMessageKey is called.
			return getStatusMessageKey();			
		}
		return null;
	}
	
	/**
	 * Both checks return false, so no move to a next editor or task is offered.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}
	
	public boolean canPerformNextTask(Element input){
		return false;
	}
	
	private String statusMessageKey = "";
	
	private String getStatusMessageKey() {
		return statusMessageKey;	
	}
	
	/**
	 * pageChanged is called so the new status key is shown at once.
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		pageChanged();
	}

}
