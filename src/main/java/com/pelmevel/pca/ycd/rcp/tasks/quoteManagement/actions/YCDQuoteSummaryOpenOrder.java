/*
 * Sends the order number link on the quote management wizard to the page's behaviour. It narrows
 * the desktop's current page to the quote wizard, then that wizard's current page to a quote
 * wizard page, and calls openOrder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Order number link of the quote management page: runs openOrder() of its behavior.
 */
public class YCDQuoteSummaryOpenOrder extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// When either type test fails, nothing is called and no message is shown.
		if (comp instanceof YCDQuoteWizard) {
			Composite page = ((YCDQuoteWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteWizardPage) {
				((YCDQuoteWizardPage) page).getBehavior().openOrder();
			}
		}
	}

	/**
	 * Both checks return false whatever state the page is in.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
