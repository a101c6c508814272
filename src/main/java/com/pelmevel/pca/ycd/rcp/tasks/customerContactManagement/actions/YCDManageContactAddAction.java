/*
 * Action that opens the add contact popup. It finds the current desktop page and requires it to be
 * the contact management wizard. It then takes the wizard's current page and requires that to be
 * the manage contacts page, and only then calls the page behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards.YCDCustomerContactManagementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the add contact popup of the manage contacts page (addContact).
 */
public class YCDManageContactAddAction extends YRCAction {

	/**
	 * Always false: the action raises no errors and marks no modifications itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// First level: the desktop page must be the contact management wizard, not the page inside
		// it.
		if (comp instanceof YCDCustomerContactManagementWizard) {
			YCDCustomerContactManagementWizard wizard = (YCDCustomerContactManagementWizard) comp;
			Composite page = wizard.getCurrentPage();
			// Second level: the page the wizard is currently showing must be the manage contacts
			// page. When any other wizard page is showing, nothing happens.
			if (page instanceof YCDManageContactsWizardPage) {
				YCDManageContactsWizardPageBehavior pageBehavior = ((YCDManageContactsWizardPage) page).getBehavior();
				pageBehavior.addContact();
			}
		}
	}
}
