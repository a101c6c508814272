/*
 * Handles a close request by taking the page shown on the desktop and sending it to the close
 * handler of the wizard page it currently displays. For the add-new-payment-method wizard, the
 * wizard behavior's checkDirtyBeforeClose runs first, and the page handler runs only if it returns
 * true. For any other YRCWizard, that check runs only when the wizard is an order entry wizard;
 * otherwise the flag keeps its starting value of true. The handler is picked by the page's type,
 * and a page of none of the listed types gets no call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPaymentBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethodsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPaymentMethodCloseAction extends YRCAction {

	public final static String ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction";

	@SuppressWarnings("deprecation")
	public void execute(IAction action) {

		// Starts as true so that a wizard with no dirty check, meaning any YRCWizard other than
		// order entry, goes straight to the page handlers.
		boolean looseData = true;

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// This test comes before the general YRCWizard branch, so a page of this type is handled
		// here, where the two return pages are also covered.
		if (currentPage instanceof YCDAddNewPaymentMethodWizard) {
			Composite currentWizardPage = ((YCDAddNewPaymentMethodWizard) currentPage).getCurrentPage();

			YCDWizardBehavior wizardBehavior = ((YCDAddNewPaymentMethodWizard) currentPage).getWizardBehavior();
			// A false result skips every page handler below, so the current page is left open.
			looseData = wizardBehavior.checkDirtyBeforeClose();

			if (looseData) {
				// The page types are tested in a fixed order, and the first match wins; an
				// unmatched page type gets no call even when the check passed.
				if (currentWizardPage instanceof YCDConfirmPayment) {
					YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
					YCDConfirmPaymentBehavior confirmPaymentBehavior = (YCDConfirmPaymentBehavior) wizardPage
							.getWizardPageBehavior();
					confirmPaymentBehavior.closePageAction();
				} else if (currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
					YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
					wizardPage.getPageBehavior().closePageAction();

				} else if (currentWizardPage instanceof YCDPaymentMethods) {
					YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
					YCDPaymentMethodsBehavior paymentMethodsBehavior = (YCDPaymentMethodsBehavior) wizardPage
							.getWizardPageBehavior();
					paymentMethodsBehavior.closePageAction();
				}
				else if(currentWizardPage instanceof YCDReturnExchangePaymentWizardPage)
				{
					YCDReturnExchangePaymentWizardPage wizardPage = (YCDReturnExchangePaymentWizardPage) currentWizardPage;
					// Unlike the other branches, this page does not close through closePageAction;
					// its behavior is asked to go back to the return summary instead.
					wizardPage.getBehavior().backToReturnSummary();
				}
				else if (currentWizardPage instanceof YCDInitiateReturnPaymentDetailsPage) {
					YCDInitiateReturnPaymentDetailsPage wizardPage = (YCDInitiateReturnPaymentDetailsPage) currentWizardPage;
					YCDInitiateReturnPaymentDetailsPageBehavior behavior = (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage
							.getWizardPageBehavior();
					// The initiate-return payment details page closes the whole task through
					// closeTaskAction, not only the page.
					behavior.closeTaskAction();
				}

			}
		} else if (currentPage instanceof YRCWizard) {
			Composite currentWizardPage = ((YRCWizard) currentPage).getCurrentPage();
			// Only the order entry wizard is asked about dirty data. For example, another
			// YRCWizard showing YCDPaymentMethods keeps the flag at true, and closePageAction runs
			// without any check.
			if (currentPage instanceof YCDOrderEntryWizard) {
				YCDWizardBehavior wizardBehavior = ((YCDOrderEntryWizard) currentPage).getWizardBehavior();
				looseData = wizardBehavior.checkDirtyBeforeClose();
			}
			if (looseData) {
				if (currentWizardPage instanceof YCDConfirmPayment) {
					YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
					YCDConfirmPaymentBehavior confirmPaymentBehavior = (YCDConfirmPaymentBehavior) wizardPage
							.getWizardPageBehavior();
					confirmPaymentBehavior.closePageAction();
				} else if (currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
					YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
					wizardPage.getPageBehavior().closePageAction();

				} else if (currentWizardPage instanceof YCDPaymentMethods) {
					YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
					YCDPaymentMethodsBehavior paymentMethodsBehavior = (YCDPaymentMethodsBehavior) wizardPage
							.getWizardPageBehavior();
					paymentMethodsBehavior.closePageAction();
				}
			}
		}
	}

	/**
	 * Both hooks report no modifications and no errors for this action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
