/*
 * Closes the pop-up of the user search page: execute takes the page shown inside the active wizard
 * and calls closePopUp on it; both checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This action closes the pop-up of the user search page.
 */
public class SOPManageUsersCloseAndPopulateAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPManageUsersCloseAndPopulateAction"; //$NON-NLS-1$

	public void execute(IAction action) {
		// Action, which will close the pop-up.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// Only a SOPManageUserSearch page reacts, and on any other page the action ends silently,
		// but the YRCWizard cast above still throws if the desktop page is not a wizard.
		if(parent instanceof SOPManageUserSearch)
		{
		  SOPManageUserSearch page1=(SOPManageUserSearch)parent;
		  page1.closePopUp();
		}
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
