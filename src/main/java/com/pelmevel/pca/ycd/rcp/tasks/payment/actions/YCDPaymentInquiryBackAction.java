/*
 * Returns from the payment collection details page to the order summary when the payment inquiry
 * wizard is on that page, by calling backToOrderSummary on the page's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentCollectionDetailsWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPaymentInquiryBackAction extends YRCAction {

    public void execute(IAction action) {
        Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
        
        // Any non-null desktop page is cast to YCDPaymentInquiryWizard, so this action expects to
        // run only while that wizard is showing. A null page does nothing.
        if (comp != null) {
            Composite paymentInquiryPage = ((YCDPaymentInquiryWizard) comp).getCurrentPage();
            if (paymentInquiryPage != null 
                && paymentInquiryPage instanceof YCDPaymentCollectionDetailsWizardPage) {
                YCDPaymentCollectionDetailsWizardPage page =
                    (YCDPaymentCollectionDetailsWizardPage) paymentInquiryPage;
                YCDPaymentCollectionDetailsWizardPageBehavior pageBehavior = page.getPageBehavior();
                pageBehavior.backToOrderSummary();
            }
        }
    }
    
    /**
     * Both checks return false for every call.
     */
    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
