/*
 * Resets the user search page by calling its resetControls; both the modification check and the
 * error check return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This actions is reset action.
 */
public class SOPManageUserResetAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPManageUserResetAction"; //$NON-NLS-1$

	/**
	 * The desktop's current page must be a YRCWizard, or the cast below throws ClassCastException;
	 * a wizard page other than SOPManageUserSearch is left untouched.
	 */
	public void execute(IAction action) {
		// Action, which will execute the reset action.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPManageUserSearch)
		{
		  SOPManageUserSearch page1=(SOPManageUserSearch)parent;
		  page1.resetControls();		  
		}
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
