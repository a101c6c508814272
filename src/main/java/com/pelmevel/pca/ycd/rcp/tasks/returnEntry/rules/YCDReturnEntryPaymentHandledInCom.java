/*
 * Picks the payment page for a return, based on whether payment for the enterprise is handled in
 * COM and on the return's draft flag.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import org.w3c.dom.Element;

public class YCDReturnEntryPaymentHandledInCom extends YRCWizardRule2 {
 
	
	@Override
	public String execute() {
		Element wizardInput = (Element) 
			getRuleContext().getNamespaceModelMap().get("WizardInput");
		
		String enterpriseCode = wizardInput.getAttribute("EnterpriseCode");
		String returnDraftOrderFlag = wizardInput.getAttribute("DraftOrderFlag");
		
		boolean paymentHandledInCom = YCDPaymentUtils.isPaymentHandledInCOM(enterpriseCode);
		
		if(paymentHandledInCom) {
			// A DraftOrderFlag of "N" opens the new-payment wizard; any other value, including
			// empty, opens payments.
			if(YRCPlatformUI.equals(returnDraftOrderFlag, "N"))
				return "addNewPaymentWizard"; 
			else
				return "payments";
		} else
			return "paymentsOutsideCOM";
		
		
	}

	@Override
	public void handleCompletion() {
	  
	}
}
