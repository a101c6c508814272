/*
 * Sends a search request to the customer search page. execute reads the desktop's current page and
 * requires the customer search wizard. It calls searchAction on the behaviour of the wizard's
 * current page only when that page is the search wizard page. In any other case, including a null
 * current page, it does nothing. Both framework checks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs the search of the customer search page (searchAction).
 */
public class YCDCustomerSearchAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerSearchWizard) {
			YCDCustomerSearchWizard wizard = (YCDCustomerSearchWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerSearchWizardPage) {
				YCDCustomerSearchWizardPageBehavior pageBehavior = ((YCDCustomerSearchWizardPage) page).getBehavior();
				pageBehavior.searchAction();
			}
		}
	}
}
