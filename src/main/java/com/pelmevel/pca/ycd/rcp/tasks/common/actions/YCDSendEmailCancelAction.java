/*
 * Cancels the send order email popup through its behavior when that popup is the current desktop
 * page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel button of the send order email popup; runs the behavior's cancel().
 */
public class YCDSendEmailCancelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other page leaves the click without effect; the action holds no state.
		if (comp instanceof YCDSendOrderEmail) {
			((YCDSendOrderEmail) comp).getBehavior().cancel();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
