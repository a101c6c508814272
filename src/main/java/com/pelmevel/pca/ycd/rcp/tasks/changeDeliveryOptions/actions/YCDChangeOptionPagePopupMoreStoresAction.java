/*
 * Opens the more-stores dialog from the pickup line of the delivery-options conflicts screen.
 * execute acts only when the desktop's current page is that screen. It takes the screen's current
 * line as a pickup conflict panel, whose behavior shows the dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsPickupConflictPanel;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPagePopupMoreStoresAction extends YRCAction {
	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		if (composite instanceof YCDChangeDeliveryOptionsConflicts) {
			YCDChangeDeliveryOptionsConflicts conflictPopup = (YCDChangeDeliveryOptionsConflicts) composite;
			// Assumes the selected line is a pickup panel; a line of any other type makes this
			// cast throw ClassCastException.
			YCDChangeDeliveryOptionsPickupConflictPanel pickupPanel = (YCDChangeDeliveryOptionsPickupConflictPanel) conflictPopup.getCurrentLine();
			pickupPanel.getPageBehavior().showMoreStoresDialog();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
