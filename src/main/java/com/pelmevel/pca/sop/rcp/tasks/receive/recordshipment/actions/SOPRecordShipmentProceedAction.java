/*
 * Moves the record-shipment receipt wizard forward from whichever page is showing. The receipt
 * page and the select-record page are first marked complete in their wizard behavior and then run
 * their own proceed step. The receiving page runs its proceed step without being marked, and any
 * other page falls back to showNextPage. Errors are checked for this action, but modifications are
 * not.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordShipmentProceedAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordShipmentProceedAction";

	@Override
	protected boolean checkForErrors() {
		return true;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {

		// The wizard cast comes before the page checks, so a current desktop page of another type
		// throws ClassCastException even when no branch would use the wizard.
		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		SOPRecordShipmentReceiptWizard wizard = (SOPRecordShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPRecordShipmentReceipt) {
			SOPRecordShipmentReceipt receipt = (SOPRecordShipmentReceipt) currentPage;
			// The page is marked complete before doProceedAction, so its proceed step runs with
			// the completion flag already set.
			receipt
					.getWizardBehavior()
					.setPageComplete(
							"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt",
							true);
			receipt.doProceedAction();
		}else if (currentPage instanceof SOPSelectShipmentRecord) {
		    SOPSelectShipmentRecord selectRecord = (SOPSelectShipmentRecord) currentPage;
		    selectRecord
                    .getWizardBehavior()
                    .setPageComplete(
                            "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord",
                            true);
		    selectRecord.doProceedAction();
		} else if (currentPage instanceof SOPRecordShipmentReceiving) {
			SOPRecordShipmentReceiving receiving = (SOPRecordShipmentReceiving) currentPage;
			receiving.doProceedAction();
		} else {
			wizard.showNextPage();
		}
	}
}
