/*
 * Picks the wizard's next page, returning "Search" while the map's "ShipmentDetails" entry is void
 * and "Detail" once it holds a value.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.rule;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

public class SOPShipmentConsolSearchRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		if(YRCPlatformUI.isVoid(namespaceModelMap.get("ShipmentDetails")))
			return "Search";
		else
			return "Detail";
	}
	
}
