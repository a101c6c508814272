/*
 * Advances the manage-users flow according to the wizard's current step. The search page gets
 * doProceedAction, the user page gets its behavior's showNextPage, and any other step gets no
 * call. The logic matches SOPManageUsersConfirmAction under a different ACTION_ID.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersProceedAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersProceedAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// The desktop page must be a YRCWizard for this cast. The step read here is reused by both
		// tests.
		Composite l_oCurrentPage= ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			SOPManageUserSearch l_objSOPManageUserSearch=(SOPManageUserSearch)l_oCurrentPage;
			l_objSOPManageUserSearch.doProceedAction();
		}
		// This test uses the page read before doProceedAction ran, so if that call changes the
		// step, the newly shown page is not advanced as well.
		if (l_oCurrentPage instanceof SOPManageUser) {
			SOPManageUser l_objSOPManageUser=(SOPManageUser)l_oCurrentPage;
			l_objSOPManageUser.getWizardBehavior().showNextPage();
		}
		
	}
}
