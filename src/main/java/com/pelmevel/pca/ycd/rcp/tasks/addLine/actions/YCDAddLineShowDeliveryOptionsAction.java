/*
 * Triggers the show-delivery-options handling of the item-details page behavior, only while that
 * page is the wizard's current page; on any other page it does nothing. The error and modification
 * checks are disabled by returning false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineShowDeliveryOptionsAction extends YRCAction{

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
				pageBehavior.handleShowDeliveryOptionsButtonSelected();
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
