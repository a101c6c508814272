/*
 * Routes a cancel request from the shipping-address screens to whichever page is showing. If the
 * desktop's current page is the released-lines panel, its behavior's handleConfirmButton is
 * called. Otherwise the current page is taken as a wizard, and that wizard's current page decides
 * the call: the address selection page gets handleCancelButton and the work-order page gets
 * cancelAction. Any other page is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens.YCDReleasedLinesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens.YCDReleasedLinesPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressWorkOrderPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressWorkOrderPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDChangeShippingPageCancelAction extends YRCAction{

	public void execute(IAction action) {
		if(YRCDesktopUI.getCurrentPage() instanceof YCDReleasedLinesPanel){
			YCDReleasedLinesPanel page = (YCDReleasedLinesPanel)YRCDesktopUI.getCurrentPage();
			YCDReleasedLinesPanelBehavior pageBehavior = page.getBehavior();
			pageBehavior.handleConfirmButton();
		} else{
			// This branch is reached for anything but the released-lines panel, so the current
			// desktop page must be a YRCWizard here or the cast throws ClassCastException.
			YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		
		    if(wizard.getCurrentPage() instanceof YCDChangeShippingAddressSelectionPage){
			    YCDChangeShippingAddressSelectionPage page = (YCDChangeShippingAddressSelectionPage)wizard.getCurrentPage();
			    YCDChangeShippingAddressSelectionPageBehavior pageBehavior = page.getPageBehavior();
			    pageBehavior.handleCancelButton();
		     }else if(wizard.getCurrentPage() instanceof YCDChangeShippingAddressWorkOrderPage){
			    YCDChangeShippingAddressWorkOrderPage page = (YCDChangeShippingAddressWorkOrderPage)wizard.getCurrentPage();
			    YCDChangeShippingAddressWorkOrderPageBehavior pageBehavior = page.getPageBehavior();
			    pageBehavior.cancelAction();
		    }
		}
				
	}

	/**
	 * Neither check reports anything, because both always return false.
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
