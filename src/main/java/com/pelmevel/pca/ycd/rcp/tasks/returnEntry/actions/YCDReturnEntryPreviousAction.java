/*
 * Sends a "previous" request to whatever screen the desktop is showing, by finding the active page
 * and handing the request to that page's behavior object. The current page comes from
 * YRCDesktopUI: if the desktop shows a wizard, that wizard's current page is used; otherwise the
 * composite itself is used. Known page classes are tested first, in a fixed chain. Only when none
 * of them matches does the code look at the wizard type, where price-match, appeasement and
 * payment-method wizards fire their own back actions and the appointment wizard delegates per
 * page. After leaving price match or appeasement, the return-entry wizard's matching model is
 * reset.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDSGPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryPreviousAction extends YRCAction {

	/**
	 * Identifier of this action; it equals the fully qualified class name.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction"; //$NON-NLS-1$	

	/**
	 * Both check overrides return false unconditionally, so this action never reports errors or
	 * pending modifications.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * Go Previous
	 * 
	 */

	public void execute(IAction actionParam) {
		// We need to retrieve current page
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Stays null when the desktop shows neither a wizard nor an IYRCComposite, and then none
		// of the page-class branches below can match.
		IYRCComposite currentPage = null;

		if (comp instanceof YRCWizard) {
			// The wizard's current page must implement IYRCComposite, or this cast throws
			// ClassCastException.
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {

			currentPage = (IYRCComposite) comp;
		}

		if (currentPage instanceof YCDReturnEntryReturnReasonSelectionPage) {
			YCDReturnEntryReturnReasonSelectionPage pageContent = (YCDReturnEntryReturnReasonSelectionPage) currentPage;

			YCDReturnEntryReturnReasonSelectionPageBehavior pageBehavior = (YCDReturnEntryReturnReasonSelectionPageBehavior) pageContent
					.getWizardPageBehavior();
			// Going back from the return reason page goes through savePage with an empty argument,
			// not through a previous-button handler.
			pageBehavior.savePage(""); //$NON-NLS-1$
		} else if (currentPage instanceof YCDOrderEntryAddItemPage) {

			// This page and the ones that follow, down to the fulfillment summary, each call
			// handlePreviousButtonSelected on their behavior. Some get the behavior through
			// getPageBehavior and others through getBehavior.
			YCDOrderEntryAddItemPage pageContent = (YCDOrderEntryAddItemPage) currentPage;
			pageContent.getPageBehavior().handlePreviousButtonSelected();
		}

		else if (currentPage instanceof YCDAdvancedAddItemPage) {

			YCDAdvancedAddItemPage pageContent = (YCDAdvancedAddItemPage) currentPage;
			pageContent.getBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {

			YCDOrderEntryChangeDeliveryOptionsPage pageContent = (YCDOrderEntryChangeDeliveryOptionsPage) currentPage;
			pageContent.getPageBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {

			YCDOrderEntryCustomerIdentificationPage pageContent = (YCDOrderEntryCustomerIdentificationPage) currentPage;
			pageContent.getPageBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDOrderEntryCustomerSearchPage) {

			YCDOrderEntryCustomerSearchPage pageContent = (YCDOrderEntryCustomerSearchPage) currentPage;
			pageContent.getPageBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDOrderEntryBillingAddressPage) {

			YCDOrderEntryBillingAddressPage pageContent = (YCDOrderEntryBillingAddressPage) currentPage;
			pageContent.getPageBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDOrderEntryCustomerSkipPage) {

			YCDOrderEntryCustomerSkipPage pageContent = (YCDOrderEntryCustomerSkipPage) currentPage;
			pageContent.getBehavior().handlePreviousButtonSelected();

		} else if (currentPage instanceof YCDReturnEntryFulfillmentSummary) {
			YCDReturnEntryFulfillmentSummary pageContent = (YCDReturnEntryFulfillmentSummary) currentPage;
			pageContent.getBehavior().handlePreviousButtonSelected();

		}

		else if (currentPage instanceof YCDCreateStoreReturnPaymentDetailsPage) {

			YCDCreateStoreReturnPaymentDetailsPage pageContent = (YCDCreateStoreReturnPaymentDetailsPage) currentPage;
			// The behavior type is written fully qualified because it is not imported, and the
			// returned behavior is cast to it.
			com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior pageBehavior = (com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior) pageContent
					.getPageBehavior();
			// Like the return reason page, this payment page goes back by saving with an empty
			// argument.
			pageBehavior.savePage("");

		} else if (currentPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {

			YCDCreateStoreReturnAndExchangePaymentDetailsPage pageContent = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) currentPage;
			// The return-and-exchange payment page uses goToPreviousPage instead of savePage.
			pageContent.getPageBehavior().goToPreviousPage();

		} else if (currentPage instanceof YCDOrderEntrySummaryPage) {

			YCDOrderEntrySummaryPage pageContent = (YCDOrderEntrySummaryPage) currentPage;
			pageContent.getPageBehavior().savePage("");
		}

		else if (comp instanceof YCDPriceMatchWizard) {

			// The price match wizard's own previous action is fired by its ID string. The
			// desktop's current page is then read again, because it may now be the return-entry
			// wizard.
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchPreviousAction");

			// Since user cancelled Price match, we need to reset returnEntry so
			// as to reset
			// return reason details
			comp = YRCDesktopUI.getCurrentPage();
			// Only if the return-entry wizard is showing is its priceMatchInput model replaced by
			// the root element of a new document named VOID. That drops the price match data held
			// for the return reason details.
			if (comp instanceof YCDReturnEntryWizard) {
				YCDWizard wizard = (YCDWizard) comp;
				wizard.getWizardBehavior().setWizardModel(
						"priceMatchInput",
						YRCXmlUtils.createDocument("VOID").getDocumentElement());

			}

		} else if (comp instanceof YCDCustomerAppeasementWizard) {

			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementPreviousAction");

			// Since user cancelled Customer Appeasement, we need to reset
			// returnEntry so
			// as to reset
			// return reason details
			comp = YRCDesktopUI.getCurrentPage();
			// Same reset as for price match, but on the appeasementInput model.
			if (comp instanceof YCDReturnEntryWizard) {

				YCDWizard wizard = (YCDWizard) comp;
				wizard.getWizardBehavior()
						.setWizardModel(
								"appeasementInput",
								YRCXmlUtils.createDocument("VOID")
										.getDocumentElement());

			}

		} else if (comp instanceof YCDAppointmentProcessWizard) {

			// Appointment pages use handlePreviousButtonSelection. Any other page of this wizard
			// gets no action.
			if (currentPage instanceof YCDAppointmentProcessAppointmentPage) {

				YCDAppointmentProcessAppointmentPage pageContent = (YCDAppointmentProcessAppointmentPage) currentPage;
				pageContent.getBehavior().handlePreviousButtonSelection();

			} else if (currentPage instanceof YCDAppointmentProcessDeliveryFulfillmentSummaryPage) {

				YCDAppointmentProcessDeliveryFulfillmentSummaryPage pageContent = (YCDAppointmentProcessDeliveryFulfillmentSummaryPage) currentPage;
				pageContent.getBehavior().handlePreviousButtonSelection();

			} else if (currentPage instanceof YCDAppointmentProcessDSGPage) {

				YCDAppointmentProcessDSGPage pageContent = (YCDAppointmentProcessDSGPage) currentPage;
				pageContent.getBehavior().handlePreviousButtonSelection();

			}

		} else if (comp instanceof YCDAddNewPaymentMethodWizard) {

			// The payment method wizard goes back only by firing its back action by ID; nothing is
			// reset afterwards.
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		}
	}

}
