/*
 * Routes the close button of the create announcement popup to handleCloseSelected of the popup's
 * behaviour. Unlike the shipment close action, this one asks the wizard nothing first, so no dirty
 * check is made here. The click is ignored unless the wizard and popup types both match.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages.YCDCreateAnnouncementPopup;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the create announcement popup: runs handleCloseSelected() of its behavior (which asks about
 */
public class YCDCreateAnnouncementCloseButton extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCreateAnnouncementWizard) {
			Composite page = ((YCDCreateAnnouncementWizard) comp).getCurrentPage();
			if (page instanceof YCDCreateAnnouncementPopup) {
				((YCDCreateAnnouncementPopup) page).getBehavior().handleCloseSelected();
			}
		}
	}
}
