/*
 * Closes the bundle component popup: when the desktop's current page is itself a
 * YCDBundleComponentDisplay, execute runs closeAction on its behaviour; no wizard is consulted and
 * no dirty check is asked. With any other page nothing happens, and both check hooks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDBundleComponentDisplay;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the bundle component popup: runs closeAction() of its behavior.
 */
public class YCDBundleComponentDisplayCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDBundleComponentDisplay) {
			((YCDBundleComponentDisplay) currentPage).getBehavior().closeAction();
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
