/*
 * Editor part for undo customer pick. It reads the shipment XML from its YRCEditorInput, wraps it
 * in an SOPUndoCustomerPickWizard, marks that wizard with this editor as its owner, and sets the
 * tab title from a resource key.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoCustomerPickEditor extends YRCEditorPart {

	public final static String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.editors.SOPUndoCustomerPickEditor";	
	
	private String titlekey = "SOPUndoCustomerPick_Editor_Title";
	private Composite pnlroot = null;
	

	public Composite createPartControl(final Composite parent, String Task_Name) {
		// The cast goes through Object to reach YRCEditorInput.
		YRCEditorInput yrcEditorIp = (YRCEditorInput) (Object) getEditorInput();
		Element editorInput = yrcEditorIp.getXml();		
		
		pnlroot = new SOPUndoCustomerPickWizard(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard", parent,
				editorInput,
				SWT.NULL);
		// Records this editor on the wizard composite under "yrc:ownerPart", so code holding the
		// composite can reach its editor.
		pnlroot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
	}
	
	/**
	 * Always false, so the workbench never treats this editor as holding unsaved changes.
	 */
	@Override
	public boolean isDirty() {
		return false;
	}	
}
