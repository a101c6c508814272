/*
 * Builds one MultiApi request that raises a print event for each shipment listed under
 * "SelectedShipmentsForPrint" in the wizard model, sends it, and records the outcome on the
 * "SelectedShipment" element. execute stores the model map and then calls callPrintService. That
 * method builds its input through createInputForService, which adds one getChild element per
 * shipment key, and reads the API status as soon as callApi returns. setStatusMessage must run
 * after the call because it reads strReturn, and execute hands that same string back to the
 * wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class includes the logic to be executed on after search for print pick ticket
 *
 */
public class SOPOutboundPrintPickTicketAfterSearchRule implements IYRCWizardRule,IYRCApiCallbackhandler{
	
	/**
	 * Set as the form id on every API context this rule creates.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard";
	/**
	 * Replaced by the map passed to execute; the empty default is only in place until then.
	 */
	private HashMap namespaceModelMap= new HashMap();
	/**
	 * Starts as "Failure", and only doAPICompletion changes it, to "Success"; any other outcome
	 * keeps the failure value.
	 */
	private String strReturn = "Failure";//to record the status
	/**
	 * Calls the service of print pick ticket
	 */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		callPrintService();
		// Must come after the call, since it turns the strReturn set by doAPICompletion into
		// attributes.
		setStatusMessage();
		return strReturn;
	}

	//call this method to show the status message on the order page
	private void setStatusMessage(){
		Element elemShipmentDetails = (Element)namespaceModelMap.get("SelectedShipment");
		// Either success value gives "Success" plus the successful message key; anything else,
		// including the initial "Failure", gives the failure pair.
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
	 * Calls the print service
	 */
	public void callPrintService() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("MultiApi");
		context.setFormId(formId);
		context.setInputXml(createInputForService());
		// The handleApiCompletion callback is empty, so the result is read from this same context
		// on the next line.
		YRCPlatformUI.callApi(context, this);
		doAPICompletion(context);
	}
	
	/**
	 * input for MultiApi call 
	 * Multiapi will contain input for RaiseEvent
	 * @return
	 */
	
	private Document createInputForService(){
		// Root of the batch request; each selected shipment adds one API child below it.
		Element eleMultiApi = YRCXmlUtils.createDocument("MultiApi").getDocumentElement();
		Element eleSelectedShipmentsForPrint = (Element)namespaceModelMap.get("SelectedShipmentsForPrint");
		// One API element per child of "SelectedShipmentsForPrint"; with no children the MultiApi
		// goes out with no API entries.
		for(Iterator itr = YRCXmlUtils.getChildren(eleSelectedShipmentsForPrint); itr.hasNext();){
			Element eleRaiseEvent = null;
			// Only the ShipmentKey attribute of each child is used.
			String ShipmentKey = ((Element)itr.next()).getAttribute("ShipmentKey");
			eleRaiseEvent = getChild(ShipmentKey);
			YRCXmlUtils.importElement(eleMultiApi, eleRaiseEvent);
		}
		YRCPlatformUI.trace(eleMultiApi);
		return eleMultiApi.getOwnerDocument();
	}
	
	/**
	 * input for RaiseEvent
	 * @param shipmentKey
	 * @return
	 */
	private Element getChild(String shipmentKey){
		
		// The three elements nest as API Name="raiseEvent" containing Input containing RaiseEvent,
		// which is the shape each MultiApi entry takes.
		Element eleApi = YRCXmlUtils.createFromString("<API Name=\"raiseEvent\"/>").
		                                 getDocumentElement(); 
		
		Element eleInput = YRCXmlUtils.createFromString("<Input/>").
		                               getDocumentElement();
		
		Element inele = YRCXmlUtils.createDocument("RaiseEvent").getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPickTicketService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId","SOP_PCA_PRINT");
		Document docDataType= YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		// The shipment goes in as text inside CDATA, built by string concatenation; key K1 yields
		// the literal text <Shipment ShipmentKey='K1' EnterpriseCode=... ShipNode=.../>, not
		// parsed child elements.
		Document docCData= YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				"<Shipment ShipmentKey='"+shipmentKey+"' EnterpriseCode='"+SOPApplicationContext.getInstance().getEnterpriseCode()+"' ShipNode='"+SOPApplicationContext.getInstance().getStoreNo()+"'/> ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		
		// RaiseEvent goes into Input, then Input into API, so the returned element holds the whole
		// chain.
		YRCXmlUtils.importElement(eleInput, inele);
		YRCXmlUtils.importElement(eleApi, eleInput);
		
		return eleApi;
	}
	
	/**
	 * takes the api output and takes actions accordingly
	 * @param ctx
	 */
	private void doAPICompletion(YRCApiContext ctx){
			// A non-negative status on the MultiApi context is the only path to "Success".
			if (ctx.getInvokeAPIStatus() >= 0) {
				if(ctx.getApiName().equals("MultiApi")){
					strReturn ="Success";
				}
			}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		//EMPTY
	}

}
