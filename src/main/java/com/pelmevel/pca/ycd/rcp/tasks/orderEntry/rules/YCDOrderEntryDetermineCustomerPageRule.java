/*
 * Maps the YCD_CUSTOMER_SEARCH rule, looked up for the enterprise and document type in the wizard
 * input, to the customer page to use. The value "Y" chooses the customer search page, "A" chooses
 * the customer page, and any other value chooses the customer identification page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDOrderEntryDetermineCustomerPageRule implements IYRCWizardRule {

	/**
	 * Set from the wizard input on every call, just before the rule lookup.
	 */
	private String enterpriseCode;
	private String documentType;
	
	public String execute(HashMap namespaceModelMap) {
		YRCEditorInput editorInput = ((YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule"));
		Element inputElement = editorInput.getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		documentType=inputElement.getAttribute("DocumentType");
		String customerSearchRule = YCDApplicationContext.getInstance().getRule("YCD_CUSTOMER_SEARCH",enterpriseCode,documentType);
		if (YRCPlatformUI.equals("Y", customerSearchRule))
		{
			// The customer search rule asks for the customer search page.
			return "UseCustomerSearchPage";
		}else{
			// This is the same "A" value that YCDOrderEntryCustomerAfterSkip treats as an advanced
			// search leading to the Customer page.
			if(YRCPlatformUI.equals(customerSearchRule, "A")){
				return "UseCustomerPage";
			}
			return "UseCustomerIdentificationPage";
		}
	}

}
