/*
 * Next button of the Create Load wizard, dispatching on the type of the current page. The shipment
 * selector, consolidation, create and remove-shipments pages each hand control to their own
 * behavior method. That method decides whether and how to move on, and this action never calls
 * showNextPage for those pages. The search and confirm pages are ignored on purpose, so Next does
 * nothing there. Any other page falls back to the wizard's generic showNextPage.
 * checkForModifications returns false, so the action is never blocked by that check.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConsolidateShipmentsForLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPCreateLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoad;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoadBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelectorBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This is the Next Action for Create Load Wizard.
 */
public class SOPCreateLoadNextAction extends YRCAction

{

    /**
     * Identifier under which this action is registered.
     */
    public static final String ACTION_ID = "com.pelmevel.sop.SOPCreateLoadNextAction";

    /*
     * (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCAction#dispose()
     */
    public void dispose() {}

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {}

    /*
     * (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
     */
    public void execute(IAction action) {

        // Assumes the desktop's current page is a SOPCreateLoadWizard; any other type makes the
        // cast throw ClassCastException.
        SOPCreateLoadWizard wizard = (SOPCreateLoadWizard) YRCDesktopUI
                .getCurrentPage();
        Composite page = wizard.getCurrentPage();

        if (page instanceof SOPShipmentSelector) {

            SOPShipmentSelector currentPage = (SOPShipmentSelector) page;
            SOPShipmentSelectorBehavior shipmentsSelectorBehavior = currentPage
                    .getMyBehavior();
            // Selection handling and any page change happen inside the selector behavior.
            shipmentsSelectorBehavior.selectShipmentAndProceed();

        } else if (page instanceof SOPConsolidateShipmentsForLoad) {

            SOPConsolidateShipmentsForLoad currentPage = (SOPConsolidateShipmentsForLoad) page;
            SOPConsolidateShipmentsForLoadBehavior consolidateShipmentsBehavior = currentPage
                    .getMyBehavior();
            // The consolidation behavior processes the chosen shipments and decides what comes
            // next.
            consolidateShipmentsBehavior.processConsolidatedShipments();

        } else if (page instanceof SOPCreateLoad) {
            SOPCreateLoad createLoad = (SOPCreateLoad) page;
            SOPCreateLoadBehavior createLoadBehavior = createLoad
                    .getMyBehavior();
            // Load creation and the move forward are left to the create page's behavior.
            createLoadBehavior.loadCreationAndProceed();

        } else if (page instanceof SOPRemoveShipmentsFromLoad) {
            SOPRemoveShipmentsFromLoad removeShipments = (SOPRemoveShipmentsFromLoad) page;
            SOPRemoveShipmentsFromLoadBehavior removeShipmentsBehavior = removeShipments
                    .getMyBehavior();
            // Changes to the load are saved by the remove-shipments behavior before it moves on.
            removeShipmentsBehavior.saveChangesOnLoadAndProceed();
        } else if (page instanceof SOPLoadShipmentSearch) {
            // Nothing to do
        } else if (page instanceof SOPConfirmLoad) {
            // Nothing to do
        } else {
            // Only pages that none of the checks above name reach this generic advance.
            wizard.showNextPage();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
     */
    @Override
    protected boolean checkForModifications() {
        return false;
    }
}
