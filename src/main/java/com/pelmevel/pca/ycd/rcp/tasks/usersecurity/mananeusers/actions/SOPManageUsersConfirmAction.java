/*
 * Advances the manage-users flow from whichever step is showing. On the search page, execute runs
 * doProceedAction. On the user detail page, it asks that page's wizard behavior to showNextPage. A
 * page of neither type gets no call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersConfirmAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersConfirmAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		// The page is read once here, and both tests below use this single reference.
		Composite l_oCurrentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			SOPManageUserSearch l_objSOPManageUserSearch = (SOPManageUserSearch) l_oCurrentPage;
			l_objSOPManageUserSearch.doProceedAction();
		}
		// This is a separate if rather than an else. Because it tests the page read before
		// doProceedAction ran, a step change made by that call is not seen here.
		if (l_oCurrentPage instanceof SOPManageUser) {
			SOPManageUser l_objSOPManageUser = (SOPManageUser) l_oCurrentPage;
			l_objSOPManageUser.getWizardBehavior().showNextPage();
		}
	}
}
