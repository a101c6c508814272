package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the page: YCDCreateAlert
*/
public class YCDAlertOrderSearchAction extends YRCAction {

	@Override
	/**
	* This method executes the action
	*/
	public void execute(IAction action) {
		// Acts only when the current page is a YCDCreateAlert; on any other page, or none, no
		// order is shown.
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDCreateAlert) {
			YCDCreateAlert s = (YCDCreateAlert) page;
			if(s instanceof YCDCreateAlert){
				s.getMyBehavior().showOrder();
			}
		}
	}
	/**
	 * Always reports no modifications for this action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Always reports no errors for this action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
