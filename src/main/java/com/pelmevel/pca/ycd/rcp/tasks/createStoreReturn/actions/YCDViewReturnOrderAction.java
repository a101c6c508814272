/*
 * An action that opens the return entry from the store return payment details page. Unlike the
 * other store return actions, it expects the current desktop page to be the order entry wizard,
 * not the store return wizard. It then calls openReturnEntry on the payment details page's
 * behavior. Any other wizard or page leaves it doing nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDViewReturnOrderAction extends YRCAction{

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * A public identifier string for this action, built from its fully qualified class name.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDViewReturnOrderAction";	
	
	public void execute(IAction action) {
		
		Composite comp = YRCDesktopUI.getCurrentPage();
		
		// The payment details page is looked for only inside the order entry wizard; the same page
		// shown inside another wizard is ignored.
		if (comp instanceof YCDOrderEntryWizard)  {
			YCDOrderEntryWizard wizard = (YCDOrderEntryWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCreateStoreReturnPaymentDetailsPage) {
				YCDCreateStoreReturnPaymentDetailsPage wizardPage = (YCDCreateStoreReturnPaymentDetailsPage)page;
				// The behavior cast throws ClassCastException if the payment details page holds a
				// different behavior type.
				YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnPaymentDetailsPageBehavior)wizardPage.getWizardPageBehavior();
				pageBehavior.openReturnEntry();
			}
			
		}
	}

}
