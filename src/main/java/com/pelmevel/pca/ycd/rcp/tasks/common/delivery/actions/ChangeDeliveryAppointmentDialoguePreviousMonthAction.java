package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 * 
 * ChangeDeliveryAppointmentDialoguePreviousMonthAction.
 * 
 */

public class ChangeDeliveryAppointmentDialoguePreviousMonthAction extends YRCAction {
	
	public void execute(IAction action) {
		// Moves the calendar back only when the shared lookup finds a behavior; otherwise nothing
		// happens.
		YCDChangeDeliveryAppointmentDialogueBehavior behavior = YCDDeliveryUtils.getCalendarBehavior();
		if(!YRCPlatformUI.isVoid(behavior)) {
			behavior.handlePreviousMonth();
		}
	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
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
	
	/**
	 * This method is used to indicate if you want to disable any action
	 * Allowed Values: true or false
	 */
	protected boolean disableAction () {
		// Returns true to the disable hook, the same as the next-month action.
		return true;
	}

}
