/*
 * Wizard rule that picks the next transition from the "Decision" model: it returns that element's
 * isPrintRecquired attribute, which the manual count save and print rules write.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPManualCountRequestDecisionWizardRule implements IYRCWizardRule{
	private HashMap namespaceModelMap = null;
	private final String DecisionModel = "Decision";
	
	public  String execute(HashMap namespaceModelMap){
		this.namespaceModelMap = namespaceModelMap;
		Element decision = (Element) namespaceModelMap.get(DecisionModel);
		// Expects the Decision element to be in the map. The print rule writes "True" or "False"
		// here and the save rule writes "False".
		return decision.getAttribute("isPrintRecquired");
	}
}
