/*
 * Maps the shared Next command to whatever step is on screen. It first resolves the current page:
 * from the wizard when a wizard is shown, or from the composite itself otherwise. It then tests
 * that page against the known return entry and order entry pages and calls the matching behavior's
 * next handler. Only when no page matches does it test the shown wizard's type and fire the price
 * match, appeasement, appointment or payment action by its ID. If nothing matches, the command has
 * no effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryNextAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction arg0) {
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		// Stays null when the shown composite is neither a wizard nor an IYRCComposite, so every
		// page test below fails.
		IYRCComposite currentPage=null;
		if(comp instanceof YRCWizard){
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// The wizard's current page must implement IYRCComposite, or this cast throws
			// ClassCastException.
			currentPage=(IYRCComposite) wizard.getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			
			currentPage=(IYRCComposite)comp;
		}
		// Page tests run before wizard tests. A price match, appeasement, appointment or payment
		// wizard whose current page is one of these listed pages is therefore handled by the page
		// branch, not by that wizard's action.
		if(currentPage instanceof YCDReturnEntryLineSelectionPage){
			((YCDReturnEntryLineSelectionPage)currentPage).getBehavior().nextActionPerformed();
		} else if(currentPage instanceof YCDReturnEntryReturnReasonSelectionPage){
			((YCDReturnEntryReturnReasonSelectionPageBehavior)((YCDReturnEntryReturnReasonSelectionPage)currentPage).getWizardPageBehavior()).nextPageAction();
		}else if(currentPage instanceof YCDOrderEntryAddItemPage){
			((YCDOrderEntryAddItemPage)currentPage).getBehavior().saveAndGoForward() ;
		}else if(currentPage instanceof YCDAdvancedAddItemPage){
			YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)currentPage;
			page.getBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryChangeDeliveryOptionsPage){
			((YCDOrderEntryChangeDeliveryOptionsPage)currentPage).getPageBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
			YCDOrderEntryCustomerIdentificationPage wizardPage = (YCDOrderEntryCustomerIdentificationPage) currentPage;
			wizardPage.getPageBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
			YCDOrderEntryCustomerSearchPage wizardPage = (YCDOrderEntryCustomerSearchPage) currentPage;
			wizardPage.getPageBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryBillingAddressPage){
			YCDOrderEntryBillingAddressPage wizardPage = (YCDOrderEntryBillingAddressPage) currentPage;
			wizardPage.getPageBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryCustomerSkipPage){
			YCDOrderEntryCustomerSkipPage wizardPage = (YCDOrderEntryCustomerSkipPage) currentPage;
			wizardPage.getBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDReturnEntryFulfillmentSummary){
			YCDReturnEntryFulfillmentSummary wizardPage = (YCDReturnEntryFulfillmentSummary) currentPage;
			wizardPage.getBehavior().handleNextButtonSelected();
		} else if(comp instanceof YCDPriceMatchWizard){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction");
		} else if(comp instanceof YCDCustomerAppeasementWizard){
			YCDCustomerAppeasementWizard appeasementWizard = (YCDCustomerAppeasementWizard) comp;
			Composite wizPage = appeasementWizard.getCurrentPage();
			// On the offer selection page, Next means confirm, so the confirm action fires; on any
			// other appeasement page the plain next action fires.
			if(wizPage instanceof YCDCustomerAppeasementSelectOffer)
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementConfirmAction");
				else YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementNextAction");
		}else if(comp instanceof YCDAppointmentProcessWizard){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessNextAction");
		}else if(comp instanceof YCDAddNewPaymentMethodWizard){
			// In the add payment wizard, Next only confirms from the return exchange payment page;
			// on any other page of that wizard the command does nothing.
			if(currentPage instanceof YCDReturnExchangePaymentWizardPage){
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
			}
		}
	}

}
