/*
 * Decides which line-entry screen the multi-add-line wizard opens with, and gathers the models
 * that screen needs. execute first builds a map holding the wizard input XML and the locale list
 * returned by the getLocaleList API. It then reads OrderHeaderKey and EnterpriseCode from the
 * input, asks YCDOrderEntryUtils for the page type, adds that page type's model to the map, and
 * returns the type as the next screen. handleCompletion later pushes every map entry into the page
 * models, so it relies on execute having stored the map in the field first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.rules;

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

public class YCDMultiAddLineGetFirstScreenRule extends YRCWizardRule2 {
	
	/**
	 * Shared state between execute and handleCompletion; it stays null if execute never ran or the
	 * locale call failed.
	 */
	private HashMap inputMap;
	private String enterpriseCode;

	public String execute(HashMap namespaceModelMap) {
		
		// The result is null when getLocaleList fails, and the check below then returns an empty
		// string instead of a page type.
		inputMap = orderEntryRulesUtil(namespaceModelMap);
		
		if (YRCPlatformUI.isVoid(inputMap)) {
			return "";
		}
		
		YRCEditorInput editorInput = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule"); 
		
		Element inputElement= editorInput.getXml();
		
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		
		// get the type of line entry page
		String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode,
				orderHeaderKey);
		
		// pass the type of line entry page to the page as a model
		Element modelForTypeOfPage = YCDOrderEntryUtils
				.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
		
		inputMap.put("TypeOfLineEntryPage", modelForTypeOfPage);
		
		return typeOfLineEntryPage;
		
	}
	
	/**
	 * Always starts from a fresh map, so entries from an earlier run are never carried over.
	 */
	public HashMap orderEntryRulesUtil(HashMap namespaceModelMap) {
		
		HashMap inputMap = new HashMap();
		
		YRCEditorInput editorInput = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule"); 
		
		Element inputElement= editorInput.getXml();
		
		inputMap.put("WizardInputForOrderEntry", inputElement);
		
		String enterpriseCode = null;
		String documentType = null;
		
		// If the input element is void, enterpriseCode stays null and is still used for the locale
		// lookup.
		if (!YRCPlatformUI.isVoid(inputElement)) {
			
			enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			
		}
		
		documentType  = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		
		return loadRulesAndCurrency( enterpriseCode,
				documentType, inputMap);
		
	}
	
	private HashMap loadRulesAndCurrency(String enterpriseCode,
			String documentType, HashMap inputMap) {
				
		inputMap = setLocalDetails(inputMap, YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode));
		
		return inputMap;
		
	}
	
	private HashMap setLocalDetails(HashMap inputMap, String localeCode) {
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getLocaleList");
		ctx.setInputXml(YCDInputXMLUtils.getLocalList(localeCode));
		callApi(ctx);
		// A status of zero or below counts as failure: the output is traced and null is returned,
		// which discards the whole map, including the wizard input entry.
		if (ctx.getInvokeAPIStatus() <= 0) {
			// inside here means some error occured.
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getOutputXml());
			}
			return null;
		} else {
			// Stores the root element of the locale output, so the value has the same type as
			// every other map entry.
			inputMap.put("OrgLocaleForCurrency", ctx.getOutputXml().getDocumentElement());
		}
		return inputMap;
	}

	/**
	 * No-argument entry point that takes the namespace map from the rule context.
	 */
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	/**
	 * Every value is cast to Element; the only keys put into the map are WizardInputForOrderEntry,
	 * OrgLocaleForCurrency and TypeOfLineEntryPage, and each of these holds an Element.
	 */
	public void handleCompletion() {
		if (!YRCPlatformUI.isVoid(inputMap)) {
		Iterator itr = inputMap.keySet().iterator();
		String key="";
		while (itr.hasNext()) {
			key = (String)itr.next();
			setModel(key, (Element)inputMap.get(key));
		}
		}
	}
}
