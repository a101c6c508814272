package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action is used to handle the open operation of the Order Creation details of
 * the Exchange Order.
 * 
 * 
 * 
 */

public class YCDReturnExchangeWizardExchangeSummaryLinkAction extends
		YRCAction {
	public void dispose() {

	}

	/**
	 * Initialize method for the user defined action. Nothing to initialize.
	 * 
	 * @param window
	 *            IWorkbenchWindow
	 */
	public void init(IWorkbenchWindow window) {

	}

	/**
	 * Does nothing unless the inquiry wizard is current and is showing the details page.
	 */
	public void execute(IAction action) {
		/**
		 * Get the currently displayed page.
		 */
		Composite comp = YRCDesktopUI.getCurrentPage();
		/**
		 * Check if the current level wizard is running.
		 */
		if (comp instanceof YCDReturnExchangeInquiryWizard) {
			/**
			 * Get the current wizard page of the wizard.
			 */
			Composite page = ((YCDReturnExchangeInquiryWizard) comp).getCurrentPage();

			/**
			 * Check if the current page is YCDReturnExchangeDetailsWizardPage.
			 */
			if (page instanceof YCDReturnExchangeDetailsWizardPage) {
				YCDReturnExchangeDetailsWizardPage wizardPage = (YCDReturnExchangeDetailsWizardPage) page;
				// Uses getBehavior rather than the cast from getWizardPageBehavior that the other
				// overrides use.
				YCDReturnExchangeDetailsWizardPageBehavior behavior = wizardPage
						.getBehavior();
				behavior.openExchangeOrderPaymentDetails();
			}
		}
	}

	/**
	 * Overridden to ensure that there will be no message showing up when a
	 * user opens the exchange summary from the return/exchange details page.
	 */
	@Override
	protected boolean checkForModifications() {
		// Only the inquiry wizard is checked here, while checkForErrors checks the price match
		// wizard.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnExchangeInquiryWizard) {
			YCDReturnExchangeInquiryWizard wizard = (YCDReturnExchangeInquiryWizard) currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDReturnExchangeDetailsWizardPage) {
				return false;
			}
		}

		return super.checkForModifications();
	}

	/**
	 * Runs the error check of the return/exchange details page when it is shown
	 * in the price match wizard, then returns the default error check result.
	 */
	@Override
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDPriceMatchWizard) {
			YCDPriceMatchWizard wizard = (YCDPriceMatchWizard) currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDReturnExchangeDetailsWizardPage) {
				YCDReturnExchangeDetailsWizardPage wizardPage = (YCDReturnExchangeDetailsWizardPage) currentWizardPage;
				YCDReturnExchangeDetailsWizardPageBehavior behavior = (YCDReturnExchangeDetailsWizardPageBehavior) wizardPage
						.getWizardPageBehavior();
				// The result of checkErrors is ignored; the default check decides the return
				// value.
				behavior.checkErrors();
			}
		}

		return super.checkForErrors();
	}
}
