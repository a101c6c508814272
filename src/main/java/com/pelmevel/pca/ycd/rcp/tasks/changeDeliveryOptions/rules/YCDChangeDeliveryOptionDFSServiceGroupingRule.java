/*
 * Wizard rule that chooses the next transition from the ChangeDelOptDFSServiceGroupingModel:
 * "GoToServiceGrouping" when its GoToServiceGrouping attribute is exactly "Y", otherwise
 * "GroupingNotRequired".
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionDFSServiceGroupingRule
		extends YRCWizardRule2 {
	
	@Override
	public void handleCompletion() {
	}

	@Override
	public String execute() {
		Element elemGroup = (Element)this.getRuleContext().getNamespaceModelMap().get("ChangeDelOptDFSServiceGroupingModel");
		// A void model, an absent attribute or any other value, such as "N" or "", falls through
		// to the default.
		if(!YRCPlatformUI.isVoid(elemGroup) && elemGroup.hasAttribute("GoToServiceGrouping") && YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping")))
		{
			return "GoToServiceGrouping";
		}
		return "GroupingNotRequired";
	}

}
