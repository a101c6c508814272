/*
 * Sends a back request from the current payment wizard page to that page's behavior. execute reads
 * the desktop page and picks the add-new-payment-method wizard or, failing that, any YRCWizard. It
 * then matches the wizard's current page against the page types that branch knows. Most pages get
 * back. In the add-new-payment-method wizard, the coupon entry page gets confirm, the
 * return-exchange page gets handlePrevious and the confirm payment page gets previousButtonAction.
 * Pages not listed for a branch, and a null desktop page, leave the wizard where it is.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is an action listener for the back action 
 * on the payment pages of the current wizard. 
 * 
 */
public class YCDPaymentMethodBackAction extends YRCAction {

    /**
     * This method hands the back action to the behavior of the 
     * current payment wizard page.
     * 
     * {@inheritDoc}
     */
    public void execute(IAction action) {
        Composite currentPage = (Composite) YRCDesktopUI.getCurrentPage();
        // Tested before the general YRCWizard branch. Only this branch handles the return-exchange
        // and confirm payment pages, so in any other wizard those pages ignore the back action.
        if(currentPage instanceof YCDAddNewPaymentMethodWizard){
            Composite currentWizardPage = ((YCDAddNewPaymentMethodWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDAddPaymentMethod) {
                YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
                wizardPage.getPageBehavior().back();
            }
            else if(currentWizardPage instanceof YCDAddBillToAddressforCreditCard) {
            	YCDAddBillToAddressforCreditCard wizardPage = (YCDAddBillToAddressforCreditCard) currentWizardPage;
                wizardPage.getPageBehavior().back();
            }
            else if(currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
            	YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
                // Here back on the coupon entry page goes through confirm, while the general
                // wizard branch below calls back on the same page's behavior.
                wizardPage.getPageBehavior().confirm();
            } else if (currentWizardPage instanceof YCDReturnExchangePaymentWizardPage) {
            	YCDReturnExchangePaymentWizardPage wizardPage = (YCDReturnExchangePaymentWizardPage) currentWizardPage;
            	// This page exposes its behavior through getBehavior rather than getPageBehavior,
            	// and its step backward is named handlePrevious.
            	wizardPage.getBehavior().handlePrevious();
            }
            else if(currentWizardPage instanceof YCDConfirmPayment){
            	YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
            	// The confirm payment page steps back through previousButtonAction on its
            	// behavior.
            	wizardPage.getPageBehavior().previousButtonAction();
            }
        } else if(currentPage instanceof YRCWizard){
            Composite currentWizardPage = ((YRCWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDAddPaymentMethod) {
                YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
                wizardPage.getPageBehavior().back();
            }
            else if(currentWizardPage instanceof YCDAddBillToAddressforCreditCard) {
            	YCDAddBillToAddressforCreditCard wizardPage = (YCDAddBillToAddressforCreditCard) currentWizardPage;
                wizardPage.getPageBehavior().back();
            }
            else if(currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
            	YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
                wizardPage.getPageBehavior().back();
            }
        }
    }

    protected boolean checkForModifications() {
        // this action doesn't care if the wizard has changes or not
        return false;

    }

    protected boolean checkForErrors() {
        // this action doesn't care if the wizard has errors or not
        return false;

    }
}
