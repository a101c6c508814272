/*
 * Delegates closing the quote discount advisor to its behavior when the advisor is the current
 * desktop page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDQuoteDiscountAdvisor;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the quote discount advisor popup; runs the popup behavior's close().
 */
public class YCDQuoteDiscountAdvisorCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any other page leaves the click without effect; the action keeps no state between calls.
		if (comp instanceof YCDQuoteDiscountAdvisor) {
			((YCDQuoteDiscountAdvisor) comp).getBehavior().close();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
