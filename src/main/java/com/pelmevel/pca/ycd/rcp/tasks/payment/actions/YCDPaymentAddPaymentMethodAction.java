package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is an action listener for the add new payment method action 
 * on the payment pages of the current wizard. 
 * 
 */
public class YCDPaymentAddPaymentMethodAction extends YRCAction {

    /**
     * This method asks the current payment methods or confirm payment page 
     * of the wizard to add a payment.
     * 
     * {@inheritDoc}
     */
    public void execute(IAction action) {
        Composite currentPage =  (Composite) YRCDesktopUI.getCurrentPage();
        // Inside YCDAddNewPaymentMethodWizard only the payment methods page can add a payment. Its
        // confirm payment page is ignored here, unlike in other wizards.
        if(currentPage instanceof YCDAddNewPaymentMethodWizard){
            Composite currentWizardPage = ((YCDAddNewPaymentMethodWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDPaymentMethods) {
                YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
                wizardPage.addPayment();
            }
        } else if(currentPage instanceof YRCWizard){
            Composite currentWizardPage = ((YRCWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDPaymentMethods) {
                YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
                wizardPage.addPayment();
            } else if(currentWizardPage instanceof YCDConfirmPayment) {
                YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
                wizardPage.addPayment();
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
