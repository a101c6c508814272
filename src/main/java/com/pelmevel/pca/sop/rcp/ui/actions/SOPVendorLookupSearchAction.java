/*
 * Action that starts a search on the vendor lookup page shown on the desktop when it runs; on any
 * other page it does nothing.
 */
package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 *
 * Runs the search on the current vendor lookup page.
 */

public class SOPVendorLookupSearchAction extends YRCAction {
	
	/**
	 * Initializing action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPVendorLookupSearchAction";
	
	public void execute(IAction action){
		Composite parent = YRCDesktopUI.getCurrentPage();
		// A null page or a page of another type fails instanceof, so no search starts and the cast
		// below cannot throw.
		if(parent instanceof SOPVendorLookup)
		{
			SOPVendorLookup page = (SOPVendorLookup)parent;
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
