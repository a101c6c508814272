/*
 * An action that moves the store return wizard forward from one of its two selection pages. It
 * takes the wizard from the current desktop page, looks at the wizard's current page, and calls
 * nextPageAction on the behavior of either the quantity selection page or the reason selection
 * page. On every other page, or when the desktop page is not this wizard, it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateStoreReturnNextAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDCreateStoreReturnWizard)
		{
			//comp is the wizard 
			YCDCreateStoreReturnWizard wizard = (YCDCreateStoreReturnWizard) comp;		
			Composite page = wizard.getCurrentPage();
			// Each selection page's behavior carries out its own advance, so any checks before
			// moving on live in that behavior and not in this action.
			if(page instanceof YCDCreateStoreReturnQuantitySelectionPage)
			{
				YCDCreateStoreReturnQuantitySelectionPage wizardPage = (YCDCreateStoreReturnQuantitySelectionPage)page;
				YCDCreateStoreReturnQuantitySelectionPageBehavior pageBehavior = (YCDCreateStoreReturnQuantitySelectionPageBehavior)wizardPage.getWizardPageBehavior();
				pageBehavior.nextPageAction();
			}
			else if(page instanceof YCDCreateStoreReturnReasonSelectionPage)
			{
				YCDCreateStoreReturnReasonSelectionPage wizardPage = (YCDCreateStoreReturnReasonSelectionPage)page;
				YCDCreateStoreReturnReasonSelectionPageBehavior pageBehavior = (YCDCreateStoreReturnReasonSelectionPageBehavior)wizardPage.getWizardPageBehavior();
				// The behavior casts throw ClassCastException if a page was built with a different
				// behavior type.
				pageBehavior.nextPageAction();
			}
						
		}		
	}

}
