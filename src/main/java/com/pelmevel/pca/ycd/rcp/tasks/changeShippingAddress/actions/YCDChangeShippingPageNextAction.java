/*
 * Moves the change-shipping-address wizard forward from its current page. The address selection
 * page advances through handleNext, and the work-order page is confirmed through confirmAction.
 * Any other page is left alone, and the error and modification checks both return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressWorkOrderPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeShippingPageNextAction extends YRCAction{

	public void execute(IAction action) {
		
		// The current desktop page must be a YRCWizard. getCurrentPage is called again inside each
		// branch, so the cast uses a freshly read page.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if(wizard.getCurrentPage() instanceof YCDChangeShippingAddressSelectionPage){
			YCDChangeShippingAddressSelectionPage page = (YCDChangeShippingAddressSelectionPage)wizard.getCurrentPage();
			YCDChangeShippingAddressSelectionPageBehavior pageBehavior = page.getPageBehavior();
			pageBehavior.handleNext();
		} else if(wizard.getCurrentPage() instanceof YCDChangeShippingAddressWorkOrderPage){
			YCDChangeShippingAddressWorkOrderPage page = (YCDChangeShippingAddressWorkOrderPage)wizard.getCurrentPage();
			YCDChangeShippingAddressWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
			pageBehavior.confirmAction();
		}

	}

	@Override
	protected boolean checkForErrors() {
	
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		
		return false;
	}

}
