/*
 * Confirms the current page of the business customer entry wizard: the contact page runs
 * confirmAction and the payment method page saves under its own form id. Other pages, including
 * the customer entry page, and any other current desktop page leave the action with no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the business customer creation page being shown: confirmAction on the contact page, savePage (save, then complete the task) on the payment method page.
 */
public class YCDBusinessCustomerEntryConfirmAction extends YRCAction {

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
		// Unlike the close and previous actions, this one needs the exact business customer entry
		// wizard type, not just any YRCWizard.
		if (comp instanceof YCDBusinessCustomerEntryWizard) {
			YCDBusinessCustomerEntryWizard wizard = (YCDBusinessCustomerEntryWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDBusinessCustomerContactWizardPage) {
				YCDBusinessCustomerContactWizardPageBehavior pageBehavior = ((YCDBusinessCustomerContactWizardPage) page).getBehavior();
				pageBehavior.confirmAction();
			} else if (page instanceof YCDCustomerPaymentMethodEntryWizardPage) {
				YCDCustomerPaymentMethodEntryWizardPageBehavior pageBehavior = ((YCDCustomerPaymentMethodEntryWizardPage) page).getBehavior();
				// The payment page's static FORM_ID is passed, naming that screen for the save.
				pageBehavior.savePage(YCDCustomerPaymentMethodEntryWizardPage.FORM_ID);
			}
		}
	}
}
