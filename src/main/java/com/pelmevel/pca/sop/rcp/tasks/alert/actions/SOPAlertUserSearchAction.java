/*
 * Opens the user lookup from the alert creation screen: execute calls showUser on the behavior of
 * the current page, but only when that page is an SOPCreateAlert; every other page is ignored.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlert;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAlertUserSearchAction extends YRCAction{

	public void execute(IAction action) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if(current instanceof SOPCreateAlert) {
			SOPCreateAlert page = (SOPCreateAlert) current;
			if(page instanceof SOPCreateAlert){
				SOPCreateAlert alertSearch = (SOPCreateAlert) current;
				alertSearch.getMyBehavior().showUser();
			}
		}

	}

	@Override
	protected boolean checkForModifications() {
		// The lookup answers false to both inherited hooks, the same as the cancel action.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
