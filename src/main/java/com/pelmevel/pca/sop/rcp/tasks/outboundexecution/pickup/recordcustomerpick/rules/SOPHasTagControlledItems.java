/*
 * Marks each shipment line in the ShipmentDetails model with IsTagControlledItem Y or N. It
 * returns "true" only when every line is marked Y, and "false" otherwise. execute resets the
 * static result and stores the map statically. setModelForTagControlledItems then walks the lines,
 * writes the flags and the result, and puts the element back under the same key.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class SOPHasTagControlledItems implements IYRCWizardRule  {
	/**
	 * Shared by all instances; execute resets it on each call so that an earlier "true" cannot
	 * leak into a new result.
	 */
	private static String containsAllTagControlledItems="false";
	private static HashMap namespaceModelMap = null;  
	public String execute(HashMap namespaceModelMap) {
		containsAllTagControlledItems = "false";
		SOPHasTagControlledItems.namespaceModelMap = namespaceModelMap;
		Element tblModelElement = (Element) namespaceModelMap.get("ShipmentDetails");
   		setModelForTagControlledItems(tblModelElement);
   		return containsAllTagControlledItems;
	}
	
private void setModelForTagControlledItems(Element tblModelElement){
	
	int iCountTagControlledItems = 0;
	int totalShipmentLines = 0;
	
	Element elemShipmentLines = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
	Iterator itr = YRCXmlUtils.getChildren(elemShipmentLines);
	while(itr.hasNext()){
		totalShipmentLines++;
		Element elemShipmentLine =  (Element)itr.next();
		Element eleTagAttrRequest = YRCXmlUtils.getChildElement(elemShipmentLine,"ShipmentLineInvAttRequest");
		// A line without a ShipmentLineInvAttRequest child gets N. A line gets Y only when that
		// child has at least one of BatchNo, LotNumber or RevisionNo.
		if(YRCPlatformUI.isVoid(eleTagAttrRequest)) {
			YRCXmlUtils.setAttribute(elemShipmentLine, "IsTagControlledItem","N");
			continue;
		}
		//else check for BatchNo, LotNumber and RevisionNo
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleTagAttrRequest,"BatchNo")) &&
				YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleTagAttrRequest,"LotNumber")) &&
				YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleTagAttrRequest,"RevisionNo"))){
			
			YRCXmlUtils.setAttribute(elemShipmentLine, "IsTagControlledItem","N");
			continue;
		}
		// else we found a Tag controlled item
		YRCXmlUtils.setAttribute(elemShipmentLine, "IsTagControlledItem","Y");
		iCountTagControlledItems++;
		}
	// Example: with 3 lines and 3 flagged, the result is "true"; with 3 lines and 2 flagged, it is
	// "false". With no lines both counts stay 0, so the result is "true".
	if(iCountTagControlledItems == totalShipmentLines){
		containsAllTagControlledItems="true";
	}
	else{
		containsAllTagControlledItems="false";
	}
	// Puts the same element, now carrying the flags, back under ShipmentDetails.
	namespaceModelMap.put("ShipmentDetails", tblModelElement);
	}
}
