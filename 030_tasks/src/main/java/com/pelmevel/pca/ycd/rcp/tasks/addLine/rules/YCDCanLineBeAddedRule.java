/*
 * Decides whether a line may be added to the order in the wizard input, returning
 * "OrderAgeRuleNotSatisfied", "ModificationRuleNotSatisfied" or "Yes", or "" when the rule lookup
 * or order-details call fails. execute first reads the order-age rule for the enterprise, then
 * fetches the order details for the ADD_LINE modification. For a return order it also fetches the
 * linked exchange order. The results are kept in fields so that handleCompletion, which must run
 * after execute, can copy them into the editor input's config data.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDCanLineBeAddedRule extends YRCWizardRule2 {

	/**
	 * Order details fetched by execute; read by the exchange-order lookup and stored by
	 * handleCompletion.
	 */
	private Element orderDetailsOutput;
	/**
	 * Raw wizard input; handleCompletion stores data only when it is a YCDEditorInput.
	 */
	private Object obj;
	private Element wizardInputElement;
	/**
	 * Stays null unless the order is a return order with an ExchangeOrder child.
	 */
	private Element exchangeOrderOutput;
	/**
	 * Checks the order age rule and the modification rules of the order
	 * to decide whether a line can be added.
	 */
	public String execute(HashMap nsMap)
	{
		ArrayList modificationsList = new ArrayList();
		// Asking for ADD_LINE makes the details output carry the Modifications element that
		// isAddLineAllowed scans.
		modificationsList.add("ADD_LINE");
		obj = nsMap.get("YRCWizardInputObjectForRule");
		YRCEditorInput editorInput=(YRCEditorInput)obj;
		wizardInputElement = ((YRCEditorInput) editorInput).getXml();
		String strOrderHeaderKey =  wizardInputElement.getAttribute("OrderHeaderKey");
		String strEnterpriseCode = wizardInputElement.getAttribute("EnterpriseCode");
		String orderAge = getOrderAgeRule(strEnterpriseCode);
		YRCApiContext ctxOrder = new YRCApiContext();
		ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
		ctxOrder.setInputXml(YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(strOrderHeaderKey, modificationsList, null));
		ctxOrder.setApiName("getSalesOrderDetailsForRules");
		this.callApi(ctxOrder);
		// A status of zero or less counts as failure, and "" is returned instead of a decision.
		if(ctxOrder.getInvokeAPIStatus() <= 0)
		{
			if(YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace("API failed" + ctxOrder.getApiName(), ctxOrder.getOutputXml());
			return "";
		}
		orderDetailsOutput = ctxOrder.getOutputXml().getDocumentElement();
		String createTS = orderDetailsOutput.getAttribute("OrderDate");
		// Runs before both checks, so exchange data is fetched even when a check then fails.
		callExchangeOrderDetailsIfNecessary();
		// The age check comes first, so when both rules fail the age result is the one returned.
		if(isOlderThanOrderAge(createTS, orderAge)){
			 
			 return "OrderAgeRuleNotSatisfied";
		}
		if(!isAddLineAllowed(orderDetailsOutput)){
			return "ModificationRuleNotSatisfied";	
		}
		return "Yes";
		
	}
	/**
	 * Only for the return-order document type: takes the first ExchangeOrder under ExchangeOrders
	 * and fetches its details into exchangeOrderOutput; if either element is void, the field is
	 * left unchanged.
	 */
	private void callExchangeOrderDetailsIfNecessary() {
		String documentType = orderDetailsOutput.getAttribute("DocumentType");
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			
			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(orderDetailsOutput,"ExchangeOrders");
			if(!YRCPlatformUI.isVoid(exchangeOrdersElement)){
				Element exchangeOrderElement = YRCXmlUtils.getChildElement(exchangeOrdersElement,"ExchangeOrder");
				if(!YRCPlatformUI.isVoid(exchangeOrderElement)){
					
					//call the API to get the sales order details.
					String exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey"); 
					YRCApiContext ctxOrder = new YRCApiContext();
					ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
					ctxOrder.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(exchangeOrderHeaderKey));
					ctxOrder.setApiName("getCompleteOrderDetailsForExchangeOrder");
					this.callApi(ctxOrder);
					if(ctxOrder.getInvokeAPIStatus() <= 0)
					{
						if(YRCPlatformUI.isTraceEnabled())
						YRCPlatformUI.trace("API failed" + ctxOrder.getApiName(), ctxOrder.getOutputXml());
					}
					exchangeOrderOutput = ctxOrder.getOutputXml().getDocumentElement();
					if(!YRCPlatformUI.isVoid(exchangeOrderOutput)){
						String draftOrderFlag = exchangeOrderOutput.getAttribute("DraftOrderFlag");
						if(YRCPlatformUI.equals(draftOrderFlag, "Y") ){
							// For a draft exchange order a shallow clone is kept, with the
							// element's attributes but none of its child elements.
							exchangeOrderOutput = (Element) exchangeOrderOutput.cloneNode(false);
						}
					}
				}
			}
		}
	}
	/**
	 * Reads the YCD_ORDER_AGE rule for the enterprise and the sales-order document type and
	 * returns its RuleSetValue, or "" if the call fails.
	 */
	private String getOrderAgeRule(String strEnterpriseCode){
		
		String docType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		YRCApiContext ctxRules = new YRCApiContext();
		ctxRules.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		ctxRules.setInputXml(YCDInputXMLUtils.getRulesInputXML("YCD_ORDER_AGE",strEnterpriseCode,docType));
		ctxRules.setApiName("getRuleDetails");
		this.callApi(ctxRules);
		if(ctxRules.getInvokeAPIStatus() <= 0)
		{
			if(YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace("API failed" + ctxRules.getApiName(), ctxRules.getOutputXml());
			return "";
		}
		Element ruleDetailsOutput = ctxRules.getOutputXml().getDocumentElement();
		return ruleDetailsOutput.getAttribute("RuleSetValue");
	
	}
	/**
	 * Returns false at the first Modification child whose ModificationAllowed is "N". Otherwise it
	 * returns true, including when there are no children.
	 */
	private boolean isAddLineAllowed(Element orderDetailsOutput) {
		
		boolean allowed = true;
		Element modificationsElem = YRCXmlUtils.getChildElement(orderDetailsOutput,"Modifications");
		Iterator it = YRCXmlUtils.getChildren(modificationsElem);
		while(it.hasNext()){
			Element modificationElem = (Element)it.next();
			String modificationAllowed = modificationElem.getAttribute("ModificationAllowed");
			if(YRCPlatformUI.equals(modificationAllowed, "N")){
				allowed = false;
				break;
			}
		}
		return allowed;
	}
	/**
	 * Keeps the first 10 characters of OrderDate, parses them with the ISO date format and adds
	 * the rule's day count. The order is too old when that cutoff is not after now: with age 10,
	 * an order 15 days old has its cutoff 5 days ago and gives true, while one 3 days old has its
	 * cutoff 7 days ahead and gives false.
	 */
	private boolean isOlderThanOrderAge(String createTS,String orderAge){
		
		try{
		int iAge = Integer.parseInt(orderAge);
		createTS = createTS.substring(0,10);
		SimpleDateFormat sdf = new SimpleDateFormat(YCDDateTimeUtils.getIsoDateFormat());
		Date orderDate = sdf.parse(createTS);
		Date newDate = YRCDateTimeUtils.addDays(orderDate, iAge);
		Date currentDate = YRCDateTimeUtils.newDate();
		if(newDate.after(currentDate)){
			return false;
		}
		else{
			return true;
		}
		}catch (Exception e){
			return false;
		}
	}
	/**
	 * Runs the same check on the rule context's namespace model map.
	 */
	public String execute()
	{
		return execute(getRuleContext().getNamespaceModelMap());
	}
	
	/**
	 * Stores the fetched details in the editor input's config data. When that map is void, a new
	 * map is made and attached to the editor input.
	 */
	public void handleCompletion() {
		if(obj instanceof YCDEditorInput)
		{
			HashMap<String, Element> configData = ((YCDEditorInput)obj).getConfigData();
			if(YRCPlatformUI.isVoid(configData)) {
				configData = new HashMap<String, Element>();
				((YCDEditorInput)obj).updateConfigData(configData);
			}
			 
			// The keys are written even when a value is null, as exchangeOrderOutput is for a
			// non-return order.
			configData.put("OldReturnOrderDetails", orderDetailsOutput);
			configData.put("OldExchangeOrderDetails", exchangeOrderOutput);
			configData.put("ReturnOrder", wizardInputElement);
		}
	}
}
