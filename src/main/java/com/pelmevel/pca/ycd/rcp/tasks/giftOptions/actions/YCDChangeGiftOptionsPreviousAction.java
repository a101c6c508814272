/*
 * Handles the Previous button for gift options wizards; only the appointment summary page reacts,
 * by calling previousButtonAction on its behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action Class for the Previous Button;
 */
public class YCDChangeGiftOptionsPreviousAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite wizard = YRCDesktopUI.getCurrentPage();
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			// Every other page, and a current desktop page that is not a YRCWizard, leaves the
			// action without effect.
			if (wizardPage instanceof YCDGiftOptionsAppointmentSummaryPage) {
				YCDGiftOptionsAppointmentSummaryPage page = (YCDGiftOptionsAppointmentSummaryPage) wizardPage;
				YCDGiftOptionsAppointmentSummaryPageBehavior pageBehavior = page.getBehavior();
				pageBehavior.previousButtonAction();
			}
		}
	}

	/**
	 * As in the other gift options actions, both hooks simply return false.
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
