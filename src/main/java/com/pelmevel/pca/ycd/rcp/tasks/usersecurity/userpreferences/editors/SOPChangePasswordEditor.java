/*
 * Hosts the user preferences wizard as an editor part. createPartControl builds the wizard from
 * this editor's input, keeps its behavior, clears the dirty flag, tags the wizard with this part
 * under yrc:ownerPart and sets the title from a resource key. handleClose later asks that behavior
 * whether closing may proceed, and both save methods do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPChangePasswordEditor extends YRCEditorPart {
	private Composite pnlRoot = null;
	private YCDWizardBehavior pnlRootBehavior = null;

	// This is the unique id by which this editor shall be known to the system.
	public static final String ID_Editor = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.editors.SOPChangePasswordEditor";
	private String title_key = "USRSEC_SCR1_Editor_SOP_MODIFY_USER_PREFERENCES";

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor
	 * )
	 */
	public void doSave(IProgressMonitor monitor) {
		// Does nothing
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
		// Does nothing
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#handleClose()
	 */
	@Override
	public int handleClose() {
		// Before createPartControl runs the behavior is null, so close returns 1; after it, 1 when
		// checkDirtyBeforeClose is true and 2 when false.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior.checkDirtyBeforeClose())
				return 1;
			else
				return 2;
		}
		return 1;
	}

	public void postSetFocus() {
		// Needs createPartControl to have run first, as pnlRoot is null until then.
		pnlRoot.setFocus();
	}

	public Composite createPartControl(Composite parent, String title) {
		pnlRoot = new SOPUserPreferencesWizard(
				"com.pelmevel.pca.ycd.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard", parent, (YRCEditorInput) getEditorInput(),
				SWT.NONE);
		pnlRootBehavior = ((SOPUserPreferencesWizard) pnlRoot).getWizardBehavior();
		// Cleared right after creation so the new wizard starts as not dirty.
		pnlRootBehavior.setDirty(false);
		// Lets code holding only the wizard composite find this owning editor part under the
		// yrc:ownerPart key.
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
	}
}
