/*
 * Routes the order summary's Cancel Order button through two levels. The desktop's current page
 * must be the order summary wizard, and that wizard's current page must be the min-compatible
 * screen, before cancelOrder runs on the screen's behaviour; if either check fails the click is
 * ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Cancel Order button of the order summary screen: runs cancelOrder() of its behavior.
 */
public class YCDOrderSummaryCancelOrderAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderSummaryWizard) {
			Composite page = ((YCDOrderSummaryWizard) comp).getCurrentPage();
			if (page instanceof YCDOrderSummaryMinCompatibleScreen) {
				((YCDOrderSummaryMinCompatibleScreen) page).getBehavior().cancelOrder();
			}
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
