/*
 * Wizard rule that returns the Value attribute of the CouponOrPaymentElem model element as the
 * next step, tracing that element first when tracing is on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDAddPaymentRuleCouponOrPayment  implements IYRCWizardRule{
	
	public String execute(HashMap namespaceModelMap) {

		Object obj = namespaceModelMap.get("CouponOrPaymentElem");
		
		if(!YRCPlatformUI.isVoid(obj)){
			
			Element e = (Element)obj;
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(YRCXmlUtils.getString(e));
			return ((Element)obj).getAttribute("Value");
	
		}
				
		// An absent or void model element yields null rather than a step name.
		return null;

	}

}
