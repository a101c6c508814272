package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.rules;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceiveBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

/**
 * It handles the return string of the Action Rule it handles this for
 * NextAction,previousAction etc.
 */
public class SOPRecordOrderSelectionReceiptWizardRule implements IYRCWizardRule 
{

/**
 * @param namespaceModelMap -
 *            All Model Object of that wizard/popup window in a namespace Map
 */
	public String execute(HashMap namespaceModelMap) 
	{

		// The transition is decided by the order selection page behavior's static flag; the
		// namespace model map is ignored.
		return SOPSelectOrderToReceiveBehavior.showShipmentSelectionPage;
	}

}
