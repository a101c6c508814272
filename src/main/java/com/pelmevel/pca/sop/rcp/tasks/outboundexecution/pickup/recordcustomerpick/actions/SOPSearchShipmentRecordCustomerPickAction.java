/*
 * Handles a press of the Search button on the shipment search page by passing it to the page that
 * the active wizard is showing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents the action associated with press on the Search button
 * on Search Shipment Page
 */
public class SOPSearchShipmentRecordCustomerPickAction extends YRCAction {
    /**
     * Reports no modifications to the framework, whatever the page holds.
     */
    @Override
    protected boolean checkForModifications() {
        return false;
    }

	public void execute(IAction action) {
        // The current desktop page must be a YRCWizard, or this cast throws ClassCastException.
        // The search runs only when the wizard is showing the customer pick search page; on any
        // other page the press does nothing.
        Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
        if (parent instanceof SOPShipmentSearchForCustomerPick) {
            SOPShipmentSearchForCustomerPick page1 = (SOPShipmentSearchForCustomerPick)parent;
            page1.doSearchAction();
        }
    }

    public static String ACTION_ID = "com.pelmevel.sop.SOPSearchShipmentRecordCustomerPickAction";
}
