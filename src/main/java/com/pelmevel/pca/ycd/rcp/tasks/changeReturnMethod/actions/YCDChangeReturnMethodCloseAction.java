/*
 * Handles the Close button of the change-return-method wizard. When the desktop's current page is
 * that wizard, it asks the wizard behavior whether closing may go ahead. If so, it passes the
 * close to whichever wizard page is showing: the method page returns to the return summary, and
 * the fulfillment options page runs its cancel handling.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeReturnMethodCloseAction extends YRCAction {
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodCloseAction";

	/**
	 * Returning false from both checks means the framework runs no error or modification checks
	 * for this action; any dirty-data handling happens in execute.
	 */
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
		// If some other page is on the desktop, execute does nothing.
		if (currentPage instanceof YCDChangeReturnMethodWizard) {
			Composite currentWizardPage = ((YCDChangeReturnMethodWizard) currentPage).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDChangeReturnMethodWizard) currentPage).getWizardBehavior();
			// Only a true result leads to any navigation; a false result leaves the wizard open on
			// its current page.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				// A wizard page of any other type gets no call, so on such a page the close has no
				// effect.
				if (currentWizardPage instanceof YCDChangeReturnMethodWizardPage) {
					((YCDChangeReturnMethodWizardPage) currentWizardPage).getBehavior().backToReturnSummary();
				} else if (currentWizardPage instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {
					((YCDChangeReturnFulfillmentOptionsWizardPage) currentWizardPage).getBehavior()
							.handleCancelButton();
				}

			}

		}
	}

}
