/*
 * Editor part that builds the record customer pick wizard with the input's ShipmentKey attribute,
 * marks itself as the control's owner part and takes its title from
 * SIMOBE_Record_Customer_Pick_Editor_Title.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the record customer pick wizard for the input's ShipmentKey (none: the search page). */
public class SOPRecordCustomerPickEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordCustomerPickEditor"; //$NON-NLS-1$
	private String titlekey = "SIMOBE_Record_Customer_Pick_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// getAttribute returns an empty string, not null, when ShipmentKey is absent, so the
		// wizard always receives a non-null value.
		pnlRoot = new SOPRecordCustomerPickWizard(SOPRecordCustomerPickWizard.wizardId, parent, SWT.NONE, input.getAttribute("ShipmentKey"));
		// Stores this editor on the wizard control under the yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
