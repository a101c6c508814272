/*
 * Editor that shows an alert tree in place of a wizard. The XML held by its YRCEditorInput goes
 * straight to SOPAlertTree. The tree is tagged with this editor as owner part, and the editor is
 * titled from the bundle key in titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.screens.editors;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertTree;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that shows the alerts of the input (the CSR's alerts) in the alert tree. */
public class SOPAlertsEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.screens.editors.SOPAlertsEditor"; //$NON-NLS-1$
	private String titlekey = "Alerts_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		// Unlike the wizard editors, the control is built with parent, style and then input.
		pnlRoot = new SOPAlertTree(parent, SWT.NONE, input);
		// yrc:ownerPart links the tree back to this editor.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
