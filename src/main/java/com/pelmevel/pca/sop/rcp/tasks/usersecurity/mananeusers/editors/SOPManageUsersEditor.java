/*
 * Builds the editor for managing users by creating the manage-users wizard as its root composite,
 * marking that composite with the editor as owner and naming the tab from a localized key.
 * acceptTask inspects the page shown inside the current wizard and turns down related tasks only
 * on the search page. The editor never reports unsaved changes, and postSetFocus relies on
 * createPartControl having set the root composite.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersEditor extends YRCEditorPart {
	
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor";
	private Composite pnlRoot;

	private String title_key = "USRSEC_MU1_Editor_SOP_Manage_Users";

	public Composite createPartControl(Composite parent, String editorId) {
		SOPManageUsersWizard userWzd = new SOPManageUsersWizard("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard", parent, SWT.NONE);
		pnlRoot = userWzd;
		// Stores this editor on the composite under yrc:ownerPart, so code holding the composite
		// can fetch its owning part with getData.
		pnlRoot.setData("yrc:ownerPart", this);
        setPartName(YRCPlatformUI.getString(title_key));
        return pnlRoot;
	}

	/**
	 * Decides whether a related task is accepted, depending on the wizard page currently shown.
	 * 
	 * @param task
	 * @return boolean
	 * 
	 */	
	protected boolean acceptTask(YRCRelatedTask task) {
		Composite current = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (current instanceof SOPManageUserSearch) {
            return false;
        } else if (current instanceof SOPManageUser) {
            return true;
		} else {
			return true;
		}
	}

	public boolean isDirty() { return false; }

	@Override
	public void postSetFocus() {
		pnlRoot.setFocus();
	}
}
