/*
 * Hosts the shipment receipt wizard as an editor part: createPartControl builds the wizard
 * composite in the given parent, links it to this part, titles the part from a resource key and
 * returns the composite as the part's root.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.editors;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordShipmentReceiptEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.editors.SOPRecordShipmentReceiptEditor";

	private String title_key = "RCV_RS_Editor_SOP_Record_Shipment_Receipt_Editor_Title";
	private Composite pnlRoot;

	@Override
	public Composite createPartControl(Composite parent, String task) {
		pnlRoot = new SOPRecordShipmentReceiptWizard(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard", parent,
				0);
		// Stores this part on the composite under the "yrc:ownerPart" key, so code holding the
		// composite can reach its editor.
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
	}

	@Override
	public boolean isDirty() {
		// Always false, so this editor never reports unsaved changes.
		return false;
	}

}
