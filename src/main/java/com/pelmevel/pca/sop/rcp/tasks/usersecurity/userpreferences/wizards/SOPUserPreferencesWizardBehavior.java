/*
 * Drives the user preferences wizard: it builds the single preferences page, supplies the
 * instruction text shown for it, and keeps a status message key that callers set to refresh the
 * display. As a task contributor it offers no follow-on tasks and no task input.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions.SOPChangePasswordConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUserPreferencesWizardBehavior extends YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor  {

	private String statusMessageKey = "";
	
	public SOPUserPreferencesWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences")){
			com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences page1 = new SOPUserPreferences(pnlRoot,SWT.NONE);
			page1.setWizBehavior(this);
			page= page1;
		}
		return page; 
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public String[] getAssociatedTaskCategories() {
		// Reports exactly one category, whose name is empty.
		String[]  xmlCategoires = new String[1];
		xmlCategoires[0]="";
		return xmlCategoires;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public String getCustomerMessage() {
		
		// Unlike createPage, this check is case-sensitive. On the preferences page it also
		// retitles the shared header and fills the instruction with the key bound to the
		// change-password confirm action; on any other page it returns null.
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("GENSEC_SCR1_User_Preference");
			String key = YRCPlatformUI.getKey(SOPChangePasswordConfirmAction.ACTION_ID, "com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard");
			return YRCPlatformUI.getFormattedString("GENSEC_SCR1_User_Preference_Instruction_Message", new String[]{key});		
		}
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}
	/**
	 * Stores the key, then calls pageChanged so the wizard is told its status changed.
	 * getStatusMessage returns the key unchanged, and it is empty until first set.
	 */
	public void setStatusMessageKey(String statusMessage){
		statusMessageKey = statusMessage;
		this.pageChanged();
	
	}
	
	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

}
