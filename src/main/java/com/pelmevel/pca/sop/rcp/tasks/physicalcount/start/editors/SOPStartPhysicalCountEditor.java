/*
 * Editor that fills its area with the start physical count wizard. It tags the wizard's root with
 * this editor as owner part and takes its tab title from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards.SOPStartPhysicalCountWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the start physical count wizard. */
public class SOPStartPhysicalCountEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.editors.SOPStartPhysicalCountEditor"; //$NON-NLS-1$
	private String titlekey = "Start_Physical_Count_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		pnlRoot = new SOPStartPhysicalCountWizard(SOPStartPhysicalCountWizard.wizardId, parent, SWT.NONE);
		// The yrc:ownerPart data lets the wizard's root be traced back to this editor.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// Localised text of Start_Physical_Count_Title, set when the control is created.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
