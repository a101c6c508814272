/*
 * Handles the confirm action of the record-shipment receipt wizard. On the receiving page it runs
 * that page's proceed step, and on any other page it advances the wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordShipmentConfirmAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordShipmentConfirmAction";

	@Override
	protected boolean checkForErrors() {
		return true;
	}

	@Override
	protected boolean checkForModifications() {
		return true;
	}

	@Override
	public void execute(IAction action) {

		// Both casts assume the desktop's current page is a record-shipment receipt wizard.
		// Anything else throws ClassCastException before either branch runs.
		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		SOPRecordShipmentReceiptWizard wizard = (SOPRecordShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPRecordShipmentReceiving) {
			SOPRecordShipmentReceiving receiving = (SOPRecordShipmentReceiving) currentPage;
			// Confirm uses the receiving page's own proceed step, and showNextPage is not called
			// here.
			receiving.doProceedAction();

		} else {
			wizard.showNextPage();
		}
	}
}
