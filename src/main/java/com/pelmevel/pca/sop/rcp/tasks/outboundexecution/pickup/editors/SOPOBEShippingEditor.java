/*
 * Editor part that picks its wizard from the task name and hands it the input's shipment. A task
 * containing CUSTOMER gets the customer pick wizard, and one containing BACKROOM gets the backroom
 * ship-out wizard. Any other task, including none, gets the print pick ticket wizard, which
 * receives no shipment.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** The shipping editor, opened by the pick related tasks: the task names the wizard (customer pick, backroom pick, else print pick ticket) for the input's shipment. */
public class SOPOBEShippingEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPOBEShippingEditor"; //$NON-NLS-1$
	private String titlekey = "SIMOBE_Shipping_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// A null task is treated as empty and so gets the print wizard; upper-casing makes the
		// later contains checks ignore case.
		String t = task == null ? "" : task.toUpperCase();
		// ShipmentKey is used whenever that attribute exists, even if it is empty; only when it is
		// absent is ShipmentNo used.
		String key = input.hasAttribute("ShipmentKey") ? input.getAttribute("ShipmentKey") : input.getAttribute("ShipmentNo");
		// CUSTOMER is checked first, so a task name containing both words opens the customer pick
		// wizard.
		if (t.contains("CUSTOMER"))
			pnlRoot = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, parent, SWT.NONE, key);
		else if (t.contains("BACKROOM"))
			pnlRoot = new SOPOBERecordBackroomShipOutWizard(SOPOBERecordBackroomShipOutWizard.wizardId, parent, SWT.NONE, key);
		else
			pnlRoot = new SOPOutboundPrintPickTicketWizard(SOPOutboundPrintPickTicketWizard.wizardId, parent, SWT.NONE);
		// Stores this editor on whichever wizard was created, under the yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
