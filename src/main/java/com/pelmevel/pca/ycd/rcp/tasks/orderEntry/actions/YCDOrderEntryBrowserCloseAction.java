/*
 * Closes the order entry browser screen: if the desktop's current page is a YCDOrderEntryBrowser,
 * execute calls its closeBrowser method, and any other page is left open. Unlike the open-box
 * close action, it does not close the shell directly but leaves the closing to the browser page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryBrowser;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryBrowserCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDOrderEntryBrowser) {
			YCDOrderEntryBrowser currentWizardPage = (YCDOrderEntryBrowser) currentPage;
			currentWizardPage.closeBrowser();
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
