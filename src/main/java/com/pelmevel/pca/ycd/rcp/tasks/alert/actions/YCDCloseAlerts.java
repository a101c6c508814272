/*
 * Sends the alert list's close request to its behavior, but only when that list is the current
 * desktop page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the alert list: runs performClose() of the list's behavior.
 */
public class YCDCloseAlerts extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null and for other screens, so performClose only runs on the
		// alert list.
		if (comp instanceof YCDAlertList) {
			((YCDAlertList) comp).getBehavior().performClose();
		}
	}
}
