/*
 * Handles the close button for return wizards by finding the page now on screen and handing the
 * close to that page's behavior object. In the initiate return wizard, the return summary page
 * closes at once. Every other listed page there closes only after the wizard behavior's dirty
 * check returns true. In the return order summary wizard, the order summary page and the
 * incompatible screen each call genericCloseTask with no dirty check. Any other wizard or page
 * makes the click do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnNotCreatedPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnNotCreatedPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnSummaryIncompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnSummaryIncompatibleScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This action is invoked on the click of the close button on the Initiate Return wizard.
 *
 */
@SuppressWarnings("unused")
public class YCDInitiateReturnCloseAction extends YRCAction {
	/**
	 * This method is overriden so that no modification check is done before the action runs.
	 */
	protected boolean checkForModifications() {
		// With this hook returning false, unsaved changes are judged inside execute through
		// checkDirtyBeforeClose instead, and the two summary flows skip that check entirely.
		return false;
	}

	/**
	 * This method is overriden so that no error check is done before the action runs.
	 */
	protected boolean checkForErrors() {
		// Together with the hook above, this leaves the whole decision about closing to execute.
		return false;
	}

	/**
	 * This method is invoked when this action is triggered, i.e. on the click of the close button on
	 * the Initiate Return wizard.
	 */
	public void execute(IAction action) {
		// Locate the page on which this action was clicked.
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Only the two wizard types tested here react; for any other current page, or none,
		// instanceof is false and the method ends with no effect.
		if (comp instanceof YCDInitiateReturnWizard) {
			// Fetched before the summary branch, although only the dirty check below reads it.
			YCDWizardBehavior wizardBehavior = ((YCDInitiateReturnWizard) comp).getWizardBehavior();

			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			
			// The return summary page handles its own close, so it is tested before any dirty
			// check runs.
			if(page instanceof YCDReturnSummaryPage){
			
			// Get the handle to the page behavior.
				YCDReturnSummaryPage wizardPage = (YCDReturnSummaryPage) page;
				YCDReturnSummaryPageBehavior pageBehavior = wizardPage.getPageBehavior();

			// Invoke action on the page behavior.
				pageBehavior.handleCloseSelected();
				// Returning here keeps checkDirtyBeforeClose from running after the summary page
				// has already handled the close.
				return;
			}
				
			// Check whether any unsaved data exists in the task.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();

			// If the check passes, invoke the appropriate action on the page behavior to close the task.
			if (looseData) {
				// Only reached when checkDirtyBeforeClose returned true; on false the task stays
				// open. The chain tests the page's runtime type in turn and the first match wins.
				// For example, a current reason selection page fails the first test, passes the
				// second, and gets closeTaskAction from its own behavior. A page not listed gets
				// no call.
				if (page instanceof YCDInitiateReturnQuantitySelectionPage) {
					YCDInitiateReturnQuantitySelectionPage wizardPage = (YCDInitiateReturnQuantitySelectionPage) page;
					// The result is cast to the behavior class paired with this page, so a page
					// that returned some other behavior would fail here with ClassCastException at
					// run time.
					YCDInitiateReturnQuantitySelectionPageBehavior pageBehavior = (YCDInitiateReturnQuantitySelectionPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnReasonSelectionPage) {
					YCDInitiateReturnReasonSelectionPage wizardPage = (YCDInitiateReturnReasonSelectionPage) page;
					YCDInitiateReturnReasonSelectionPageBehavior pageBehavior = (YCDInitiateReturnReasonSelectionPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnCreateExchangePage) {
					YCDInitiateReturnCreateExchangePage wizardPage = (YCDInitiateReturnCreateExchangePage) page;
					YCDInitiateReturnCreateExchangePageBehavior pageBehavior = (YCDInitiateReturnCreateExchangePageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnReturnMethodPage) {
					YCDInitiateReturnReturnMethodPage wizardPage = (YCDInitiateReturnReturnMethodPage) page;
					YCDInitiateReturnReturnMethodPageBehavior pageBehavior = (YCDInitiateReturnReturnMethodPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnPickupDeliveryPage) {
					YCDInitiateReturnPickupDeliveryPage wizardPage = (YCDInitiateReturnPickupDeliveryPage) page;
					YCDInitiateReturnPickupDeliveryPageBehavior pageBehavior = (YCDInitiateReturnPickupDeliveryPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
					YCDInitiateReturnPaymentDetailsPage wizardPage = (YCDInitiateReturnPaymentDetailsPage) page;
					YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior = (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if (page instanceof YCDInitiateReturnReturnNotCreatedPage) {
					YCDInitiateReturnReturnNotCreatedPage wizardPage = (YCDInitiateReturnReturnNotCreatedPage) page;
					YCDInitiateReturnReturnNotCreatedPageBehavior pageBehavior = (YCDInitiateReturnReturnNotCreatedPageBehavior) wizardPage
							.getWizardPageBehavior();
					pageBehavior.closeTaskAction();
				} else if ((Object) page instanceof YCDAddLineItemDetailsPage ) {
					YCDAddLineItemDetailsPage wizardPage = (YCDAddLineItemDetailsPage) (Object) page;
					YCDAddLineItemDetailsPageBehavior pageBehavior = wizardPage.getPageBehavior();
					// Add-line pages shown inside this wizard use getPageBehavior, which needs no
					// cast. They close through closeTaskFromInitiateReturn rather than
					// closeTaskAction.
					pageBehavior.closeTaskFromInitiateReturn();
				}else if ((Object) page instanceof YCDAddLineAccessoriesPage) {
					YCDAddLineAccessoriesPage wizardPage = (YCDAddLineAccessoriesPage) (Object) page;
					YCDAddLineAccessoriesPageBehavior pageBehavior = wizardPage.getPageBehavior();
					pageBehavior.closeTaskFromInitiateReturn();
				}
			}
		}
		// Close clicked from the return order summary wizard.
		else if (comp instanceof YCDReturnOrderSummaryWizard) {
			// Close in the return order summary wizard runs no dirty check. Both recognised pages
			// end the task through genericCloseTask, and any other page is ignored.
			Composite page = ((YCDReturnOrderSummaryWizard) comp).getCurrentPage();
			if(page instanceof YCDReturnOrderSummaryPage){
				YCDReturnOrderSummaryPage wizardPage = (YCDReturnOrderSummaryPage) page;
				YCDReturnOrderSummaryPageBehavior behavior = wizardPage.getBehavior();
				behavior.genericCloseTask();
			}
			else if(page instanceof YCDReturnSummaryIncompatibleScreen){
				YCDReturnSummaryIncompatibleScreen wizardPage = (YCDReturnSummaryIncompatibleScreen) page;
				YCDReturnSummaryIncompatibleScreenBehavior behavior = wizardPage.getBehavior();
				behavior.genericCloseTask();
			}
				
		}
	}
}
