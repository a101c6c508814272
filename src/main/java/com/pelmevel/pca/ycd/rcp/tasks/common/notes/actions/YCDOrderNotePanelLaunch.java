/*
 * Handles the View/Add Notes link by running a new YCDViewAddNoteAction with the same IAction, so
 * both entry points open the notes popup the same way; it has no screen lookup of its own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction;
import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

/**
 * View/Add Notes link of the note display panel; opens the notes popup the way
 * YCDViewAddNoteAction does.
 */
public class YCDOrderNotePanelLaunch extends YRCAction {

	public void execute(IAction action) {
		new YCDViewAddNoteAction().execute(action);
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
