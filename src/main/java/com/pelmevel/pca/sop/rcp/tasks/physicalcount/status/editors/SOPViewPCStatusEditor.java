/*
 * Editor that fills its area with the physical count status wizard. It tags the wizard's root with
 * this editor as owner part and titles the part from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the physical count status wizard. */
public class SOPViewPCStatusEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.editors.SOPViewPCStatusEditor"; //$NON-NLS-1$
	private String titlekey = "View_Physical_Count_Status_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		pnlRoot = new SOPViewPCStatusWizard(SOPViewPCStatusWizard.wizardId, parent, SWT.NONE);
		// yrc:ownerPart ties the wizard's root back to this editor.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// The tab shows the localised text of View_Physical_Count_Status_Title.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
