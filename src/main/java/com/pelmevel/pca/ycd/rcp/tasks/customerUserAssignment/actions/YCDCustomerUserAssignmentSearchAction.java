/*
 * Sends one search command to two different searches, depending on which customer user assignment
 * page is current, so a single action class serves both pages. It keeps no state between runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs the search of the page being shown: users on the select user page (searchActionPerformed), customers on the assignment page (customerSearch).
 */
public class YCDCustomerUserAssignmentSearchAction extends YRCAction {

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
		if (comp instanceof YRCWizard) { // user assignment's wizard or self assignment's, which shows the same page
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// The select user page is tested first. A page matching neither type, or a desktop
			// page that is not a YRCWizard, runs no search. Adding another searchable page means
			// adding a branch here, otherwise its search command is silently dropped.
			if (page instanceof YCDSelectTeamUserWizardPage) {
				YCDSelectTeamUserWizardPageBehavior pageBehavior = ((YCDSelectTeamUserWizardPage) page).getBehavior();
				pageBehavior.searchActionPerformed();
			} else if (page instanceof YCDCustomerUserAssignmentWizardPage) {
				YCDCustomerUserAssignmentWizardPageBehavior pageBehavior = ((YCDCustomerUserAssignmentWizardPage) page).getBehavior();
				pageBehavior.customerSearch();
			}
		}
	}
}
