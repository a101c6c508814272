package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDInitiateReturnMoreDetailsAction extends YRCAction{

	@Override
	public void execute(IAction action) {
		// Get the handle to the current wizard.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (wizard != null) {
			// Get the handle/instance of the currently active page.
			IYRCComposite wizardPage = (IYRCComposite) wizard.getCurrentPage();
			// Only the add-line item details page offers more details; other pages ignore the
			// action.
			if (wizardPage instanceof YCDAddLineItemDetailsPage) {
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) wizardPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior = page.getPageBehavior();
				// Invoke action to show more details of the item.

				pageBehavior.handleMoreDetailsLinkSelected();
			}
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
