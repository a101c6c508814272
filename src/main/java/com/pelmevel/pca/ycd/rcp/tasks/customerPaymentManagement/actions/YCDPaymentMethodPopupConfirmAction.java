/*
 * Routes the confirm command to the payment method popup. execute calls confirmPaymentMethod on
 * the popup's behaviour only when the desktop's current page is a YCDPaymentMethodPopup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopupBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the payment method entered in the payment method popup (confirmPaymentMethod).
 */
public class YCDPaymentMethodPopupConfirmAction extends YRCAction {

	/**
	 * Both checks return false unconditionally; this class adds no test of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// On any other current page, execute does nothing.
		if (comp instanceof YCDPaymentMethodPopup) {
			YCDPaymentMethodPopupBehavior behavior = ((YCDPaymentMethodPopup) comp).getBehavior();
			behavior.confirmPaymentMethod();
		}
	}
}
