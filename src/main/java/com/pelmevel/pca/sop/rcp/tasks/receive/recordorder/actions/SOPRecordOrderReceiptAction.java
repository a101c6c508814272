/*
 * Opens the record-order receipt editor, giving it a new XML document whose root is an empty
 * RecordOrderReceipt element.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;

public class SOPRecordOrderReceiptAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		// A fresh document is built on each run, so the editor always opens with no prior receipt
		// data.
		final Document elemIn = YRCXmlUtils
		.createFromString("<RecordOrderReceipt></RecordOrderReceipt>");
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.editors.SOPRecordOrderReceiptEditor",
				new YRCEditorInput(elemIn.getDocumentElement(), new String[]{""},"RecordOrderReceipt"));
	}
}
