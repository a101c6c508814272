/*
 * Editor part that creates the manual count request wizard as its root control and takes its title
 * from the Title_Manual_Count string.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the manual count request wizard. */
public class SOPManualCountRequestEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors.SOPManualCountRequestEditor"; //$NON-NLS-1$
	private String titlekey = "Title_Manual_Count"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// The wizard is built with its own WIZARD_ID and SWT.NONE; the editor input is not passed
		// to it.
		pnlRoot = new SOPCreateManualRequestWizard(SOPCreateManualRequestWizard.WIZARD_ID, parent, SWT.NONE);
		// Stores this editor under the yrc:ownerPart key on the wizard control, tying the control
		// back to its part.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// The title key is resolved through YRCPlatformUI.getString rather than shown as is.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
