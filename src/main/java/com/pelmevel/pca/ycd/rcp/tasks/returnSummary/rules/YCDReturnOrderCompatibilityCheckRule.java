/*
 * Decides the wizard's branch from the order in the rule's input. An order is YCDCompatible unless
 * its SupportLevel is Minimum or its DraftOrderFlag is Y. For example, a draft order with full
 * support still comes out YCDIncompatible.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.rules;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

public class YCDReturnOrderCompatibilityCheckRule extends YRCWizardRule2 {

	@SuppressWarnings("unchecked")
	public String execute(HashMap namespaceModelMap) {
		// The map must hold a YRCEditorInput under this key. Any other type throws here.
		Object obj = namespaceModelMap.get("YRCWizardInputObjectForRule");
		YRCEditorInput editorInput = (YRCEditorInput) obj;		

		String supportLevel =  editorInput.getAttributeValue("Order/@SupportLevel");
		String draftOrderFlag = editorInput.getAttributeValue("Order/@DraftOrderFlag");
		
		// Orders with minimum support level or draft orders are treated as incompatible
		if (!"Minimum".equals(supportLevel) && !YRCPlatformUI.equals(draftOrderFlag,"Y"))
			return "YCDCompatible";
		else	
			return "YCDIncompatible";	
	}
	
	@Override
	public String execute() {
		
		// This call reads the model map from the rule's own context.
		return execute(getRuleContext().getNamespaceModelMap());		
	}


	@Override
	public void handleCompletion() {		
		
	}
	
}
