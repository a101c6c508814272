/*
 * Action bound to the add/modify charges link. It looks up the page on screen and forwards to the
 * page behaviour only when the screen is a wizard whose current page is YCDConfirmPayment; on any
 * other page it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add/modify charges link of the confirm payment page: runs addModifyChargesAction() of its behavior.
 */
public class YCDAddModifyChargesAction extends YRCAction {

    public void execute(IAction action) {
        Composite currentPage = (Composite) YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof YRCWizard){
            Composite currentWizardPage = ((YRCWizard)currentPage).getCurrentPage();
            if(currentWizardPage instanceof YCDConfirmPayment) {
                ((YCDConfirmPayment) currentWizardPage).getPageBehavior().addModifyChargesAction();
            }
        }
    }

    /**
     * Always false; the action makes no modification check of its own.
     */
    protected boolean checkForModifications() {
        return false;
    }

    protected boolean checkForErrors() {
        return false;
    }

}
