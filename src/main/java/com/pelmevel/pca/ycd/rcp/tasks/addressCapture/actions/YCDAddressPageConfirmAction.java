package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action executed when confirm button is clicked in Address page . Even though
 * the confirm action is specific to other wizard, here we have to add the
 * implementation in the RCP project but, in order to execute it, we have to add
 * this action in relatedTasks.xml
 */

public class YCDAddressPageConfirmAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction";

	public void execute(IAction action) {

		// get the curent page
		Composite currentpage = YRCDesktopUI.getCurrentPage();
		// On the first address page, Confirm verifies the address and then clears the
		// confirm-clicked flag. On the second page it processes the chosen address.
		if (currentpage instanceof YCDAddressCaptureWizard) {
			Composite currentWizardPage = ((YCDAddressCaptureWizard) currentpage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDAddressPage1) {
				YCDAddressPage1 addressPage1 = (YCDAddressPage1) currentWizardPage;
				addressPage1.getBehavior().callApiVerifyAddress();
				addressPage1.getBehavior().setConfirmClicked(false);
			} else if (currentWizardPage instanceof YCDAddressPage2) {
				YCDAddressPage2 addressPage2 = (YCDAddressPage2) currentWizardPage;
				addressPage2.getMyBehavior().process();
			}
		} else if (currentpage instanceof YCDOrderEntryWizard) {
			Composite currentWizardPage = ((YCDOrderEntryWizard) currentpage)
					.getCurrentPage();
			// The cast through Object lets the compiler accept the check against the bill-to page
			// class.
			if ((Object) currentWizardPage instanceof YCDAddBillToAddressforCreditCard) {

				YCDAddBillToAddressforCreditCard addBillToAddress = (YCDAddBillToAddressforCreditCard) (Object) currentWizardPage;
				// The bill-to page for a credit card verifies through its embedded address page,
				// not through the common confirm handling.
				addBillToAddress.getAddressPage().getWizardBehavior()
						.callVerifyAddress();

			}

			else if (currentWizardPage instanceof IYRCComposite) {
				// Any other order entry page goes through the shared confirm handler.
				YCDOrderEntryUtils
						.handleConfirm((IYRCComposite) currentWizardPage);

			}

		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
