/*
 * Starts a shipment search by handing control to the search page's doSearchAction. The active
 * desktop page is cast to a wizard, and only that wizard's current search page receives the call.
 * Error and modification checks always return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Performs search of the shipment
 * 
 *
 */
public class SOPShipmentConsoleSearchAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentConsoleSearchAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {
		YRCWizard wiz =(YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite c = wiz.getCurrentPage();
		// When the details page or no page is current, the test fails and no search runs.
		if(c instanceof SOPShipmentConsoleSearch){
			SOPShipmentConsoleSearch sopOrderSearch = (SOPShipmentConsoleSearch) c;
			sopOrderSearch.doSearchAction();
		}
	}

	protected boolean checkForErrors() {	
		return false;
	}

	protected boolean checkForModifications() {	
		return false;
	}
}
