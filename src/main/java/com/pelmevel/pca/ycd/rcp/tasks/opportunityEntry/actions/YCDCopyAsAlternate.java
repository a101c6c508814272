/*
 * Starts copying a quote as an alternate from the opportunity entry page. execute makes two type
 * checks: the desktop's current page must be the opportunity entry wizard, and that wizard's
 * current page must be the opportunity entry page. Only then does it call copyAsAlternate on that
 * page's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the alternate quote name popup to copy the selected quote as an alternate (copyAsAlternate).
 */
public class YCDCopyAsAlternate extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOpportunityEntryWizard) {
			Composite page = ((YCDOpportunityEntryWizard) comp).getCurrentPage();
			// When the wizard is showing some other page, the action does nothing; so does a null
			// page, which fails instanceof.
			if (page instanceof YCDOpportunityEntryWizardPage) {
				((YCDOpportunityEntryWizardPage) page).getBehavior().copyAsAlternate();
			}
		}
	}

	/**
	 * Returns a constant false, and so does checkForModifications.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
