/*
 * Wizard rule that skips service grouping whenever the OrderLinesForPreSelection model holds any
 * OrderLine. Otherwise it returns "GoToServiceGrouping" only when
 * ChangeDelOptCalendarServiceGroupingModel has GoToServiceGrouping "Y".
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsCalendarServiceGroupingRule
		extends YRCWizardRule2 {
	
	@Override
	public void handleCompletion() {
	}

	@Override
	public String execute() {
		
		//Get OrderLines for PreSelection
		Element elemLinesForPreSelection = (Element)this.getRuleContext().getNamespaceModelMap().get("OrderLinesForPreSelection");
		// getElementsByTagName searches all descendants, so a single preselected line returns
		// "GroupingNotRequired" before the grouping flag is read.
		if(elemLinesForPreSelection.getElementsByTagName("OrderLine").getLength() > 0)
				return "GroupingNotRequired";
		
		Element elemGroup = (Element)this.getRuleContext().getNamespaceModelMap().get("ChangeDelOptCalendarServiceGroupingModel");
		if(!YRCPlatformUI.isVoid(elemGroup) && elemGroup.hasAttribute("GoToServiceGrouping") && YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping")))
		{
			return "GoToServiceGrouping";
		}
		return "GroupingNotRequired";
	}

}
