/*
 * Routes the create-order command to the order search pop-up's panel behavior, but only when that
 * pop-up is the desktop's current page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderSearchCreateAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Any other current page, including null, fails the instanceof test, so the command is
		// silently ignored.
		if (currentPage instanceof YCDOrderSearchPopUp){
			YCDOrderSearchPopUp orderSearchPopup = (YCDOrderSearchPopUp)currentPage;
			orderSearchPopup.getPanelBehavior().handleCreateOrderButtonSelected();
		}
		
	}


	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
