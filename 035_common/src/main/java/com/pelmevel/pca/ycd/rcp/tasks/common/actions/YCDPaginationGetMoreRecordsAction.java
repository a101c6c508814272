/*
 * Handles the pagination panel's get-more-records command for whatever page the desktop is
 * showing. execute first resolves the current page, unwrapping a wizard to its active page, then
 * walks a chain of instanceof tests over known search and list screens. Each matching branch gets
 * the page's behavior, reaches the pagination panel's behavior through it, and calls
 * getMoreRecords only while no API call is in progress. Pages not in the chain go through a
 * reflective fallback that calls a public getBehavior method and applies the same check, showing
 * an error dialog when that path cannot request more records.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1Behavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearch;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearchBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import java.lang.reflect.Method;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * <p>
 * This action is used to invoke the Getmorerecords showing of pagination
 * 
 */
public class YCDPaginationGetMoreRecordsAction extends YRCAction {

	/**
	 * Identifier string for this action; its value is the fully qualified name of this class.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction";

	/**
	 * The IAction argument is not read; the target is found only from the desktop's current page.
	 */
	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard){
			// A wizard is a container, so the page that owns the pagination panel is the wizard's
			// active page, not the wizard itself; that page must implement IYRCComposite or the
			// cast throws ClassCastException.
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();		
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		}else if ( comp instanceof IYRCComposite){
			// If the page is neither a wizard nor an IYRCComposite, currentPage stays null,
			// and no branch below runs.
			currentPage = (IYRCComposite)comp;
		}
		// If there is a current active editor
		if (currentPage instanceof YCDAlertSearchWizardPage1) {
			// Branches are tested top to bottom and only the first match runs, so a page type that
			// extends another listed type must come above its parent to get its own branch. Each
			// explicit branch repeats these same three steps for its own page and behavior
			// classes.
			YCDAlertSearchWizardPage1Behavior pageBehavior = ((YCDAlertSearchWizardPage1) currentPage).getBehavior();
			// The pagination behavior is looked up before the in-progress check, so
			// getPaginationPanel must return a panel even when the request is then skipped.
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			// While the page's previous API call is still running, the request is dropped without
			// any message, which keeps a second fetch from starting on top of the first.
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDAlertList) {
			YCDAlertListBehavior pageBehavior = ((YCDAlertList) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDCustomerSearchWizardPage) {
			YCDCustomerSearchWizardPageBehavior pageBehavior = ((YCDCustomerSearchWizardPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDOrderSearchandList) {
			YCDOrderSearchandListBehavior pageBehavior = ((YCDOrderSearchandList) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDItemSearchPage) {
			YCDItemSearchPageBehavior pageBehavior = ((YCDItemSearchPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDCustomerSearchPage) {
			YCDCustomerSearchPageBehavior pageBehavior = ((YCDCustomerSearchPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDBusinessDetails) {
			YCDBusinessDetailsBehavior pageBehavior = ((YCDBusinessDetails) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDConsumerDetails) {
			YCDConsumerDetailsBehavior pageBehavior = ((YCDConsumerDetails) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDContactApproverSearch) {
			YCDContactApproverSearchBehavior pageBehavior = ((YCDContactApproverSearch) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDOrderEntryCustomerPage) {
			YCDOrderEntryCustomerPageBehavior pageBehavior = ((YCDOrderEntryCustomerPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		
		} else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
			YCDOrderEntryCustomerSkipPageBehavior pageBehavior = ((YCDOrderEntryCustomerSkipPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}
			
		} else if (currentPage instanceof YCDPriceMatchSearchPage) {
			YCDPriceMatchSearchPageBehavior pageBehavior = ((YCDPriceMatchSearchPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDCompetitorSearchWizardPage) {
			YCDCompetitorSearchWizardPageBehavior pageBehavior = ((YCDCompetitorSearchWizardPage) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDReturnSearch) {
			YCDReturnSearchBehavior pageBehavior = ((YCDReturnSearch) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		}  else if (currentPage instanceof YCDAdvancedShipmentSearchScreen) {
			YCDAdvancedShipmentSearchScreenBehavior pageBehavior = ((YCDAdvancedShipmentSearchScreen) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDPrintPickTicketScreen) {
			YCDPrintPickTicketScreenBehavior pageBehavior = ((YCDPrintPickTicketScreen) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage instanceof YCDCustomerPickSearchScreen) {
			YCDCustomerPickSearchScreenBehavior pageBehavior = ((YCDCustomerPickSearchScreen) currentPage).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}
			
		} else if (currentPage instanceof YCDQuoteEntryAddLinesWizardPage) {
			// For the quote add-lines page the pagination panel belongs to the current quote line
			// panel, so both the panel and the in-progress flag come from that panel's behavior
			// rather than from the wizard page's own behavior.
			YCDQuoteEntryQuoteLinesPanelBehavior pageBehavior = (((YCDQuoteEntryAddLinesWizardPage) currentPage).getBehavior().getCurrentQuoteLinePanel()).getBehavior();
			YCDPaginationPanelBehavior paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			if (!pageBehavior.isAPICallInProgress()) {
				paginationBehavior.getMoreRecords();
			}

		} else if (currentPage != null) {
			try {
				/*
				 * Here we have try to get the behavior of the shown page, from which we can anyway get more records.
				 */
				boolean called = false;
				// getMethod finds only a public, no-argument getBehavior, including an inherited
				// one; a page without it raises NoSuchMethodException, which lands in the catch
				// below.
				Method temp = currentPage.getClass().getMethod("getBehavior");
				if (!YRCPlatformUI.isVoid(temp)) {
					// The result is typed Object because each page declares its own behavior
					// class; an exception thrown inside getBehavior arrives wrapped and is also
					// handled by the catch below.
					Object pageBehavior = temp.invoke(currentPage);
					// IYCDBehavior is what supplies getPaginationPanel; a null result or a
					// behavior that does not implement it leaves called false.
					if (!YRCPlatformUI.isVoid(pageBehavior) && pageBehavior instanceof IYCDBehavior) {
						YCDPaginationPanelBehavior paginationBehavior = ((IYCDBehavior)pageBehavior).getPaginationPanel().getBehavior();
						// isAPICallInProgress comes from YRCBaseBehavior, so a behavior without
						// that base class never fetches. Unlike the explicit branches, a call
						// already in progress here also leaves called false and therefore leads to
						// the error dialog.
						if (pageBehavior instanceof YRCBaseBehavior) {
							if (!((YRCBaseBehavior) pageBehavior).isAPICallInProgress()) {
								paginationBehavior.getMoreRecords();
								called = true;
							}
						}
					}
				}
				// Reached whenever the reflective path did not fetch; for example, a page whose
				// getBehavior returns a plain object that is not an IYCDBehavior ends here, and
				// the dialog names that page's runtime class.
				if (!called) {
					YRCPlatformUI
					.showError(
							"Missing YCDPaginationGetMoreRecordsAction Code",
							"The YCDPaginationGetMoreRecordsAction class must be implemented for "
									+ currentPage.getClass().getName());
				}
			} catch (Exception e) {
				// Exceptions from reflection and from getMoreRecords itself end in the same
				// dialog, so the message does not tell a missing method apart from a failure
				// during the fetch.
				YRCPlatformUI
				.showError("Missing YCDPaginationGetMoreRecordsAction Code",
						"The YCDPaginationGetMoreRecordsAction class must be implemented for "
								+ currentPage.getClass().getName());
			}
		}
	}

	/**
	 * Returns false unconditionally; the action keeps no input of its own to validate.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Likewise returns false; this class holds no state that could carry unsaved changes.
	 */
	protected boolean checkForModifications() {
		return false;
	}

}
