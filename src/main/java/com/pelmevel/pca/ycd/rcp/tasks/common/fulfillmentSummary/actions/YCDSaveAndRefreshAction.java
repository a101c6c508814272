/*
 * Saves and refreshes the fulfillment summary of whichever wizard page is showing. execute reads
 * the desktop's current page, and only when that page is a wizard does it take the wizard's own
 * current page. It matches that page against six known summary page types to reach their shared
 * summary screen, then hands the work to that screen's behavior through saveAndRefresh. Non-wizard
 * pages, and wizard pages of any other type, leave the action doing nothing.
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

public class YCDSaveAndRefreshAction extends YRCAction {

	public void execute(IAction action) {
		// The desktop page is only the outer container; the summary screen lives one level down,
		// inside the wizard's current page.
		Composite modelComp = YRCDesktopUI.getCurrentPage();
		if (modelComp instanceof YRCWizard) {
			Composite editorComp = ((YRCWizard) modelComp).getCurrentPage();
			YCDFulfillmentSummaryScreen fulfillmentScreen = null;
			// Three page types expose the screen directly, while return entry, change return
			// method and create exchange reach it through a helper. The return entry helper calls
			// it a panel but returns the same screen type. Only the first matching type is used.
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
			// fulfillmentScreen stays null when no branch matched; the behavior is called only for
			// a screen that isVoid does not flag.
			if (!YRCPlatformUI.isVoid(fulfillmentScreen)) {
				YCDFulfillmentSummaryScreenBehavior fulfillmentScreenBehavior = fulfillmentScreen.getBehavior();
				fulfillmentScreenBehavior.saveAndRefresh();
			}
		}
	}
	
	/**
	 * Both check hooks return false unconditionally, so this action reports no errors and no
	 * modifications to the framework.
	 */
	protected boolean checkForErrors() {
		return false;
	}
    
	protected boolean checkForModifications() {
		return false;
	}

}
