/*
 * Editor part that builds the record backroom ship-out wizard with the input's ShipmentNo
 * attribute, marks itself as the control's owner part and takes its title from
 * SIMOBE_Record_BackRoom_Editor_Title.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the record backroom pick wizard; the input's ShipmentNo holds the shipment key (none: the search page). */
public class SOPRecordBackroomEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordBackroomEditor"; //$NON-NLS-1$
	private String titlekey = "SIMOBE_Record_BackRoom_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// getAttribute returns an empty string, not null, when ShipmentNo is absent, so the wizard
		// always receives a non-null value.
		pnlRoot = new SOPOBERecordBackroomShipOutWizard(SOPOBERecordBackroomShipOutWizard.wizardId, parent, SWT.NONE, input.getAttribute("ShipmentNo"));
		// Stores this editor on the wizard control under the yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
