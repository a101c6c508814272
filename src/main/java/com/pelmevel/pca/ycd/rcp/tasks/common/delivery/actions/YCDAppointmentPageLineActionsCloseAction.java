package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageLineActionsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * YCDAppointmentPageLineActionsCloseAction is a button closing lines actions popup Strategic appointment page composite
 * 
 */

public class YCDAppointmentPageLineActionsCloseAction extends YRCAction {
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Only the line-actions popup as current page is handled; getBehavior is called with no
		// null check.
		if (comp instanceof YCDAppointmentPageLineActionsPopup) {

			((YCDAppointmentPageLineActionsPopup) comp).getBehavior().closePageAction();
		}

	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
		// Closing needs no checks, so the popup can close with unsaved or invalid input.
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
