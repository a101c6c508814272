/*
 * Confirms the alert note screen by calling handleSaveButton on its behavior. The call happens
 * only when the desktop's current page is an SOPCreateAlertNoteComposite; any other page is left
 * alone.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlertNoteComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCreateAlertConfirmAction extends YRCAction {

	/**
	 * Unlike the other action ids, this one is not the class's package-qualified name, so anything
	 * that looks the action up by id must use exactly this string.
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPCreateAlertConfirmAction";
	public void execute(IAction action) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if(current instanceof SOPCreateAlertNoteComposite) {
			SOPCreateAlertNoteComposite page = (SOPCreateAlertNoteComposite) current;
			if(page instanceof SOPCreateAlertNoteComposite){
				SOPCreateAlertNoteComposite alertSearch = (SOPCreateAlertNoteComposite) current;
				alertSearch.getMyBehavior().handleSaveButton();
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
