/*
 * Resets the customer search on whichever customer page the order-entry wizard is showing, by
 * calling the reset handler on that page's behavior; the identification page and the search page
 * are treated alike.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryCustomerSearchResetAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
		// A null desktop page means no wizard is open, so the action returns without doing
		// anything.
		if(null != orderEntryWizard){
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
				YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage) currentPage;
				page.getPageBehavior().handleResetButtonSelected();
			}else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
				YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
				page.getPageBehavior().handleResetButtonSelected();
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
