package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This action is used to change date
*/

public class YCDAppointmentPageCompositeGoAction extends YRCAction {
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Works only when the current page is a wizard; the appointment composite is then found
		// among its child behaviors by full class name.
		if (comp instanceof YRCWizard) {
			
			YRCWizard wiz=(YRCWizard)comp;
			
			// This lookup string must match the composite's class name, or no behavior is found
			// and the action silently does nothing.
			YRCBehavior behavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
			if(behavior != null && behavior instanceof YCDAppointmentPageCompositeBehavior ){				
				((YCDAppointmentPageCompositeBehavior)behavior).changeCalendarStartDate();				
			}
		}

	}

	/**
	 * This method is used to indicate if you want any checks to be performed
	 * before calling the execute method. <br>
	 * Allowed Values: true or false
	 */

	@Override
	protected boolean checkForErrors() {
		// This is the only appointment-page action here that asks for error checks before changing
		// the calendar start date.
		return true;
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
