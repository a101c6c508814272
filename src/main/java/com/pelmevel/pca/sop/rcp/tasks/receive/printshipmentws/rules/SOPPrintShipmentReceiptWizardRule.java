/*
 * Wizard rule that asks the server to print a worksheet for the shipment held in the
 * "ShipmentList" model. execute stores the model map and picks a failure transition from the flags
 * on that element. It then calls the print API and lets doApiCompletion switch the transition to
 * its success form when the call status is not negative. Last, it writes Success and StatusMessage
 * attributes back onto the element. The request is a RaiseEvent document that carries the shipment
 * key and store node as an escaped XML string.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPrintShipmentReceiptWizardRule implements IYRCWizardRule, IYRCApiCallbackhandler {

	
	private String formId="com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizard";
	
	private HashMap namespaceModelMap=new HashMap();

	/**
	 * Static, so all instances share it; it is rewritten on every execute, and its value decides
	 * what setStatusMessage writes.
	 */
	private static String transitionValue = "Failure";
	
	public String execute(HashMap namespaceModelMap)
	{
		this.namespaceModelMap=namespaceModelMap;
		// The element must be in the map. The chosen name keeps its suffix through success: a
		// Search flag without Clicked gives FailureSearch, or SuccessSearch once the API call
		// succeeds.
		Element ele  =(Element) namespaceModelMap.get("ShipmentList");
		if(YRCXmlUtils.hasAttribute(ele, "Clicked"))
		transitionValue = "Failure";
		else if(YRCXmlUtils.hasAttribute(ele, "Search"))
			transitionValue = "FailureSearch";
		else
			transitionValue = "FailureSelected";
		
		// Order matters: the print call must run first, so doApiCompletion can move the transition
		// to a Success value before setStatusMessage reads it.
		callPrintService();
		setStatusMessage();
		return transitionValue;
	}
	
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element) namespaceModelMap.get("ShipmentList");
		
		// Any value outside the three Success names, including every Failure one, takes the else
		// branch.
		if("Success".equals(transitionValue) || "SuccessSelected".equals(transitionValue) || "SuccessSearch".equals(transitionValue))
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
	
	
	
	   /**
     * calls the Print Service on shipment Id 
     */
public void callPrintService(){
		
		YRCApiContext context = new YRCApiContext();
	    context.setApiName("PrintWorkSheetForShipment");
	    context.setFormId(formId);
	    context.setInputXml(createInputForShipmentPrintEvent());
	    // doApiCompletion is called directly with the same context right after the call;
	    // handleApiCompletion is empty, so the result is read here.
	    YRCPlatformUI.callApi(context,this);
	    doApiCompletion(context);		
		
	}
	

public Document createInputForShipmentPrintEvent()

{
	
	Document doc = YRCXmlUtils.createDocument("RaiseEvent");
	Element inele = doc.getDocumentElement();
	YRCXmlUtils.setAttribute(inele, "EventId", "callPrintRecShipWSService");
	
	YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		
	YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
	
	// DataType and XMLData are copied into the RaiseEvent element as children, beside its EventId,
	// ShipNode and TransactionId attributes.
	Document docDataType =YRCXmlUtils.createFromString("<DataType>1</DataType>");
	
	YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
	
	Document docCDataInput =createInputForShipmentService();
	
	// The shipment document is serialized and wrapped in a CDATA section, so it travels as text
	// inside XMLData rather than as nested elements.
	Document docCData1 =YRCXmlUtils.createFromString("<XMLData><![CDATA["+YRCXmlUtils.getString(docCDataInput)+" ]]> </XMLData>");

	YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
	
	return doc;
	
}

/**
 * Creates input for services
 */
public Document createInputForShipmentService() {

	Element ele = (Element) namespaceModelMap.get("ShipmentList");

	// Takes the first Shipment child of the list element; only its ShipmentKey is copied, along
	// with the current store number as Node.
	Element eleShipment = YRCXmlUtils.getChildElement(ele,
			"Shipment");

	Document doc = YRCXmlUtils.createDocument("Shipment");
	Element inele = doc.getDocumentElement();
	YRCXmlUtils.setAttribute(inele, "ShipmentKey", YRCXmlUtils
			.getAttribute(eleShipment, "ShipmentKey"));

	YRCXmlUtils.setAttribute(inele, "Node", SOPApplicationContext.getInstance().getStoreNo());

	return doc;
}

public void doApiCompletion(YRCApiContext ctx)
{
	// A negative status leaves in place the Failure value chosen in execute.
	if(ctx.getInvokeAPIStatus()>=0)
	{
		if(ctx.getApiName().equals("PrintWorkSheetForShipment"))
		{
			Element ele = (Element) namespaceModelMap.get("ShipmentList");
			if(YRCXmlUtils.hasAttribute(ele, "Clicked"))
				transitionValue = "Success";
			else if(YRCXmlUtils.hasAttribute(ele, "Search"))
				transitionValue = "SuccessSearch";
			else
				transitionValue = "SuccessSelected";
		}
	}
}

public void handleApiCompletion(YRCApiContext ctx)
{
	
}

}
