/*
 * Clears the shipment search form. execute finds the visible page, unwrapping a YRCWizard to its
 * current page, and calls resetControls only when that page is an SOPGenericShipmentSearch; on any
 * other page it does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPOBEShipmentSearchResetAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPOBEShipmentSearchResetAction";


	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {	
		Composite parent = null;
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite) {
			parent = (Composite)(YRCDesktopUI.getCurrentPage());
		}
		// A null parent also fails this test, so nothing is reset when no usable page is showing.
		if(parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch page = (SOPGenericShipmentSearch)parent;
			page.resetControls();
		}
	}

}
