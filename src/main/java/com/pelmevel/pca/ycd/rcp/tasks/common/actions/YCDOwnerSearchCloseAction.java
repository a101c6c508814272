/*
 * Hands the close request to the owner search page's behavior when that page is current, and
 * ignores it on every other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOwnerSearchPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the owner search popup; runs the behavior's close().
 */
public class YCDOwnerSearchCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Closing is delegated to the behavior, so this action never touches the shell directly.
		if (comp instanceof YCDOwnerSearchPage) {
			((YCDOwnerSearchPage) comp).getBehavior().close();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
