/*
 * Runs a customer search on the customer search behaviour embedded in whichever supported page is
 * showing. It also provides currentCustomerSearch, the shared lookup that the add contact, billing
 * address, business creation, create business and create consumer actions call. The lookup unwraps
 * a wizard to its current page, then chooses how to reach the behaviour by page type. Any other
 * page yields null, and every caller treats null as nothing to do.
 */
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
 * Runs customerSearch() of the customer search screen behavior embedded in the current page.
 */
public class YCDOrderEntryCustomerPageSearchAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YCDCustomerSearchPageBehavior behavior = currentCustomerSearch();
		if (behavior != null) {
			behavior.customerSearch();
		}
	}

	/**
	 * The customer search screen embedded in the current page (order entry customer or skip page,
	 * quote header, opportunity entry), or null.
	 */
	static YCDCustomerSearchPageBehavior currentCustomerSearch() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YRCWizard) {
			// Unwrapping lets one lookup serve a page shown inside any YRCWizard as well as a page
			// shown directly. A non-wizard page is tested as it is.
			currentPage = ((YRCWizard) currentPage).getCurrentPage();
		}
		if (currentPage instanceof YCDOrderEntryCustomerPage) {
			return ((YCDOrderEntryCustomerPage) currentPage).getBehavior().getInnerPageBehavior();
		} else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
			// The skip page reaches the behaviour through its customer search page. The other
			// three pages use an inner page behaviour accessor.
			return ((YCDOrderEntryCustomerSkipPage) currentPage).getBehavior().getCustomerSearchPage().getBehavior();
		} else if (currentPage instanceof YCDQuoteEntryHeaderInfoWizardPage) {
			return ((YCDQuoteEntryHeaderInfoWizardPage) currentPage).getBehavior().getInnerPageBehavior();
		} else if (currentPage instanceof YCDOpportunityEntryWizardPage) {
			return ((YCDOpportunityEntryWizardPage) currentPage).getBehavior().getInnerPageBehavior();
		}
		// Also reached when the desktop or wizard has no current page, since instanceof is false
		// for null.
		return null;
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
