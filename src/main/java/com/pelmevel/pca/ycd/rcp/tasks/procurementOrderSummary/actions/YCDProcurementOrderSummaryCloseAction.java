/*
 * Leaves the procurement order summary page once the wizard allows it: execute takes the desktop
 * page and, if it is a YCDProcurementOrderSummaryWizard, calls backToOrderSummary on the current
 * page's behaviour. That happens only when checkDirtyBeforeClose returns true and the page is a
 * YCDProcurementOrderSummaryWizardPage. Both check hooks answer false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages.YCDProcurementOrderSummaryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizards.YCDProcurementOrderSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the procurement order summary page: runs backToOrderSummary() of its behavior once the wizard allows closing.
 */
public class YCDProcurementOrderSummaryCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDProcurementOrderSummaryWizard) {
			Composite page = ((YCDProcurementOrderSummaryWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDProcurementOrderSummaryWizard) comp).getWizardBehavior();
			// The && evaluates the dirty check first, so it is asked even when the current page is
			// of another type.
			if (wizardBehavior.checkDirtyBeforeClose() && page instanceof YCDProcurementOrderSummaryWizardPage) {
				((YCDProcurementOrderSummaryWizardPage) page).getBehavior().backToOrderSummary();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
