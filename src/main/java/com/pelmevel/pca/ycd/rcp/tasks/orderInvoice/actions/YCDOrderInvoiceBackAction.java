/*
 * Returns from the invoice list to the order summary. execute takes the desktop's current page as
 * the invoice wizard, and when that wizard's inner page is a YCDOrderInvoice, asks the page's
 * behavior to go back.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages.YCDOrderInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages.YCDOrderInvoiceBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards.YCDOrderInvoiceWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderInvoiceBackAction extends YRCAction{

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// A null desktop page makes the action do nothing; otherwise the page is cast straight to
		// the invoice wizard.
		if(comp != null) {
			 Composite orderInvoicePage =((YCDOrderInvoiceWizard) comp).getCurrentPage();
			if (orderInvoicePage!=null && orderInvoicePage instanceof YCDOrderInvoice) {
				YCDOrderInvoice page = (YCDOrderInvoice) orderInvoicePage;
				YCDOrderInvoiceBehavior pageBehavior =  page.getPageBehavior();
				pageBehavior.backToOrderSummary();  				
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
