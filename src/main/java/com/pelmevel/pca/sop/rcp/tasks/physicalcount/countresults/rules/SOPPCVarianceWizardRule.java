package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.rules;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

/**
 * Step flow rule for the physical count variance wizard.
 * Returns the transition value set by the variance report behavior.
 */
public class SOPPCVarianceWizardRule implements IYRCWizardRule {	
		
	/**
	 * Returns the static value last stored by SOPPCVarianceReportBehavior, which is shared by
	 * every wizard instance.
	 */
	public String execute(HashMap namespaceModelMap){
		return SOPPCVarianceReportBehavior.ruleReturnString;
	}
			
}
