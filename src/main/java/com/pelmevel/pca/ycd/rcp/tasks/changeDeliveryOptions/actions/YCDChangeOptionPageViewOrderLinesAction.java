/*
 * Shows every order line from the view-shipments page of the active wizard. execute does nothing
 * unless the desktop's current page is a YRCWizard whose current page is a view-shipments page. It
 * then calls showAllOrderLines on that page's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPageViewOrderLinesAction extends YRCAction {
	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if (composite instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) composite;
			if (wizard.getCurrentPage() instanceof YCDChangeDeliveryOptionsViewShipmentsPage) {
				YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wizard.getCurrentPage();
				// The generic behavior from getPageBehavior is downcast, so the page must hold a
				// view-shipments behavior or this throws ClassCastException.
				YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = (YCDChangeDeliveryOptionsViewShipmentsPageBehavior) page
						.getPageBehavior();
				pageBehavior.showAllOrderLines();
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
