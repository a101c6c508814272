/*
 * Wizard rule that picks the first page of an add-payment wizard by fetching fresh order data and
 * comparing it with the order as it was before the edit. execute routes on the editor input:
 * return-exchange payment pages go through callApis, confirmed Order edits go through callapi, and
 * other inputs are routed by their Action attribute without any server call. Each helper batches
 * charge category, charge name and order detail calls, keeps the results in fields and may raise
 * the stop-delivery flag. handleCompletion then publishes those fields as wizard models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCompareOrderDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDPrintUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAddPaymentRuleShowFirstPage extends YRCWizardRule2{
	
	/**
	 * Set from the rule input at the start of execute; callApis reads its config data and task
	 * name.
	 */
	private YRCEditorInput EdInput;
	/**
	 * Charge lists from callapi on the confirm path, published as ChargeCategoryList and
	 * ChargeNameList.
	 */
	private Element elemChargeCategoryList;
	private Element elemChargeNameList;
	/**
	 * Raised when refreshed order details report a positive StopDeliveryRequests
	 * TotalNumberOfRecords; nothing resets it to false, so it lasts across execute calls on this
	 * instance.
	 */
	private boolean bHasStopDeliveryRequests = false;
	/**
	 * Assigned only once execute knows the input is an Order element; published as
	 * oldSalesOrderDetails.
	 */
	private Element inputObj; 
	
	/**
	 * Return-side lists from callApis, cleared before each batch result is read.
	 */
	private Element returnChargeNameList;
	private Element returnChargeCategoryList;
	
	/**
	 * Exchange-side lists, filled from the unprefixed charge API names in callApis.
	 */
	private Element exchangeChargeCategoryList;
	private Element exchangeChargeNameList;

	/**
	 * Returns the name of the wizard's next step. A YCDEditorInput returns inside its own branch
	 * every time, so the Order and Action checks below apply only to other editor inputs.
	 */
	public String execute(HashMap namespaceModelMap) {
		Object obj = namespaceModelMap.get("YRCWizardInputObjectForRule");
		try {
			EdInput = (YRCEditorInput) obj;
			// This local hides the field of the same name, so other paths leave the published
			// oldSalesOrderDetails model as it was.
			Element inputObj = (Element) EdInput.getInputObject();
			String sEnterpriseCode = EdInput.getXml().getAttribute("EnterpriseCode");
			if(EdInput instanceof YCDEditorInput){
				HashMap<String,Element> configData = ((YCDEditorInput)EdInput).getConfigData();
			 	Element pageInfoElement = configData.get("PageInfo");
				String pageName = pageInfoElement.getAttribute("PageName");
				if(YRCPlatformUI.equals(pageName,"ReturnExchangePayment"))
				{
					Element oldReturnOrderDetails = configData.get("OldReturnOrderDetails");
					Element oldExchangeOrderDetails = configData.get("OldExchangeOrderDetails");
					// Without payment handling in COM no server call is made and the wizard goes
					// straight to the order summary.
					if(!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
						return "GoToOrderSummary";						
					}else{
						return callApis(oldReturnOrderDetails,oldExchangeOrderDetails);
					}
				}
				else
				{
					return "PaymentMethods";
				}
			}
			if(YRCPlatformUI.isVoid(inputObj))
				return "PaymentMethods";
			
			String nodeName = inputObj.getNodeName();

			if(!nodeName.equalsIgnoreCase("Order"))
				return "PaymentMethods";
			
			this.inputObj = inputObj;

			// Action drives the route: confirm fetches fresh data and compares totals, StoreReturn
			// goes to StoreReturn, any other value starting with r or R to InitiateReturn, and
			// anything else to PaymentMethods.
			if(inputObj.getAttribute("Action").equals("confirm"))
			{
				// The adjustment element replaces the editor input, so later pages see its
				// NewTotal and OldTotal instead of the order.
				Element adjustmentElem = callapi(inputObj, EdInput.getXml(), namespaceModelMap);
				EdInput.setInputObject(adjustmentElem);
				// For NewTotal 120 and OldTotal 100 the change is 20, giving Confirm under COM
				// payment handling; equal totals give 0 and GoToOrderSummary.
				double change = YRCXmlUtils.getDoubleAttribute(adjustmentElem,"NewTotal") - YRCXmlUtils.getDoubleAttribute(adjustmentElem,"OldTotal");
				// The flag is read only after callapi, which may have set it; a Cancel Order with
				// stop-delivery requests confirms whatever the change.
				if(bHasStopDeliveryRequests && YRCPlatformUI.equals(inputObj.getAttribute("TaskName"),"Cancel Order"))
				{
					return "Confirm";
				}
				else
				{
					
					if(YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
						if(change==0)						
							return "GoToOrderSummary";								
						return "Confirm";
					}
					// Outside COM payment handling, the print rule is checked for the original
					// order before returning to the summary.
					YCDPrintUtils printUtils = new YCDPrintUtils();					
					printUtils.checkRuleAndPrint(inputObj);					
					
					return "GoToOrderSummary";
					
				}
			
			}
			else if(inputObj.getAttribute("Action").equals("StoreReturn"))
							
			return "StoreReturn";
			else if(inputObj.getAttribute("Action").startsWith("r") || inputObj.getAttribute("Action").startsWith("R"))
				return "InitiateReturn";
			else
				return "PaymentMethods";

		} 
		catch (Exception e) {
			// Any exception here, such as a failed cast of the rule input, falls back to
			// PaymentMethods.
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Error when evaluating YCDAddPaymentRuleShowFirstPage rule");
			return "PaymentMethods";
		}
						
	}

	/**
	 * Refreshes the return order, the exchange order or both in one batch, builds an adjustment
	 * for each and chooses between the order summary and the return-exchange payment page. A side
	 * whose old details are void adds no calls and leaves its adjustment null.
	 */
	private String callApis(Element oldReturnOrderDetails, Element oldExchangeOrderDetails) 
	{
		
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputXmls = new ArrayList<Document>();
		if(!YRCPlatformUI.isVoid(oldReturnOrderDetails))
		{	
			String orderHeaderKey = oldReturnOrderDetails.getAttribute("OrderHeaderKey");
			String callingOrganization = oldReturnOrderDetails.getAttribute("EnterpriseCode");
			String documentType = oldReturnOrderDetails.getAttribute("DocumentType");
			
			//getChargeCategoryList API calls starts here
			Document elemChargeCategory = YCDInputXMLUtils.getChargeCategoryList(callingOrganization, documentType);
			// Return-side results get prefixed names so they can be told apart from the exchange
			// side, which uses the plain names.
			apiNames.add("getReturnChargeCategoryList");
			inputXmls.add(elemChargeCategory);
			//getChargeCategoryList API calls ends here

			
			//getChargeNameList API calls starts here			
			Document elemChargeName = YCDInputXMLUtils.getChargeNameList(callingOrganization, documentType);
			apiNames.add("getReturnChargeNameList");
			inputXmls.add(elemChargeName);
			//getChargeNameList API calls ends here

				
			//getNewSalesOrderDetails API calls starts here
			Document elemOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
			apiNames.add("getNewReturnOrderDetails");
			inputXmls.add(elemOrderDetails);
			//getNewSalesOrderDetails API calls ends here			
		}

		if(!YRCPlatformUI.isVoid(oldExchangeOrderDetails))
		{	
			String orderHeaderKey = oldExchangeOrderDetails.getAttribute("OrderHeaderKey");
			String callingOrganization = oldExchangeOrderDetails.getAttribute("EnterpriseCode");
			String documentType = oldExchangeOrderDetails.getAttribute("DocumentType");
			
			//getChargeCategoryList API calls starts here
			Document elemChargeCategory = YCDInputXMLUtils.getChargeCategoryList(callingOrganization, documentType);
			apiNames.add("getChargeCategoryList");
			inputXmls.add(elemChargeCategory);
			//getChargeCategoryList API calls ends here

			
			//getChargeNameList API calls starts here			
			Document elemChargeName = YCDInputXMLUtils.getChargeNameList(callingOrganization, documentType);
			apiNames.add("getChargeNameList");
			inputXmls.add(elemChargeName);			
			//getChargeNameList API calls ends here

				
			//getNewSalesOrderDetails API calls starts here
			Document elemOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
			apiNames.add("getNewExchangeOrderDetails");
			inputXmls.add(elemOrderDetails);
			//getNewSalesOrderDetails API calls ends here			
		}

		//YRCApiContext
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");		
		// Names and inputs are parallel arrays: the i-th input goes to the i-th API, so the two
		// lists must grow together.
		context.setApiNames(apiNames.toArray(new String[] {}));
		context.setInputXmls(inputXmls.toArray(new Document[] {}));
		
		callApi(context);

		// On failure an error dialog is shown and the wizard still lands on the return-exchange
		// payment page, with config data left unchanged.
		if(context.getInvokeAPIStatus() < 1){
			YRCPlatformUI.showError("Error", "Error_while_invoking_API");
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Error while invoking API in YCDAddPaymentRuleShowFirstPage");
			
			return "ReturnExchangePayment";
		}

		// Cleared so a side not requested in this batch publishes null rather than lists from an
		// earlier run.
		returnChargeCategoryList = null;
		returnChargeNameList = null;
		Element newReturnOrderDetails = null; 
		
		exchangeChargeCategoryList = null;
		exchangeChargeNameList = null;
		Element newExchangeOrderDetails = null; 

		Document[] docs = context.getOutputXmls();
			
		// Outputs are matched to their API by position in the names array.
		for(int i=0;i<docs.length;i++)
		{
			if(context.getApiNames()[i].equals("getReturnChargeCategoryList"))
				returnChargeCategoryList = docs[i].getDocumentElement();
			else if(context.getApiNames()[i].equals("getReturnChargeNameList"))
				returnChargeNameList = docs[i].getDocumentElement();
			else if(context.getApiNames()[i].equals("getNewReturnOrderDetails"))
				newReturnOrderDetails = docs[i].getDocumentElement();
			
			else if(context.getApiNames()[i].equals("getChargeCategoryList"))
				exchangeChargeCategoryList = docs[i].getDocumentElement();
			else if(context.getApiNames()[i].equals("getChargeNameList"))
				exchangeChargeNameList = docs[i].getDocumentElement();
			
			else if(context.getApiNames()[i].equals("getNewExchangeOrderDetails")){
				newExchangeOrderDetails = docs[i].getDocumentElement();
				// Only the exchange order's refreshed details are checked for stop-delivery
				// requests.
				Element stopDeliveryRequestsElem = YRCXmlUtils.getChildElement(newExchangeOrderDetails, "StopDeliveryRequests");
				if(YRCXmlUtils.hasAttribute(stopDeliveryRequestsElem,"TotalNumberOfRecords"))
				{
					if(YRCXmlUtils.getDoubleAttribute(stopDeliveryRequestsElem,"TotalNumberOfRecords") > 0)
						bHasStopDeliveryRequests = true;
				}
			}
		}
		
		if(YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace(YRCXmlUtils.getString(returnChargeCategoryList));
			YRCPlatformUI.trace(YRCXmlUtils.getString(returnChargeNameList));
			YRCPlatformUI.trace(YRCXmlUtils.getString(newReturnOrderDetails));
			
			
			YRCPlatformUI.trace(YRCXmlUtils.getString(exchangeChargeCategoryList));
			YRCPlatformUI.trace(YRCXmlUtils.getString(exchangeChargeNameList));
			YRCPlatformUI.trace(YRCXmlUtils.getString(newExchangeOrderDetails));
		}

		double change = 0.0;
		Element returnAdjustmentDetails = null;
		
		// The return delta wins; the exchange delta is used only when there is no return side or
		// its delta is exactly zero. Return totals 60 to 50 give -10 and the exchange is ignored;
		// an unchanged return with exchange 70 to 80 gives 10.
		if(!YRCPlatformUI.isVoid(newReturnOrderDetails))
		{
			returnAdjustmentDetails = YCDCompareOrderDetails.getPaymentAdjustmentXML(oldReturnOrderDetails, newReturnOrderDetails, returnChargeCategoryList, returnChargeNameList);					
			change = YRCXmlUtils.getDoubleAttribute(returnAdjustmentDetails,"NewTotal") - YRCXmlUtils.getDoubleAttribute(returnAdjustmentDetails,"OldTotal");			
		}
		
		Element exchangeAdjustmentDetails = null;
		if(!YRCPlatformUI.isVoid(newExchangeOrderDetails))
		{
			exchangeAdjustmentDetails = YCDCompareOrderDetails.getPaymentAdjustmentXML(oldExchangeOrderDetails, newExchangeOrderDetails, exchangeChargeCategoryList, exchangeChargeNameList);					
			if(change == 0 )
				change = YRCXmlUtils.getDoubleAttribute(exchangeAdjustmentDetails,"NewTotal") - YRCXmlUtils.getDoubleAttribute(exchangeAdjustmentDetails,"OldTotal");
		}
		
		// Adjustments and new details go to the following pages through config data; a side not
		// refreshed is stored as null.
		if(EdInput instanceof YCDEditorInput){						
			HashMap<String,Element> configData = ((YCDEditorInput)EdInput).getConfigData();
			configData.put("ReturnAdjustmentDetails", returnAdjustmentDetails);
			configData.put("ExchangeAdjustmentDetails", exchangeAdjustmentDetails);						
			configData.put("NewReturnOrderDetails", newReturnOrderDetails);
			configData.put("NewExchangeOrderDetails", newExchangeOrderDetails);
		}
		
		//if the totals are unchanged and the task is neither an exchange for a return order nor adding a return line, go back to order summary
		if(change==0 && !YRCPlatformUI.equals(EdInput.getTaskName(),"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER") 
				&& !YRCPlatformUI.equals(EdInput.getTaskName(),"YCD_TASK_ADD_RETURN_LINE"))
			return "GoToOrderSummary";
		else
			return "ReturnExchangePayment";
	}

	
	/**
	 * Fetches charge categories, charge names and current order details in one batch and returns
	 * the adjustment of the old order against them, or null after an error dialog when the batch
	 * fails. Key, enterprise and document type come from inputElem, not from the old order.
	 */
	private Element callapi(Element oldSalesOrdeDtls, Element inputElem, HashMap namespaceModelMap) {
		
		Element elemNewSalesOrderDetails = null;
		
		String OrderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
		// A Shipment without its own OrderHeaderKey borrows the key of its first shipment line;
		// with no lines the key stays as read.
		if(YRCPlatformUI.isVoid(OrderHeaderKey) && YRCPlatformUI.equals(inputElem.getNodeName(), "Shipment"))
		{
			Element shipmentLines = YRCXmlUtils.getChildElement(inputElem, "ShipmentLines");
			Element shipmentLine = YRCXmlUtils.getFirstChildElement(shipmentLines);
			if(!YRCPlatformUI.isVoid(shipmentLine)){
				OrderHeaderKey = shipmentLine.getAttribute("OrderHeaderKey");
			}			  
		}
		String callingOrg = inputElem.getAttribute("EnterpriseCode");
		String doctype = inputElem.getAttribute("DocumentType");

		YRCApiContext context = new YRCApiContext();
		// These three names must stay in the same order as the input documents set below.
		context.setApiNames(new String[] {"getChargeCategoryList", "getChargeNameList", "getNewSalesOrderDetails"});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		
		//getChargeCategoryList API calls starts here
		Document elemChargeCategory = YCDInputXMLUtils.getChargeCategoryList(callingOrg, doctype);
		//getChargeCategoryList API calls ends here

		
		//getChargeNameList API calls starts here			
		Document elemChargeName = YCDInputXMLUtils.getChargeNameList(callingOrg, doctype);
		//getChargeNameList API calls ends here

			
		//getNewSalesOrderDetails API calls starts here
		Document elemSalesOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInput(OrderHeaderKey);
		//getNewSalesOrderDetails API calls ends here		
		
		context.setInputXmls(new Document[] { elemChargeCategory, elemChargeName, elemSalesOrderDetails } );
		callApi(context);

		if(context.getInvokeAPIStatus() < 1){
			YRCPlatformUI.showError("Error", "Error_while_invoking_API");
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Error while invoking API in YCDAddPaymentRuleShowFirstPage");
			
			return null;
		}

		Document[] docs = context.getOutputXmls();
			
		for(int i=0;i<docs.length;i++)
		{
			if(context.getApiNames()[i].equals("getChargeCategoryList"))
				elemChargeCategoryList = docs[i].getDocumentElement();
			else if(context.getApiNames()[i].equals("getChargeNameList"))
				elemChargeNameList = docs[i].getDocumentElement();
			else if(context.getApiNames()[i].equals("getNewSalesOrderDetails"))
				elemNewSalesOrderDetails = docs[i].getDocumentElement();
		}
		
		if(YRCPlatformUI.isTraceEnabled()){
			YRCPlatformUI.trace(YRCXmlUtils.getString(elemChargeCategoryList) + "  :");
			YRCPlatformUI.trace(YRCXmlUtils.getString(elemChargeNameList));
			YRCPlatformUI.trace(YRCXmlUtils.getString(elemNewSalesOrderDetails));
		}
		


		// Its NewTotal and OldTotal attributes drive the route in execute.
		Element e = YCDCompareOrderDetails.getPaymentAdjustmentXML(oldSalesOrdeDtls, elemNewSalesOrderDetails, elemChargeCategoryList, elemChargeNameList);
		
		Element stopDeliveryRequestsElem = YRCXmlUtils.getChildElement(elemNewSalesOrderDetails, "StopDeliveryRequests");
		// The count is read only when the attribute exists; any positive count raises the flag
		// execute checks for Cancel Order.
		if(YRCXmlUtils.hasAttribute(stopDeliveryRequestsElem,"TotalNumberOfRecords"))
		{
			if(YRCXmlUtils.getDoubleAttribute(stopDeliveryRequestsElem,"TotalNumberOfRecords") > 0)
				bHasStopDeliveryRequests = true;
		}
		return e;
		
	}


	/**
	 * Runs the map-based execute on the rule context's namespace model map.
	 */
	@Override
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	// Adding model objects to context - Start	
	@Override
	public void handleCompletion() {
		// Publishes what execute gathered; fields a run did not reach stay null or keep values
		// from an earlier run.
		setModel("ChargeCategoryList", elemChargeCategoryList);
		setModel("ChargeNameList", elemChargeNameList);
		setModel("oldSalesOrderDetails", inputObj);
				
		setModel("ReturnChargeCategoryList", returnChargeCategoryList);
		setModel("ReturnChargeNameList", returnChargeNameList);
		
		setModel("ExchangeChargeCategoryList", exchangeChargeCategoryList);
		setModel("ExchangeChargeNameList", exchangeChargeNameList);
	}
	// Adding model objects to context - End	
}
