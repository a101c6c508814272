package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 * Closes the alert editor.
 */
public class YCDAlertSearchCloseAction extends YRCAction {

	public static final String ID =
			"com.pelmevel.pca.ycd.rcp.tasks.alertSearch.actions.YCDAlertSearchCloseAction";
	public YCDAlertSearchCloseAction() {
	}

	public void execute(IAction action) {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",false);
		
	}
	/**
	 * Always reports no errors, so closing is never blocked by validation.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always reports no modifications, so the editor closes without the base modification check.
	 */
	protected boolean checkForModifications() {
		return false;
	}

}
