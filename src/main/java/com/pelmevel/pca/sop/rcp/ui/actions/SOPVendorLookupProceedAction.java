/*
 * Action that passes a proceed request to the vendor lookup page shown on the desktop when it
 * runs, and does nothing on any other page.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 *Runs the proceed action on the current vendor lookup page.
 */

public class SOPVendorLookupProceedAction extends YRCAction {
	/**
	 * Initializing action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPVendorLookupProceedAction";
	
	public void execute(IAction action){
		Composite parent = YRCDesktopUI.getCurrentPage();
		// A null page or a page of another type fails instanceof, so execute returns and the cast
		// below cannot fail.
		if(parent instanceof SOPVendorLookup)
		{
			SOPVendorLookup page = (SOPVendorLookup)parent;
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
