package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This action is invoked on the click of the confirm button on the Initiate Return wizard.
 *
 */
@SuppressWarnings("unused")
public class YCDInitiateReturnConfirmAction extends YRCAction {
	/**
	 * This method is overriden so that no modification check is done before the action runs.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * This method is overriden so that no error check is done before the action runs.
	 */
	protected boolean checkForErrors() {
		// Skipping the error check leaves validation to the confirm handler on the payment details
		// page.
		return false;
	}

	/**
	 * This method is invoked when this action is triggered, i.e. on the click of the confirm button on
	 * the Initiate Return wizard.
	 */
	public void execute(IAction action) {
		// Locate the page on which this action was clicked.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			// Get the currently active page.
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();

			// Confirm acts only on the payment details page; on any other page the click does
			// nothing.
			if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
				// Get the page behavior.
				YCDInitiateReturnPaymentDetailsPage wizardPage = (YCDInitiateReturnPaymentDetailsPage) page;
				YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior = (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage
						.getWizardPageBehavior();

				// Invoke the action to confirm the return.
				pageBehavior.confirmPageAction();
			}
		}
	}
}
