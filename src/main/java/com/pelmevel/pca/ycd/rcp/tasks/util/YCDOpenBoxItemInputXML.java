/*
 * Combines an item's own delivery, shipping and pick-up permissions with an enterprise open-box
 * rule code, and writes the result back into each open-box line of an order document.
 * inputElementForOpenBoxItem walks OrderLines and recognises open-box lines by comparing the
 * Item's ProductClass with the enterprise's configured open-box class. For each such line it calls
 * ruleForOpenBox to fill the three public static rule flags, then reads them. The flags are shared
 * static state and still hold the last open-box line's rule values after the call returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOpenBoxItemInputXML {

	/**
	 * Each rule flag holds "Y" when the rule permits that fulfilment method and "N" when it does
	 * not.
	 */
	public static String isDeliveryAllowedInRule = "N";
	public static String isShippingAlowedInRule = "N";
	public static String isPickupAllowedInRule = "N";
	public static Document inputElementForOpenBoxItem(Document doc,String rule,String enterpriseCode) {

		String isDeliveryAllowed = null;
		String isShippingAlowed = null;
		String isPickupAllowed = null;
		Element ele = null;
		Element item = null;
		Element ItemDetails = null;
		Element primaryElement = null;
		Element elem = doc.getDocumentElement();
		
		String productClass = null;
		Element OrderLine = YRCXmlUtils.getChildElement(elem, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(OrderLine);
		/* looping through each order line to check whether any order line Item
		 * has product class as OpenBox or not
		 */
		while (itr.hasNext()) {
			ele = (Element) itr.next();
			item = YRCXmlUtils.getChildElement(ele, "Item");
			ItemDetails = YRCXmlUtils.getChildElement(ele, "ItemDetails");
			primaryElement = YRCXmlUtils.getChildElement(ItemDetails,
					"PrimaryInformation");
			// Lines whose Item ProductClass differs from the enterprise open-box class are left
			// exactly as they are.
			productClass = item.getAttribute("ProductClass");
			if(YRCPlatformUI
					.equals(productClass, YCDApplicationContext.getInstance().getOpenBoxDefaultProductClass(enterpriseCode))){
				// The rule flags are static; they are reset to "N" here and then set to "Y"
				// by ruleForOpenBox for the methods the rule allows.
				isDeliveryAllowedInRule = "N";
				isShippingAlowedInRule = "N";
				isPickupAllowedInRule = "N";
				ruleForOpenBox(rule);
				isDeliveryAllowed = primaryElement
						.getAttribute("IsDeliveryAllowed");
				isShippingAlowed = primaryElement.getAttribute("IsShippingAllowed");
				isPickupAllowed = primaryElement.getAttribute("IsPickupAllowed");
				// if either the item or the rule has "N" then "N" is set, else "Y" is set
				if (YRCPlatformUI
						.equals(isDeliveryAllowed, "N")
						|| YRCPlatformUI
								.equals(isDeliveryAllowedInRule, "N")) {
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
				} else {
					primaryElement.setAttribute("IsDeliveryAllowed", "Y");
				}
				if (YRCPlatformUI
						.equals(isShippingAlowed, "N")
						|| YRCPlatformUI
								.equals(isShippingAlowedInRule, "N")) {
					primaryElement.setAttribute("IsShippingAllowed", "N");
				} else {
					primaryElement.setAttribute("IsShippingAllowed", "Y");
				}
				if (YRCPlatformUI
						.equals(isPickupAllowed, "N")
						|| YRCPlatformUI
								.equals(isPickupAllowedInRule, "N")) {
					primaryElement.setAttribute("IsPickupAllowed", "N");
				} else {
					primaryElement
							.setAttribute("IsPickupAllowed", "Y");
				}
			}
		}
		// The document element's owner is the document passed in, so the caller gets back the same
		// document, edited in place.
		return elem.getOwnerDocument();
	}
	// based on rule value we set variables
	public static void ruleForOpenBox(String rule){
		if (YRCPlatformUI.equals(rule, "Y")) {
			isPickupAllowedInRule= "Y"; 
		} else if (YRCPlatformUI.equals(rule, "S")) {
			isShippingAlowedInRule = "Y"; 
		} else if (YRCPlatformUI.equals(rule, "D")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule = "N";

		} else if (YRCPlatformUI.equals(rule, "A")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule="Y";
		
		} else if (YRCPlatformUI.equals(rule, "B")) {
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y";
		} else if (YRCPlatformUI.equals(rule, "C")) {
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";
		} else if (YRCPlatformUI.equals(rule, "N")) {
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y";
		}

	}
}
