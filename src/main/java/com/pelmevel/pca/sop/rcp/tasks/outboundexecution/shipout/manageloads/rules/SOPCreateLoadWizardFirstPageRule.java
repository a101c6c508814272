package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Picks the first page of the Create Load wizard from the wizard input.
 */
public class SOPCreateLoadWizardFirstPageRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {
		Element wizardInput = (Element) namespaceModelMap.get("YRCWizardInputObjectForRule");
		String firstPage = wizardInput.getAttribute("FirstPage");
		// FirstPage is used as the page ID as given; a blank value falls back to UNKOWN_PAGE.
		if ( !YRCPlatformUI.isVoid(firstPage) )
				return firstPage;
			
		return "UNKOWN_PAGE";
	}

}
