/*
 * Sends the search button of the quote search wizard to performSearch on the search and list
 * page's behaviour. It first checks that the desktop shows the quote search wizard and that its
 * current page is that page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages.YCDQuoteSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards.YCDQuoteSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Search button of the quote search page: runs performSearch() of its behavior.
 */
public class YCDQuoteSearchAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Otherwise the action ends without calling anything.
		if (comp instanceof YCDQuoteSearchWizard) {
			Composite page = ((YCDQuoteSearchWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteSearchandList) {
				((YCDQuoteSearchandList) page).getBehavior().performSearch();
			}
		}
	}

	/**
	 * Both checks return false regardless of the page's contents.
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
