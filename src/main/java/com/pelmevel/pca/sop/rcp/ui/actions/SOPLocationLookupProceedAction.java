/*
 * Action that passes a proceed request to the location lookup page shown on the desktop at the
 * moment it runs; if another page is shown, nothing happens.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 *Runs the proceed action on the current location lookup page.
 */

public class SOPLocationLookupProceedAction extends YRCAction {
	/**
	 * Initializing action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPLocationLookupProceedAction";
	
	public void execute(IAction action){
		Composite parent = YRCDesktopUI.getCurrentPage();
		// A null page or a page of another type fails instanceof, so execute returns quietly and
		// the cast below cannot fail.
		if(parent instanceof SOPLocationLookup)
		{
			SOPLocationLookup page = (SOPLocationLookup)parent;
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
