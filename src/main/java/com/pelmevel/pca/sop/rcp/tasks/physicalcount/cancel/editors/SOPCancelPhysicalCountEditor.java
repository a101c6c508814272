/*
 * Editor that hosts the cancel physical count wizard as its root composite and takes its tab name
 * from a resource key. It is never dirty and does not allow Save As, so the save methods do
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards.SOPCancelPhysicalCountWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCancelPhysicalCountEditor extends YRCEditorPart
{	
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.editors.SOPCancelPhysicalCountEditor";
	/**
	 * Resource key, resolved through YRCPlatformUI.getString for the part name.
	 */
	private String titlekey = "Cancel_Physical_Count_Editor";
	private Composite pnlroot = null; 
	
	public SOPCancelPhysicalCountEditor()
	{
		super();
	}

	public void doSave(IProgressMonitor monitor)
	{
	}
	
	public void doSaveAs()
	{
	}
	
	public boolean isDirty()
	{
		return false;
	}
	
	public boolean isSaveAsAllowed() 
	{
		return false;
	}
	
	public Composite createPartControl(Composite parent, String id) {
		pnlroot = new SOPCancelPhysicalCountWizard("com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards.SOPCancelPhysicalCountWizard",parent,SWT.NONE);
		// Stores this editor under "yrc:ownerPart" on the wizard composite, so the editor can be
		// reached from the composite.
		pnlroot.setData("yrc:ownerPart", this);
		this.setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
	}
}
