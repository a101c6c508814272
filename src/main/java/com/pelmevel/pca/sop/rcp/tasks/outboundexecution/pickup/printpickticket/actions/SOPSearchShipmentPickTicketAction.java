/*
 * Runs the Search command of the print pick ticket task. It finds the wizard on the desktop's
 * current page and acts on the page that wizard is showing: from the first page it moves on to the
 * shipment search, and on the shipment search page it starts the search. On any other page it does
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Search: from the first page goes to the shipment search; on the search page runs the search. */
public class SOPSearchShipmentPickTicketAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPSearchShipmentPickTicketAction";

	public void execute(IAction action) {
		// The command can fire while the desktop shows something other than a wizard; this check
		// returns quietly then, before the cast below could fail.
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// The two page types are told apart by class. Only the page currently shown is acted on,
		// so the same command means "next" on one page and "search" on the other.
		if (page instanceof SOPOutboundPrintPickTicket) ((SOPOutboundPrintPickTicket) page).doNextAction();
		else if (page instanceof SOPOBEShippingShipmentSearch) ((SOPOBEShippingShipmentSearch) page).doSearchAction();
	}

	/**
	 * Always false, as checkForModifications is below: the action reports no errors or
	 * modifications of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
