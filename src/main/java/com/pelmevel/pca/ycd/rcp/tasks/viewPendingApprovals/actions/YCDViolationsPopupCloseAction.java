/*
 * Closes the violations popup through its behaviour's handleClose when that popup is the current
 * desktop page; otherwise it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions;

import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDViolationsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Close button of the violations popup (handleClose). */
public class YCDViolationsPopupCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		// Type check first, so other pages are untouched.
		if (page instanceof YCDViolationsPopup)
			((YCDViolationsPopup) page).getBehavior().handleClose();
	}
}
