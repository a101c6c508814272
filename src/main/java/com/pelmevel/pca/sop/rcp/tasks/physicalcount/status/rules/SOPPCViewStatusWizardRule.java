package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.rules;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatusBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

/**
 * View Physical Count Status Rule. Returns the rule string set by the
 * View Physical Count Status page behavior.
 */

public class SOPPCViewStatusWizardRule implements IYRCWizardRule {
	public SOPPCViewStatusWizardRule() {
		super();
	}

	public String execute(HashMap modelMap) {
		// This reads a static field, so the rule returns whatever any behavior instance set last,
		// or null if none has.
		return SOPViewPCStatusBehavior.ruleReturnString;
	}
}
