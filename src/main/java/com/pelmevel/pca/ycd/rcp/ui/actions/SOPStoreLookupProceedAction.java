/*
 * Proceed handler for the store lookup screen: execute takes the page now shown on the desktop
 * and, only when it is a SOPStoreLookup, calls its doProceedAction.
 */
package com.pelmevel.pca.ycd.rcp.ui.actions;

import com.pelmevel.pca.ycd.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPStoreLookupProceedAction extends YRCAction {
	public static String ACTION_ID ="com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupProceedAction";

	public void execute(IAction action) {
		Composite parent = YRCDesktopUI.getCurrentPage();

		// For any other page, or null, instanceof is false and nothing runs.
		if (parent instanceof SOPStoreLookup) {
			SOPStoreLookup page = (SOPStoreLookup) parent;
			page.doProceedAction();
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
