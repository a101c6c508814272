/*
 * Picks the first wizard page and gathers the models the wizard needs. execute builds inputMap
 * from the wizard input plus a locale list that is fetched for the enterprise's locale code, and
 * aborts with an empty outcome if that fetch fails. The YCD_CUSTOMER_SCR_SEQ rule then decides
 * between customer identification and the line entry page, whose model is added to the map.
 * handleCompletion publishes every map entry through setModel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDOrderEntryGetFirstScreenRule extends YRCWizardRule2 {

	private String enterpriseCode;
	private String documentType;
	//Models collected in execute() and set on the wizard in handleCompletion().
	private HashMap<String, Element> inputMap;

	public String execute(HashMap namespaceModelMap) {
		//Loads the wizard input and the locale details into inputMap
		inputMap = orderEntryRulesUtil(namespaceModelMap);
		// A null map here means the getLocaleList call failed. The field then stays null, so
		// handleCompletion sets no models.
		if (YRCPlatformUI.isVoid(inputMap)) {
			return "";
		}
		
		YRCEditorInput editorInput = ((YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule"));
		Element inputElement = editorInput.getXml();
		
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		documentType = inputElement.getAttribute("DocumentType");
		String customerFirstRule = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
		// Here "1" puts customer identification first, while YCDOrderEntryGetSecondScreenRule
		// treats "2" as customer-first. Changing the meaning of this rule value affects both
		// classes.
		if ("1".equals(customerFirstRule)) {
			return "CustomerIdentificationPage";
		} else if ("2".equals(customerFirstRule)) {
			// Both non-"1" branches produce the same result: the line entry page name plus its
			// model, stored under TypeOfLineEntryPage.
			String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode,orderHeaderKey);						
			Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
			inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
			return typeOfLineEntryPage;
		} else {		
			String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode,orderHeaderKey);
			Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
			inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
			return typeOfLineEntryPage;
		}
	}


	private String getRuleValue(String ruleName) {
		return YCDApplicationContext.getInstance().getRule(ruleName, enterpriseCode, documentType);
	}
	
	/**
	 * Its local enterpriseCode and documentType hide the fields of the same name, so calling it
	 * leaves the fields untouched. When the input has no document type, the sales order document
	 * type from the application context is used instead.
	 */
	public HashMap<String, Element> orderEntryRulesUtil(HashMap namespaceModelMap) {
		HashMap<String, Element> inputMap = new HashMap<String, Element>();
		YRCEditorInput editorInput = ((YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule"));
		Element inputElement = editorInput.getXml();
		// The raw wizard input is stored under WizardInputForOrderEntry, the key that
		// YCDOrderEntryPaymentHandledinCOMRule later reads its enterprise code from.
		inputMap.put("WizardInputForOrderEntry", inputElement);	
		String enterpriseCode = null; 
		String documentType = null;
		if ((!YRCPlatformUI.isVoid(inputElement))){
			enterpriseCode=inputElement.getAttribute("EnterpriseCode");
			documentType=inputElement.getAttribute("DocumentType");
		}
		if (YRCPlatformUI.isVoid(documentType)) {
			documentType = YCDApplicationContext.getInstance()
					.getSalesOrderDocumentType();
		}
		return loadRulesAndCurrency(enterpriseCode , documentType , inputMap);
	}

	private HashMap<String, Element> loadRulesAndCurrency(String enterpriseCode, String documentType,
			HashMap<String, Element> inputMap){
		// The locale list is requested for the locale code configured for the enterprise.
		inputMap = setLocalDetails(inputMap,YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode));
		return inputMap;
	}


	/**
	 * On success (invoke status above 0), the API output root is added to the map as
	 * OrgLocaleForCurrency. On failure, the output is traced and null is returned, which
	 * propagates up through loadRulesAndCurrency and orderEntryRulesUtil to execute.
	 */
	private HashMap setLocalDetails(HashMap<String, Element> inputMap, String attribute) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getLocaleList");
		ctx.setInputXml(YCDInputXMLUtils.getLocalList(attribute));
		callApi(ctx);
		if (ctx.getInvokeAPIStatus() > 0)
			inputMap.put("OrgLocaleForCurrency", ctx.getOutputXml().getDocumentElement());
		else{
			YRCPlatformUI.trace(ctx.getOutputXml());
			return null;
		}
		return inputMap;
	}
	
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	/**
	 * Each collected model is set under its map key, for example WizardInputForOrderEntry,
	 * OrgLocaleForCurrency and TypeOfLineEntryPage.
	 */
	public void handleCompletion() {
		if (!YRCPlatformUI.isVoid(inputMap)) {

			Iterator itr = inputMap.keySet().iterator();
			String str = "";
			while (itr.hasNext()) {
				str = (String) itr.next();
				setModel(str, inputMap.get(str));
			}
		}
	}
}
