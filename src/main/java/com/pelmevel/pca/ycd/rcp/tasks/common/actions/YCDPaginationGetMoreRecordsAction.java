/*
 * Sends a "load more records" request to the list on whichever page is active on the desktop.
 * execute first resolves that page: the inner page of a wizard, or the desktop composite itself.
 * It then matches the page against a fixed list of page classes. Each match reaches the page's
 * behavior, then the behavior's pagination panel, and calls getMoreRecords unless the behavior
 * reports an API call in progress. A page that matches no listed class is handled by reflection
 * through a getBehavior method that returns an IYCDBehavior, and an error dialog is shown when no
 * request is made.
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
 * Global "get more records" command that finds the pagination panel of whichever supported page is
 * showing and asks it for the next batch.
 */
public class YCDPaginationGetMoreRecordsAction extends YRCAction {

   /**
    * Fully qualified class name, used as this action's identifier.
    */
   public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction";
   
   /**
    * Returns false for every call without looking at the page. Problems this action meets are
    * reported inside execute through YRCPlatformUI.showError.
    */
   @Override
   protected boolean checkForErrors() {
      return false;
   }

   /**
    * Also a constant false. No edited state on the current page is checked, so execute proceeds
    * whatever the user has typed.
    */
   protected boolean checkForModifications() {
      return false;
   }

