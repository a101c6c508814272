package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs enterBillingAddress() of the customer search screen behavior embedded in the current page.
 */
public class YCDCustomerSearchPageBillingAddress extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YRCWizard) {
			currentPage = ((YRCWizard) currentPage).getCurrentPage();
		}
		YCDCustomerSearchPageBehavior behavior = null;
		if (currentPage instanceof YCDOrderEntryCustomerPage) {
			behavior = ((YCDOrderEntryCustomerPage) currentPage).getBehavior().getInnerPageBehavior();
		} else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
			behavior = ((YCDOrderEntryCustomerSkipPage) currentPage).getBehavior().getCustomerSearchPage().getBehavior();
		} else if (currentPage instanceof YCDQuoteEntryHeaderInfoWizardPage) {
			behavior = ((YCDQuoteEntryHeaderInfoWizardPage) currentPage).getBehavior().getInnerPageBehavior();
		} else if (currentPage instanceof YCDOpportunityEntryWizardPage) {
			behavior = ((YCDOpportunityEntryWizardPage) currentPage).getBehavior().getInnerPageBehavior();
		}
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
