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
 * Action is used to handle 'Back' operation on the Wizard on 'Return/Exchange
 * Order' screen. The action is called when a user hits the 'Back' button in the
 * Wizard. It ensures that the user does not get the message about the Save when
 * he chooses to move to the previous screen. This action calls the
 * backButtonAction method of the return/exchange details wizard page behavior.
 * 
 */

public class YCDReturnExchangeWizardBackAction extends YRCAction {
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
				// The behavior is cast from the generic wizard page behavior, so the page must
				// keep returning a YCDReturnExchangeDetailsWizardPageBehavior.
				YCDReturnExchangeDetailsWizardPageBehavior behavior = (YCDReturnExchangeDetailsWizardPageBehavior) wizardPage
						.getWizardPageBehavior();
				behavior.backButtonAction();

			}
		}
	}

	/**
	 * Overridden to ensure that there will be no message showing up when a
	 * user presses the Back button on the return/exchange details page.
	 */
	@Override
	protected boolean checkForModifications() {
		// Only the inquiry wizard is checked here, while checkForErrors checks the price match
		// wizard, so the two overrides apply to different wizards.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnExchangeInquiryWizard) {
			YCDReturnExchangeInquiryWizard wizard = (YCDReturnExchangeInquiryWizard) currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDReturnExchangeDetailsWizardPage) {
				return false;
			}
		}

		// Any other page falls back to the default modification check and may show the save
		// prompt.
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
				// The result of checkErrors is not used; the returned value comes only from the
				// default check.
				behavior.checkErrors();
			}
		}

		return super.checkForErrors();
	}
}
