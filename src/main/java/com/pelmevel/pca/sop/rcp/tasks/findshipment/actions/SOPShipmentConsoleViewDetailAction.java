/*
 * Opens details for the chosen shipment by calling doViewShipmentDetailsAction on the search page.
 * The active desktop page is cast to a wizard, and its current page must be the search page for
 * the call to happen. Error and modification checks always return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the detail view corresponding to the selected shipment
 * 
 *
 */
public class SOPShipmentConsoleViewDetailAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentConsoleViewDetailAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {
		YRCWizard wiz =(YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite c = wiz.getCurrentPage();
		// Any other current page, or none, makes this action do nothing.
		if(c instanceof SOPShipmentConsoleSearch){
			SOPShipmentConsoleSearch sopShipmentSearch = (SOPShipmentConsoleSearch) c;
			sopShipmentSearch.doViewShipmentDetailsAction();
		}
	}

	protected boolean checkForErrors() {	
		return false;
	}

	protected boolean checkForModifications() {	
		return false;
	}
}
