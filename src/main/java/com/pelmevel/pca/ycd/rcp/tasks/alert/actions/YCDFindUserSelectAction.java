/*
 * Runs a select on the find-user pop-up when that pop-up is the current desktop page, by calling
 * select on the behavior it returns. On any other page, or when no page is current, nothing
 * happens. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUpBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDFindUserSelectAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		Composite comp=YRCDesktopUI.getCurrentPage();
		if(comp!=null){
			Composite findUserpage=comp;
			// Any page that is not a YCDFindUserPopUp is ignored without feedback, and so is null.
			if(findUserpage!=null && findUserpage instanceof YCDFindUserPopUp ){
				YCDFindUserPopUp page=(YCDFindUserPopUp)findUserpage;
				YCDFindUserPopUpBehavior pageBehavior=page.getMyBehavior();
				pageBehavior.select();
			}
			
		}
	}

}
