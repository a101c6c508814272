/*
 * Hosts the print-order receipt wizard as an editor part: createPartControl builds the wizard
 * composite as the editor's root, links that composite back to this editor, and sets the tab title
 * from a localized string.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.editors;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPRCVPrintOrderReceiptEditor extends YRCEditorPart{

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.editors.SOPRCVPrintOrderReceiptEditor";
	private String title_key = "RCV_PO_WS_Editor_Title";

	private Composite pnlRoot;
	public SOPRCVPrintOrderReceiptEditor() {
	}

	/**
	 * Always false, so this editor never reports unsaved changes.
	 */
	public boolean isDirty() {
		return false;
	}


	public Composite createPartControl(Composite parent, String task) {
		pnlRoot = new SOPRCVPrintOrderReceiptWizard("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard", parent, SWT.NONE);
		// Stores this editor on the root composite under the yrc:ownerPart key so code holding the
		// composite can reach its owning part.
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;	
	}
}
