/*
 * Routes a cancel request from the desktop to whichever screen or wizard page is currently
 * showing. The conflicts screen is handled directly through its own behavior. Any other page is
 * treated as a wizard, and only when one of three wizard types answers true from
 * checkDirtyBeforeClose does the action look at that wizard's current page and call the matching
 * page behavior's cancel or close handler. Wizards and pages not listed fall through with no
 * effect, and the conflicts check must come first because the other branch casts the current page
 * to YRCWizard.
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
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards.YCDChangeReturnAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizardBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeOptionPageCancelAction extends YRCAction {

	/**
	 * Returns false in every case, whatever the page state.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Likewise returns false in every case.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// The conflicts screen is not a wizard, so it is matched first and given its own cancel
		// handling; checkDirtyBeforeClose is never consulted on this path.
		if(YRCDesktopUI.getCurrentPage() instanceof YCDChangeDeliveryOptionsConflicts){
			YCDChangeDeliveryOptionsConflicts page = (YCDChangeDeliveryOptionsConflicts) YRCDesktopUI.getCurrentPage();
			YCDChangeDeliveryOptionsConflictsBehavior pageBehavior = page.getBehavior();
			pageBehavior.handleCancelButton();
		}else{
			// Any other current page must be a YRCWizard; anything else fails this cast with a
			// ClassCastException.
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// Stays false when the wizard is none of the three types tested below, so for such a
			// wizard the whole action does nothing.
			boolean looseData = false;
			// Each of the three wizard types exposes its behavior through its own
			// getWizardBehavior, hence the separate casts; all three then answer through the
			// shared YCDWizardBehavior.checkDirtyBeforeClose.
			if(wizard instanceof YCDChangeDeliveryOptionsWizard ){
				YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryOptionsWizard )wizard).getWizardBehavior();
				looseData = wizardBehavior.checkDirtyBeforeClose();
			}else if(wizard instanceof YCDChangeShippingAddressWizard){
				YCDWizardBehavior wizardBehavior = ((YCDChangeShippingAddressWizard )wizard).getWizardBehavior();
				looseData = wizardBehavior.checkDirtyBeforeClose();
			} else if(wizard instanceof YCDChangeReturnAddressWizard){
				YCDWizardBehavior wizardBehavior = ((YCDChangeReturnAddressWizard )wizard).getWizardBehavior();
				looseData = wizardBehavior.checkDirtyBeforeClose();
			}
			// Page handlers run only when checkDirtyBeforeClose returned true; on false, no cancel
			// or close handler is called at all.
			if(looseData){
				// Dispatches on the wizard's current page type; only the first matching branch
				// runs, and an unlisted page type gets no handling.
				if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage)
				{
					YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard.getCurrentPage();
					// This page exposes its behavior as the field myBehavior rather than through a
					// getter.
					YCDChangeDeliveryOptionsPageBehavior pageBehavior = page.myBehavior;
					pageBehavior.handleCancelButton();
				}else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsWorkOrderPage)
				{
					YCDChangeDeliveryOptionsWorkOrderPage page = (YCDChangeDeliveryOptionsWorkOrderPage) wizard.getCurrentPage();
					YCDChangeDeliveryOptionsWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
					// Work-order and view-shipments pages cancel through cancelAction, unlike the
					// handleCancelButton used by the other pages.
					pageBehavior.cancelAction();
				}
				else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsViewShipmentsPage)
				{
					YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wizard.getCurrentPage();
					// Here getPageBehavior needs a cast to reach cancelAction on the specific
					// behavior type.
					YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = (YCDChangeDeliveryOptionsViewShipmentsPageBehavior) page.getPageBehavior();
					pageBehavior.cancelAction();
				}
				else if(wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage)
				{
					YCDChangeDeliveryOptionsFulfillmentSummaryPage page = (YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizard.getCurrentPage();
					YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior pageBehavior = page.getPageBehavior();
					// Both fulfillment summary pages treat cancel as their close button through
					// handleCloseButtonSelected.
					pageBehavior.handleCloseButtonSelected();
				}
				else if(wizard.getCurrentPage() instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage)
				{
					YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) wizard.getCurrentPage();
					YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior pageBehavior = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior) page.getPageBehavior();
					pageBehavior.handleCloseButtonSelected();
				}
				else if(wizard.getCurrentPage() instanceof YCDDeliveryOptionsAppointmentPage)
				{
					// The appointment page gets no page-level handler; instead the owning wizard's
					// behavior has its confirm flag cleared before handleTaskCompletion is called.
					// A return-address wizard showing this page gets nothing.
					if(wizard instanceof YCDChangeDeliveryOptionsWizard ){
						YCDWizardBehavior wizardBehavior = ((YCDChangeDeliveryOptionsWizard )wizard).getWizardBehavior();
						((YCDChangeDeliveryOptionsWizardBehavior)wizardBehavior).setConfirmSelected(false);
						wizardBehavior.handleTaskCompletion();
					}else if(wizard instanceof YCDChangeShippingAddressWizard){
						YCDWizardBehavior wizardBehavior = ((YCDChangeShippingAddressWizard )wizard).getWizardBehavior();
						((YCDChangeShippingAddressWizardBehavior)wizardBehavior).setConfirmSelected(false);
						wizardBehavior.handleTaskCompletion();
					}
				}else if(wizard.getCurrentPage() instanceof YCDChangeShippingAddressSelectionPage	)
				{
					YCDChangeShippingAddressSelectionPage page = (YCDChangeShippingAddressSelectionPage) wizard.getCurrentPage();
					YCDChangeShippingAddressSelectionPageBehavior pageBehavior = page.getPageBehavior();
					pageBehavior.handleCancelButton();
				}
				else if(wizard.getCurrentPage() instanceof YCDDeliveryOptionsDeliveryServiceGroupingPage) {
					// The service grouping page reaches its behavior inline and cancels through
					// handleCancelButton.
					YCDDeliveryOptionsDeliveryServiceGroupingPage page = (YCDDeliveryOptionsDeliveryServiceGroupingPage)wizard.getCurrentPage();
					page.getPageBehavior().handleCancelButton();
				}
			}
		}	
	}

}
