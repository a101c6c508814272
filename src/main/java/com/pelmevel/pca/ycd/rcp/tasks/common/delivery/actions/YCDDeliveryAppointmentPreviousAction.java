/*
 * Moves the appointment calendar back by one month. execute finds the appointment page behavior
 * among the current wizard's child behaviors and calls changeMonth(-1) on it. Error and
 * modification checks both return false, and disableAction always returns true.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryAppointmentPreviousAction extends YRCAction {

    // will refresh the calendar with previous month data.
    public void execute(IAction action) {
        YCDAppointmentPageCompositeBehavior behavior = null;
        Composite comp = YRCDesktopUI.getCurrentPage();
        YRCWizard wiz = (YRCWizard) comp;
        // The child behavior is looked up by the appointment page composite's full class name.
        YRCBehavior pageBehavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        if (pageBehavior instanceof YCDAppointmentPageCompositeBehavior)
            behavior = (YCDAppointmentPageCompositeBehavior) pageBehavior;

        // A step of -1 moves back one month; the next-month action passes 1 instead.
        behavior.changeMonth(-1);
    }

    @Override
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

    protected boolean disableAction() {
        return true;
    }

}
