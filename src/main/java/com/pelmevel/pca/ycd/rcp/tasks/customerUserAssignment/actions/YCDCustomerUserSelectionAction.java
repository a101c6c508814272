/*
 * Routes the user selection command on the select user page to selectedUserAction of its
 * behaviour. The behaviour does the work; this class only locates the page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the assignments of the user selected on the select user page (selectedUserAction).
 */
public class YCDCustomerUserSelectionAction extends YRCAction {

	/**
	 * Answers false for every call; execute does no validation itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Requires the user assignment wizard class itself, not just any YRCWizard, so the command
		// does nothing under any other wizard. Any other page type is ignored as well.
		if (comp instanceof YCDCustomerUserAssignmentWizard) {
			YCDCustomerUserAssignmentWizard wizard = (YCDCustomerUserAssignmentWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDSelectTeamUserWizardPage) {
				YCDSelectTeamUserWizardPageBehavior pageBehavior = ((YCDSelectTeamUserWizardPage) page).getBehavior();
				pageBehavior.selectedUserAction();
			}
		}
	}
}
