/*
 * Routes the add command to the manage payment methods page. execute reads the desktop's current
 * page and, only when it is the payment management wizard showing
 * YCDManagePaymentMethodWizardPage, calls addPaymentMethod on that page's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the add payment method popup of the manage payment methods page (addPaymentMethod).
 */
public class YCDManagePaymentMethodAddAction extends YRCAction {

	/**
	 * Both checks return false unconditionally; this class adds no error or modification test of
	 * its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The two instanceof tests guard both casts; on any other screen or page, execute does
		// nothing.
		if (comp instanceof YCDCustomerPaymentManagementWizard) {
			YCDCustomerPaymentManagementWizard wizard = (YCDCustomerPaymentManagementWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDManagePaymentMethodWizardPage) {
				YCDManagePaymentMethodWizardPageBehavior pageBehavior = ((YCDManagePaymentMethodWizardPage) page).getBehavior();
				pageBehavior.addPaymentMethod();
			}
		}
	}
}
