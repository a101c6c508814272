/*
 * Copies the IsDeliveryAllowed, IsShippingAllowed and IsPickupAllowed values for one order line
 * from the matching line in ueOutput. OpenBoxOutput reads the line's ItemID and ProductClass,
 * scans ueOutput's OrderLines for the first line where both are equal, and overwrites the line's
 * PrimaryInformation attributes in place.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDOpenBoxOutputForPreiviousPage {

	public static String isDeliveryAllowedInConfig="N";
	public static String isShippingAlowedInConfig="N";
	public static String isPickupAllowedInConfig="N";
	public static Element OpenBoxOutput(Element elemOrder, Element ueOutput,String ruleForOpenBoxItem,String enterpriseCode) {
		String isDeliveryAllowedInUE = null;
		String isShippingAlowedInUE = null;
		String isPickupAllowedInUE = null;
		String ueItemId = null;
		String ueProductClass = null;
		// getting the item details from order doc
		Element orderItemDetails = YRCXmlUtils.getChildElement(elemOrder,
				"ItemDetails");
		Element orderPrimaryInfo = YRCXmlUtils.getChildElement(orderItemDetails,
				"PrimaryInformation");
		Element orderItem = YRCXmlUtils.getChildElement(elemOrder,
				"Item");
		String orderItemId = orderItemDetails.getAttribute("ItemID");
		String orderProductClass = orderItem.getAttribute("ProductClass");

		// getting the items from the output of the UE
		Element ueOrderLine = YRCXmlUtils.getChildElement(ueOutput, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(ueOrderLine);
		while (itr.hasNext()) {
			Element ele = (Element) itr.next();
			Element elemItem = YRCXmlUtils.getChildElement(ele, "Item");
			Element itemDetails = YRCXmlUtils.getChildElement(ele,
					"ItemDetails");
			Element primaryElement = YRCXmlUtils.getChildElement(itemDetails,
					"PrimaryInformation");
			ueItemId = itemDetails.getAttribute("ItemID");
			ueProductClass = elemItem.getAttribute("ProductClass");

			// Both ItemID and ProductClass must match, so two lines for the same item ID are told
			// apart by class. The first match wins, and with no match elemOrder comes back
			// unchanged.
			if (YRCPlatformUI.equals(ueItemId, orderItemId)
					&& YRCPlatformUI.equals(ueProductClass,
							orderProductClass)) {
				isDeliveryAllowedInUE = primaryElement
						.getAttribute("IsDeliveryAllowed");
				isShippingAlowedInUE = primaryElement
						.getAttribute("IsShippingAllowed");
				isPickupAllowedInUE = primaryElement
						.getAttribute("IsPickupAllowed");
				
				// Values are copied as read; under DOM rules an attribute missing on the ueOutput
				// line arrives as an empty string and overwrites the order's value.
				orderPrimaryInfo.setAttribute("IsDeliveryAllowed", isDeliveryAllowedInUE);
				orderPrimaryInfo.setAttribute("IsShippingAllowed", isShippingAlowedInUE);
				orderPrimaryInfo.setAttribute("IsPickupAllowed", isPickupAllowedInUE);
				
				break;
			}

		}
		return elemOrder;
		
	}
}
