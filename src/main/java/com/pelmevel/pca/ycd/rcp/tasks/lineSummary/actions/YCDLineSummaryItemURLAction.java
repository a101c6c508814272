/*
 * Finds the line summary page through the desktop's current page and asks its behaviour to open
 * the item URL. Both instanceof checks must pass, so from any other page, or any other step of the
 * wizard, it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the item's URL from the line summary page (openItemURL).
 */
public class YCDLineSummaryItemURLAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDLineSummaryWizard) {
			Composite currentWizardPage = ((YCDLineSummaryWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDLineSummary) {
				((YCDLineSummary) currentWizardPage).getPageBehavior().openItemURL();
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		// Reports no errors, whatever the page state.
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
