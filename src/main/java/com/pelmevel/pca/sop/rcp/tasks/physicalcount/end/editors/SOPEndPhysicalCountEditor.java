/*
 * Editor that fills its area with the end physical count wizard. It tags the wizard's root with
 * this editor as owner part and takes its title from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards.SOPEndPhysicalCountWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the end physical count wizard. */
public class SOPEndPhysicalCountEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.editors.SOPEndPhysicalCountEditor"; //$NON-NLS-1$
	private String titlekey = "End_Physical_Count_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		pnlRoot = new SOPEndPhysicalCountWizard(SOPEndPhysicalCountWizard.wizardId, parent, SWT.NONE);
		// The yrc:ownerPart data links the wizard's root back to this editor.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// The part name is the localised text of End_Physical_Count_Title.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
