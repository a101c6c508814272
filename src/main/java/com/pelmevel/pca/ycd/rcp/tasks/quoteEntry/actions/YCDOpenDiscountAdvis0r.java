/*
 * Forwards the action to the behavior of the available discounts popup, but only while that popup
 * is the desktop's current page; on any other page the run does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDAvailableDiscounts;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Discount advisor button of the available discounts popup: runs openDiscountAdvisor() of its behavior.
 */
public class YCDOpenDiscountAdvis0r extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// instanceof is false for null, so having no current page also falls through quietly.
		if (currentPage instanceof YCDAvailableDiscounts) {
			((YCDAvailableDiscounts) currentPage).getBehavior().openDiscountAdvisor();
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
