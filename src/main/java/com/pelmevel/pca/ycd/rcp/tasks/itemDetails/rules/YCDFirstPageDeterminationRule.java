package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * <p>
 * YCDFirstPageDeterminationRule determines which page must be the first page to be launched in the item details wizard for possible service items.
 * 
 *
 */
public class YCDFirstPageDeterminationRule implements IYRCWizardRule {

	/**
	 * Reads ItemGroupCode from the wizard input element: empty or "PROD" gives "prod", "PS" gives
	 * "ps", anything else null.
	 */
	public String execute(HashMap namespaceModelMap) {
		// The input must be present under this key; a missing element fails on the next line.
		Element itemElement = (Element) namespaceModelMap.get("YRCWizardInputObjectForRule");
		String itemGroupCode = itemElement.getAttribute("ItemGroupCode");

		if (YRCPlatformUI.isVoid(itemGroupCode) || YRCPlatformUI.equals(itemGroupCode, "PROD")){
			return "prod";
		}
		else if (YRCPlatformUI.equals(itemGroupCode, "PS")){
			return "ps";
		}
		else{
			// any other item group: no first page is determined here.
			return null;
		}
	}
}
