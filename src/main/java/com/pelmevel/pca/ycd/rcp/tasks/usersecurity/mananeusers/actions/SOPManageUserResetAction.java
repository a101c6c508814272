/*
 * Clears the inputs of the user search page: execute finds the open wizard's current step and
 * calls resetControls only when that step is SOPManageUserSearch. Any other step is left alone.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUserResetAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserResetAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// The desktop page must be a YRCWizard for this cast. Its current step is what gets tested
		// below.
		Composite l_oCurrentPage= ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			SOPManageUserSearch l_objSOPManageUserSearch=(SOPManageUserSearch)l_oCurrentPage;
			l_objSOPManageUserSearch.resetControls();
		}
		
	}
}
