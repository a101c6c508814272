/*
 * Closes the charges and discount popup by calling close on its behaviour, but only when the popup
 * itself is the desktop's current page. A wizard, another screen or a null page fails the test,
 * and execute has no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs close() of the YCDChargesAndDiscountPopup behavior, which closes the popup.
 */
public class YCDChargesPopupCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChargesAndDiscountPopup) {
			((YCDChargesAndDiscountPopup) currentPage).getBehavior().close();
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
