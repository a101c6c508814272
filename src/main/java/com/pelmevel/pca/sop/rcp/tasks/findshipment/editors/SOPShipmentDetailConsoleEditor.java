/*
 * Editor part that builds the shipment console wizard with the editor input. When the input root
 * is a Shipment element, it moves the wizard one page on before returning it; otherwise the wizard
 * stays on its first page.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.editors;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the shipment console wizard for a shipment: with a Shipment input its details page is shown. */
public class SOPShipmentDetailConsoleEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentDetailConsoleEditor"; //$NON-NLS-1$
	private String titlekey = "Shipment_Console_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		SOPShipmentConsoleWizard wizard = new SOPShipmentConsoleWizard(SOPShipmentConsoleWizard.FORM_ID, parent, SWT.NONE, (YRCEditorInput) getEditorInput());
		// The tag match ignores case, so SHIPMENT also moves on; showNextPage runs before the
		// owner part and title are set.
		if ("Shipment".equalsIgnoreCase(input.getTagName())) wizard.showNextPage();
		pnlRoot = wizard;
		// Stores this editor on the wizard control under the yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
