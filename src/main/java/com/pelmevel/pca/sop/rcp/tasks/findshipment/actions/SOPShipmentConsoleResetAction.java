/*
 * Resets the shipment search page by calling its doResetAction. The active desktop page is cast to
 * a wizard, and the reset happens only when that wizard is showing the search page. Error and
 * modification checks always return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Allows resetting of the page
 * 
 *
 */
public class SOPShipmentConsoleResetAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentConsoleResetAction"; //$NON-NLS-1$
	
	public void execute(IAction action) {
		YRCWizard wiz =(YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite c = wiz.getCurrentPage();
		// A null current page or any other page type fails this test, so nothing is reset.
		if(c instanceof SOPShipmentConsoleSearch){
			SOPShipmentConsoleSearch sopShipSearch = (SOPShipmentConsoleSearch) c;
			sopShipSearch.doResetAction();
		}
	}

	protected boolean checkForErrors() {	
		return false;
	}

	protected boolean checkForModifications() {	
		return false;
	}
}
