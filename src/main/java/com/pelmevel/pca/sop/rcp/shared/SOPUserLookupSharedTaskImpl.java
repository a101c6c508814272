/*
 * Opens the user management wizard in popup mode inside a dialog. After open() returns, it takes
 * the element from getSelectedUser on whichever page is then current and wraps it as this task's
 * output. getOutput is null before the first run.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUserLookupSharedTaskImpl extends YRCSharedTask {

	YRCSharedTaskOutput sharedTaskOutput = null;
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
	 */
	public YRCSharedTaskOutput getOutput() {		
		return this.sharedTaskOutput;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#execute(org.eclipse.swt.widgets.Composite, java.lang.String)
	 */
	public void execute(Composite parent, String taskId) {
		
		final SOPManageUsersWizard userLookup = new SOPManageUsersWizard("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard",parent,"POPUP",SWT.NONE);
		final YRCDialog dialog = new YRCDialog(userLookup,750,500,"Search User", "");
		dialog.open();

		// The cast requires the current page to be a SOPManageUserSearch. If another page is
		// current, a ClassCastException is thrown and the output keeps its previous value.
		final Element eleSelectedUser = ((SOPManageUserSearch)userLookup.getCurrentPage()).getSelectedUser();
        this.sharedTaskOutput = new YRCSharedTaskOutput(eleSelectedUser);

		
	}
}
