/*
 * Picks which customer page the mispick wizard shows by asking the server for a rule value. It
 * reads the enterprise and document type from the wizard input XML and falls back to the
 * application's sales order document type. It then calls getRuleDetails for the
 * YCD_CUSTOMER_SEARCH rule and turns the returned RuleSetValue into a page transition name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDMiscellaneousMispickCustomerPageRule extends YRCWizardRule2 {

	/**
	 * Both attributes stay null when the input element is void, so the rule request is then built
	 * with a null enterprise code.
	 */
	private String execute(HashMap<String, Object> namespaceModelMap) {
		YRCEditorInput editorInput = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule");
		Element inputElement = (Element)editorInput.getXml();
		String enterpriseCode = null;
		String documentType = null;
		if(!YRCPlatformUI.isVoid(inputElement)){
			enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			documentType = inputElement.getAttribute("DocumentType");
		}
		// Covers a void input element and an empty or missing DocumentType attribute alike.
		if(YRCPlatformUI.isVoid(documentType)){
			documentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard");
		ctx.setApiName("getRuleDetails");
		ctx.setInputXml(YCDInputXMLUtils.getRulesInputXML("YCD_CUSTOMER_SEARCH", enterpriseCode, documentType));	
		callApi(ctx);
		
		// A status below 1 means the call did not succeed, so no transition name is returned.
		if(ctx.getInvokeAPIStatus()<1){
			return null;
		}
		
		Element rulesNamespaceElement =(Element) ctx.getOutputXml().getDocumentElement();
		String customerSearchRule = rulesNamespaceElement.getAttribute("RuleSetValue");
		
		// A RuleSetValue of "Y" gives the search page and "A" gives the customer page. Any other
		// value, including an empty or missing attribute, falls through to the identification
		// page.
		if(YRCPlatformUI.equals("Y", customerSearchRule)){
			return "UseCustomerSearchPage";
		}
		if(YRCPlatformUI.equals(customerSearchRule, "A")){
			return "UseCustomerPage";
		}
		
		return "UseCustomerIdentificationPage";
	}
	
	/**
	 * Takes the namespace model map from the rule context, which holds the wizard input under
	 * YRCWizardInputObjectForRule.
	 */
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	public void handleCompletion() {
	}

}
