/*
 * Runs the print pick ticket wizard step: the radio selection either returns "Search" at once or
 * queries shipments and raises print events for them. For any other selection, execute builds
 * GetShipmentList input from "GetShipmentList_Input" and calls the API. doAPICompletion then
 * routes by API name: GetShipmentList output is copied into "ShipmentList" and counted. PrintAll
 * then sends one RaiseEvent per shipment through a multi-API context, while Print raises a single
 * event for exactly one match and returns "Search" for several. The fields strReturn,
 * selectedRadio and namespaceModelMap carry state through these nested calls, and
 * setStatusMessage, run last, turns the final strReturn into attributes on "ShipmentList".
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is the rule file for housing all the logic for Print Pick ticket screen
 */

public class SOPOutboundPrintPickTicketRule implements IYRCWizardRule, IYRCApiCallbackhandler {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard";
	private HashMap namespaceModelMap= new HashMap();
	/**
	 * Holds "true", "false", "Search", "Success", "SuccessForOrder", "Failure" or
	 * "FailureForOrder"; the value "false" stops callGetShipmentList from calling the API.
	 */
	private String strReturn = "false";//to record the status
	/**
	 * Compared case-insensitively to "Search" in execute, but exactly to "Print" and "PrintAll"
	 * elsewhere.
	 */
	private String selectedRadio="false";

	/**
	 * call these methods when wizard executed
	 * 
	 */
	public String execute(HashMap namespaceModelMap) {
		// Reset on each run so that an earlier "false" does not block this run's API call.
		strReturn = "true";
		this.namespaceModelMap = namespaceModelMap;
		Element eleSelectedRadio = (Element)(namespaceModelMap.get("SelectedRadioButton"));
		selectedRadio = YRCXmlUtils.getAttribute(eleSelectedRadio, "radioSelection");
		if(selectedRadio.equalsIgnoreCase("Search")){
			strReturn = "Search";
		}
		else{
			callGetShipmentList();
		}
		// Also runs on the Search path, where "Search" is not a success value and so sets the
		// failure attributes.
		setStatusMessage();
		return strReturn;
	}

	private void setStatusMessage(){
		Element elemShipmentDetails = (Element)namespaceModelMap.get("ShipmentList");
		if("Success".equals(strReturn) || "SuccessForOrder".equals(strReturn)){
			elemShipmentDetails.setAttribute("Success", "Success");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_PickTicket_Successful");

		}
		else{
			elemShipmentDetails.setAttribute("Success", "Failure");
			elemShipmentDetails.setAttribute("StatusMessage", "SOP_Print_PickTicket_UnSuccessful");
		}
	}
	/**
	 * this method calles to get shipment list based on search parameters 
	 */
	public void callGetShipmentList() {
		Element eleShipmentTargetInput = (Element)namespaceModelMap.get("GetShipmentList_Input");
		// This can set strReturn to "false" when the order number is missing, which is why the
		// check below must come after it.
		Document shipmentListInputElem = createInputForGetShipmentList(eleShipmentTargetInput);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetShipmentList");
		context.setFormId(formId);
		context.setInputXml(shipmentListInputElem);
		if(!strReturn.equals("false")){
			YRCPlatformUI.callApi(context, this);	
			doAPICompletion(context);
		}

	}	
	
	/**
	 * perform the required functionality after API has been invoked
	  * @param ctx
	 */
	private void doAPICompletion(YRCApiContext ctx){
		// A negative status maps PrintAll to "Failure" and Print to "FailureForOrder"; any other
		// radio value leaves strReturn unchanged.
		if (ctx.getInvokeAPIStatus() < 0) {
				if(selectedRadio.equals("PrintAll")){
					strReturn="Failure";
				}
				if(selectedRadio.equals("Print")){
					strReturn="FailureForOrder";
				}
		}
		else{
			// A successful RaiseEvent gives "Success" for PrintAll and "SuccessForOrder" for
			// Print.
			if(ctx.getApiName().equals("RaiseEvent")){
				if(selectedRadio.equals("PrintAll")){
					strReturn="Success";
				}
				if(selectedRadio.equals("Print")){
					strReturn="SuccessForOrder";
				}
			}
			// The shipment list result feeds validateShipment, which may make a further API call
			// that re-enters this method.
			if(ctx.getApiName().equals("GetShipmentList")){
				Element outXml = ctx .getOutputXml() .getDocumentElement();
				validateShipment(outXml);
			}
		}
	}
	
	/**
	 * used to validate the shipment details
	 * @param outXml
	 */
	private void validateShipment(Element outXml){
		int noOfShipment=0;
		// The count comes from the output's TotalNumberOfRecords and is copied onto the model's
		// "ShipmentList".
		noOfShipment= YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
		Element ele = (Element)namespaceModelMap.get("ShipmentList");
		YRCXmlUtils.setAttribute(ele, "TotalNumberOfRecords", noOfShipment);
		NodeList nlShipments = ele.getElementsByTagName("Shipment");
		NodeList nlShipmentPOuts=outXml.getElementsByTagName("Shipment");
		// Shipments are copied only when the model list holds none, so a list that is already
		// filled is kept.
		if(nlShipments.getLength() == 0)
		{
			for(int i=0; i<nlShipmentPOuts.getLength(); i++)
			{
				YRCXmlUtils.importElement(ele,
						(Element)nlShipmentPOuts.item(i));
			}
		}
		checkForNumberOfShipments(noOfShipment);
	}
	
