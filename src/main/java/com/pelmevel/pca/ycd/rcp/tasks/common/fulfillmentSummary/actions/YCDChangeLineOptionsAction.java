/*
 * Opens the line options popup of the fulfillment summary screen shown in the active wizard.
 * execute reads the current desktop page and, if it is a YRCWizard, maps the wizard's current page
 * to its YCDFulfillmentSummaryScreen. Three page types expose the screen directly, while the
 * return entry, change return method and create exchange pages reach it through getHelper(). The
 * screen's behavior then opens the popup. On any other desktop page or wizard page nothing
 * happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeLineOptionsAction extends YRCAction {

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
		// A desktop page that is not a wizard ends the action with no effect.
		if (wizard instanceof YRCWizard) {
			Composite wizardPage = ((YRCWizard) wizard).getCurrentPage();
			YCDFulfillmentSummaryScreen fulfillmentScreen = null;
			// The first matching page type wins. The return entry page reads
			// getFulfillmentSummaryPanel rather than getFulfillmentSummaryScreen.
			if (wizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDChangeDeliveryOptionsFulfillmentSummaryPage) wizardPage)
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDChangeGiftOptionsFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDChangeGiftOptionsFulfillmentSummaryPage) wizardPage)
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDOrderEntryFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDOrderEntryFulfillmentSummaryPage) wizardPage)
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDReturnEntryFulfillmentSummary)
				fulfillmentScreen = ((YCDReturnEntryFulfillmentSummary) wizardPage).getHelper()
						.getFulfillmentSummaryPanel();
			else if (wizardPage instanceof YCDChangeReturnMethodWizardPage)
				fulfillmentScreen = ((YCDChangeReturnMethodWizardPage) wizardPage).getHelper()
						.getFulfillmentSummaryScreen();
			else if (wizardPage instanceof YCDCreateExchangeFullfillmentSummaryPage)
				fulfillmentScreen = ((YCDCreateExchangeFullfillmentSummaryPage) wizardPage).getHelper()
						.getFulfillmentSummaryScreen();

			// fulfillmentScreen stays null when no branch matched. The popup opens only when
			// isVoid reports the screen as not void, so getBehavior is never reached for an
			// unmatched page.
			if (!(YRCPlatformUI.isVoid(fulfillmentScreen))) {
				YCDFulfillmentSummaryScreenBehavior fulfillmentScreenBehavior = fulfillmentScreen
						.getBehavior();
				fulfillmentScreenBehavior.openLineOptionsPopup();
			}
		}
	}

}
