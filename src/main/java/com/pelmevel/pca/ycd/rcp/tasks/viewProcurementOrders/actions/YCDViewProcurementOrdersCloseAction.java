/*
 * Handles the Close button of the procurement orders wizard. It takes the desktop's current
 * wizard, asks its wizard behaviour checkDirtyBeforeClose, and only when that returns true and the
 * current page is the procurement orders page does it run backToOrderSummary.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages.YCDViewProcurementOrdersWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizards.YCDViewProcurementOrdersWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the view procurement orders page: runs backToOrderSummary() of its behavior once the wizard allows closing.
 */
public class YCDViewProcurementOrdersCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDViewProcurementOrdersWizard) {
			Composite page = ((YCDViewProcurementOrdersWizard) comp).getCurrentPage();
			// Cast without a null check; the instanceof above guarantees the type.
			YCDWizardBehavior wizardBehavior = ((YCDViewProcurementOrdersWizard) comp).getWizardBehavior();
			// checkDirtyBeforeClose always runs first, whatever page is showing; the page type is
			// checked only after it returns true.
			if (wizardBehavior.checkDirtyBeforeClose() && page instanceof YCDViewProcurementOrdersWizardPage) {
				((YCDViewProcurementOrdersWizardPage) page).getBehavior().backToOrderSummary();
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
