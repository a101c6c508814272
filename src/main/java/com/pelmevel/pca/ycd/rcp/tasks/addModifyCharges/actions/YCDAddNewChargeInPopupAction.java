/*
 * Adds a charge row through the popup's behavior, but only when the charges popup is the current
 * desktop page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Adds a new charge row in the popup: runs addChargeInPopup() of the add/modify charges popup behavior.
 */
public class YCDAddNewChargeInPopupAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null and for other screens, so addChargeInPopup only runs on the
		// popup.
		if (comp instanceof YCDAddModifyChargesPopup) {
			((YCDAddModifyChargesPopup) comp).getBehavior().addChargeInPopup();
		}
	}
}
