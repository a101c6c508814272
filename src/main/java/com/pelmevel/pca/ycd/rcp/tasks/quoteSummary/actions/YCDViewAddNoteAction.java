/*
 * Gives the shared view/add note action its own quote summary ID, and overrides the error and
 * modification checks to return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions;

public class YCDViewAddNoteAction extends com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction{
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions.YCDViewAddNoteAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
