/*
 * Insert action for the backroom-pick wizard. It resolves the wizard's current page and triggers
 * an insert only when that page is the pick ship-out screen.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class SOPInsertRecordBackroomAction.
 */
public class SOPInsertRecordBackroomAction extends YRCAction {

    /** The ACTION id. */
    public static String ACTION_ID = "com.pelmevel.sop.SOPInsertRecordBackroomAction";  //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
     */
    @Override
    protected boolean checkForModifications() {
        // No modification check is needed before inserting.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
     */
    @Override
    protected boolean checkForErrors() {
        // No error check at this level, because the page itself does the insert.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
     */
    public void execute(IAction action) {

        // Requires the active desktop page to be a YRCWizard, otherwise the cast fails.
        Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();

        // Every other page ignores this action.
        if (parent instanceof SOPOBERecordBackroomPickShipOut) {
            SOPOBERecordBackroomPickShipOut pickShipOut = (SOPOBERecordBackroomPickShipOut) parent;
            pickShipOut.doInsertAction();
        }

    }
}
