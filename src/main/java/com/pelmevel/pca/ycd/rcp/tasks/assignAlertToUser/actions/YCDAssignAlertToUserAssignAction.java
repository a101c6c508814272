/*
 * Assign button action for the assign-alert wizard: it acts only when the desktop's current page
 * is that wizard and the wizard is on its first page, then asks that page's behavior to run
 * callChangeException. On any other page the click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions;

import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToUserAssignAction extends YRCAction{

	public void execute(IAction action) {
		Composite currentPageBody = YRCDesktopUI.getCurrentPage();
		// Both type tests must pass before casting; the casts are never reached otherwise.
		if (currentPageBody instanceof YCDAssignAlertToUserWizard) {
			YCDAssignAlertToUserWizard wizCont = (YCDAssignAlertToUserWizard) currentPageBody;
			Composite wdPage = wizCont.getCurrentPage();
			if (wdPage instanceof YCDAssignAlertToUserPage1) {
				YCDAssignAlertToUserPage1 alertSearch = (YCDAssignAlertToUserPage1) wdPage;
				alertSearch.getMyBehavior().callChangeException();
			
			}
		}
	}
	/**
	 * Modifications are not checked for the assign action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Error checking is left to the base action, unlike the close action, which answers false.
	 */
	@Override
	protected boolean checkForErrors() {
		return super.checkForErrors();
	}
}
