/*
 * Opens the shipment gift options popup for the fulfillment summary in the active wizard. execute
 * takes the desktop's current page and, only if it is a wizard, inspects the wizard's current
 * page. The same six page types as the save-and-refresh action are recognised, each leading to one
 * summary screen whose behavior owns the popup. The action holds no state of its own and does
 * nothing when the page is not recognised.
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

public class YCDShippingGiftOptionsAction extends YRCAction {

	public void execute(IAction action) {
		// The lookup runs fresh on every click, so it always acts on the page showing at that
		// moment rather than on one remembered earlier.
		Composite modelComp = YRCDesktopUI.getCurrentPage();
		if (modelComp instanceof YRCWizard) {
			Composite editorComp = ((YRCWizard) modelComp).getCurrentPage();
			YCDFulfillmentSummaryScreen fulfillmentScreen = null;
			// Change delivery options, change gift options and order entry pages hold the screen
			// themselves; return entry, change return method and create exchange go through
			// getHelper first. For example, a create exchange page yields the screen from its
			// helper's getFulfillmentSummaryScreen.
			if (editorComp instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDChangeDeliveryOptionsFulfillmentSummaryPage) editorComp).getFulfillmentSummaryScreen();
			else if (editorComp instanceof YCDChangeGiftOptionsFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDChangeGiftOptionsFulfillmentSummaryPage) editorComp).getFulfillmentSummaryScreen();
			else if (editorComp instanceof YCDOrderEntryFulfillmentSummaryPage)
				fulfillmentScreen = ((YCDOrderEntryFulfillmentSummaryPage) editorComp).getFulfillmentSummaryScreen();
			else if (editorComp instanceof YCDReturnEntryFulfillmentSummary)
				fulfillmentScreen = ((YCDReturnEntryFulfillmentSummary) editorComp).getHelper().getFulfillmentSummaryPanel();
			else if (editorComp instanceof YCDChangeReturnMethodWizardPage) {
				fulfillmentScreen = ((YCDChangeReturnMethodWizardPage) editorComp).getHelper().getFulfillmentSummaryScreen();
			}else if (editorComp instanceof YCDCreateExchangeFullfillmentSummaryPage) {
				fulfillmentScreen = ((YCDCreateExchangeFullfillmentSummaryPage) editorComp).getHelper().getFulfillmentSummaryScreen();
			}
			// When no branch matched, fulfillmentScreen is still null, and the popup is opened
			// only if isVoid does not flag the screen.
			if (!YRCPlatformUI.isVoid(fulfillmentScreen)) {
				YCDFulfillmentSummaryScreenBehavior fulfillmentScreenBehavior = fulfillmentScreen.getBehavior();
				fulfillmentScreenBehavior.openShipmentGiftOptionsPopup();
			}
		}
	}
	
	/**
	 * Returns false unconditionally, as does checkForModifications, so neither hook reports
	 * anything for this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}
    
	protected boolean checkForModifications() {
		return false;
	}

}
