/*
 * Starts a customer search from either customer page of the order-entry wizard: the customer
 * identification page and the customer search page each expose a page behavior, and the action
 * calls the same search handler on whichever one is showing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryCustomerSearchAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
		// A null desktop page means no wizard is open, so nothing happens.
		if(null != orderEntryWizard){
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
				YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage) currentPage;
				page.getPageBehavior().handleCustomerSearchSelected();
			}else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
				YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
				page.getPageBehavior().handleCustomerSearchSelected();
			}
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
