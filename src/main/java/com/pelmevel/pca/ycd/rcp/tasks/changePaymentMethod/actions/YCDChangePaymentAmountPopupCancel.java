/*
 * Cancels the adjust charges popup when the popup itself is the current desktop page; with any
 * other page current it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDChangePaymentAmountPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel button of the adjust charges popup: runs handleCancelButtonSelected() of its behavior.
 */
public class YCDChangePaymentAmountPopupCancel extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDChangePaymentAmountPopup) {
			((YCDChangePaymentAmountPopup) comp).getBehavior().handleCancelButtonSelected();
		}
	}

	/**
	 * Both hooks answer false, so cancelling runs without any check made by this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
