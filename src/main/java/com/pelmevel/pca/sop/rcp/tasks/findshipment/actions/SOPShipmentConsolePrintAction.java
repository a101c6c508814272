/*
 * Prints the shipment shown in the active wizard by forwarding to the details page's
 * doPrintAction. The current desktop page is cast to a wizard, and that wizard's current page
 * decides whether anything happens. Error and modification checks both return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Allows printing of shipment
 * 
 *
 */
public class SOPShipmentConsolePrintAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentConsolePrintAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {
		YRCWizard wiz =(YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite c = wiz.getCurrentPage();
		// On any other page, or when the current page is null, the action does nothing.
		if(c instanceof SOPShipmentDetails){
			SOPShipmentDetails sopShipDtl = (SOPShipmentDetails) c;
			sopShipDtl.doPrintAction();
		}
	}

	protected boolean checkForErrors() {	
		return false;
	}

	protected boolean checkForModifications() {	
		return false;
	}
}
