package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.rules;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceiptBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

/**
 * It handles the return string of the Action Rule it handles this for
 * NextAction,previousAction etc.
 */
public class SOPRecordOrderReceiptWizardRule implements IYRCWizardRule 
{

/**
 * @param namespaceModelMap -
 *            All Model Object of that wizard/popup window in a namespace Map
 */
	public String execute(HashMap namespaceModelMap) 
	{

		// Returns whatever transition string the receipt page behavior last stored in its static
		// field; the model map is not used.
		return SOPRecordOrderReceiptBehavior.ruleReturnString;
	}

}
