/*
 * Editor part whose only content is the adjustment wizard. The save methods are empty, and it
 * always reports itself clean and not save-as capable. So closing it never prompts, and the
 * wizard's own rule does any persisting.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.editors;

import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Editor hosting the inventory adjustment wizard.
 */
public class SOPAdjustInventoryEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.adjustinventory.editors.SOPAdjustInventoryEditor";

	private String titlekey = "Inventory_Editor";

	private Composite pnlroot = null;

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	public Composite createPartControl(Composite composite, String task) {
		// The wizard composite is built directly under the parent passed in, and its constructor
		// starts the wizard immediately.
		pnlroot = new SOPAdjustInventoryWizard(SOPAdjustInventoryWizard.FORM_ID, composite, SWT.NONE);
		// Tags the wizard composite with this editor under "yrc:ownerPart", so code holding only
		// the composite can reach its owning part.
		pnlroot.setData("yrc:ownerPart", this);
		// The tab title is a resource key looked up through YRCPlatformUI.getString, not literal
		// text.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
	}
}
