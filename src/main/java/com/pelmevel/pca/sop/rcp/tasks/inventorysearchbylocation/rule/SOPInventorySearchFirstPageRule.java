package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.rule;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

/**
 * This class decides which wizard page of "Item Search" wizard will be seen
 * first, depending on whether an option is selected from the list or not
 */
public class SOPInventorySearchFirstPageRule implements IYRCWizardRule {

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(HashMap namespaceModelMap)
	 */
	public String execute(final HashMap namespaceModelMap) {
		// An unset or empty SelectedItemElement model means nothing was picked yet, so the wizard
		// opens on the search page.
		if (YRCPlatformUI.isVoid(namespaceModelMap.get("SelectedItemElement"))) {
			return "Search";
		} else {
			return "Detail";
		}
	}

}
