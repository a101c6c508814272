/*
 * Applies the shortage resolution chosen by radio button to the shipment lines that are still
 * short. execute reads radioSelection from the SelectedRadioButton element. doConfirmAction then
 * dispatches to one of three methods. Each walks ShipmentLines in ShipmentDetails and sets
 * ShortageReason on lines with a non-zero ShortageQuantity; the cancel path also copies a reason
 * code. Every line must carry a numeric ShortageQuantity, as the shortage rules in this package
 * write it, because new Double throws on a missing or non-numeric value.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShortageResolutionToDetailRule implements IYRCWizardRule, IYRCApiCallbackhandler {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard";
	private HashMap   namespaceModelMap = new HashMap();
	private String strReturn = "Failure";
	private String strSelectedRadio = "";
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
	    Element eleSelectedRadio = (Element)namespaceModelMap.get("SelectedRadioButton");
	    // doConfirmAction compares this value with equals, so it must not be null.
	    strSelectedRadio =  YRCXmlUtils.getAttribute(eleSelectedRadio,"radioSelection");
		doConfirmAction();
		// The result is "Success" whenever doConfirmAction returns, including when the selection
		// matches none of the three values and no line is touched.
		strReturn = "Success";
		return strReturn;
	}

	
	public void doConfirmAction() {
		
		// Any value other than InventoryShortage, PickLater or Cancel leaves the model unchanged.
		if (strSelectedRadio.equals("InventoryShortage")) {
		    changeShipmentDetailsInventoryShortage();
	    }
	    else if (strSelectedRadio.equals("PickLater")){
	    	changeShipmentDetailsforPickLater();
	    }
	    else if (strSelectedRadio.equals("Cancel")){
	    	changeShipmentDetailsforCancel();
	    }
	}

	private void changeShipmentDetailsInventoryShortage() {
		
		Element shipmentDetails = (Element)namespaceModelMap.get("ShipmentDetails");
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		// getElementsByTagName searches all descendants, so ShipmentLine elements nested deeper
		// under ShipmentLines are visited too.
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i = 0; i<nl1.getLength(); i++) {												   
			Element e1 = (Element)nl1.item(i);
			String shortageQty = YRCXmlUtils.getAttribute(e1, "ShortageQuantity");
			Double dblShortageQty = new Double(shortageQty);
			// Example: a ShortageQuantity of "2.0" gets ShortageReason AllInventoryShortage, while
			// "0" keeps whatever reason the line already had.
			if(dblShortageQty.doubleValue() != 0) 																		   
			{			YRCXmlUtils.setAttribute(e1, "ShortageReason", "AllInventoryShortage");						  																				   
			}																										   
		}
	}
	
	private void changeShipmentDetailsforPickLater() {

			Element shipmentDetails = (Element)namespaceModelMap.get("ShipmentDetails");
			Element eleChildShipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
			NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
			for(int i = 0; i<nl1.getLength(); i++) {												   
				Element e1 = (Element)nl1.item(i);
				String shortageQty = YRCXmlUtils.getAttribute(e1, "ShortageQuantity");
				Double dblShortageQty = new Double(shortageQty);
				// Same walk as the inventory shortage case; only the reason written differs.
				if(dblShortageQty.doubleValue() != 0) 																		   
				{			YRCXmlUtils.setAttribute(e1, "ShortageReason", "PickLater");																				   				   
				}																										   
				
			}
		}
	
	private void changeShipmentDetailsforCancel() {

		Element shipmentDetails = (Element)namespaceModelMap.get("ShipmentDetails");
		// The ShipmentLine entry of the map supplies one CancelReasonCode, which is used for every
		// short line.
		Element eleTarget = (Element)namespaceModelMap.get("ShipmentLine");
		
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i = 0; i<nl1.getLength(); i++) {												   
			Element e1 = (Element)nl1.item(i);
			String shortageQty = YRCXmlUtils.getAttribute(e1, "ShortageQuantity");
			Double dblShortageQty = new Double(shortageQty);
			// Each short line gets ShortageReason Cancel, plus the shared cancel reason code as
			// its ReasonCode.
			if(dblShortageQty.doubleValue() != 0) 																		   
			{			YRCXmlUtils.setAttribute(e1, "ShortageReason", "Cancel");
		//find the cancel reason value alone and set it as reason
			YRCXmlUtils.setAttribute(e1, "ReasonCode", YRCXmlUtils.getAttribute(eleTarget,"CancelReasonCode"));				   				   
			}																										   
		}
	}
	
	
 
	/**
	 * Empty; this rule issues no API calls.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
	  
	}
}
