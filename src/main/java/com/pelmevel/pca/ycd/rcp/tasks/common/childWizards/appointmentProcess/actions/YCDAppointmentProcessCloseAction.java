/*
 * Closes the appointment process wizard. It first asks the wizard behavior whether unsaved data
 * allows closing, then passes the close to whichever of the three page types is current, since
 * each page's behavior has its own close handling.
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
 * Close button of the appointment process wizard; after the unsaved-data check, runs
 * handleCloseButtonSelection() of the current page's behavior.
 */
public class YCDAppointmentProcessCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAppointmentProcessWizard) {
			YCDAppointmentProcessWizard wizard = (YCDAppointmentProcessWizard) comp;
			// A false answer stops here before any page is consulted, so the check guards every
			// page the same way.
			if (!wizard.getWizardBehavior().checkDirtyBeforeClose()) {
				return;
			}
			// The current page, not the wizard, decides which behavior handles the close.
			Composite page = wizard.getCurrentPage();
			// A page of any other type lets the close end silently after the dirty check.
			if (page instanceof YCDAppointmentProcessAppointmentPage) {
				((YCDAppointmentProcessAppointmentPage) page).getBehavior().handleCloseButtonSelection();
			} else if (page instanceof YCDAppointmentProcessDSGPage) {
				((YCDAppointmentProcessDSGPage) page).getBehavior().handleCloseButtonSelection();
			} else if (page instanceof YCDAppointmentProcessDeliveryFulfillmentSummaryPage) {
				((YCDAppointmentProcessDeliveryFulfillmentSummaryPage) page).getBehavior()
						.handleCloseButtonSelection();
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
