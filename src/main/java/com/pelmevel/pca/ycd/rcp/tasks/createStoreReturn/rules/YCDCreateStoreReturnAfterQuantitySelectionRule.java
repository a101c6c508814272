/*
 * Wizard rule that, after quantity selection, always routes to the "ReturnReasonScreen" page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class YCDCreateStoreReturnAfterQuantitySelectionRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		return "ReturnReasonScreen";
	}
}
