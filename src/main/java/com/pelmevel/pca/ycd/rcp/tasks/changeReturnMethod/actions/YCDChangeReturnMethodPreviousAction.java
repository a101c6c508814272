/*
 * Routes the wizard's Previous command to the change return method wizard, but only the
 * fulfillment options page answers it. On any other page, or when that wizard is not the current
 * desktop page, nothing happens. Both overridden checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs handlePreviousButtonSelected() of the change return fulfillment options page.
 */
public class YCDChangeReturnMethodPreviousAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeReturnMethodWizard) {
			Composite currentWizardPage = ((YCDChangeReturnMethodWizard) currentPage).getCurrentPage();
			// The return method page is not matched here, so Previous does nothing while it is
			// showing.
			if (currentWizardPage instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {
				((YCDChangeReturnFulfillmentOptionsWizardPage) currentWizardPage).getBehavior()
						.handlePreviousButtonSelected();
			}
		}
	}

}
