/*
 * Refreshes the item browser: execute reaches the current wizard page through the desktop's
 * current page and calls refreshAction(true) on its behavior. It acts only when the outer page is
 * a YCDItemSearchWizard and the inner one is a YCDItemBrowserWizardPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemBrowserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDItemBrowserRefreshAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemBrowserRefreshAction";

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDItemSearchWizard) {
			Composite currentWizardPage = ((YCDItemSearchWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDItemBrowserWizardPage) {
				((YCDItemBrowserWizardPage) currentWizardPage).getBehavior().refreshAction(true);
			}
		}
	}

	/**
	 * No error or modification checks are made for this action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
