/*
 * Browser action for the announcement details wizard. When the desktop's current page is that
 * wizard showing YCDAnnouncementDetailsPage, it calls openSystemBrowser on the page behaviour; in
 * any other state nothing happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages.YCDAnnouncementDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards.YCDAnnouncementDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the announcement's external details in the system browser: runs openSystemBrowser() of the announcement details page behavior.
 */
public class YCDOpenURLInBrowser extends YRCAction {

	/**
	 * This action asks for no error or modification check.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAnnouncementDetailsWizard) {
			Composite page = ((YCDAnnouncementDetailsWizard) comp).getCurrentPage();
			if (page instanceof YCDAnnouncementDetailsPage) {
				((YCDAnnouncementDetailsPage) page).getBehavior().openSystemBrowser();
			}
		}
	}
}
