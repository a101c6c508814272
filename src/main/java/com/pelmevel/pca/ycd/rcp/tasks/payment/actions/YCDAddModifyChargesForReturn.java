/*
 * Same dispatch as the exchange charges action, but for the return order:
 * addModifyChargesForReturn is called on the page behaviour only when the desktop shows a wizard
 * whose current page is YCDReturnExchangePaymentWizardPage; otherwise nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add/modify charges button for the return order on the return/exchange payment page: runs addModifyChargesForReturn() of its behavior.
 */
public class YCDAddModifyChargesForReturn extends YRCAction {

    public void execute(IAction action) {
        Composite currentPage = (Composite) YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof YRCWizard){
            Composite currentWizardPage = ((YRCWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDReturnExchangePaymentWizardPage) {
                ((YCDReturnExchangePaymentWizardPage) currentWizardPage).getBehavior().addModifyChargesForReturn();
            }
        }
    }

    /**
     * Both checks answer false unconditionally, so this action adds no modification or error check
     * of its own.
     */
    protected boolean checkForModifications() {
        return false;
    }

    protected boolean checkForErrors() {
        return false;
    }

}
