/*
 * Handles the Previous action for the change-shipping-address and change-delivery-options flows.
 * It treats the current desktop page as one of those two wizards, reads that wizard's current page
 * and hands the request to the matching page behavior. Only three page types are acted on: the
 * fulfillment summary, appointment and service grouping pages. On any other page the action does
 * nothing, and the error and modification checks both return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeShippingAddressPreviousAction extends YRCAction{

	public void execute(IAction action) {
		
		
		Composite comp = YRCDesktopUI.getCurrentPage();
		Composite currentPage = null;
		// Any current desktop page that is not the shipping-address wizard is cast to the
		// delivery-options wizard, so the action expects one of these two wizards to be showing.
		if(comp instanceof YCDChangeShippingAddressWizard) {
			currentPage = ((YCDChangeShippingAddressWizard)comp).getCurrentPage();
		}
		else {
			currentPage = ((YCDChangeDeliveryOptionsWizard)comp).getCurrentPage();
		}
			
			
		if(currentPage instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage){
			YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage)currentPage;
			YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior pageBehavior = page.getBehavior();
			pageBehavior.previousButtonAction();
			
		}else if(currentPage instanceof YCDDeliveryOptionsAppointmentPage){
			YCDDeliveryOptionsAppointmentPage page = (YCDDeliveryOptionsAppointmentPage)currentPage;
			YCDDeliveryOptionsAppointmentPageBehavior pageBehavior = page.getBehavior();
			pageBehavior.previousButtonAction();
		
		}
		
		else if(currentPage instanceof YCDDeliveryOptionsDeliveryServiceGroupingPage){
			YCDDeliveryOptionsDeliveryServiceGroupingPage page = (YCDDeliveryOptionsDeliveryServiceGroupingPage)currentPage;
			YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior pageBehavior = page.getPageBehavior();
			pageBehavior.handlePreviousButtonSelected();
		}

			
		
	}

	/**
	 * Both checks return false unconditionally, so this action reports no errors and no
	 * modifications.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	
}
