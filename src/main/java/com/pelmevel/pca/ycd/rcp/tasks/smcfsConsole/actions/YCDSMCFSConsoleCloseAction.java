/*
 * Acts only when the desktop's current page is a console browser; on any other page execute does
 * nothing. Both check hooks report false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.actions;

import com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.screens.YCDSMCFSConsoleBrowser;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the console editor (closeAction of the console browser).
 */
public class YCDSMCFSConsoleCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDSMCFSConsoleBrowser) {
			((YCDSMCFSConsoleBrowser) comp).getBehavior().closeAction();
		}
	}
}
