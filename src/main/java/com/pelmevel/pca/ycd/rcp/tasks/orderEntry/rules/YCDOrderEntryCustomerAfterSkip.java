/*
 * Picks the page that follows a skipped customer step, based on the YCD_CUSTOMER_SEARCH rule for
 * the enterprise and document type taken from the wizard input. The value "A" leads to the
 * Customer page, and any other value leads to the BillTo page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDOrderEntryCustomerAfterSkip implements IYRCWizardRule {

	/**
	 * Overwritten on every execute call and used only for the rule lookup in that same call.
	 */
	private String enterpriseCode;
	private String documentType;

	public String execute(HashMap namespaceModelMap) {
		YRCEditorInput editorInput = ((YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule"));
		Element inputElement = editorInput.getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		documentType=inputElement.getAttribute("DocumentType");
		String customerSearchRule = YCDApplicationContext.getInstance().getRule("YCD_CUSTOMER_SEARCH",enterpriseCode,documentType);
		// Only an exact "A" selects the Customer outcome; "Y", empty or missing values all give
		// BillTo.
		if (YRCPlatformUI.equals(customerSearchRule, "A"))
		{
			// if customer search mode is advanced, the next page will be "Customer" page
			return "Customer";
		}else{
			//otherwise continue with the bill to page.  
			return "BillTo";
		}
	}

}
