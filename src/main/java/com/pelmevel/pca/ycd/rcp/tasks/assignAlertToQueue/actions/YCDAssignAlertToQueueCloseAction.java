/*
 * Handles the close command of the assign-alert-to-queue wizard. It runs the wizard's dirty check
 * and closes the first page through its behavior only when the check allows it. The framework's
 * modification check is skipped while that page is shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToQueueCloseAction extends YRCAction {
	
	public void execute(IAction action){
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDAssignAlertToQueueWizard) {
			Composite currentWizardPage = ((YCDAssignAlertToQueueWizard) currentPage).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDAssignAlertToQueueWizard)currentPage).getWizardBehavior();
			// A true result means closing may go ahead; false leaves the page open. The check runs
			// even when the current wizard page is not the first page, although only that page is
			// then closed.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if(looseData){
				if(currentWizardPage instanceof YCDAssignAlertToQueuePage1){
					YCDAssignAlertToQueuePage1 alertSearch = (YCDAssignAlertToQueuePage1) currentWizardPage;
					alertSearch.getMyBehavior().close();
				}
			}
		}
	}
	
	   /**
	    * The first page handles its own dirty check in execute, so the framework check is skipped
	    * there; for every other page the superclass decides.
	    */
	   @Override
	   protected boolean checkForModifications() 
	    {
			Composite currentPage = YRCDesktopUI.getCurrentPage();
			if (currentPage instanceof YCDAssignAlertToQueueWizard) {
				Composite currentWizardPage = ((YCDAssignAlertToQueueWizard) currentPage).getCurrentPage();
				if(currentWizardPage instanceof YCDAssignAlertToQueuePage1){
					return false;
				}
			}
	        return super.checkForModifications();
	    }
	/**
	 * Always false, so no error check blocks the close action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
