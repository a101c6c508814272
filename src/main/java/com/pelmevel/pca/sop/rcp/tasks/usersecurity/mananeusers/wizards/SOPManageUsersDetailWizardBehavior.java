package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The wizard Behavior class for the manage user detail wizard. It creates the wizard page and supplies
 * the instruction and status messages.
 */

public class SOPManageUsersDetailWizardBehavior extends YRCWizardBehavior implements
		ISOPTaskContributor,ISOPMessage {
	
	
	/**
	 * This is the constructor for the SOPManageUsersDetailWizardBehavior
	 * @param ownerComposite
	 * @param formId
	 */
	
	public SOPManageUsersDetailWizardBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);
    }
	
	/**
	 * Keeps the wizard input so createPage can hand it to the SOPManageUser page.
	 */
	public SOPManageUsersDetailWizardBehavior(Composite parent, String formId, Object inputObject) {
        super(parent, formId, inputObject);
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
        // Returns null for any page id other than SOPManageUser; the id match ignores case.
        IYRCComposite page = null;
        Object sInputObject = getInputObject();
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")) {
            SOPManageUser page1 = new SOPManageUser(pnlRoot, SWT.NONE ,sInputObject);	     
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
		// A single empty category, so the page offers no related task categories.
		return new String[]{""};
	}
	
	/**
	 * 	Returns a copy of the modify user input as a ViewDetail element, used as the input for the given task.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		
		// The copy is renamed ViewDetail with the same attributes, leaving the InputToModifyUser
		// model unchanged.
		Element ele=(Element)getTargetModel("InputToModifyUser");
		Element copyele=YRCXmlUtils.createDocument("ViewDetail").getDocumentElement();
		YRCXmlUtils.setAttributes(ele,copyele);
		return copyele;
	}
	
	/**
	 * Returns the instruction message, with the confirm action key, for the manage user page,
	 * or null for any other page.
	 */
	public String getCustomerMessage() {
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("USRSEC_Menu_Manage_User");
			// The key is looked up under SOPManageUsersWizard's id, not this wizard's id.
			String key = YRCPlatformUI.getKey(SOPManageUsersConfirmAction.ACTION_ID, SOPManageUsersWizard.wizardId);
			return YRCPlatformUI.getFormattedString("USRSEC_Manage_User__Instruction_Message",new String[]{key});					
		}
		return null;
	}
	
	/**
	 * The implementation of this method will specify the Current Status Message relevant to the each of the 
	 * wizard pages.
	 */
	public String getStatusMessage() {
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("USRSEC_Menu_Manage_User");
			// Returns an empty string until setStatusMessageKey is called.
			return getStatusMessageKey();			
		}
		return null;
	}
	
	/**
	 * Both checks return false, so this wizard never moves to a next editor or task.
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
	 * pageChanged is called so the new status message is shown at once.
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		pageChanged();
	}

}
