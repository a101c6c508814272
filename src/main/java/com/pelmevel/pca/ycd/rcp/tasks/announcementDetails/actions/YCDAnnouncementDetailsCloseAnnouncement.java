/*
 * Close action for the announcement details wizard. It calls closeBehavior on the page behaviour
 * only when the announcement details page is showing and the wizard behaviour agrees to close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages.YCDAnnouncementDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards.YCDAnnouncementDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the announcement: runs closeBehavior() of the announcement details page behavior once
 * the user agrees to lose unsaved data.
 */
public class YCDAnnouncementDetailsCloseAnnouncement extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAnnouncementDetailsWizard) {
			YCDAnnouncementDetailsWizard wizard = (YCDAnnouncementDetailsWizard) comp;
			Composite page = wizard.getCurrentPage();
			// Because of the && order, the dirty check is asked only on the announcement details
			// page, and closeBehavior runs only if that check answers true.
			if (page instanceof YCDAnnouncementDetailsPage && wizard.getWizardBehavior().checkDirtyBeforeClose()) {
				((YCDAnnouncementDetailsPage) page).getBehavior().closeBehavior();
			}
		}
	}
}
