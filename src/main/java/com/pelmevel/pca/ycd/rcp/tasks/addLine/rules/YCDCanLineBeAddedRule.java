/*
 * Decides whether a line may be added to an order and returns a result string that the wizard
 * branches on. execute reads the order key and enterprise code from the wizard input and fetches
 * the order-age rule value. It then calls the order details API with an ADD_LINE modification type
 * and checks the response, first against the age limit and then against its Modifications list.
 * For return orders it also loads the first linked exchange order. The return order, exchange
 * order and wizard input are kept in fields so that handleCompletion, which runs after execute,
 * can put them into the editor input's config data.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.rules;

import com.ibm.icu.text.SimpleDateFormat;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDCanLineBeAddedRule extends YRCWizardRule2 {

	private Element orderDetailsOutput;

	/**
	 * Keeps the wizard input object from execute so that handleCompletion can check whether it is
	 * a YCDEditorInput.
	 */
	private Object obj;

	private Element wizardInputElement;

	/**
	 * Returns "OrderAgeRuleNotSatisfied", "ModificationRuleNotSatisfied", "Yes", or an empty
	 * string when the order details call fails. Age is checked first, so an order that fails both
	 * checks reports the age result.
	 */
	public String execute(HashMap namespaceModelMap) {
		
		ArrayList modificationsList = new ArrayList();
		// This list goes into the details input built below, and isAddLineAllowed reads the
		// Modifications element of the response.
		modificationsList.add("ADD_LINE");

		obj = namespaceModelMap.get("YRCWizardInputObjectForRule");
		
		YRCEditorInput editorInput = (YRCEditorInput)obj;
		
		wizardInputElement = (Element) editorInput.getXml();
		String strOrderHeaderKey = wizardInputElement.getAttribute("OrderHeaderKey");
		String strEnterpriseCode = wizardInputElement.getAttribute("EnterpriseCode");
		// This is an empty string when the rule call fails. isOlderThanOrderAge then fails to
		// parse it and returns false, so the age check passes.
		String orderAge = getOrderAgeRule(strEnterpriseCode);

		YRCApiContext ctxOrder = new YRCApiContext();
		ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard");
		ctxOrder.setInputXml(YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(strOrderHeaderKey,
				modificationsList, null));
		ctxOrder.setApiName("getSalesOrderDetailsForRules");
		callApi(ctxOrder);

		// A status above zero means the call succeeded; anything else falls through to tracing and
		// the empty result.
		if (ctxOrder.getInvokeAPIStatus() > 0) {
			this.orderDetailsOutput = ctxOrder.getOutputXml().getDocumentElement();

			String createTS = orderDetailsOutput.getAttribute("OrderDate");
			
			// Runs before either check so that, for a return order, exchangeOrderOutput is already
			// filled whichever result execute returns.
			callExchangeOrderDetailsIfNecessary();
			if (isOlderThanOrderAge(createTS,orderAge))
				return "OrderAgeRuleNotSatisfied";
			if (isAddLineAllowed(this.orderDetailsOutput) == false)
				return "ModificationRuleNotSatisfied";

			return "Yes";
		}
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("API failed" + ctxOrder.getApiName(), ctxOrder.getOutputXml());
		}
		return "";
	}

	/**
	 * Acts only when the order's DocumentType equals the return order type and an
	 * ExchangeOrders/ExchangeOrder child exists, and it uses only the first ExchangeOrder. In
	 * every other case exchangeOrderOutput keeps its earlier value, which is null on a fresh
	 * instance.
	 */
	private void callExchangeOrderDetailsIfNecessary() {
		String documentType = orderDetailsOutput.getAttribute("DocumentType");
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(orderDetailsOutput, "ExchangeOrders");
			if(!YRCPlatformUI.isVoid(exchangeOrdersElement)){
				Element exchangeOrderElement = YRCXmlUtils.getChildElement(exchangeOrdersElement, "ExchangeOrder");
				if(!YRCPlatformUI.isVoid(exchangeOrderElement)){
					String exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey");	//FIXME : which order header key?
					
					YRCApiContext ctxOrder = new YRCApiContext();
					ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
					ctxOrder.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(exchangeOrderHeaderKey));
					ctxOrder.setApiName("getCompleteOrderDetailsForExchangeOrder");
					callApi(ctxOrder);

					if (ctxOrder.getInvokeAPIStatus() > 0) {
						//continue
					}else	if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI.trace("API failed" + ctxOrder.getApiName(), ctxOrder.getOutputXml());
					}
					exchangeOrderOutput = ctxOrder.getOutputXml().getDocumentElement();
					if(!YRCPlatformUI.isVoid(exchangeOrderOutput)){
						String draftOrderFlag = exchangeOrderOutput.getAttribute("DraftOrderFlag");
						if(YRCPlatformUI.equals(draftOrderFlag, "Y")){
							// draft exchange orders keep only the header attributes
							exchangeOrderOutput = (Element)exchangeOrderOutput.cloneNode(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the YCD_ORDER_AGE rule for the enterprise, always under the sales order document type.
	 * It returns the RuleSetValue attribute, which is an empty string when the attribute is
	 * absent, or an empty string when the call fails.
	 */
	private String getOrderAgeRule(String strEnterpriseCode) {
		String docType;
		
		docType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();//FIXME : get document type from input or application context?
		
		YRCApiContext ctxRules = new YRCApiContext();
		ctxRules.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		ctxRules.setInputXml(YCDInputXMLUtils.getRulesInputXML("YCD_ORDER_AGE",strEnterpriseCode,docType));
		ctxRules.setApiName("getRuleDetails");
		callApi(ctxRules);

		if (ctxRules.getInvokeAPIStatus() > 0) {
			//continue
		}else{
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + ctxRules.getApiName(), ctxRules.getOutputXml());
			}
			return "";
		}
		Element ruleDetailsOutput = (Element) ctxRules.getOutputXml().getDocumentElement();

		return ruleDetailsOutput.getAttribute("RuleSetValue");
	}

	
	/**
	 * Returns false as soon as any Modifications child has ModificationAllowed "N". Any other
	 * value, a missing attribute or no children at all counts as allowed.
	 */
	private boolean isAddLineAllowed(Element orderDetailsOutput) {
		boolean allowed = true;
		Element modificationsElem = YRCXmlUtils.getChildElement(orderDetailsOutput, "Modifications");
		for(Iterator it = YRCXmlUtils.getChildren(modificationsElem); it.hasNext();){
			Element modificationElem = (Element) it.next();
			String modificationAllowed = modificationElem.getAttribute("ModificationAllowed");
			if(YRCPlatformUI.equals(modificationAllowed,"N")){
				allowed = false;
				break;
			}
		}
		return allowed;
		
	}
	/**
	 * Only the first ten characters of the timestamp are parsed, so the order date starts at
	 * midnight. With an age of 30, an order dated 30 days ago gives midnight today, which is not
	 * after the current time, so it counts as too old. One dated 29 days ago gives midnight
	 * tomorrow and passes. Any exception, such as a non-numeric age or a short or unparseable
	 * timestamp, yields false.
	 */
	private boolean isOlderThanOrderAge(String createTS,String orderAge) {
		try {
			int iAge = Integer.parseInt(orderAge);
			createTS = createTS.substring(0, 10);
			SimpleDateFormat sdf = new SimpleDateFormat(YCDDateTimeUtils.getIsoDateFormat());
			
			Date orderDate = sdf.parse(createTS);
			Date newDate = YRCDateTimeUtils.addDays(orderDate, iAge);
			Date currentDate = YRCDateTimeUtils.newDate();
			if (!newDate.after(currentDate))
				return true;
			else
				return false;
		} catch (Exception e) {
		}
		return false;
	}
	

	/**
	 * Runs the map-based execute with the rule context's namespace model map.
	 */
	@Override
	public String execute() {

		return execute(getRuleContext().getNamespaceModelMap());
	}

	/**
	 * Fields can still be null here when execute returned early, and those nulls are stored as
	 * they are.
	 */
	@Override
	public void handleCompletion() {
		
		// Writes into the map held by the editor input; if that map is void, a new map is stored on
		// the editor input and filled.
		if( this.obj instanceof YCDEditorInput){
			HashMap<String, Element> configData = ((YCDEditorInput)this.obj).getConfigData();
			if(YRCPlatformUI.isVoid(configData)) {
				configData = new HashMap<String, Element>();
				((YCDEditorInput)this.obj).updateConfigData(configData);
			}
			
			configData.put("OldReturnOrderDetails", orderDetailsOutput);
			configData.put("OldExchangeOrderDetails", this.exchangeOrderOutput);
			configData.put("ReturnOrder", this.wizardInputElement);
		}
	}

	private Element exchangeOrderOutput;
}
