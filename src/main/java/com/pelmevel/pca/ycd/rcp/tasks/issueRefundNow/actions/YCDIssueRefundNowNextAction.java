/*
 * Next action for the issue refund now wizard: it runs IssueRefundNowNextAction on the behaviour
 * of YCDIssueRefundNowPage only. The invoice details page has no next step here, so the action
 * does nothing there.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions;

import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDIssueRefundNowPage;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs the next step of the issue refund now page (IssueRefundNowNextAction).
 */
public class YCDIssueRefundNowNextAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDIssueRefundNowWizard) {
			Composite page = ((YCDIssueRefundNowWizard) comp).getCurrentPage();
			if (page instanceof YCDIssueRefundNowPage) {
				((YCDIssueRefundNowPage) page).getBehavior().IssueRefundNowNextAction();
			}
		}
	}

	/**
	 * No checks are made by this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
