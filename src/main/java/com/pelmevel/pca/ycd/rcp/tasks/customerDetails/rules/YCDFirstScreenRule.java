/*
 * Picks the wizard's first page from the customer XML passed to the rule: "Business" when the
 * CustomerType attribute equals "01", and "Consumer" in every other case.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDFirstScreenRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		// Get the current Object
		Element eCustomer = ((YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule")).getXml();

		// A missing customer element or an empty CustomerType falls through to "Consumer".
		if(!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerType")))
		{
			String sCusType = eCustomer.getAttribute("CustomerType");
			if(YRCPlatformUI.equals(sCusType, "01"))
				return "Business";
		}
		
		return "Consumer";
	}
}
