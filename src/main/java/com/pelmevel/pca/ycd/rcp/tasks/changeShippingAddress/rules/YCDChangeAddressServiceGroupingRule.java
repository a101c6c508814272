package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.rules;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Rule determines if the GoToServiceGrouping flag of ChangeApptServiceGrouping is set to "Y"
 * If yes it displays ServiceGrouping page ; else it displays the DFS page
 */
public class YCDChangeAddressServiceGroupingRule extends YRCWizardRule2 {

	public YCDChangeAddressServiceGroupingRule() {
		super();
	}

	/**
	 * Reads the ChangeApptServiceGrouping element from the namespaceModelMap
	 * and returns "ServiceGrouping" when its GoToServiceGrouping attribute is
	 * "Y"; otherwise returns "GoToDFS".
	 */
	public String execute(HashMap namespaceModelMap) {
		// A missing or void element falls through to "GoToDFS", so the DFS page is the default
		// whenever no grouping model is present.
		Element elemGroup = (Element) namespaceModelMap.get("ChangeApptServiceGrouping");
		if (!YRCPlatformUI.isVoid(elemGroup)) {
			// Only the exact value "Y" selects the grouping page; an absent attribute, "N" or any
			// other text goes to DFS.
			if (elemGroup.hasAttribute("GoToServiceGrouping")
					&& YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping"))) {
				return "ServiceGrouping";
			} else {
				return "GoToDFS";
			}
		}
		return "GoToDFS";
	}

	/**
	 * Evaluates the rule against the namespace model map of the rule context.
	 * 
	 * @return String
	 */
	public String execute() {
		HashMap namespaceModelMap = getRuleContext().getNamespaceModelMap();
		return execute(namespaceModelMap);
	}

	public void handleCompletion() {

	}
}
