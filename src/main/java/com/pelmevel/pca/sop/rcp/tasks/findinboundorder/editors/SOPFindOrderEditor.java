/*
 * Opens the Find Order task as an editor whose whole content is a SOPFindOrderWizard built in
 * createPartControl. The editor takes no data from its input, names itself from a localized title,
 * and always reports itself as not dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPFindOrderEditor extends YRCEditorPart  
{
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors.SOPFindOrderEditor"; //$NON-NLS-1$
	private String title_key = "RCV_PO_Find_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;
	
	public SOPFindOrderEditor() 
	{
	}

	@Override
	public Composite createPartControl(Composite parent, String task) 
	{
		pnlRoot = new SOPFindOrderWizard("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizard",parent, SWT.NONE);
		// Stores this editor on the root composite under "yrc:ownerPart", as the detail editor
		// does.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$  
		this.setPartName(YRCPlatformUI.getString(title_key)); 
		return pnlRoot;
	}
	@Override
	public boolean isDirty() 
	{
		return  false;
	}
}
