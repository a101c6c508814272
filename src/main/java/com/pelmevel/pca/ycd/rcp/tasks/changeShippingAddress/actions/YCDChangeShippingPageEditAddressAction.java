/*
 * Forwards the edit-address action to the change-delivery-options page's nextAction, reaching the
 * page behavior through its public myBehavior field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeShippingPageEditAddressAction extends YRCAction{

	public void execute(IAction action) {
		// Expects the desktop's current page to be a wizard whose current page is a
		// YCDChangeDeliveryOptionsPage; otherwise one of the casts fails.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage)wizard.getCurrentPage();
		YCDChangeDeliveryOptionsPageBehavior pageBehavior = page.myBehavior;
		pageBehavior.nextAction();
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
