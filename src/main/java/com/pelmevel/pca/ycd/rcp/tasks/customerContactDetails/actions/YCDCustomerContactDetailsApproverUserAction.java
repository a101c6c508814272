/*
 * Forwards the approver command to the customer contact details page's behavior. The desktop's
 * current composite must be a YCDCustomerContactWizard whose current page is the contact details
 * page; only then is approverUser called. No state is kept.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages.YCDCustomerContactDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the contact details of the approver shown on the customer contact details page (approverUser).
 */
public class YCDCustomerContactDetailsApproverUserAction extends YRCAction {

	/**
	 * Always false, so the action brings no error condition of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Always false; the action itself reports no modifications.
	 */
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Other wizard types, or a null current composite, fail instanceof, so nothing happens.
		if (comp instanceof YCDCustomerContactWizard) {
			YCDCustomerContactWizard wizard = (YCDCustomerContactWizard) comp;
			Composite page = wizard.getCurrentPage();
			if (page instanceof YCDCustomerContactDetails) {
				YCDCustomerContactDetailsBehavior pageBehavior = ((YCDCustomerContactDetails) page).getBehavior();
				pageBehavior.approverUser();
			}
		}
	}
}
