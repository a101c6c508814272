/*
 * Routes the search command to search() of the user search page behaviour, found through the
 * desktop's current wizard. Nothing is stored between runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserSearchWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Searches users: runs search() of the user search page behavior.
 */
public class YCDEnterpriseUserSearchAction extends YRCAction {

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
			// Any other current page, or a desktop page that is not a YRCWizard, makes the command
			// a no-op.
			if (page instanceof YCDEnterpriseUserSearchWizardPage) {
				((YCDEnterpriseUserSearchWizardPage) page).getBehavior().search();
			}
		}
	}
}
