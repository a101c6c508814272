/*
 * Handles the Next action of the print-shipment-receipt wizard by passing it to whichever page is
 * showing. The receipt page validates the BOL number, the shipment selection page proceeds, and
 * the search page prints. Any other page just advances the wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSelectShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Provides the functionality of executing the Next Page action.
 */
public class SOPPrintShipmentWSNext extends YRCAction {

	/**
	 * Initialized Print Shipment Receipt Next Action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintShipmentWSNext";

	/**
	 * launches the next page in the wizard flow
	 */
	public void execute(final IAction action) {
		// The cast runs before the page check, so a desktop page that is not this wizard throws
		// ClassCastException even when the page shown would handle the action itself.
		final SOPRCVPrintShipmentReceiptWizard wizard = (SOPRCVPrintShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		final Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPRCVPrintShipmentReceipt) {
			SOPRCVPrintShipmentReceipt page = (SOPRCVPrintShipmentReceipt) parent;
			page.validateBolNo();
		}else if (parent instanceof SOPRCVSelectShipment) {
			SOPRCVSelectShipment page = (SOPRCVSelectShipment) parent;
			page.doProceedAction();
		}else if (parent instanceof SOPRCVSearchShipmentReceipt) {
			SOPRCVSearchShipmentReceipt page = (SOPRCVSearchShipmentReceipt) parent;
			page.doPrintAction();
		}else {
			// Reached only for pages that have no step of their own.
			wizard.showNextPage();                          
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	
	protected boolean checkForErrors() {
		return false;
	}

	
	protected boolean checkForModifications() {
		return false;
	}

}
