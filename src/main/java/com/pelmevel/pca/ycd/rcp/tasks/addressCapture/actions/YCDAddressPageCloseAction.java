/*
 * Handles the close button by checking the type of the current desktop page. In the address
 * capture wizard, either address page closes its popup through its behavior. Order entry, multi
 * add line, miscellaneous mispick and return entry wizards all go through
 * YCDOrderEntryUtils.handleCloseAction. Consumer entry, business entry and business customer entry
 * wizards fire their own close action by id. Any other page type, or an address wizard on another
 * page, gets no action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action executed when close button is clicked in Address page . Even though
 * the close action is specific to other wizard, we have to add this action in
 * relatedTasks.xml
 */

public class YCDAddressPageCloseAction extends YRCAction {

	public void execute(IAction action) {
		// get the curent page
		Composite currentpage = YRCDesktopUI.getCurrentPage();
		if (currentpage instanceof YCDAddressCaptureWizard) {
			Composite currentWizardPage = ((YCDAddressCaptureWizard) currentpage)
					.getCurrentPage();
			// The two address pages expose their behavior through differently named getters,
			// getBehavior and getMyBehavior.
			if (currentWizardPage instanceof YCDAddressPage1) {
				YCDAddressPage1 addressPage1 = (YCDAddressPage1) currentWizardPage;
				addressPage1.getBehavior().closePopup();
			} else if (currentWizardPage instanceof YCDAddressPage2) {
				YCDAddressPage2 addressPage2 = (YCDAddressPage2) currentWizardPage;
				addressPage2.getMyBehavior().closePopup();
			}
		} else if (currentpage instanceof YCDOrderEntryWizard
				|| currentpage instanceof YCDMultiAddLineWizard) {

			// Handled in the same way as the mispick and return entry wizards below.
			YCDOrderEntryUtils.handleCloseAction((YRCWizard) currentpage);

		} else if (currentpage instanceof YCDConsumerEntryWizard) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryCloseAction");

		} else if (currentpage instanceof YCDBusinessEntryWizard) {
			// The business entry and business customer entry wizards map to different close action
			// ids in separate packages.
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDBusinessCustomerEntryCloseAction");
		}

		else if (currentpage instanceof YCDBusinessCustomerEntryWizard) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryCloseAction");

		} else if (currentpage instanceof YCDMiscellaneousMispickWizard) {

			YCDOrderEntryUtils.handleCloseAction((YRCWizard) currentpage);

		} else if (currentpage instanceof YCDReturnEntryWizard) {

			YCDOrderEntryUtils.handleCloseAction((YRCWizard) currentpage);

		}

	}

	
	/**
	 * Both checks return false, so nothing on the page blocks or flags the close.
	 */
	protected boolean checkForErrors() {
	
		return false;
	}

	
	protected boolean checkForModifications() {
		
		return false;
	}
}
