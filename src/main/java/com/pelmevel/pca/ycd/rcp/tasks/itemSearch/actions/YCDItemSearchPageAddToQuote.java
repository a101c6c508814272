/*
 * Add to quote action for the item search wizard. When the desktop page is YCDItemSearchWizard and
 * its current page is YCDItemSearchPage, it runs that page behaviour's addToQuote; any other state
 * makes the action a no-op.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs addToQuote() of the item search page behavior.
 */
public class YCDItemSearchPageAddToQuote extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().addToQuote();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Neither check is made by this action itself.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
