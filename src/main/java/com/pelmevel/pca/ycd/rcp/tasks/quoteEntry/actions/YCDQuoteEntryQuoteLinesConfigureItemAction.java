/*
 * Starts item configuration from the quote lines panel on the add lines page. The click passes
 * through desktop page, wizard, wizard page and current panel, and stops quietly when any of them
 * is missing or of another type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Configure button of the quote lines panel: runs configureItem() of the shown panel's behavior.
 */
public class YCDQuoteEntryQuoteLinesConfigureItemAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteEntryBaseWizard) {
			Composite page = ((YCDQuoteEntryBaseWizard) comp).getCurrentPage();
			if (page instanceof YCDQuoteEntryAddLinesWizardPage) {
				// The current panel is looked up anew on each run, not held by the action, so it
				// matches the panel on screen.
				YCDQuoteEntryQuoteLinesPanel panel = ((YCDQuoteEntryAddLinesWizardPage) page).getBehavior().getCurrentQuoteLinePanel();
				// Null means no panel is current; configuration is then skipped instead of
				// throwing.
				if (panel != null) {
					panel.getBehavior().configureItem();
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
