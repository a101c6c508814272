/*
 * Routes the wizard's Next command to the change return method page that is showing. Nothing
 * happens unless the desktop's current page is the change return method wizard. Even then, only
 * the return method page and the fulfillment options page are matched, and each page's own
 * behaviour handles Next. The error and modification checks this action overrides both return
 * false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs handleNextButtonSelected() of the change return method wizard page that is showing.
 */
public class YCDChangeReturnMethodNextAction extends YRCAction {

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
			// Any other wizard page type falls through both branches, and the command is ignored.
			if (currentWizardPage instanceof YCDChangeReturnMethodWizardPage) {
				((YCDChangeReturnMethodWizardPage) currentWizardPage).getBehavior().handleNextButtonSelected();
			} else if (currentWizardPage instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {
				((YCDChangeReturnFulfillmentOptionsWizardPage) currentWizardPage).getBehavior()
						.handleNextButtonSelected();
			}
		}
	}

}
