/*
 * Chooses the next price-match wizard step from the Order model's RadioButtonSelected attribute,
 * matched case-insensitively: "createAlert" yields createAlert; "OverrideAccept" yields accept.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDPriceMatchNextButtonRule implements IYRCWizardRule {
	private String accept="accept";
	private String createAlert="createAlert";
	public String execute(HashMap namespaceModelMap) {
		Element orderElement=(Element)namespaceModelMap.get("Order");
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("orderElement"+YRCXmlUtils.getString(orderElement));
		}
		String radioButtonSelected=orderElement.getAttribute("RadioButtonSelected");
		if (radioButtonSelected.equalsIgnoreCase("OverrideAccept")) {
			return accept;
		} else if (radioButtonSelected.equalsIgnoreCase("createAlert")) {
			return createAlert;
		}
		// Any other value also yields accept, including the empty string a DOM returns when the
		// attribute is absent.
		return accept;
	}
}
