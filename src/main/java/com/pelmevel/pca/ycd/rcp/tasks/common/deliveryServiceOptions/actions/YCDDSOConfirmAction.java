/*
 * Forwards the Confirm press to the current YCDDSOScreen's behaviour and ignores it on any other
 * page. The modification and error checks always return false, so neither blocks it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the delivery service options screen; runs the behavior's onNext().
 */
public class YCDDSOConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDDSOScreen) {
			((YCDDSOScreen) comp).getBehavior().onNext();
		}
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
