/*
 * Sends the confirm request to the customer-pick summary step only. execute finds the desktop's
 * current page and checks that it is the customer-pick wizard. It then calls performConfirm on the
 * summary page's behaviour, the only customer-pick base behaviour that declares it. On any other
 * step, or outside the wizard, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummary;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummaryBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the customer pick on the summary page (performConfirm).
 */
public class YCDCustomerPickConfirmAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerPickWizard) {
			YCDCustomerPickWizard wizard = (YCDCustomerPickWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerPickSummary) {
				YCDCustomerPickSummaryBehavior pageBehavior = ((YCDCustomerPickSummary) page).getBehavior();
				pageBehavior.performConfirm();
			}
		}
	}
}
