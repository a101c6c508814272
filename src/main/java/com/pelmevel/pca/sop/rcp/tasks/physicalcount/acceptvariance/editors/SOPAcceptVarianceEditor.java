/*
 * Hosts the accept-variance wizard as an editor. createPartControl builds the wizard as the root
 * panel, stores this editor on it under "yrc:ownerPart", and sets the translated title. The focus
 * and busy methods act on that panel, so they need createPartControl to have run first. Saving
 * does nothing, and the editor never reports itself dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.editors;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards.SOPAcceptVarianceWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;

public class SOPAcceptVarianceEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.editors.SOPAcceptVarianceEditor";
	/**
	 * The same key gives the title on creation and again when the busy state ends.
	 */
	private String titlekey = "Accept_Variance_Editor_Title";
	/**
	 * This will be the root panel of the editor.
	 */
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

	
	public Composite createPartControl(Composite parent,
			String editorConfigXmlName) {
		pnlroot = new SOPAcceptVarianceWizard(
				"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards.SOPAcceptVarianceWizard",
				parent, SWT.NONE);
		pnlroot.setData("yrc:ownerPart", this);
		this.setPartName(YRCPlatformUI.getString(this.titlekey));
		return pnlroot;
	}

	
	public void postSetFocus() {
		pnlroot.setFocus();
	}

	
	public void showBusy(boolean value) {
		Cursor crsr = null;

		// Passing a null cursor in the other branch puts the panel back on its default cursor.
		if (value) {
			this.setPartName(YRCPlatformUI.getString("wait_title"));
			crsr = YRCPlatformUI.getCursor(SWT.CURSOR_WAIT);
			pnlroot.setCursor(crsr);
		} else {
			this.setPartName(YRCPlatformUI.getString(this.titlekey));
			crsr = null;
			pnlroot.setCursor(crsr);
		}
	}

}
