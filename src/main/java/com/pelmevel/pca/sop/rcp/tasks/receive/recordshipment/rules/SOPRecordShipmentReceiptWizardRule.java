package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.rules;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiptBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class SOPRecordShipmentReceiptWizardRule implements IYRCWizardRule {

	/**
	 * switches to a page based on the condition
	 * @param namespaceModelMap Map which contains all the namespace models
	 * @return returns the transition path
	 * 
	 * 
	 */
	public String execute(HashMap namespaceModelMap) {
		// The transition path is taken directly from a static field on the behavior class, so the
		// page shown depends on what that field holds when this runs.
		return SOPRecordShipmentReceiptBehavior.showShipmentSelectionPage;
	}
}
