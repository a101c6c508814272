/*
 * Wizard rule that loads the starting return and exchange order details before the
 * change-pickup-appointment wizard goes on. It takes the input object from the namespace model map
 * and reads the OrderHeaderKey and ExchangeOrderHeaderKey attributes. It then calls up to two
 * detail APIs in one request and keeps each output's root element. execute always answers
 * "toNext". handleCompletion then copies both results into the editor input's config data map.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.rules;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInitialOrderDetailsRule extends YRCWizardRule2 {

	private String orderHeaderKey;
	private String exchangeOrderHeaderKey;
	private Element initialOrderDetails;
	private Element initialExchangeOrderDetails;
	/**
	 * This is the config map of the editor input; handleCompletion writes the old order details
	 * into it.
	 */
	private HashMap<String, Element> configData;

	public String execute(HashMap namespaceModelMap) {
		Object obj = namespaceModelMap.get("YRCWizardInputObjectForRule");
		// The cast runs before any type check, so the input object must be a YRCEditorInput.
		Element inputElement = ((YRCEditorInput) obj).getXml();
		
		// Config data is taken only from a YCDEditorInput.
		if(obj instanceof YCDEditorInput){
			configData = ((YCDEditorInput)obj).getConfigData();
		}
		orderHeaderKey = YRCXmlUtils.getAttribute(inputElement,"OrderHeaderKey");
		exchangeOrderHeaderKey = YRCXmlUtils
				.getAttribute(inputElement,"ExchangeOrderHeaderKey");
		getInitialOrderDetails();

		// The transition is the same even when the API call failed, so the detail fields can still
		// be null.
		return "toNext";
	}

	private void getInitialOrderDetails(){
		ArrayList<String> apiNamesList = new ArrayList<String>();
		ArrayList<Document> inputXmls =  new ArrayList<Document>();
		// An API name is added only when its key is present, with names and inputs added in
		// matching order. With both keys set, the exchange call is at index 0 and the return call
		// at index 1. With only OrderHeaderKey, the return call is the single entry.
		if(!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
			apiNamesList.add("getCompleteExchangeOrderDetails");
			inputXmls.add(YCDInputXMLUtils.getSalesOrderDetailsInput(exchangeOrderHeaderKey));
		}
		if(!YRCPlatformUI.isVoid(orderHeaderKey)){
			apiNamesList.add("getCompleteReturnOrderDetails");
			inputXmls.add(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
		}
		
		//invoke the api
		YRCApiContext context = new YRCApiContext();
        // The context carries the wizard's form id.
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.wizards.YCDChangePickupAppointmentWizard");
        context.setApiNames(apiNamesList.toArray(new String[] {}));
        context.setInputXmls(inputXmls.toArray(new Document[] {}));
        callApi(context);
        
		// Check whether Api succeeded or some error has occurred
        if (context.getInvokeAPIStatus() < 1) {
           
            // A status below 1 counts as failure. The user sees an error, and the detail fields
            // keep their previous values.
            YRCPlatformUI.showError("Error", "Error_while_invoking_API");
            if (YRCPlatformUI.isTraceEnabled()) {
                YRCPlatformUI.trace("Error while invoking API in YCDInitialOrderDetailsRule");
            } 
            return;

      } 
      String[] apiNames = context.getApiNames();
      Document[] outputXmls = context.getOutputXmls();
       // Outputs are matched to their API by name, not by a fixed position, because the list holds
       // one or two calls depending on which keys were present.
       for (int i = 0; i < apiNames.length; i++) {
           String apiName = apiNames[i];
           Document outputXml = outputXmls[i];
           
           if(YRCPlatformUI.equals(apiName, "getCompleteExchangeOrderDetails")){
        	   initialExchangeOrderDetails = outputXml.getDocumentElement();
           }
           if(YRCPlatformUI.equals(apiName, "getCompleteReturnOrderDetails")){
        	   initialOrderDetails = outputXml.getDocumentElement();
           }
		}
	}

	/**
	 * The no-argument form runs the same logic on the rule context's namespace map.
	 */
	public String execute() {
		return execute(this.getRuleContext().getNamespaceModelMap());
	}

	/**
	 * This method gets called upon successful completion of the Rule Processing
	 */
	public void handleCompletion() {
		// An order whose API was not called is stored as null under its key.
		configData.put("OldReturnOrderDetails", initialOrderDetails);
		configData.put("OldExchangeOrderDetails", initialExchangeOrderDetails);
	}
}
