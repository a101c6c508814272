/*
 * Handles the Re-Ship button in both places the shipment details can appear. A YCDShipmentDetails
 * shown as the desktop page is asked to reship directly, while a YCDShipmentDetailsScreen inside a
 * YRCWizard reships through its embedded screen's behavior.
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
 * Action class for handling the Re-Ship button on YCDShipmentDetails
 *
 *
 */
public class YCDShipmentDetailsReshipAction extends YRCAction {

	@Override
    public void execute(IAction action){

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDShipmentDetails) {
			YCDShipmentDetails currentWizardPage = (YCDShipmentDetails)currentPage;
			currentWizardPage.reship();
		}
		// This is a separate if rather than an else-if, so it is tested even after the first
		// branch runs.
		if(currentPage instanceof YRCWizard) {
			YRCWizard wizard = ((YRCWizard)YRCDesktopUI.getCurrentPage());
			if(wizard.getCurrentPage() instanceof YCDShipmentDetailsScreen ) {
				YCDShipmentDetailsScreen currentWizardPage = (YCDShipmentDetailsScreen)wizard.getCurrentPage();
				// In the wizard case the reship logic is reached through the screen's helper and
				// its embedded screen.
				currentWizardPage.getHelper().getEmbeddedScreen().getBehavior().reship();
			}
		}
	}

	/**
	 * Both checks always return false.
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
