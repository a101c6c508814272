/*
 * Forwards the confirm availability button to the shipment option panel on the add-line item
 * details page. It reads the wizard from the desktop, checks that its current page is the item
 * details page, and calls the panel behavior's confirm handler; on any other page nothing happens.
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

public class YCDAddLineConfirmAvailabilityAction extends YRCAction {

	protected boolean checkForErrors() {

		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	// ****************************************************************************************************
	//
	// Called on click of the confirm availability button
	//
	// ****************************************************************************************************

	public void execute(IAction action) {

		YRCWizard addLineWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addLinePage = (IYRCComposite)addLineWizard.getCurrentPage();
			// instanceof is false for a null page, so this one test also covers a wizard with no
			// current page.
			if(addLinePage instanceof YCDAddLineItemDetailsPage)
			{
				// The panel is reached through the page behavior rather than through the page
				// itself.
				final YCDShipmentOptionPanel panel = (((YCDAddLineItemDetailsPage)addLinePage).getPageBehavior().getShipmentOptionPanel());
				YCDShipmentOptionPanelBehavior ycdShipmentOptionPanelBehavior= panel.getBehavior();
				ycdShipmentOptionPanelBehavior.handleConfirmButtonSelected();
			}
			
			
			}
		}
}
