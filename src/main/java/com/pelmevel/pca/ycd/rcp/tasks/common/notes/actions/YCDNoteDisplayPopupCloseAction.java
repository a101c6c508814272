/*
 * Runs when the notes popup's Close button is pressed and passes the click to the notes popup's
 * behaviour, which closes it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the notes popup; runs the behavior's closeAction().
 */
public class YCDNoteDisplayPopupCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The notes popup is found as the current desktop page. When a different screen is
		// current, the click does nothing and no cast is tried.
		if (comp instanceof YCDNoteDisplayPopup) {
			((YCDNoteDisplayPopup) comp).getBehavior().closeAction();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
