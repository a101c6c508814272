/*
 * Routes the confirm command by page type: to the queue subscription behaviour, or straight to the
 * wizard behaviour. It holds no state and does nothing on any other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserPrinterAssociationWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserQueueSubscriptionWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms: runs next() (save) of the queue subscription page behavior; on the printer association
 * page, which holds no data, completes the task through the wizard behavior.
 */
public class YCDEnterpriseUserEntryWizardConfirmAction extends YRCAction {

	/**
	 * Answers false for every call; execute does no validation itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// On the queue page, confirm calls next() rather than a separate confirm method. The
			// user entry page has no branch, so confirm there does nothing.
			if (page instanceof YCDEnterpriseUserQueueSubscriptionWizardPage) {
				((YCDEnterpriseUserQueueSubscriptionWizardPage) page).getBehavior().next();
			} else if (page instanceof YCDEnterpriseUserPrinterAssociationWizardPage) {
				((YRCWizard) comp).getWizardBehavior().handleTaskCompletion();
			}
		}
	}
}
