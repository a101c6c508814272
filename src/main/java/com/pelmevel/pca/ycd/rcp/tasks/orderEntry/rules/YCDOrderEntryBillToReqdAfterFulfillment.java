/*
 * Decides, after fulfillment, whether a bill-to address still has to be captured. It asks the
 * getBillingAddressOnOrder API for the order's billing address and answers "Yes" when the order
 * has no bill-to PersonInfoKey. Otherwise it marks the change-delivery-options page complete on
 * the UI thread and answers "No". If the API call fails, it shows an error and returns an empty
 * outcome.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDOrderEntryBillToReqdAfterFulfillment extends YRCWizardRule2 {

	public String execute(HashMap namespaceModelMap) {
		// Prefers the OrderDetails model and falls back to the wizard input XML only when that
		// model is void.
		Element orderDetailsElement = (Element) namespaceModelMap.get("OrderDetails");
		if (YRCPlatformUI.isVoid(orderDetailsElement)) {
			orderDetailsElement = ((YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule")).getXml();
		}
		String orderHeaderKey = orderDetailsElement.getAttribute("OrderHeaderKey");
		YRCApiContext ctxOrder = new YRCApiContext();
		ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctxOrder.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
		ctxOrder.setApiName("getBillingAddressOnOrder");
		callApi(ctxOrder);
		// Any invoke status below 1 is treated as a failure. The empty string returned then
		// matches none of the "Yes" or "No" outcomes.
		if (ctxOrder.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.showError("Error", "Error_while_invoking_API");
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("Error while invoking API in YCDOrderEntryBillToReqdAfterFulfillment");
			}							
			return "";
		}
		Element orderDetailsOutput = ctxOrder.getOutputXml().getDocumentElement();	
		// Reads PersonInfoKey from the Order/PersonInfoBillTo element of the API output. An order
		// without a bill-to person gives a void key and therefore "Yes".
		String billingKey = YRCXmlUtils.getAttributeValue(orderDetailsOutput, "Order/PersonInfoBillTo/@PersonInfoKey");
		if (YRCPlatformUI.isVoid(billingKey)) {
			return "Yes";
		}
		// asyncExec queues the update to run on the display thread after execute returns. The cast
		// therefore relies on the current page still being the order entry wizard at that later
		// time.
		PlatformUI.getWorkbench().getDisplay().asyncExec (new Runnable() {
			public void run() {
				YCDOrderEntryWizard currentPage = (YCDOrderEntryWizard) YRCDesktopUI.getCurrentPage();
				YCDBreadCrumbWizardBehavior wizBehavior = currentPage.getWizardBehavior();
				wizBehavior.getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage", true);
			}
		});
		return "No";
	}

	@Override
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	/**
	 * Publishes no models, because this rule only decides the outcome.
	 */
	@Override
	public void handleCompletion() {
		
	}

}
