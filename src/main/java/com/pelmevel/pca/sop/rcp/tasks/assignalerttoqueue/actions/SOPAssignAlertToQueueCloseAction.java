/*
 * Runs close() on page 1's behavior, but only when the current desktop page is the Assign Alert To
 * Queue wizard showing page 1; on any other page nothing happens.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions;

import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close action of the Assign Alert To Queue wizard: runs close() of page 1's behavior.
 */
public class SOPAssignAlertToQueueCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPAssignAlertToQueueWizard) {
			// The same variable now holds the wizard's inner page instead of the wizard.
			currentPage = ((SOPAssignAlertToQueueWizard) currentPage).getCurrentPage();
			if (currentPage instanceof SOPAssignAlertToQueuePage1) {
				((SOPAssignAlertToQueuePage1) currentPage).getMyBehavior().close();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		// Both checks return false, so closing is never held back by a modification or error
		// check.
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
