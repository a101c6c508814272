/*
 * Runs a user search from one of two places. Inside the assign-alert-to-user wizard, the search
 * runs only when the wizard's current page is SOPAssignAlertToUserPage1, and it is handed to that
 * page's find-user part. When the desktop shows an SOPFindUser directly, its own behavior runs the
 * search. On any other page the action does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindUser;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAssignAlertFindUserAction extends YRCAction {

	/**
	 * The id string is the class's fully qualified name, following the same pattern as the queue
	 * search action.
	 */
	public static String ACTION_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindUserAction"; //$NON-NLS-1$


	public void execute(IAction action) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if (current instanceof SOPAssignAlertToUserWizard) {
			// In the wizard case the search is reached only while the first page is current; on
			// later pages the action does nothing.
			Composite currentWizardPage = ((SOPAssignAlertToUserWizard)current).getCurrentPage();
			if(currentWizardPage instanceof SOPAssignAlertToUserPage1){
				SOPAssignAlertToUserPage1 alertSearch = (SOPAssignAlertToUserPage1) currentWizardPage;
				alertSearch.getFindUser().getMyBehavior().search();
			}
		}
		else if(current instanceof SOPFindUser){
			// This branch serves an SOPFindUser shown on its own rather than inside the wizard.
			SOPFindUser currentWizardPage = (SOPFindUser) current;
			if(currentWizardPage instanceof SOPFindUser){
				SOPFindUser alertSearch = (SOPFindUser) current;
				alertSearch.getMyBehavior().search();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}


}
