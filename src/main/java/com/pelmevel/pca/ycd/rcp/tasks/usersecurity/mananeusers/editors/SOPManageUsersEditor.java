/*
 * Hosts the manage-users wizard as an editor part and reports its close and dirty state to the
 * platform. createPartControl builds the wizard and keeps the root composite and the wizard's
 * behavior in fields that the other methods read. acceptTask and isDirty also check which wizard
 * page is current, so the search page never counts as unsaved work.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

/**
 * Editor class for Manage User editor
 */
public class SOPManageUsersEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor";

	private String title_key = "USRSEC_MU1_Editor_SOP_Manage_Users";

	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior = null;

	public SOPManageUsersEditor() {
	}

	public void doSave(IProgressMonitor arg0) {
	}

	public void doSaveAs() {
	}

	/**
	 * Returns 1 when no behavior exists or checkDirtyBeforeClose returns true, and 2 only when a
	 * behavior exists and that check returns false.
	 */
	public int handleClose() {
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return 1;
			}
			return 2;
		}
		return 1;
	}

	public Composite createPartControl(Composite arg0, String task) {

		// Any other task id leaves pnlRoot and pnlRootBehavior unset and returns null, so
		// handleClose then returns 1.
		if (YRCPlatformUI.equals(task, "SOP_USRSEC_MANAGE_USERS")) {
			this.pnlRoot = new SOPManageUsersWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard",
					arg0, (YRCEditorInput) getEditorInput(), 0);
			this.pnlRootBehavior = ((SOPManageUsersWizard) pnlRoot)
					.getWizardBehavior();
                        // Starts the new wizard with its dirty flag cleared, so isDirty reports
                        // false until the behavior is marked dirty again.
                        pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this);
			setPartName(YRCPlatformUI.getString(title_key));
			return pnlRoot;
		} else
			return null;
	}

	protected boolean acceptTask(YRCRelatedTask relatedTask) {
		// For the transfer-store task, refuses only while the wizard shows the search page; every
		// other page and every other task is accepted.
		if ("SOP_USRSEC_TRANSFER_STORE".equals(relatedTask.getId())) {
			Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			if (page instanceof SOPManageUserSearch) {
				return false;
			} else if (page instanceof SOPManageUser) {
				return true;
			}
		}
		return true;
	}

	/**
	 * Only the user detail page reports dirty state; the transfer-store screen and the search page
	 * never do. A current page that is not a YRCWizard falls back to this editor's own dirty state.
	 */
	public boolean isDirty() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof SOPTransferStore)
			return false;
		else if (!(currentPage instanceof YRCWizard))
			return !YRCPlatformUI.isVoid(pnlRootBehavior) && pnlRootBehavior.isDirty();
		else {
			Composite page = ((YRCWizard) currentPage).getCurrentPage();
			if (page instanceof SOPManageUserSearch) {
				return false;
			} else if (page instanceof SOPManageUser) {
				return pnlRootBehavior.isDirty();
			}
		}
		// Reached for a wizard page that is neither the search page nor the user page.
		return false;
	}

	public void postSetFocus() {
		pnlRoot.setFocus();
	}

}
