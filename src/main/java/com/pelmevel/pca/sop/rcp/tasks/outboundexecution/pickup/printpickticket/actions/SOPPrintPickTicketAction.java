/*
 * Print action of the print-pick-ticket wizard. On the print page it calls doPrintAction, and on
 * the shipment search page it only advances the wizard. On any other page, or when the desktop
 * page is not a wizard, it does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Print (all pending, or the shipments chosen on the search page): moves the print-pick-ticket wizard on. */
public class SOPPrintPickTicketAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintPickTicketAction";

	public void execute(IAction action) {
		// The instanceof check guards the cast on the next line; the current page is fetched
		// twice.
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// Only the print page triggers printing; from the search page the action just moves on
		// with showNextPage.
		if (page instanceof SOPOutboundPrintPickTicket) ((SOPOutboundPrintPickTicket) page).doPrintAction();
		else if (page instanceof SOPOBEShippingShipmentSearch) wizard.showNextPage();
	}

	/**
	 * Both checks return false, so the action is never held back by an error or modification
	 * check.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
