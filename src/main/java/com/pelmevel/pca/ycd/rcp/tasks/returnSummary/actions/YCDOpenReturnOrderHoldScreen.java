/*
 * Acts only when the desktop's current page is a wizard and that wizard is showing the return
 * order summary page. It then asks that page's behaviour to open the hold information page. A page
 * outside a wizard, or any other page, does nothing. Both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs openReturnOrderHoldInfoPage() of the return order summary page behavior.
 */
public class YCDOpenReturnOrderHoldScreen extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// A null current page fails this test as well.
			if (page instanceof YCDReturnOrderSummaryPage) {
				((YCDReturnOrderSummaryPage) page).getBehavior().openReturnOrderHoldInfoPage();
			}
		}
	}

}
