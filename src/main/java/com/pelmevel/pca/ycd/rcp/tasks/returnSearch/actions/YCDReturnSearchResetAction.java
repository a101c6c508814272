/*
 * Reset action for the return search page. execute finds the visible form either as the current
 * page of a YRCWizard or as the desktop page itself when that is an IYRCComposite. It calls
 * resetActionPerformed on the page behavior only when that form is a YCDReturnSearch. The two
 * check overrides answer false whenever a YCDReturnSearchWizard is showing that search page and
 * defer to YRCAction otherwise, so their wizard test is narrower than the YRCWizard test in
 * execute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnSearchResetAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchResetAction"; //$NON-NLS-1$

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

	public void execute(IAction action) {
		// Find out the current form.
		Composite comp = YRCDesktopUI.getCurrentPage();
		// This stays null when the desktop page is neither a wizard nor a composite; the
		// instanceof test below is then false, so nothing is reset.
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = ((YRCWizard) YRCDesktopUI.getCurrentPage());
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}

		if (currentPage instanceof YCDReturnSearch) {
			((YCDReturnSearch) currentPage).getBehavior().resetActionPerformed();
		}
	}
}
