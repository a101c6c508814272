/*
 * Closes the active workbench window when executed, whatever page is showing. Its modification
 * check and its error check both return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

public class SOPInventorySearchMoreExitAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchMoreExitAction"; //$NON-NLS-1$

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().close();
	}
}
