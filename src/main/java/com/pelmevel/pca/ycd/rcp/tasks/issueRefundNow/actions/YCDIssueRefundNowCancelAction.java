/*
 * Cancel action for the issue refund now wizard. It first calls the wizard behaviour's
 * checkDirtyBeforeClose and goes on only when that returns true. It then runs the close method of
 * whichever of the two pages is current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDInvoiceDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDIssueRefundNowPage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the issue refund now wizard through the close of its current page.
 */
public class YCDIssueRefundNowCancelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDIssueRefundNowWizard) {
			Composite page = ((YCDIssueRefundNowWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDIssueRefundNowWizard) comp).getWizardBehavior();
			// This is asked before the page type is known, so it runs even when neither page is
			// current; a false result ends the action with no call to either page.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				// The two pages use different method names for the same close step.
				if (page instanceof YCDIssueRefundNowPage) {
					((YCDIssueRefundNowPage) page).getBehavior().issueRefundNowCancelAction();
				} else if (page instanceof YCDInvoiceDetailsPage) {
					((YCDInvoiceDetailsPage) page).getBehavior().issueRefundNowCloseAction();
				}
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
