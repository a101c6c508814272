package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Provides the functionality of executing the Reset Action
 * on the shipment search page.
 *
 */
public class SOPPrintShipmentWSReset extends YRCAction {

	/**
	 * Initialized Print Shipment Receipt Reset Action ID
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintShipmentWSReset";

	/**
	 * Resets the search page, otherwise moves to the next page in wizard flow
	 */
	public void execute(final IAction action) {
		// The cast assumes this action is only enabled while the print shipment receipt wizard is
		// the current page.
		final SOPRCVPrintShipmentReceiptWizard wizard = (SOPRCVPrintShipmentReceiptWizard) YRCDesktopUI.getCurrentPage();
		final Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// Only the search page supports reset; on any other page this action advances the wizard
		// instead.
		if (parent instanceof SOPRCVSearchShipmentReceipt) {
			SOPRCVSearchShipmentReceipt page = (SOPRCVSearchShipmentReceipt) parent;
			page.doResetAction();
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
