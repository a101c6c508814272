/*
 * Routes the Print Pack Slip button through two levels. The desktop's current page must be the
 * pack shipment wizard, and that wizard's current page must be the pack shipment page, before
 * printPackSlipAction runs on the page's behaviour; if either check fails the click is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Print Pack Slip button of the pack shipment page: runs printPackSlipAction() of its behavior.
 */
public class YCDPrintPackSlipAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDPackShipmentWizard) {
			Composite page = ((YCDPackShipmentWizard) comp).getCurrentPage();
			if (page instanceof YCDPackShipmentWizardPage) {
				((YCDPackShipmentWizardPage) page).getBehavior().printPackSlipAction();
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
