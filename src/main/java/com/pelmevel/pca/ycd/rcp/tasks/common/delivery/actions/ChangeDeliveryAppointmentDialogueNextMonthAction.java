package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 * 
 * ChangeDeliveryAppointmentDialogueNextMonthAction moves the delivery appointment calendar to the next month.
 * 
 */

public class ChangeDeliveryAppointmentDialogueNextMonthAction extends YRCAction {
	
	public void execute(IAction action) {
		// Same lookup as confirm; when no calendar behavior is found the click is ignored.
		YCDChangeDeliveryAppointmentDialogueBehavior behavior = YCDDeliveryUtils.getCalendarBehavior();
		if(!YRCPlatformUI.isVoid(behavior)) {
			behavior.handleNextMonth();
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
		// Returns true to the framework's disable hook, unlike the cancel and confirm actions,
		// which do not override it.
		return true;
	}

}
