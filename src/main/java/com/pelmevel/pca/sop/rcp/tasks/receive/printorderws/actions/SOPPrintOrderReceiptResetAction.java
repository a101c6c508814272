/*
 * Handles the reset command in the print order receipt wizard. The search page clears itself
 * through doResetAction, and on every other page the command advances the wizard with
 * showNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintOrderReceiptResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintOrderReceiptResetAction";

	/**
	 * Resets the search page, or moves the wizard to its next page.
	 *
	 * @param action
	 */
	public void execute(IAction action) {
		YRCWizard rootComposite = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite currentPage = rootComposite.getCurrentPage();
		// Casts the same object as rootComposite again, to the concrete wizard; a different
		// current page throws ClassCastException.
		SOPRCVPrintOrderReceiptWizard wiz = (SOPRCVPrintOrderReceiptWizard) YRCDesktopUI
				.getCurrentPage();
		if (currentPage instanceof SOPRCVSearchOrderReceipt) {
			SOPRCVSearchOrderReceipt page = (SOPRCVSearchOrderReceipt) currentPage;
			page.doResetAction();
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
