/*
 * Cancels the quote to order customer page once the wizard allows it: execute narrows the desktop
 * page to YCDQuote2OrderWizard and asks its behaviour's checkDirtyBeforeClose. It runs
 * cancelAction on the current page's behaviour only when that check returns true and the page is a
 * YCDQuote2OrderCustomerWizardPage. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuote2OrderCustomerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel button of the quote to order customer page: runs cancelAction() of its behavior once the wizard allows closing.
 */
public class YCDQuote2OrderCancelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuote2OrderWizard) {
			Composite page = ((YCDQuote2OrderWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDQuote2OrderWizard) comp).getWizardBehavior();
			// Since the dirty check comes first in the &&, it runs even on other pages of this
			// wizard.
			if (wizardBehavior.checkDirtyBeforeClose() && page instanceof YCDQuote2OrderCustomerWizardPage) {
				((YCDQuote2OrderCustomerWizardPage) page).getBehavior().cancelAction();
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
