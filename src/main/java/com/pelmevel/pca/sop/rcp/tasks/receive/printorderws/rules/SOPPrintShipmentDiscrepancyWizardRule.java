/*
 * Prints a discrepancy worksheet for a selected shipment and converts the result into a wizard
 * transition. execute reads the ShipmentListForOrder element from the model map, chooses a Failure
 * value from its marker attributes, and raises a print event whose payload is a Receipt built from
 * that element's Shipment child. When the call status is non-negative, doApiCompletion moves the
 * value to its Success form. setStatusMessage stamps Success and StatusMessage onto the same
 * element, and execute returns the value to pick the next wizard step.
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

public class SOPPrintShipmentDiscrepancyWizardRule implements IYRCWizardRule, IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Static, so the value is common to every instance and persists between execute calls; it is
	 * overwritten only where a marker attribute matches.
	 */
	private static String transitionValue = "Failure";
	public SOPPrintShipmentDiscrepancyWizardRule() {
	}
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap =  namespaceModelMap;
		Element ele = (Element)namespaceModelMap.get("ShipmentListForOrder");
		
		// Each later match overwrites the earlier one, so with both SearchOrder and SelectShipment
		// present the result is FailureSelectShipment.
		if(YRCXmlUtils.hasAttribute(ele, "Clicked")){
			transitionValue= "Failure";//when the wizard page opens
		}
		if(YRCXmlUtils.hasAttribute(ele, "SearchOrder")){
			transitionValue = "FailureSearchOrder";//when search button pressed
		}
		if(YRCXmlUtils.hasAttribute(ele, "SelectOrder")){
			transitionValue = "FailureSelectOrder";//when order selected
		}
		if(YRCXmlUtils.hasAttribute(ele, "SelectShipment")){
			transitionValue = "FailureSelectShipment";//when shipment selected
		}
		// Must precede setStatusMessage, because the Success form that setStatusMessage checks is
		// set only during the print call's completion handling.
		this.callPrintShipmentDiscrepancyService();
		setStatusMessage();
		return transitionValue;
	}
	/*
	 * Sets the Status Message based on the outcome of the print call
	 */
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element) namespaceModelMap.get("ShipmentListForOrder");
		// Success requires one of these four exact values; everything else writes Success=Failure
		// and the unsuccessful discrepancy message name.
		if("Success".equals(transitionValue)||"SuccessSelectShipment".equals(transitionValue)||
				"SuccessSelectOrder".equals(transitionValue)||"SuccessSearchOrder".equals(transitionValue))
		{
			elemShipmentDetails.setAttribute("Success", "Success");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_Discrepancy_Search_Status_Message");
		}
		else
		{
			elemShipmentDetails.setAttribute("Success", "Failure");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_Discrepancy_Unsuccess_Status_Message");
		}
	}	
	public void handleApiCompletion(YRCApiContext ctx) {
	}
	public void callPrintShipmentDiscrepancyService(){
		YRCApiContext context = new YRCApiContext();
		context.setApiName("PrintWorkSheetForDiscrepancy");
		context.setFormId(formId);
		context.setInputXml(createInputForShipmentPrintEvent());
		YRCPlatformUI.callApi(context, this);
		// With handleApiCompletion left empty, the result is processed by handing the same context
		// directly to doApiCompletion.
		doApiCompletion(context);
	}
	public void doApiCompletion(YRCApiContext ctx) {
			
			// Status of zero or more is treated as success; the API name must match this print
			// call, and markers are mapped to Success forms in execute's precedence.
			if (ctx.getInvokeAPIStatus() >= 0) {
				if (ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) {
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
					if(YRCXmlUtils.hasAttribute(ele, "SelectShipment")){
						transitionValue = "SuccessSelectShipment";//when shipment selected
					}
				}
			}
	}
	/**
	 * Unlike the order variant, ShipmentKey and OrderHeaderKey are read from the Shipment child of
	 * the list element, not the element itself; ReceivingNode is the store number, and execute
	 * must have stored the map first.
	 */
	public Document createInputForShipmentService(){
		Element ele = (Element)namespaceModelMap.get("ShipmentListForOrder");
		Element eleInShipment = YRCXmlUtils.getChildElement(ele, "Shipment");
		Document doc = YRCXmlUtils.createDocument("Receipt");
        Element inele = doc.getDocumentElement();
        Element eleShipment=YRCXmlUtils.createChild(inele,"Shipment");
        YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey", YRCXmlUtils.getAttribute(eleInShipment, "ShipmentKey"));
        YRCXmlUtils.setAttribute(eleShipment, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());
        YRCXmlUtils.setAttribute(eleShipment, "OrderHeaderKey", YRCXmlUtils.getAttribute(eleInShipment, "OrderHeaderKey"));
        return doc;
	}
	/**
	 * Builds the RaiseEvent request with event id, store number as ShipNode, transaction id, a
	 * DataType child holding the text 1, and the Receipt payload.
	 */
	public Document createInputForShipmentPrintEvent(){
		Document doc=YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintInDiscrepancyService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		String strDataTypeXml = "<DataType>1</DataType>";
		Document docDataType = YRCXmlUtils.createFromString(strDataTypeXml);
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCDataInput = createInputForShipmentService();
		// The Receipt document is turned into a string and embedded as CDATA in XMLData, so the
		// event carries it as opaque text.
		Document docCData1=YRCXmlUtils.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(docCDataInput)+ " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
		return doc;
		
	}	
	
}
