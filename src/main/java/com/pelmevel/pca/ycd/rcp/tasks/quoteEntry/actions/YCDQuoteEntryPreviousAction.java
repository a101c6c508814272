/*
 * Drives the wizard's Previous button by dispatching the click to the behavior of the page
 * currently shown. Only the two later steps are handled, and every other case falls through
 * without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Previous button of the quote entry wizard: runs handlePreviousButtonSelected() of the current page's behavior.
 */
public class YCDQuoteEntryPreviousAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteEntryBaseWizard) {
			Composite page = ((YCDQuoteEntryBaseWizard) comp).getCurrentPage();
			// Add lines and terms and notes each go to their own previous handler. Header info,
			// the first step, is not matched, so Previous there is a no-op.
			if (page instanceof YCDQuoteEntryAddLinesWizardPage) {
				((YCDQuoteEntryAddLinesWizardPage) page).getBehavior().handlePreviousButtonSelected();
			} else if (page instanceof YCDQuoteEntryTermsAndNotesWizardPage) {
				((YCDQuoteEntryTermsAndNotesWizardPage) page).getBehavior().handlePreviousButtonSelected();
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
