/*
 * Finds the page currently shown on the desktop, unwrapping a wizard to its current page. If that
 * page is the return search screen, it tells the screen's behaviour to switch between history and
 * recent. Any other page, or none, makes the action do nothing. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs switchHistoryRecentActionPerformed() of the return search page behavior.
 */
public class YCDReturnSearchHistoryRecentSwitchAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = ((YRCWizard) comp);
			// Assumes the wizard's current page implements IYRCComposite; the cast comes before
			// the type test below.
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}

		// Also false when currentPage is still null, so no page means no call.
		if (currentPage instanceof YCDReturnSearch) {
			((YCDReturnSearch) currentPage).getBehavior().switchHistoryRecentActionPerformed();
		}
	}
}
