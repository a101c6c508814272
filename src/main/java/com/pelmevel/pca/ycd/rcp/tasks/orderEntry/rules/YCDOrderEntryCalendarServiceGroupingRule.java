/*
 * Routes to the calendar service grouping page only when no order lines were preselected and the
 * grouping model has GoToServiceGrouping set to "Y"; every other case yields GroupingNotRequired.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryCalendarServiceGroupingRule extends YRCWizardRule2 
{

	@Override
	public String execute() {
		
		//Check if there are any preselected order lines passed in the input
		Element elemLinesForPreSelection = (Element)getRuleContext().getNamespaceModelMap().get("OrderLinesForPreSelection");		
		// Preselected lines take priority: a single OrderLine element anywhere under the
		// preselection model skips grouping, whatever the grouping model says.
		if(!YRCPlatformUI.isVoid(elemLinesForPreSelection))
		{
			NodeList listOrderLines = elemLinesForPreSelection.getElementsByTagName("OrderLine");	
			if(listOrderLines.getLength() > 0)
				return "GroupingNotRequired";
		}	
		
		Element elemGroup = (Element)getRuleContext().getNamespaceModelMap().get("OrderEntryCalendarServiceGroupingModel");

		if(!YRCPlatformUI.isVoid(elemGroup))
		{
			// The attribute must exist and equal "Y". An absent attribute or any other value, such
			// as "N", falls through to GroupingNotRequired.
			if(elemGroup.hasAttribute("GoToServiceGrouping") && 
					YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping")))
			{
				return "GoToServiceGrouping";
			}
		}
		return "GroupingNotRequired";
	}

	/**
	 * No models are set, because only the outcome matters.
	 */
	@Override
	public void handleCompletion() 
	{
	}

}
