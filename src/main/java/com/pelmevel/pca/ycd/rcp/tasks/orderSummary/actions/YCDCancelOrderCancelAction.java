/*
 * Routes the cancel button of the cancel-order popup to its behaviour. The desktop's current page
 * is fetched at click time, and handleCancelSelected runs only when that page is the popup; on any
 * other page the click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens.YCDMinOrderSummaryCancelOrderPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel button of the cancel order popup: runs handleCancelSelected() of its behavior.
 */
public class YCDCancelOrderCancelAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDMinOrderSummaryCancelOrderPopup) {
			((YCDMinOrderSummaryCancelOrderPopup) comp).getBehavior().handleCancelSelected();
		}
	}

	/**
	 * Both hooks answer false for every call.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
