/*
 * Cancels through the alert tree's behavior when the current desktop page is a YCDAlertTree.
 * Otherwise it does nothing, and instanceof is false for null, so a missing page needs no extra
 * check. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertTree;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDMyAlertsCancelAction extends YRCAction {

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
		if (comp instanceof YCDAlertTree) {
			YCDAlertTree tree = (YCDAlertTree) comp;

			tree.getMyBehavior().cancelAction();
		}
	}
}
