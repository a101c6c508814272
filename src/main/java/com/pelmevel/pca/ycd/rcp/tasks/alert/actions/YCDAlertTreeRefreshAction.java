package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertTree;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class contains the java code for action implementations on the page: YCDAlertTree
 */
public class YCDAlertTreeRefreshAction extends YRCAction {

	@Override
	/**
	 * This method executes the action
	 */
	public void execute(IAction action) {
		// Acts only when the current page is a YCDAlertTree; on any other page, or none, the
		// statistics are not reloaded.
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDAlertTree) {
			YCDAlertTree s = (YCDAlertTree) page;
			if (s instanceof YCDAlertTree) {
				s.getMyBehavior().getAlertStatisticsForUser();
			}
		}
	}

	/**
	 * Always reports no modifications for this action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Always reports no errors for this action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
