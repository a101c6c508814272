/*
 * Hosts the system-generated count sheet wizard as an editor tab. The editor has nothing to save:
 * its save methods do nothing, it always reports not dirty, and Save As is refused.
 * createPartControl builds the wizard composite under the given parent and tags it with this
 * editor. It then sets the tab title from the localized text for titlekey.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCreateSystemGeneratedCountSheetEditor extends YRCEditorPart
{
	/************************************************************************/
	/*						 Class Constants        						*/
	/************************************************************************/
	//Editor ID
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors.SOPCreateSystemGeneratedCountSheetEditor";
	/************************************************************************/
	/*						Private Members Area    						*/
	/************************************************************************/ 
	private String titlekey = "Print_Count_Sheet_Editor";		// Title Key
	/**
	 * Holds the wizard composite created in createPartControl; it stays null until that method
	 * runs.
	 */
	private Composite pnlroot = null;							// Parent Root

	// *********************common methods

	public void doSave( IProgressMonitor iProgressMonitor) {}
	public void doSaveAs(){}
	public boolean isDirty(){ return false; }
	public boolean isSaveAsAllowed(){ return false;	}

	/**
	 * The task argument is not used. The composite it returns is the same one kept in pnlroot.
	 */
	public Composite createPartControl(Composite parent, String task)
	{
		pnlroot = new SOPCreateSystemGeneratedCountSheetWizard("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard", parent, SWT.NONE);	
		// Stores this editor on the composite under "yrc:ownerPart", so code that holds the wizard
		// composite can get back to its owning part.
		pnlroot.setData("yrc:ownerPart",this); 
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
	}
}
