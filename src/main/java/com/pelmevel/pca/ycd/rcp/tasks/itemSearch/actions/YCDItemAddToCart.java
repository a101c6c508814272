/*
 * Triggers add-to-cart from the item search screen: execute finds the desktop's current page and
 * calls addItemToCart on that page's behavior. It does so only when that page is a
 * YCDItemSearchWizard showing a YCDItemSearchPage; in any other state it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Add to Cart Action - Used in Item Search task.
 *
 */
public class YCDItemAddToCart extends YRCAction {

	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart";

	@Override
	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().addItemToCart();
			}
		}
	}

	/**
	 * Both checks return false unconditionally, whatever page is showing.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
