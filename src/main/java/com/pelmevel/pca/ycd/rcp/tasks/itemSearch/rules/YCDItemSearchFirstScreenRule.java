/*
 * Reads the ItemBrowingEnabled attribute from the wizard input found under
 * "YRCWizardInputObjectForRule" and returns the string "false" as the rule outcome, whichever
 * value that attribute holds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import java.util.HashMap;

public class YCDItemSearchFirstScreenRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {

		YRCEditorInput wizardEditorInput = (YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule");

		String itemBrowingEnabled = wizardEditorInput
				.getAttributeValue("Item/Input/CatalogSearch/@ItemBrowingEnabled");
		if ("Y".equals(itemBrowingEnabled))
			return "false";
		else
			return "false";
	}
	
}
