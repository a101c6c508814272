/*
 * Add-note action for the alert detail wizard. It finds the desktop's current page and, only when
 * it is a wizard showing YCDAlertDetailPage1, calls handleAlertNoteLinkSelected on that page's
 * behaviour; in any other state it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Adds a note to the alert: runs handleAlertNoteLinkSelected() of the alert detail page behavior.
 */
public class YCDAlertAddNoteAction extends YRCAction {

	/**
	 * Both framework checks answer false for this action.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDAlertDetailPage1) {
				((YCDAlertDetailPage1) page).getMyBehavior().handleAlertNoteLinkSelected();
			}
		}
	}
}
