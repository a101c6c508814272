/*
 * Editor that fills its area with the audit physical count wizard. It marks the wizard's root as
 * belonging to this editor and titles the part from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizards.SOPAuditPhysicalCountWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the audit physical count wizard. */
public class SOPAuditPhysicalCountEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.editors.SOPAuditPhysicalCountEditor"; //$NON-NLS-1$
	private String titlekey = "Audit_Physical_Count_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		pnlRoot = new SOPAuditPhysicalCountWizard(SOPAuditPhysicalCountWizard.wizardId, parent, SWT.NONE);
		// The data key yrc:ownerPart ties the wizard's root control back to this editor part.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// The tab title is the localised text of titlekey, read when the part's control is
		// created.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
