/*
 * Handles the Confirm button of the gift options wizard pages by forwarding to the behavior of the
 * page that the current desktop wizard shows.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmenSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeGiftOptionsConfirmAction extends YRCAction {

	public void execute(IAction action) {

		Composite wizard = YRCDesktopUI.getCurrentPage();
		// Nothing happens when the current desktop page is not a YRCWizard or shows any other
		// page.
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			// The fulfillment summary confirms through handleConfirmButton, while the appointment
			// summary treats Confirm as its next step via handleNextButtonSelected.
			if (wizardPage instanceof YCDChangeGiftOptionsFulfillmentSummaryPage) {
				YCDChangeGiftOptionsFulfillmentSummaryPage page1 = (YCDChangeGiftOptionsFulfillmentSummaryPage) wizardPage;
				YCDChangeGiftOptionsFulfillmenSummaryPageBehavior pageBehavior = page1.getBehavior();
				pageBehavior.handleConfirmButton();
			} else if (wizardPage instanceof YCDGiftOptionsAppointmentSummaryPage) {
				YCDGiftOptionsAppointmentSummaryPage page1 = (YCDGiftOptionsAppointmentSummaryPage) wizardPage;
				YCDGiftOptionsAppointmentSummaryPageBehavior pageBehavior = page1.getBehavior();
				pageBehavior.handleNextButtonSelected();
			}
		}
	}

	/**
	 * Both hooks return false, so this action reports neither errors nor modifications.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
