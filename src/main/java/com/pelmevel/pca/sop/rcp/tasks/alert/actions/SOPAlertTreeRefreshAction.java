/*
 * Refreshes the alert tree by asking the current page's behavior for the user's alert statistics.
 * The call is made only when the desktop's current page is an SOPAlertTree; on any other page the
 * action does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertTree;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAlertTreeRefreshAction extends YRCAction {

	public void execute(IAction action) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if(current instanceof SOPAlertTree) {
			SOPAlertTree page = (SOPAlertTree) current;
			if(page instanceof SOPAlertTree){
				SOPAlertTree alertSearch = (SOPAlertTree) current;
				// The refresh goes through the behavior, so whatever this call loads or redraws is
				// decided there and not in the action.
				alertSearch.getMyBehavior().getAlertStatisticsForUser();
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
