/*
 * Forwards an edit-address request to the delivery-options composite behavior of the page the
 * current wizard is showing. execute tests that page against four page types in order and calls
 * editAddressListSelected on the first match. Both check methods return false. The wizard's own
 * type is never tested, so any YRCWizard showing one of these pages is served.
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

/**
 * Edit-address action that forwards to the delivery-options composite behavior of whichever
 * supported page is showing.
 */
public class YCDChangeOptionPageEditAddressAction extends YRCAction {

	/**
	 * Always false, with no lookup of the desktop page, unlike the apply action's check.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// The desktop page is assumed to be a YRCWizard, and the cast fails otherwise. An
		// unsupported current page does nothing.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// getCurrentPage is called again for each test and cast, so the chain relies on it
		// returning the same page every time.
		if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {

			YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getCommonCompositeBehavior();
			// For example, an order-entry wizard showing a YCDChangeDeliveryOptionsPage would
			// match this branch, because the wizard type plays no part.
			compositeBehavior.editAddressListSelected();

		}
		else if (wizard.getCurrentPage() instanceof YCDOrderEntryChangeDeliveryOptionsPage) {

			// Reached only when the page is not a YCDChangeDeliveryOptionsPage. This is the page
			// type the apply action accepts from the order-entry, multi-add-line, return-entry and
			// configure-line wizards.
			YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getCommonCompositeBehavior();
			compositeBehavior.editAddressListSelected();

		}
		else if (wizard.getCurrentPage() instanceof YCDExchangeEntryChangeDeliveryOptionsPage) {

			YCDExchangeEntryChangeDeliveryOptionsPage page = (YCDExchangeEntryChangeDeliveryOptionsPage) wizard
					.getCurrentPage();
			// Exchange and return-method pages expose the composite behavior through their page
			// behavior. The other two pages expose it directly.
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getBehavior().getCommonCompositeBehavior();
			compositeBehavior.editAddressListSelected();

		}
		else if (wizard.getCurrentPage() instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {

			YCDChangeReturnFulfillmentOptionsWizardPage page = (YCDChangeReturnFulfillmentOptionsWizardPage) wizard
					.getCurrentPage();
			YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
					.getBehavior().getCommonCompositeBehavior();
			// All four branches make this same call and differ only in how the composite behavior
			// is reached.
			compositeBehavior.editAddressListSelected();

		} 
	}

}
