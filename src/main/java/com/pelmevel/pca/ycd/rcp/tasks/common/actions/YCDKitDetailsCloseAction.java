/*
 * Closes the kit details popup window when it is the current desktop page, and otherwise does
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDKitDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the kit details popup; closes the popup's shell.
 */
public class YCDKitDetailsCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDKitDetails) {
			// Closing the shell, not just the composite, takes the whole popup window down along
			// with the page.
			comp.getShell().close();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
