/*
 * Computes the shortage on each shipment line of ShipmentDetails, as the scan shortage rule does,
 * and also rejects lines picked beyond their ordered quantity. execute returns blnShortage. It is
 * "true" when some line is short and "false" when none is. It becomes "Failure", after an error
 * message, when any line has a PickedQty above its Quantity, and this overrides "true".
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShowSelectShortageRule implements IYRCWizardRule {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard";
	private HashMap   namespaceModelMap = new HashMap();
	public static String blnShortage = "false" ;
	/**
	 * Set to 1 by calculateShortageQty on any over-picked line.
	 */
	public int isPickedQtyGtOrdered =  0;
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;	
		resolveShortage();
		return blnShortage;
	}
	
	
	public void resolveShortage() {
	
		// Both flags are reset before the walk so results from an earlier call do not carry over;
		// blnShortage is static and shared.
		blnShortage = "false";
		isPickedQtyGtOrdered =  0;
		
		Element shipmentDetails = (Element)namespaceModelMap.get(
				"ShipmentDetails");
		
		
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i = 0; i<nl1.getLength(); i++) {												   
			Element e1 = (Element)nl1.item(i);
										   
			calculateShortageQty(e1);
																																		   
		}
		// a picked quantity above the ordered quantity on any line fails the rule
		if( isPickedQtyGtOrdered != 0){
			// The message is shown once, however many lines are over-picked.
			YRCPlatformUI.showError("ERROR","SOP_OBE_Entered_Qty_Greater_Msg");
			blnShortage = "Failure";
			 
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
		if(orderedQty > pickedQty) { 
	
			shortageQty = orderedQty - pickedQty;
			blnShortage = "true";
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageQuantity", shortageQty);
		}
		else
		{

			// Example: Quantity 3 and PickedQty 5 set the over-pick flag, while Quantity 3 and
			// PickedQty 3 do not. In both cases ShortageQuantity becomes 0 and ShortageReason is
			// cleared.
			if(orderedQty != pickedQty){
				isPickedQtyGtOrdered = 1;
			}
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageReason", "");
			YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageQuantity", "0");
		}
	}
	
	
}
