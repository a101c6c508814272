/*
 * Finds the fulfillment summary screen behind the current wizard page and asks its behavior to
 * open the scheduled lines view through openPostScheduledLines. The lookup covers five page types:
 * change delivery options, change gift options, order entry, return entry and change return
 * method. Any other wizard page, or a desktop page that is not a wizard, results in no call.
 * Nothing is kept between clicks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class invokes the popup on the click of the button from the fulfillment summary screen, which display the scheduled lines and action for each scheduled lines.
 *
 */
public class YCDViewScheduledLinesAction extends YRCAction {

	public void execute(IAction action) {
		// Only a YRCWizard desktop page is searched; its own current page is the one that may hold
		// the summary screen.
		Composite modelComp = YRCDesktopUI.getCurrentPage();
		if (modelComp instanceof YRCWizard) {
			Composite editorComp = ((YRCWizard) modelComp).getCurrentPage();
			YCDFulfillmentSummaryScreen fulfillmentScreen = null;
			// Unlike the save-and-refresh and gift options actions, this chain has no create
			// exchange branch, so a create exchange page leaves fulfillmentScreen null. The return
			// entry and change return method pages reach the screen through their helpers.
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
			}
			// The popup opens only when isVoid does not flag the screen, which covers the null
			// left by an unmatched page.
			if (!YRCPlatformUI.isVoid(fulfillmentScreen)) {
				YCDFulfillmentSummaryScreenBehavior fulfillmentScreenBehavior = fulfillmentScreen.getBehavior();
				fulfillmentScreenBehavior.openPostScheduledLines();
			}
		}
	}
	
	/**
	 * Both check hooks return false unconditionally, so the framework gets neither errors nor
	 * modifications from this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}
    
	protected boolean checkForModifications() {
		return false;
	}

}
