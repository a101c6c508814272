/*
 * Routes the close button of the manage address page to closeAction of its behaviour. Unlike the
 * teams close action, no wizard dirty check is called here, so any handling of unsaved addresses
 * rests with closeAction itself. The usual wizard and page type checks still gate the call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages.YCDManageAddressWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages.YCDManageAddressWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the manage customer addresses page (closeAction, which asks to save unsaved changes).
 */
public class YCDManageAddressCloseAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDCustomerAddressManagementWizard) {
			YCDCustomerAddressManagementWizard wizard = (YCDCustomerAddressManagementWizard) comp;
			Composite page = wizard.getCurrentPage();
			// A page of any other type, or a null page, skips the call entirely.
			if (page instanceof YCDManageAddressWizardPage) {
				YCDManageAddressWizardPageBehavior pageBehavior = ((YCDManageAddressWizardPage) page).getBehavior();
				pageBehavior.closeAction();
			}
		}
	}
}
