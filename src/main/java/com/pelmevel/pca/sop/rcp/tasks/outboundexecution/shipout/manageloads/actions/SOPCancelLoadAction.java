/*
 * Cancels a load from the wizard. On a SOPConfirmLoad page it asks that page's behavior to delete
 * the load. On any other page it shows an error dialog instead. Both pre-checks return false, so
 * the action is never blocked by them.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCancelLoadAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPCancelLoadAction";

	@Override
	public void execute(IAction action) {
		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		// Deletion is offered only from the confirm page; elsewhere the invalid-status error is
		// shown.
		if (currentPage instanceof SOPConfirmLoad) {
			SOPConfirmLoad loadPage = (SOPConfirmLoad) currentPage;
			loadPage.getPageBehavior().deleteLoad();
		} else {
			showError();
		}
	}

	/**
	 * This method shows up the Error Dialog. the message to show is retrieved
	 * with key "BOL_Delete_Invalid_Status_Message".
	 * 
	 */
	private void showError() {
		// The message text is read from the BOL_Delete_Invalid_Status_Message resource key.
		YRCPlatformUI.showError("ERROR", YRCPlatformUI
				.getString("BOL_Delete_Invalid_Status_Message"));
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
