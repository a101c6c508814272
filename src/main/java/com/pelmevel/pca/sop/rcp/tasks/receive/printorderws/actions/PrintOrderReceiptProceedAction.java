/*
 * Handles the proceed command in the print order receipt wizard by dispatching on the wizard's
 * current page. Three pages run their own doProceedAction, and the search page runs doPrintAction
 * instead. Any other page simply advances the wizard with showNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class PrintOrderReceiptProceedAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.PrintOrderReceiptProceedAction";

	/**
	 * Lets the current wizard page proceed, or moves the wizard to its next page.
	 *
	 * @param action
	 */
	public void execute(IAction action) {
		// Both casts assume the desktop's current page is this wizard; anything else throws
		// ClassCastException before any page is touched.
		SOPRCVPrintOrderReceiptWizard wiz = (SOPRCVPrintOrderReceiptWizard) YRCDesktopUI
				.getCurrentPage();

		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		// The instanceof checks run in order and the first match wins. A null current page fails
		// all of them and reaches showNextPage.
		if (currentPage instanceof SOPRCVPrintOrderReceipt) {
			SOPRCVPrintOrderReceipt page = (SOPRCVPrintOrderReceipt) currentPage;
			page.doProceedAction();
		} else if (currentPage instanceof SOPRCVSelectShipmentForOrder) {
			SOPRCVSelectShipmentForOrder page = (SOPRCVSelectShipmentForOrder) currentPage;
			page.doProceedAction();
		} else if (currentPage instanceof SOPRCVSelectOrder) {
			SOPRCVSelectOrder page = (SOPRCVSelectOrder) currentPage;
			page.doProceedAction();
		} else if (currentPage instanceof SOPRCVSearchOrderReceipt) {
			SOPRCVSearchOrderReceipt page = (SOPRCVSearchOrderReceipt) currentPage;
			// On the search page, proceed means printing, not advancing.
			page.doPrintAction();
		} else {
			wiz.showNextPage();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
