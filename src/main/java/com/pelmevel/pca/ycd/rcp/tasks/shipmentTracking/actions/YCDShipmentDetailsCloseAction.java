/*
 * Handles the Close button by first working out which page is shown: the current page of a wizard,
 * or the desktop page itself. The close is then passed to the matching handler, which is
 * handleCloseButton on the behavior of a YCDShipmentDetails or performClose on the behavior of a
 * YCDShipmentDetailsScreen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions;

import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action class for handling the Close button on YCDShipmentDetails
 *
 *
 */
public class YCDShipmentDetailsCloseAction extends YRCAction {

	@Override
    public void execute(IAction action){

		Composite compositeShipmentShell = YRCDesktopUI.getCurrentPage();
		// Stays null when the desktop page is neither a wizard nor an IYRCComposite, so both
		// instanceof tests below fail and nothing is closed.
		IYRCComposite currentPage = null;

		// The wizard is tested first, so when one is shown, the page inside it is used rather than
		// the wizard.
		if(compositeShipmentShell instanceof YRCWizard){
			YRCWizard wizard = ((YRCWizard)YRCDesktopUI.getCurrentPage());
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		}

		else if( compositeShipmentShell instanceof IYRCComposite){
			currentPage = (IYRCComposite)compositeShipmentShell;
		}

		if(currentPage instanceof YCDShipmentDetails) {
			YCDShipmentDetails page1 = (YCDShipmentDetails)currentPage;
			YCDShipmentDetailsBehavior pageBehavior = page1.getBehavior();
			pageBehavior.handleCloseButton();
		}else if(currentPage instanceof YCDShipmentDetailsScreen) {
			((YCDShipmentDetailsScreen)currentPage).getBehavior().performClose();
		}
	}

	/**
	 * Both checks always return false, so no modifications or errors are reported.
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
