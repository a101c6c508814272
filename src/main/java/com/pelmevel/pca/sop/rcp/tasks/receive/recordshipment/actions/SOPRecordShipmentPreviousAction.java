/*
 * Moves the record-shipment receipt wizard back one step. For the receiving page and the
 * select-record page, it first marks that page complete in the page's wizard behavior and then
 * lets the page run its own previous step. On any other page the wizard's showPreviousPage is
 * used. Both error and modification checks are turned off for this action.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordShipmentPreviousAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordShipmentPreviousAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {

		// Both casts require the current desktop page to be a record-shipment receipt wizard,
		// otherwise a ClassCastException is thrown.
		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		SOPRecordShipmentReceiptWizard wizard = (SOPRecordShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPRecordShipmentReceiving) {
			SOPRecordShipmentReceiving receiving = (SOPRecordShipmentReceiving) currentPage;
			// The page id passed matches the page's own class name, so the completion flag that
			// gets set is for the page being left.
			receiving
					.getWizardBehavior()
					.setPageComplete(
							"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving",
							true);
			receiving.doPreviousAction();

		}else if (currentPage instanceof SOPSelectShipmentRecord) {
		    SOPSelectShipmentRecord selectRecord = (SOPSelectShipmentRecord) currentPage;
		    selectRecord
                    .getWizardBehavior()
                    .setPageComplete(
                            "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord",
                            true);
		    selectRecord.doPreviousAction();
		} else {
			wizard.showPreviousPage();
		}
	}
}
