/*
 * Next action shared by the backroom-pick wizard pages. It finds the wizard's current page and
 * forwards to that page's own step-forward method. Pick ship-out, scan mode and search pages each
 * proceed, while the shortage-resolution page confirms instead. Pages not listed are ignored.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class SOPNextRecordBackroomAction.
 */
public class SOPNextRecordBackroomAction extends YRCAction {

    /** The ACTION id. */
    public static String ACTION_ID = "com.pelmevel.sop.SOPNextRecordBackroomAction"; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
     */
    @Override
    protected boolean checkForModifications() {
        // No modification check before moving forward.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
     */
    @Override
    protected boolean checkForErrors() {
        // No error check here. Each page validates within its own proceed or confirm method.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
     */
    public void execute(IAction action) {

        // The active desktop page must be a YRCWizard for this cast to succeed.
        Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();

        // Each test below is an independent if. A page of one of these types receives only its own
        // call.
        if (parent instanceof SOPOBERecordBackroomPickShipOut) {
            SOPOBERecordBackroomPickShipOut pickShipOut = (SOPOBERecordBackroomPickShipOut) parent;
            pickShipOut.doProceedAction();
        }
        if (parent instanceof SOPRecordBackroomPickScanMode) {
            SOPRecordBackroomPickScanMode scanMode = (SOPRecordBackroomPickScanMode) parent;
            scanMode.doProceedAction();
        }
        // On shortage resolution, Next does the same thing as SOPConfirmRecordBackroomAction.
        if (parent instanceof SOPRecordBackroomShortageResolution) {
            SOPRecordBackroomShortageResolution shortageResolution = (SOPRecordBackroomShortageResolution) parent;
            shortageResolution.doConfirmAction();
        }
        // On the search page, Next proceeds from the search results.
        if (parent instanceof SOPRecordBackroomPickSearch) {
            SOPRecordBackroomPickSearch pickSearch = (SOPRecordBackroomPickSearch) parent;
            pickSearch.doProceedAction();
        }
    }
}
