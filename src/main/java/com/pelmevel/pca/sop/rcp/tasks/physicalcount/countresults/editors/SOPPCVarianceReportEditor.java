/*
 * Shows the physical count variance report as a read-only editor built on a variance report
 * wizard. createPartControl chooses the wizard's third argument from the task name. The panel then
 * gets this editor as its owner and a localized title. The save methods do nothing, and isDirty
 * always returns false.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCVarianceReportWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPPCVarianceReportEditor extends YRCEditorPart 
{
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.editors.SOPPCVarianceReportEditor"; //$NON-NLS-1$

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
	

		// The request XML is read even when the branch below does not use it.
		Element countRequest =  ((YRCXmlEditorInput) getEditorInput()).getXml();
		// The match ignores case, so "viewvarianceforNewPC" also takes this branch. A null task
		// throws NullPointerException here. In this branch the wizard gets the fixed string
		// "HideOptionForMissingItems" instead of the count request element.
		if (task.equalsIgnoreCase("ViewVarianceForNewPC")){
			pnlroot = new SOPPCVarianceReportWizard("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCVarinaceReportWizard",parent, "HideOptionForMissingItems", 0 );
			
		}
	 else pnlroot = new SOPPCVarianceReportWizard("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCVarinaceReportWizard",parent, countRequest, 0 );	
		

	
		
		// Set the part reference
		pnlroot.setData("yrc:ownerPart",this);
		setPartName( YRCPlatformUI.getString(titlekey) ); 		
		return pnlroot;
	}
}
