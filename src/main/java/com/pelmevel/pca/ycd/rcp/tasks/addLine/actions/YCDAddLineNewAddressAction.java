/*
 * Passes the new address link to the shipment option panel held by the add-line item details page
 * behavior, the same panel YCDAddLineConfirmAvailabilityAction uses for its confirm button. Other
 * pages and a missing wizard are ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineNewAddressAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	
	public void execute(IAction action) {
		
		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addLinePage = (IYRCComposite) addLineWizard.getCurrentPage();
			if (addLinePage instanceof YCDAddLineItemDetailsPage) {
				final YCDShipmentOptionPanel panel = (((YCDAddLineItemDetailsPage) addLinePage)
						.getPageBehavior().getShipmentOptionPanel());
				YCDShipmentOptionPanelBehavior pageBehavior = panel
						.getBehavior();
				// Only the panel behavior is called; the page behavior is used just to find the
				// panel.
				pageBehavior.newAddressLinkSelected();
			}
	  }
	}
	
	
}
