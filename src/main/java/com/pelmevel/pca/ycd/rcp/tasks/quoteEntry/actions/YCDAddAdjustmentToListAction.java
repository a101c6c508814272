/*
 * Adds an adjustment from the available discounts popup: execute checks that the desktop's current
 * page is itself a YCDAvailableDiscounts, with no wizard in between, and calls addAdjustment on
 * its behaviour. Any other page is ignored, and both check hooks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDAvailableDiscounts;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add button of the available discounts popup: runs addAdjustment() of its behavior.
 */
public class YCDAddAdjustmentToListAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDAvailableDiscounts) {
			((YCDAvailableDiscounts) currentPage).getBehavior().addAdjustment();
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
