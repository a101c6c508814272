/*
 * Hosts the find-BOL wizard as an editor part. createPartControl builds the wizard on the parent,
 * tags it with this editor under yrc:ownerPart and sets the tab name from a localized key. The
 * save methods do nothing and isDirty returns false, so the editor never reports unsaved changes.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.editors;

import com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPFindBOLEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.findbol.editors.SOPFindBOLEditor";

	private String titlekey="SOP_Find_BOL_Editor_Title";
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

	public Composite createPartControl(Composite parent, String task) {
		// The wizard is built fresh on each call and kept in pnlroot, which is also the control
		// returned.
		pnlroot = new SOPFindBOLWizard("com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard", parent, SWT.NONE);
		pnlroot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titlekey));

		return pnlroot;
	}

}
