/*
 * Sends a remove request to the customer team page. execute reads the desktop's current page and
 * requires the customer team creation wizard. It calls removeAction on the behaviour only when the
 * wizard's current page is YCDCustomerTeamCreationWizardPage. On the team search page, outside the
 * wizard or with no current page, it does nothing. Both framework checks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamCreationWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamCreationWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Removes the selected assignments on the customer team page (removeAction).
 */
public class YCDCustomerTeamCreationWizardRemoveAction extends YRCAction {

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
			if (page instanceof YCDCustomerTeamCreationWizardPage) {
				YCDCustomerTeamCreationWizardPageBehavior pageBehavior = ((YCDCustomerTeamCreationWizardPage) page).getBehavior();
				pageBehavior.removeAction();
			}
		}
	}
}
