/*
 * Action that resets the controls of the vendor lookup page shown on the desktop when it runs, and
 * leaves any other page unchanged.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * Resets the controls of the current vendor lookup page.
 */

public class SOPVendorLookupResetAction extends YRCAction {
	/**
	 * Initializing action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPVendorLookupResetAction";
	
	public void execute(IAction action){
		Composite parent = YRCDesktopUI.getCurrentPage();
		// The page is looked up on each run; a null page or a page of another type fails this
		// check, so nothing is reset.
		if(parent instanceof SOPVendorLookup)
		{
			SOPVendorLookup page = (SOPVendorLookup)parent;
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
