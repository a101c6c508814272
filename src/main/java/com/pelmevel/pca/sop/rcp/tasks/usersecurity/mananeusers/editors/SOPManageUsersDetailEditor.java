/*
 * Builds an editor that shows the user detail wizard for the XML carried by its editor input, and
 * names the tab from that XML's Loginid attribute. createPartControl must run before postSetFocus,
 * because it creates the root composite that postSetFocus focuses. acceptTask looks at the page
 * shown inside the current wizard and refuses related tasks only while the search page is up.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPManageUsersDetailEditor extends YRCEditorPart {
	
	
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersDetailEditor"; //$NON-NLS-1$
			
	private Composite pnlRoot;
	private String title_key = "User";


	public SOPManageUsersDetailEditor() { super(); }

	public Composite createPartControl(Composite parent, String editorId) {

		pnlRoot = new SOPManageUsersDetailWizard("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizard", parent, ((YRCEditorInput) getEditorInput()).getXml(), SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);

		// The lookup key is title_key plus the login in parentheses, so a Loginid of abc gives the
		// key User(abc).
		setPartName(YRCPlatformUI.getString(title_key + "(" +((YRCEditorInput) getEditorInput()).getXml().getAttribute("Loginid")+")"));
		return pnlRoot;
	}

	/**
	 * Decides whether a related task is accepted, depending on the
	 * wizard page currently shown.
	 * 
	 * @param task
	 * @return boolean
	 * 
	 */	
	protected boolean acceptTask(YRCRelatedTask task) {
		// The desktop's current page must be a YRCWizard, since any other type makes this cast
		// throw ClassCastException.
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
