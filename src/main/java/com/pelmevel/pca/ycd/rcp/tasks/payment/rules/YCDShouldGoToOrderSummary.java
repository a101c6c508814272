/*
 * Wizard rule that always routes to GoToOrderSummary, whatever the model map holds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class YCDShouldGoToOrderSummary implements IYRCWizardRule{

	public String execute(HashMap namespaceModelMap) {

		return "GoToOrderSummary";
		
	}
}
