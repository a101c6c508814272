/*
 * Handles the previous command in the print order receipt wizard. The select shipment, select
 * order and search pages each run their own doPreviousAction. Every other page, including the
 * print order receipt page itself, sends the wizard back with showPreviousPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRCVPrintOrderReceiptPreviousAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRCVPrintOrderReceiptPreviousAction";

	/**
	 * Lets the current wizard page go back, or moves the wizard to its previous page.
	 *
	 * @param action
	 */
	public void execute(IAction action) {

		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		// Assumes the desktop's current page is this wizard; otherwise either cast throws
		// ClassCastException.
		SOPRCVPrintOrderReceiptWizard wiz = (SOPRCVPrintOrderReceiptWizard) YRCDesktopUI.getCurrentPage();
		// The first matching instanceof wins. A null current page matches none and falls through
		// to showPreviousPage.
		if (currentPage instanceof SOPRCVSelectShipmentForOrder) {
			SOPRCVSelectShipmentForOrder page = (SOPRCVSelectShipmentForOrder) currentPage;
			page.doPreviousAction();
		} else if (currentPage instanceof SOPRCVSelectOrder) {
			SOPRCVSelectOrder page = (SOPRCVSelectOrder) currentPage;
			page.doPreviousAction();
		} else if (currentPage instanceof SOPRCVSearchOrderReceipt) {
			SOPRCVSearchOrderReceipt page = (SOPRCVSearchOrderReceipt) currentPage;
			page.doPreviousAction();
		} else {
			wiz.showPreviousPage();
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
