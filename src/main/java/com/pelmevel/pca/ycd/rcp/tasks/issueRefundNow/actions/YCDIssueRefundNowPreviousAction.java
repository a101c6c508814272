/*
 * Previous action for the issue refund now wizard. Only YCDInvoiceDetailsPage can go back; on
 * YCDIssueRefundNowPage, or outside this wizard, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions;

import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDInvoiceDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Goes back from the invoice details page of the issue refund now wizard (issueRefundNowPreviousAction).
 */
public class YCDIssueRefundNowPreviousAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDIssueRefundNowWizard) {
			Composite page = ((YCDIssueRefundNowWizard) comp).getCurrentPage();
			// This test is what makes the first page a no-op for Previous.
			if (page instanceof YCDInvoiceDetailsPage) {
				((YCDInvoiceDetailsPage) page).getBehavior().issueRefundNowPreviousAction();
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