	/**
	 * based on the output checks for numbers of shipments available and take actions accordingly 
	 * @param noOfShipment
	 */
	private void checkForNumberOfShipments(int noOfShipment) {
			// For example, 3 records with Print gives "Search" so the user picks one, 1 record
			// raises the event directly, and 0 shows an error and sets "false".
			if(noOfShipment >= 1){
				if(selectedRadio.equals("PrintAll")){
					createMultiAPIInputForRaiseEvent();
				}
				else{
					if(noOfShipment == 1){
						callRaiseEventAPI();
					}else{						
						strReturn = "Search";
					}
				}
			}
			else{
				YRCPlatformUI.showError("ERROR",
						"SOP_OBE_No_Shipments_Title_MSG");
				strReturn = "false";
			}
		
			
	}
	
	/**
	 * create input for get shipment list api call 
	 * @param inele
	 * @return
	 */
	public Document createInputForGetShipmentList(Element inele){
		// The input element is filled in only when it exists in the model.
		if(inele!=null){
			Element eleShipmentLines = YRCXmlUtils.getChildElement(
					inele, "ShipmentLines");
			Element eleShipmentLine = YRCXmlUtils.getChildElement(
					eleShipmentLines, "ShipmentLine");
			// Print needs an OrderNo on the first ShipmentLine under ShipmentLines; a blank value
			// shows an error and sets "false", which later blocks the API call.
			if(selectedRadio.equals("Print") && YRCPlatformUI.isVoid(
					YRCXmlUtils.getAttribute(eleShipmentLine, "OrderNo"))){
						YRCPlatformUI.showError("ERROR",
								"SOP_OBE_Enter_Order_Title_Msg");
						strReturn = "false";
			}else{
			YRCXmlUtils.setAttribute(inele, "EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode());
			if(selectedRadio.equals("PrintAll")){
				// For PrintAll the query asks only for shipments whose pick ticket is flagged "N".
				YRCXmlUtils.setAttribute(inele, "IsPickTicketPrinted", "N");
			}
			YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
			// Status 1400 with StatusQryType "LT" asks for shipments below that status.
			YRCXmlUtils.setAttribute(inele, "Status", "1400");
			YRCXmlUtils.setAttribute(inele, "StatusQryType", "LT");
		}}
		return inele.getOwnerDocument();
		
	}
	
	/**
	 * create multi API input for raise event
	 */
	public void createMultiAPIInputForRaiseEvent(){
		Element eleShipmentList = (Element)namespaceModelMap.get("ShipmentList");
		// The arrays are sized from TotalNumberOfRecords, while the loop runs over the Shipment
		// nodes; a count of 2 with two Shipment elements fills both slots.
		int totalNumberOfRecords = YRCXmlUtils.getIntAttribute(eleShipmentList, "TotalNumberOfRecords");
		
		String[] commandNames = new String[totalNumberOfRecords];
		Document[] inputDocs = new Document[totalNumberOfRecords];
		NodeList nlShipments = eleShipmentList.getElementsByTagName("Shipment");
		//create input docs one-by-one
		for(int j=0; j<nlShipments.getLength(); j++)
		{
			Element shipmentElem = (Element)nlShipments.item(j);
			String shipmentKey = YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey");
			// Each event gets its own document, and index j pairs it with its command name.
			Document doc = YRCXmlUtils.createDocument("RaiseEvent");
			Element inele= doc.getDocumentElement();
			YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPickTicketService");
			YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
			YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
			Document docDataType= YRCXmlUtils.createFromString("<DataType>1</DataType>");
			YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
			Document docCData= YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
					"<Shipment ShipmentKey='"+shipmentKey+"' EnterpriseCode='"+SOPApplicationContext.getInstance().getEnterpriseCode()+"' ShipNode='"+SOPApplicationContext.getInstance().getStoreNo()+"'/> ]]> </XMLData>");
			YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
			inputDocs[j] = inele.getOwnerDocument();
			commandNames[j] = "RaiseEvent";
			
		}
		
		callMultiAPIRaiseEvent(commandNames,inputDocs);		
		
	}
	
	/**
	 * call multi api for raise event
	 * @param strApiNames
	 * @param docInputocs
	 */
	public void callMultiAPIRaiseEvent(String[] strApiNames, Document[] docInputocs){
		YRCApiContext ctx = new YRCApiContext();
		// The names and inputs are parallel arrays, so name j applies to document j.
		ctx.setApiNames(strApiNames);
		ctx.setFormId(formId);
		ctx.setInputXmls(docInputocs);
		YRCPlatformUI.callApi(ctx, this);
		doAPICompletion(ctx);
	}
	/**
	 * calles the print service
	 */
	public void callRaiseEventAPI() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("RaiseEvent");
		context.setFormId(formId);
		// Only reached when exactly one shipment matched, so the single input built here covers
		// the whole list.
		context.setInputXml(createInputForService());
		YRCPlatformUI.callApi(context, this);
		doAPICompletion(context);
	}
	
	/**
	 * create input for print service
	 * @return
	 */
	public Document createInputForService(){
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPickTicketService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId","SOP_PCA_PRINT");
		Element ele = (Element)namespaceModelMap.get("ShipmentList");
		// Takes the first Shipment child, whose ShipmentKey goes into the CDATA text below.
		ele= YRCXmlUtils.getChildElement(ele, "Shipment");
		Document docDataType= YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document docCData= YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				"<Shipment ShipmentKey='"+YRCXmlUtils.getAttribute(ele, "ShipmentKey")+"' EnterpriseCode='"+SOPApplicationContext.getInstance().getEnterpriseCode()+"' ShipNode='"+SOPApplicationContext.getInstance().getStoreNo()+"'/> ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		return doc;
	}
	
	

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		//EMPTY
				}

}
