/*
 * Closes the available discounts popup through its behaviour's closeAction, but only when the
 * desktop's current page is itself a YCDAvailableDiscounts, not a page inside a wizard. Other
 * pages make execute a no-op, and the check hooks answer false on every call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDAvailableDiscounts;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the available discounts popup: runs closeAction() of its behavior.
 */
public class YCDAvailableDiscountsCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDAvailableDiscounts) {
			((YCDAvailableDiscounts) currentPage).getBehavior().closeAction();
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
