/*
 * Confirms a recorded count by moving the record-count wizard to its next page, with a superuser
 * login before and a logoff after under the permission code "SOPCCRCA002". Nothing happens unless
 * the wizard's current page is the record-count page.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class SOPRecordCountConfirmAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordCountConfirm";

	@Override
	public void execute(IAction action) {
		SOPRecordCountWizard currentWizard = (SOPRecordCountWizard) YRCDesktopUI.getCurrentPage();
		if ((currentWizard.getCurrentPage()) instanceof SOPRecordCount) {
			// If the superuser login is refused, the wizard stays on its page and no logoff is
			// issued.
			if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPCCRCA002")){
	  			
	  			return;
	  		}

			SOPRecordCount currentPage = (SOPRecordCount) currentWizard
					.getCurrentPage();
			
			{

				currentWizard.showNextPage();
			}
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCRCA002");
		}
	}

	@Override
	protected boolean checkForErrors() {
		return super.checkForErrors();
	}

	@Override
	protected boolean checkForModifications() {
		return true;
	}

}
