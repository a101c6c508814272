package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is an action listener for the add coupon action
 * on the confirm payment page of the current wizard. 
 * 
 */
public class YCDPaymentAddCouponAction extends YRCAction {

    

    /**
     * This method asks the confirm payment page of the current wizard 
     * to add a coupon.
     * 
     * {@inheritDoc}
     */
    public void execute(IAction action) {
        Composite currentPage = (Composite) YRCDesktopUI.getCurrentPage();
        // The specific wizard type is tested before YRCWizard so that it matches first. Both
        // branches accept only the confirm payment page.
        if(currentPage instanceof YCDAddNewPaymentMethodWizard){
            Composite currentWizardPage = ((YCDAddNewPaymentMethodWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDConfirmPayment) {
                YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
                // Coupon entry is delegated to the page. This action neither validates nor saves.
                wizardPage.addCoupon();
            }
        } else if(currentPage instanceof YRCWizard){
            Composite currentWizardPage = ((YRCWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDConfirmPayment) {
            	YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
                wizardPage.addCoupon();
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
