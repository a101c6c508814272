/*
 * Opens the record-shipment receipt editor, with no error or modification checks.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPRecordShipmentReceiptAction extends YRCAction {	
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	@Override
	public void execute(IAction action) {
		// The editor input wraps the root element of a newly parsed RecordShipmentReceipt
		// document, so each opening starts from an empty root with no child elements.
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.editors.SOPRecordShipmentReceiptEditor",
				new YRCEditorInput(
						YRCXmlUtils.createFromString(
								"<RecordShipmentReceipt></RecordShipmentReceipt>")
								.getDocumentElement(), new String[] { "" },
								"RecordShipmentReceipt"));
	}
}
