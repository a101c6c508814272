/*
 * Routes the close button to closePage of the confirm shipment page's behaviour, but only after
 * the wizard behaviour's dirty check agrees. The lookup goes from desktop page to wizard to the
 * wizard's current page, and nothing happens unless the shown screen is the confirm shipments
 * wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the confirm shipments page: runs closePage() of its behavior once the wizard allows closing.
 */
public class YCDConfirmManifestedShipmentsCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDConfirmShipmentsWizard) {
			Composite page = ((YCDConfirmShipmentsWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDConfirmShipmentsWizard) comp).getWizardBehavior();
			// The dirty check is evaluated first, so it runs whenever the wizard is showing, even
			// if the current page is of another type; a false answer leaves closePage uncalled.
			if (wizardBehavior.checkDirtyBeforeClose() && page instanceof YCDConfirmShipmentWizardPage) {
				((YCDConfirmShipmentWizardPage) page).getBehavior().closePage();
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
