/*
 * Confirms the schedule and release page through its behaviour. It acts only when the desktop
 * shows the schedule and release wizard with that page current; anything else does nothing. Both
 * check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions;

import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the schedule and release page (confirmPageAction).
 */
public class YCDScheduleAndReleaseConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDScheduleAndReleaseWizard) {
			Composite page = ((YCDScheduleAndReleaseWizard) comp).getCurrentPage();
			// A null current page fails this test as well.
			if (page instanceof YCDScheduleAndReleasePage) {
				((YCDScheduleAndReleasePage) page).getBehavior().confirmPageAction();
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
