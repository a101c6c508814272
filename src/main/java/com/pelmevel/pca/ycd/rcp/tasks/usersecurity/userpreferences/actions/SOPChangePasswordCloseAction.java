/*
 * Closes the user preferences page when it is the current page of the current desktop wizard and
 * that wizard's behavior reports, through checkDirtyBeforeClose, that closing may go ahead; on any
 * other page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizardpages.SOPUserPreferences;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action for Change Password Close.
 */
public class SOPChangePasswordCloseAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.actions.SOPChangePasswordCloseAction";
	protected boolean checkForModifications() {	
		return false;
	}
	
	protected boolean checkForErrors() {		
		return false;
	}
	
	public void execute(IAction action) {
		// Both casts need the current desktop page to be a YRCWizard; otherwise a
		// ClassCastException is thrown.
		Composite wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		Composite pnlRoot = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();;
		if(pnlRoot instanceof SOPUserPreferences ) {	
			// The wizard is cast to SOPUserPreferencesWizard only because its current page is a
			// SOPUserPreferences page.
			YCDWizardBehavior targetClassHandler = ((SOPUserPreferencesWizard)wizard).getWizardBehavior();
			boolean isDone = targetClassHandler.checkDirtyBeforeClose();
			// On false the page stays open.
			if(isDone) {
				SOPUserPreferences preferencesPage = (SOPUserPreferences)pnlRoot;
				preferencesPage.close();
			}
		}	
	}
}
