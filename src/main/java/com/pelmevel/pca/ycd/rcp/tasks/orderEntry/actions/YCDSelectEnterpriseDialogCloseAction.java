/*
 * Forwards the close request of the enterprise-selection dialog to that dialog's behavior. execute
 * requires the desktop's current page to be the dialog itself, takes its behavior and calls the
 * cancel handler. With any other current page, or none, the call does nothing, so the close path
 * and the apply path differ only in the handler they reach.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialogBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Class to implement the close action of the select enterprise dialog.
 */
public class YCDSelectEnterpriseDialogCloseAction extends YRCAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Returns false unconditionally; checkForModifications below does likewise.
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
		// A null current page fails this test too, so it needs no separate guard.
		if(dialog instanceof YCDSelectEnterpriseDialog){
			YCDSelectEnterpriseDialog page = (YCDSelectEnterpriseDialog)dialog;
			YCDSelectEnterpriseDialogBehavior pageBehavior = page.getBehavior();
			// Closing is treated as cancelling, so it reaches the cancel handler rather than the
			// OK handler.
			pageBehavior.handleCancelSelected();
		}
	}
}
