/*
 * Handles the customer search select action. When the desktop's current page is the customer
 * search wizard and that wizard shows its search page, the action asks the page's behavior to open
 * the customer. In every other case it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerSearchSelectAction extends YRCAction {
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchSelectAction";

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	
	/**
	 * Each instanceof check guards the cast that follows it. From any other desktop page or wizard
	 * step, the method returns without calling openCustomer.
	 */
	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDCustomerSearchWizard) {
			YCDCustomerSearchWizard wizard = (YCDCustomerSearchWizard)currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDCustomerSearchWizardPage) {
				YCDCustomerSearchWizardPage wizardPage = (YCDCustomerSearchWizardPage)currentWizardPage;
				YCDCustomerSearchWizardPageBehavior pageBehavior = wizardPage.getBehavior();
				pageBehavior.openCustomer();
			}
		}
	}

}
