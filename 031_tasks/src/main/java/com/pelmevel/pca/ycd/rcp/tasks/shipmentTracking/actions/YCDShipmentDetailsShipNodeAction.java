/*
 * Opens ship node details from the shipment details screen, but only when the desktop's current
 * page is a wizard whose current page is that screen; it reaches the behavior through the screen's
 * helper and embedded screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions;

import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDShipmentDetailsShipNodeAction extends YRCAction{

	public void execute(IAction action) {

		final YRCWizard currentWizardPage;		
		Composite compShipmentDetails = YRCDesktopUI.getCurrentPage();
		// Both instanceof checks guard the casts that follow, so on any other page the action does
		// nothing.
		if(compShipmentDetails instanceof YRCWizard){
		currentWizardPage = (YRCWizard)YRCDesktopUI.getCurrentPage();		
		if (((YRCWizard) currentWizardPage).getCurrentPage() instanceof YCDShipmentDetailsScreen) {
			YCDShipmentDetailsScreen shipmentDetailsScreen = (YCDShipmentDetailsScreen) ((YRCWizard) currentWizardPage)
					.getCurrentPage();
			shipmentDetailsScreen.getHelper().getEmbeddedScreen().getBehavior().openShipNodeDetails();
		}
		}
		
	}

	/**
	 * Both checks return false unconditionally, so this action never reports modifications or
	 * errors.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
