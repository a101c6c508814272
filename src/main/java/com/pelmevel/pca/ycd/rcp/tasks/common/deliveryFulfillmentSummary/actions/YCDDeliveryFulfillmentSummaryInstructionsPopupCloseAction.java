/*
 * Closes the delivery fulfillment summary instructions popup by asking the popup's behavior to run
 * closePageAction, but only when that popup is the current desktop page. Both the error check and
 * the modification check report false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryInstructionsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryFulfillmentSummaryInstructionsPopupCloseAction extends
		YRCAction {
    public void execute(IAction action) {
	Composite comp = YRCDesktopUI.getCurrentPage();
	// When any other page is current, the action does nothing.
	if(comp  instanceof YCDDeliveryFulfillmentSummaryInstructionsPopup )
	{
	    ((YCDDeliveryFulfillmentSummaryInstructionsPopup)comp).getBehavior().closePageAction();
	}
    }
    
    
    /**
     * Reporting false here and in checkForModifications means the action declares no errors and no
     * unsaved changes.
     */
    @Override
    protected boolean checkForErrors() {
        return false;
    }
    
    protected boolean checkForModifications() {
	return false;
    }
}
