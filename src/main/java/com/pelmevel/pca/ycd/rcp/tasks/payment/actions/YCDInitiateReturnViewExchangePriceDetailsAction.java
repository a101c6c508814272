/*
 * Opens the exchange order's payment details from whichever payment wizard page is showing on the
 * desktop. execute reads the desktop's current page and narrows it to a wizard. It then narrows to
 * that wizard's current page and hands the request to the page's behavior object. Two page types
 * are handled, one per wizard kind, and any other combination does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnViewExchangePriceDetailsAction extends YRCAction {

    public void execute(IAction action) {
        Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
        // The add-new-payment-method wizard is tested before the general YRCWizard case, so it
        // only serves the initiate-return payment details page. A null current page fails every
        // instanceof test, and the action returns without effect.
        if (comp instanceof YCDAddNewPaymentMethodWizard) {
            Composite page = ((YCDAddNewPaymentMethodWizard) comp).getCurrentPage();
            if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
                YCDInitiateReturnPaymentDetailsPage wizardPage =
                    (YCDInitiateReturnPaymentDetailsPage) page;
                YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior =
                    (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openExchangeOrderPaymentDetails();
            }
        } else if (comp instanceof YRCWizard) {
            Composite page = ((YRCWizard) comp).getCurrentPage();
            if (page instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
                YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage =
                    (YCDCreateStoreReturnAndExchangePaymentDetailsPage) page;
                YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior pageBehavior =
                    (YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openExchangeOrderPaymentDetails();
            }
        }
    }

    /**
     * Both checks return false whatever the page state, and execute does no validation of its own
     * before opening the details.
     */
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
