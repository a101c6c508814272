/*
 * Action whose execute logs off the superuser through the object returned by
 * SOPPermissionHandler.getInstance, passing true; it keeps no state of its own.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

/**
 * This class logs off the superuser.
 */

public class SOPLogoffAction extends YRCAction {
	
	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
	
	@Override
	public void execute(IAction action) {
		SOPPermissionHandler.getInstance().logOffSuperuser(true);
	}

}
