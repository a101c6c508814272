/*
 * Looks up the current desktop page and acts only when it is a YCDDSOScreen; any other page makes
 * the action do nothing. Both check methods return false, so no modification or error check stops
 * it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the delivery service options screen; runs the behavior's
 * handleCancelButtonSelected().
 */
public class YCDDSOCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDDSOScreen) {
			((YCDDSOScreen) comp).getBehavior().handleCancelButtonSelected();
		}
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
