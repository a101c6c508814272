/*
 * Shows the info alert details wizard as an editor. createPartControl builds the wizard under the
 * parent from the XML held by the editor input, stores this editor on the wizard's root composite,
 * and sets the tab title from a localized key.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.editors;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards.SOPInfoAlertDetailsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Editor that hosts the info alert details wizard; the input's FirstPage names the page shown first. */
public class SOPInfoAlertDetailsEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.editors.SOPInfoAlertDetailsEditor"; //$NON-NLS-1$
	private String titlekey = "SOPInfoAlertDetailsEditor_title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		// The cast requires the editor to have been opened with a YRCEditorInput; any other input
		// type fails here with a ClassCastException.
		Element input = ((YRCEditorInput) getEditorInput()).getXml();
		pnlRoot = new SOPInfoAlertDetailsWizard(SOPInfoAlertDetailsWizard.FORM_ID, parent, input, SWT.NONE);
		// Code that holds only the composite can reach this part through the "yrc:ownerPart" key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlRoot;
	}
}
