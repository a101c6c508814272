package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageLineActionsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * YCDAppointmentPageLineActionsConfirmAction is a button confirming lines actions popup Strategic appointment page composite
 * 
 */

public class YCDAppointmentPageLineActionsConfirmAction extends YRCAction {
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Confirms only when the popup is the current page; any other page leaves the click
		// unhandled.
		if (comp instanceof YCDAppointmentPageLineActionsPopup) {

			((YCDAppointmentPageLineActionsPopup) comp).getBehavior().confirm();
		}

	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
		// No framework error checks before confirming.
		return false;
	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	protected boolean checkForModifications() {
		return false;
	}

}
