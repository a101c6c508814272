/*
 * Picks the next wizard step from the getCustomerAddressInput element: its Action attribute, or
 * "Done" when the element is named Dummy or has no Action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDManageContactAddressRule implements IYRCWizardRule {

	public static String RULE_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.rules.YCDManageContactAddressRule";
	
	/**
	 * The map must hold an Element under getCustomerAddressInput; if it is absent, the getNodeName
	 * call throws NullPointerException.
	 */
	public String execute(HashMap namespaceModelMap) {
		Element eInput = (Element) namespaceModelMap.get("getCustomerAddressInput");
		if (YRCPlatformUI.equals(eInput.getNodeName(), "Dummy")
				|| YRCPlatformUI.isVoid(eInput.getAttribute("Action")))
			return "Done";
		return eInput.getAttribute("Action");
	}

}
