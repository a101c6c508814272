/*
 * Saves container changes: when the current wizard page is the shipment container details screen,
 * it asks that page's behavior to update the shipment, and on any other page it does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens.SOPModifyShipmentContainerDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPModifyContainersModifyAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPModifyContainersModifyAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {

		Composite parent = 
			((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPModifyShipmentContainerDetails) {
			SOPModifyShipmentContainerDetails page = 
				(SOPModifyShipmentContainerDetails)parent;
			page.getPageBehavior().updateShipment();
		}
		
	}

	@Override
	protected boolean checkForErrors() {
		// Returns true, whereas SOPModifyContainerAction's checkForErrors returns false.
		return true;
	}
	
}
