/*
 * Sends the close button of the quotes needing my approval wizard to handleClose on the current
 * page's behaviour. Three things must hold: that wizard is on the desktop, its current page is the
 * approval page, and the wizard behaviour allows the close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages.YCDQuotesMyApprovalWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizards.YCDQuotesMyApprovalWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the quotes pending my approval page: runs handleClose() of its behavior once the wizard may be closed.
 */
public class YCDQuotesMyApprovalCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDQuotesMyApprovalWizard) {
			Composite page = ((YCDQuotesMyApprovalWizard) comp).getCurrentPage();
			// Read before the page type is tested, though it is used only when the page matches.
			YCDWizardBehavior wizardBehavior = ((YCDQuotesMyApprovalWizard) comp).getWizardBehavior();
			// && short-circuits, so checkDirtyBeforeClose is consulted only for the approval page.
			// handleClose runs only on a true answer, and a false answer ends the action.
			if (page instanceof YCDQuotesMyApprovalWizardPage && wizardBehavior.checkDirtyBeforeClose()) {
				((YCDQuotesMyApprovalWizardPage) page).getBehavior().handleClose();
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
