/*
 * Closes the schedule and release page only when the desktop shows the schedule and release wizard
 * and that wizard's dirty check returns true. The page then runs its own close action. Any other
 * page, or a false check, leaves everything open. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage;
import com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the schedule and release page (closePageAction) once unsaved data may be lost.
 */
public class YCDScheduleAndReleaseCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDScheduleAndReleaseWizard) {
			Composite page = ((YCDScheduleAndReleaseWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDScheduleAndReleaseWizard) comp).getWizardBehavior();
			// Runs whenever the wizard is current, even when the page shown is not the schedule
			// and release page; a false result blocks the close.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData && page instanceof YCDScheduleAndReleasePage) {
				((YCDScheduleAndReleasePage) page).getBehavior().closePageAction();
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
