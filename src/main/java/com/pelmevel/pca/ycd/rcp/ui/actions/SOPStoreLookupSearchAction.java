/*
 * Search handler for the store lookup screen: execute finds the page the desktop is showing and,
 * when it is a SOPStoreLookup, runs that page's doSearchAction.
 */
package com.pelmevel.pca.ycd.rcp.ui.actions;

import com.pelmevel.pca.ycd.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPStoreLookupSearchAction extends YRCAction {
	public static String ACTION_ID ="com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupSearchAction";

	public void execute(IAction action) {
		Composite parent = YRCDesktopUI.getCurrentPage();

		// A page of another type, or null, is ignored without error.
		if (parent instanceof SOPStoreLookup) {
			SOPStoreLookup page = (SOPStoreLookup) parent;
			page.doSearchAction();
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
