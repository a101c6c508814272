/*
 * Closes the configure-browser window: the shell of the current page is closed only when that page
 * is a YCDOrderEntryConfigureBrowser.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryCloseConfigureBrowserAction extends YRCAction {
	/**
	 * ID holds this class's fully qualified name, so code that looks the action up by ID needs it
	 * changed along with any rename or package move.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseConfigureBrowserAction";

	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderEntryConfigureBrowser) {
			comp.getShell().close();
		}

	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
