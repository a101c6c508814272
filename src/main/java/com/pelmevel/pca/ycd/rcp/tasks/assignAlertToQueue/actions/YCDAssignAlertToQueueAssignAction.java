/*
 * Handles the assign command of the assign-alert-to-queue wizard. When the desktop's current page
 * is that wizard showing its first page, it calls callChangeException on the page's behavior; in
 * any other state it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions;

import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToQueueAssignAction extends YRCAction {

	public void execute(IAction action){
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDAssignAlertToQueueWizard) {
			Composite currentWizardPage = ((YCDAssignAlertToQueueWizard) currentPage).getCurrentPage();
			if(currentWizardPage instanceof YCDAssignAlertToQueuePage1){
				YCDAssignAlertToQueuePage1 alertSearch = (YCDAssignAlertToQueuePage1) currentWizardPage;
				alertSearch.getMyBehavior().callChangeException();
			}
		}
	}

	/**
	 * Returns false, so the action runs without a modification check.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}	
	
}
