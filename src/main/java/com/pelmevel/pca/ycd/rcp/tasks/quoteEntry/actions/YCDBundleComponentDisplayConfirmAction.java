/*
 * Confirms the bundle component popup: execute narrows the desktop's current page straight to
 * YCDBundleComponentDisplay, without going through a wizard, and calls confirmAction on its
 * behaviour. A page of any other type leaves execute with no effect, and the two check hooks
 * return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDBundleComponentDisplay;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the bundle component popup: runs confirmAction() of its behavior.
 */
public class YCDBundleComponentDisplayConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDBundleComponentDisplay) {
			((YCDBundleComponentDisplay) currentPage).getBehavior().confirmAction();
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
