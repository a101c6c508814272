/*
 * Closes the find-user pop-up through its behavior when that pop-up is the current desktop page.
 * On any other page, or when there is no current page, nothing happens. Both check methods return
 * false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUpBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the page: YCDFindUserPopUp
*/
public class YCDFindUserCloseAction extends YRCAction {

	@Override
	/**
	* This method executes the action
	*/
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// A null current page is excluded by this test, and the instanceof test below would also
		// reject null.
		if(comp != null){
			Composite findUserpage = comp;
			if(findUserpage != null && findUserpage instanceof YCDFindUserPopUp){
				YCDFindUserPopUp page = (YCDFindUserPopUp)findUserpage;
				YCDFindUserPopUpBehavior pageBehavior = page.getMyBehavior();
				pageBehavior.close();
			}
		}
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
