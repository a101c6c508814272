/*
 * Acts only when the desktop's current page is the Assign Alert To Queue wizard and that wizard is
 * showing page 1. In that case, page 1's behavior sets its queue model and then the wizard
 * advances. On any other page the action does nothing, and both checks report nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions;

import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Assign action of the Assign Alert To Queue wizard: sets the queue models of page 1 and moves the wizard on.
 */
public class SOPAssignAlertToQueueAssignAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPAssignAlertToQueueWizard) {
			SOPAssignAlertToQueueWizard currentWizard = (SOPAssignAlertToQueueWizard) currentPage;
			currentPage = currentWizard.getCurrentPage();
			if (currentPage instanceof SOPAssignAlertToQueuePage1) {
				((SOPAssignAlertToQueuePage1) currentPage).getMyBehavior().setqueueModel();
				// setqueueModel has already run at this point, so the model is in place before the
				// wizard moves to the next page.
				currentWizard.showNextPage();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Both checks return false, so neither modifications nor errors are reported for this
		// action.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
