/*
 * Wizard rule that marks each ShipmentLine of the shipmentDetails_itemsPicked model with its
 * shortage and reports whether any line is short. resolveShortage resets shortageFlag, then
 * calculateShortageQty compares Quantity with PickedQty for every line. Each line gets a
 * ShortageQty, and the flag is raised when fewer were picked than ordered. execute returns the
 * flag as the string true or false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCheckForShortageRule  extends YRCWizardRule2 {

	private String shortageFlag;
	
	public String execute() {
		resolveShortage();		
		return shortageFlag;
	}
	public void handleCompletion() {
	}
	
	/** 
	 * To find if there is any short in quantity of all the lines of the shipment and set the shortageFlag
	 * accordingly.
	 *   
	 */
	public String resolveShortage() {

		// Reset on every run so a shortage found in an earlier execution cannot carry into this
		// result.
		shortageFlag = "false";
		
		// Fetch the reference and get the required elements 
		Element shipmentDetails = (Element)getRuleContext().getNamespaceModelMap().get("shipmentDetails_itemsPicked");
		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		
		// Get the child nodes of ShipmentLine
		NodeList shipmentLinesNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLinesNodeList.getLength();
		
		for(int i=0; i< noOfShipmentLines; i++){
			Element shipmentLine = (Element) shipmentLinesNodeList.item(i);
			calculateShortageQty(shipmentLine);
		}		
			
		return shortageFlag;
	}
	
	private void calculateShortageQty(Element shipmentLine) {
		double shortageQty = 0.00;
		double orderedQty = 0.00;
				
        // A missing or empty PickedQty is written back as 0, so an unpicked line counts as fully
        // short: Quantity 3 gives ShortageQty 3.
        if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentLine,"PickedQty"))){
        	YRCXmlUtils.setAttribute(shipmentLine, "PickedQty", "0");
        }   			
		double pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PickedQty");
		orderedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
		
		if(orderedQty > pickedQty) {
			shortageQty = orderedQty - pickedQty;
    		shortageFlag = "true";
    		YRCXmlUtils.setAttribute(shipmentLine, "ShortageQty", shortageQty);
		}
		else
		{
	    	// Over-picking, such as 5 picked of 3, counts as no shortage and clears any
	    	// ShortageReason.
	    	YRCXmlUtils.setAttribute(shipmentLine, "ShortageReason", "");
	    	YRCXmlUtils.setAttribute(shipmentLine, "ShortageQty", "0");
		}
	}
	
}
