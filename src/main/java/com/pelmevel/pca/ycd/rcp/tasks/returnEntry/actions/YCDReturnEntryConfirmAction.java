/*
 * Menu action for confirm in return entry. Inside the add-payment-method wizard it fires the
 * payment confirm action by its id. In any other wizard it hands the wizard's current page to
 * YCDOrderEntryUtils.handleConfirm, and elsewhere it does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm of the return entry flow: runs the payment confirm action inside the payment wizard,
 * otherwise YCDOrderEntryUtils.handleConfirm for the current page.
 */
public class YCDReturnEntryConfirmAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Checked before the generic wizard branch, so the payment wizard gets the payment confirm
		// action even if it is also a YRCWizard.
		if(comp instanceof YCDAddNewPaymentMethodWizard){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		}else if(comp instanceof YRCWizard){
			IYRCComposite currentPage=(IYRCComposite) ((YRCWizard) comp).getCurrentPage();
			YCDOrderEntryUtils.handleConfirm(currentPage);
		}
	}

}
