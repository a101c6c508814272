/*
 * Editor part that hosts the shipment console wizard, passing it the editor input and taking its
 * title from Shipment_Console_Editor_Title.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.editors;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the shipment console wizard (search page first). */
public class SOPShipmentConsoleEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentConsoleEditor"; //$NON-NLS-1$
	private String titlekey = "Shipment_Console_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// The editor input goes to the wizard itself; no page is chosen here, so the wizard stays
		// where it starts.
		pnlRoot = new SOPShipmentConsoleWizard(SOPShipmentConsoleWizard.FORM_ID, parent, SWT.NONE, (YRCEditorInput) getEditorInput());
		// Stores this editor on the wizard control under the yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
