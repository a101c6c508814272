/*
 * Runs when the modify customer notes popup's Confirm button is pressed and passes the click to
 * the behaviour's confirm handling.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the modify customer notes popup; runs the behavior's handleConfirmButton().
 */
public class YCDModifyCustomerNotesPopupConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The popup is taken from the current desktop page, not from a stored reference. If that
		// page is a different screen, the click is silently ignored.
		if (comp instanceof YCDModifyCustomerNotesPopup) {
			((YCDModifyCustomerNotesPopup) comp).getBehavior().handleConfirmButton();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
