/*
 * Opens the exchange order's payment details from the store return and exchange payment details
 * page of the wizard on screen. Any YRCWizard qualifies as long as its current page is that
 * payment details page. The page's behavior does the work; otherwise the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryPaymentDetailsModifyExchangeCharges extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPaymentDetailsModifyExchangeCharges";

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
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		if(comp instanceof YRCWizard){
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if(page instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage){
					YCDCreateStoreReturnAndExchangePaymentDetailsPage wizardPage = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) page;
					// The behavior cast assumes this page always carries the create store return
					// behavior; any other type throws ClassCastException.
					YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior pageBehavior = (YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) wizardPage.getWizardPageBehavior();
					pageBehavior.openExchangeOrderPaymentDetails();
			}
		}

	}

}
