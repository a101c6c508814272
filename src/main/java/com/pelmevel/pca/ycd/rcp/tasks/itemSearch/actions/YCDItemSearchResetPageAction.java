/*
 * Resets the item search screen by calling reset on the current YCDItemSearchPage's behavior. When
 * the desktop is not showing a YCDItemSearchWizard on that page, execute does nothing and both
 * checks defer to YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Reset button
 * 
 */
public class YCDItemSearchResetPageAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				YCDItemSearchPage itemSearch = (YCDItemSearchPage) currentWizardPage;
				itemSearch.getBehavior().reset();
			}
		}
	}

	/**
	 * Returns false while the search page is showing; on any other page the inherited check
	 * decides.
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
	 * Unlike the modification check, this returns true whenever the search page is showing,
	 * without consulting the page behavior.
	 */
	@Override
	protected boolean checkForErrors() {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemSearchPage) {
				return true;
			}
		}

		return super.checkForErrors();
	}

}
