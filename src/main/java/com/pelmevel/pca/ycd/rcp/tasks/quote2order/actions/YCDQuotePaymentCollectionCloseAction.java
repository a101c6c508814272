/*
 * Closes the quote payment collection page: execute takes the desktop page and, when it is a
 * YCDQuote2OrderWizard showing a YCDQuotePaymentCollectionWizardPage, calls closeAction on that
 * page's behaviour. Unlike this wizard's cancel action it asks no dirty check first; other pages
 * are ignored, and both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuotePaymentCollectionWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the quote payment collection page: runs closeAction() of its behavior.
 */
public class YCDQuotePaymentCollectionCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuote2OrderWizard) {
			Composite page = ((YCDQuote2OrderWizard) comp).getCurrentPage();
			if (page instanceof YCDQuotePaymentCollectionWizardPage) {
				((YCDQuotePaymentCollectionWizardPage) page).getBehavior().closeAction();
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
