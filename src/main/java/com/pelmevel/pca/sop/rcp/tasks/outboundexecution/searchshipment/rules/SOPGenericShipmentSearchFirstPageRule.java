package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

/**
 * This rule will check if Shipment No is already passed via model,
 * it will change the page where wizard should start.
 * If shipment passed via model then 2nd page should be shown else first page
 */
public class SOPGenericShipmentSearchFirstPageRule implements IYRCWizardRule{

	/*
	 * Rule arguments will come inside environment model, implementor should know
	 * the value and name being send by rule caller/caller
	 * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(java.util.HashMap)
	 */
	public String execute(HashMap namespaceModelMap) {
		// Returns "Detail" when shipment details are already in the model and "Search" when they
		// are void. These strings must match the wizard's page ids.
		if(YRCPlatformUI.isVoid(namespaceModelMap.get("nmspShipmentDetails_Output")))
			return "Search";
		else
			return "Detail";
		
	}

}
