/*
 * Sends the opportunity link on the quote management wizard to the page's behaviour. execute takes
 * the desktop's current page and requires it to be the quote wizard. It then takes that wizard's
 * current page, requires a quote wizard page and calls openOpportunity on its behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opportunity name link of the quote management page: runs openOpportunity() of its behavior.
 */
public class YCDQuoteSummaryOpenOpportunity extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other page on the desktop makes the action do nothing, with no message.
		if (comp instanceof YCDQuoteWizard) {
			Composite page = ((YCDQuoteWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteWizardPage) {
				((YCDQuoteWizardPage) page).getBehavior().openOpportunity();
			}
		}
	}

	/**
	 * Answers false without looking at the page; checkForModifications below does the same.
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
