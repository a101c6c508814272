/*
 * Routes an add-payment-method request to whichever payment confirmation screen is current.
 * execute first resolves the page: inside a YRCWizard it takes the wizard's current page,
 * otherwise it uses the desktop page itself when that is an IYRCComposite. It then tests the page
 * against six types in turn and calls the matching add-payment entry point. Depending on the type,
 * that entry point is reached through the confirmation panel's behavior directly, through a page's
 * confirmation panel, or through a page's own method.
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

public class YCDPaymentConfirmationPanelPaymentMethodAction extends YRCAction {
	/**
	 * Holds the class's fully qualified name as the action's identifier.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction";

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;

		// The wizard's current page is cast to IYRCComposite, so it must implement that interface.
		// If neither test matches, currentPage stays null and no branch below runs.
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		}
		else if (comp instanceof IYRCComposite) {
			currentPage = ((IYRCComposite) comp);
		}

		if (currentPage instanceof YCDConfirmPayment) {
			((YCDConfirmPayment) currentPage).getPnlConfirmation().getBehavior().addPaymentMethodAction();
		}
		else if (currentPage instanceof YCDPaymentConfirmationPanel) {
			((YCDPaymentConfirmationPanel) currentPage).getBehavior().
			addPaymentMethodAction();
		}
		else if (currentPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {
			((YCDCreateStoreReturnPaymentDetailsPage) currentPage).getPnlConfirmation().
			  getBehavior().addPaymentMethodAction();
		}
		else if (currentPage instanceof YCDReturnExchangePaymentWizardPage) {
			((YCDReturnExchangePaymentWizardPage) currentPage).getBehavior().
			addPaymentMethodAction();
		}else if (currentPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
            YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) currentPage;
            wizardPage.addPayment();
        }else if(currentPage instanceof YCDQuotePaymentCollectionWizardPage ){
        	((YCDQuotePaymentCollectionWizardPage)currentPage).getBehavior().getPnlConfirmation().getBehavior().addPaymentMethodAction();
        }
	}

}
