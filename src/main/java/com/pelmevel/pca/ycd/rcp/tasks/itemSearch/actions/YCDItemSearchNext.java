/*
 * Runs the search from the item search screen: execute calls searchForActionClass on the behavior
 * of the current YCDItemSearchPage. The same two-level lookup, desktop page then wizard page,
 * gates all three methods. When the lookup fails, execute does nothing and both checks fall back
 * to YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Next Action - Used in Item Search task
 * 
 *
 */
public class YCDItemSearchNext extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext";

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().searchForActionClass();
			}
		}
	}

	/**
	 * On the search page no modification check is made; elsewhere the inherited check decides.
	 */
	@Override
	protected boolean checkForModifications() {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				return false;
			}
		}

		return super.checkForModifications();
	}

	/**
	 * On the search page the result comes from the page behavior's checkErrors, so the validation
	 * rules live there rather than in this action.
	 */
	@Override
	protected boolean checkForErrors() {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage wizardPage = (YCDItemSearchPage) currentWizardPage;
				YCDItemSearchPageBehavior pageBehavior = wizardPage.getBehavior();
				return pageBehavior.checkErrors();
			}
		}

		return super.checkForErrors();
	}

}
