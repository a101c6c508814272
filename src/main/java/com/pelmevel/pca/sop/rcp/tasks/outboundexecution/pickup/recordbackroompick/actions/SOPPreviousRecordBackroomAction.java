/*
 * Previous action for the backroom-pick wizard. It resolves the current page and calls the
 * step-back method on the shortage-resolution, pick ship-out or scan-mode page. The search page is
 * not handled, so Previous does nothing there.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class SOPPreviousRecordBackroomAction.
 */
public class SOPPreviousRecordBackroomAction extends YRCAction {

    /** The ACTION id. */
    public static String ACTION_ID = "com.pelmevel.sop.SOPPreviousRecordBackroomAction";  //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
     */
    @Override
    protected boolean checkForModifications() {
        // No modification check before stepping back.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
     */
    @Override
    protected boolean checkForErrors() {
        // No error check is done before going to the previous step.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
     */
    public void execute(IAction action) {
        // The current desktop page must be a YRCWizard, otherwise the cast throws.
        Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
        // Each if is independent, and a page matches only the branch for its own type.
        if (parent instanceof SOPRecordBackroomShortageResolution) {
            SOPRecordBackroomShortageResolution shortageResolution = (SOPRecordBackroomShortageResolution) parent;
            shortageResolution.doPreviousAction();
        }
        if (parent instanceof SOPOBERecordBackroomPickShipOut) {
            SOPOBERecordBackroomPickShipOut pickShipOut = (SOPOBERecordBackroomPickShipOut) parent;
            pickShipOut.doPreviousAction();
        }

        // Scan mode also supports stepping back, just like the two pages above.
        if (parent instanceof SOPRecordBackroomPickScanMode) {
            SOPRecordBackroomPickScanMode scanMode = (SOPRecordBackroomPickScanMode) parent;
            scanMode.doPreviousAction();
        }
    }
}
