/*
 * Closes the transfer-store screen after a dirty check. Unlike the manage-user actions, this tests
 * the desktop's current page itself as SOPTransferStore, with no wizard lookup. The page's
 * behavior must return true from checkDirtyBeforeClose before its close is called.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStoreBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPSwitchStoreCloseAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPSwitchStoreCloseAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// No YRCWizard cast is made, so a page of any type passes through and simply fails the
		// instanceof test.
		Composite l_oCurrentPage= YRCDesktopUI.getCurrentPage();
		if (l_oCurrentPage instanceof SOPTransferStore) {
			// The behavior is fetched here for the check and fetched again from the same page for
			// close below.
			SOPTransferStoreBehavior l_objSOPTransferStoreBehavior=((SOPTransferStore)l_oCurrentPage).getBehavior();
			boolean l_bResult=l_objSOPTransferStoreBehavior.checkDirtyBeforeClose();
			// A false result leaves the screen open and calls nothing else.
			if (l_bResult) {
				SOPTransferStore l_objSOPTransferStore=(SOPTransferStore)l_oCurrentPage;
				l_objSOPTransferStore.getBehavior().close();
			}
		}
		
	}
}
