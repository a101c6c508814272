/*
 * Handles the cancel command for the change-delivery-appointment and change-delivery-instructions
 * wizards. It reads the page shown on the desktop and, for either wizard type, asks that wizard's
 * YCDWizardBehavior through checkDirtyBeforeClose whether closing may go ahead, then closes the
 * wizard. The overrides below report no errors and no modifications to the YRCAction base.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryAppointmentCancelAction extends YRCAction {

	/**
	 * Closes the current delivery appointment or delivery instructions
	 * wizard once the user agrees to discard unsaved changes.
	 */
	public void execute(IAction action) {
		// Any other page type, or no page, falls through both branches, and the action then does
		// nothing.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDChangeDeliveryAppointmentWizard){
			YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryAppointmentWizard)currentPage)
					.getWizardBehavior();
			// A false result leaves the wizard open with its data intact.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				if(currentPage instanceof YCDChangeDeliveryAppointmentWizard){
					YCDChangeDeliveryAppointmentWizard wiz = (YCDChangeDeliveryAppointmentWizard)currentPage;
					wiz.close();
				}
			}
		} else if(currentPage instanceof YCDChangeDeliveryInstructionsWizard){
			YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryInstructionsWizard)currentPage)
					.getWizardBehavior();
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				if(currentPage instanceof YCDChangeDeliveryInstructionsWizard){
					YCDChangeDeliveryInstructionsWizard wiz = (YCDChangeDeliveryInstructionsWizard)currentPage;
					wiz.close();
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
