/*
 * Handles the search command in the print order receipt wizard. The print order receipt page
 * reacts through callSearchPage, and the search page runs doSearchAction. Any other page advances
 * the wizard with showNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRCVPrintOrderReceiptSearchAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPRCVPrintOrderReceiptSearchAction";

	/**
	 * Starts a search from the current wizard page, or moves the wizard to its next page.
	 *
	 * @param action
	 */
	public void execute(IAction action) {

		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		// This cast fails with ClassCastException when the desktop's current page is not this
		// wizard.
		SOPRCVPrintOrderReceiptWizard wiz = (SOPRCVPrintOrderReceiptWizard) YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof SOPRCVPrintOrderReceipt) {
			SOPRCVPrintOrderReceipt page = (SOPRCVPrintOrderReceipt) currentPage;
			page.callSearchPage();
		}else if (currentPage instanceof SOPRCVSearchOrderReceipt) {
			SOPRCVSearchOrderReceipt page = (SOPRCVSearchOrderReceipt) currentPage;
			page.doSearchAction();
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
