/*
 * Opens the shipment console editor when the link is run. The editor input wraps a freshly parsed,
 * empty ShipmentConsole element, a one-entry array holding an empty string, and the name
 * ShipmentConsole. Error and modification checks both always return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * Shipment Console link.
 * 
 * 
 */
public class SOPShipmentConsoleAction extends YRCAction {


	protected boolean checkForErrors() {
		return false;
		
	}
	
	protected boolean checkForModifications() {
		return false;
		
	}

	/**
	 * Run action - Open Find Shipment Console Editor
	 * 
	 * 
	 */	
	public void execute(IAction action) {
		// Opening the Shipment Console editor.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentConsoleEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentConsole></ShipmentConsole>").getDocumentElement(),
						new String[] {""}, "ShipmentConsole")); //$NON-NLS-1$

	}
}
