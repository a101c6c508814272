/*
 * Sends the reject-reason dialog's confirm to its behaviour, which checks the entered values and,
 * if they pass, keeps the note and closes the dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions;

import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDRejectReasonScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Confirm button of the reject-reason dialog. */
public class YCDRejectReasonConfirmAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDRejectReasonConfirmAction";

	public void execute(IAction action) {
		Composite page = YRCDesktopUI.getCurrentPage();
		// Does nothing when the current page is not the reject-reason dialog.
		if (page instanceof YCDRejectReasonScreen)
			((YCDRejectReasonScreen) page).getBehavior().confirm();
	}
}
