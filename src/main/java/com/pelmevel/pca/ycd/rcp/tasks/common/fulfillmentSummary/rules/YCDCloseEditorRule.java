/*
 * Wizard rule whose execute ignores the given namespace model map and always returns null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class YCDCloseEditorRule implements IYRCWizardRule
{

	public String execute(HashMap namespaceModelMap) {
		return null;
	}

	
}
