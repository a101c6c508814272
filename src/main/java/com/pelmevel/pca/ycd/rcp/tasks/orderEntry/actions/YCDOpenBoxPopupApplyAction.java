/*
 * Runs the apply step of the open-box popup: when the page the desktop currently shows is a
 * YCDOpenBoxPopup, execute hands control to its callAPI method, and on any other page it does
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOpenBoxPopupApplyAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDOpenBoxPopup) {
			YCDOpenBoxPopup page = (YCDOpenBoxPopup) currentPage;
			page.callAPI();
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
