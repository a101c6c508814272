/*
 * Editor for the count sheet search, the one opened by SOPPCSearchCountSheetsAction. The count
 * request XML in its YRCEditorInput becomes the search wizard's input. The wizard's root is tagged
 * with this editor as owner, and the title comes from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the physical count sheet search wizard for the count request in its input (the audit's count sheets). */
public class SOPPCCountSheetSearchEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors.SOPPCCountSheetSearchEditor"; //$NON-NLS-1$
	private String titlekey = "Physical_Count_Sheet_Search_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// Whatever element the opener placed in the input reaches the wizard unchanged.
		pnlRoot = new SOPPCCountSheetSearchWizard(SOPPCCountSheetSearchWizard.wizardId, parent, input, SWT.NONE);
		// yrc:ownerPart links the wizard's root control back to this editor part.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
