/*
 * Passes the Close click to the pending approvals page's handleClose. It finds that page through
 * the current desktop wizard and does nothing unless both the wizard and its current page have the
 * expected types.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions;

import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Close button of the pending approvals page (handleClose). */
public class YCDViewPendingApprovalsCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDViewPendingApprovalsWizard) {
			// Asks the wizard, not the desktop, for its current page.
			Composite page = ((YCDViewPendingApprovalsWizard) comp).getCurrentPage();
			// Any other page type leaves the click unhandled.
			if (page instanceof YCDViewPendingApprovalsPage)
				((YCDViewPendingApprovalsPage) page).getBehavior().handleClose();
		}
	}
}
