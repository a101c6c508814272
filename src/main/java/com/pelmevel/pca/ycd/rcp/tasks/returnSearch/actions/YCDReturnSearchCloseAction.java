/*
 * Close action for the return search screen. execute looks up the desktop's current page and acts
 * only when it is a YCDReturnSearchWizard showing a YCDReturnSearch page. It then asks that page's
 * behavior whether it is in lookup mode: in lookup mode the behavior closes itself, and otherwise
 * the return search editor is closed by its ID. Both check overrides walk the same two levels of
 * current page and answer false for the search page, leaving every other page to the checks
 * inherited from YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnSearchCloseAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchCloseAction"; //$NON-NLS-1$

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDReturnSearchWizard) {
			Composite currentWizardPage = ((YCDReturnSearchWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDReturnSearch) {
				YCDReturnSearch wizardPage = (YCDReturnSearch) currentWizardPage;
				YCDReturnSearchBehavior pageBehavior = wizardPage
						.getBehavior();
				// In lookup mode closing is handed to the page behavior; any other mode closes the
				// editor registered under the return search editor ID. On a different page neither
				// step runs.
				if (pageBehavior.isLookupMode())
					pageBehavior.close();
				else
					YRCPlatformUI.closeEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnSearchEditor",
							false);
			}
		}
	}

	/*
	 * Skips the modification check when the current wizard page is the
	 * Return Order Search page.
	 */
	@Override
	protected boolean checkForModifications() {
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
