/*
 * Closes the change payment method page when its wizard is current, but asks the wizard behavior
 * first whether closing may go ahead; a false answer stops the close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel button of the change payment method page: runs closePageAction() of its behavior once the wizard allows closing.
 */
public class YCDChangePaymentMethodCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDChangePaymentMethodWizard) {
			Composite page = ((YCDChangePaymentMethodWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDChangePaymentMethodWizard) comp).getWizardBehavior();
			// The dirty check runs before the page type test, so it runs for any page of this
			// wizard; when it answers false, closePageAction is never reached.
			if (wizardBehavior.checkDirtyBeforeClose() && page instanceof YCDChangePaymentMethodWizardPage) {
				((YCDChangePaymentMethodWizardPage) page).getBehavior().closePageAction();
			}
		}
	}
}
