/*
 * Decides whether the customer pick wizard next shows a scan page or a select page, with an
 * optional credit card check first. execute returns the static showMode. When ShipmentDetails has
 * Check="True", it builds input from OrderInput, invokes the SOPGetCreditCardInfoUE user exit, and
 * reads the result through doAPICompletion. Otherwise the store's in-store pickup mode decides:
 * "select" for ENTRY_MODE and "scan" for any other mode. An API error, or a card that matches no
 * orders, yields "Failure".
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPShowScanORSelectFormRule implements IYRCWizardRule, IYRCApiCallbackhandler{

	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard";
	private HashMap   namespaceModelMap = new HashMap();
	/**
	 * Public and static, so the last result stays visible to other classes until the next execute
	 * resets it to "select".
	 */
	public static String showMode="select";
	
	public String execute(HashMap namespaceModelMap) {
		showMode="select";
		this.namespaceModelMap = namespaceModelMap;
   		Element eleOrder = (Element)namespaceModelMap.get("ShipmentDetails");
   		
   		String checkCreditCard=YRCXmlUtils.getAttribute(eleOrder,"Check");
   		// Only the exact, case-sensitive value True triggers the credit card check.
   		if(checkCreditCard.equals("True")){
   			callGetOrderOnCreditCardUE();
   		}
   		else if (SOPApplicationContext.getInstance().getInStorePickupMode().equalsIgnoreCase("ENTRY_MODE"))showMode="select";
		else showMode="scan"; 
   		
   		return showMode;
	}
	public void callGetOrderOnCreditCardUE() {
		//create the Input and call the User Exit
		YRCApiContext ctxCallUE = new YRCApiContext();
		
		Document UIUEInput = YRCPlatformUI.createUserExitInput(
	            "SOP_PCA_USER_EXIT", "com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE", createInputForVerification());
		ctxCallUE.setApiName("invokeUE");
	    ctxCallUE.setFormId(formId);
	    ctxCallUE.setInputXml(UIUEInput);
	    YRCPlatformUI.callApi(ctxCallUE, this);
        // doAPICompletion runs on the same context right after callApi returns and reads its
        // status and output; handleApiCompletion does nothing.
        doAPICompletion(ctxCallUE);

		
		
	}	
	private Document createInputForVerification(){
		
		// Changes the OrderInput element in place by setting EnterpriseCode and appending an
		// OrderLine with the store number as ShipNode. It returns the whole owning document, so
		// each call adds one more OrderLine.
		Element eleOrder = (Element)namespaceModelMap.get("OrderInput");
		YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode() );
		  Element eleOrderLine = YRCXmlUtils.createChild(eleOrder, "OrderLine");
		  YRCXmlUtils.setAttribute(eleOrderLine, "ShipNode", 
		    SOPApplicationContext.getInstance().getStoreNo());
		    		
		
		return eleOrder.getOwnerDocument();
		
	}
	
	private void doAPICompletion(YRCApiContext ctx) {
        
        // A negative invoke status gives "Failure" without reading any output.
        if (ctx.getInvokeAPIStatus() < 0) {
            showMode = "Failure";
        } else {
        	if (ctx.getApiName().equals("invokeUE")) {
                Element outXml = ctx.getOutputXml().getDocumentElement();
                validateOutPut(outXml);
               }
        
          }
       } 
	//Validate output and proceed.
	private void validateOutPut(Element ele){
		
		int totalRecords=YRCXmlUtils.getIntAttribute(ele,"TotalOrderList");
		// A TotalOrderList of 0 means no order matched the card, so an error is shown and the
		// result is "Failure". A count of 1 or more falls back to the pickup mode choice.
		if(0==totalRecords){
			YRCPlatformUI.showError("ERROR","SOP_OBE_Not_Valid_CreditCardNo_Msg");
			showMode="Failure";
		}
		else
		  {
			if (SOPApplicationContext.getInstance().getInStorePickupMode().equalsIgnoreCase("ENTRY_MODE"))showMode="select";
			else showMode="scan"; 
		 	 }
		}
	public void handleApiCompletion(YRCApiContext ctx) {
	  
	}
	
	
	
	
}
