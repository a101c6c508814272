package com.pelmevel.pca.ycd.rcp.tasks.reship.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDIsTherePaymentChangeRule implements IYRCWizardRule {

	public final String END = "End";
	public final String PAYMENT_PAGE = "PaymentPage";
	
	public String execute(HashMap namespaceModelMap) {
	
		Element elemPaymentDetails = (Element)namespaceModelMap.get("AdjustmentDetails");
		
		// Without adjustment details there is nothing to pay or refund, so the wizard ends.
		if(YRCPlatformUI.isVoid(elemPaymentDetails)){
			return END;
		}
		
		// Totals are compared as decimal amounts, and any difference, up or down, sends the wizard to the
		// payment page.
		double oldTotal = YRCXmlUtils.getDoubleAttribute(elemPaymentDetails,"OldTotal");
		double newTotal = YRCXmlUtils.getDoubleAttribute(elemPaymentDetails,"NewTotal");
		
		if(newTotal != oldTotal){
			return PAYMENT_PAGE;
		}
		
		return END;
	}
}
