/*
 * Opens order details from the return search page. execute calls openOrder on the page behavior
 * only when the desktop shows a YCDReturnSearchWizard whose current page is a YCDReturnSearch, and
 * it does nothing on any other page. The check overrides run the same two-level lookup and answer
 * false for that search page, otherwise falling back to the checks from YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnSearchViewOrderDetailsAction extends YRCAction {

	public YCDReturnSearchViewOrderDetailsAction() {
	}

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnSearchWizard) {
			Composite currentWizardPage = ((YCDReturnSearchWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDReturnSearch) {
				YCDReturnSearch wizardPage = (YCDReturnSearch) currentWizardPage;
				YCDReturnSearchBehavior pageBehavior = wizardPage
						.getBehavior();
				// Which order is opened is left to the behavior, since this action passes it no
				// order data.
				pageBehavior.openOrder();
			}
		}
	}

	/*
	 * Skips the modification check when the current wizard page is the
	 * Return Order Search page.
	 */
	@Override
	protected boolean checkForModifications() {
		// The current page is read afresh here rather than shared with execute, so the answer
		// follows whatever page the desktop shows when the check runs.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnSearchWizard) {
			Composite currentWizardPage = ((YCDReturnSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDReturnSearch) {
				return false;
			}
		}
		return super.checkForModifications();
	}

	/*
	 * Skips the error check when the current wizard page is the Return
	 * Order Search page.
	 */
	@Override
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnSearchWizard) {
			Composite currentWizardPage = ((YCDReturnSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDReturnSearch) {
				return false;
			}
		}
		return super.checkForErrors();
	}
}
