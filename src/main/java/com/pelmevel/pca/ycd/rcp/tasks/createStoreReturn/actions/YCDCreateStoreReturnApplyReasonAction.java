/*
 * An action that reaches into the store return wizard and applies the return details of the reason
 * selection page to every order line. It finds the wizard as the current desktop page, then that
 * wizard's current page, then that page's behavior, which does the work. When the page is not that
 * wizard, or the wizard is on any other page, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Applies the Reason Code that is selected to every line in Return From Store Order
 */

public class YCDCreateStoreReturnApplyReasonAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * The two instanceof checks guard the casts that follow, so running the action from the wrong
	 * page is a silent no-op rather than an exception.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDCreateStoreReturnWizard)
		{
			//comp is the wizard 
			YCDCreateStoreReturnWizard wizard = (YCDCreateStoreReturnWizard) comp;		
			Composite page = wizard.getCurrentPage();
			if(page instanceof YCDCreateStoreReturnReasonSelectionPage)
			{
				YCDCreateStoreReturnReasonSelectionPage wizardPage = (YCDCreateStoreReturnReasonSelectionPage)page;
				// This cast throws ClassCastException if the reason page's behavior is not the
				// reason selection behavior type.
				YCDCreateStoreReturnReasonSelectionPageBehavior pageBehavior = (YCDCreateStoreReturnReasonSelectionPageBehavior)wizardPage.getWizardPageBehavior();
				pageBehavior.setReturnDetailsToAllOrderLines();
			}			
		}		
	}

}
