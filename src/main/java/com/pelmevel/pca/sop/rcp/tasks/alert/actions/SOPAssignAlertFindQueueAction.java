/*
 * Runs a queue search inside the assign-alert-to-queue wizard. The lookup takes two steps: the
 * desktop's current page must be an SOPAssignAlertToQueueWizard, and that wizard's own current
 * page must be SOPAssignAlertToQueuePage1. Only then is search called on the behavior of the
 * page's find-queue part.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAssignAlertFindQueueAction extends YRCAction {

	/**
	 * The id string is the class's fully qualified name.
	 */
	public static String ACTION_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindQueueAction"; //$NON-NLS-1$


	public void execute(IAction action) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if (current instanceof SOPAssignAlertToQueueWizard) {
			// The wizard keeps its own current page apart from the desktop's, so the search is
			// reached only while the first wizard page is showing.
			Composite currentWizardPage = ((SOPAssignAlertToQueueWizard)current).getCurrentPage();
			if(currentWizardPage instanceof SOPAssignAlertToQueuePage1){
				SOPAssignAlertToQueuePage1 alertSearch = (SOPAssignAlertToQueuePage1) currentWizardPage;
				alertSearch.getFindQueue().getMyBehavior().search();
			}
		}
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
