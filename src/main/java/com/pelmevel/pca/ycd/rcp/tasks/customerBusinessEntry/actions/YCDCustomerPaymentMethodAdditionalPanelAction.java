/*
 * Forwards the add-payment-method command to the payment method entry page's behavior. It reads
 * the desktop's current composite, narrows it to a wizard and then to that wizard's current page,
 * and calls addPaymentMethod only when both checks pass. The action keeps no state of its own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the add payment method popup of the customer payment method entry page (addPaymentMethod).
 */
public class YCDCustomerPaymentMethodAdditionalPanelAction extends YRCAction {

	/**
	 * Always answers false, so this action brings no error condition of its own to YRCAction.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always false; the action reports no pending modifications of its own.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// A null current page or a screen that is not a wizard fails instanceof, so the action
		// silently does nothing.
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerPaymentMethodEntryWizardPage) {
				YCDCustomerPaymentMethodEntryWizardPageBehavior pageBehavior = ((YCDCustomerPaymentMethodEntryWizardPage) page).getBehavior();
				pageBehavior.addPaymentMethod();
			}
		}
	}
}
