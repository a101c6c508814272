/*
 * Decides whether payment is handled in this order flow, based on the
 * YCD_PAYMENT_ENTERED_EXTERNALLY rule for the enterprise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDOrderEntryPaymentHandledinCOMRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		// Relies on the WizardInputForOrderEntry model that the first-screen rule publishes. It is
		// dereferenced without a null check.
		Element orderElement = (Element) (namespaceModelMap.get("WizardInputForOrderEntry"));
		String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
		// Outcome by rule value: "0" gives Yes; "1" gives No in the store application and Yes
		// elsewhere; "2" gives No; any other value, including no rule, gives Yes.
		String paymentEnteredExternally = YCDApplicationContext.getInstance().getRule("YCD_PAYMENT_ENTERED_EXTERNALLY",
				sEnterpriseCode);
		//0 - payment is handled in COM
		if("0".equals(paymentEnteredExternally))
			return "Yes";
		else if("1".equals(paymentEnteredExternally) && YCDApplicationContext.getInstance().isStoreApplication())
			return "No";
		else if("2".equals(paymentEnteredExternally))
			return "No";
		else
			return "Yes";
	}

}
