/*
 * Routes the select command to the order search pop-up's panel behavior when that pop-up is the
 * desktop's current page. ID holds this class's fully qualified name as a public constant.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderSearchSelectAction extends YRCAction {
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDOrderSearchSelectAction"	;

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// On any other page, or with no page at all, nothing is selected and no error is raised.
		if (currentPage instanceof YCDOrderSearchPopUp){
			YCDOrderSearchPopUp orderSearchPopup = (YCDOrderSearchPopUp)currentPage;
			orderSearchPopup.getPanelBehavior().handleSelectButtonSelected();
		}
		
	}


	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
