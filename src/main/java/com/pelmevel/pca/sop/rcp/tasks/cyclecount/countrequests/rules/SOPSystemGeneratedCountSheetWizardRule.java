/*
 * Wizard rule whose transition is decided elsewhere: execute ignores the model map and returns the
 * current value of the static ruleReturnString on SOPShowPendingCountsBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCountsBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class SOPSystemGeneratedCountSheetWizardRule implements IYRCWizardRule {
	public SOPSystemGeneratedCountSheetWizardRule() {
		super();
	}
	
	public String execute(HashMap namespaceModelMap) {
		
		return SOPShowPendingCountsBehavior.ruleReturnString;
	}
}
