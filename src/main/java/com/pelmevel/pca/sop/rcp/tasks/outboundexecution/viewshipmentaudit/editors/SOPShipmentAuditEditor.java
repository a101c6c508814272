/*
 * Builds the shipment audit view inside an editor. It takes the Shipment element from the editor's
 * XML input, hosts the audit wizard composite around it, and titles the part from a resource key.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards.SOPShipmentAuditWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPShipmentAuditEditor extends YRCEditorPart {

	/** Identifier of this editor */
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.editors.SOPShipmentAuditEditor";

	/** Resource key of the editor title. */
	private String titlekey = "Shipment_Audit_Editor_Title";

	/** Root composite of this editor */
	private Composite pnlroot = null;

	@Override
	public Composite createPartControl(Composite parent, String task) {
		// The cast assumes the editor was opened with a YRCXmlEditorInput; any other input type
		// throws ClassCastException.
		Element elemInput = ((YRCXmlEditorInput) getEditorInput()).getXml();

		Element elemShipment = YRCXmlUtils.getChildElement(elemInput,
				"Shipment");
		// When the input is neither a Shipment nor holds a Shipment child, elemShipment stays null
		// and the wizard receives null.
		if (elemShipment == null && "Shipment".equals(elemInput.getNodeName())) {
			elemShipment = elemInput;
		}

		pnlroot = new SOPShipmentAuditWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards.SOPShipmentAuditWizard",
				parent, elemShipment, 0);

		// Tags the root composite with this editor as its owner part.
		pnlroot.setData("yrc:ownerPart", this);
		// The title comes from resolving titlekey through the platform resource lookup.
		this.setPartName(YRCPlatformUI.getString(this.titlekey));
		return pnlroot;
	}

}
