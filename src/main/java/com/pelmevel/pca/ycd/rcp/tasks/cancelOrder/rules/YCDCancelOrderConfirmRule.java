/*
 * Decides the wizard rule from the ChangeOrderElement model and returns the string true or false.
 * An Action of CANCEL yields true; otherwise the result is true only if some order line has a
 * nonzero OpenQty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDCancelOrderConfirmRule implements IYRCWizardRule {
	public String execute(HashMap namespaceModelMap) {
		Element orderElement = (Element)namespaceModelMap.get("ChangeOrderElement");
		String sAction = orderElement.getAttribute("Action");
		if (sAction.equals("CANCEL")) {
			return "true";
		}
		else
		{
            Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
            Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
            while (orderLineIterator.hasNext())
            {
               	Element orderLineElement = (Element) orderLineIterator.next();
               	double openQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OpenQty");
               	// Exact comparison against 0: lines with OpenQty 0 and 2 return true at the second
               	// line, while all-zero or empty OrderLines fall through to false.
               	if(openQty != 0)
               	{
               		return "true";
               	}
            }
            return "false";
		}
	}
}
