/*
 * Passes a nearby-stores click from the return method page to showNearByStores on that page's
 * behavior; on any other page the click does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDInitiateReturnNearbyStoresAction extends YRCAction{

	/**
	 * Both hooks return false, so the base action runs no modification or error check before
	 * execute.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		
		// Get the handle to the current wizard.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// The current page is cast to YRCWizard before this test, so the check only guards against
		// no page being open.
		if (wizard != null) {
			// Get the handle/instance of the currently active page.
			IYRCComposite wizardPage = (IYRCComposite) wizard.getCurrentPage();
			// instanceof is false for a null current page, so a wizard with no active page also
			// leads to no call.
			if (wizardPage instanceof YCDInitiateReturnReturnMethodPage) {
				YCDInitiateReturnReturnMethodPage page = (YCDInitiateReturnReturnMethodPage) wizardPage;
				YCDInitiateReturnReturnMethodPageBehavior pageBehavior = (YCDInitiateReturnReturnMethodPageBehavior) page
						.getWizardPageBehavior();

				pageBehavior.showNearByStores();
			}
		}

	}
	
}