   /**
    * Works only through side effects on the active page's pagination panel and returns nothing.
    * Each path makes at most one getMoreRecords call. An unmatched page that is not null ends in
    * either a request or an error dialog.
    */
   public void execute(IAction action) {
      // The desktop page is read here for the type test, and the wizard branch below reads it a
      // second time. Both reads are expected to give the same object.
      Composite comp = YRCDesktopUI.getCurrentPage();
      // Stays null when the desktop page is neither a wizard nor an IYRCComposite, and then no
      // branch below runs.
      IYRCComposite currentPage = null;
      if (comp instanceof YRCWizard) {
         // The wizard's inner page is what owns the pagination panel; the cast assumes every
         // wizard page is an IYRCComposite.
         YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
         currentPage = (IYRCComposite) wizard.getCurrentPage();
      } else if (comp instanceof IYRCComposite) {
         // A composite that is not a wizard is matched as it stands. An inner page is resolved
         // only when the desktop page is a YRCWizard.
         currentPage = (IYRCComposite) comp;
      }

      // Each branch casts to the concrete page to reach its typed behavior. Order matters only
      // where one listed page type extends another, since the first match wins.
      if (currentPage instanceof YCDAlertSearchWizardPage1) {
         // getBehavior returns a different concrete type for each page class. That is why every
         // branch repeats the same three steps on its own cast instead of sharing one variable.
         YCDAlertSearchWizardPage1Behavior pageBehavior = ((YCDAlertSearchWizardPage1) currentPage)
               .getBehavior();
         // Nothing here checks getPaginationPanel for null. A null panel in any typed branch
         // throws out of execute, because only the reflective fallback has a catch.
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         // Skipping while a call is in flight keeps repeated "more records" requests from stacking
         // up on the same list.
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDAlertList) {
         YCDAlertListBehavior pageBehavior = ((YCDAlertList) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDCustomerSearchWizardPage) {
         // Customer search inside a wizard. YCDCustomerSearchPage from order entry is a different
         // class and gets its own branch further down.
         YCDCustomerSearchWizardPageBehavior pageBehavior = ((YCDCustomerSearchWizardPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDOrderSearchandList) {
         YCDOrderSearchandListBehavior pageBehavior = ((YCDOrderSearchandList) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDItemSearchPage) {
            // Same three steps as the branches above. The deeper indentation changes nothing in
            // the logic.
            YCDItemSearchPageBehavior pageBehavior = ((YCDItemSearchPage) currentPage)
                  .getBehavior();
            YCDPaginationPanelBehavior paginationBehavior = pageBehavior
                  .getPaginationPanel().getBehavior();
            if (!pageBehavior.isAPICallInProgress())
               paginationBehavior.getMoreRecords();
      }else if (currentPage instanceof YCDCustomerSearchPage) {
         // Order-entry customer search screen, tested after the wizard version above. If a page
         // were both types, this branch would never see it.
         YCDCustomerSearchPageBehavior pageBehavior = ((YCDCustomerSearchPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDBusinessDetails) {
         // Business and consumer details pages each have their own pagination panel, reached
         // through their own behavior class.
         YCDBusinessDetailsBehavior pageBehavior = ((YCDBusinessDetails) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDConsumerDetails) {
         YCDConsumerDetailsBehavior pageBehavior = ((YCDConsumerDetails) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDContactApproverSearch) {
         YCDContactApproverSearchBehavior pageBehavior = ((YCDContactApproverSearch) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDOrderEntryCustomerPage) {
         // Order-entry customer page and the skip page that follows are matched separately. Each
         // reads its own behavior's busy flag.
         YCDOrderEntryCustomerPageBehavior pageBehavior = ((YCDOrderEntryCustomerPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {
         YCDOrderEntryCustomerSkipPageBehavior pageBehavior = ((YCDOrderEntryCustomerSkipPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDPriceMatchSearchPage) {
         // Price-match and competitor searches follow the same guard. A busy page simply ignores
         // the request, with no message.
         YCDPriceMatchSearchPageBehavior pageBehavior = ((YCDPriceMatchSearchPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDCompetitorSearchWizardPage) {
         YCDCompetitorSearchWizardPageBehavior pageBehavior = ((YCDCompetitorSearchWizardPage) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDReturnSearch) {
         // Return search, advanced shipment search, print pick ticket and customer pick search all
         // follow the identical pattern.
         YCDReturnSearchBehavior pageBehavior = ((YCDReturnSearch) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDAdvancedShipmentSearchScreen) {
         YCDAdvancedShipmentSearchScreenBehavior pageBehavior = ((YCDAdvancedShipmentSearchScreen) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();
      } else if (currentPage instanceof YCDPrintPickTicketScreen) {
         // After getMoreRecords returns, this branch does nothing more, so refreshing the list is
         // left to the pagination behavior.
         YCDPrintPickTicketScreenBehavior pageBehavior = ((YCDPrintPickTicketScreen) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();

      } else if (currentPage instanceof YCDCustomerPickSearchScreen) {
         // Last single-behavior page before the quote-entry case, which goes one level deeper.
         YCDCustomerPickSearchScreenBehavior pageBehavior = ((YCDCustomerPickSearchScreen) currentPage)
               .getBehavior();
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();

      } else if (currentPage instanceof YCDQuoteEntryAddLinesWizardPage) {
         // For quote entry, the panel and the busy flag come from the active quote-lines panel,
         // not from the wizard page's own behavior.
         YCDQuoteEntryQuoteLinesPanelBehavior pageBehavior = ((YCDQuoteEntryAddLinesWizardPage) currentPage)
               .getBehavior().getCurrentQuoteLinePanel().getBehavior();
         // The panel comes from whichever quote-line panel getCurrentQuoteLinePanel returns now.
         // If that panel changes between two invocations, the second request goes to a different
         // list.
         YCDPaginationPanelBehavior paginationBehavior = pageBehavior
               .getPaginationPanel().getBehavior();
         if (!pageBehavior.isAPICallInProgress())
            paginationBehavior.getMoreRecords();

      } else if (currentPage != null) {
         // Fall back to looking up the page's behavior by reflection
         try {
            // Stays false unless getMoreRecords actually ran, so a busy page (API call in
            // progress) also shows the error here, unlike the typed branches, which stay silent.
            boolean called = false;
            // Looks up a public no-argument getBehavior on the page's runtime class; if none
            // exists, getMethod throws and the catch below reports the page as unsupported.
            Method temp = currentPage.getClass().getMethod(
                  "getBehavior");
            // The rest of the fallback runs only when this test on the looked-up method passes.
            if (!YRCPlatformUI.isVoid(temp)) {
               // Invoked with no arguments on the page itself. An exception thrown inside
               // getBehavior arrives wrapped in an InvocationTargetException and is caught below,
               // giving the same error dialog.
               Object pageBehavior = temp.invoke(currentPage);
               // Only behaviors implementing IYCDBehavior expose getPaginationPanel, so any other
               // return value falls through to the error with called still false.
               if (!YRCPlatformUI.isVoid(pageBehavior)
                     && pageBehavior instanceof IYCDBehavior) {
                  // If getPaginationPanel returns null, the getBehavior call on it throws. The
                  // catch then shows the "must be implemented" message, even though the page does
                  // have a behavior.
                  YCDPaginationPanelBehavior paginationBehavior = ((IYCDBehavior) pageBehavior)
                        .getPaginationPanel().getBehavior();
                  // The in-progress guard needs YRCBaseBehavior; an IYCDBehavior that is not one
                  // is never paged and gets the error, even when it has a pagination panel.
                  if (pageBehavior instanceof YRCBaseBehavior) {
                     // Example: a behavior that is both IYCDBehavior and YRCBaseBehavior and is
                     // idle gets getMoreRecords and no dialog. The same behavior while an API call
                     // runs skips the call, leaves called false and shows the error.
                     if (!((YRCBaseBehavior) pageBehavior)
                           .isAPICallInProgress()) {
                        // If getMoreRecords throws, called is never set. The catch then shows the
                        // message instead of the check that follows this block.
                        paginationBehavior.getMoreRecords();
                        // Set only after a request has actually been made. This flag alone stops
                        // the error dialog from appearing on the reflective path.
                        called = true;
                     }
                  }
               }
            }
            // Reached when getBehavior is absent in effect, returns the wrong type, or the page is
            // busy; each case gives the same "must be implemented" message.
            if (!called)
               YRCPlatformUI
                     .showError(
                           "Missing YCDPaginationGetMoreRecordsAction Code",
                           "The YCDPaginationGetMoreRecordsAction class must be implemented for "
                                 + currentPage.getClass().getName());
         } catch (Exception e) {
            // Covers reflection failures and anything getMoreRecords throws. A null page never
            // reaches this branch.
            YRCPlatformUI
                  .showError(
                        "Missing YCDPaginationGetMoreRecordsAction Code",
                        "The YCDPaginationGetMoreRecordsAction class must be implemented for "
                              + currentPage.getClass().getName());
         }
      }
   }
}
