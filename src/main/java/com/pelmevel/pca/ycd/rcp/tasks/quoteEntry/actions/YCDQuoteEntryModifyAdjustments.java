/*
 * Starts editing adjustments from the add lines page. The action reaches that page through the
 * quote entry wizard on the desktop and does nothing unless both type checks succeed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Edit adjustments link of the quote add lines page: runs modifyAdjustments() of its behavior.
 */
public class YCDQuoteEntryModifyAdjustments extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteEntryBaseWizard) {
			Composite page = ((YCDQuoteEntryBaseWizard) comp).getCurrentPage();
			// The header info and terms and notes steps are not matched, so the link is live only
			// while lines are being added.
			if (page instanceof YCDQuoteEntryAddLinesWizardPage) {
				((YCDQuoteEntryAddLinesWizardPage) page).getBehavior().modifyAdjustments();
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
