/*
 * Action that routes the add coupon button to whichever payment screen is on display. It first
 * resolves one IYRCComposite: a wizard's current page, or the desktop page itself when that is a
 * plain composite screen. It then tests that page against six page types in a fixed order and
 * forwards to the first match. If none match, including when no page was resolved, nothing
 * happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuotePaymentCollectionWizardPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add coupon button of the payment confirmation panel: runs addCouponAction() for the panel of the current page.
 */
public class YCDPaymentConfirmationPanelAddCouponAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		// Stays null when the desktop page is neither a wizard nor an IYRCComposite; every
		// instanceof test below is then false.
		IYRCComposite currentPage = null;

		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		}
		else if (comp instanceof IYRCComposite) {
			currentPage = ((IYRCComposite) comp);
		}

		// The panel itself and the return/exchange page answer through their own behaviour. The
		// confirm payment, store return payment and quote pages go through their confirmation
		// panel's behaviour. The store return-and-exchange page handles it with its own addCoupon.
		if (currentPage instanceof YCDConfirmPayment) {
			((YCDConfirmPayment) currentPage).getPnlConfirmation().getBehavior().addCouponAction();
		}
		else if (currentPage instanceof YCDPaymentConfirmationPanel) {
			((YCDPaymentConfirmationPanel) currentPage).getBehavior().
			addCouponAction();
		}
		else if (currentPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {
			((YCDCreateStoreReturnPaymentDetailsPage) currentPage).getPnlConfirmation().
			  getBehavior().addCouponAction();
		}
		else if (currentPage instanceof YCDReturnExchangePaymentWizardPage) {
			((YCDReturnExchangePaymentWizardPage) currentPage).getBehavior().
			addCouponAction();
		}else if (currentPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
            ((YCDCreateStoreReturnAndExchangePaymentDetailsPage) currentPage).addCoupon();
        }else if(currentPage instanceof YCDQuotePaymentCollectionWizardPage ){
        	((YCDQuotePaymentCollectionWizardPage)currentPage).getBehavior().getPnlConfirmation().getBehavior().addCouponAction();
        }
	}

}
