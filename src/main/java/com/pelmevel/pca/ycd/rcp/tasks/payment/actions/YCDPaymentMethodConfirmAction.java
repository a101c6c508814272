/*
 * Handles a confirm request by sending it to the behavior of the wizard page currently shown on
 * the desktop. Most pages get confirm(). The bill-to-address page gets handleNextButtonSelected,
 * the return-exchange page gets confirmAction, and the initiate-return payment details page gets
 * confirmPageAction. Inside the add-new-payment-method wizard, seven page types are handled; in
 * any other YRCWizard, only five are handled and the two return pages are left out. Unlike the
 * close action, no dirty check runs first, and an unmatched page or non-wizard page gets no call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPaymentMethodConfirmAction extends YRCAction {

	public final static String ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction";

	@SuppressWarnings("deprecation")
	public void execute(IAction action) {

		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// This is tested before the general YRCWizard branch, so this wizard's pages reach the
		// longer list of handlers that includes the return pages.
		if (currentPage instanceof YCDAddNewPaymentMethodWizard) {
			Composite currentWizardPage = ((YCDAddNewPaymentMethodWizard) currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDPaymentMethods) {
				YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			} else if (currentWizardPage instanceof YCDAddPaymentMethod) {
				YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			} else if (currentWizardPage instanceof YCDConfirmPayment) {
				YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			} else if (currentWizardPage instanceof YCDAddBillToAddressforCreditCard) {
				YCDAddBillToAddressforCreditCard wizardPage = (YCDAddBillToAddressforCreditCard) currentWizardPage;
				// The bill-to-address page has no confirm call here; a confirm request acts on it
				// like pressing its next button.
				wizardPage.getPageBehavior().handleNextButtonSelected();
			}

			else if (currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
				YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
				wizardPage.getPageBehavior().confirm();

			}
			else if(currentWizardPage instanceof YCDReturnExchangePaymentWizardPage)
			{
				YCDReturnExchangePaymentWizardPage wizardPage = (YCDReturnExchangePaymentWizardPage) currentWizardPage;
				// The return-exchange page exposes its behavior through getBehavior and confirms
				// through confirmAction rather than confirm().
				wizardPage.getBehavior().confirmAction();
			
			}
			else if (currentWizardPage instanceof YCDInitiateReturnPaymentDetailsPage) {
				YCDInitiateReturnPaymentDetailsPage wizardPage = (YCDInitiateReturnPaymentDetailsPage) currentWizardPage;
				YCDInitiateReturnPaymentDetailsPageBehavior behavior = (YCDInitiateReturnPaymentDetailsPageBehavior) wizardPage
						.getWizardPageBehavior();
				// The behavior is cast from getWizardPageBehavior before confirmPageAction is
				// called, so the cast depends on this page returning that behavior type.
				behavior.confirmPageAction();
			}

		} else if (currentPage instanceof YRCWizard) {
			Composite currentWizardPage = ((YRCWizard) currentPage).getCurrentPage();
			if(currentWizardPage instanceof  YCDPaymentMethods){
				YCDPaymentMethods wizardPage = (YCDPaymentMethods) currentWizardPage;
				wizardPage.getPageBehavior().confirm();			
			}else if(currentWizardPage instanceof YCDAddPaymentMethod ){
				YCDAddPaymentMethod wizardPage = (YCDAddPaymentMethod) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			}else if(currentWizardPage instanceof YCDConfirmPayment){
				YCDConfirmPayment wizardPage = (YCDConfirmPayment) currentWizardPage;
				wizardPage.getPageBehavior().confirm();
			}else if(currentWizardPage instanceof YCDAddBillToAddressforCreditCard){
				YCDAddBillToAddressforCreditCard wizardPage = (YCDAddBillToAddressforCreditCard) currentWizardPage;
				wizardPage.getPageBehavior().handleNextButtonSelected();
			}
			else if (currentWizardPage instanceof YCDPaymentAddCouponEntryPage) {
				YCDPaymentAddCouponEntryPage wizardPage = (YCDPaymentAddCouponEntryPage) currentWizardPage;
				wizardPage.getPageBehavior().confirm();

			}
		}
	}

	/**
	 * Both hooks report no modifications and no errors for this action.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
