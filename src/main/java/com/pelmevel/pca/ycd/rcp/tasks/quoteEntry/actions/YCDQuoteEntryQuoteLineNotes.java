/*
 * Adds notes to the current quote line, choosing the target by what the desktop shows. The bundle
 * component popup wins when it is the current page; otherwise the click follows the wizard, its
 * add lines page and that page's current panel, and stops silently at any mismatch or null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDBundleComponentDisplay;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Notes of a quote line: runs addNotesToCurrentLine() of the bundle component popup when it is open, else of the shown quote lines panel.
 */
public class YCDQuoteEntryQuoteLineNotes extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The popup check must come before the wizard check. While the popup is open, notes belong
		// to its current component line, not to the panel behind it.
		if (comp instanceof YCDBundleComponentDisplay) {
			((YCDBundleComponentDisplay) comp).getBehavior().addNotesToCurrentLine();
		} else if (comp instanceof YCDQuoteEntryBaseWizard) {
			// The popup is not a wizard, so only this branch asks for a wizard page.
			Composite page = ((YCDQuoteEntryBaseWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteEntryAddLinesWizardPage) {
				YCDQuoteEntryQuoteLinesPanel panel = ((YCDQuoteEntryAddLinesWizardPage) page).getBehavior().getCurrentQuoteLinePanel();
				// A null panel means no quote lines panel is current, and the notes request is
				// dropped.
				if (panel != null) {
					panel.getBehavior().addNotesToCurrentLine();
				}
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
