package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPrintOrderDiscrepancyRule implements IYRCWizardRule,IYRCApiCallbackhandler
{
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizard";
	private HashMap namespaceModelMap = new HashMap();
	private static String transitionValue = "Failure";

	public SOPPrintOrderDiscrepancyRule() 
	{
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(java.util.HashMap)
	 */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		Element ele = (Element) namespaceModelMap.get("OrderDetails");
		if (YRCXmlUtils.getAttribute(ele, "Clicked").equals("PrintDiscrepancy")) {
			// The failure transitions are set first. doApiCompletion replaces them with a success
			// value only when the print call succeeds.
			transitionValue = "Failure";
		}
		// any other click is View Details, whose failure goes to the "FailureViewDetail" transition
		else
		{
			transitionValue = "FailureViewDetail";
		}
		// Invoking PrintWorkSheetForDiscrepancy
		callPrintShipmentDiscrepancyService();
		// Setting success and status message to Order element.
		setStatusMessage();
		return transitionValue;
	}

	/**
	 * Sets status message and success in Order element. 
	 * These info are used to display appropriate message to user.
	 */
	private void setStatusMessage() {
		Element elemShipmentDetails = (Element)namespaceModelMap.get("OrderDetails");
		// Both success transitions, Print Discrepancies and View Details, produce the same success
		// message. Every other value, including the two failure transitions, produces the failure
		// message.
		if("Success".equals(transitionValue) || "SuccessViewDetail".equals(transitionValue))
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

	/**
	 * Invokes PrintWorkSheetForDiscrepancy with the print event as input
	 */
	public void callPrintShipmentDiscrepancyService() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("PrintWorkSheetForDiscrepancy");
		context.setFormId(formId);
		context.setInputXml(createInputForOrderPrintEvent());
		YRCPlatformUI.callApi(context, this);
		// Called directly so that transitionValue is updated before setStatusMessage and the
		// return read it.
		doApiCompletion(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public void doApiCompletion(YRCApiContext ctx) {
		// A non-negative status is treated as success. Clicked chooses between the two success
		// transitions, the same way execute chose between the two failure ones.
		if (ctx.getInvokeAPIStatus() >= 0
				&& ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) {
			Element ele = (Element) namespaceModelMap.get("OrderDetails");
			if (YRCXmlUtils.getAttribute(ele, "Clicked").equals(
					"PrintDiscrepancy")) {
				transitionValue = "Success";
			}
			else
			{
				transitionValue = "SuccessViewDetail";
			}
		}
	}

	/**
	 * Prepares the Receipt document carried as XML data of the print event
	 * 
	 * @return : Document containing the input for the service.
	 */
	public Document createInputForShipmentService() {
		Element ele = (Element) namespaceModelMap.get("OrderDetails");
		Document doc = YRCXmlUtils.createDocument("Receipt");
		Element inele = doc.getDocumentElement();
		Element eleShipment = YRCXmlUtils.createChild(inele, "Shipment");
		YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey",
				YRCXmlUtils.getAttribute(ele, "ShipmentKey"));
		YRCXmlUtils
				.setAttribute(eleShipment, "ReceivingNode", 
						SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(eleShipment, "OrderHeaderKey",
				YRCXmlUtils.getAttribute(ele, "OrderHeaderKey"));
		return doc;
	}

	/**
	 * Creates the RaiseEvent input with event id "callPrintInDiscrepancyService",
	 * the store node and the shipment details as XML data
	 * 
	 */
	public Document createInputForOrderPrintEvent()
	{
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		// The RaiseEvent input carries the event id, the store as ShipNode, the transaction id, a
		// DataType child and the payload.
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintInDiscrepancyService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCDataInput = createInputForShipmentService();
		// The Receipt document is serialized and wrapped in CDATA, so XMLData holds it as text
		// rather than as child elements. The text inside the CDATA ends with a single space.
		Document docCData1 =YRCXmlUtils.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(docCDataInput) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData1.getDocumentElement());
		return doc;
	}
}
