/*
 * Computes the shortage on each shipment line of ShipmentDetails. It returns "true" if any line
 * was ordered in a larger quantity than was picked, and "false" otherwise. resolveShortage resets
 * the static flag and hands each ShipmentLine to calculateShortageQty. That method writes
 * ShortageQuantity and, on lines that are not short, clears ShortageReason.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShowScanShortageRule implements IYRCWizardRule {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard";
	private HashMap   namespaceModelMap = new HashMap();  
	/**
	 * Static and public, so all instances share it; execute returns it after resolveShortage has
	 * set it.
	 */
	public static String shortageFlag = "false";
		  
		  
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		resolveShortage();
		return shortageFlag;
	}
	
	
	public void resolveShortage() {
	
		shortageFlag="false";
		
		Element shipmentDetails = (Element)namespaceModelMap.get(
				"ShipmentDetails");
		
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i = 0; i<nl1.getLength(); i++) {												   
			Element e1 = (Element)nl1.item(i);
										   
			calculateShortageQty(e1);																															   
		}
	}
	
	private void calculateShortageQty(Element eleShipmentLine) {
		double shortageQty = 0;
		double orderedQty = 0;
		double pickedQty = 0;
		
		// A blank PickedQty is written back as "0", so the line counts as nothing picked.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleShipmentLine, "PickedQty"))) {
			YRCXmlUtils.setAttribute(eleShipmentLine, "PickedQty", "0");
		}
		pickedQty = YRCXmlUtils.getDoubleAttribute(eleShipmentLine, "PickedQty");
		orderedQty = YRCXmlUtils.getDoubleAttribute(eleShipmentLine, "Quantity");
		// Example: Quantity 5 and PickedQty 3 give a ShortageQuantity of 2.0 and a flag of "true".
		// Quantity 3 and PickedQty 5 fall to the else branch, where the shortage is set to 0.
		if(orderedQty > pickedQty) { 
			shortageQty = orderedQty - pickedQty;   
			shortageFlag = "true";
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageQuantity", shortageQty);
		}
		else
		{
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageReason", "");
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageQuantity", "0");
		}
	}
}
