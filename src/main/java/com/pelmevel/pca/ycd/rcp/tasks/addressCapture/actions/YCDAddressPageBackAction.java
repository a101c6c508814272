/*
 * Handles the back button by checking the type of the current desktop page. In the address capture
 * wizard, the first page re-runs address verification and the second page steps back. In order
 * entry, it looks up the address capture child behavior, steps back if that child is on its second
 * page, and otherwise uses the order entry previous handling. Return entry reuses its own previous
 * action, and business customer entry fires its previous action by id. Any other page gets no
 * action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action executed when back button is clicked in Address page . Even though the
 * back action is specific to other wizard, we have to add this action in
 * relatedTasks.xml
 */

public class YCDAddressPageBackAction extends YRCAction {

	public void execute(IAction action) {

		/* whenever back button is clicked on the wizard page */
		// get the curent page
		Composite currentpage = YRCDesktopUI.getCurrentPage();
		if (currentpage instanceof YCDAddressCaptureWizard) {
			Composite currentWizardPage = ((YCDAddressCaptureWizard) currentpage)
					.getCurrentPage();
			if (currentWizardPage instanceof YCDAddressPage1) {
				YCDAddressPage1 addressPage1 = (YCDAddressPage1) currentWizardPage;
				// On the first address page, back triggers verification instead of page
				// navigation.
				addressPage1.getBehavior().callApiVerifyAddress();

			} else if (currentWizardPage instanceof YCDAddressPage2) {
				YCDAddressPage2 addressPage2 = (YCDAddressPage2) currentWizardPage;
				addressPage2.getMyBehavior().showPreviousPage();
			}
		} else if (currentpage instanceof YCDOrderEntryWizard) {
			// Reads the current page again, the same object as currentpage, and is cast to the
			// general wizard type to get at child behaviors.
			YRCWizard currentWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			if(currentWizard != null)			
			{
			YRCBehavior behavior = currentWizard
			.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard");
			// When no address capture child behavior is found, nothing happens, and even the order
			// entry previous handling is skipped.
			if (behavior instanceof YCDAddressCaptureWizardBehavior)
			{
			YCDAddressCaptureWizardBehavior wizbehavior = (YCDAddressCaptureWizardBehavior) behavior;
			YCDAddressCaptureWizard wizpage = wizbehavior.getOwnerComposite();
			Composite WizardPage = wizpage.getCurrentPage();
			if(WizardPage instanceof YCDAddressPage2){
				YCDAddressPage2 addressPage2 = (YCDAddressPage2) WizardPage;
				addressPage2.getMyBehavior().showPreviousPage();
			}
			else
			{
			// Any child page other than the second address page leaves navigation to the order
			// entry wizard.
			YCDOrderEntryUtils.handlePreviousAction(currentWizard);
			}
			}
			
			}

		} else if (currentpage instanceof YCDReturnEntryWizard) {
			YCDReturnEntryPreviousAction actionClass = new YCDReturnEntryPreviousAction();
			actionClass.execute(action);
		} else if (currentpage instanceof YCDBusinessCustomerEntryWizard) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryPreviousAction");
		}

	}

	/**
	 * Both checks return false, so nothing on the page blocks or flags the action.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
