/*
 * Sends one shared hold-indicator command to whichever of two wizard pages is showing. The outer
 * desktop page must be a wizard, and that wizard's own current page picks the target behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Line hold indicator of the line summary or shipment tracking page; opens the holds of the line.
 */
public class YCDViewLineHoldsAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			// The wizard's current page decides the target, because the two pages expose the hold
			// command under different behavior methods.
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// Any page other than these two leaves the click without effect.
			if (page instanceof YCDLineSummary) {
				((YCDLineSummary) page).getPageBehavior().openOrderHoldsTask();
			} else if (page instanceof YCDShipmentTracking) {
				((YCDShipmentTracking) page).getBehavior().openLineHolds();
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
