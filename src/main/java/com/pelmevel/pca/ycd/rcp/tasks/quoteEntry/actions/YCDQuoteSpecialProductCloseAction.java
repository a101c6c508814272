/*
 * Closes the special product request popup by passing the click to its behavior. It acts only
 * while that popup is the desktop's current page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteItemSpecialRequest;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the special product request popup: runs handleCloseButtonSelection() of its behavior.
 */
public class YCDQuoteSpecialProductCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Any other current page, or none, since instanceof is false for null, leaves the click
		// without effect.
		if (currentPage instanceof YCDQuoteItemSpecialRequest) {
			((YCDQuoteItemSpecialRequest) currentPage).getBehavior().handleCloseButtonSelection();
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
