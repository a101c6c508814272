/*
 * Action that resets the controls of the location lookup page shown on the desktop when it runs,
 * and leaves any other page alone.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * Resets the controls of the current location lookup page.
 */

public class SOPLocationLookupResetAction extends YRCAction {
	/**
	 * Initializing action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPLocationLookupResetAction";
	
	public void execute(IAction action){
		Composite parent = YRCDesktopUI.getCurrentPage();
		// The current page is fetched on each run; a null page or a page of another type fails
		// this check, so nothing is reset.
		if(parent instanceof SOPLocationLookup)
		{
			SOPLocationLookup page = (SOPLocationLookup)parent;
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
