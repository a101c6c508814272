/*
 * Opens the print-shipment-receipt editor with a fresh input whose root is an empty
 * PrintShipmentReceipt element, named PrintShipmentReceipt; both framework checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPPrintShipmentWSAction extends YRCAction{

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		
		// The second argument is a one-element array holding an empty string.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.editors.SOPPrintShipmentReceiptEditor", 
				new YRCEditorInput(YRCXmlUtils.createFromString("<PrintShipmentReceipt></PrintShipmentReceipt>").getDocumentElement(), new String[]{""}, "PrintShipmentReceipt"));
	}
}
