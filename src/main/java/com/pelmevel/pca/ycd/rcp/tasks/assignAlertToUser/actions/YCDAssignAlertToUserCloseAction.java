/*
 * Close button action for the assign-alert wizard: it first asks the wizard behavior, via
 * checkDirtyBeforeClose, whether closing may go ahead, and only on true tells the first page's
 * behavior to close. It answers false to both the base modification and error checks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToUserCloseAction extends YRCAction {
	public void execute(IAction action) {
		Composite currentPageBody = YRCDesktopUI.getCurrentPage();
		if (currentPageBody instanceof YCDAssignAlertToUserWizard) {
			YCDAssignAlertToUserWizard wizCont = (YCDAssignAlertToUserWizard) currentPageBody;
			Composite wdPage = wizCont.getCurrentPage();
			YCDWizardBehavior wizBehavior = wizCont.getWizardBehavior();
			// The dirty check runs before the page type is tested, so it runs on any page of this
			// wizard; a false result leaves everything open.
			boolean looseData = wizBehavior.checkDirtyBeforeClose();
			if(looseData){
				// On a page other than the first, nothing is closed even after a true answer from
				// the dirty check.
				if (wdPage instanceof YCDAssignAlertToUserPage1) {
					YCDAssignAlertToUserPage1 alertSearch = (YCDAssignAlertToUserPage1) wdPage;
					alertSearch.getMyBehavior().close();
				}
			}
		}
	}
	
	/**
	 * Modifications are not checked for the close action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	/**
	 * Errors are not checked for the close action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
