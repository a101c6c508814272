package com.pelmevel.pca.ycd.rcp.tasks.alert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlertNoteComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
* This class contains the java code for action implementations on the page: YCDCreateAlertNoteComposite
*/
public class YCDCreateAlertConfirmAction extends YRCAction {

	@Override
	/**
	* This method executes the action
	*/
	public void execute(IAction action) {
		// Acts only when the current page is a YCDCreateAlertNoteComposite; on any other page, or
		// none, nothing is saved.
		Composite page = YRCDesktopUI.getCurrentPage();
		if (page instanceof YCDCreateAlertNoteComposite) {
			YCDCreateAlertNoteComposite s = (YCDCreateAlertNoteComposite) page;
			if(s instanceof YCDCreateAlertNoteComposite){
				s.getMyBehavior().handleSaveButton();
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
