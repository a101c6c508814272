package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Used to determine which page of the wizard we start on.
 */
public class YCDEnterpriseUserEntryFirstRule implements IYRCWizardRule {

	/**
	 * Used to determine which wizard page should be the first one that is 
	 * displayed for the provided input 
	 */
	public String execute(HashMap namespaceModelMap) {
		// The entry task always starts on "create"; otherwise a non-empty Loginid in the input XML
		// also selects "create", and anything else selects "modify".
		YRCEditorInput input = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule");
		if (YRCPlatformUI.equals(input.getTaskName(), "YCD_TASK_ENTERPRISE_USER_ENTRY"))
			return "create";
		Element elemUser = input.getXml();
		if (!YRCPlatformUI.isVoid(elemUser.getAttribute("Loginid"))) {
			return "create";
		}
		return "modify";
	}

}
