/*
 * Passes the change-password request to the behavior of the SOPUserPreferences page when that page
 * is current in the desktop's current wizard; on any other page nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action for Change Password Confirmation
 */
public class SOPChangePasswordConfirmAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions.SOPChangePasswordConfirmAction";
	protected boolean checkForModifications() {	
		return false;
	}
	
	protected boolean checkForErrors() {		
		return false;
	}

	public void execute(IAction action) { 
		// The cast needs the current desktop page to be a YRCWizard, else a ClassCastException is
		// thrown.
		Composite pnlRoot = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();;
		if(pnlRoot instanceof SOPUserPreferences ) {	
			SOPUserPreferences preferencesPage = (SOPUserPreferences)pnlRoot;
			// The password change itself runs in the page behavior's changeUserPassword.
			preferencesPage.getBehavior().changeUserPassword();
		}
	}
}
