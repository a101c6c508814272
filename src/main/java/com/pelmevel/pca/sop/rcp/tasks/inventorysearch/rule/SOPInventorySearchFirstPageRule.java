/*
 * Wizard rule picking the first page: "Search" when SelectedItemElement is void per
 * YRCPlatformUI.isVoid, otherwise "Detail".
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.rule;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

public class SOPInventorySearchFirstPageRule implements IYRCWizardRule {
	public String execute(HashMap namespaceModelMap) {
		if(YRCPlatformUI.isVoid(namespaceModelMap.get("SelectedItemElement")))
			return "Search";
		else
			return "Detail";
	}
}
