package com.pelmevel.pca.ycd.rcp.tasks.customerPick.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Marks each line as tag controlled and returns "true" only when every line is.
 */
public class YCDCheckForTagControlledItemsRule  extends YRCWizardRule2 {

	/**
	 * Static, so the map is shared by all instances and replaced on each execute.
	 */
	private static HashMap namespaceModelMap = null;

	public String execute() {

		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		Element getShipmentDetails_output = (Element)namespaceModelMap.get("getShipmentDetails_output");
		return checkForTagControlledItems(getShipmentDetails_output);
	}

	public void handleCompletion() {

	}

	/**
	 * To set attribute "IsTagControlledItem" of all the lines in shipmentDetails 
	 * to Y or N depending on whether LotNumber or RevisionNo or BatchNo is provided
	 * or not for each Lot/Tag Controlled item respectively. 
	 * 
	 * Return true if all lines in this shipment are Lot/Tag controlled items, else return false.
	 *
	 */
	private String checkForTagControlledItems(Element shipmentDetails){

		int totalShipmentLines = 0;
		int cntTagControlledItems = 0;
		String hasAllTagControlledItems = "false";

		Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		Iterator shipmentLineIterator = YRCXmlUtils.getChildren(shipmentLines);

		while (shipmentLineIterator.hasNext()){

			// Count every child of ShipmentLines, whatever its tag, against the tagged count.
			totalShipmentLines++;

			Element shipmentLine = (Element) shipmentLineIterator.next();
			Element shipmentLineInvAttRequest = YRCXmlUtils.getChildElement(shipmentLine, "ShipmentLineInvAttRequest");
			
			// A line counts as tagged when it has an inventory-attribute request with at least one
			// of BatchNo, LotNumber or RevisionNo set.
			if(!YRCPlatformUI.isVoid(shipmentLineInvAttRequest) && 
				(
				!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentLineInvAttRequest, "BatchNo"))	 ||
				!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentLineInvAttRequest, "LotNumber")) ||
				!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentLineInvAttRequest, "RevisionNo"))
				)
			  ) {
			    	YRCXmlUtils.setAttribute(shipmentLine, "IsTagControlledItem", "Y");
			    	cntTagControlledItems++;
				}
			else {
				YRCXmlUtils.setAttribute(shipmentLine, "IsTagControlledItem", "N");
			}	
		}

		// With no lines both counts are 0, so the result is "true".
		if(cntTagControlledItems == totalShipmentLines){
			hasAllTagControlledItems = "true";
		}
		else{
			hasAllTagControlledItems = "false";
		}

		// Publishes the annotated shipment under a new key for the following pages.
		namespaceModelMap.put("ShipmentDetails", shipmentDetails);

		return hasAllTagControlledItems;	

	}
}
