/*
 * Handles the proceed action of the record-order receipt wizard by dispatching on the current
 * page. The first three page types are marked complete in the wizard behavior under their fully
 * qualified ids before their own doProceedAction runs. The two receiving pages run doProceedAction
 * without that step, as the confirm action does. Any other page advances through showNextPage.
 * Errors are checked for this action but modifications are not.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordOrderProceedAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordOrderProceedAction";

	protected boolean checkForErrors() {
		return true;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite currentPage = wizard.getCurrentPage();

		// Reads the same desktop page as above, cast to the order-receipt wizard and used only in
		// the final fallback branch; a different page type on the desktop makes the cast throw
		// ClassCastException.
		final SOPRecordOrderReceiptWizard recordOrdReceiptWizard = (SOPRecordOrderReceiptWizard) YRCDesktopUI
				.getCurrentPage();
		// Only the first matching instanceof branch runs, so the order of these checks decides
		// which handler a page gets if one page class extends another.
		if (currentPage instanceof SOPRecordOrderReceipt) {
			SOPRecordOrderReceipt selectRecordOrdPage = (SOPRecordOrderReceipt) currentPage;
			selectRecordOrdPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt", true);
			selectRecordOrdPage.doProceedAction();
		} else if (currentPage instanceof SOPSelectShipmentForOrderReceipt) {
			SOPSelectShipmentForOrderReceipt selectShipmentPage = (SOPSelectShipmentForOrderReceipt) currentPage;
			selectShipmentPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt", true);
			selectShipmentPage.doProceedAction();
		} else if (currentPage instanceof SOPSelectOrderToReceive) {
			SOPSelectOrderToReceive selectOrdPage = (SOPSelectOrderToReceive) currentPage;
			selectOrdPage.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive", true);
			selectOrdPage.doProceedAction();
		} else if (currentPage instanceof SOPRecordShipmentOrderReceiving) {
			// Receiving pages are not marked complete here, so their completion state is left as
			// it was.
			SOPRecordShipmentOrderReceiving recordShipmentOrdPage = (SOPRecordShipmentOrderReceiving) currentPage;
			recordShipmentOrdPage.doProceedAction();
		} else if (currentPage instanceof SOPRecordOrderWithoutShipment) {
			SOPRecordOrderWithoutShipment recordOrdWithoutShipmentPage = (SOPRecordOrderWithoutShipment) currentPage;
			recordOrdWithoutShipmentPage.doProceedAction();
		} else {
			recordOrdReceiptWizard.showNextPage();
		}
	}
}
