/*
 * Forwards confirm to the transfer-store screen: if the desktop's current page is
 * SOPTransferStore, execute calls its doProceedAction; otherwise it does nothing. Unlike the close
 * action, no dirty check comes first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPSwitchStoreConfirmAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPSwitchStoreConfirmAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		// The page is used as it comes, with no YRCWizard cast, so a page of any other type just
		// fails the test.
		Composite l_oCurrentPage= YRCDesktopUI.getCurrentPage();
		if (l_oCurrentPage instanceof SOPTransferStore) {
			SOPTransferStore l_objSOPTransferStore=(SOPTransferStore)l_oCurrentPage;
			l_objSOPTransferStore.doProceedAction();
		}
		
	}
}
