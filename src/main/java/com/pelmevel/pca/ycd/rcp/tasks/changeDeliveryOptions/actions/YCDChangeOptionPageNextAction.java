/*
 * Routes the Next or Confirm command to the handler of whichever delivery-options screen is
 * showing. execute first checks whether the desktop's current page is the conflicts screen, which
 * it handles directly. Otherwise it treats that page as a YRCWizard and tests the wizard's current
 * page against eight page types, calling the matching behavior's next, confirm or handle method.
 * Branches are tried in order, the first match wins, and a page matching none is ignored. The
 * appointment page is the only conditional case: it confirms only after the owning wizard's
 * behavior approves through checkDirtyBeforeClose.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflictsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeOptionPageNextAction extends YRCAction {
	public void execute(IAction action) {
		// This is checked before the YRCWizard cast below, so a conflicts screen returned as the
		// desktop page is handled without going through a wizard.
		if (YRCDesktopUI.getCurrentPage() instanceof YCDChangeDeliveryOptionsConflicts) {
			YCDChangeDeliveryOptionsConflicts page = (YCDChangeDeliveryOptionsConflicts) YRCDesktopUI.getCurrentPage();
			YCDChangeDeliveryOptionsConflictsBehavior pageBehavior = page.getBehavior();
			pageBehavior.handleConfirmButton();
		}
		else {
			// Any desktop page other than the conflicts screen is assumed to be a YRCWizard;
			// otherwise this cast throws ClassCastException.
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
				YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard.getCurrentPage();
				// This page exposes its behavior through the myBehavior field rather than a
				// getter.
				YCDChangeDeliveryOptionsPageBehavior pageBehavior = page.myBehavior;
				pageBehavior.nextAction();
			} else if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsWorkOrderPage) {
				YCDChangeDeliveryOptionsWorkOrderPage page = (YCDChangeDeliveryOptionsWorkOrderPage) wizard
						.getCurrentPage();
				YCDChangeDeliveryOptionsWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.confirmAction();
			} else if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsViewShipmentsPage) {
				YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wizard
						.getCurrentPage();
				// getPageBehavior is downcast to the view-shipments behavior, so the page must
				// hold that type or the cast fails.
				YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = (YCDChangeDeliveryOptionsViewShipmentsPageBehavior) page
						.getPageBehavior();
				pageBehavior.confirmAction();
			}

			else if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage) {
				YCDChangeDeliveryOptionsFulfillmentSummaryPage page = (YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizard
						.getCurrentPage();
				YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior pageBehavior = page.getPageBehavior();
				// On the fulfillment summary page, Next means confirm, so the confirm-button
				// handler is called.
				pageBehavior.handleConfirmButtonSelected();
			} else if (wizard.getCurrentPage() instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) {
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) wizard
						.getCurrentPage();
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior pageBehavior = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior) page
						.getPageBehavior();
				pageBehavior.handleNextButtonSelected();
			} else if (wizard.getCurrentPage() instanceof YCDDeliveryOptionsAppointmentPage) {
				// This stays false unless the wizard is one of the two types below and its
				// behavior approves, so in any other wizard the appointment page ignores Next.
				boolean looseData = false;
				if (wizard instanceof YCDChangeDeliveryOptionsWizard) {
					YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryOptionsWizard) wizard).getWizardBehavior();
					looseData = wizardBehavior.checkDirtyBeforeClose();
				} else if (wizard instanceof YCDChangeShippingAddressWizard) {
					YCDWizardBehavior wizardBehavior = ((YCDChangeShippingAddressWizard) wizard).getWizardBehavior();
					looseData = wizardBehavior.checkDirtyBeforeClose();
				}
				// Only a true result from checkDirtyBeforeClose lets the appointment page confirm;
				// false leaves the page as it is.
				if (looseData) {
					YCDDeliveryOptionsAppointmentPage wizardPage = (YCDDeliveryOptionsAppointmentPage) wizard
							.getCurrentPage();
					YCDDeliveryOptionsAppointmentPageBehavior pageBehavior = (YCDDeliveryOptionsAppointmentPageBehavior) wizardPage
							.getPageBehavior();
					pageBehavior.confirm();
				}
			} else if (wizard.getCurrentPage() instanceof YCDChangeShippingAddressSelectionPage) {
				YCDChangeShippingAddressSelectionPage page = (YCDChangeShippingAddressSelectionPage) wizard
						.getCurrentPage();
				YCDChangeShippingAddressSelectionPageBehavior pageBehavior = page.getPageBehavior();
				// Shipping-address selection pages reach this action too, so Next there runs the
				// page's own handleNext.
				pageBehavior.handleNext();
			} else if (wizard.getCurrentPage() instanceof YCDDeliveryOptionsDeliveryServiceGroupingPage) {
				YCDDeliveryOptionsDeliveryServiceGroupingPage page = (YCDDeliveryOptionsDeliveryServiceGroupingPage) wizard
						.getCurrentPage();
				page.getPageBehavior().handleNextButtonSelected();
			}
		}
	}

	/**
	 * Answers false on every call, unlike the more-stores action, which defers to the superclass.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
