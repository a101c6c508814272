/*
 * Returns GoToServiceGrouping only when the OrderEntryDFSServiceGroupingModel exists and its
 * GoToServiceGrouping attribute is "Y"; otherwise it returns GroupingNotRequired. Unlike the
 * calendar rule, it ignores preselected order lines.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import org.w3c.dom.Element;

public class YCDOrderEntryDFSServiceGroupingRule extends YRCWizardRule2 
{

	@Override
	public String execute() 
	{
		Element elemGroup = (Element)getRuleContext().getNamespaceModelMap().get("OrderEntryDFSServiceGroupingModel");
		
		if(!YRCPlatformUI.isVoid(elemGroup))
		{
			// Both conditions are required, so an absent attribute and a value such as "N" behave
			// the same way.
			if(elemGroup.hasAttribute("GoToServiceGrouping") && 
					YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping")))
			{
				return "GoToServiceGrouping";
			}
		}
		
		return "GroupingNotRequired";
	}

	@Override
	public void handleCompletion() 
	{
		//nothing to handle here 
	}

}
