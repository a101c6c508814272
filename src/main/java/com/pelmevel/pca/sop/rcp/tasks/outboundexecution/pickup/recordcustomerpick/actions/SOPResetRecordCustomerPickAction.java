/*
 * Handles Reset in the customer-pick wizard. Only the shipment search page responds, by resetting
 * its controls. On any other page the action does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPResetRecordCustomerPickAction extends YRCAction{
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPResetRecordCustomerPickAction";

	public SOPResetRecordCustomerPickAction() {
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */	
	public void execute(IAction action) {
		// The cast assumes the current desktop page is a YRCWizard, otherwise ClassCastException
		// is thrown.
		Composite objForm = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (objForm instanceof SOPShipmentSearchForCustomerPick) {
			SOPShipmentSearchForCustomerPick page =(SOPShipmentSearchForCustomerPick)objForm;
			// Only the search page is reset, and other pages are left untouched.
			page.resetControls();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// Both checks always return false, so no checks run before execute.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}

}
