/*
 * Steps the business customer creation wizard back one page by calling previousAction on the
 * contact or payment method page behavior. The customer entry page has no branch, so Previous does
 * nothing there.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions;

import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerContactWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Goes back one page: runs previousAction() of the contact or payment method page behavior.
 */
public class YCDBusinessCustomerEntryPreviousAction extends YRCAction {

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
		// Any YRCWizard passes; the page type checks decide whether anything runs.
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDBusinessCustomerContactWizardPage) {
				((YCDBusinessCustomerContactWizardPage) page).getBehavior().previousAction();
			} else if (page instanceof YCDCustomerPaymentMethodEntryWizardPage) {
				((YCDCustomerPaymentMethodEntryWizardPage) page).getBehavior().previousAction();
			}
		}
	}
}
