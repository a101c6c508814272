package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * ChangeDeliveryAppointmentDialogueCancelAction cancels the change delivery appointment dialogue.
 * 
 */

public class ChangeDeliveryAppointmentDialogueCancelAction extends YRCAction {
	public void execute(IAction action) {
		// Acts only when the current page is the change-appointment dialogue; on any other page
		// the action does nothing.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDChangeDeliveryAppointmentDialogue) {

			YCDChangeDeliveryAppointmentDialogue page = (YCDChangeDeliveryAppointmentDialogue) comp;
			YCDChangeDeliveryAppointmentDialogueBehavior behavior = (YCDChangeDeliveryAppointmentDialogueBehavior) page
					.getPageBehavior();
			behavior.cancel();
		}

	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
		// No error or modification checks run first, so cancel works even while the dialogue holds
		// invalid or unsaved input.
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
