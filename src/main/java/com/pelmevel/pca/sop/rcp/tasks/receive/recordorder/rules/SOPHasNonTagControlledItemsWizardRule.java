/*
 * Prunes tag-controlled lines from the order or shipment model and returns the name of the next
 * wizard step. Before pruning, execute stores copies of both models under OrderDetails and
 * ShipmentDetails, so those copies keep every line while the original models are edited in place.
 * When the order has an OrderHeaderKey, its lines whose inventory parameters carry TagControlFlag
 * Y are removed; otherwise, when a ShipmentKey exists, the same is done to the shipment lines. The
 * result is "false" when no lines remain, otherwise NoShipments or ShipmentExists; with neither
 * key it falls back to static values held in SOPRecordOrderReceiptBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.rules;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceiptBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPHasNonTagControlledItemsWizardRule implements IYRCWizardRule{
	
	/**
	 * Holds the flag of the last line checked; it is instance state, so it survives between calls,
	 * but it is overwritten before each comparison.
	 */
	String strTagControlledItem = "";
          public String execute(HashMap namespaceModelMap) {
			
			// Read before any branch runs, so the last fallback returns whatever the behavior
			// stored beforehand.
			String str = SOPRecordOrderReceiptBehavior.ruleReturnString;
			Element eleOrder = (Element) namespaceModelMap.get("OrderDetailsForOrderWithoutShipment");
			Element eleShipment = (Element) namespaceModelMap.get("ShipmentDetailsForOrder");
			
			// Keep copies that still contain the tag controlled lines
			Element eleOrderWithTagElements = YRCXmlUtils.getCopy(eleOrder);
			Element eleShipmentWithTagElements = YRCXmlUtils.getCopy(eleShipment);
			
			namespaceModelMap.put("OrderDetails", eleOrderWithTagElements); 
			namespaceModelMap.put("ShipmentDetails", eleShipmentWithTagElements);
			
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleOrder, "OrderHeaderKey"))){
			
				Element eleOrderLines = YRCXmlUtils.getChildElement(eleOrder, "OrderLines");
				NodeList nlOrderLines = eleOrder.getElementsByTagName("OrderLine");
				int length = nlOrderLines.getLength();
				for(int i=0; i<length; i++ ){
					Element eleOrderLine = (Element)nlOrderLines.item(i);
					Element itemElem = YRCXmlUtils.getXPathElement(eleOrderLine, "OrderLine/ItemUOMList/ItemUOM/Item/InventoryParameters");
					if(!YRCPlatformUI.isVoid(itemElem)){
						strTagControlledItem = itemElem.getAttribute("TagControlFlag");
						if("Y".equals(strTagControlledItem)){
							// The node list is live, so the next line moves into index i
							eleOrderLines.removeChild(eleOrderLine);
							length--;
							i--;
						}
					}
				}
				// The list is live and reflects the removals, so a zero length means every line
				// was tag controlled; for example, three lines with two flagged Y leave one and
				// return NoShipments.
				if(0==nlOrderLines.getLength()){
				  return "false";
				}
				else{			 
					return "NoShipments";
				}
			}	
			else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleShipment, "ShipmentKey"))){
				
				Element eleShipmeneLines = YRCXmlUtils.getChildElement(eleShipment, "ShipmentLines");
				NodeList nlShipLines = eleShipmeneLines.getElementsByTagName("ShipmentLine");
				int length = nlShipLines.getLength();
				// The loop condition rereads the live list length on each pass, so after a removal
				// the i-- retries the same index, which now holds the next line.
				for(int i = 0; i < nlShipLines.getLength(); i++){
					Element eleShipmentLine =  (Element) nlShipLines.item(i);					
					Element itemElem = YRCXmlUtils.getXPathElement(eleShipmentLine, "ShipmentLine/ItemUOMList/ItemUOM/Item/InventoryParameters");
					if(!YRCPlatformUI.isVoid(itemElem)){
						strTagControlledItem =  itemElem.getAttribute("TagControlFlag");
						if("Y".equals(strTagControlledItem)){
							eleShipmeneLines.removeChild(eleShipmentLine);	
							length--;
							i--;
						}
					}
				}
				
				if(0==nlShipLines.getLength()){
					return "false";
				}
				else{			 
					return "ShipmentExists";
				}
			}
			else if(SOPRecordOrderReceiptBehavior.ifShipmentExists.equals("ShipmentExists")){
				return "ShipmentExists";
			}
			else{
				return str;
			}
 }
}
