/*
 * Prints a receipt worksheet for a selected shipment and returns a wizard transition that reflects
 * the outcome. execute reads the ShipmentListForOrder element from the model map, picks a Failure
 * value from its marker attributes, and raises a print event whose payload is a Shipment document
 * taken from that element's Shipment child. doApiCompletion moves the value to its Success form on
 * a non-negative status, and setStatusMessage writes Success and StatusMessage onto the element.
 * Unlike the other print rules, both value choices end in an explicit plain fallback when none of
 * SelectShipment, SearchOrder or SelectOrder is present.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPrintShipmentWorksheetWizardRule implements IYRCWizardRule, IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Static, so one value is shared by all instances and survives between calls; the fallback
	 * branches in execute and doApiCompletion reset it when no selection marker is present.
	 */
	private static String transitionValue = "Failure";
	public SOPPrintShipmentWorksheetWizardRule() {
	}
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap =  namespaceModelMap;
		Element ele = (Element)namespaceModelMap.get("ShipmentListForOrder");
		
		// Checks run in order and a later match overwrites an earlier one, so SelectShipment takes
		// precedence over SelectOrder, SearchOrder and Clicked.
		if(YRCXmlUtils.hasAttribute(ele, "Clicked")){
			transitionValue= "Failure";//when the wizard page opens
		}
		if(YRCXmlUtils.hasAttribute(ele, "SearchOrder")){
			transitionValue = "FailureSearchOrder";//when search button pressed
		}
		if(YRCXmlUtils.hasAttribute(ele, "SelectOrder")){
			transitionValue = "FailureSelectOrder";//when order selected
		}
		// Without any of the markers, the transition defaults to "Failure" until the print succeeds.
		if(YRCXmlUtils.hasAttribute(ele, "SelectShipment")){
			transitionValue = "FailureSelectShipment";//when shipment selected
		} else if(!YRCXmlUtils.hasAttribute(ele, "SearchOrder") && !YRCXmlUtils.hasAttribute(ele, "SelectOrder")){
			transitionValue ="Failure";
		}
		// The print call must run before setStatusMessage so that a successful call has already
		// changed the value to its Success form.
		this.callPrintShipmentService();
		setStatusMessage();
		return transitionValue;
	}
	/*
	 * Sets the Status Message based on the outcome of the print call
	 */
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element) namespaceModelMap.get("ShipmentListForOrder");
		// Only these four Success strings count as success; every other value writes
		// Success=Failure and the unsuccessful shipment message name.
		if("Success".equals(transitionValue)||"SuccessSelectShipment".equals(transitionValue)||
				"SuccessSelectOrder".equals(transitionValue)||"SuccessSearchOrder".equals(transitionValue))
		{
			elemShipmentDetails.setAttribute("Success", "Success");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_Shipment_Search_Status_Message");
		}
		else
		{
			elemShipmentDetails.setAttribute("Success", "Failure");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_Shipment_Unsuccess_Status_Message");
		}
	}	
	public void handleApiCompletion(YRCApiContext ctx) {
	}
	public void callPrintShipmentService(){
		YRCApiContext context = new YRCApiContext();
		context.setApiName("PrintWorkSheetForShipment");
		context.setFormId(formId);
		context.setInputXml(createInputForShipmentPrintEvent());
		YRCPlatformUI.callApi(context, this);
		// handleApiCompletion is empty, so the result is evaluated by passing this context
		// directly to doApiCompletion after callApi.
		doApiCompletion(context);
	}
	public void doApiCompletion(YRCApiContext ctx) {
			
			// A negative status keeps the Failure value. Otherwise the value is remapped for this
			// API name; for example SearchOrder alone gives SuccessSearchOrder, because the
			// else-if fallback is skipped while SearchOrder is present.
			if (ctx.getInvokeAPIStatus() >= 0) {
				if (ctx.getApiName().equals("PrintWorkSheetForShipment")) {
					Element ele = (Element)namespaceModelMap.get("ShipmentListForOrder");
					if(YRCXmlUtils.hasAttribute(ele, "Clicked")){
						transitionValue= "Success";//when the wizard page opens
					}
					if(YRCXmlUtils.hasAttribute(ele, "SearchOrder")){
						transitionValue = "SuccessSearchOrder";//when search button pressed
					}
					if(YRCXmlUtils.hasAttribute(ele, "SelectOrder")){
						transitionValue = "SuccessSelectOrder";//when order selected
					}
					// Without "SelectShipment", "SearchOrder" or "SelectOrder", the result is plain "Success".
					if(YRCXmlUtils.hasAttribute(ele, "SelectShipment")){
						transitionValue = "SuccessSelectShipment";//when shipment selected
					} else if(!YRCXmlUtils.hasAttribute(ele, "SearchOrder") && !YRCXmlUtils.hasAttribute(ele, "SelectOrder")){
						transitionValue ="Success";
					}
				}
			}
	}
	/**
	 * Builds a bare Shipment root carrying the ShipmentKey of the list element's Shipment child
	 * and the store number as Node; it needs execute to have stored the model map.
	 */
	private Document createInputForShipmentService(){
		Element ele = (Element)namespaceModelMap.get("ShipmentListForOrder");
		Element eleShipment = YRCXmlUtils.getChildElement(ele, "Shipment");
		Document doc = YRCXmlUtils.createDocument("Shipment");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "ShipmentKey", YRCXmlUtils.getAttribute(eleShipment,"ShipmentKey"));
		YRCXmlUtils.setAttribute(inele,"Node", SOPApplicationContext.getInstance().getStoreNo());
		return doc;
	}
	/**
	 * Builds the RaiseEvent request with event id, store number as ShipNode, transaction id, a
	 * DataType child with the text 1, and the serialized Shipment payload.
	 */
	public Document createInputForShipmentPrintEvent(){
		Document doc=YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintRecShipWSService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		String strDataTypeXml = "<DataType>1</DataType>";
		Document docDataType = YRCXmlUtils.createFromString(strDataTypeXml);
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCDataInput = createInputForShipmentService();
		// Serializing the Shipment document into CDATA inside XMLData keeps it as one text value
		// rather than nested elements of the event.
		Document docCData1=YRCXmlUtils.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(docCDataInput)+ " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
		return doc;
		
	}	
	
}
