/*
 * Picks the wizard's next step after item addition. "Close" wins when CloseSelected is "Y".
 * "ItemAdditionIncomplete" is returned when the master model is missing or ItemAdditionComplete is
 * "N". Otherwise the outcome depends on open work orders in the WorkOrders model: "HasWorkOrders"
 * when at least one is open, else "DoesNotHaveWorkOrders".
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.rules;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDItemAddedAndWorkOrderRule implements IYRCWizardRule, YCDAddLineConstants{

	@Override
	public String execute(HashMap namespaceModelMap) {
		
		Element masterModel = (Element) namespaceModelMap.get("MasterModel");
		if (masterModel != null) {
			// Check if Close has been pressed
			String closeSelected = masterModel.getAttribute("CloseSelected");
			if ("Y".equals(closeSelected)) {
				return "Close";
			}
			
			// Check if item addition has been completed
			String itemAdditionComplete = masterModel.getAttribute("ItemAdditionComplete");
			// Only an explicit "N" counts as incomplete; an empty or any other value falls through
			// to the work-order check.
			if ("N".equals(itemAdditionComplete)) {
				return "ItemAdditionIncomplete";
			}
		}
		else
		{
			return "ItemAdditionIncomplete";
		}
		
		// Check if the current Order has any open Work Orders		
		Element modelWorkOrder = (Element) namespaceModelMap.get("WorkOrders");
		Element listWorkOrder = null;
		if (!(YRCPlatformUI.isVoid(modelWorkOrder))) 
		{
			// The model element wraps a nested WorkOrders child, and YCDDeliveryUtils filters the
			// open ones from it.
			listWorkOrder = YRCXmlUtils.getChildElement(modelWorkOrder, "WorkOrders");
			NodeList openworkOrders = YCDDeliveryUtils.getOpenWorkOrders(listWorkOrder);
			int noOfOpenWorkOrders = openworkOrders.getLength();
			if (noOfOpenWorkOrders != 0) {
				return "HasWorkOrders";
			} else {
				return "DoesNotHaveWorkOrders";
			}
		}
		else
		{
			// A void work-order model is treated the same as having no open work orders.
			return "DoesNotHaveWorkOrders";
		}
	}

}
