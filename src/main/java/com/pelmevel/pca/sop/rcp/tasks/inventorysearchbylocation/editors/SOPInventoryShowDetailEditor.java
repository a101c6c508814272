/*
 * Shows one inventory item's details in an editor. createPartControl reads the XML element carried
 * by the editor input and hands it to the wizard as the preselected item, with lookup mode off. It
 * then titles the tab with the localized title followed by the item's ItemID in parentheses. The
 * editor input must be a YRCEditorInput, or both casts fail.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is the container for the inventory detail wizard
 */
public class SOPInventoryShowDetailEditor extends YRCEditorPart {

	/**
	 * Editor ID
	 */
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors.SOPInventoryShowDetailEditor";

	private String titlekey = "Inventory_Detail_Editor_Title";
	private Composite pnlroot = null;

	public void doSave(final IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public Composite createPartControl(final Composite parent, final String task) {
		// The element goes through the five-argument constructor, which stores it before
		// initializeWizard, so the behavior's "SelectedItemElement" model starts filled.
		this.pnlroot = new SOPInventorySearchByLocationWizard(
				SOPInventorySearchByLocationWizard.wizardId, parent, false,
				SWT.NONE, ((YRCEditorInput) this.getEditorInput()).getXml());
		// For ItemID "A100" the name is "<localized title> (A100)"; a missing attribute gives
		// "()", since DOM getAttribute returns "".
		this.setPartName(YRCPlatformUI.getString(this.titlekey) + " ("
				+ ((YRCEditorInput) this.getEditorInput()).getXml().getAttribute("ItemID")
				+ ")");
		return this.pnlroot;
	}
	
}
