/*
 * Handles the Previous action of the print-shipment-receipt wizard. The receipt page gets no
 * action at all. The shipment selection and search pages each run their own back step, and any
 * other page steps the wizard back one page.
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
 * Provides the functionality of executing the Previous Page action.
 * 
 * 
 */
public class SOPRCVPrintShipmentReceiptPrevious extends YRCAction {

	/**
	 * Initialized Print Shipment Receipt Previous Action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPRCVPrintShipmentReceiptPrevious";

	/**
	 * launches the previous page in the wizard flow
	 */
	public void execute(final IAction action) {
		// Both casts run on every call, before any page check, so they also run when the receipt
		// page is showing and nothing else happens.
		final Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		final SOPRCVPrintShipmentReceiptWizard wizard = (SOPRCVPrintShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		// The receipt page is excluded outright, so Previous calls neither the wizard nor the page
		// there.
		if (!(parent instanceof SOPRCVPrintShipmentReceipt)) {
			if (parent instanceof SOPRCVSelectShipment) {
				SOPRCVSelectShipment page = (SOPRCVSelectShipment) parent;
				page.doPreviousAction();
			}else if (parent instanceof SOPRCVSearchShipmentReceipt) {
				SOPRCVSearchShipmentReceipt page = (SOPRCVSearchShipmentReceipt) parent;
				page.doPreviousAction();
			}else {
				// Reached only for pages other than the three named ones.
				wizard.showPreviousPage();
			}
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
