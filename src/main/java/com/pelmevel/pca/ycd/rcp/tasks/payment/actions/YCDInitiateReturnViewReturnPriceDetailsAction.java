/*
 * Opens the return order's payment details from the payment page that is current in a wizard on
 * the desktop. execute resolves the desktop page to one of three wizard cases and reads that
 * wizard's current page. It then calls openReturnOrderPaymentDetails on the behavior belonging to
 * the page type it finds. The add-new-payment-method wizard accepts the initiate-return and
 * store-return pages. The general wizard also accepts the return-and-exchange page and the payment
 * collection details page. The wrong-item wizard accepts only the initiate-return page. Anything
 * else, including a null page, leaves the screen unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnViewReturnPriceDetailsAction extends YRCAction {

    public void execute(IAction action) {
        Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
        // Tested first so that this wizard type is handled by its own, shorter list of pages
        // instead of the general YRCWizard list below.
        if (comp instanceof YCDAddNewPaymentMethodWizard) {
            Composite page = ((YCDAddNewPaymentMethodWizard) comp).getCurrentPage();
            if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
                YCDInitiateReturnPaymentDetailsPage wizardPage =
                    (YCDInitiateReturnPaymentDetailsPage) page;
                YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior =
                    (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                // Each page exposes its behavior through getWizardPageBehavior, and the result is
                // cast to the behavior class paired with that page; the cast relies on that
                // pairing holding.
                pageBehavior.openReturnOrderPaymentDetails();
            }
            else if (page instanceof YCDCreateStoreReturnPaymentDetailsPage) {
               
                YCDCreateStoreReturnPaymentDetailsPage wizardPage =
                    (YCDCreateStoreReturnPaymentDetailsPage) page;
                YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior =
                    (YCDCreateStoreReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openReturnOrderPaymentDetails();
            }
        } else if (comp instanceof YRCWizard) {
            Composite page = ((YRCWizard) comp).getCurrentPage();
            if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
                YCDInitiateReturnPaymentDetailsPage wizardPage =
                    (YCDInitiateReturnPaymentDetailsPage) page;
                YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior =
                    (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openReturnOrderPaymentDetails();
            }
            else if (page instanceof YCDCreateStoreReturnPaymentDetailsPage) {
                 YCDCreateStoreReturnPaymentDetailsPage wizardPage =
                     (YCDCreateStoreReturnPaymentDetailsPage) page;
                 YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior =
                     (YCDCreateStoreReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                 pageBehavior.openReturnOrderPaymentDetails();
            }
            else if (page instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
                YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage =
                    (YCDCreateStoreReturnAndExchangePaymentDetailsPage) page;
                YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openReturnOrderPaymentDetails();
            } else if (page instanceof YCDPaymentCollectionDetailsWizardPage) {
                YCDPaymentCollectionDetailsWizardPage wizardPage =
                    (YCDPaymentCollectionDetailsWizardPage) page;
                wizardPage.getPageBehavior().openReturnOrderPaymentDetails();
            } 
        } else if(comp instanceof YCDWrongItemWizard){
            Composite page = ((YRCWizard) comp).getCurrentPage();
            if (page instanceof YCDInitiateReturnPaymentDetailsPage) {
                YCDInitiateReturnPaymentDetailsPage wizardPage =
                    (YCDInitiateReturnPaymentDetailsPage) page;
                YCDInitiateReturnPaymentDetailsPageBehavior pageBehavior =
                    (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
                pageBehavior.openReturnOrderPaymentDetails();
            }
        }
    }

    /**
     * Both checks always return false, so the action performs no validation before opening the
     * details.
     */
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
