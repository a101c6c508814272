/*
 * Opens the alerts for the return order. It acts only when the desktop's current page is
 * specifically a YCDReturnOrderSummaryWizard, not just any wizard. The summary page or the
 * incompatible screen shown in it handles the alert link. Anything else does nothing. Both check
 * hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnSummaryIncompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the alerts of the return order from its summary screen (handleAlertLinkSelected).
 */
public class YCDReturnOrderSummaryViewAlertsAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		// A different wizard type, even one showing the same pages, is ignored here.
		if (composite instanceof YCDReturnOrderSummaryWizard) {
			Composite page = ((YCDReturnOrderSummaryWizard) composite).getCurrentPage();
			// Summary page first, then incompatible screen; a null page matches neither.
			if (page instanceof YCDReturnOrderSummaryPage) {
				((YCDReturnOrderSummaryPage) page).getBehavior().handleAlertLinkSelected();
			} else if (page instanceof YCDReturnSummaryIncompatibleScreen) {
				((YCDReturnSummaryIncompatibleScreen) page).getBehavior().handleAlertLinkSelected();
			}
		}
	}
}
