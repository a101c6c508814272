/*
 * Handles the save command of the create-manual-count-request wizard. On the create page it
 * records "save" as the decision, refuses while the page behavior reports a call in progress, and
 * otherwise shows the behavior's error or advances the wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class SOPManualCountRequestSaveAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop.SOPManualCountRequestSave";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		SOPCreateManualRequestWizard currentWizard = (SOPCreateManualRequestWizard) YRCDesktopUI
				.getCurrentPage();
		// On any other wizard page the command does nothing.
		if (currentWizard.getCurrentPage() instanceof SOPCreateManualCountRequest) {
			SOPCreateManualCountRequest currentPage = (SOPCreateManualCountRequest) currentWizard
					.getCurrentPage();
			// The decision is set before the busy check, so it remains "save" even when the method
			// returns early.
			currentPage.getMyBehavior().setDecisionAttribute("save");
			// While a call is still running the action stops with an error and the wizard stays on
			// this page.
			if(currentPage.getMyBehavior().isAPICallInProgress())
			{
				YRCPlatformUI.showError("ERROR",	"Another_operation_is_in_progress_please_try_again");
				return;
			}
			if (currentPage.getMyBehavior().hasError()) {
				currentPage.getMyBehavior().showError();
			} else {

				currentWizard.showNextPage();
			}
		}

	}

	

	/**
	 * Unlike the print action, this action reports true for both checks.
	 */
	@Override
	protected boolean checkForModifications() {
		return true;
	}

	@Override
	protected boolean checkForErrors() {
		return true;
	}

}
