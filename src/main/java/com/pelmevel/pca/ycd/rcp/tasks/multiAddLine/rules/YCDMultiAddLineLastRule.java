/*
 * Wizard rule that ignores its model map and always returns the fixed id LastRule.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class YCDMultiAddLineLastRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		
		return "LastRule";
		
	}

}
