/*
 * Starts billing address entry through the customer search behaviour found by
 * YCDOrderEntryCustomerPageSearchAction.currentCustomerSearch. When no supported page is showing,
 * the lookup returns null and the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

/**
 * Runs enterBillingAddress() of the customer search screen behavior embedded in the current page.
 */
public class YCDCustomerSearchPageBillingAddress extends YRCAction {

	@Override
	public void execute(IAction action) {
		YCDCustomerSearchPageBehavior behavior = YCDOrderEntryCustomerPageSearchAction.currentCustomerSearch();
		if (behavior != null) {
			behavior.enterBillingAddress();
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
