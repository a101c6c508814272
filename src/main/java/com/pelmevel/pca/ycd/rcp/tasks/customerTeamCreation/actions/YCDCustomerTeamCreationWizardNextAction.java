/*
 * Sends a next-page request to the team search page of the customer team creation wizard. execute
 * reads the desktop's current page, requires that wizard, and calls nextPage only when the current
 * page is YCDCustomerTeamSearchWizardPage. On the team page, where assign, remove and confirm act,
 * this action does nothing. Both framework checks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the team selected on the customer team search page (nextPage).
 */
public class YCDCustomerTeamCreationWizardNextAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerTeamCreationWizard) {
			YCDCustomerTeamCreationWizard wizard = (YCDCustomerTeamCreationWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerTeamSearchWizardPage) {
				YCDCustomerTeamSearchWizardPageBehavior pageBehavior = ((YCDCustomerTeamSearchWizardPage) page).getBehavior();
				pageBehavior.nextPage();
			}
		}
	}
}
