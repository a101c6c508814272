/*
 * Skips past the appointment step of the change-delivery-options wizard. execute acts only when
 * the desktop's current page is that wizard. It asks the wizard's behavior through
 * checkDirtyBeforeClose whether to go on. On a true result, and only if the current page is the
 * appointment page, it moves that page on to its next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPageSkipAction extends YRCAction {
	@Override
	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryOptionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryOptionsWizard) currentPage).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryOptionsWizard) currentPage).getWizardBehavior();
			// The check runs before the page type is tested, so it is made on any page of this
			// wizard, even when no skip follows.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				// Only the appointment page can be skipped; on other pages an approving check has
				// no further effect.
				if (currentWizardPage instanceof YCDDeliveryOptionsAppointmentPage) {
					YCDDeliveryOptionsAppointmentPage wizardPage = (YCDDeliveryOptionsAppointmentPage) currentWizardPage;
					YCDDeliveryOptionsAppointmentPageBehavior pageBehavior = (YCDDeliveryOptionsAppointmentPageBehavior) wizardPage
							.getPageBehavior();
					pageBehavior.showNextPage();
				}
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
