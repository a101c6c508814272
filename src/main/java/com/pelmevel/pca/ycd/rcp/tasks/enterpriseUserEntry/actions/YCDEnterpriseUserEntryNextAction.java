/*
 * One action class serves two pages, choosing the behaviour method by the type of the current
 * page. It keeps no state between runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserSearchWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Moves on: runs next() of the user entry page behavior, or openSelection() of the user search page
 * behavior.
 */
public class YCDEnterpriseUserEntryNextAction extends YRCAction {

	/**
	 * Answers false for every call; execute does no validation itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// The entry page is tested first. Other pages, such as queue subscription or printer
			// association, get no handling here, and the command is ignored when the desktop page
			// is not a YRCWizard.
			if (page instanceof YCDEnterpriseUserEntryWizardPage) {
				((YCDEnterpriseUserEntryWizardPage) page).getBehavior().next();
			} else if (page instanceof YCDEnterpriseUserSearchWizardPage) {
				((YCDEnterpriseUserSearchWizardPage) page).getBehavior().openSelection();
			}
		}
	}
}
