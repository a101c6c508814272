/*
 * Wizard rule that picks the step for going back from the goBack model element, tracing that
 * element when tracing is on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDAddPaymentRuleForGoBack  implements IYRCWizardRule{
	
	public String execute(HashMap namespaceModelMap) {

		Element e = (Element) namespaceModelMap.get("goBack");
		if(YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(e));

		// Any ShowFirstScreen other than exactly "Y", including a missing attribute, sends the
		// wizard to CreditCard.
		if(e.getAttribute("ShowFirstScreen").equals("Y"))
			return e.getAttribute("Value");		
		else		
			return "CreditCard";
		
	}

}
