/*
 * Opens the popup for adding a payment method by calling addPaymentMethod on the payment method
 * page behavior, but only when the business customer entry wizard is current and showing that
 * page; otherwise it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the add payment method popup of the business customer creation payment method page.
 */
public class YCDCustomerPaymentMethodAdditionalPanelAction extends YRCAction {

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
		// The exact wizard type is required, not any YRCWizard.
		if (comp instanceof YCDBusinessCustomerEntryWizard) {
			YCDBusinessCustomerEntryWizard wizard = (YCDBusinessCustomerEntryWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerPaymentMethodEntryWizardPage) {
				YCDCustomerPaymentMethodEntryWizardPageBehavior pageBehavior = ((YCDCustomerPaymentMethodEntryWizardPage) page).getBehavior();
				pageBehavior.addPaymentMethod();
			}
		}
	}
}
