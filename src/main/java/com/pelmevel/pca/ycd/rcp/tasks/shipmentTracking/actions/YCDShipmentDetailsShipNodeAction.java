/*
 * Opens the ship node details for the shipment shown, whichever way it is hosted. For a YRCWizard
 * whose current page is a YCDShipmentDetailsScreen, the request goes through that screen's helper
 * to its embedded screen's behavior. When the desktop page is a YCDShipmentDetails, its own
 * behavior is used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions;

import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action class for handling the Ship Node button on YCDShipmentDetails
 *
 *
 */
public class YCDShipmentDetailsShipNodeAction extends YRCAction {

	@Override
    public void execute(IAction action){

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// The wizard case is tested first, and the second test is an else-if, so a wizard showing
		// any other page type does nothing.
		if(currentPage instanceof YRCWizard) {
			YRCWizard wizard = ((YRCWizard)YRCDesktopUI.getCurrentPage());
			if(wizard.getCurrentPage() instanceof YCDShipmentDetailsScreen) {
				YCDShipmentDetailsScreen currentWizardPage = (YCDShipmentDetailsScreen) wizard.getCurrentPage();
				currentWizardPage.getHelper().getEmbeddedScreen()
				.getBehavior().openShipNodeDetails();
			}
		}
		else if(currentPage instanceof YCDShipmentDetails) {
			YCDShipmentDetails shipmentDetails = (YCDShipmentDetails) YRCDesktopUI.getCurrentPage();
			shipmentDetails.getBehavior().openShipNodeDetails();
		}
	}
	/**
	 * Both checks always return false, so they report no modifications or errors.
	 */
	@Override
    protected boolean checkForModifications(){
		return false;
	}
	@Override
    protected boolean checkForErrors(){
		return false;
	}
}
