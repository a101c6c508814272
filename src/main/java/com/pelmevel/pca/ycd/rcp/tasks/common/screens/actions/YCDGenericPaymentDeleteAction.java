/*
 * Forwards a generic payment delete click to deleteAction() of the payment-method wizard page
 * currently shown; the action keeps no fields and looks the page up on each run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions;

import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDCustomerPaymentMethodEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Delete link of a generic payment panel in the payment methods list; runs deleteAction() of the
 * current page's behavior, which acts on the panel whose link has focus.
 */
public class YCDGenericPaymentDeleteAction extends YRCAction {

	public void execute(IAction action) {
		// No wizard on the desktop means no call.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			// The three branches cover the manage page and two same-named entry pages, the
			// imported businessCustomerCreation one and the fully qualified customerBusinessEntry
			// one; any other page is skipped without a message.
			if (page instanceof YCDManagePaymentMethodWizardPage) {
				((YCDManagePaymentMethodWizardPage) page).getBehavior().deleteAction();
			} else if (page instanceof YCDCustomerPaymentMethodEntryWizardPage) {
				((YCDCustomerPaymentMethodEntryWizardPage) page).getBehavior().deleteAction();
			} else if (page instanceof com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage) {
				((com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage) page)
						.getBehavior().deleteAction();
			}
		}
	}

	/**
	 * Fixed false for every call.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
