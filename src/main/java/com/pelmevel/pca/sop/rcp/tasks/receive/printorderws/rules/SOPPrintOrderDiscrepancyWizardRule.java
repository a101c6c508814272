/*
 * Prints a discrepancy worksheet for the order held in the wizard model and turns the outcome into
 * a wizard transition. execute reads the GetOrderList_Output element from the model map and picks
 * a Failure value from the marker attributes on it. It then raises a print event whose payload is
 * a Receipt document built from that element. doApiCompletion swaps the value for its Success form
 * on a non-negative call status, and setStatusMessage writes the result back onto the same element
 * before execute returns it.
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

public class SOPPrintOrderDiscrepancyWizardRule implements IYRCWizardRule, IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Static, so one value is shared by every instance and carries from one execute call into the
	 * next; execute and doApiCompletion write it and setStatusMessage reads it.
	 */
	private static String transitionValue = "Failure";
	public SOPPrintOrderDiscrepancyWizardRule() {
	}
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap =  namespaceModelMap;
		Element ele = (Element)namespaceModelMap.get("GetOrderList_Output");
		
		// The checks run in this order and each match overwrites the last, so SelectShipment
		// outranks SelectOrder, SearchOrder and Clicked; an element with Clicked and SelectOrder
		// yields FailureSelectOrder.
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
		// The print call must come before setStatusMessage, since only doApiCompletion can turn
		// the Failure value into the Success form that setStatusMessage tests.
		this.callPrintShipmentDiscrepancyService();
		setStatusMessage();
		return transitionValue;
	}
	/*
	 * Sets the Status Message based on the outcome of the print call
	 */
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element) namespaceModelMap.get("GetOrderList_Output");
		// Only the four Success values count; any other value, including every Failure form,
		// writes Success=Failure and the unsuccessful message name.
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
		context.setInputXml(createInputForOrderPrintEvent());
		YRCPlatformUI.callApi(context, this);
		// handleApiCompletion is empty, so the result is handled here by passing the same context
		// straight to doApiCompletion.
		doApiCompletion(context);
	}
	public void doApiCompletion(YRCApiContext ctx) {
			
			// A non-negative status counts as success, and the name check ties the update to this
			// print call; the marker order matches execute, so FailureSelectOrder becomes
			// SuccessSelectOrder.
			if (ctx.getInvokeAPIStatus() >= 0) {
				if (ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) {
					Element ele = (Element)namespaceModelMap.get("GetOrderList_Output");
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
	 * Reads the stored model map, so execute must run first; ShipmentKey and OrderHeaderKey come
	 * straight from the order element and ReceivingNode is the store number.
	 */
	public Document createInputForShipmentService(){
		Element ele = (Element)namespaceModelMap.get("GetOrderList_Output");
		Document doc = YRCXmlUtils.createDocument("Receipt");
        Element inele = doc.getDocumentElement();
        Element eleShipment=YRCXmlUtils.createChild(inele,"Shipment");
        YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey", YRCXmlUtils.getAttribute(ele, "ShipmentKey"));
        YRCXmlUtils.setAttribute(eleShipment, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());
        YRCXmlUtils.setAttribute(eleShipment, "OrderHeaderKey", YRCXmlUtils.getAttribute(ele, "OrderHeaderKey"));
        return doc;
	}
	public Document createInputForOrderPrintEvent(){
		Document doc=YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintInDiscrepancyService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		String strDataTypeXml = "<DataType>1</DataType>";
		Document docDataType = YRCXmlUtils.createFromString(strDataTypeXml);
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCDataInput = createInputForShipmentService();
		// The Receipt document is serialized and wrapped in CDATA inside XMLData, so it travels as
		// text within the event rather than as nested elements.
		Document docCData1=YRCXmlUtils.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(docCDataInput)+ " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
		return doc;
		
	}	
	
}
