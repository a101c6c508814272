/*
 * Routes a click on the confirm button to the confirm shipment page's behaviour. It looks up the
 * page the desktop shows and acts only when that is the confirm shipments wizard and its current
 * page is the confirm shipment wizard page; on any other screen the click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions;

import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the confirm shipments page: runs confirmShipments() of its behavior.
 */
public class YCDConfirmManifestedShipmentsAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDConfirmShipmentsWizard) {
			Composite page = ((YCDConfirmShipmentsWizard) comp).getCurrentPage();
			if (page instanceof YCDConfirmShipmentWizardPage) {
				((YCDConfirmShipmentWizardPage) page).getBehavior().confirmShipments();
			}
		}
	}

	/**
	 * Always false, whatever the page holds; this action reports no errors and no modifications
	 * itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
