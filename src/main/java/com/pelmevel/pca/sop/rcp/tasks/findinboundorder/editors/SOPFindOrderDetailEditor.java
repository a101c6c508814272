/*
 * Shows a single order's details as an editor. createPartControl reads the order XML from the
 * editor input, builds the detail wizard around it, and names the part from a localized title plus
 * the order number.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPFindOrderDetailEditor extends YRCEditorPart  
{
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors.SOPFindOrderDetailEditor"; //$NON-NLS-1$
	private String title_key = "RCV_PO_Find_Detail_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;
	
	public SOPFindOrderDetailEditor() 
	{
		
	}

	@Override
	public Composite createPartControl(Composite parent, String task) 
	{
        // The editor input must be a YRCEditorInput, or this cast throws ClassCastException.
        Element inputxml = ((YRCEditorInput)getEditorInput()).getXml();
		pnlRoot = new SOPFindOrderDetailWizard("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard",parent, SWT.NONE, inputxml);
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$  
		// For a localized title "Order Detail" and an OrderNo of "PO100", the part name becomes
		// "Order Detail(PO100)".
		this.setPartName(YRCPlatformUI.getString(title_key)+"("+inputxml.getAttribute("OrderNo")+")"); 

		return pnlRoot;
	}
	
	@Override
	public boolean isDirty() 
	{
		return  false;
	}

}
