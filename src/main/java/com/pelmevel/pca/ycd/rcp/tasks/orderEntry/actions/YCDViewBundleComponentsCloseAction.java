/*
 * Closes the bundle components popup by calling closeAction on its behaviour, but only when the
 * popup itself is the desktop's current page. Any other current page, or none, fails the
 * instanceof test, and execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs closeAction() of the YCDViewBundleComponentsPopup behavior, which closes the popup.
 */
public class YCDViewBundleComponentsCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDViewBundleComponentsPopup) {
			((YCDViewBundleComponentsPopup) currentPage).getBehavior().closeAction();
		}

	}

	/**
	 * Returns a constant false, as checkForModifications does.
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
