/*
 * Routes the remove button of the assign customer teams page to removeAction of its behaviour. It
 * mirrors the assign action, differing only in the method called. Likewise, it ignores the click
 * unless the customer account management wizard is shown with the teams page current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages.YCDAssignCustomerTeams;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages.YCDAssignCustomerTeamsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Removes the selected teams from the assigned list of the assign customer teams page (removeAction).
 */
public class YCDAssignCustomerTeamsRemoveAction extends YRCAction {

	/**
	 * Always false, as in the other buttons of this page.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerAccountManagementWizard) {
			YCDCustomerAccountManagementWizard wizard = (YCDCustomerAccountManagementWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDAssignCustomerTeams) {
				YCDAssignCustomerTeamsBehavior pageBehavior = ((YCDAssignCustomerTeams) page).getBehavior();
				pageBehavior.removeAction();
			}
		}
	}
}
