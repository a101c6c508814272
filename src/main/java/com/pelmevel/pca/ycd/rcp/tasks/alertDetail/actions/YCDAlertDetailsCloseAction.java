/*
 * Close action for the alert detail wizard. It acts only when the current wizard page is the alert
 * detail page or the next-alert-not-available page. It first asks the wizard behaviour whether
 * closing may proceed, then calls closeButtonAction on whichever of the two pages is showing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages.YCDNextAlertNotAvailablePage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the alert editor: runs closeButtonAction() of the alert detail page (or the "next alert
 * not available" page) behavior once the user agrees to lose unsaved data.
 */
public class YCDAlertDetailsCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// The page type is tested before the dirty check, so the unsaved-data question is
			// never asked on any other page.
			if (!(page instanceof YCDAlertDetailPage1) && !(page instanceof YCDNextAlertNotAvailablePage)) {
				return;
			}
			// A false answer from checkDirtyBeforeClose stops the close. If the wizard behaviour
			// is not a YCDWizardBehavior, no dirty check is made and the close goes ahead.
			if (wizard.getWizardBehavior() instanceof YCDWizardBehavior
					&& !((YCDWizardBehavior) wizard.getWizardBehavior()).checkDirtyBeforeClose()) {
				return;
			}
			if (page instanceof YCDAlertDetailPage1) {
				((YCDAlertDetailPage1) page).getMyBehavior().closeButtonAction();
			} else {
				((YCDNextAlertNotAvailablePage) page).getPageBehavior().closeButtonAction();
			}
		}
	}
}
