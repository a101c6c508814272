/*
 * Editor part that hosts the print shipment receipt wizard. createPartControl builds the wizard
 * composite inside the given parent, tags that composite with this editor as its owner part, and
 * sets the tab title from a localized resource key.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.editors;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintShipmentReceiptEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.editors.SOPPrintShipmentReceiptEditor";

	private String title_key = "RCV_PS_WS_Editor_Title";

	private Composite pnlRoot;

	public SOPPrintShipmentReceiptEditor() {
		super();
	}

	public Composite createPartControl(Composite parent, String taskKey) {
		pnlRoot = new SOPRCVPrintShipmentReceiptWizard("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard",parent,SWT.NONE);
		pnlRoot.setData("yrc:ownerPart",this);
		this.setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
	}

	public boolean isDirty() {
		// Returning false means the editor never reports unsaved changes, so closing it raises no
		// save prompt.
		return false;
	}
}
