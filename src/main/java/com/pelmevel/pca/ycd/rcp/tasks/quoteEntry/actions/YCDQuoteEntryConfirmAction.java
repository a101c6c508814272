/*
 * Confirms the quote from the wizard's terms and notes step. The desktop page must be the quote
 * entry wizard and its current page the terms and notes page; otherwise the click is dropped.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the quote terms and notes page: runs handleConfirmButtonSelected() of its behavior.
 */
public class YCDQuoteEntryConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuoteEntryBaseWizard) {
			Composite page = ((YCDQuoteEntryBaseWizard) comp).getCurrentPage();
			// Confirm pressed while the wizard shows header info or add lines does nothing, so
			// confirmation can only start from the terms and notes step.
			if (page instanceof YCDQuoteEntryTermsAndNotesWizardPage) {
				((YCDQuoteEntryTermsAndNotesWizardPage) page).getBehavior().handleConfirmButtonSelected();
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
