/*
 * Moves the business customer entry wizard forward by calling nextAction on the behavior of its
 * current page, which must be the customer entry or contact page. The payment method page has no
 * branch here, so the action does nothing there, nor when another desktop page is current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs nextAction of the business customer creation page being shown (customer entry or contact page).
 */
public class YCDBusinessCustomerEntryNextAction extends YRCAction {

	/**
	 * Both hooks answer false, so this action itself reports no errors or modifications.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Requires the exact business customer entry wizard; any other wizard is ignored.
		if (comp instanceof YCDBusinessCustomerEntryWizard) {
			YCDBusinessCustomerEntryWizard wizard = (YCDBusinessCustomerEntryWizard) comp;
			Composite page = wizard.getCurrentPage();
			// A page that is neither of these two types falls through silently.
			if (page instanceof YCDBusinessCustomerEntryWizardPage) {
				YCDBusinessCustomerEntryWizardPageBehavior pageBehavior = ((YCDBusinessCustomerEntryWizardPage) page).getBehavior();
				pageBehavior.nextAction();
			} else if (page instanceof YCDBusinessCustomerContactWizardPage) {
				YCDBusinessCustomerContactWizardPageBehavior pageBehavior = ((YCDBusinessCustomerContactWizardPage) page).getBehavior();
				pageBehavior.nextAction();
			}
		}
	}
}
