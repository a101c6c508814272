/*
 * Action that opens the details of the selected contact on the business details page. It accepts
 * any YRCWizard as the current desktop page, requires the wizard's visible page to be the business
 * details page, and then calls openContactDetails on that page's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetailsBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens the details of the contact selected on the business details page (openContactDetails).
 */
public class YCDBusinessDetailsCustomerContactAction extends YRCAction {

	/**
	 * Always false, like the companion check below: this action flags no errors or modifications
	 * itself.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Any wizard type passes this test; only the current page type limits where the action
		// works.
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) comp;
			Composite page = wizard.getCurrentPage();
			// On any page other than business details, the action does nothing.
			if (page instanceof YCDBusinessDetails) {
				YCDBusinessDetailsBehavior pageBehavior = ((YCDBusinessDetails) page).getBehavior();
				pageBehavior.openContactDetails();
			}
		}
	}
}
