/*
 * Hosts the inventory-move wizard as an editor part that never saves and never reports unsaved
 * changes. createPartControl builds the wizard composite on the parent, tags it with this editor
 * and sets the tab title from the localized titlekey string.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.editors;

import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordInventoryMovesEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.inventorymoves.editors.SOPRecordInventoryMovesEditor";

	private String titlekey = "Record_Inventory_Moves_Editor_Title";

	private Composite pnlroot = null;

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

	public Composite createPartControl(Composite iParent, String wizard) {
		pnlroot = new SOPRecordInventoryMovesWizard(
				"com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard",
				iParent
				,SWT.NONE
		);

		// Stores this editor under the yrc:ownerPart key so code holding only the composite can
		// reach it.
		pnlroot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titlekey));

		return pnlroot;
	}
}
