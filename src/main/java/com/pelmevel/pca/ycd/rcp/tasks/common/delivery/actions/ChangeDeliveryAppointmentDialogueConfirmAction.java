package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 *
 * ChangeDeliveryAppointmentDialogueConfirmAction.
 *
 */

public class ChangeDeliveryAppointmentDialogueConfirmAction extends YRCAction {
	public void execute(IAction action) {
		// The calendar behavior comes from a shared lookup, not the current page; a void result
		// skips the confirm.
		YCDChangeDeliveryAppointmentDialogueBehavior behavior = YCDDeliveryUtils.getCalendarBehavior();
		if(!YRCPlatformUI.isVoid(behavior)) {
			behavior.confirm();
		}
	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
		// Confirm runs without the framework's error checks; any validation is left to the
		// behavior's confirm.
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
