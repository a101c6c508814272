/*
 * Closes the popup that the user search page holds: execute resolves the open wizard's visible
 * step and calls closePopUp if that step is SOPManageUserSearch. Other steps are ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersCloseAndPopulateAction extends YRCAction {
	
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersCloseAndPopulateAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(final IAction action) {
		// The desktop page must be a YRCWizard for this cast. Its current step is the composite
		// tested next.
		final Composite l_oCurrentPage = ((YRCWizard) YRCDesktopUI
				.getCurrentPage()).getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			final SOPManageUserSearch l_objSOPManageUserSearch = (SOPManageUserSearch) l_oCurrentPage;
			// No dirty check runs before closePopUp, unlike the previous-step action, which asks
			// the wizard behavior first.
			l_objSOPManageUserSearch.closePopUp();
		}

	}
}
