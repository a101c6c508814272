/*
 * Confirm action for the change-delivery-instructions modify page. Each method reads the current
 * desktop page again. Only when that page is YCDChangeDeliveryInstructionsWizard showing
 * YCDChangeDeliveryInstructionsModifyPage does it reach the page's behavior: execute calls
 * confirm, and the two checks return the behavior's own checkForModifications and checkForErrors.
 * In every other state execute does nothing and the checks fall back to YRCAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages.YCDChangeDeliveryInstructionsModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages.YCDChangeDeliveryInstructionsModifyPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class ModifyPageConfirmAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryInstructionsWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDChangeDeliveryInstructionsModifyPage) {
				YCDChangeDeliveryInstructionsModifyPage wizardPage = (YCDChangeDeliveryInstructionsModifyPage) currentWizardPage;
				// The page's behavior must be a YCDChangeDeliveryInstructionsModifyPageBehavior;
				// any other type throws a ClassCastException here and in both checks.
				YCDChangeDeliveryInstructionsModifyPageBehavior behavior = (YCDChangeDeliveryInstructionsModifyPageBehavior) wizardPage
						.getPageBehavior();

				behavior.confirm();
			}
		}

	}

	@Override
	protected boolean checkForModifications() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryInstructionsWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDChangeDeliveryInstructionsModifyPage) {
				YCDChangeDeliveryInstructionsModifyPage wizardPage = (YCDChangeDeliveryInstructionsModifyPage) currentWizardPage;
				YCDChangeDeliveryInstructionsModifyPageBehavior behavior = (YCDChangeDeliveryInstructionsModifyPageBehavior) wizardPage
						.getPageBehavior();				
				// The decision is left to the page behavior, so what counts as a modification is
				// defined there, not in this action.
				return behavior.checkForModifications();
			}
		}
		return super.checkForModifications();
	}

	@Override
	protected boolean checkForErrors() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryInstructionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryInstructionsWizard) currentPage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDChangeDeliveryInstructionsModifyPage) {
				YCDChangeDeliveryInstructionsModifyPage wizardPage = (YCDChangeDeliveryInstructionsModifyPage) currentWizardPage;
				YCDChangeDeliveryInstructionsModifyPageBehavior behavior = (YCDChangeDeliveryInstructionsModifyPageBehavior) wizardPage
						.getPageBehavior();				
				return behavior.checkForErrors();
			}
		}
		// Reached when the desktop shows another composite or the wizard is on a different page.
		return super.checkForErrors();
	}
}
