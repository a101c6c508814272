/*
 * Previous action of the print-pick-ticket wizard. When the current page is the shipment search,
 * it asks that page to open the print pick ticket page; on any other page it does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Previous: back from the shipment search to the print-pick-ticket page. */
public class SOPPrintPickTicketPreviousAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintPickTicketPreviousAction";

	public void execute(IAction action) {
		// The instanceof check guards the cast; a desktop page that is not a wizard ends the
		// action.
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// The search page does the navigation itself, not the wizard's own previous step.
		if (page instanceof SOPOBEShippingShipmentSearch) ((SOPOBEShippingShipmentSearch) page).openOutboundPrintPickTicketPage();
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
