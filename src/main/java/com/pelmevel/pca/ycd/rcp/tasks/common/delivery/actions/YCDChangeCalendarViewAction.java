package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 * 
 * This class is used to handle the functionality of changing the views of the calendar(day, week, month) from the button. 
 */
public class YCDChangeCalendarViewAction extends YRCAction {

	@Override
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action){
		// The dialogue behavior is looked up through the utility rather than the current page, and
		// the view only changes when that lookup yields a behavior.
		YCDChangeDeliveryAppointmentDialogueBehavior behavior = YCDDeliveryUtils.getCalendarBehavior();
		if(!YRCPlatformUI.isVoid(behavior)){
			behavior.changeView();
		}
		
	}

}
