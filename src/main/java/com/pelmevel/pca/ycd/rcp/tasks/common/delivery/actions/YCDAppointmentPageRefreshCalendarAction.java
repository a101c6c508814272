package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class refreshes the calendar in all the views (day,week,month) with the data returned in the output. 
 */
public class YCDAppointmentPageRefreshCalendarAction extends YRCAction {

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
		// Nothing happens unless the current page is a wizard that hosts the appointment page
		// composite, so this action is a no-op when fired from any other screen.
		Composite comp = YRCDesktopUI.getCurrentPage();//This gets the component in which the action is being performed. 
		if(comp instanceof YRCWizard)//Checks if the component is YRC wizard.
		{
			YRCWizard wiz = (YRCWizard)comp;
			// The behavior is looked up by the composite's fully qualified class name; renaming or
			// moving that composite breaks the lookup and the refresh silently stops.
			YRCBehavior behavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");//Get the behavior
			if(behavior != null && behavior instanceof YCDAppointmentPageCompositeBehavior)
			{
				((YCDAppointmentPageCompositeBehavior)behavior).refreshCalendar();
			}
		}
	}

}
