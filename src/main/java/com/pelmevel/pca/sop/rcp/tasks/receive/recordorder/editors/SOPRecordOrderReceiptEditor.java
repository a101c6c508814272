/*
 * Hosts the record-order-receipt wizard as an editor. createPartControl builds the wizard
 * composite inside the given parent, stores this editor on it under the yrc:ownerPart key, and
 * names the tab from a localized string.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.editors;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordOrderReceiptEditor extends YRCEditorPart {

	/** Editor Id */
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.editors.SOPRecordOrderReceiptEditor";

	/** Editor Title Key*/
	private String title_key = "RCV_RO_Editor_SOP_Record_Order_Receipt_Editor_Title";
	private Composite pnlRoot;		

	public Composite createPartControl(Composite parent, String formID)
	{
		pnlRoot = new SOPRecordOrderReceiptWizard(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard", parent,
				0);
		pnlRoot.setData("yrc:ownerPart", this);

		//set the editor tab title from the [title_key] string
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;

	}

	/**
	 * Always returns false, so the editor never reports unsaved changes.
	 */
	public boolean isDirty() {
		return false;
	}
}
