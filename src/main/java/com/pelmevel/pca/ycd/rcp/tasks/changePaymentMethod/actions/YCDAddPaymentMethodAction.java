/*
 * Opens the payment method popup of the change payment method page when any wizard showing that
 * page is current; otherwise it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Adds a payment method: runs openPaymentMethodPopup() of the change payment method page behavior.
 */
public class YCDAddPaymentMethodAction extends YRCAction {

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
		// Any YRCWizard passes; the page type alone decides.
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDChangePaymentMethodWizardPage) {
				((YCDChangePaymentMethodWizardPage) page).getBehavior().openPaymentMethodPopup();
			}
		}
	}
}
