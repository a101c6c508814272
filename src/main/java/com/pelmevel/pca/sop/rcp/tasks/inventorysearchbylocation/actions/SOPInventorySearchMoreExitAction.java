/*
 * Closes the whole active workbench window, not only the current editor or page. Both check hooks
 * return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

public class SOPInventorySearchMoreExitAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchMoreExitAction";

	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		// If no workbench window is active, getActiveWorkbenchWindow returns null, so close()
		// would throw NullPointerException.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().close();
	}
}
