/*
 * Starts a user search from either of two screens: the first page of the assign-alert-to-user
 * wizard, or the find-user pop-up when that pop-up is itself the current desktop page. Both paths
 * make the same call, search on the behavior of the embedded find-user component. Any other
 * current page, any other wizard page, or null leaves the action with no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the pages: YCDAssignAlertToUserPage1 and YCDFindUserPopUp
*/
public class YCDAssignAlertFindUserAction extends YRCAction {

	@Override
	/**
	* This method executes the action
	*/
	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDAssignAlertToUserWizard) {
			YCDAssignAlertToUserWizard wizard = (YCDAssignAlertToUserWizard) page;
			Composite wizPage = wizard.getCurrentPage();
			if(wizPage instanceof YCDAssignAlertToUserPage1){
				YCDAssignAlertToUserPage1 s = (YCDAssignAlertToUserPage1) wizPage;
				s.getFindUser().getMyBehavior().search();
			}
		}else if(page instanceof YCDFindUserPopUp){
			YCDFindUserPopUp s = (YCDFindUserPopUp) page;
			s.getFindUser().getMyBehavior().search();
			
		}
	}
	/**
	 * Fixed false, as is checkForErrors; the action holds no fields.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
