/*
 * Confirms the delivery fulfillment summary instructions popup by calling confirmPageAction on its
 * behavior, but only while that popup is the current desktop page. Both the error check and the
 * modification check return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryInstructionsPopup;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryFulfillmentSummaryInstructionsPopupConfirmAction extends
		YRCAction {
    public void execute(IAction action) {
	Composite comp = YRCDesktopUI.getCurrentPage();
	// The cast is guarded, so the action has no effect on any other page.
	if(comp  instanceof YCDDeliveryFulfillmentSummaryInstructionsPopup )
	{
	    ((YCDDeliveryFulfillmentSummaryInstructionsPopup)comp).getBehavior().confirmPageAction();
	}    
	
    }
    
    
    /**
     * Reports no errors, and checkForModifications reports no changes.
     */
    @Override
    protected boolean checkForErrors() {
        return false;
    }
    
    protected boolean checkForModifications() {
	return false;
    }

}
