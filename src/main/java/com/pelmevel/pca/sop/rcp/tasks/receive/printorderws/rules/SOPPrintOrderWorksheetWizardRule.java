/*
 * Prints a receipt worksheet for the order held in the wizard model and reports the outcome as a
 * wizard transition. execute takes the GetOrderList_Output element from the model map, sets a
 * Failure value chosen by that element's marker attributes, and raises a print event carrying an
 * Order document copied from the element. doApiCompletion replaces the value with the matching
 * Success form when the call status is non-negative, and setStatusMessage then records Success and
 * StatusMessage on the element. The returned string selects the next wizard step.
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

public class SOPPrintOrderWorksheetWizardRule implements IYRCWizardRule, IYRCApiCallbackhandler {

	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Static, so the value is shared across all instances and keeps whatever the previous execute
	 * left when no marker attribute matches.
	 */
	private static String transitionValue = "Failure";
	public SOPPrintOrderWorksheetWizardRule() {
	}
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap =  namespaceModelMap;
		Element ele = (Element)namespaceModelMap.get("GetOrderList_Output");
		
		// Later checks override earlier ones, giving SelectShipment the highest precedence; with
		// SearchOrder alone the value is FailureSearchOrder.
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
		// Order matters: the print call may upgrade the value to a Success form, and
		// setStatusMessage must see that final value.
		this.callPrintShipmentService();
		setStatusMessage();
		return transitionValue;
	}
	/*
	 * Sets the Status Message based on the outcome of the print call
	 */
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element) namespaceModelMap.get("GetOrderList_Output");
		// Any value outside these four Success strings, such as FailureSelectShipment, is reported
		// as Success=Failure with the unsuccessful message name.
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
		context.setApiName("PrintWorkSheetForOrder");
		context.setFormId(formId);
		context.setInputXml(createInputForOrderPrintEvent());
		YRCPlatformUI.callApi(context, this);
		// handleApiCompletion does nothing, so the outcome is evaluated by calling doApiCompletion
		// directly with this context after callApi.
		doApiCompletion(context);
	}
	public void doApiCompletion(YRCApiContext ctx) {
			
			// Negative status leaves the Failure value in place; a non-negative status with this
			// API name maps each marker to its Success form in the same precedence as execute.
			if (ctx.getInvokeAPIStatus() >= 0) {
				if (ctx.getApiName().equals("PrintWorkSheetForOrder")) {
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
	 * Copies OrderHeaderKey, DocumentType, EnterpriseCode and OrderNo from the order element and
	 * adds the store number as Node; depends on execute having stored the model map.
	 */
	private Document createInputForOrderService(){
		
		Element ele = (Element)namespaceModelMap.get("GetOrderList_Output");
		Document doc = YRCXmlUtils.createDocument("Order");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "OrderHeaderKey", YRCXmlUtils.getAttribute(ele,"OrderHeaderKey"));
		YRCXmlUtils.setAttribute(inele, "DocumentType", YRCXmlUtils.getAttribute(ele,"DocumentType"));
		YRCXmlUtils.setAttribute(inele, "EnterpriseCode", YRCXmlUtils.getAttribute(ele,"EnterpriseCode"));
		YRCXmlUtils.setAttribute(inele, "OrderNo", YRCXmlUtils.getAttribute(ele,"OrderNo"));
		YRCXmlUtils.setAttribute(inele, "Node",  SOPApplicationContext.getInstance().getStoreNo());

		
		return doc;
	}
	/**
	 * Wraps the Order document in a RaiseEvent root with an event id, the store number as ShipNode
	 * and a transaction id, plus DataType and XMLData children.
	 */
	public Document createInputForOrderPrintEvent(){
		Document doc=YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintRecOrderWSService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		String strDataTypeXml = "<DataType>1</DataType>";
		Document docDataType = YRCXmlUtils.createFromString(strDataTypeXml);
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCDataInput = createInputForOrderService();
		// Serializing the Order document into CDATA keeps it as a single text payload inside
		// XMLData instead of parsed child elements.
		Document docCData1=YRCXmlUtils.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(docCDataInput)+ " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
		return doc;
		
	}	
}
