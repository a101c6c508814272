/*
 * Builds the rule screen for the YCD_STORE_IS_BP_REQD setting: createInputDocument names that one
 * rule to fetch, and setDefaults prepares the returned detail model for the form.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDBackroomPickRequired;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPBusinessRulesDtlBehavior;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

public class YCDBackroomPickRequiredBehavior extends YCPBusinessRulesDtlBehavior {
	
	YCDBackroomPickRequired myForm = null;
	
	@Override
	public boolean isFormModelRequired() {
        return true;
    }
	
	@Override
    public void setDefaults() {
		// myForm is cached here so that later code in this class can reach the form without
		// casting again.
		myForm = (YCDBackroomPickRequired) getForm();
		YFCElement elem = getDetailModelElement();
		String node = elem.getAttribute("Node");
		// Copies the model's Node value into OrganizationCode, so the rule is read and saved for
		// that node.
		elem.setAttribute("OrganizationCode", node);
		YCPDomUtils.convertElementsIntoAttributes(elem, elem, "RuleSetFieldName", false, "RuleSetValue", false);
	}
	
	public YFCDocument createInputDocument() {
        YFCElement elem;
        YFCDocument doc;
        YFCElement child;

        doc = YFCDocument.createDocument("RulesList");
        elem = doc.getDocumentElement();

        child = elem.createChild("Rules");
        child.setAttribute("RuleSetFieldName", "YCD_STORE_IS_BP_REQD");
       
        return doc;
    }
}
