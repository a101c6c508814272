/*
 * Implements the skip command on the delivery-appointment modify page of either the
 * change-delivery-appointment or the change-delivery-instructions wizard. execute reads the
 * desktop's current page, records the page that wizard is showing, and asks the wizard's
 * YCDWizardBehavior through checkDirtyBeforeClose whether unsaved changes may be dropped. It calls
 * the page behavior's confirm only when that check returns true and the shown page is a
 * YCDDeliveryAppointmentModifyPage, so skipping runs through the modify page's own confirm path.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryAppointmentSkipAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Stays null when the desktop page is neither wizard type, and in that case nothing
		// further runs.
		Composite currentWizardPage = null;
		if (currentPage instanceof YCDChangeDeliveryAppointmentWizard) {
			currentWizardPage = ((YCDChangeDeliveryAppointmentWizard) currentPage)
					.getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryAppointmentWizard)currentPage)
					.getWizardBehavior();
			// The dirty check runs before the page type is tested, so it is made even when the
			// modify page is not showing.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				if (currentWizardPage instanceof YCDDeliveryAppointmentModifyPage) {
					YCDDeliveryAppointmentModifyPage wizardPage = (YCDDeliveryAppointmentModifyPage) currentWizardPage;
					YCDDeliveryAppointmentModifyPageBehavior pageBehavior = (YCDDeliveryAppointmentModifyPageBehavior) wizardPage
							.getPageBehavior();
					pageBehavior.confirm();
				}
			}
		} else if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			currentWizardPage = ((YCDChangeDeliveryInstructionsWizard) currentPage)
					.getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryInstructionsWizard)currentPage)
					.getWizardBehavior();
			// This branch keeps the same order as the appointment branch: the dirty check first,
			// then the modify-page test.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
			if (currentWizardPage instanceof YCDDeliveryAppointmentModifyPage) {
				YCDDeliveryAppointmentModifyPage wizardPage = (YCDDeliveryAppointmentModifyPage) currentWizardPage;
				YCDDeliveryAppointmentModifyPageBehavior pageBehavior = (YCDDeliveryAppointmentModifyPageBehavior) wizardPage
						.getPageBehavior();
				pageBehavior.confirm();
			}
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
