/*
 * Editor part that hosts the Manage Locations wizard. createPartControl builds an
 * SOPManageLocationsWizard under the parent, tags it with this editor under the key
 * "yrc:ownerPart" and sets the tab title from a localized string. Saving does nothing, and the
 * editor never reports itself dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.editors;

import com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards.SOPManageLocationsWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
* Editor to allow getting location details from the user.
*/

public class SOPManageLocationsEditor extends YRCEditorPart {

	public final static String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.managelocations.editors.SOPManageLocationsEditor";
	/**
	 * Resource key passed to YRCPlatformUI.getString to build the part name.
	 */
	private String titlekey = "Manage_Locations_Editor_Title";
	private Composite	pnlroot				= null;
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
	public Composite createPartControl(Composite parent,String modelXMLName) {
		this.pnlroot = new SOPManageLocationsWizard ("com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards.SOPManageLocationsWizard",parent,SWT.NONE);
		this.pnlroot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titlekey));
		return this.pnlroot;			
	}
}
