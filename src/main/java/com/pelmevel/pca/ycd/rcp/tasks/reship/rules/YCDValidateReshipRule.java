/*
 * Wizard rule that reads the "ValidateReshipOutput" element and sends the wizard to the reship
 * page when either its Override or its ReshipAllowed attribute is "Y"; in every other case it goes
 * to the lines-to-reship page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDValidateReshipRule implements IYRCWizardRule {
	
	public final String RESHIP_LINES_TO_RESHIP = "LinesToReshipPage";
	public final String RESHIP_PAGE = "ReshipPage";
	
	public String execute(HashMap namespaceModelMap) {
		Element elemValidateOuput = (Element) namespaceModelMap.get("ValidateReshipOutput");
		String override = elemValidateOuput.getAttribute("Override");
		if ((!YRCPlatformUI.isVoid(override) && override.equals("Y")) || 
				elemValidateOuput.getAttribute("ReshipAllowed").equals("Y")) {
			return RESHIP_PAGE;
		}
		return RESHIP_LINES_TO_RESHIP;
	}
}
