/*
 * Rule that reads the shipment input of the current customer-pick wizard and returns false when
 * the PaymentMethod at Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods has a non-blank
 * CreditCardNo, and true otherwise, including when no PaymentMethod is found.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.rules;

import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

public class YCDShowVerificationFormRule extends YRCWizardRule2 {

	public String execute() {
		YRCEditorInput customerPickInput;
		YCDCustomerPickWizardBehavior customerPickWizardBeahior = (YCDCustomerPickWizardBehavior) ((YCDCustomerPickWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior();
		// The current desktop page is cast to the customer-pick wizard; its input is then
		// unwrapped twice, from the editor input to the shipment element.
		customerPickInput = (YRCEditorInput) customerPickWizardBeahior.getInputObject();
		Element getShipmentList_input = (Element) customerPickInput.getInputObject();	
		
		Element paymentMethod = YRCXmlUtils.getXPathElement(getShipmentList_input, "Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod");
				
		// CreditCardNo is trimmed first, so a value of only spaces counts as blank and yields
		// true.
		if( !YRCPlatformUI.isVoid(paymentMethod) && !YRCPlatformUI.isVoid(paymentMethod.getAttribute("CreditCardNo").trim()) ) {
			return "false" ;	
		} else {
			return "true" ;	
		}
			
	}
	public void handleCompletion() {
		
	}
	
}
