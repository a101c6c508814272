package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This action is invoked on the click of the next button on the Initiate Return wizard.
 *
 */
@SuppressWarnings("unused")
public class YCDInitiateReturnNextAction extends YRCAction {
	/**
	 * This method is overriden so that no modification check is done before the action runs.
	 */
	
	
	protected boolean checkForModifications() {
		// Returning false lets next run without the framework's unsaved-changes prompt.
		return false;
	}

	/**
	 * This method is overriden so that no error check is done before the action runs.
	 */
	protected boolean checkForErrors() {
		// Skipping the error check leaves validation to each page behavior's next handler.
		return false;
	}

	/**
	 * This method is invoked when this action is triggered, i.e. on the click of the next button on
	 * the Initiate Return wizard.
	 */
	public void execute(IAction action) {
		// Get the handle to the current composite - is of type YCDInitiateReturnWizard.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			// Get the handle to the currently active page.
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			// The branches are exclusive: exactly one page behavior receives the next action, or
			// none if the page type has no branch.
			if (page instanceof YCDInitiateReturnQuantitySelectionPage) {
				// Get the handle to the page behavior.
				YCDInitiateReturnQuantitySelectionPage wizardPage = (YCDInitiateReturnQuantitySelectionPage) page;
				YCDInitiateReturnQuantitySelectionPageBehavior pageBehavior = (YCDInitiateReturnQuantitySelectionPageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.nextPageAction();
			} else if (page instanceof YCDInitiateReturnReasonSelectionPage) {
				// Get the handle to the page behavior.
				YCDInitiateReturnReasonSelectionPage wizardPage = (YCDInitiateReturnReasonSelectionPage) page;
				YCDInitiateReturnReasonSelectionPageBehavior pageBehavior = (YCDInitiateReturnReasonSelectionPageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.nextPageAction();
			} else if (page instanceof YCDInitiateReturnCreateExchangePage) {
				// Get the handle to the page behavior.
				YCDInitiateReturnCreateExchangePage wizardPage = (YCDInitiateReturnCreateExchangePage) page;
				YCDInitiateReturnCreateExchangePageBehavior pageBehavior = (YCDInitiateReturnCreateExchangePageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.nextPageAction();
			} else if (page instanceof YCDInitiateReturnReturnMethodPage) {
				// Get the handle to the return method page behavior.
				YCDInitiateReturnReturnMethodPage wizardPage = (YCDInitiateReturnReturnMethodPage) page;
				YCDInitiateReturnReturnMethodPageBehavior pageBehavior = (YCDInitiateReturnReturnMethodPageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.nextPageAction();
			} else if (page instanceof YCDInitiateReturnPickupDeliveryPage) {
				// Get the handle to the pickup/delivery page behavior.
				YCDInitiateReturnPickupDeliveryPage wizardPage = (YCDInitiateReturnPickupDeliveryPage) page;
				YCDInitiateReturnPickupDeliveryPageBehavior pageBehavior = (YCDInitiateReturnPickupDeliveryPageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.nextPageAction();
			} else if ((Object) page instanceof YCDAddLineItemDetailsPage ) {
				YCDAddLineItemDetailsPage wizardPage = (YCDAddLineItemDetailsPage) (Object) page;
				YCDAddLineItemDetailsPageBehavior pageBehavior = wizardPage.getPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.handleNextButtonSelected();
			} else if ((Object) page instanceof YCDAddLineAccessoriesPage) {
				YCDAddLineAccessoriesPage wizardPage = (YCDAddLineAccessoriesPage) (Object) page;
				YCDAddLineAccessoriesPageBehavior pageBehavior = wizardPage.getPageBehavior();
				// Invoke action on the page behavior.
				pageBehavior.handleNextButtonSelected();
			}
			
			// This check stands outside the else-if chain, so it runs after the chain and
			// independently of it.
			if ((Object) page instanceof YCDOrderEntryAddItemPage) {
				// Build the target model for the order lines and call the update API.
				YCDOrderEntryAddItemPage wizardPage = (YCDOrderEntryAddItemPage) (Object) page;
				// The order lines are saved through the update API when leaving this page;
				// skipping this step would leave the added items unsaved.
				wizardPage.getTargetModelforOrderLinesAndCallUpdateApi();

			}
		}
	}
}
