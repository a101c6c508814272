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
 * This action is used to remove appt from order
*/
public class YCDAppointmentPageCompositeRemoveApptAction extends YRCAction {
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			
			YRCWizard wiz=(YRCWizard)comp;
			
			// Lookup by class name string; a missing or differently typed behavior leaves the
			// order untouched.
			YRCBehavior behavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
			if(behavior != null && behavior instanceof YCDAppointmentPageCompositeBehavior ){				
				((YCDAppointmentPageCompositeBehavior)behavior).removeAppt();				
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
		// Removal runs with no framework checks first, so any confirmation belongs in the
		// behavior.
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
