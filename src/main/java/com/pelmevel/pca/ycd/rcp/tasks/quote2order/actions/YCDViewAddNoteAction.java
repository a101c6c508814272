/*
 * Specializes the shared add-note action for the quote-to-order task; both overridden checks
 * always report false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions;

public class YCDViewAddNoteAction extends com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction{

	/**
	 * The unique ID of the action.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions.YCDViewAddNoteAction";
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
