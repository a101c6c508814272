/*
 * Passes a price-override click to handleOverridePriceSelected on the page's behavior, but only
 * when the current wizard is showing the add-line item details page. On any other page the click
 * is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDInitiateReturnOverridePriceAction extends YRCAction{

	@Override
	public void execute(IAction action) {

		// Get the handle to the current wizard.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (wizard != null) {
			// Get the handle/instance of the currently active page.
			IYRCComposite wizardPage = (IYRCComposite) wizard.getCurrentPage();
			// instanceof is false for null, so a wizard with no current page leads to no call.
			if (wizardPage instanceof YCDAddLineItemDetailsPage) {
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) wizardPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior = page.getPageBehavior();
				// Invoke action to override the item price.

				pageBehavior.handleOverridePriceSelected();
			}
		}
		
	}

	/**
	 * This hook and the one below return false, so no modification or error check precedes
	 * execute.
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
