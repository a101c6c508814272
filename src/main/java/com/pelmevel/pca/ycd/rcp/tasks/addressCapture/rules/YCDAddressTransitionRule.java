/*
 * Chooses the wizard's next step from the "OrderDetails" element. When BillToSameAsShipTo is "Y",
 * it returns the outcome that skips the billing address page and queues a task that marks the
 * customer identification page complete. Otherwise it returns the outcome that requires that page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.rules;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import java.util.HashMap;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDAddressTransitionRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		Element orderDetailsElement = (Element) namespaceModelMap.get("OrderDetails");

		String billToSameAsShipTo = orderDetailsElement.getAttribute("BillToSameAsShipTo");

		// The check is case-sensitive, so any value other than exactly "Y", including a missing
		// attribute, leads to "BillingAddressPageRequired".
		if ("Y".equals(billToSameAsShipTo)) {
			// asyncExec runs the runnable later on the display thread, so execute returns its
			// outcome before the page is marked complete.
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

				public void run() {
					YCDOrderEntryWizard currentPage = (YCDOrderEntryWizard) YRCDesktopUI.getCurrentPage();
					YCDOrderEntryWizardBehavior wizBehavior = currentPage
					.getWizardBehavior();
					wizBehavior.getNavigationPanel().setPageComplete(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage",
							true);
				}
			});
			return "BillingAddressPageNotRequired";
		} else {
			return "BillingAddressPageRequired";
		}

	}

}
