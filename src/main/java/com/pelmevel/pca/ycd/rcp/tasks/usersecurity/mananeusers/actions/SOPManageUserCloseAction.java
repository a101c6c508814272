/*
 * Closes the user search page when it is the step on screen: execute takes the open wizard's
 * current step and calls its doCloseAction, and does nothing for any other step.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUserCloseAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserCloseAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// The desktop page must be a YRCWizard for this cast. The wizard's own current step is the
		// composite tested next.
		Composite l_oCurrentPage= ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// A step of any other type, or null, fails this test, so the action then does nothing.
		if (l_oCurrentPage instanceof SOPManageUserSearch) {
			SOPManageUserSearch l_objSOPManageUserSearch=(SOPManageUserSearch)l_oCurrentPage;
			l_objSOPManageUserSearch.doCloseAction();
		}
		
	}
}
