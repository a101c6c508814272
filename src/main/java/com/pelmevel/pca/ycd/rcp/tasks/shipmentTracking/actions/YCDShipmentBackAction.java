/*
 * Handles the Back button by looking at the page shown on the desktop. It acts only when that page
 * is a YCDShipmentInquiryWizard whose current page is a YCDShipmentTracking, and then asks that
 * page to search for its action class; in every other case it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions;

import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action class for handling the Back button on YCDShipmentDetails
 *
 *
 */
public class YCDShipmentBackAction extends YRCAction {

	@Override
    public void execute(IAction action){
	    
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDShipmentInquiryWizard) {
			YCDShipmentInquiryWizard wizard = ((YCDShipmentInquiryWizard)currentPage);
			Composite currentWizardPage = wizard.getCurrentPage();

			// The wizard's inner page, not the wizard itself, is what searches for the action
			// class.
			if(currentWizardPage instanceof YCDShipmentTracking) {
				YCDShipmentTracking wizardPage = (YCDShipmentTracking)currentWizardPage;
				
				wizardPage.searchForActionClass();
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
