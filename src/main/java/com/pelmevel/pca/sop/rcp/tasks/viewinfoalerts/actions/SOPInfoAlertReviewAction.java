/*
 * Action registered under ACTION_ID. Its execute method has an empty body, and its error and
 * modification checks both return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

public class SOPInfoAlertReviewAction extends YRCAction {
	public static final String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertReviewAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
	}
}
