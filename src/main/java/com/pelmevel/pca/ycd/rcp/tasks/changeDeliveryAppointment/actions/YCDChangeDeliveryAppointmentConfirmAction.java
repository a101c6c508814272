/*
 * Confirms the delivery-fulfillment summary step of either the change-delivery-appointment or the
 * change-delivery-instructions wizard. execute takes the desktop's current page and asks that
 * wizard which page it is showing. When that page is a
 * YCDAppointmentDeliveryFulfillmentSummaryPage, control goes to its behavior's
 * handleNextButtonSelected, the same path the Next button on that page takes. Both wizard types
 * share the summary page class, so the two branches differ only in the wizard cast.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryAppointmentConfirmAction extends YRCAction {
	/**
	 * Public id string equal to this class's fully qualified name.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentConfirmAction";

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryAppointmentWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryAppointmentWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDAppointmentDeliveryFulfillmentSummaryPage) {
				YCDAppointmentDeliveryFulfillmentSummaryPage wizardPage = (YCDAppointmentDeliveryFulfillmentSummaryPage) currentWizardPage;
				// The cast assumes the summary page's behavior is a
				// YCDAppointmentDeliveryFulfillmentSummaryPageBehavior; any other type raises
				// ClassCastException.
				YCDAppointmentDeliveryFulfillmentSummaryPageBehavior pageBehavior = (YCDAppointmentDeliveryFulfillmentSummaryPageBehavior) wizardPage.getPageBehavior();
				pageBehavior.handleNextButtonSelected();
			}
		} else if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryInstructionsWizard) currentPage)
					.getCurrentPage();
			// On any other page of the instructions wizard, the confirm command is ignored.
			if (currentWizardPage instanceof YCDAppointmentDeliveryFulfillmentSummaryPage) {
				YCDAppointmentDeliveryFulfillmentSummaryPage wizardPage = (YCDAppointmentDeliveryFulfillmentSummaryPage) currentWizardPage;
				YCDAppointmentDeliveryFulfillmentSummaryPageBehavior pageBehavior = (YCDAppointmentDeliveryFulfillmentSummaryPageBehavior) wizardPage.getPageBehavior();
				pageBehavior.handleNextButtonSelected();
			}

		}
	}

	/**
	 * overriding the super class methods as we dont need any checks for
	 * modifications and/or errors
	 * */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
