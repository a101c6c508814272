/*
 * Shows item details from the search screen by calling viewDetails on the current
 * YCDItemSearchPage's behavior, found through the desktop's current YCDItemSearchWizard. If either
 * type check fails, execute does nothing, and both pre-checks always return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * View Details Action - Used in Item Search task
 *
 */
public class YCDItemViewDetails extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().viewDetails();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
