/*
 * Closes the quote entry wizard by passing it to a static close handler whenever the desktop's
 * current page is that wizard. Unlike the page actions, it never looks at which wizard page is
 * showing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the quote entry wizard: runs YCDQuoteEntryBaseWizardBehavior.handleCloseAction() on the wizard.
 */
public class YCDQuoteEntryCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteEntryBaseWizard) {
			// The wizard itself, not its current page, is passed, so the close path is the same
			// from every step.
			YCDQuoteEntryBaseWizardBehavior.handleCloseAction((YCDQuoteEntryBaseWizard) comp);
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
