/*
 * Opens order holds from the shipment tracking page. It acts only when the desktop page is a
 * YCDShipmentInquiryWizard whose current page is a YCDShipmentTracking, and then asks that page's
 * behavior to open the holds; otherwise it returns without effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions;

import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action class for opening the order holds from YCDShipmentTracking
 *
 *
 */
public class YCDShipmentOpenOrderHoldAction extends YRCAction {

    @Override
    public void execute(IAction action){
        
        Composite currentPage = YRCDesktopUI.getCurrentPage();
        if(currentPage instanceof YCDShipmentInquiryWizard) {
            YCDShipmentInquiryWizard wizard = ((YCDShipmentInquiryWizard)currentPage);
            // The wizard's current page, not the wizard itself, holds the behavior that opens the
            // holds.
            Composite currentWizardPage = wizard.getCurrentPage();

            if(currentWizardPage instanceof YCDShipmentTracking) {
                YCDShipmentTracking wizardPage = (YCDShipmentTracking)currentWizardPage;
                wizardPage.getBehavior().openOrderHolds();
                return;
            }
        }
    }
    /**
     * Both checks always return false.
     */
    @Override
    protected boolean checkForModifications(){
        return false;
    }
    @Override
    protected boolean checkForErrors(){
        return false;
    }
}
