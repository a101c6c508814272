package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class SOPShowSearchOrDetailsRule implements IYRCWizardRule {

	/**
	 * it returns the wizard's showSearchPage flag
	 * 
	 * 
	 * @param namespaceModelMap
	 * @return the showSearchPage flag
	 */
	public String execute(HashMap namespaceModelMap) {

		// No flag is computed here; the rule simply returns the wizard's shared static value,
		// which can be null if it was never set.
		return SOPOBERecordBackroomShipOutWizard.showSearchPage;

	}

}
