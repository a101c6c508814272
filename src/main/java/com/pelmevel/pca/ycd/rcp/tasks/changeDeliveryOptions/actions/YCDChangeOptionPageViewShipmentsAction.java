/*
 * Switches the change-delivery-options page to its shipments view. execute does nothing unless the
 * desktop's current page is a YRCWizard showing a YCDChangeDeliveryOptionsPage. It then asks that
 * page's shared composite behavior to show shipments.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPageViewShipmentsAction extends YRCAction {
	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if (composite instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) composite;
			if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage) {
				YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wizard
						.getCurrentPage();
				// showShipments lives on the shared composite behavior, which the more-stores
				// action also uses, not on the page's own behavior.
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				compositeBehavior.showShipments();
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
