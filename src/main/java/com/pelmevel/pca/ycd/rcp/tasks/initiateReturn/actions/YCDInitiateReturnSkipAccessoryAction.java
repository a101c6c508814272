/*
 * Forwards the skip-accessory action to the add-line item details page shown inside the current
 * wizard, and does nothing on any other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDInitiateReturnSkipAccessoryAction extends YRCAction {
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	public void execute(IAction action) {
		// The current desktop page is cast straight to YRCWizard and only a null result is
		// guarded; the page type check below then limits the call to YCDAddLineItemDetailsPage.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if(wizard!=null){
			IYRCComposite wizardPage = (IYRCComposite)wizard.getCurrentPage();
			if(wizardPage instanceof YCDAddLineItemDetailsPage){
				YCDAddLineItemDetailsPage page = (YCDAddLineItemDetailsPage)wizardPage;
				YCDAddLineItemDetailsPageBehavior pageBehavior = page.getPageBehavior();
				pageBehavior.handleSkipAccessoryButtonSelected();
			}
		}
	}
}
