/*
 * Wizard rule that turns the OrderStatus model into a transition: "OrderLines" when ViewOrderLines
 * is "Y", else "true" when ViewShipments is "Y", else "false", which is also the result when the
 * model is void.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionViewShipmentsRule implements IYRCWizardRule
{

	public String execute(HashMap namespaceModelMap) 
	{
		Element elemOrderStatus = (Element) namespaceModelMap.get("OrderStatus");
		if( YRCPlatformUI.isVoid(elemOrderStatus))
		{
			return "false";
		}
		else
		{
			String viewShipments = elemOrderStatus.getAttribute("ViewShipments");
			String viewOrderLines = elemOrderStatus.getAttribute("ViewOrderLines");
			// Order lines are checked first, so with both flags "Y" the result is "OrderLines"; a
			// missing attribute reads as "" and never matches.
			if(viewOrderLines.equals("Y"))
			{
				return "OrderLines";
			}
			if(viewShipments.equals("Y"))
			{
				return "true";
			}			
		}
		return "false";
	}
}
