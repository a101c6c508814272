/*
 * Forwards the apply request of the enterprise-selection dialog to that dialog's behavior. execute
 * checks that the desktop's current page is the dialog itself, with no wizard in between, fetches
 * its behavior and calls the OK handler. If some other page is current, or there is none, nothing
 * happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialogBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Class to implement the apply action of the select enterprise dialog.
 */
public class YCDSelectEnterpriseDialogApplyAction extends YRCAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Returns false in every case, and checkForModifications below does the same.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite dialog = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null, so no separate null check is needed.
		if(dialog instanceof YCDSelectEnterpriseDialog){
			YCDSelectEnterpriseDialog page = (YCDSelectEnterpriseDialog)dialog;
			YCDSelectEnterpriseDialogBehavior pageBehavior = page.getBehavior();
			// Apply maps onto the behavior's OK handler.
			pageBehavior.handleOKSelected();
		}
	}
}
