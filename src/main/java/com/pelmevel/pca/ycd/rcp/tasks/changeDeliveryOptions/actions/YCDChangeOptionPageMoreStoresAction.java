/*
 * Opens the more-stores dialog for whichever delivery-options page the active wizard is showing.
 * execute takes the desktop's current page as a YRCWizard and tests that wizard's current page
 * against four page types in turn. On the first match it reaches a
 * YCDChangeDeliveryOptionsPageCompositeBehavior and calls showMoreStoresDialog on it. Two page
 * types expose that behavior directly, and two expose it through their own behavior object. A page
 * of any other type leaves execute doing nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeOptionPageMoreStoresAction extends YRCAction {
	public void execute(IAction action) {
		// Assumes the desktop's current page is a YRCWizard; any other composite makes this cast
		// throw ClassCastException.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
			YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getCommonCompositeBehavior();
			// Each branch ends in this same showMoreStoresDialog call; only the route to the
			// composite behavior differs.
			compositeBehavior.showMoreStoresDialog();
		}
		else if ((Object) wizard.getCurrentPage() instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
			YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) (Object) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getCommonCompositeBehavior();
			compositeBehavior.showMoreStoresDialog();
		}
		else if ((Object) wizard.getCurrentPage() instanceof YCDExchangeEntryChangeDeliveryOptionsPage) {
			YCDExchangeEntryChangeDeliveryOptionsPage page = (YCDExchangeEntryChangeDeliveryOptionsPage) (Object) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getBehavior().getCommonCompositeBehavior();
			compositeBehavior.showMoreStoresDialog();
		}
		else if ((Object) wizard.getCurrentPage() instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {
			YCDChangeReturnFulfillmentOptionsWizardPage page = (YCDChangeReturnFulfillmentOptionsWizardPage) (Object) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getBehavior().getCommonCompositeBehavior();
			compositeBehavior.showMoreStoresDialog();
		}
	}
	protected boolean checkForErrors() {
		return super.checkForErrors();
	}

	protected boolean checkForModifications() {
		return false;
	}
}
