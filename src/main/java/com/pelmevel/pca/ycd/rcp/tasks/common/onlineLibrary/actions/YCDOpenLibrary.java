/*
 * Opens the online library by reading the global help URL. A void URL is reported as an error, and
 * no dialog is built. Otherwise the URL is handed to a browser composite, which is wrapped in a
 * dialog and opened.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.onlineLibrary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.onlineLibrary.screens.YCDOnlineLibraryBrowser;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;

public class YCDOpenLibrary extends YRCAction {

	public void execute(IAction action) {

		String url = YRCPlatformUI.getGlobalHelpURL();

		if (YRCPlatformUI.isVoid(url)) {

			YRCPlatformUI.showError("Error", "Blank_URL");

		} else {

			YCDOnlineLibraryBrowser popup = new YCDOnlineLibraryBrowser(YRCPlatformUI.getShell(), SWT.NULL, url);
			// The dialog is 1024 by 1024 with a localized title, and open() displays the browser
			// composite built on the line above.
			YRCDialog dialog = new YRCDialog(popup, 1024, 1024, YRCPlatformUI
					.getString("Action_View_Online_Library"), "ApplicationTitleImage", null, true);
			dialog.open();
		}
	}

	@Override
	protected boolean checkForErrors() {
		// Returns false unconditionally, and so does checkForModifications.
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
