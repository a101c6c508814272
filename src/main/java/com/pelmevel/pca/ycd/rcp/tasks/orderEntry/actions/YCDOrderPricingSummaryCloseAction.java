/*
 * Closes the order pricing summary by calling close on its behaviour, but only when that screen
 * itself is the desktop's current page. A wizard, another screen or a null page fails the test,
 * and execute has no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs close() of the YCDOrderPricingSummary behavior, which closes the popup.
 */
public class YCDOrderPricingSummaryCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDOrderPricingSummary) {
			((YCDOrderPricingSummary) currentPage).getBehavior().close();
		}

	}

	/**
	 * Returns a constant false, like checkForModifications.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
