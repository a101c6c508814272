package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

public class BackToInvSeachList extends YRCAction {

	/**
	 * This is for the event when the back to search button is pressed in the
	 * item details page of inventory Search
	 */
	public static String ACTION_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.BackToInvSeachList"; //$NON-NLS-1$

	/**
	 * This action has no effect, so pressing back to search leaves the inventory shown as it is.
	 */
	public void execute(IAction action) {
		// Do not refresh the inventory even if the button is pressed.

	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
