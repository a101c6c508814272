/*
 * Enriches the shipment held in the wizard's namespace map with full details. execute reads
 * ShipmentKey from the nmspShipmentDetails_Output element and calls the rule_GetShipmentDetails
 * API with a Shipment input carrying that key. It merges the API output into the same element,
 * puts it back in the map, and returns "success" or "failure" from the API status. The status and
 * output are read from the context straight after callApi returns.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.rules;

import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPShowShipmentDetailsRule implements IYRCWizardRule,IYRCApiCallbackhandler {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Overwritten on every call to callGetShipmentDetailsApi, so execute returns "success" or
	 * "failure".
	 */
	private String returnString ="false";
	/*
	 * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(java.util.HashMap)
	 */
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		Element shipmentElem = (Element)namespaceModelMap.get("nmspShipmentDetails_Output");
		String strShipmentKey = YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey");
		Element outXml = this.callGetShipmentDetailsApi(strShipmentKey);
		// The details are imported into the existing element, so data already held there stays
		// alongside the API output.
		YRCXmlUtils.importElement(shipmentElem,outXml);
		namespaceModelMap.put("nmspShipmentDetails_Output",shipmentElem);
		return returnString;
	}
	
	private Element callGetShipmentDetailsApi(String strShipmentKey){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("rule_GetShipmentDetails");
		ctx.setFormId(this.formId);
		ctx.setInputXml(getInputXmlForShipmentDetailsApi(strShipmentKey));
		YRCPlatformUI.callApi(ctx,this);
		// A status above zero counts as success. Zero or below yields a null element and a
		// "failure" result.
		if(ctx.getInvokeAPIStatus() > 0){
			Element outXml;
			outXml =  (Element)ctx.getOutputXml().getDocumentElement();
			returnString = "success";
			return outXml;
		}
		else
		{
			returnString = "failure";
		return null;
		}
	}

	private Document getInputXmlForShipmentDetailsApi(String strSelectedShipmentKey) {
		Document doc = YRCXmlUtils.createFromString("<Shipment />");
		// Set as a DOM attribute so the key is escaped rather than spliced into the markup
		if (strSelectedShipmentKey != null) {
			// With a null key, the input is a bare Shipment element with no ShipmentKey attribute.
			doc.getDocumentElement().setAttribute("ShipmentKey", strSelectedShipmentKey);
		}
		return doc;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

	}

}
