/*
 * Holds one rule value for one organization and can render it as a Rules XML element. The setters
 * are private, so code outside this package can set the three values only through the constructor.
 * getRuleXML reads them back through the getters.
 */
package com.pelmevel.pca.sop.business.onboardingstore;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/* Holds a single rule value configured for a store (organization). */
public class SOPStoreRule {
	String organizationCode;
	String ruleName;
	String ruleValue;
	
	SOPStoreRule(String organizationCode,String ruleName, String ruleValue){
	  setOrganizationCode(organizationCode);
	  setRuleName(ruleName);
	  setRuleValue(ruleValue);	
	}	
	
	public String getOrganizationCode() {
		return organizationCode;
	}

	private void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	private void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleValue() {
		return ruleValue;
	}

	private void setRuleValue(String ruleValue) {
		this.ruleValue = ruleValue;
	}	

	/**
	 * Each call builds a new document whose root is a Rules element and copies the three values
	 * into the attributes OrganizationCode, RuleSetFieldName and RuleSetValue. Nothing is cached,
	 * so two calls return two separate elements.
	 */
	public YFCElement getRuleXML() {
		YFCElement ruleElem = YFCDocument.createDocument("Rules").getDocumentElement();
        ruleElem.setAttribute("OrganizationCode", getOrganizationCode()); 
        ruleElem.setAttribute("RuleSetFieldName", getRuleName());
        ruleElem.setAttribute("RuleSetValue", getRuleValue());
		return ruleElem;
    }
}
