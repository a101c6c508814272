/*
 * Editor part that hosts the undo-backroom-pick wizard. It builds the wizard on the shipment XML
 * carried by its YRCEditorInput and tags the wizard composite with this part under
 * "yrc:ownerPart". It also sets a localized title, and isDirty always returns false.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoBackroomPickEditor extends YRCEditorPart{
	
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.editors.SOPUndoBackroomPickEditor";

	private String titlekey="SOPUndoBackroomPick_Editor_Title";
	private Composite pnlroot=null;
	
	public Composite createPartControl(Composite parent, String task){
		// The cast holds for the editor opened by SOPUndoBackRoomPickAction, which passes a
		// YRCEditorInput wrapping the shipment element.
		Element editorInput = ((YRCEditorInput)getEditorInput()).getXml();
		
		pnlroot = new SOPUndoBackroomPickWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard", parent, editorInput, SWT.NONE); //$NON-NLS-1$
		pnlroot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
	}

	public boolean isDirty() {
		return false;
	}

}
