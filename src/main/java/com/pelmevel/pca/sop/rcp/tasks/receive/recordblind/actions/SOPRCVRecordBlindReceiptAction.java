/*
 * Opens the record-blind-receipt editor from a workbench action. It passes an empty
 * "RecordBlindReceipt" XML element as the editor input. The lifecycle and selection callbacks do
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.w3c.dom.Document;

public class SOPRCVRecordBlindReceiptAction implements
		IWorkbenchWindowActionDelegate {

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		String editorId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.editors.SOPRCVRecordBlindReceiptEditor";
		String additionalInfo = "";
		// The input document has only an empty "RecordBlindReceipt" root element.
		Document docInput =  YRCXmlUtils.createFromString("<RecordBlindReceipt></RecordBlindReceipt>");
		// The editor input carries the root element, a single empty additional-info string and the
		// name "RecordBlindReceipt".
		YRCEditorInput editorInput = new YRCEditorInput(docInput
				.getDocumentElement(), new String[] { additionalInfo},
				"RecordBlindReceipt");
		YRCPlatformUI.openEditor(editorId,editorInput);

	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
