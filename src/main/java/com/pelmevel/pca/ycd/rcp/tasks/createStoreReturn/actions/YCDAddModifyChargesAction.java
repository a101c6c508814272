/*
 * Routes the add/modify charges button to addModifyChargesAction of the store return payment
 * details page's behaviour. It accepts any wizard as the desktop page, not one specific wizard
 * class, and acts only when that wizard's current page is the payment details page. Otherwise the
 * click has no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs addModifyChargesAction() of the store return payment details page behavior.
 */
public class YCDAddModifyChargesAction extends YRCAction{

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
		
		// Matching the generic YRCWizard lets the action work from any wizard that shows the
		// payment details page.
		if (comp instanceof YRCWizard)  {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// Any other page type, or a null current page, fails this test and skips the behaviour
			// call.
			if (page instanceof YCDCreateStoreReturnPaymentDetailsPage) {
				YCDCreateStoreReturnPaymentDetailsPage wizardPage = (YCDCreateStoreReturnPaymentDetailsPage)page;
				YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = wizardPage.getBehavior();
				pageBehavior.addModifyChargesAction();
			}
			
		}
	}

}
