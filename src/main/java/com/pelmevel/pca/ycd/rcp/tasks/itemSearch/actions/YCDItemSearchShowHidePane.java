/*
 * Handles the search options pane action by calling resetItemSearch on the current
 * YCDItemSearchPage's behavior, reached through the desktop's current YCDItemSearchWizard; outside
 * that page, execute does nothing.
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
 * Hide Additional Search Option Pane
 * 
 */

public class YCDItemSearchShowHidePane extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().resetItemSearch();
			}
		}

	}

	/**
	 * Skips the modification check on the search page and defers to YRCAction elsewhere.
	 */
	@Override
	protected boolean checkForModifications() {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				return false;
			}
		}

		return super.checkForModifications();
	}

	/**
	 * The error check returns false on any page.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
