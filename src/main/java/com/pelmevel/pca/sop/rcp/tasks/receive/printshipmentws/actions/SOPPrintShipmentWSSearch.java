/*
 * Handles the Search action of the print-shipment-receipt wizard by page. On the receipt page it
 * opens the search page, on the search page it runs the search, and on any other page it advances
 * the wizard. The errors and modifications checks both return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Provides the functionality of executing the Search Action
 * Searches for shipments based on given search criteria
 *
 */
public class SOPPrintShipmentWSSearch extends YRCAction {

	/**
	 * Initialized Print ShipmentReceipt Search Action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintShipmentWSSearch";

	/**
	 * Launches the search page in wizard flow
	 */
	public void execute(final IAction action) {
		// Both lines read the same desktop page. The cast to YRCWizard comes first, then the cast
		// to the concrete wizard, and either one throws ClassCastException if another kind of page
		// is shown.
		final Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		final SOPRCVPrintShipmentReceiptWizard wizard = (SOPRCVPrintShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		if (parent instanceof SOPRCVPrintShipmentReceipt) {
			SOPRCVPrintShipmentReceipt page = (SOPRCVPrintShipmentReceipt) parent;
			page.callSearchPage();
		}else if (parent instanceof SOPRCVSearchShipmentReceipt) {
			SOPRCVSearchShipmentReceipt page = (SOPRCVSearchShipmentReceipt) parent;
			page.doSearchAction();
		}else {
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
