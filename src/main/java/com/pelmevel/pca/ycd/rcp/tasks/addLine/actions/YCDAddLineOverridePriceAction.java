/*
 * Forwards an override-price request to the behavior of the add-line item-details page, but only
 * while that page is the current page of the wizard shown on the desktop; otherwise nothing
 * happens. The error and modification checks are switched off by returning false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineOverridePriceAction extends YRCAction{

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		// Assumes the desktop's current page is a YRCWizard; null means nothing is shown.
		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage(); 
		if(addLineWizard != null)
		{
			IYRCComposite addLinePage = (IYRCComposite) addLineWizard.getCurrentPage();
			if(addLinePage instanceof YCDAddLineItemDetailsPage)
			{
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage) addLinePage;
				YCDAddLineItemDetailsPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleOverridePriceSelected();
			}
		}
	}

}
