package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions;

import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** 
 * Close action for the Assign Alert To User wizard.
 * 
 *  
 */

public class SOPAssignAlertToUserCloseAction extends YRCAction {

	/**
	 * If the current wizard page is page 1 of the Assign Alert To User
	 * wizard, asks its behavior to close.
	 * 
	 * @param action
	 *            the action associated with this invocation
	 */
	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPAssignAlertToUserWizard) {
			SOPAssignAlertToUserWizard currentWizard = (SOPAssignAlertToUserWizard) currentPage;
			currentPage = currentWizard.getCurrentPage();
			// Unlike the assign action, this checks the page type, so the action is a no-op on any
			// page other than page 1.
			if (currentPage instanceof SOPAssignAlertToUserPage1) {
				SOPAssignAlertToUserPage1 alertSearch = (SOPAssignAlertToUserPage1) currentPage;
				alertSearch.getMyBehavior().close();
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
