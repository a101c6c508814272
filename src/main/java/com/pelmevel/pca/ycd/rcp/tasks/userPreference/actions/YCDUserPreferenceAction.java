/*
 * Opens the user-preference screen for the logged-in user in a modal-style dialog. Both error and
 * modification checks return false. execute builds the screen on the platform shell and titles it
 * with the login ID. It then wraps the screen in a YRCDialog and opens it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.actions;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens.YCDUserPreferenceScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class YCDUserPreferenceAction extends  YRCAction
{
	public final static String ID = "com.pelmevel.pca.ycd.rcp.tasks.userPreference.actions.YCDUserPreferenceAction";   //$NON-NLS-1$

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		// The screen is built with SWT.NONE on the platform shell before the dialog wraps it.
		YCDUserPreferenceScreen userNewScreen = new YCDUserPreferenceScreen(YRCPlatformUI.getShell(), SWT.NONE);

		// The localized title pattern takes the current login ID as its argument.
		String title = YRCPlatformUI.getFormattedString("User_Preferences_Title", YCDApplicationContext.getInstance().getLoginId());   //$NON-NLS-1$


		// The dialog is sized 400 by 450 around the prepared screen, and its last argument is
		// passed as null.
		YRCDialog oDialog = new YRCDialog(userNewScreen, 400,450, title, null) ;
		oDialog.open();

	}

}
