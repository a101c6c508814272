/*
 * Handles the pagination "fetch total record count" command for whichever screen is active on the
 * desktop. execute resolves the active page, unwrapping a wizard to its current page, and matches
 * it against a fixed list of known search and list screens. For each match it follows the chain
 * page, page behavior, pagination panel, panel behavior, and calls fetchTotalRecordCount there.
 * Any other page is handled by looking up a public getBehavior method reflectively, and if no
 * pagination panel can be reached that way an error dialog names the page class.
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
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import java.lang.reflect.Method;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Works only on the UI state it reads from YRCDesktopUI at the moment execute runs, and keeps no
 * fields between calls.
 */
public class YCDPaginationFetchTotalRecordCountAction extends YRCAction {
	/**
	 * Holds this class's fully qualified name as the action identifier.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction";

	/**
	 * Returns false unconditionally, so this action adds no error check of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Returns false unconditionally, so this action adds no modification check of its own.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Does nothing when there is no usable current page; otherwise it triggers a count on at most
	 * one pagination panel per call.
	 */
	public void execute(IAction action) {

		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		// When the desktop shows a wizard, the active wizard page is what owns the pagination
		// panel. currentPage stays null if the current page is neither a wizard nor an
		// IYRCComposite. In that case no branch below runs.
		if(comp instanceof YRCWizard)
		{
			// The desktop page is read again here, and the wizard's current page is cast to
			// IYRCComposite, so every page a wizard shows must implement it.
			YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		}
		else if (comp instanceof IYRCComposite)
			currentPage = (IYRCComposite)comp;
		
		// get the pagination panel of the current page
		YCDPaginationPanelBehavior paginationBehavior = null;

		// Each typed branch repeats the same steps and differs only in the concrete page and
		// behavior classes, which give a statically typed getPaginationPanel; the first matching
		// branch wins and the rest are skipped.
		if (currentPage instanceof YCDAlertSearchWizardPage1) {
			YCDAlertSearchWizardPage1Behavior pageBehavior = ((YCDAlertSearchWizardPage1) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDAlertList) {
			YCDAlertListBehavior pageBehavior = ((YCDAlertList) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDCustomerSearchWizardPage) {
			YCDCustomerSearchWizardPageBehavior pageBehavior = ((YCDCustomerSearchWizardPage) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDOrderSearchandList) {
			YCDOrderSearchandListBehavior pageBehavior = ((YCDOrderSearchandList) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDItemSearchPage) {
			YCDItemSearchPageBehavior pageBehavior = ((YCDItemSearchPage) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDCustomerSearchPage) {
			YCDCustomerSearchPageBehavior pageBehavior = ((YCDCustomerSearchPage) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDPriceMatchSearchPage) {
			YCDPriceMatchSearchPageBehavior pageBehavior = ((YCDPriceMatchSearchPage) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDCompetitorSearchWizardPage) {
			YCDCompetitorSearchWizardPageBehavior pageBehavior = ((YCDCompetitorSearchWizardPage) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDAdvancedShipmentSearchScreen) {
			YCDAdvancedShipmentSearchScreenBehavior pageBehavior = 
				((YCDAdvancedShipmentSearchScreen) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDPrintPickTicketScreen) {
			YCDPrintPickTicketScreenBehavior pageBehavior = ((YCDPrintPickTicketScreen) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDCustomerPickSearchScreen) {
			YCDCustomerPickSearchScreenBehavior pageBehavior = ((YCDCustomerPickSearchScreen) currentPage).getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage instanceof YCDQuoteEntryAddLinesWizardPage) {
			// Quote entry goes one level deeper: the pagination panel belongs to the wizard's
			// current quote line panel, not to the page behavior itself.
			YCDQuoteEntryQuoteLinesPanelBehavior pageBehavior = ((YCDQuoteEntryAddLinesWizardPage) currentPage).getBehavior().
				getCurrentQuoteLinePanel().getBehavior();
			paginationBehavior = pageBehavior.getPaginationPanel().getBehavior();
			paginationBehavior.fetchTotalRecordCount();
		} else if (currentPage != null) {
			try {
				boolean called = false;
				// getMethod finds only public methods, inherited ones included; if there is none
				// it throws NoSuchMethodException, which lands in the catch below and shows the
				// same error.
				Method behaviorMethod = currentPage.getClass().getMethod("getBehavior");			
				if (!YRCPlatformUI.isVoid(behaviorMethod))
				{
					Object pageBehavior = behaviorMethod.invoke(currentPage);
					// The IYCDBehavior check is what makes getPaginationPanel callable on a
					// behavior whose class is not known here.
					if (!YRCPlatformUI.isVoid(pageBehavior) && pageBehavior instanceof IYCDBehavior)
					{
						paginationBehavior = ((IYCDBehavior)pageBehavior).getPaginationPanel().getBehavior();
						paginationBehavior.fetchTotalRecordCount();
						called = true;
					}
				}
				// called stays false when getBehavior returns a void value or something that is
				// not an IYCDBehavior; for example, a page whose behavior is a plain object gets
				// this dialog, with its class name in the message.
				if (!called)
					YRCPlatformUI.showError("Missing YCDPaginationFetchTotalRecordCountAction Code",
					"The YCDPaginationFetchTotalRecordCountAction class must be implemented for " + currentPage.getClass().getName());
			} catch (Exception e) {
				// Any exception ends here, including a missing method, a failed invoke or an
				// exception thrown by fetchTotalRecordCount itself, so a count failure is also
				// reported as missing code.
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception in YCDPaginationFetchTotalRecordCountAction when trying to getMethod.");
				// The dialog is shown whether or not tracing is enabled; tracing only adds the log
				// line above.
				YRCPlatformUI.showError("Missing YCDPaginationFetchTotalRecordCountAction Code",
				"The YCDPaginationFetchTotalRecordCountAction class must be implemented for " + currentPage.getClass().getName());
			}
		}


	}
	
}
