/*
 * Returns the wizard's static showSearchPage value as the rule result, without reading the model
 * map.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class SOPShowSearchOrDetailsRule implements IYRCWizardRule { 

	public String execute(HashMap namespaceModelMap) {
		
        return SOPRecordCustomerPickWizard.showSearchPage;
    }
}
