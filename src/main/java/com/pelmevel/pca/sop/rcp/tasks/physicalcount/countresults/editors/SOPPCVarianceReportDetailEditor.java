/*
 * Shows a location-level variance report as a read-only editor. createPartControl takes the XML
 * from the editor input and builds a location-level variance wizard panel around it. It then tags
 * the panel with this editor as its owner and sets the tab title from a localized key. The save
 * methods do nothing, and isDirty always returns false, so the editor never asks to save.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCLocationLevelVarianceWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPPCVarianceReportDetailEditor extends YRCEditorPart 
{
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.editors.SOPPCVarianceReportDetailEditor"; //$NON-NLS-1$

	private String titlekey = "Physical_Count_Variance_Editor";//$NON-NLS-1$

	private Composite pnlroot = null;
	
    public void doSave(IProgressMonitor monitor) 
    {	
		// Nothing   
	}

   

    public void doSaveAs() 
    {
		// Nothing
    	
    }

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public Composite createPartControl(Composite parent, String task) {
		
		// The cast assumes the editor was opened with a YRCXmlEditorInput; any other input type
		// throws ClassCastException here.
		Element elemInput = ((YRCXmlEditorInput) getEditorInput()).getXml();
		
	
			pnlroot = new SOPPCLocationLevelVarianceWizard("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCLocationLevelVarianceWizard",parent,elemInput, 0);
		
		// Set the part reference
		pnlroot.setData("yrc:ownerPart",this);
		setPartName( YRCPlatformUI.getString(titlekey) ); 		
		return pnlroot;
	}
}
