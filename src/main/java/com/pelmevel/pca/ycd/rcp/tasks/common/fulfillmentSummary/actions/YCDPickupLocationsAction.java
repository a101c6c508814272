/*
 * Opens the pickup locations popup of the fulfillment summary screen in the active wizard. execute
 * takes the current desktop page and, when it is a YRCWizard, maps the wizard's current page to
 * its YCDFulfillmentSummaryScreen. It then asks the screen's behavior to open the popup. Five page
 * types are recognised. The change gift options page is not among them, so on that page, as on any
 * other unmatched one, nothing opens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPickupLocationsAction extends YRCAction {

	/**
	 * Always returns false, whatever the state of the page.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always returns false as well.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite wizard = YRCDesktopUI.getCurrentPage();
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			YCDFulfillmentSummaryScreen fulfillmentScreen = null;
			// The first match wins. Create exchange goes through getBehavior(), and return entry
			// and change return method go through getHelper(). The return entry page reads
			// getFulfillmentSummaryPanel.
			if (wizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizardPage)
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDOrderEntryFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDOrderEntryFulfillmentSummaryPage) wizardPage)
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDCreateExchangeFullfillmentSummaryPage)
				fulfillmentScreen = ((YCDCreateExchangeFullfillmentSummaryPage) wizardPage).getBehavior()
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDReturnEntryFulfillmentSummary)
				fulfillmentScreen = ((YCDReturnEntryFulfillmentSummary) wizardPage).getHelper()
						.getFulfillmentSummaryPanel();
			else if (wizardPage instanceof YCDChangeReturnMethodWizardPage)
				fulfillmentScreen = ((YCDChangeReturnMethodWizardPage) wizardPage).getHelper()
						.getFulfillmentSummaryScreen();


			// fulfillmentScreen stays null when no branch matched. The popup opens only when
			// isVoid reports the screen as not void.
			if (!(YRCPlatformUI.isVoid(fulfillmentScreen))) {
				YCDFulfillmentSummaryScreenBehavior fulfillmentScreenBehavior = fulfillmentScreen
						.getBehavior();
				fulfillmentScreenBehavior.openPickupLocationsPopup();
			}
		}
	}

}
