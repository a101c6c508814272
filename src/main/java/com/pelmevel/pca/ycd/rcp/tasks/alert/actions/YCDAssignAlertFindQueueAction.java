/*
 * Runs the search of the find-queue component embedded in the first page of the
 * assign-alert-to-queue wizard. execute acts only when the current desktop page is that wizard and
 * the wizard is showing that page. For any other page, or when either value is null, it returns
 * without effect. Both check methods return false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the page: YCDAssignAlertToQueuePage1
*/
public class YCDAssignAlertFindQueueAction extends YRCAction {

	@Override
	/**
	* This method executes the action
	*/
	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDAssignAlertToQueueWizard) {
			YCDAssignAlertToQueueWizard wizard = (YCDAssignAlertToQueueWizard) page;
			Composite wizPage = wizard.getCurrentPage();
			if(wizPage instanceof YCDAssignAlertToQueuePage1){
				YCDAssignAlertToQueuePage1 s = (YCDAssignAlertToQueuePage1) wizPage;
				// The search is handed to the behavior of the page's find-queue component, not to
				// the page itself.
				s.getFindQueue().getMyBehavior().search();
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
