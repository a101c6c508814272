/*
 * Routes the Previous command to the behavior of the delivery-options wizard page being shown.
 * execute does nothing unless the desktop's current page is a YRCWizard. It then tests that
 * wizard's current page against four page types and calls the first match's previous handler.
 * Pages of any other type leave the command without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPagePreviousAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite wizard = YRCDesktopUI.getCurrentPage();
		// Unlike the Next action's unconditional cast, this guard lets a non-wizard desktop page
		// pass silently.
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			// Branches are tested in order, and the first matching page type handles the command.
			if (wizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage) {
				YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior pageBehavior = ((YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizardPage)
						.getPageBehavior();
				pageBehavior.handlePreviousButtonSelected();
			} else if (wizardPage instanceof YCDDeliveryOptionsAppointmentPage) {
				// getPageBehavior is downcast to the appointment behavior, so the page must return
				// that type.
				YCDDeliveryOptionsAppointmentPageBehavior pageBehavior = (YCDDeliveryOptionsAppointmentPageBehavior) (((YCDDeliveryOptionsAppointmentPage) wizardPage)
						.getPageBehavior());
				pageBehavior.handlePreviousButtonSelected();
			} else if (wizardPage instanceof YCDDeliveryOptionsDeliveryServiceGroupingPage) {
				YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior pageBehavior = ((YCDDeliveryOptionsDeliveryServiceGroupingPage) wizardPage)
						.getPageBehavior();
				pageBehavior.handlePreviousButtonSelected();
			} else if (wizardPage instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) {
				// This page is reached through getBehavior and previousButtonAction, not the
				// getPageBehavior and handlePreviousButtonSelected pair that the other branches
				// use.
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior pageBehavior = ((YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) wizardPage)
						.getBehavior();
				pageBehavior.previousButtonAction();
			}
		}
	}

	/**
	 * Returns false on every call; no page state is consulted.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Likewise returns false without looking at the wizard.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
