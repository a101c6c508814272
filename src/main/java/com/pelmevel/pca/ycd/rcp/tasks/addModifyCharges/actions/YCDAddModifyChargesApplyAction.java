/*
 * Sends the apply command to the charges popup's behavior when the current desktop page is that
 * popup, and does nothing otherwise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Applies the charges of the popup: runs manageOrder() of the add/modify charges popup behavior.
 */
public class YCDAddModifyChargesApplyAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null, so when no page is open, manageOrder is not called.
		if (comp instanceof YCDAddModifyChargesPopup) {
			((YCDAddModifyChargesPopup) comp).getBehavior().manageOrder();
		}
	}
}
