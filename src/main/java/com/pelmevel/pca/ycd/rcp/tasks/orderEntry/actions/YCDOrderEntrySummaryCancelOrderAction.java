/*
 * Cancels the order from the store return and exchange summary page. execute takes any YRCWizard
 * that is the desktop's current page and reads the wizard's current page. It calls
 * handleCancelOrderSelected only if that page is a YCDCreateStoreReturnAndExchangeSummaryPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangeSummaryPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs handleCancelOrderSelected() of the store return and exchange summary page behavior.
 */
public class YCDOrderEntrySummaryCancelOrderAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			// A null wizard page passes this cast and then fails the instanceof test, so no cancel
			// is attempted.
			IYRCComposite currentPage = (IYRCComposite) ((YRCWizard) comp)
					.getCurrentPage();
			if (currentPage instanceof YCDCreateStoreReturnAndExchangeSummaryPage) {
				YCDCreateStoreReturnAndExchangeSummaryPage page = (YCDCreateStoreReturnAndExchangeSummaryPage) currentPage;
				// This page exposes its behaviour through getPageBehavior rather than getBehavior.
				page.getPageBehavior().handleCancelOrderSelected();
			}

		}
	}

	/**
	 * Returns a constant false, as checkForErrors does.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
