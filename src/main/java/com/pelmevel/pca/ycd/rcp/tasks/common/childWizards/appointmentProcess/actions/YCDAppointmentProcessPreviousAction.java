/*
 * Moves the appointment process wizard back by passing Previous to the behavior of whichever of
 * its three page types is current. Unlike the close action, it skips the unsaved-data check and
 * leaves any guarding to the page behaviors.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDSGPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Previous button of the appointment process wizard; runs handlePreviousButtonSelection() of the
 * current page's behavior.
 */
public class YCDAppointmentProcessPreviousAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAppointmentProcessWizard) {
			// The wizard's current page decides the handler, since each page defines where
			// Previous leads.
			Composite page = ((YCDAppointmentProcessWizard) comp).getCurrentPage();
			// Any other page type lets Previous pass without effect.
			if (page instanceof YCDAppointmentProcessAppointmentPage) {
				((YCDAppointmentProcessAppointmentPage) page).getBehavior().handlePreviousButtonSelection();
			} else if (page instanceof YCDAppointmentProcessDSGPage) {
				((YCDAppointmentProcessDSGPage) page).getBehavior().handlePreviousButtonSelection();
			} else if (page instanceof YCDAppointmentProcessDeliveryFulfillmentSummaryPage) {
				((YCDAppointmentProcessDeliveryFulfillmentSummaryPage) page).getBehavior()
						.handlePreviousButtonSelection();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
