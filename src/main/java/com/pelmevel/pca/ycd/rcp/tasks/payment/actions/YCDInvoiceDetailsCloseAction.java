/*
 * Closes the invoice details screen when it is the page currently shown on the desktop, by calling
 * close on that screen's behavior. For a null page or any other page type the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetails;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetailsBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDInvoiceDetailsCloseAction extends YRCAction {

    public void execute(IAction action) {
        
        Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
        
        if (comp != null) {
            Composite invoiceDetails = comp;
            if (invoiceDetails != null
               && (invoiceDetails instanceof YCDInvoiceDetails)) {
                YCDInvoiceDetails page = (YCDInvoiceDetails) invoiceDetails;
                // getPageBehavior returns the behavior already typed as YCDInvoiceDetailsBehavior,
                // so close is called without a cast.
                YCDInvoiceDetailsBehavior pageBehavior = page.getPageBehavior();
                pageBehavior.close();
            }
        }
    }

    protected boolean checkForErrors() {
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }

}
