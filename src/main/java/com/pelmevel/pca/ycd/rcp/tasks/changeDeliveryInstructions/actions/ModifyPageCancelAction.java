/*
 * Cancel action for the change-delivery-instructions wizard. When that wizard is the current
 * desktop page, it asks the wizard behavior whether closing may go ahead and closes the wizard
 * only if so. Its modification and error checks answer false outright while the wizard shows its
 * modify page, and defer to YRCAction otherwise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages.YCDChangeDeliveryInstructionsModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class ModifyPageCancelAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			YCDChangeDeliveryInstructionsWizard wiz = (YCDChangeDeliveryInstructionsWizard) currentPage;
			YCDWizardBehavior wizardBehavior = wiz.getWizardBehavior();
			// A true result is taken as leave to close, and on false the wizard stays open. When
			// any other composite is current, execute does nothing.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {

				wiz.close();

			}
		}

	}
	@Override
	protected boolean checkForModifications() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		// Same test as in checkForErrors: only this wizard's modify page replaces the inherited
		// check.
		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			YCDChangeDeliveryInstructionsWizard wizard = (YCDChangeDeliveryInstructionsWizard)currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDChangeDeliveryInstructionsModifyPage) {
				return false;
			}
		}
		return super.checkForModifications();
	}
	@Override
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			YCDChangeDeliveryInstructionsWizard wizard = (YCDChangeDeliveryInstructionsWizard)currentPage;
			Composite currentWizardPage = wizard.getCurrentPage();
			if (currentWizardPage instanceof YCDChangeDeliveryInstructionsModifyPage) {
				return false;
			}
		}
		return super.checkForErrors();
	}

}
