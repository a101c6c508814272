/*
 * Handles a next request only when the desktop shows a YRCWizard whose current page is
 * YCDAddPaymentMethod, and then calls that page behavior's confirm(), the same call the confirm
 * action makes for this page; any other page is left alone.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPaymentMethodNextAction extends YRCAction {

	@SuppressWarnings("deprecation")
	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YRCWizard) {
			Composite currentWizardPage = ((YRCWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDAddPaymentMethod) {
				YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
				wizardPage.getPageBehavior().confirm();			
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
