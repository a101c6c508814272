/*
 * Moves the manage-user wizard back one step, but only after a dirty check passes. execute reads
 * the wizard and its current step, then asks the wizard's YCDWizardBehavior through
 * checkDirtyBeforeClose. If that returns true, it calls the step's doPreviousAction and then
 * clears the dirty flag.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUserPreviousAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserPreviousAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// Kept as the wizard itself so it can be cast to SOPManageUsersWizard below, which is how
		// its behavior is reached.
		Composite l_oCurrentComposite=(YRCWizard)YRCDesktopUI.getCurrentPage();
		Composite l_oCurrentPage= ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUser) {
			YCDWizardBehavior l_objW=((SOPManageUsersWizard) l_oCurrentComposite).getWizardBehavior();
			boolean l_bResult=l_objW.checkDirtyBeforeClose();
			// A false result leaves the page and the dirty flag as they were.
			if (l_bResult) {
				SOPManageUser l_objSOPManageUser=(SOPManageUser)l_oCurrentPage;
				l_objSOPManageUser.doPreviousAction();
				// Cleared only after doPreviousAction has run, so a refused check never resets the
				// flag.
				l_objW.setDirty(false);
			}
		}
		
	}
}
