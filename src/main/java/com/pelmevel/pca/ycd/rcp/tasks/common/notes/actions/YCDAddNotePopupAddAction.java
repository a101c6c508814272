/*
 * Runs when the add note popup's Add button is pressed and hands the click to that popup's
 * behaviour, which does the adding.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDAddNotePopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add button of the add note popup; runs the behavior's addNote().
 */
public class YCDAddNotePopupAddAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The screen is found through the current desktop page. The instanceof test turns the
		// click into a no-op on any other page, so the cast cannot fail.
		if (comp instanceof YCDAddNotePopup) {
			((YCDAddNotePopup) comp).getBehavior().addNote();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
