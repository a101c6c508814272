/*
 * Action that closes the manage contact popup. It requires the popup to be the current desktop
 * page and then delegates to the popup's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDManageContactPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDManageContactPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the manage contact popup (closeAction).
 */
public class YCDManageContactPopupCloseAction extends YRCAction {

	/**
	 * Both checks return false unconditionally.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The instanceof test turns the action into a no-op on any other screen.
		if (comp instanceof YCDManageContactPopup) {
			YCDManageContactPopupBehavior behavior = ((YCDManageContactPopup) comp).getBehavior();
			behavior.closeAction();
		}
	}
}
