/*
 * Editor for count sheet details. The XML held by its YRCEditorInput becomes the detail wizard's
 * input. The wizard's root is tagged with this editor as owner part, and the title comes from the
 * bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchDetailWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the physical count sheet detail wizard for the count sheet in its input. */
public class SOPPCCountSheetSearchDetailEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors.SOPPCCountSheetSearchDetailEditor"; //$NON-NLS-1$
	private String titlekey = "SOP_Physical_Count_Sheet_Search_Detail_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		// The cast assumes a YRCEditorInput; an editor opened with another input type fails here.
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// The input element passes straight to the wizard as its input.
		pnlRoot = new SOPPCCountSheetSearchDetailWizard(SOPPCCountSheetSearchDetailWizard.wizardId, parent, input, SWT.NONE);
		// yrc:ownerPart ties the wizard's root to this editor.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
