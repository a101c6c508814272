/*
 * Acts only when the desktop's current page is the user preference screen; on any other page
 * execute does nothing. Both the error and modification hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.actions;

import com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens.YCDUserPreferenceScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancels the user preferences popup (performCancel).
 */
public class YCDUserPreferenceCancelAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDUserPreferenceScreen) {
			((YCDUserPreferenceScreen) comp).getBehavior().performCancel();
		}
	}
}
