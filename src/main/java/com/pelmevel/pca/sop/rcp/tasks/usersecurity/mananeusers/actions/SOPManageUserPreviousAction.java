/*
 * Publishes the action id for the user management previous action, and answers false to both the
 * modification check and the error check.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

public class SOPManageUserPreviousAction extends YRCAction {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPManageUserPreviousAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
