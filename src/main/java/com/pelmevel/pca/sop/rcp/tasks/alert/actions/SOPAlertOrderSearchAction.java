/*
 * An order search action that answers false to both the modification hook and the error hook it
 * inherits from YRCAction.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

public class SOPAlertOrderSearchAction extends YRCAction {

	public void execute(IAction action) {

	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
