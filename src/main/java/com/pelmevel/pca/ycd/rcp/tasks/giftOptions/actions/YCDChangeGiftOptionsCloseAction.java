/*
 * Handles the Close button of the gift options wizards by dispatching on the page that the current
 * desktop wizard shows. On the fulfillment summary and appointment summary pages of
 * YCDChangeGiftOptionsWizard it first calls the wizard behavior's checkDirtyBeforeClose and goes
 * on only when that returns true. The delivery page, and the fulfillment summary in any other
 * wizard, close through the page behavior without that check. Any other page, or a current page
 * that is not a YRCWizard, leaves the action doing nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmenSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsDeliveryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeGiftOptionsCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite wizard = YRCDesktopUI.getCurrentPage();
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			if (wizardPage instanceof YCDChangeGiftOptionsFulfillmentSummaryPage) {
				if (wizard instanceof YCDChangeGiftOptionsWizard) {
					YCDWizardBehavior wizardBehavior = ((YCDChangeGiftOptionsWizard) wizard).getWizardBehavior();
					boolean looseData = wizardBehavior.checkDirtyBeforeClose();
					if (looseData) {
						YCDChangeGiftOptionsFulfillmentSummaryPage page1 = (YCDChangeGiftOptionsFulfillmentSummaryPage) wizardPage;
						YCDChangeGiftOptionsFulfillmenSummaryPageBehavior pageBehavior = page1.getBehavior();
						pageBehavior.handleCloseButton();
					}

				} else {
					YCDChangeGiftOptionsFulfillmentSummaryPage page1 = (YCDChangeGiftOptionsFulfillmentSummaryPage) wizardPage;
					YCDChangeGiftOptionsFulfillmenSummaryPageBehavior pageBehavior = page1.getBehavior();
					pageBehavior.handleCloseButton();
				}
			} else if (wizardPage instanceof YCDGiftOptionsDeliveryPage) {
				YCDGiftOptionsDeliveryPage page1 = (YCDGiftOptionsDeliveryPage) wizardPage;
				YCDGiftOptionsDeliveryPageBehavior pageBehavior = page1
						.getPageBehavior();
				pageBehavior.handleCloseButton();
			} else if (wizardPage instanceof YCDGiftOptionsAppointmentSummaryPage) {
				if (wizard instanceof YCDChangeGiftOptionsWizard) {
					YCDWizardBehavior wizardBehavior = ((YCDChangeGiftOptionsWizard) wizard).getWizardBehavior();
					boolean looseData = wizardBehavior.checkDirtyBeforeClose();
					if (looseData) {
						YCDChangeGiftOptionsWizard wiz = (YCDChangeGiftOptionsWizard) wizard;
						wiz.close();
					}
				} 

			} 
		}
	}

	/**
	 * Both hooks report no errors and no modifications for this action.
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
