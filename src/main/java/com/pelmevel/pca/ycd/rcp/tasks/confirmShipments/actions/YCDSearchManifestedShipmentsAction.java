/*
 * Routes a click on the search button to searchShipments of the confirm shipment page's behaviour.
 * Both type checks must pass: the desktop page must be the confirm shipments wizard and its
 * current page the confirm shipment wizard page. Otherwise the click is dropped silently.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions;

import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Search button of the confirm shipments page: runs searchShipments() of its behavior.
 */
public class YCDSearchManifestedShipmentsAction extends YRCAction {

	/**
	 * The current page is read at click time, so the action follows whichever screen is shown then
	 * rather than one bound earlier.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDConfirmShipmentsWizard) {
			Composite page = ((YCDConfirmShipmentsWizard) comp).getCurrentPage();
			if (page instanceof YCDConfirmShipmentWizardPage) {
				((YCDConfirmShipmentWizardPage) page).getBehavior().searchShipments();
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
