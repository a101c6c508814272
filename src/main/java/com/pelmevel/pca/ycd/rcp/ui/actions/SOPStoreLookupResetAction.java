/*
 * Reset handler for the store lookup screen: execute looks up the current desktop page and calls
 * resetControls on it only if it is a SOPStoreLookup.
 */
package com.pelmevel.pca.ycd.rcp.ui.actions;

import com.pelmevel.pca.ycd.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPStoreLookupResetAction extends YRCAction {
	public static String ACTION_ID ="com.pelmevel.pca.ycd.rcp.ui.actions.SOPStoreLookupResetAction";

	public void execute(IAction action) {
		Composite parent = YRCDesktopUI.getCurrentPage();

		// A null or different page fails this test, so nothing is reset.
		if (parent instanceof SOPStoreLookup) {
			SOPStoreLookup page = (SOPStoreLookup) parent;
			page.resetControls();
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
