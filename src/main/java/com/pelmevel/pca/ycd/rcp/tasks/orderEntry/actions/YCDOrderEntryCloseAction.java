/*
 * Closes an order entry wizard by passing the desktop's current page, cast to YRCWizard, to
 * YCDOrderEntryUtils.handleCloseAction, which carries out the close.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryCloseAction extends YRCAction {
	/**
	 * This method is to close the order entry page
	 * 
	 * @param -
	 *            org.eclipse.jface.action.IAction
	 * @return Nothing
	 */
	public void execute(IAction action) {
		// No type check comes before this cast, so a current page that is not a YRCWizard throws
		// ClassCastException.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		YCDOrderEntryUtils.handleCloseAction(wizard);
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
