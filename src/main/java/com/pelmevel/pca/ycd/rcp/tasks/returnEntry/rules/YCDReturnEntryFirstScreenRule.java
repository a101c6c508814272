/*
 * Chooses the first page when the return entry wizard moves into exchange entry.
 * exchangeOrderEntryRulesUtil builds the WizardInputForExchangeOrder model from the wizard input's
 * ExchangeOrderHeaderKey, the exchange document type and the enterprise code. It then loads the
 * locale list as OrgLocaleForCurrency and adds an empty RuleList as ExchangeEntryRules. execute
 * reads YCD_CUSTOMER_SCR_SEQ to route to either the customer identification page or the line entry
 * page, and handleCompletion publishes every map entry as a model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDReturnEntryFirstScreenRule extends YRCWizardRule2 {

	/**
	 * Set by execute and published in handleCompletion; null when the locale lookup failed.
	 */
	private HashMap inputMap;
	private String enterpriseCode;
	private String documentType;
	public String execute(HashMap namespaceModelMap) {
		inputMap = exchangeOrderEntryRulesUtil(namespaceModelMap);
		// An empty page name is returned when the locale lookup failed.
		if((YRCPlatformUI.isVoid(inputMap)))
		{
			return "";
		}
		Element inputElement = (Element) inputMap.get("WizardInputForExchangeOrder");
		
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		// These fields must be set before getRuleValue, which reads them instead of taking them as
		// arguments.
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		documentType = inputElement.getAttribute("DocumentType");
		
			String customerFirstRule = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
			
			// Sequence "1" goes to customer identification without queuing a line entry model.
			if("1".equals(customerFirstRule))
			{
				return "CustomerIdentificationPage";	
			}
			else if("2".equals(customerFirstRule))
			{
				// Sequence "2" and any other value take the same path: pick the line entry page
				// for the exchange order and queue its model.
				String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(
						enterpriseCode, orderHeaderKey);
				Element modelForTypeOfPage=YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
				inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
				return typeOfLineEntryPage;
			}
			else
			{
				String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(
						enterpriseCode, orderHeaderKey);
				Element modelForTypeOfPage=YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
				inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
				return typeOfLineEntryPage;	
			}

	}
	
	
	/**
	 * Returns the model map, or null if the locale lookup fails.
	 */
	public HashMap exchangeOrderEntryRulesUtil(HashMap namespaceModelMap)
	{
		HashMap inputMap = new HashMap();
		
		Element exchangeOrderInput=YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
		final Element inputElement = editorInput.getXml();
		String exchangeOrderHeaderKey = YRCXmlUtils.getAttribute(inputElement,"ExchangeOrderHeaderKey");
        String documentType = YCDApplicationContext.getInstance().getExchangeOrderDocumentType();
		YRCXmlUtils.setAttribute(exchangeOrderInput,"OrderHeaderKey", exchangeOrderHeaderKey);
		YRCXmlUtils.setAttribute(exchangeOrderInput,"DocumentType", documentType);
		YRCXmlUtils.setAttribute(exchangeOrderInput,"EnterpriseCode",inputElement.getAttribute("EnterpriseCode"));
		inputMap.put("WizardInputForExchangeOrder", exchangeOrderInput);
		String enterpriseCode = null;
		if (!YRCPlatformUI.isVoid(exchangeOrderInput)) {

			enterpriseCode = inputElement.getAttribute("EnterpriseCode");

		}
		
		return loadRulesAndCurrency(enterpriseCode, documentType, inputMap);
	}

	/**
	 * The empty RuleList is stored under ExchangeEntryRules, the key the address-copy rule reads
	 * and marks.
	 */
	private HashMap loadRulesAndCurrency(String enterpriseCode,
			String documentType, HashMap inputMap) {
		inputMap = setLocalDetails(inputMap, YCDApplicationContext.getInstance().getLocaleCode(
				enterpriseCode));
		// the locale lookup failed; the caller treats a missing map as failure
		if (inputMap == null) {
			return null;
		}
		
		final Element exchangeOrderEntryRuleListElement = YRCXmlUtils
		.createFromString("<RuleList/>").getDocumentElement(); 
		inputMap.put("ExchangeEntryRules", exchangeOrderEntryRuleListElement);
		
		return inputMap;
	}
	/**
	 * Calls getLocaleList for the enterprise's locale; on failure it traces the output and returns
	 * null, and on success it stores the output root under OrgLocaleForCurrency.
	 */
	private HashMap setLocalDetails(HashMap inputMap, String localeCode) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getLocaleList");
		ctx.setInputXml(YCDInputXMLUtils.getLocalList(localeCode));

		callApi(ctx);

		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace(ctx.getOutputXml());
			return null;
		} else {
			inputMap.put("OrgLocaleForCurrency", ctx.getOutputXml()
					.getDocumentElement());

		}
		return inputMap;
	}
	public String execute() {
		
		return execute(this.getRuleContext().getNamespaceModelMap());
	}
	public void handleCompletion() {
		
		
		if (!YRCPlatformUI.isVoid(inputMap)) {
			Iterator itr = this.inputMap.keySet().iterator();
			String key = "";
			while (itr.hasNext()) {
				key = (String) itr.next();
				this.setModel(key, (Element) this.inputMap.get(key));
			}

		}
	}
	private  String getRuleValue(String ruleName)
	{
		return YCDApplicationContext.getInstance().getRule(ruleName,enterpriseCode,documentType);
		
	}
}
