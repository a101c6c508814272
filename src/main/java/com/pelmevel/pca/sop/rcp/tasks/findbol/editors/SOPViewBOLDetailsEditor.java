/*
 * Shows one load's details by reusing the create-load wizard. createPartControl reads the XML from
 * its YRCEditorInput, which is the CreateLoad wrapper built by the find page, and builds the
 * wizard on it. It then names the tab with the localized title followed by the Load child's BolNo
 * in parentheses. Saving is a no-op, and the editor is never dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPViewBOLDetailsEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findbol.editors.SOPViewBOLDetailsEditor";

	private String titlekey="SOP_View_BOL_Details_Title";
	private Element editorInput=null;
	private Composite pnlRoot;

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public Composite createPartControl(Composite parent, String task) {
		// Casts without a check, so the editor must be opened with a YRCEditorInput.
		editorInput = ((YRCEditorInput)getEditorInput()).getXml();
		pnlRoot = new SOPCreateLoadWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard", parent, editorInput, SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);
		// The input must have a Load child, or reading BolNo on the next line fails.
		Element ele = YRCXmlUtils.getChildElement(editorInput, "Load");
		setPartName(YRCPlatformUI.getString(titlekey) + " (" + ele.getAttribute("BolNo") + ")");
		return pnlRoot;
	}
}
