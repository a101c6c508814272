/*
 * Opens the global help URL in a browser dialog, or shows an error when that URL is void.
 */
package com.pelmevel.pca.sop.rcp.tasks.common.onlineLibrary.actions;

import com.pelmevel.pca.sop.rcp.tasks.common.onlineLibrary.screens.SOPOnlineLibraryBrowser;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;

public class SOPOpenLibrary extends YRCAction {

	@Override
	public void execute(IAction action) {
		String url =  YRCPlatformUI.getGlobalHelpURL();
		if (YRCPlatformUI.isVoid(url)){
			YRCPlatformUI.showError("Error", "Blank_URL");
		}else{
			SOPOnlineLibraryBrowser popup 
			= new SOPOnlineLibraryBrowser(YRCPlatformUI.getShell(),SWT.NONE, url);
			// The 1024 by 1024 dialog wraps the browser composite, which has already loaded the
			// URL in its constructor.
			YRCDialog dialog = new YRCDialog(popup, 1024, 
					1024, YRCPlatformUI.getString("Action_View_Online_Library"), 
					"ApplicationTitleImage", null, true);
			dialog.open();
		}
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
}
