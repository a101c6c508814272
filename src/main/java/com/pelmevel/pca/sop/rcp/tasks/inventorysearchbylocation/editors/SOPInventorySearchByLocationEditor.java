/*
 * Hosts the inventory-search-by-location wizard as an editor part that never saves and never
 * reports unsaved changes. createPartControl builds the wizard through its three-argument
 * constructor, so lookup mode is off and no item is preselected. It then tags the wizard composite
 * with this editor as its owner and titles the tab from a localized key.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is the container for the "Inventory Search By Location" search wizard
 */
public class SOPInventorySearchByLocationEditor extends YRCEditorPart {

	/**
	 * Editor ID
	 */
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors.SOPInventorySearchByLocationEditor";

	/**
	 * Resource key resolved through YRCPlatformUI.getString to give the part name.
	 */
	private String titlekey = "Inventory_Search_By_Location_Editor_Title";
	private Composite pnlroot = null;

	public void doSave(final IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	/**
	 * Always false, so nothing is ever dirty; doSave and doSaveAs are empty to match.
	 */
	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public Composite createPartControl(final Composite parent, final String task) {
		this.pnlroot = new SOPInventorySearchByLocationWizard(
				SOPInventorySearchByLocationWizard.wizardId, parent, SWT.NONE);
		// Records this editor on the composite under the "yrc:ownerPart" data key.
		this.pnlroot.setData("yrc:ownerPart", this);
		this.setPartName(YRCPlatformUI.getString(this.titlekey));
		return this.pnlroot;
	}
}
