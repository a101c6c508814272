/*
 * Forwards a confirm request to the change-delivery-options fulfillment summary page when that
 * page is current in the wizard shown on the desktop. Any other wizard page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeOptionPageConfirmAction extends YRCAction  {

	@Override
	protected boolean checkForErrors() {
		// Returns false in every case, like checkForModifications below.
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Upon confirm selection, passes the confirm on to the
	 * fulfillment summary page behavior
	 */
	@Override
	public void execute(IAction action) {
		// The desktop's current page must be a YRCWizard, or this cast throws ClassCastException;
		// that wizard's own current page is then tested.
		YRCWizard extnWizard=(YRCWizard)YRCDesktopUI.getCurrentPage();		
		Composite extnWizardPage =extnWizard.getCurrentPage();
		
		// Only this one page type reacts; other pages, including the delivery fulfillment summary
		// page, get no handling.
		if(extnWizardPage instanceof YCDChangeDeliveryOptionsFulfillmentSummaryPage) {
			YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior pageBehavior=	((YCDChangeDeliveryOptionsFulfillmentSummaryPage)extnWizardPage).getPageBehavior();
			pageBehavior.handleConfirmButtonSelected();
		}		
	    
	}

}
