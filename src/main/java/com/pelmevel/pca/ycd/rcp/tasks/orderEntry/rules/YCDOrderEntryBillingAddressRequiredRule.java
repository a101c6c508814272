/*
 * Decides whether the billing address page is needed, using flags on the ActionModel. A skipped
 * customer identification screen or a bill-to address that equals the ship-to address makes the
 * page unnecessary. In the second case, the customer identification and customer search breadcrumb
 * pages are also marked complete. All other cases require the page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import java.util.HashMap;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDOrderEntryBillingAddressRequiredRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		// The ActionModel must be present in the namespace map; it is dereferenced without a
		// check.
		Element actionModel = (Element) namespaceModelMap.get("ActionModel");
		String custScreenSkipped = actionModel.getAttribute("SKIP_CUSTOMER_IDENTIFICATION");
		// This check comes first, so a skipped customer screen returns before any breadcrumb page
		// is touched.
		if ("Y".equals(custScreenSkipped)) {
			return "BillingAddressPageNotRequired";
		}
		Element orderDetailsElement = (Element) namespaceModelMap.get("OrderDetails");
		String billToSameAsShipTo = actionModel.getAttribute("BillToSameAsShipTo");
		if ("Y".equals(billToSameAsShipTo)) {
			// The type check happens when the update is scheduled, and the runnable casts the
			// current page again when it runs later on the UI thread.
			if (YRCDesktopUI.getCurrentPage() instanceof YCDOrderEntryWizard) {
				PlatformUI.getWorkbench().getDisplay().asyncExec (new Runnable() {
					public void run() {
						YCDOrderEntryWizard currentPage = (YCDOrderEntryWizard) YRCDesktopUI.getCurrentPage();
						YCDBreadCrumbWizardBehavior wizBehavior = currentPage.getWizardBehavior();
						wizBehavior.getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage", true);
						wizBehavior.getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage", true);
					}
				});
			}
			return "BillingAddressPageNotRequired";
		}	
		return "BillingAddressPageRequired";
	}

}
