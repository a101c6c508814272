/*
 * Runs the user search: execute finds the open wizard's current step and calls doSearchAction only
 * when that step is the SOPManageUserSearch page. Neither check method ever returns true.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersSearchAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersSearchAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// The desktop page must be a YRCWizard for this cast. Its current step is the composite
		// tested next.
		Composite l_oCurrentPage= ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			SOPManageUserSearch l_objSOPManageUserSearch=(SOPManageUserSearch)l_oCurrentPage;
			l_objSOPManageUserSearch.doSearchAction();
		}
		
	}
}
