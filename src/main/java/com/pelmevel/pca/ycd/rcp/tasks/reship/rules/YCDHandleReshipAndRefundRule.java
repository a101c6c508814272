/*
 * Wizard rule that chooses the next page from the namespace model: when the "WorkOrderList"
 * element is void the wizard goes to the payment page, otherwise to the delivery page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDHandleReshipAndRefundRule implements IYRCWizardRule {

	public final String DELIVERY_PAGE = "DeliveryPage";
	public final String PAYMENT_PAGE = "PaymentPage";
	
	public String execute(HashMap namespaceModelMap) {
	
		Element elemWorkOrderList = (Element)namespaceModelMap.get("WorkOrderList");
		if(YRCPlatformUI.isVoid(elemWorkOrderList)){
			return PAYMENT_PAGE;
		}
		
		return DELIVERY_PAGE;
	}

}
