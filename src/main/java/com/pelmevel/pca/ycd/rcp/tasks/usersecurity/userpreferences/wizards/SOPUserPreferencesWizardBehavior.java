/*
 * Behavior for the user preferences wizard. It builds the single preferences page when asked and
 * supplies the header and instruction text while that page is current. It keeps a status message
 * key, and each change to it calls pageChanged. The task-contributor and message hooks return
 * fixed values: one empty category, null input and false for moving on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions.SOPChangePasswordConfirmAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUserPreferencesWizardBehavior extends YCDWizardBehavior implements IYCDMessage,ISOPTaskContributor{
	/**
	 * Starts empty, so getStatusMessage returns an empty string until setStatusMessageKey is
	 * called.
	 */
	private String statusMessageKey = "";

	public SOPUserPreferencesWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}
	
	public SOPUserPreferencesWizardBehavior(Composite wizardComposite, Object wizardInput, String formId){
		super(wizardComposite, formId, wizardInput);
	}


 	/**
 	 * The page id match ignores case; any other id yields null, so only the preferences page can
 	 * be created here.
 	 */
 	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences")) {
			SOPUserPreferences page1 = new SOPUserPreferences(pnlRoot, SWT.NONE);
			// Gives the page this behavior so it can call back, for example into
			// setStatusMessageKey.
			page1.setWizBehavior(this);
			page = page1;
		}
		return page;

	}

	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}
	
	public String[] getAssociatedTaskCategories() {
		// A one-element array holding an empty string, not an empty array.
		return new String[] {""};
	}

	public Element getInputForTask(String categoryId, String operationId) {
		return null;
	}
	
	public String getCustomerMessage() {
		// Unlike createPage, this match is case-sensitive; on any other page no header is set and
		// null is returned.
		if (getCurrentPageID().equals("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences")){		
			YRCContainerUtils.setHeaderMessage(YRCPlatformUI
				.getString("GENSEC_SCR1_User_Preference_Panel_Header_TITLE"));
			// Looks up the key bound to the change-password confirm action in this wizard and
			// passes it as the sole argument of the instruction message.
			String name = YRCPlatformUI.getKey(SOPChangePasswordConfirmAction.ACTION_ID, SOPUserPreferencesWizard.wizardId);
			return YRCPlatformUI.getFormattedString("GENSEC_SCR1_User_Preference_Instruction_Message", new String[] { name });
		}
		return null;
	}

	public void setStatusMessageKey(String str) {
		 statusMessageKey = str;
		 // Called after the new key is stored, so a refresh that reads getStatusMessage sees the
		 // updated value.
		 pageChanged(); 		
	}
	
	public String getStatusMessage() {
		return getStatusMessageKey();
	}
	
	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	public void setCurrentCsrMessage(String m) {

		
	}

	public void setCurrentCustomerMessage(String m) {
		
		
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elem) {
		
		return false;
	}

	public String getCustomerName() {
		return null;
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
		
	}


	
		
}
