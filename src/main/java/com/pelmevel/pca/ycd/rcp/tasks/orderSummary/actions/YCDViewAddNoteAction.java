package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions;

/**
 * Order summary variant of the common add-note action, differing only in skipping both checks.
 */
public class YCDViewAddNoteAction extends com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction {

	/** The ID associated with the action */
	public static final String ID 
					= "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDViewAddNoteAction";

	/**
	 * This method is overridden to suit the needs of the order summary screen
	 */
	protected boolean checkForErrors() {
		// Returning false means errors never block the note action here.
		return false;
	}

	/**
	 * This method is overridden to suit the needs of the order summary screen
	 */
	protected boolean checkForModifications() {
		// Returning false means unsaved changes never block the note action here.
		return false;
	}
}
