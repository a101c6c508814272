package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions;

import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class defines the requisite data structures and variables for Assign action
 * 
 *  
 */

public class SOPAssignAlertToUserAssignAction extends YRCAction {

	/**
	 * This method ll take the input from SOPAssignAlertToUserPage1 and
	 * reneders Page 2.
	 * 
	 * @param action
	 *            the action associated with this invocation
	 */
	
	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// The action does nothing unless the desktop's current page is this wizard.
		if (currentPage instanceof SOPAssignAlertToUserWizard) {
			
			SOPAssignAlertToUserWizard currentWizard = (SOPAssignAlertToUserWizard) YRCDesktopUI.getCurrentPage();
			// The cast assumes page 1 is showing; any other page class throws ClassCastException.
			SOPAssignAlertToUserPage1 currentPage1 = (SOPAssignAlertToUserPage1) currentWizard.getCurrentPage();
			// The assign model has to be set before the next page is shown, because the page
			// transition rule reads it.
			currentPage1.getMyBehavior().setAssignModel();
			currentWizard.showNextPage();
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
